/*
 * Describes a product for display: id, name, unit, description, picture fields, type, love price,
 * the count ordered, min and max limits, and a swap product id.
 */
package cc.mirifen.mall.entity.reunion;

import java.io.Serializable;
import java.math.BigDecimal;

public class ReunionProductVO implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The fields are protected, so subclasses can read and write them directly without going
     * through the setters.
     */
    protected Integer productId;
    /**
     * orderCount, minLimit and maxLimit are independent boxed Integers. Nothing here checks
     * minLimit <= orderCount <= maxLimit, so a minLimit of 2 with a maxLimit of 1 is accepted.
     */
    protected Integer orderCount;
    protected Integer maxLimit;
    protected String unit;
    protected String desc;
    /**
     * proPicId and productPic are separate strings, and nothing derives the picture from its id.
     */
    protected String proPicId;
    protected String productPic;
    protected String productName;
    /**
     * This is a String here but an Integer in ReunionOrderProductSwapEntity, and converting it
     * with Integer.valueOf throws NumberFormatException on non-numeric text.
     */
    protected String swapProductId;
    protected Integer productType;
    /**
     * Compare love prices with compareTo, because equals treats 3.0 and 3.00 as different.
     */
    protected BigDecimal lovePrice;
    protected Integer minLimit;

    public Integer getProductId() {
        return productId;
    }

    public void setProductId(Integer productId) {
        this.productId = productId;
    }

    public Integer getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(Integer orderCount) {
        this.orderCount = orderCount;
    }

    public Integer getMaxLimit() {
        return maxLimit;
    }

    public void setMaxLimit(Integer maxLimit) {
        this.maxLimit = maxLimit;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getProPicId() {
        return proPicId;
    }

    public void setProPicId(String proPicId) {
        this.proPicId = proPicId;
    }

    public String getProductPic() {
        return productPic;
    }

    public void setProductPic(String productPic) {
        this.productPic = productPic;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getSwapProductId() {
        return swapProductId;
    }

    public void setSwapProductId(String swapProductId) {
        this.swapProductId = swapProductId;
    }

    public Integer getProductType() {
        return productType;
    }

    public void setProductType(Integer productType) {
        this.productType = productType;
    }

    public BigDecimal getLovePrice() {
        return lovePrice;
    }

    public void setLovePrice(BigDecimal lovePrice) {
        this.lovePrice = lovePrice;
    }

    public Integer getMinLimit() {
        return minLimit;
    }

    public void setMinLimit(Integer minLimit) {
        this.minLimit = minLimit;
    }
}
