/*
 * Carries one exchange-offer product line on top of the base MallProductEntity, adding fields for
 * display, delivery delay, stock and validity, cart selection, several prices, promotion links and
 * amount sharing. It holds no logic: callers fill it through the setters and read it back through
 * the getters, so each value is whatever the last setter wrote or the field default. Several
 * numeric fields start at zero or one and isValid starts true, while other object fields apart
 * from title and desc start null, so readers should expect null for anything not yet set.
 */
package cc.mirifen.mall.entity.sales;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

public class ExchangeProductVO extends MallProductEntity implements Serializable  {
    /**
     * Fixed at 1 so the serialization version check does not depend on a hash computed from the
     * class shape.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Maps each string key to a list of strings and is null until set; the getter hands back this
     * same map, so changes made through it alter this object.
     */
    private Map<String, List<String>> productPic;  // 促销商品预览图片
    
    /**
     * Starts as an empty string, like desc below, so getTitle returns "" rather than null before
     * setTitle runs.
     */
    private String title="";  //标题
    
    private String desc="";  //描述
    
    private String exchangeName;  //兑换条件名称
    
    /**
     * This and the other Boolean flags without an initializer start null; unboxing one in a plain
     * if throws NullPointerException before a setter has run.
     */
    private Boolean isDelay;   //是否延迟发货
    
    private Integer delayDays;   //延迟发货天数
    
    private String delayDate;    //延迟发货日期
    
    private Boolean isShort;   //是否缺货
    
    private Boolean soldOut;    //是否销售完
    
    /**
     * Defaults to true, so an item counts as valid until a caller sets it false, and invalidReason
     * stays null in that case.
     */
    private Boolean isValid=true;   //是否有效
    
    private String invalidReason;   //无效原因
    
    private Boolean shoppingcartCheck;   //购物车选中状态
    
    private BigDecimal vipPrice;        //会员价格
    
    private BigDecimal vipDiff;		//VIP差价
    
    private BigDecimal factPrice;         //实际价格
    
    private BigDecimal originPrice;       //原始价格
    
    private Integer count;   //购买数量
    
    private Integer maxCount;   //最大购买数量
    
    private String groupId;   //套装主商品ID
    
    private String groupName;   //套装主商品名称
    
    private String promotionId;   //促销ID
    
    private String promotionName;   //促销名称
    
    private String freeId;   //满赠ID
    
    private Boolean isRegular;     //标记定期购
    
    private String fullCutId;   //满减ID
    
    /**
     * Starts at zero, as does fullcutAmount, so arithmetic on these totals works before any setter
     * runs.
     */
    private Integer fullcutCount = 0;
    
    private BigDecimal fullcutAmount = BigDecimal.ZERO;
    
    private Integer useCoupon = 0;      //是否可用优惠券
    
    private BigDecimal couponAmount = new BigDecimal(0);     //参与优惠券的金额
    
    private String speedUp;		//急速达
    
    private Integer stockCount;		//库存数量
    
    private BigDecimal shareAmount = BigDecimal.ZERO; //分摊金额
    
    /**
     * Starts at 1 while shareAmount starts at zero, so a fresh object reports one shareable unit
     * with nothing shared yet.
     */
    private Integer shareCount = 1; //可分摊数量
    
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

	public Integer getUseCoupon() {
		return useCoupon;
	}

	public void setUseCoupon(Integer useCoupon) {
		this.useCoupon = useCoupon;
	}

	/**
	 * A primitive int, unlike the Integer fields, so it can never be null and reads 0 until
	 * setHasFreight is called.
	 */
	private int hasFreight = 0;
    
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
	 * Under JavaBeans naming these accessors expose the property as delay, not isDelay; the same
	 * holds for short, valid and regular further down.
	 */
	public Boolean getDelay() {
		return isDelay;
	}

	/**
	 * The parameter name differs from the field, so the assignment needs no this qualifier.
	 */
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

	public Integer getCount() {
		return count;
	}

	public void setCount(Integer count) {
		this.count = count;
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

	public Integer getStockCount() {
		return stockCount;
	}

	public void setStockCount(Integer stockCount) {
		this.stockCount = stockCount;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getExchangeName() {
		return exchangeName;
	}

	public void setExchangeName(String exchangeName) {
		this.exchangeName = exchangeName;
	}

	public BigDecimal getOriginPrice() {
		return originPrice;
	}

	public void setOriginPrice(BigDecimal originPrice) {
		this.originPrice = originPrice;
	}

	/**
	 * No check here ties count to maxCount or stockCount; each setter stores its value as given,
	 * including null.
	 */
	public Integer getMaxCount() {
		return maxCount;
	}

	public void setMaxCount(Integer maxCount) {
		this.maxCount = maxCount;
	}
}
