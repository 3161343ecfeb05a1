/*
 * Describes one product offered for exchange together with its purchase state. The object carries
 * the product identity, pictures, original and paid prices, the count bought, and the id of the
 * gift or exchange rule it belongs to. It also holds the delivery type, the exchange reduction,
 * coupon use with the amount deducted, and the exchange purchase limit. The money and flag fields
 * that start at zero or one let callers add or test them without null checks, unless a setter
 * later stores null. The class is usually placed in MallExchangeVO's productList.
 */
package cc.mirifen.mall.entity.sales;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

/**
 * 换购商品VO
 * 
 *
 */
public class MallExchangeProductVO implements Serializable {
    /**
     * A fixed id of 1L; keep it unchanged so that stored or cached instances still deserialize.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 商品图片
     */
    private Map<String, List<String>> productPic;
    
    /**
     * 支付金额
     */
    private BigDecimal factPrice;
    /**
     * 原价
     */
    private BigDecimal originPrice;
    
    /**
     * 购买数量
     */
    private Integer count;
    /**
     * 商品id
     */
    private String proId;
    /**
     * 产品类型
     */
    private Integer productType;
    /**
     * 产品名称
     */
    private String proName;
    /**
     * 赠品/换购Id
     */
    private String freeId;
    /**
     * 配送方式
     */
    private Integer transportType;
    /**
     * 换购立减金额
     */
    private BigDecimal exchangeCutAmount=BigDecimal.ZERO;
    
    /**
     * 使用优惠券 0:不使用 1:单品优惠券 2：场景优惠券
     */
    private Integer useCoupon=0;
    /** 是否支持配送  */
    private int hasFreight = 1;


    /** 优惠券抵扣金额 */
    private BigDecimal couponAmount = BigDecimal.ZERO;

    /**
     * 换购最大购买数量
     */
    private Integer addMaxCount;

    /**
     * 购买数量
     */
    private Integer quantity=0;





	/**
	 * The map is stored and returned as given; its keys and lists are whatever the caller
	 * supplied.
	 */
	public Map<String, List<String>> getProductPic() {
		return productPic;
	}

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

	/**
	 * count has no default and starts null, unlike quantity, which starts at 0; check for null
	 * before unboxing it.
	 */
	public Integer getCount() {
		return count;
	}

	public void setCount(Integer count) {
		this.count = count;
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

	public String getFreeId() {
		return freeId;
	}

	public void setFreeId(String freeId) {
		this.freeId = freeId;
	}

	public Integer getTransportType() {
		return transportType;
	}

	public void setTransportType(Integer transportType) {
		this.transportType = transportType;
	}

	/**
	 * Starts at BigDecimal.ZERO so it can be added into totals directly, but this setter accepts
	 * null and would then break such sums.
	 */
	public BigDecimal getExchangeCutAmount() {
		return exchangeCutAmount;
	}

	public void setExchangeCutAmount(BigDecimal exchangeCutAmount) {
		this.exchangeCutAmount = exchangeCutAmount;
	}

	/**
	 * Per the field's comment, 0 means no coupon, 1 a single-item coupon and 2 a scenario coupon;
	 * new objects start at 0.
	 */
	public Integer getUseCoupon() {
		return useCoupon;
	}

	public void setUseCoupon(Integer useCoupon) {
		this.useCoupon = useCoupon;
	}

	/**
	 * A primitive int that starts at 1 and can never be null; 1 means delivery is supported.
	 */
	public int getHasFreight() {
		return hasFreight;
	}

	public void setHasFreight(int hasFreight) {
		this.hasFreight = hasFreight;
	}

	/**
	 * Starts at zero, so an object with no coupon applied still reports a deduction of 0 rather
	 * than null.
	 */
	public BigDecimal getCouponAmount() {
		return couponAmount;
	}

	public void setCouponAmount(BigDecimal couponAmount) {
		this.couponAmount = couponAmount;
	}

	/**
	 * The exchange purchase limit has no default, so it is null until set.
	 */
	public Integer getAddMaxCount() {
		return addMaxCount;
	}

	public void setAddMaxCount(Integer addMaxCount) {
		this.addMaxCount = addMaxCount;
	}

	/**
	 * Starts at 0 and is held separately from count; neither setter updates the other.
	 */
	public Integer getQuantity() {
		return quantity;
	}

	public void setQuantity(Integer quantity) {
		this.quantity = quantity;
	}

	@Override
	public String toString() {
		return "MallExchangeProductVO{" +
				"productPic=" + productPic +
				", factPrice=" + factPrice +
				", originPrice=" + originPrice +
				", count=" + count +
				", proId='" + proId + '\'' +
				", productType=" + productType +
				", proName='" + proName + '\'' +
				", freeId='" + freeId + '\'' +
				", transportType=" + transportType +
				", exchangeCutAmount=" + exchangeCutAmount +
				", useCoupon=" + useCoupon +
				", hasFreight=" + hasFreight +
				", couponAmount=" + couponAmount +
				", addMaxCount=" + addMaxCount +
				", quantity=" + quantity +
				'}';
	}
}
