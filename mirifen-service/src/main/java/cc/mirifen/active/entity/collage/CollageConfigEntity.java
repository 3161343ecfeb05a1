/*
 * Holds one collage configuration: identifiers, a banner, discount settings, a low and a high
 * count, a product type and a starting price. It is a passive carrier with no validation, so
 * nothing here keeps numLow at or below numHigh or checks discount against discountType. It
 * differs from CollageConfigVo only in having createTime and discountType where the Vo has
 * beginTime and endTime.
 */
package cc.mirifen.active.entity.collage;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 拼单配置
 */
public class CollageConfigEntity implements Serializable {
    /**
     * Fixed at 1L, so Java serialization still reads older streams after fields are added.
     * Changing an existing field's type breaks reading them.
     */
    private static final long serialVersionUID = 1L;

    private String collageId;
    private String activeNo;
    private String banner;
    private Date createTime;
    /**
     * Stored as text, unlike the BigDecimal discount in CollageOrderReductionVo, so any arithmetic
     * needs an explicit parse that fails on malformed input.
     */
    private String discount;
    private Integer discountType;
    private String name;
    /**
     * Neither bound is checked against the other here. Both are null until set and throw
     * NullPointerException if unboxed.
     */
    private Integer numHigh;
    private Integer numLow;
    private Integer productType;
    /**
     * BigDecimal keeps the price exact. Use compareTo for thresholds, because equals treats 10.0
     * and 10.00 as different.
     */
    private BigDecimal startingPrice;

    public String getCollageId() {
        return collageId;
    }

    public void setCollageId(String collageId) {
        this.collageId = collageId;
    }

    public String getActiveNo() {
        return activeNo;
    }

    public void setActiveNo(String activeNo) {
        this.activeNo = activeNo;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public Integer getDiscountType() {
        return discountType;
    }

    public void setDiscountType(Integer discountType) {
        this.discountType = discountType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getNumHigh() {
        return numHigh;
    }

    public void setNumHigh(Integer numHigh) {
        this.numHigh = numHigh;
    }

    public Integer getNumLow() {
        return numLow;
    }

    public void setNumLow(Integer numLow) {
        this.numLow = numLow;
    }

    public Integer getProductType() {
        return productType;
    }

    public void setProductType(Integer productType) {
        this.productType = productType;
    }

    public BigDecimal getStartingPrice() {
        return startingPrice;
    }

    public void setStartingPrice(BigDecimal startingPrice) {
        this.startingPrice = startingPrice;
    }
}
