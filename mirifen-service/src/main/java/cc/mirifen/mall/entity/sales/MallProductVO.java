/*
 * Extends MallProductEntity with the extra state needed when a product is priced and checked for a
 * cart or order. That state covers stock and delay flags, whether it can be bought and why not,
 * VIP, card and fact prices, counts, group and promotion links, and the discount amounts from
 * full-cut, exchange, coupon, group-buy and point-card offers. Most amount fields start at
 * BigDecimal.ZERO, and several counters start with fixed values, so a fresh instance represents
 * "no discount applied". equals and hashCode compare every field declared here and also delegate
 * to the parent class, so two instances match only if both layers agree.
 */
package cc.mirifen.mall.entity.sales;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Both layers feed equality. Changing which fields take part in equals or hashCode here must keep
 * the two methods in step, or hash-based collections will misplace instances.
 */
public class MallProductVO extends MallProductEntity implements Serializable {

    /**
     * Pinned to 1 so existing serialized instances stay readable. The parent class must also be
     * serializable for Java serialization of this subclass to succeed.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Maps a string key to a list of strings. It is null until set and takes part in equals and
     * hashCode.
     */
    private Map<String, List<String>> productPic;

    //是否延迟发货
    private Boolean isDelay;

    private Integer delayDays;

    private String delayDate;

    //商品是否缺货
    private Boolean isShort ;

    //判断商品是否可以购买 false 可以购买
    private Boolean soldOut ;

    //判断商品是否可以购买 true 可以购买
    private Boolean isValid = true;

    //不可购买原因
    private String invalidReason;

    //判断购物车实际可买
    private Boolean shoppingcartCheck;



    /**
     * vipPrice, vipDiff, factPrice and originPrice have no initializer and read null until set.
     * This differs from the card and discount amounts below, which start at BigDecimal.ZERO.
     */
    private BigDecimal vipPrice;

    private BigDecimal vipDiff;

    private BigDecimal factPrice;

    private BigDecimal originPrice;

    //产品购买数量
    private Integer count;
    //产品参与活动赠送数量
    private Integer quantity;
    //套产品组id
    private String groupId;
    private String groupName;

    //促销Id
    private String promotionId;
    //促销名称
    private String promotionName;
    //赠品Id
    private String freeId;
    //赠品是否规定键数购买
    private Boolean isRegular;
    //满减Id
    private String fullCutId;
    //满减产品活动购买份数
    private Integer fullcutCount=0;
    //门店满减抵扣金额
    private BigDecimal fullcutAmount = BigDecimal.ZERO;
    //兑换抵扣金额
    private BigDecimal exchangeCutAmount = BigDecimal.ZERO;
    //商品是否使用优惠卷
    private Integer useCoupon = 0;
    //是否有运费 0 无 1 有
    private int hasFreight = 1;
    //优惠卷金额
    private BigDecimal couponAmount = BigDecimal.ZERO;
    //新人专享和加价购
    private String speedUp;
    //加价购 加价商品可购买数量
    private Integer addMaxCount;
    //产品库存
    private Integer stockCount;

    //拼团优惠
    private BigDecimal shareAmount = BigDecimal.ZERO;
    //拼团购买数量
    private Integer shareCount = 1;

    //卡实际售价
    private BigDecimal cardFactPrice = BigDecimal.ZERO;
    //卡原价
    private BigDecimal cardOriginPrice = BigDecimal.ZERO;
    //积分兑换抵扣金额(需要积分)
    private BigDecimal pointCardDiffPointPrice = BigDecimal.ZERO;
    //积分兑换抵扣金额（不需要积分）
    private BigDecimal pointCardDiffPrice = BigDecimal.ZERO;

    /**
     * Starts at 1 rather than null or 0, so an instance that never had a group-buy count set
     * reports a count of one.
     */
    public Integer getShareCount() {
        return shareCount;
    }

    public void setShareCount(Integer shareCount) {
        this.shareCount = shareCount;
    }

    public BigDecimal getShareAmount() {
        return shareAmount;
    }

    public void setShareAmount(BigDecimal shareAmount) {
        this.shareAmount = shareAmount;
    }

    /**
     * Starts at 0. The setter accepts null, after which unboxing the result into an int throws
     * NullPointerException.
     */
    public Integer getFullcutCount() {
        return fullcutCount;
    }

    public void setFullcutCount(Integer fullcutCount) {
        this.fullcutCount = fullcutCount;
    }

    /**
     * Starts at BigDecimal.ZERO so that summing discounts across instances needs no null check.
     * Passing null to the setter reintroduces that risk. The same applies to exchangeCutAmount,
     * couponAmount and shareAmount.
     */
    public BigDecimal getFullcutAmount() {
        return fullcutAmount;
    }

