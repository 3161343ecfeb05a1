/*
 * Holds one line item for a cash-use calculation as plain fields with getters and setters that do
 * no validation. factPrice and fullcutAmount start at BigDecimal.ZERO and deliverCount starts at
 * 1, while the other fields start null, so a caller that skips those setters still reads usable
 * amounts. Equality and hashing cover all seven fields, so an instance used as a hash key must not
 * be changed while it is stored.
 */
package cc.mirifen.mall.entity.sales;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Objects;

public class MallUseCashItemVO  implements Serializable {

    private static final long serialVersionUID = 1L;

    private String itemId;//商品编号
    private String itemName;//商品名称
    private Integer productType;//类型：product商品，coupon优惠券
    /**
     * The setter accepts null, which replaces this zero default. equals relies on
     * BigDecimal.equals, so 1.0 and 1.00 count as different amounts.
     */
    private BigDecimal factPrice = BigDecimal.ZERO;//实际金额，如果可用，需要使用default属性做标签修饰
    private Integer count;//数量
    /**
     * Starts at 1 rather than null, so a freshly built item reports a delivery count of 1 unless
     * the setter changes it.
     */
    private Integer deliverCount=1;//发货数量
    private BigDecimal fullcutAmount = BigDecimal.ZERO;//满减金额

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public Integer getProductType() {
        return productType;
    }

    public void setProductType(Integer productType) {
        this.productType = productType;
    }

    public BigDecimal getFactPrice() {
        return factPrice;
    }

    public void setFactPrice(BigDecimal factPrice) {
        this.factPrice = factPrice;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public Integer getDeliverCount() {
        return deliverCount;
    }

    public void setDeliverCount(Integer deliverCount) {
        this.deliverCount = deliverCount;
    }

    public BigDecimal getFullcutAmount() {
        return fullcutAmount;
    }

    public void setFullcutAmount(BigDecimal fullcutAmount) {
        this.fullcutAmount = fullcutAmount;
    }

    @Override
    public String toString() {
        return "MallUseCashItemVO{" +
                "itemId='" + itemId + '\'' +
                ", itemName='" + itemName + '\'' +
                ", productType=" + productType +
                ", factPrice=" + factPrice +
                ", count=" + count +
                ", deliverCount=" + deliverCount +
                ", fullcutAmount=" + fullcutAmount +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses a getClass comparison instead of instanceof, so a subclass instance never equals a
        // plain MallUseCashItemVO, even when every field value matches.
        if (o == null || getClass() != o.getClass()) return false;
        MallUseCashItemVO that = (MallUseCashItemVO) o;
        return Objects.equals(itemId, that.itemId) &&
                Objects.equals(itemName, that.itemName) &&
                Objects.equals(productType, that.productType) &&
                Objects.equals(factPrice, that.factPrice) &&
                Objects.equals(count, that.count) &&
                Objects.equals(deliverCount, that.deliverCount) &&
                Objects.equals(fullcutAmount, that.fullcutAmount);
    }

    @Override
    public int hashCode() {
        // Hashes the same seven fields that equals compares, so equal objects always get equal
        // hash codes.
        return Objects.hash(itemId, itemName, productType, factPrice, count, deliverCount, fullcutAmount);
    }
}
