/*
 * Holds the ordering options for one order as plain fields with getter and setter pairs and no
 * logic between them. Each field starts from a fixed default: several codes use non-zero values,
 * some Strings start empty and others null, and the three lists start empty. MallMainOrderVo keeps
 * a reference to one of these. toString writes the payment password as ***, and the
 * HIDE_PAY_PASSWORD filter does the same for fastjson output only when a caller passes it in.
 */
package cc.mirifen.mall.entity.trade;

import com.alibaba.fastjson.serializer.ValueFilter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MallOrderCacheVo implements Serializable{
	/**
	 * Fixed at 1, so serialized copies still read after fields change; fields missing from the
	 * stream come back as Java defaults, not the initializers below.
	 */
	private static final long serialVersionUID = 1L;

	/** For logging an order request as JSON: the payment password is written as ***. */
	public static final ValueFilter HIDE_PAY_PASSWORD = (object, name, value) -> "payPassword".equals(name) ? "***" : value;

	//1从购物车下单 2从物品详情下单
	private int cacheType = 1; //默认从购物车下单

	private int orderSource = 0;
	
	private int isQuick = 0;
	
	/**
	 * Starts at -1 rather than the int default 0, like isOpenOrderPlan, so code reading it can
	 * tell an untouched object from one set to 0.
	 */
	private int speedUp = -1;
	
	//追拍Id
	private String cacheId = "";
	
	//绑定码
	private String bindCode = "";

	/**
	 * Starts at 1, like payJumpType and useAccountBalance, so these read 1 unless set otherwise.
	 */
	private int transportType= 1;

	/**
	 * 微信支付跳转页面类型，1：商户的微信支付页面，2：服务商的微信支付页面
	 */
	private int payJumpType = 1;

	//送券用户Id
	private int ticketCustomerId = 0;
	
	//选券信息
	private Boolean choseNoTicket = false;
	
    /**
     * Starts empty; the setter keeps the caller's list instance, so later edits to that list show
     * here.
     */
    private List<Integer> selectCashList = new ArrayList<>();

    /**
     * Its accessors are named getExchangeVoList and setExchangeVoList, so getter-based JSON tools
     * such as fastjson read and write it under the key exchangeVoList, while toString labels it
     * exchangeList.
     */
    private List<MallOrderCacheInFreeVo> exchangeList = new ArrayList<>();

    private List<MallOrderCacheInCardVo> cardList = new ArrayList<>();

	//收地址ID
	private String addressId = "";
	
	//期望送货日期
	private Date deliverDate;
	
	/**
	 * Null until set, like deliverDate; Date is mutable and the getter returns the stored
	 * instance, so a caller changing it changes this object.
	 */
	private Date deliverDate2;
	
	//是否使用余额支付
	private int useAccountBalance = 1;
	
	//余额支付密码
	private String payPassword = "";
	
	//是否开通货品计划
	private int isOpenOrderPlan = -1;
	
	//支付方式，1：货到后支付，2：微信支付
	private int payType = 2;

	//小程序appId
	private String miniformId;

	//小程序报名的时候根据放入cookie的绑定码，有新包页的场景配合使用
	private String cookieBindCode;
	
	//招生版次详情ID
	private String versionDetailId;
	
	private int giftType = 0;
	
	/**
	 * Starts as an empty String, as do cacheId, bindCode, addressId, payPassword, prepayCardId and
	 * ncpBat, while miniformId, cookieBindCode and versionDetailId start null.
	 */
	private String sourceOrderNo = "";
	
	//PC版乐凯报名订单使用的预付卡Id
	private String prepayCardId = "";

	private String ncpBat = "";

	/**
	 * Boxed and null until set, like deliveryType, deliverCount, deliverPeriod, noticeType and
	 * cardBatchId, so unboxing any of them unset throws NullPointerException; scene instead starts
	 * at 0.
	 */
	private Integer chanId;

    private Integer deliveryType;

    //周期购配送次数
    private Integer deliverCount;

    //周期购配送周期
    private Integer deliverPeriod;

    private Integer noticeType;
    
    //是否混合支付方式：0 否 1 是
    private int mildCardPay = 0;

    //场景值
	private Integer scene = 0;
    
    private Integer cardBatchId;

	public String getNcpBat() {
		return ncpBat;
	}

	public void setNcpBat(String ncpBat) {
		this.ncpBat = ncpBat;
	}

	public Integer getChanId() {
		return chanId;
	}

	public void setChanId(Integer chanId) {
		this.chanId = chanId;
	}

	public String getPrepayCardId() {
		return prepayCardId;
	}

	public void setPrepayCardId(String prepayCardId) {
		this.prepayCardId = prepayCardId;
	}

	public String getSourceOrderNo() {
		return sourceOrderNo;
	}

	public void setSourceOrderNo(String sourceOrderNo) {
		this.sourceOrderNo = sourceOrderNo;
	}

	public Date getDeliverDate2() {
		return deliverDate2;
	}

	public void setDeliverDate2(Date deliverDate2) {
		this.deliverDate2 = deliverDate2;
	}

	public int getGiftType() {
		return giftType;
	}

	public void setGiftType(int giftType) {
		this.giftType = giftType;
	}

	public String getVersionDetailId() {
		return versionDetailId;
	}

	public void setVersionDetailId(String versionDetailId) {
		this.versionDetailId = versionDetailId;
	}

	public String getCookieBindCode() {
		return cookieBindCode;
	}

	public void setCookieBindCode(String cookieBindCode) {
		this.cookieBindCode = cookieBindCode;
	}

	public String getMiniformId() {
		return miniformId;
	}

	public void setMiniformId(String miniformId) {
		this.miniformId = miniformId;
	}

	public int getCacheType() {
		return cacheType;
	}

	public void setCacheType(int cacheType) {
		this.cacheType = cacheType;
	}

	public int getOrderSource() {
		return orderSource;
	}

	public void setOrderSource(int orderSource) {
		this.orderSource = orderSource;
	}

	public int getIsQuick() {
		return isQuick;
	}

	public void setIsQuick(int isQuick) {
		this.isQuick = isQuick;
	}

	public int getSpeedUp() {
		return speedUp;
	}

	public void setSpeedUp(int speedUp) {
		this.speedUp = speedUp;
	}

	public String getCacheId() {
		return cacheId;
	}

	public void setCacheId(String cacheId) {
		this.cacheId = cacheId;
	}

	public String getBindCode() {
		return bindCode;
	}

	public void setBindCode(String bindCode) {
		this.bindCode = bindCode;
	}

	public int getTicketCustomerId() {
		return ticketCustomerId;
	}

	public void setTicketCustomerId(int ticketCustomerId) {
		this.ticketCustomerId = ticketCustomerId;
	}

	/**
	 * Returns a Boolean that starts false but can be set to null, after which unboxing it in a
	 * condition throws NullPointerException.
	 */
	public Boolean getChoseNoTicket() {
		return choseNoTicket;
	}

	public void setChoseNoTicket(Boolean choseNoTicket) {
		this.choseNoTicket = choseNoTicket;
	}

	public List<Integer> getSelectCashList() {
		return selectCashList;
	}

	public void setSelectCashList(List<Integer> selectCashList) {
		this.selectCashList = selectCashList;
	}

	public String getAddressId() {
		return addressId;
	}

	public void setAddressId(String addressId) {
		this.addressId = addressId;
	}

	public Date getDeliverDate() {
		return deliverDate;
	}

	public void setDeliverDate(Date deliverDate) {
		this.deliverDate = deliverDate;
	}

	public int getUseAccountBalance() {
		return useAccountBalance;
	}

	public void setUseAccountBalance(int useAccountBalance) {
		this.useAccountBalance = useAccountBalance;
	}

	/**
	 * Returns the plain text; getter-based JSON output such as fastjson includes it as written
	 * unless HIDE_PAY_PASSWORD is passed as a filter.
	 */
	public String getPayPassword() {
		return payPassword;
	}

	public void setPayPassword(String payPassword) {
		this.payPassword = payPassword;
	}

	public int getIsOpenOrderPlan() {
		return isOpenOrderPlan;
	}

	public void setIsOpenOrderPlan(int isOpenOrderPlan) {
		this.isOpenOrderPlan = isOpenOrderPlan;
	}

	public int getPayType() {
		return payType;
	}

	public void setPayType(int payType) {
		this.payType = payType;
	}

	public int getTransportType() {
		return transportType;
	}

	public void setTransportType(int transportType) {
		this.transportType = transportType;
	}

	public int getPayJumpType() {
		return payJumpType;
	}

	public void setPayJumpType(int payJumpType) {
		this.payJumpType = payJumpType;
	}

	public int getMildCardPay() {
		return mildCardPay;
	}

	public void setMildCardPay(int mildCardPay) {
		this.mildCardPay = mildCardPay;
	}

	public Integer getScene() {
		return scene;
	}

	public void setScene(Integer scene) {
		this.scene = scene;
	}

	public Integer getCardBatchId() {
		return cardBatchId;
	}

	public void setCardBatchId(Integer cardBatchId) {
		this.cardBatchId = cardBatchId;
	}

	public List<MallOrderCacheInFreeVo> getExchangeVoList() {
		return exchangeList;
	}

	public void setExchangeVoList(List<MallOrderCacheInFreeVo> exchangeVoList) {
		this.exchangeList = exchangeVoList;
	}

	public List<MallOrderCacheInCardVo> getCardList() {
		return cardList;
	}

	public void setCardList(List<MallOrderCacheInCardVo> cardList) {
		this.cardList = cardList;
	}

	public Integer getDeliveryType() {
		return deliveryType;
	}

	public void setDeliveryType(Integer deliveryType) {
		this.deliveryType = deliveryType;
	}

	public Integer getDeliverCount() {
		return deliverCount;
	}

	public void setDeliverCount(Integer deliverCount) {
		this.deliverCount = deliverCount;
	}

	public Integer getDeliverPeriod() {
		return deliverPeriod;
	}

	public void setDeliverPeriod(Integer deliverPeriod) {
		this.deliverPeriod = deliverPeriod;
	}

	public Integer getNoticeType() {
		return noticeType;
	}

	public void setNoticeType(Integer noticeType) {
		this.noticeType = noticeType;
	}

	/**
	 * Static, so bean tools that list only instance getters do not show it as a property; it just
	 * returns the constant above.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	@Override
	public String toString() {
		// Writes the literal '***' in place of payPassword, so the password text never reaches log
		// lines built from this method; other null fields print as null and Strings appear in
		// single quotes.
		return "MallOrderCacheVo{" +
				"cacheType=" + cacheType +
				", orderSource=" + orderSource +
				", isQuick=" + isQuick +
				", speedUp=" + speedUp +
				", cacheId='" + cacheId + '\'' +
				", bindCode='" + bindCode + '\'' +
				", transportType=" + transportType +
				", payJumpType=" + payJumpType +
				", ticketCustomerId=" + ticketCustomerId +
				", selectCashList=" + selectCashList +
				", addressId='" + addressId + '\'' +
				", deliverDate=" + deliverDate +
				", deliverDate2=" + deliverDate2 +
				", useAccountBalance=" + useAccountBalance +
				", payPassword='***'" +
				", isOpenOrderPlan=" + isOpenOrderPlan +
				", payType=" + payType +
				", miniformId='" + miniformId + '\'' +
				", cookieBindCode='" + cookieBindCode + '\'' +
				", versionDetailId='" + versionDetailId + '\'' +
				", giftType=" + giftType +
				", sourceOrderNo='" + sourceOrderNo + '\'' +
				", prepayCardId='" + prepayCardId + '\'' +
				", ncpBat='" + ncpBat + '\'' +
				", deliveryType=" + deliveryType +
				", noticeType=" + noticeType +
				", ncpBat='" + ncpBat + '\'' +
				", chanId=" + chanId +
				", deliveryType=" + deliveryType +
				", noticeType=" + noticeType +
				", mildCardPay=" + mildCardPay +
				", scene=" + scene +
				", cardBatchId=" + cardBatchId +
				", exchangeList=" + exchangeList +
				", cardList=" + cardList +
				'}';
	}
}
