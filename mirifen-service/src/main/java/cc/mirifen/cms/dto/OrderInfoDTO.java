/*
 * Holds one sub-order as flat properties: keys, consignee and address, dates and status codes,
 * order-level amounts, invoice and remark text, delivery data, and a breakdown of amounts by
 * payment kind. Every field starts null, and each getter returns exactly what its setter stored,
 * with no parsing, rounding or validation. Money values are Strings rather than BigDecimal, so no
 * arithmetic happens here and their format is set by whoever fills the object. OrderDTO holds one
 * of these next to the product lines of the same sub-order.
 */
package cc.mirifen.cms.dto;

import java.io.Serializable;
import java.util.Date;

/**
 * One sub-order in the order export. Amounts are strings with 6 decimals.
 */
public class OrderInfoDTO implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Both keys are stored independently; nothing here ties orderNo to orderMainNo.
     */
    private String orderMainNo;
    private String orderNo;
    /**
     * The consignee fields are free Strings, postcode included, so leading zeros and non-numeric
     * values are kept as given.
     */
    private String consigneeName;
    private String consigneePhone;
    private String consigneeProvinceName;
    private String consigneeCityName;
    private String consigneeAreaName;
    private String consigneeAddr;
    private String consigneePostcode;
    /**
     * pickupDate is a String, not a Date like createTime and payTime, so its format is set by the
     * writer and serializer date settings do not apply to it.
     */
    private String pickupDate;
    /**
     * status is a boxed Integer, so null means unset; its codes are not defined in this class.
     */
    private Integer status;
    /**
     * createTime and payTime hold Date references; payTime stays null if it is never set.
     */
    private Date createTime;
    private Date payTime;
    /**
     * These four amounts are Strings, so comparing or adding them needs parsing into a numeric
     * type first; plain string order is wrong, for example "10.000000" sorts before "9.000000".
     */
    private String totalAmount;
    private String orderAmount;
    private String payAmount;
    private String freight;
    private String kefuRemark;
    /**
     * channelId and customerId are Strings, so numeric ids are carried as text.
     */
    private String channelId;
    private String customerId;
    /**
     * The four invoice fields are all Strings, invoiceFlag included, so a flag value is compared
     * as text, not as a boolean or number.
     */
    private String invoiceFlag;
    private String invoiceTitle;
    private String invoiceContent;
    private String invoiceType;
    private String remark;
    /**
     * buyFlag is a String, like invoiceFlag.
     */
    private String buyFlag;
    /**
     * deliverCount, psTime, orderClass, orderSource and dcId are boxed Integers, so each can be
     * null when not filled.
     */
    private Integer deliverCount;
    private Integer psTime;
    /**
     * orderClass and orderSource are Integers here, while MallOrderRequestParam filters on them as
     * Strings.
     */
    private Integer orderClass;
    private Integer orderSource;
    private Integer dcId;
    /**
     * deliverName and waybillNo are plain Strings, and this class does not link them to each
     * other.
     */
    private String deliverName;
    private String waybillNo;
    /**
     * thirdTradeNo is a String, so a trade number of any format fits.
     */
    private String thirdTradeNo;
    /**
     * The per-payment amounts from wechatAmount through cashAmount are Strings like the order
     * amounts; this class does not check that they add up to payAmount.
     */
    private String wechatAmount;
    private String alipayAmount;
    private String couponAmount;
    private String balanceAmount;
    /**
     * The balance amount and its four parts are separate fields; none is computed from the others
     * here.
     */
    private String balanceChargeAmount;
    private String balanceFreeAmount;
    private String balanceGiftAmount;
    private String balanceCardPlanAmount;
    private String unionpayAmount;
    private String giftChangeAmount;
    private String cashAmount;
    /**
     * cashticketNo is a single String field, not a list.
     */
    private String cashticketNo;

    public String getOrderMainNo() {
        return orderMainNo;
    }

    public void setOrderMainNo(String orderMainNo) {
        this.orderMainNo = orderMainNo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getConsigneeName() {
        return consigneeName;
    }

    public void setConsigneeName(String consigneeName) {
        this.consigneeName = consigneeName;
    }

    public String getConsigneePhone() {
        return consigneePhone;
    }

    public void setConsigneePhone(String consigneePhone) {
        this.consigneePhone = consigneePhone;
    }

    public String getConsigneeProvinceName() {
        return consigneeProvinceName;
    }

    public void setConsigneeProvinceName(String consigneeProvinceName) {
        this.consigneeProvinceName = consigneeProvinceName;
    }

    public String getConsigneeCityName() {
        return consigneeCityName;
    }

    public void setConsigneeCityName(String consigneeCityName) {
        this.consigneeCityName = consigneeCityName;
    }

    public String getConsigneeAreaName() {
        return consigneeAreaName;
    }

    public void setConsigneeAreaName(String consigneeAreaName) {
        this.consigneeAreaName = consigneeAreaName;
    }

    public String getConsigneeAddr() {
        return consigneeAddr;
    }

    public void setConsigneeAddr(String consigneeAddr) {
        this.consigneeAddr = consigneeAddr;
    }

    public String getConsigneePostcode() {
        return consigneePostcode;
    }

    public void setConsigneePostcode(String consigneePostcode) {
        this.consigneePostcode = consigneePostcode;
    }

    public String getPickupDate() {
        return pickupDate;
    }

    /**
     * setPickupDate stores the text unchanged, without parsing it as a date.
     */
    public void setPickupDate(String pickupDate) {
        this.pickupDate = pickupDate;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Date getCreateTime() {
        return createTime;
    }

    /**
     * setCreateTime keeps the caller's Date object instead of a copy, so later changes to that
     * Date show up here.
     */
    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    /**
     * getPayTime returns the stored Date itself, so changing it changes the value held by this
     * object.
     */
    public Date getPayTime() {
        return payTime;
    }

    public void setPayTime(Date payTime) {
        this.payTime = payTime;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    /**
     * The amount setters store the string as passed, so "12.5" stays "12.5" and is not padded to
     * six decimals here.
     */
    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public String getFreight() {
        return freight;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public String getKefuRemark() {
        return kefuRemark;
    }

    public void setKefuRemark(String kefuRemark) {
        this.kefuRemark = kefuRemark;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getInvoiceFlag() {
        return invoiceFlag;
    }

    /**
     * setInvoiceFlag accepts any String and does not check it against a set of flag values.
     */
    public void setInvoiceFlag(String invoiceFlag) {
        this.invoiceFlag = invoiceFlag;
    }

    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    public void setInvoiceTitle(String invoiceTitle) {
        this.invoiceTitle = invoiceTitle;
    }

    public String getInvoiceContent() {
        return invoiceContent;
    }

    public void setInvoiceContent(String invoiceContent) {
        this.invoiceContent = invoiceContent;
    }

    public String getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(String invoiceType) {
        this.invoiceType = invoiceType;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getBuyFlag() {
        return buyFlag;
    }

    public void setBuyFlag(String buyFlag) {
        this.buyFlag = buyFlag;
    }

    public Integer getDeliverCount() {
        return deliverCount;
    }

    public void setDeliverCount(Integer deliverCount) {
        this.deliverCount = deliverCount;
    }

    public Integer getPsTime() {
        return psTime;
    }

    public void setPsTime(Integer psTime) {
        this.psTime = psTime;
    }

    public Integer getOrderClass() {
        return orderClass;
    }

    public void setOrderClass(Integer orderClass) {
        this.orderClass = orderClass;
    }

    public Integer getOrderSource() {
        return orderSource;
    }

    public void setOrderSource(Integer orderSource) {
        this.orderSource = orderSource;
    }

    public Integer getDcId() {
        return dcId;
    }

    public void setDcId(Integer dcId) {
        this.dcId = dcId;
    }

    public String getDeliverName() {
        return deliverName;
    }

    public void setDeliverName(String deliverName) {
        this.deliverName = deliverName;
    }

    public String getWaybillNo() {
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }

    public String getThirdTradeNo() {
        return thirdTradeNo;
    }

    public void setThirdTradeNo(String thirdTradeNo) {
        this.thirdTradeNo = thirdTradeNo;
    }

    public String getWechatAmount() {
        return wechatAmount;
    }

    public void setWechatAmount(String wechatAmount) {
        this.wechatAmount = wechatAmount;
    }

    public String getAlipayAmount() {
        return alipayAmount;
    }

    public void setAlipayAmount(String alipayAmount) {
        this.alipayAmount = alipayAmount;
    }

    public String getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(String couponAmount) {
        this.couponAmount = couponAmount;
    }

    public String getBalanceAmount() {
        return balanceAmount;
    }

    public void setBalanceAmount(String balanceAmount) {
        this.balanceAmount = balanceAmount;
    }

    public String getBalanceChargeAmount() {
        return balanceChargeAmount;
    }

    public void setBalanceChargeAmount(String balanceChargeAmount) {
        this.balanceChargeAmount = balanceChargeAmount;
    }

    public String getBalanceFreeAmount() {
        return balanceFreeAmount;
    }

    public void setBalanceFreeAmount(String balanceFreeAmount) {
        this.balanceFreeAmount = balanceFreeAmount;
    }

    public String getBalanceGiftAmount() {
        return balanceGiftAmount;
    }

    public void setBalanceGiftAmount(String balanceGiftAmount) {
        this.balanceGiftAmount = balanceGiftAmount;
    }

    public String getBalanceCardPlanAmount() {
        return balanceCardPlanAmount;
    }

    public void setBalanceCardPlanAmount(String balanceCardPlanAmount) {
        this.balanceCardPlanAmount = balanceCardPlanAmount;
    }

    public String getUnionpayAmount() {
        return unionpayAmount;
    }

    public void setUnionpayAmount(String unionpayAmount) {
        this.unionpayAmount = unionpayAmount;
    }

    public String getGiftChangeAmount() {
        return giftChangeAmount;
    }

    public void setGiftChangeAmount(String giftChangeAmount) {
        this.giftChangeAmount = giftChangeAmount;
    }

    public String getCashAmount() {
        return cashAmount;
    }

    public void setCashAmount(String cashAmount) {
        this.cashAmount = cashAmount;
    }

    public String getCashticketNo() {
        return cashticketNo;
    }

    /**
     * Like the other setters, this overwrites the field with no null check, so passing null clears
     * cashticketNo.
     */
    public void setCashticketNo(String cashticketNo) {
        this.cashticketNo = cashticketNo;
    }
}
