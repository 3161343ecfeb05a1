/*
 * Holds one product's entry in a promotion as a serializable bean that only stores values. It
 * links a promotion id to a product id and a product type, and keeps an original price, a
 * promotion price and four lettered variant prices. All of these are BigDecimal amounts that
 * nothing here computes or compares. The limit and vip codes are nullable Integers.
 */
package cc.mirifen.mall.entity.sales;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Mall promotion product entity.
 */
public class MallPromotionProductEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * A String here, while the price bean holds proType as an Integer, so matching the two needs a
     * conversion.
     */
    private String productType;
    private String productId;
    private String promotionProductId;
    /**
     * Not derived from originPrice. A discount such as 30.00 minus 24.00 giving 6.00 exists only
     * if the caller subtracts with both values non-null.
     */
    private BigDecimal promotionPrice;
    private String vipRightType;
    /**
     * Nullable, so a caller enforcing the limit must treat null before unboxing.
     */
    private Integer limitCount;
    private BigDecimal originPrice;
    private String promotionId;
    /**
     * Compare with equals or after a null check, since == on two Integer objects compares
     * references outside the small cached range.
     */
    private Integer isvip;
    /**
     * The four lettered prices are independent of promotionPrice and of one another, and no setter
     * fills any of them from the others.
     */
    private BigDecimal promotionPriceA;
    private BigDecimal promotionPriceB;
    private BigDecimal promotionPriceC;
    private BigDecimal promotionPriceS;

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getPromotionProductId() {
        return promotionProductId;
    }

    public void setPromotionProductId(String promotionProductId) {
        this.promotionProductId = promotionProductId;
    }

    public BigDecimal getPromotionPrice() {
        return promotionPrice;
    }

    public void setPromotionPrice(BigDecimal promotionPrice) {
        this.promotionPrice = promotionPrice;
    }

    public String getVipRightType() {
        return vipRightType;
    }

    public void setVipRightType(String vipRightType) {
        this.vipRightType = vipRightType;
    }

    public Integer getLimitCount() {
        return limitCount;
    }

    public void setLimitCount(Integer limitCount) {
        this.limitCount = limitCount;
    }

    public BigDecimal getOriginPrice() {
        return originPrice;
    }

    public void setOriginPrice(BigDecimal originPrice) {
        this.originPrice = originPrice;
    }

    public String getPromotionId() {
        return promotionId;
    }

    public void setPromotionId(String promotionId) {
        this.promotionId = promotionId;
    }

    public Integer getIsvip() {
        return isvip;
    }

    public void setIsvip(Integer isvip) {
        this.isvip = isvip;
    }

    public BigDecimal getPromotionPriceA() {
        return promotionPriceA;
    }

    public void setPromotionPriceA(BigDecimal promotionPriceA) {
        this.promotionPriceA = promotionPriceA;
    }

    public BigDecimal getPromotionPriceB() {
        return promotionPriceB;
    }

    public void setPromotionPriceB(BigDecimal promotionPriceB) {
        this.promotionPriceB = promotionPriceB;
    }

    public BigDecimal getPromotionPriceC() {
        return promotionPriceC;
    }

    public void setPromotionPriceC(BigDecimal promotionPriceC) {
        this.promotionPriceC = promotionPriceC;
    }

    public BigDecimal getPromotionPriceS() {
        return promotionPriceS;
    }

    public void setPromotionPriceS(BigDecimal promotionPriceS) {
        this.promotionPriceS = promotionPriceS;
    }

}
