/*
 * Serializable holder for one product card's display and checkout figures: pictures, current and
 * original price, quantity, selection flag and the amounts taken off by card, coupon and balance.
 * It has no logic of its own, and each field is read and written through a plain getter and
 * setter. Several fields start with defaults, so a freshly built card reads as unselected,
 * coupon-unusable and freight-free, with nothing deducted.
 */
package cc.mirifen.mall.entity.sales;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

public class MallRecommendCardVO implements Serializable {
    /**
     * Fixed so that serialized cards stay readable after recompiling, as long as the fields remain
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Maps a string key to a list of picture strings. It has no default, so the getter returns
     * null until it is set, and the setter keeps the caller's map itself rather than a copy.
     */
    private Map<String, List<String>> productPic;
    private BigDecimal factPrice;
    private BigDecimal originPrice;
    /**
     * No default, so count is null until set, unlike select just below, which starts at 0.
     */
    private Integer count;
    private Integer select = 0;
    private String proId;
    private Integer productType;
    private String proName;
    private Integer batchId; //存入批次id
    /**
     * Unlike the deduction amounts, surplus has no default and is null until set.
     */
    private BigDecimal surplus;
    /**
     * The three deduction amounts start at BigDecimal.ZERO so they can be added to directly. A
     * setter given null puts null back, and BigDecimal arithmetic on that would then throw.
     */
    private BigDecimal cardCutAmount = BigDecimal.ZERO;   //卡抵扣
    private Integer useCoupon = 0; // 不可用是0, 可用是1
    /**
     * A primitive int, so this flag can never be null, unlike the Integer flags select and
     * useCoupon.
     */
    private int hasFreight = 0; //是否有快递 1是有 0是没有
    private BigDecimal couponAmount = BigDecimal.ZERO; //优惠券折扣金额
    private Integer addMaxCount;//加购单位
    private BigDecimal deductionAmount = BigDecimal.ZERO; //余额抵扣金额

    public Map<String, List<String>> getProductPic() {
        return productPic;
    }

    /**
     * Declared among the accessors but an ordinary field; it starts at 1.
     */
    private int cardType = 1;

    public void setProductPic(Map<String, List<String>> productPic) {
        this.productPic = productPic;
    }

    public BigDecimal getFactPrice() {
        return factPrice;
    }

    public void setFactPrice(BigDecimal factPrice) {
        this.factPrice = factPrice;
    }

    public BigDecimal getOriginPrice() {
        return originPrice;
    }

    public void setOriginPrice(BigDecimal originPrice) {
        this.originPrice = originPrice;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public Integer getSelect() {
        return select;
    }

    public void setSelect(Integer select) {
        this.select = select;
    }

    public String getProId() {
        return proId;
    }

    public void setProId(String proId) {
        this.proId = proId;
    }

    public Integer getProductType() {
        return productType;
    }

    public void setProductType(Integer productType) {
        this.productType = productType;
    }

    public String getProName() {
        return proName;
    }

    public void setProName(String proName) {
        this.proName = proName;
    }

    public Integer getBatchId() {
        return batchId;
    }

    public void setBatchId(Integer batchId) {
        this.batchId = batchId;
    }

    public BigDecimal getCardCutAmount() {
        return cardCutAmount;
    }

    public void setCardCutAmount(BigDecimal cardCutAmount) {
        this.cardCutAmount = cardCutAmount;
    }

    public Integer getUseCoupon() {
        return useCoupon;
    }

    public void setUseCoupon(Integer useCoupon) {
        this.useCoupon = useCoupon;
    }

    public int getHasFreight() {
        return hasFreight;
    }

    public void setHasFreight(int hasFreight) {
        this.hasFreight = hasFreight;
    }

    public BigDecimal getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(BigDecimal couponAmount) {
        this.couponAmount = couponAmount;
    }

    public Integer getAddMaxCount() {
        return addMaxCount;
    }

    public void setAddMaxCount(Integer addMaxCount) {
        this.addMaxCount = addMaxCount;
    }

    public BigDecimal getDeductionAmount() {
        return deductionAmount;
    }

    public void setDeductionAmount(BigDecimal deductionAmount) {
        this.deductionAmount = deductionAmount;
    }

    public BigDecimal getSurplus() {
        return surplus;
    }

    public void setSurplus(BigDecimal surplus) {
        this.surplus = surplus;
    }

    public int getCardType() {
        return cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    @Override
    public String toString() {
        // Joins the fields in order, printing null ones as the text null and wrapping proId and
        // proName in single quotes.
        return "MallRecommendCardVO{" +
                "productPic=" + productPic +
                ", factPrice=" + factPrice +
                ", originPrice=" + originPrice +
                ", count=" + count +
                ", select=" + select +
                ", proId='" + proId + '\'' +
                ", productType=" + productType +
                ", proName='" + proName + '\'' +
                ", batchId=" + batchId +
                ", surplus=" + surplus +
                ", cardCutAmount=" + cardCutAmount +
                ", useCoupon=" + useCoupon +
                ", hasFreight=" + hasFreight +
                ", couponAmount=" + couponAmount +
                ", addMaxCount=" + addMaxCount +
                ", deductionAmount=" + deductionAmount +
                '}';
    }
}