    public void setFullcutAmount(BigDecimal fullcutAmount) {
        this.fullcutAmount = fullcutAmount;
    }

    public BigDecimal getExchangeCutAmount() {
        return exchangeCutAmount;
    }

    public void setExchangeCutAmount(BigDecimal exchangeCutAmount) {
        this.exchangeCutAmount = exchangeCutAmount;
    }

    public Integer getUseCoupon() {
        return useCoupon;
    }

    public void setUseCoupon(Integer useCoupon) {
        this.useCoupon = useCoupon;
    }

    /**
     * A primitive that starts at 1, so a new instance counts as carrying freight until
     * setHasFreight(0) is called.
     */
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

    public Map<String, List<String>> getProductPic() {
        return productPic;
    }

    public void setProductPic(Map<String, List<String>> productPic) {
        this.productPic = productPic;
    }

    /**
     * Named getDelay for the isDelay field, so bean introspection exposes a property called
     * "delay". The field has no default and reads null until set.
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

    /**
     * Bean introspection exposes this as a property called "short". The value is null until set,
     * so unboxing it to a boolean without a check can throw NullPointerException.
     */
    public Boolean getShort() {
        return isShort;
    }

    public void setShort(Boolean aShort) {
        isShort = aShort;
    }

    /**
     * soldOut and isValid are separate fields with nothing here keeping them consistent. Code that
     * changes one should decide what the other must be.
     */
    public Boolean getSoldOut() {
        return soldOut;
    }

    public void setSoldOut(Boolean soldOut) {
        this.soldOut = soldOut;
    }

    /**
     * Defaults to true here, while MallIndexPromotionVo defaults its isValid to false. Code that
     * copies between the two types should set the value explicitly rather than rely on either
     * default.
     */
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

    public BigDecimal getVipPrice() {
        return vipPrice;
    }

    public void setVipPrice(BigDecimal vipPrice) {
        this.vipPrice = vipPrice;
    }

    public BigDecimal getVipDiff() {
        return vipDiff;
    }

