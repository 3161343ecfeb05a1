/*
 * Carries one product group through cart and order pricing: it extends MallProductGroupEntity with
 * pictures, delivery delay, stock and validity flags, the chosen count, the money amounts that
 * discounts adjust, and the MallProductVO items inside the group. It only holds state. Callers set
 * each amount, and nothing here derives one value from another. Amounts that start at
 * BigDecimal.ZERO and counters that start at 0 can be added to without a null check, while the
 * other fields stay null until set. equals, hashCode and toString are written out field by field,
 * so a new field has to be added to each by hand.
 */
package cc.mirifen.mall.entity.sales;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class MallGroupVO extends MallProductGroupEntity implements Serializable {
    /**
     * Fixed at 1L. Changing it makes instances serialized under the old value fail to deserialize
     * with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The setter keeps the caller's map instance and the getter returns it as is, so later edits
     * to that map show through this object and change its equals and hashCode result.
     */
    private Map<String,List<String>> groupPic;
    /**
     * The accessors for this field are getDelay and setDelay, so bean-style tools see a property
     * named delay, not isDelay. The same holds for isShort, seen as short, and isValid, seen as
     * valid.
     */
    private Boolean isDelay;
    private Integer delayDays;
    private String delayDate;
    private Boolean isShort;
    private Boolean soldOut;
    /**
     * This is the only Boolean with a non-null start, so a new group reads as valid until a caller
     * sets it otherwise. The other Boolean flags start null, so readers must handle null apart
     * from false.
     */
    private Boolean isValid = true; //商品是否有效
    private String invalidReason;  //商品失效原因
    private Boolean shoppingcartCheck; //是否是购物车选择的商品
    /**
     * count is an Integer with no default, so it reads null until set, and unboxing it in
     * arithmetic before setCount runs throws NullPointerException.
     */
    private Integer count;
    /**
     * factPrice and originPrice have no default and read null, unlike the amounts below that start
     * at zero.
     */
    private BigDecimal factPrice;
    private String promotionId;
    private List<MallProductVO> productList;
    /**
     * An int rather than a Boolean, so it can never be null. It starts at 1.
     */
    private int hasFreight = 1;//默认有运费
    /**
     * Starts at zero so a running total can call add() on it directly.
     */
    private BigDecimal  couponAmount  =  BigDecimal.ZERO;//优惠券总价

    /**
     * A primitive int, so it reads 0 until set, which matches the "none" mode.
     */
    private int selfModeType; //自选可选模式 0 : 无 1:主自选 2副自选


    private String fullCutId;
    /**
     * Both full-cut totals start at zero, so a group with no full-cut applied still yields
     * numbers.
     */
    private Integer fullcutCount  = 0; //满减 卷数量
    private BigDecimal fullcutAmount = BigDecimal.ZERO;

    private BigDecimal shareAmount = BigDecimal.ZERO;

    public BigDecimal getShareAmount() {
        return shareAmount;
    }

    public void setShareAmount(BigDecimal shareAmount) {
        this.shareAmount = shareAmount;
    }

    /**
     * addMaxCount has no default and reads null until set.
     */
    private Integer addMaxCount;

    private BigDecimal originPrice; //商品原价

    private String freeId;

    /**
     * These three amounts start at zero. toString prints them, but equals and hashCode leave them
     * out, so two groups that differ only here compare equal and hash alike.
     */
    private BigDecimal exchangeCutAmount = BigDecimal.ZERO; //比价换购总价

    private BigDecimal cardFactPrice = BigDecimal.ZERO; // 优惠券减后价格  经过调整价格
    private BigDecimal cardOriginPrice = BigDecimal.ZERO; //优惠券减去金额  经过调整金额


    /**
     * Static accessor that returns the constant 1L.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public String getFullCutId() {
        return fullCutId;
    }

    public void setFullCutId(String fullCutId) {
        this.fullCutId = fullCutId;
    }

    public Integer getFullcutCount() {
        return fullcutCount;
    }

    public void setFullcutCount(Integer fullcutCount) {
        this.fullcutCount = fullcutCount;
    }

    public BigDecimal getFullcutAmount() {
        return fullcutAmount;
    }

    public void setFullcutAmount(BigDecimal fullcutAmount) {
        this.fullcutAmount = fullcutAmount;
    }

    public int getSelfModeType() {
        return selfModeType;
    }

    /**
     * No range check: any int is stored as given, including values outside 0 to 2.
     */
    public void setSelfModeType(int selfModeType) {
        this.selfModeType = selfModeType;
    }

    public BigDecimal getCouponAmount() {
        return couponAmount;
    }

    /**
     * Accepts null, which replaces the zero default and makes a later add() on this amount throw
     * NullPointerException.
     */
    public void setCouponAmount(BigDecimal couponAmount) {
        this.couponAmount = couponAmount;
    }

    public Map<String, List<String>> getGroupPic() {
        return groupPic;
    }

    public void setGroupPic(Map<String, List<String>> groupPic) {
        this.groupPic = groupPic;
    }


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

    /**
     * Returns true on a fresh instance because of the field default, and null only if
     * setValid(null) was called.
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

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public BigDecimal getFactPrice() {
        return factPrice;
    }

    public void setFactPrice(BigDecimal factPrice) {
        this.factPrice = factPrice;
    }

    public String getPromotionId() {
        return promotionId;
    }

    public void setPromotionId(String promotionId) {
        this.promotionId = promotionId;
    }

    /**
     * Returns the stored list itself, not a copy. Editing it changes this group's contents and its
     * equals and hashCode result.
     */
    public List<MallProductVO> getProductList() {
        return productList;
    }

    public void setProductList(List<MallProductVO> productList) {
        this.productList = productList;
    }

    public int getHasFreight() {
        return hasFreight;
    }

    /**
     * Any int is accepted. Nothing here limits the value to 0 or 1.
     */
    public void setHasFreight(int hasFreight) {
        this.hasFreight = hasFreight;
    }

    public Integer getAddMaxCount() {
        return addMaxCount;
    }

    public void setAddMaxCount(Integer addMaxCount) {
        this.addMaxCount = addMaxCount;
    }

    public BigDecimal getOriginPrice() {
        return originPrice;
    }

    public void setOriginPrice(BigDecimal originPrice) {
        this.originPrice = originPrice;
    }

    public String getFreeId() {
        return freeId;
    }

    public void setFreeId(String freeId) {
        this.freeId = freeId;
    }

    public BigDecimal getExchangeCutAmount() {
        return exchangeCutAmount;
    }

    public void setExchangeCutAmount(BigDecimal exchangeCutAmount) {
        this.exchangeCutAmount = exchangeCutAmount;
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

    /**
     * Requires the exact same runtime class, so a subclass instance never equals a MallGroupVO. It
     * checks the parent's equals first, then the fields declared here, with Objects.equals
     * treating two nulls as equal and productList compared element by element. BigDecimal.equals
     * also compares scale, so a couponAmount of 1.0 against 1.00 makes two groups unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        MallGroupVO that = (MallGroupVO) o;
        return hasFreight == that.hasFreight &&
                selfModeType == that.selfModeType &&
                Objects.equals(groupPic, that.groupPic) &&
                Objects.equals(isDelay, that.isDelay) &&
                Objects.equals(delayDays, that.delayDays) &&
                Objects.equals(delayDate, that.delayDate) &&
                Objects.equals(isShort, that.isShort) &&
                Objects.equals(soldOut, that.soldOut) &&
                Objects.equals(isValid, that.isValid) &&
                Objects.equals(invalidReason, that.invalidReason) &&
                Objects.equals(shoppingcartCheck, that.shoppingcartCheck) &&
                Objects.equals(count, that.count) &&
                Objects.equals(factPrice, that.factPrice) &&
                Objects.equals(promotionId, that.promotionId) &&
                Objects.equals(productList, that.productList) &&
                Objects.equals(couponAmount, that.couponAmount) &&
                Objects.equals(fullCutId, that.fullCutId) &&
                Objects.equals(fullcutCount, that.fullcutCount) &&
                Objects.equals(fullcutAmount, that.fullcutAmount) &&
                Objects.equals(shareAmount, that.shareAmount) &&
                Objects.equals(addMaxCount, that.addMaxCount) &&
                Objects.equals(originPrice, that.originPrice) &&
                Objects.equals(freeId, that.freeId);
    }

    /**
     * Hashes the same fields that equals compares, with the parent's hash first, so equal objects
     * get equal hashes. A field added to equals must be added here as well.
     */
    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), groupPic, isDelay, delayDays, delayDate, isShort, soldOut, isValid, invalidReason, shoppingcartCheck, count, factPrice, promotionId, productList, hasFreight, couponAmount, selfModeType, fullCutId, fullcutCount, fullcutAmount,shareAmount, addMaxCount, originPrice, freeId);
    }

    /**
     * Prints every field declared in this class, including the three amounts that equals skips,
     * but nothing from the parent. String fields are wrapped in single quotes, and nulls print as
     * null.
     */
    @Override
    public String toString() {
        return "MallGroupVO{" +
                "groupPic=" + groupPic +
                ", isDelay=" + isDelay +
                ", delayDays=" + delayDays +
                ", delayDate='" + delayDate + '\'' +
                ", isShort=" + isShort +
                ", soldOut=" + soldOut +
                ", isValid=" + isValid +
                ", invalidReason='" + invalidReason + '\'' +
                ", shoppingcartCheck=" + shoppingcartCheck +
                ", count=" + count +
                ", factPrice=" + factPrice +
                ", promotionId='" + promotionId + '\'' +
                ", productList=" + productList +
                ", hasFreight=" + hasFreight +
                ", couponAmount=" + couponAmount +
                ", selfModeType=" + selfModeType +
                ", fullCutId='" + fullCutId + '\'' +
                ", fullcutCount=" + fullcutCount +
                ", fullcutAmount=" + fullcutAmount +
                 ", shareAmount=" + shareAmount +
                ", addMaxCount=" + addMaxCount +
                ", originPrice=" + originPrice +
                ", freeId='" + freeId + '\'' +
                ", exchangeCutAmount=" + exchangeCutAmount +
                ", cardFactPrice=" + cardFactPrice +
                ", cardOriginPrice=" + cardOriginPrice +
                '}';
    }
}
