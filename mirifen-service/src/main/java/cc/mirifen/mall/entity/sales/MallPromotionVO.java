/*
 * Carries one promotion entry as it moves through cart and order pricing. It inherits the
 * promotion record's own fields and adds per-line state: purchase limits, stock and delivery
 * flags, validity, and the trial-priced amounts for the line. All methods are plain accessor
 * pairs, so values are only stored and returned. No field is computed here, and the code that
 * fills in count, prices and diffs must keep them consistent itself. Some defaults are set at
 * declaration: validity starts true, the freight flag at 1, the unit label to a fixed text, and
 * four card and exchange amounts at zero, while the other amounts start null.
 */
package cc.mirifen.mall.entity.sales;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

public class MallPromotionVO extends MallPromotionEntity implements Serializable {
    /**
     * Fixed so Java serialization does not derive the version from the class shape, which means
     * adding or removing fields does not change it on its own.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 订单购买属性使用，特批限制购买数量
     */
    private Integer limitCount;

    /**
     * 订单购买属性使用，区分商品套来源，促销/组合商品、正常商品
     * */
    private String productType;
    /**
     * The setters for the nested product and group store the passed reference itself, so later
     * changes made through either holder show up in the other.
     */
    private MallProductVO product;
    private MallGroupVO group;
    /**
     * Starts null, unlike the exchange and card amounts below, so code that adds it into a total
     * must handle the unset case.
     */
    private BigDecimal couponAmount;
    /**
     * Boxed, so null means not set; comparing it with a primitive unboxes it and throws
     * NullPointerException when it is null.
     */
    private Integer isvip;
    private String vipRightType;

    //商品套实际名称
    private String promotionUnit = "套";

    //商品套的自主拼单标识
    private int selfModeType;

    /**
     * The getter returns the same map instance, so a caller that adds or removes entries changes
     * this object's pictures too.
     */
    private Map<String,List<String>> promotionPic; //图片

    private String promotionProductId;

    //商品能否达期
    private Boolean isDelay;
    //预计提前几天出货
    private Integer delayDays;
    //预计达期时间
    private String delayDate;
    //商品是否进入缺货状态
    private Boolean isShort;
    //商品购买数量大于销售政策库存时，返回true
    private Boolean soldOut;
    //订单事实属性，订单对应的商品是否合法
    private Boolean isValid = true;
    //对应的商品不合法原因，仅供显示用
    private String invalidReason;
    //购物车中商品属性，判断商品能否被购买
    private Boolean shoppingcartCheck;

    /**
     * 购物车商品/商品套/组合商品试算属性
     * count 商品数量，originPrice 商品原价,promotionPrice 商品试算价格
     * factPrice 商品实际价格，promotionDiff 商品会员级别与试算后实际价差 ，vipDiff提货会员与销售会员之间价差
     */
    private Integer count;
    /**
     * BigDecimal equals also compares scale, so 10.0 and 10.00 are unequal; compareTo treats them
     * as equal, which matters when comparing these prices.
     */
    private BigDecimal originPrice;
    private BigDecimal promotionPrice;
    private BigDecimal factPrice;//实际价格
    private BigDecimal vipDiff;
    private BigDecimal promotionDiff;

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

    /**
     * Accessors named getDelay and setDelay give the bean property the name delay, not isDelay,
     * for tools that follow JavaBeans naming; the same holds for short and valid below.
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

    /**
     * Returns true for a fresh object because the field starts true; it is null only if null is
     * passed to the setter.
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

    /**
     * Kept apart from count above; both are boxed and start null, and nothing here ties one to the
     * other.
     */
    private Integer quantity;//单个数量
    /**
     * Primitive, so it can never be null, and it starts at 1 rather than 0.
     */
    private int hasFreight = 1;//是否需要免邮
    private BigDecimal fullcutAmount;//满减金额
    private String proSummary;//商品短标题描述
    private Integer addMaxCount;//增值付最大附加购买份数
    private String freeId;
    /**
     * The exchange and card amounts start at BigDecimal.ZERO, so they can be added into sums
     * without a null check unless a setter is given null.
     */
    private BigDecimal exchangeCutAmount = BigDecimal.ZERO;
    private BigDecimal cardFactPrice= BigDecimal.ZERO;;//新年卡直接产生优惠前实际价
    private BigDecimal cardOriginPrice= BigDecimal.ZERO;;//新年卡产生优惠前原价
    private BigDecimal pointCardDiffPointPrice= BigDecimal.ZERO;;//若使用新年卡，积分价格折算的显示价格差
    /**
     * Boxed and without a default, so it is null until set.
     */
    private Integer batchId;

    public BigDecimal getFullcutAmount() {
        return fullcutAmount;
    }

    public void setFullcutAmount(BigDecimal fullcutAmount) {
        this.fullcutAmount = fullcutAmount;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public int getHasFreight() {
        return hasFreight;
    }

    public void setHasFreight(int hasFreight) {
        this.hasFreight = hasFreight;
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
     * BigDecimal is immutable, so handing out this reference does not let a caller alter the
     * stored amount.
     */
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

    public Integer getBatchId() {
        return batchId;
    }

    public void setBatchId(Integer batchId) {
        this.batchId = batchId;
    }
}