    public void setVipDiff(BigDecimal vipDiff) {
        this.vipDiff = vipDiff;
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

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getPromotionId() {
        return promotionId;
    }

    public void setPromotionId(String promotionId) {
        this.promotionId = promotionId;
    }

    public String getPromotionName() {
        return promotionName;
    }

    public void setPromotionName(String promotionName) {
        this.promotionName = promotionName;
    }

    public String getFreeId() {
        return freeId;
    }

    public void setFreeId(String freeId) {
        this.freeId = freeId;
    }

    /**
     * Exposed to bean introspection as "regular". It has no default, so it reads null until set.
     */
    public Boolean getRegular() {
        return isRegular;
    }

    public void setRegular(Boolean regular) {
        isRegular = regular;
    }

    public String getFullCutId() {
        return fullCutId;
    }

    public void setFullCutId(String fullCutId) {
        this.fullCutId = fullCutId;
    }

    public String getSpeedUp() {
        return speedUp;
    }

    public void setSpeedUp(String speedUp) {
        this.speedUp = speedUp;
    }

    public Integer getAddMaxCount() {
        return addMaxCount;
    }

    public void setAddMaxCount(Integer addMaxCount) {
        this.addMaxCount = addMaxCount;
    }

    /**
     * A boxed Integer with no default. An instance whose stock was never loaded returns null, not
     * 0.
     */
    public Integer getStockCount() {
        return stockCount;
    }

    public void setStockCount(Integer stockCount) {
        this.stockCount = stockCount;
    }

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

    /**
     * Lists only the fields declared in this class. Nothing inherited from MallProductEntity is
     * printed, because the parent's toString is not called.
     */
    @Override
    public String toString() {
        return "MallProductVO{" +
                "productPic=" + productPic +
                ", isDelay=" + isDelay +
                ", delayDays=" + delayDays +
                ", delayDate='" + delayDate + '\'' +
                ", isShort=" + isShort +
                ", soldOut=" + soldOut +
                ", isValid=" + isValid +
                ", invalidReason='" + invalidReason + '\'' +
                ", shoppingcartCheck=" + shoppingcartCheck +
                ", vipPrice=" + vipPrice +
                ", vipDiff=" + vipDiff +
                ", factPrice=" + factPrice +
                ", originPrice=" + originPrice +
                ", count=" + count +
                ", quantity=" + quantity +
                ", groupId='" + groupId + '\'' +
                ", groupName='" + groupName + '\'' +
                ", promotionId='" + promotionId + '\'' +
                ", promotionName='" + promotionName + '\'' +
                ", freeId='" + freeId + '\'' +
                ", isRegular=" + isRegular +
                ", fullCutId='" + fullCutId + '\'' +
                ", fullcutCount=" + fullcutCount +
                ", fullcutAmount=" + fullcutAmount +
                ", exchangeCutAmount=" + exchangeCutAmount +
                ", useCoupon=" + useCoupon +
                ", hasFreight=" + hasFreight +
                ", couponAmount=" + couponAmount +
                ", speedUp='" + speedUp + '\'' +
                ", addMaxCount=" + addMaxCount +
                ", stockCount=" + stockCount +
                ", shareAmount=" + shareAmount +
                ", shareCount=" + shareCount +
                ", cardFactPrice=" + cardFactPrice +
                ", cardOriginPrice=" + cardOriginPrice +
                ", pointCardDiffPointPrice=" + pointCardDiffPointPrice +
                ", pointCardDiffPrice=" + pointCardDiffPrice +
                '}';
    }

    /**
     * Two instances are equal only if the parent's equals agrees and every field declared here
     * matches. hasFreight is compared with ==, and every other field is compared with
     * Objects.equals, which treats two nulls as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so an instance of a subclass never equals a plain
        // MallProductVO, even with identical field values.
        if (o == null || getClass() != o.getClass()) return false;
        // Delegates the parent's fields to the parent's equals. The outcome for inherited state
        // therefore depends on how MallProductEntity defines equality.
        if (!super.equals(o)) return false;
        MallProductVO that = (MallProductVO) o;
        // BigDecimal.equals compares scale as well as value. For example, fullcutAmount at its
        // default BigDecimal.ZERO does not equal new BigDecimal("0.00"), so two otherwise
        // identical instances can compare unequal after a calculation changes scale.
        return hasFreight == that.hasFreight &&
                Objects.equals(productPic, that.productPic) &&
                Objects.equals(isDelay, that.isDelay) &&
                Objects.equals(delayDays, that.delayDays) &&
                Objects.equals(delayDate, that.delayDate) &&
                Objects.equals(isShort, that.isShort) &&
                Objects.equals(soldOut, that.soldOut) &&
                Objects.equals(isValid, that.isValid) &&
                Objects.equals(invalidReason, that.invalidReason) &&
                Objects.equals(shoppingcartCheck, that.shoppingcartCheck) &&
                Objects.equals(vipPrice, that.vipPrice) &&
                Objects.equals(vipDiff, that.vipDiff) &&
                Objects.equals(factPrice, that.factPrice) &&
                Objects.equals(originPrice, that.originPrice) &&
                Objects.equals(count, that.count) &&
                Objects.equals(quantity, that.quantity) &&
                Objects.equals(groupId, that.groupId) &&
                Objects.equals(groupName, that.groupName) &&
                Objects.equals(promotionId, that.promotionId) &&
                Objects.equals(promotionName, that.promotionName) &&
                Objects.equals(freeId, that.freeId) &&
                Objects.equals(isRegular, that.isRegular) &&
                Objects.equals(fullCutId, that.fullCutId) &&
                Objects.equals(fullcutCount, that.fullcutCount) &&
                Objects.equals(fullcutAmount, that.fullcutAmount) &&
                Objects.equals(exchangeCutAmount, that.exchangeCutAmount) &&
                Objects.equals(useCoupon, that.useCoupon) &&
                Objects.equals(couponAmount, that.couponAmount) &&
                Objects.equals(speedUp, that.speedUp) &&
                Objects.equals(addMaxCount, that.addMaxCount) &&
                Objects.equals(stockCount, that.stockCount) &&
                Objects.equals(shareAmount, that.shareAmount) &&
                Objects.equals(shareCount, that.shareCount) &&
                Objects.equals(cardFactPrice, that.cardFactPrice) &&
                Objects.equals(cardOriginPrice, that.cardOriginPrice) &&
                Objects.equals(pointCardDiffPointPrice, that.pointCardDiffPointPrice) &&
                Objects.equals(pointCardDiffPrice, that.pointCardDiffPrice);
    }

    /**
     * Hashes the same fields that equals compares, plus the parent's hash. Because every field is
     * mutable, changing one while the instance sits in a HashSet or is a HashMap key leaves it
     * under a stale hash, and it can no longer be found.
     */
    @Override
    public int hashCode() {

        // BigDecimal.hashCode also depends on scale, which matches the scale-sensitive comparison
        // in equals. hasFreight is autoboxed to Integer to fit the varargs array.
        return Objects.hash(super.hashCode(), productPic, isDelay, delayDays, delayDate, isShort, soldOut, isValid, invalidReason, shoppingcartCheck, vipPrice, vipDiff, factPrice, originPrice, count, quantity, groupId, groupName, promotionId, promotionName, freeId, isRegular, fullCutId, fullcutCount, fullcutAmount, exchangeCutAmount, useCoupon, hasFreight, couponAmount, speedUp, addMaxCount, stockCount, shareAmount, shareCount, cardFactPrice, cardOriginPrice, pointCardDiffPointPrice, pointCardDiffPrice);
    }
}
