/*
 * Extends MallPromotionEntity with state and pricing fields for one promotion item: delay and
 * stock flags, counts, several price breakdowns, coupon, full-reduction and exchange amounts, and
 * card-related price differences. Every field is set and read through plain accessors with no
 * checks or computation, so callers must keep the relations between the amounts. The Boolean flags
 * isDelay, isShort and isValid are exposed under the bean names delay, short and valid. equals and
 * hashCode first defer to the parent class and then use a subset of this class's own fields.
 */
package cc.mirifen.mall.entity.sales;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Declaring Serializable here does not make the parent's fields serializable. Under Java's rules
 * those fields are written only if MallPromotionEntity is itself Serializable.
 */
public class MallPromotionVO extends MallPromotionEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The setter stores the given map reference and the getter returns that same reference, so
     * callers share one instance.
     */
    private Map<String, List<String>> promotionPic;//4：4；3：3
    private Boolean isDelay;//true：预售延期发货
    /**
     * delayDays and delayDate are independent fields. Nothing here keeps them consistent with each
     * other or with isDelay.
     */
    private Integer delayDays;//延期的天数
    private String delayDate;//具体日期2018-01-01
    private Boolean isShort;//true包邮
    private Boolean soldOut;//true没库存
    /**
     * This is the only Boolean field with a non-null default. A new object counts as valid until
     * setValid is called with false or null.
     */
    private Boolean isValid = true;//true有效
    private String invalidReason;//失效原因
    private Boolean shoppingcartCheck;//true已选中产品
    /**
     * count and quantity are separate fields. equals, hashCode and toString use count, and
     * quantity appears in none of them.
     */
    private Integer count;//数量
    private Integer quantity;//单个数量
    /**
     * These five amounts have no defaults and stay null until set. Nothing in this class derives
     * factPrice or the two diffs from the other amounts.
     */
    private BigDecimal originPrice;//原价
    private BigDecimal promotionPrice;//促销价格
    private BigDecimal factPrice;//实价
    private BigDecimal vipDiff;//vip差价
    private BigDecimal promotionDiff;//活动
    private Integer limitCount;//限购数量
    /**
     * Stored as a free-form string, with no check against the values listed in the comment.
     */
    private String productType;//类型：product普通，combine拼团
    /**
     * product and group are held by reference and are compared, hashed and printed through their
     * own equals, hashCode and toString.
     */
    private MallProductVO product;
    private MallGroupVO group;
    /**
     * A primitive int defaulting to 1, so it can never be null and an unset object reports 1.
     */
    private int hasFreight = 1;//是否需要免邮
    /**
     * Starts at zero rather than null, unlike most other amounts here, so arithmetic on it needs
     * no null check unless a caller sets null.
     */
    private BigDecimal couponAmount = BigDecimal.ZERO;/**该属性仅用于结算模块*/
    private Integer isvip;//true是vip
    /**
     * Unlike the field of the same name in MallUseCashItemVO, this one has no default and starts
     * null.
     */
    private BigDecimal fullcutAmount;//满减金额
    private String proSummary;//商品短标题描述
    private Integer addMaxCount;//增值付最大附加购买份数

    public BigDecimal getFullcutAmount() {
        return fullcutAmount;
    }

    public void setFullcutAmount(BigDecimal fullcutAmount) {
        this.fullcutAmount = fullcutAmount;
    }

    /**
     * Defaults to the unit label 套. equals and hashCode include it, so two otherwise equal objects
     * with different unit labels are not equal.
     */
    private String promotionUnit = "套";

    public String getPromotionProductId() {
        return promotionProductId;
    }

    public void setPromotionProductId(String promotionProductId) {
        this.promotionProductId = promotionProductId;
    }

    private String promotionProductId;

    public String getPromotionUnit() {
        return promotionUnit;
    }

    public void setPromotionUnit( String promotionUnit ) {
        this.promotionUnit = promotionUnit;
    }

    private String vipRightType;
    public int getSelfModeType() {
        return selfModeType;
    }

    public void setSelfModeType(int selfModeType) {
        this.selfModeType = selfModeType;
    }

    /**
     * As a primitive int it defaults to 0, the first code listed, and cannot hold null.
     */
    private int selfModeType;//DIY类型：0非DIY；1一体机DIY+进口食品；2一体机DIY纯进口食品；3一体机DIY DIY食品+进口食品；

    public Map<String, List<String>> getPromotionPic() {
        return promotionPic;
    }

    public void setPromotionPic(Map<String, List<String>> promotionPic) {
        this.promotionPic = promotionPic;
    }

    /**
     * Named getDelay rather than getIsDelay, so JavaBeans introspection sees a property called
     * delay. getShort and getValid follow the same pattern for isShort and isValid.
     */
    public Boolean getDelay() {
        return isDelay;
    }

    public void setDelay(Boolean delay) {
        isDelay = delay;
    }

    public Integer getDelayDays() {
        return delayDays;
    }

    public void setDelayDays(Integer delayDays) {
        this.delayDays = delayDays;
    }

    public String getDelayDate() {
        return delayDate;
    }

    public void setDelayDate(String delayDate) {
        this.delayDate = delayDate;
    }

    public Boolean getShort() {
        return isShort;
    }

    public void setShort(Boolean aShort) {
        isShort = aShort;
    }

    public Boolean getSoldOut() {
        return soldOut;
    }

    public void setSoldOut(Boolean soldOut) {
        this.soldOut = soldOut;
    }

    public Boolean getValid() {
        return isValid;
    }

    public void setValid(Boolean valid) {
        isValid = valid;
    }

    public String getInvalidReason() {
        return invalidReason;
    }

    public void setInvalidReason(String invalidReason) {
        this.invalidReason = invalidReason;
    }

    public Boolean getShoppingcartCheck() {
        return shoppingcartCheck;
    }

    public void setShoppingcartCheck(Boolean shoppingcartCheck) {
        this.shoppingcartCheck = shoppingcartCheck;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public BigDecimal getOriginPrice() {
        return originPrice;
    }

    public void setOriginPrice(BigDecimal originPrice) {
        this.originPrice = originPrice;
    }

    public BigDecimal getPromotionPrice() {
        return promotionPrice;
    }

    public void setPromotionPrice(BigDecimal promotionPrice) {
        this.promotionPrice = promotionPrice;
    }

    public BigDecimal getFactPrice() {
        return factPrice;
    }

    public void setFactPrice(BigDecimal factPrice) {
        this.factPrice = factPrice;
    }

    public BigDecimal getVipDiff() {
        return vipDiff;
    }

    public void setVipDiff(BigDecimal vipDiff) {
        this.vipDiff = vipDiff;
    }

    public BigDecimal getPromotionDiff() {
        return promotionDiff;
    }

    public void setPromotionDiff(BigDecimal promotionDiff) {
        this.promotionDiff = promotionDiff;
    }

    public Integer getLimitCount() {
        return limitCount;
    }

    public void setLimitCount(Integer limitCount) {
        this.limitCount = limitCount;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public MallProductVO getProduct() {
        return product;
    }

    public void setProduct(MallProductVO product) {
        this.product = product;
    }

    public int getHasFreight() {
        return hasFreight;
    }

    public void setHasFreight(int hasFreight) {
        this.hasFreight = hasFreight;
    }

    public MallGroupVO getGroup() {
        return group;
    }

    public void setGroup(MallGroupVO group) {
        this.group = group;
    }

    public BigDecimal getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(BigDecimal couponAmount) {
        this.couponAmount = couponAmount;
    }

    public Integer getIsvip() {
        return isvip;
    }

    public void setIsvip(Integer isvip) {
        this.isvip = isvip;
    }

    public String getVipRightType() {
        return vipRightType;
    }

    public void setVipRightType(String vipRightType) {
        this.vipRightType = vipRightType;
    }

    public String getProSummary() {
        return proSummary;
    }

    public void setProSummary(String proSummary) {
        this.proSummary = proSummary;
    }

    public Integer getAddMaxCount() {
        return addMaxCount;
    }

    public void setAddMaxCount( Integer addMaxCount ) {
        this.addMaxCount = addMaxCount;
    }

    public String getFreeId() {
        return freeId;
    }

    public void setFreeId(String freeId) {
        this.freeId = freeId;
    }

    /**
     * The field starts at zero and is compared in equals. Nothing in this class subtracts it from
     * other amounts or excludes the other discounts, so callers must enforce the non-stacking rule
     * in its comment.
     */
    public BigDecimal getExchangeCutAmount() {
        return exchangeCutAmount;
    }

    public void setExchangeCutAmount(BigDecimal exchangeCutAmount) {
        this.exchangeCutAmount = exchangeCutAmount;
    }

    //兑换商品标识
    private String freeId;

    //满减兑换金额（用于后续的金额计算，和其它优惠不叠加）
    private BigDecimal exchangeCutAmount = BigDecimal.ZERO;

    /**
     * This field and the next three card fields start at zero. toString prints them, but equals
     * and hashCode leave them out, so objects that differ only in these amounts compare equal and
     * hash alike.
     */
    private BigDecimal cardFactPrice= BigDecimal.ZERO;;//新年卡直接产生优惠前实际价
    private BigDecimal cardOriginPrice= BigDecimal.ZERO;;//新年卡产生优惠前原价

    public BigDecimal getCardFactPrice() {
        return cardFactPrice;
    }

    public void setCardFactPrice(BigDecimal cardFactPrice) {
        this.cardFactPrice = cardFactPrice;
    }

    public BigDecimal getCardOriginPrice() {
        return cardOriginPrice;
    }

    public void setCardOriginPrice(BigDecimal cardOriginPrice) {
        this.cardOriginPrice = cardOriginPrice;
    }

    public BigDecimal getPointCardDiffPointPrice() {
        return pointCardDiffPointPrice;
    }

    public void setPointCardDiffPointPrice(BigDecimal pointCardDiffPointPrice) {
        this.pointCardDiffPointPrice = pointCardDiffPointPrice;
    }

    public BigDecimal getPointCardDiffPrice() {
        return pointCardDiffPrice;
    }

    public void setPointCardDiffPrice(BigDecimal pointCardDiffPrice) {
        this.pointCardDiffPrice = pointCardDiffPrice;
    }

    private BigDecimal pointCardDiffPointPrice= BigDecimal.ZERO;;//若使用新年卡，积分价格折算的显示价格差
    private BigDecimal pointCardDiffPrice= BigDecimal.ZERO;;//若使用新年卡，实际金额折算的显示价格差

    /**
     * batchId is printed by toString but, like quantity and the card amounts, is not part of
     * equals or hashCode.
     */
    public Integer getBatchId() {
        return batchId;
    }

    public void setBatchId(Integer batchId) {
        this.batchId = batchId;
    }

    //商品相关批次
    private Integer batchId;
    /**
     * Prints only this class's own fields and never calls super.toString, so nothing from
     * MallPromotionEntity appears. quantity is also not printed.
     */
    @Override
    public String toString() {
        return "MallPromotionVO{" +
                "promotionPic=" + promotionPic +
                ", isDelay=" + isDelay +
                ", delayDays=" + delayDays +
                ", delayDate='" + delayDate + '\'' +
                ", isShort=" + isShort +
                ", soldOut=" + soldOut +
                ", isValid=" + isValid +
                ", invalidReason='" + invalidReason + '\'' +
                ", shoppingcartCheck=" + shoppingcartCheck +
                ", count=" + count +
                ", originPrice=" + originPrice +
                ", promotionPrice=" + promotionPrice +
                ", factPrice=" + factPrice +
                ", vipDiff=" + vipDiff +
                ", promotionDiff=" + promotionDiff +
                ", limitCount=" + limitCount +
                ", productType='" + productType + '\'' +
                ", product=" + product +
                ", group=" + group +
                ", hasFreight=" + hasFreight +
                ", couponAmount=" + couponAmount +
                ", isvip=" + isvip +
                ", fullcutAmount=" + fullcutAmount +
                ", proSummary='" + proSummary + '\'' +
                ", addMaxCount=" + addMaxCount +
                ", vipRightType='" + vipRightType + '\'' +
                ", selfModeType=" + selfModeType +
                ", promotionUnit='" + promotionUnit + '\'' +
                ", promotionProductId='" + promotionProductId + '\'' +
               ", freeId='" + freeId + '\'' +
               ", exchangeCutAmount=" + exchangeCutAmount +
                ", cardFactPrice=" + cardFactPrice +
                ", cardOriginPrice=" + cardOriginPrice +
                ", pointCardDiffPointPrice=" + pointCardDiffPointPrice +
                ", pointCardDiffPrice=" + pointCardDiffPrice +
                ", batchId=" + batchId +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass check means a MallPromotionVO never equals a MallPromotionEntity or another
        // subclass, even when the shared fields match.
        if (o == null || getClass() != o.getClass()) return false;
        // The parent's fields are compared first through super.equals. If the parent keeps
        // Object's identity equals, two distinct objects never compare equal here.
        if (!super.equals(o)) return false;
        MallPromotionVO that = (MallPromotionVO) o;
        // hasFreight and selfModeType are primitives compared with ==. The rest go through
        // Objects.equals, which treats two nulls as equal and compares BigDecimals by value and
        // scale, so 2.0 and 2.00 differ.
        return hasFreight == that.hasFreight &&
                selfModeType == that.selfModeType &&
                Objects.equals(promotionPic, that.promotionPic) &&
                Objects.equals(isDelay, that.isDelay) &&
                Objects.equals(delayDays, that.delayDays) &&
                Objects.equals(delayDate, that.delayDate) &&
                Objects.equals(isShort, that.isShort) &&
                Objects.equals(soldOut, that.soldOut) &&
                Objects.equals(isValid, that.isValid) &&
                Objects.equals(invalidReason, that.invalidReason) &&
                Objects.equals(shoppingcartCheck, that.shoppingcartCheck) &&
                Objects.equals(count, that.count) &&
                Objects.equals(originPrice, that.originPrice) &&
                Objects.equals(promotionPrice, that.promotionPrice) &&
                Objects.equals(factPrice, that.factPrice) &&
                Objects.equals(vipDiff, that.vipDiff) &&
                Objects.equals(promotionDiff, that.promotionDiff) &&
                Objects.equals(limitCount, that.limitCount) &&
                Objects.equals(productType, that.productType) &&
                Objects.equals(product, that.product) &&
                Objects.equals(group, that.group) &&
                Objects.equals(couponAmount, that.couponAmount) &&
                Objects.equals(isvip, that.isvip) &&
                Objects.equals(fullcutAmount, that.fullcutAmount) &&
                Objects.equals(proSummary, that.proSummary) &&
                Objects.equals(addMaxCount, that.addMaxCount) &&
                Objects.equals(vipRightType, that.vipRightType) &&
                Objects.equals(promotionUnit, that.promotionUnit) &&
                Objects.equals(promotionProductId, that.promotionProductId) &&
                 Objects.equals(freeId, that.freeId) &&
                Objects.equals(exchangeCutAmount, that.exchangeCutAmount)
                ;
    }

    @Override
    public int hashCode() {
        // Combines super.hashCode with exactly the 31 fields that equals compares, so equal
        // objects get equal hashes. Because all of these fields are mutable, changing one after
        // insertion into a hash set or map makes later lookups miss the entry.
        return Objects.hash(super.hashCode(), promotionPic, isDelay, delayDays, delayDate, isShort, soldOut, isValid, invalidReason, shoppingcartCheck, count, originPrice, promotionPrice, factPrice, vipDiff, promotionDiff, limitCount, productType, product, group, hasFreight, couponAmount, isvip, fullcutAmount, proSummary, addMaxCount, vipRightType, selfModeType, promotionUnit, promotionProductId, freeId, exchangeCutAmount);
    }
}
