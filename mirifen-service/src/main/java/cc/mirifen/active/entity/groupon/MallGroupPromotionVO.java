/*
 * Carries one promotion row along with the cart and order fields a caller fills in: validity and
 * stock flags, counts, several prices and price differences, the freight mode, coupon, card and
 * point amounts, and the linked product and group objects. It inherits the base promotion data and
 * extends equality, hashing and the text form over its own fields. Nothing here computes or checks
 * a value. Every accessor reads or writes one field directly, so the numbers hold only what a
 * caller has set. Several fields start with defaults, so an instance that was never filled in
 * still returns usable values for them.
 */
package cc.mirifen.active.entity.groupon;

import cc.mirifen.mall.entity.sales.MallGroupVO;
import cc.mirifen.mall.entity.sales.MallProductVO;
import cc.mirifen.mall.entity.sales.MallPromotionEntity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Instances are mutable and their hash covers most fields. If a field changes after an instance is
 * put into a hash-based set, or used as a map key, it stays filed under the old hash and lookups
 * for it miss.
 */
public class MallGroupPromotionVO extends MallPromotionEntity implements Serializable{
    /**
     * Fixed serialization id; changing it stops instances serialized earlier from reading back.
     */
    private static final long serialVersionUID = 1L;
    /**
     * The getter returns and the setter stores this same map reference, so a change made through
     * either one shows in the other.
     */
    private Map<String,List<String>> promotionPic;
    /**
     * The Boolean accessors are named getDelay and setDelay rather than getIsDelay, so bean-based
     * mapping exposes this property as delay. isShort and isValid likewise appear as short and
     * valid.
     */
    private Boolean isDelay;
    private Integer delayDays;
    private String delayDate;
    private Boolean isShort;
    private Boolean soldOut;
    /**
     * Reads true until a caller sets it false, while isDelay, isShort, soldOut and
     * shoppingcartCheck stay null until they are set.
     */
    private Boolean isValid = true;
    private String invalidReason;
    private Boolean shoppingcartCheck;
    /**
     * count takes part in equals and hashCode but quantity does not, so two rows that differ only
     * in quantity compare equal.
     */
    private Integer count;
    private Integer quantity;
    private BigDecimal originPrice;
    private BigDecimal promotionPrice;
    private BigDecimal factPrice;
    private BigDecimal vipDiff;
    private BigDecimal promotionDiff;
    private Integer limitCount;
    private String productType;
    private MallProductVO product;
    private MallGroupVO group;
    /**
     * Primitive, so this field is never null and starts at 1 rather than 0.
     */
    private int hasFreight = 1;         //是否需要运费  单品有第三方运费的不和其他商品合并运费  0不需要 1普通运费 (满多少包邮)
    /**
     * Starts at zero rather than null, so sums over it need no null check unless a caller passes
     * null to the setter.
     */
    private BigDecimal couponAmount = BigDecimal.ZERO;
    /**
     * Boxed, so an unset value is null, and equals treats null as different from 0 or 1.
     */
    private Integer isvip;      // 是否vip专享 1-是
    /**
     * Unlike couponAmount, this field has no default and stays null until set.
     */
    private BigDecimal fullcutAmount;
    private String proSummary;
    private Integer addMaxCount;
    private String priceList;
    private String vipRightType;
    /**
     * Primitive int, so an unset value reads 0.
     */
    private int selfModeType;                       //挑选组合 商品修改类型'selfModeType'  0表示无修改,1表示修改名称(里面),2表示修改数量(课上,dishcount修改),3 表示修改价格(课上修改)

    public BigDecimal getFullcutAmount() {
        return fullcutAmount;
    }

    public void setFullcutAmount(BigDecimal fullcutAmount) {
        this.fullcutAmount = fullcutAmount;
    }

    /**
     * Unit text defaults to 套 until set. This field takes part in equals, so a row that keeps the
     * default and one set to other text do not match.
     */
    private String promotionUnit="套";
    private String promotionProductId;

    public String getPromotionProductId() {
        return promotionProductId;
    }

    public void setPromotionProductId(String promotionProductId) {
        this.promotionProductId = promotionProductId;
    }
    public String getPromotionUnit() {
        return promotionUnit;
    }

    public void setPromotionUnit(String promotionUnit) {
        this.promotionUnit = promotionUnit;
    }


    public int getSelfModeType() {
        return selfModeType;
    }

    public void setSelfModeType(int selfModeType) {
        this.selfModeType = selfModeType;
    }
    public Map<String, List<String>> getPromotionPic() {
        return promotionPic;
    }

    public void setPromotionPic(Map<String, List<String>> promotionPic) {
        this.promotionPic = promotionPic;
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

    public void setAddMaxCount(Integer addMaxCount) {
        this.addMaxCount = addMaxCount;
    }

    private String freeId;
    /**
     * exchangeCutAmount and the four card and point amounts below all start at zero. Of these,
     * only exchangeCutAmount takes part in equals and hashCode.
     */
    private BigDecimal exchangeCutAmount = BigDecimal.ZERO;
    //积分+红包价
    private BigDecimal cardFactPrice = BigDecimal.ZERO;
    private BigDecimal cardOriginPrice = BigDecimal.ZERO;
    private BigDecimal pointCardDiffPointPrice = BigDecimal.ZERO;
    private BigDecimal pointCardDiffPrice = BigDecimal.ZERO;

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
     * batchId is left out of equals and hashCode, as are quantity, priceList and the four card and
     * point amounts. Rows that differ only in those fields count as equal.
     */
    private Integer batchId;

    public Integer getBatchId() {
        return batchId;
    }

    public void setBatchId(Integer batchId) {
        this.batchId = batchId;
    }

    public String getPriceList() {
        return priceList;
    }

    public void setPriceList(String priceList) {
        this.priceList = priceList;
    }

    /**
     * Prints only the fields declared in this class, not the inherited ones. product and group
     * print through their own toString, and each BigDecimal prints with its scale, so 10.0 and
     * 10.00 show differently.
     */
    @Override
    public String toString() {
        return "MallGroupPromotionVO{" +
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
                ", quantity=" + quantity +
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
                ", priceList='" + priceList + '\'' +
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
        // Uses getClass() rather than instanceof, so an instance of a subclass never equals one of
        // this class even when every field matches. A null argument returns false.
        if (o == null || getClass() != o.getClass()) return false;
        // The inherited fields are checked first by the base class equals, and a row matches only
        // if that check also passes.
        if (!super.equals(o)) return false;
        MallGroupPromotionVO that = (MallGroupPromotionVO) o;
        // Primitives compare with ==, the rest with Objects.equals, which counts two nulls as
        // equal. BigDecimal.equals also checks scale: a factPrice of 10.0 against one of 10.00
        // makes two otherwise identical rows unequal.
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
                Objects.equals(exchangeCutAmount, that.exchangeCutAmount);
    }

    @Override
    public int hashCode() {

        // Hashes the base hashCode together with exactly the fields compared in equals, so equal
        // rows hash alike. A field added to one of the two methods must be added to the other as
        // well.
        return Objects.hash(super.hashCode(), promotionPic, isDelay, delayDays, delayDate, isShort, soldOut, isValid, invalidReason, shoppingcartCheck, count, originPrice, promotionPrice, factPrice, vipDiff, promotionDiff, limitCount, productType, product, group, hasFreight, couponAmount, isvip, fullcutAmount, proSummary, addMaxCount, vipRightType, selfModeType, promotionUnit, promotionProductId, freeId, exchangeCutAmount);
    }


}
