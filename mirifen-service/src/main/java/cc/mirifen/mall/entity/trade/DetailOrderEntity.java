/*
 * Holds one order's detail as a flat serializable bean: order and main order numbers, customer,
 * delivery and consignee data, timestamps such as pay, cancel, complete and delete times, and
 * amounts split by payment channel. Each private field has only a direct getter and setter, so the
 * class performs no arithmetic: payAmount, totalAmount and orderAmount are never derived from the
 * per-channel amounts, and keeping them consistent falls to whoever sets them. With no constructor
 * declared, a new instance starts with every field null.
 */
package cc.mirifen.mall.entity.trade;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Detail order entity.
 */
public class DetailOrderEntity implements Serializable {

    /**
     * Stays 1L through field changes, so instances serialized before a field was added still
     * deserialize, leaving the new field null.
     */
    private static final long serialVersionUID = 1L;

    private String orderNo;
    private String dcId;
    private String deliverId;
    private String orderMainNo;
    /**
     * Boxed Integer with no allowed range enforced here; any value, including null, is accepted
     * and returned as is.
     */
    private Integer status;
    private String customerId;
    private Date deliverDate;
    /**
     * Stored as an Integer rather than a boolean, so null, 0, 1 or any other number are all
     * possible states.
     */
    private Integer deliverDateFlag;
    private Integer deliverType;
    /**
     * Each per-channel amount is a separate BigDecimal; an unset channel is null, not zero, so
     * summing them with add throws NullPointerException unless nulls are first replaced by
     * BigDecimal.ZERO.
     */
    private BigDecimal aliPayAmount;
    /**
     * Timestamps are java.util.Date, which is mutable; setters keep the passed object and getters
     * return that same object, so changing it anywhere changes this order's value.
     */
    private Date arrivedTime;
    private BigDecimal balanceAmount;
    private BigDecimal balanceChargeAmount;
    private BigDecimal balanceFreeAmount;
    private BigDecimal balanceGiftAmount;
    private BigDecimal bankPayAmount;
    private BigDecimal cashAmount;
    /**
     * Nothing links this to totalAmount or payAmount; setting totalAmount to 100 and couponAmount
     * to 20 leaves payAmount at whatever was last set, not 80.
     */
    private BigDecimal couponAmount;
    private Date payTime;
    /**
     * Integer code with no enum behind it here; comparing two values with == compares Integer
     * references and can be false for equal numbers outside -128 to 127.
     */
    private Integer payType;
    private Date pickupTime;
    /**
     * Free-form String; there is no length or format check, and an empty string is stored as is,
     * distinct from null.
     */
    private String waybillNo;
    private BigDecimal wechatPayAmount;
    private Date createTime;
    private String deliverName;
    private Integer orderSource;
    /**
     * Nullable Integer; code unboxing it into an int must check for null first.
     */
    private Integer platformId;
    private Integer addressType;
    /**
     * cancelTime, completeTime and deleteTime are independent fields; the class lets all of them
     * be set at once, so no order of events is enforced.
     */
    private Date cancelTime;
    private String cashticketNo;
    private Date completeTime;
    private String consigneeAddr;
    /**
     * consigneeAreaid is numeric while the area, city and province names are Strings, and no check
     * ties the id to those names.
     */
    private Integer consigneeAreaid;
    private String consigneeAreaname;
    private String consigneeCityname;
    private String consigneeName;
    private String consigneePhone;
    private String consigneeProvincename;
    private Date deleteTime;
    private String deliverRequest;
    private Date delivingTime;
    /**
     * A BigDecimal like the other amounts; BigDecimal.equals treats 10.0 and 10.00 as different,
     * so compare with compareTo.
     */
    private BigDecimal freight;
    private Integer orderClass;
    private BigDecimal payAmount;
    /**
     * Boxed Integer that reads back null when never set.
     */
    private Integer psTimes;
    /**
     * Accepts zero, negative or null values unchanged; arithmetic such as quantity times a price
     * must handle null before unboxing.
     */
    private Integer quantity;
    private String remark;
    /**
     * A second main-order number kept separately from orderMainNo; nothing here requires the two
     * to differ or to match.
     */
    private String sourceOrderMainNo;
    private String thirdTradeNo;
    private BigDecimal totalAmount;
    /**
     * Distinct from delivingTime, arrivedTime and pickupTime; each Date is set independently and
     * none is filled automatically.
     */
    private Date delivedTime;
    private Integer evaluateStatus;
    /**
     * Like totalAmount and payAmount it is stored as given, so the three amount fields can
     * disagree without any error.
     */
    private BigDecimal orderAmount;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getDcId() {
        return dcId;
    }

    public void setDcId(String dcId) {
        this.dcId = dcId;
    }

    public String getDeliverId() {
        return deliverId;
    }

    public void setDeliverId(String deliverId) {
        this.deliverId = deliverId;
    }

    public String getOrderMainNo() {
        return orderMainNo;
    }

    public void setOrderMainNo(String orderMainNo) {
        this.orderMainNo = orderMainNo;
    }

    public Integer getStatus() {
        // Returns the boxed value directly; switch (getStatus()) throws NullPointerException when
        // status is null.
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public Date getDeliverDate() {
        return deliverDate;
    }

    public void setDeliverDate(Date deliverDate) {
        this.deliverDate = deliverDate;
    }

    public Integer getDeliverDateFlag() {
        return deliverDateFlag;
    }

    public void setDeliverDateFlag(Integer deliverDateFlag) {
        this.deliverDateFlag = deliverDateFlag;
    }

    public Integer getDeliverType() {
        return deliverType;
    }

    public void setDeliverType(Integer deliverType) {
        this.deliverType = deliverType;
    }

    public BigDecimal getAliPayAmount() {
        return aliPayAmount;
    }

    public void setAliPayAmount(BigDecimal aliPayAmount) {
        this.aliPayAmount = aliPayAmount;
    }

    public Date getArrivedTime() {
        return arrivedTime;
    }

    public void setArrivedTime(Date arrivedTime) {
        this.arrivedTime = arrivedTime;
    }

    public BigDecimal getBalanceAmount() {
        return balanceAmount;
    }

    public void setBalanceAmount(BigDecimal balanceAmount) {
        this.balanceAmount = balanceAmount;
    }

    public BigDecimal getBalanceChargeAmount() {
        return balanceChargeAmount;
    }

    public void setBalanceChargeAmount(BigDecimal balanceChargeAmount) {
        this.balanceChargeAmount = balanceChargeAmount;
    }

    public BigDecimal getBalanceFreeAmount() {
        return balanceFreeAmount;
    }

    public void setBalanceFreeAmount(BigDecimal balanceFreeAmount) {
        this.balanceFreeAmount = balanceFreeAmount;
    }

    public BigDecimal getBalanceGiftAmount() {
        return balanceGiftAmount;
    }

    public void setBalanceGiftAmount(BigDecimal balanceGiftAmount) {
        this.balanceGiftAmount = balanceGiftAmount;
    }

    public BigDecimal getBankPayAmount() {
        return bankPayAmount;
    }

    public void setBankPayAmount(BigDecimal bankPayAmount) {
        this.bankPayAmount = bankPayAmount;
    }

    public BigDecimal getCashAmount() {
        return cashAmount;
    }

    public void setCashAmount(BigDecimal cashAmount) {
        this.cashAmount = cashAmount;
    }

    public BigDecimal getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(BigDecimal couponAmount) {
        this.couponAmount = couponAmount;
    }

    public Date getPayTime() {
        return payTime;
    }

    public void setPayTime(Date payTime) {
        this.payTime = payTime;
    }

    public Integer getPayType() {
        return payType;
    }

    public void setPayType(Integer payType) {
        this.payType = payType;
    }

    public Date getPickupTime() {
        return pickupTime;
    }

    public void setPickupTime(Date pickupTime) {
        this.pickupTime = pickupTime;
    }

    public String getWaybillNo() {
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }

    public BigDecimal getWechatPayAmount() {
        return wechatPayAmount;
    }

    public void setWechatPayAmount(BigDecimal wechatPayAmount) {
        this.wechatPayAmount = wechatPayAmount;
    }

    /**
     * Returns the stored Date itself, so a caller calling setTime on the result edits this order's
     * creation time.
     */
    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getDeliverName() {
        return deliverName;
    }

    public void setDeliverName(String deliverName) {
        this.deliverName = deliverName;
    }

    public Integer getOrderSource() {
        return orderSource;
    }

    public void setOrderSource(Integer orderSource) {
        this.orderSource = orderSource;
    }

    public Integer getPlatformId() {
        return platformId;
    }

    public void setPlatformId(Integer platformId) {
        this.platformId = platformId;
    }

    public Integer getAddressType() {
        return addressType;
    }

    public void setAddressType(Integer addressType) {
        this.addressType = addressType;
    }

    public Date getCancelTime() {
        return cancelTime;
    }

    public void setCancelTime(Date cancelTime) {
        this.cancelTime = cancelTime;
    }

    public String getCashticketNo() {
        return cashticketNo;
    }

    public void setCashticketNo(String cashticketNo) {
        this.cashticketNo = cashticketNo;
    }

    public Date getCompleteTime() {
        return completeTime;
    }

    public void setCompleteTime(Date completeTime) {
        this.completeTime = completeTime;
    }

    public String getConsigneeAddr() {
        return consigneeAddr;
    }

    public void setConsigneeAddr(String consigneeAddr) {
        this.consigneeAddr = consigneeAddr;
    }

    public Integer getConsigneeAreaid() {
        return consigneeAreaid;
    }

    public void setConsigneeAreaid(Integer consigneeAreaid) {
        this.consigneeAreaid = consigneeAreaid;
    }

    public String getConsigneeAreaname() {
        return consigneeAreaname;
    }

    public void setConsigneeAreaname(String consigneeAreaname) {
        this.consigneeAreaname = consigneeAreaname;
    }

    public String getConsigneeCityname() {
        return consigneeCityname;
    }

    public void setConsigneeCityname(String consigneeCityname) {
        this.consigneeCityname = consigneeCityname;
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

    public String getConsigneeProvincename() {
        return consigneeProvincename;
    }

    public void setConsigneeProvincename(String consigneeProvincename) {
        this.consigneeProvincename = consigneeProvincename;
    }

    public Date getDeleteTime() {
        return deleteTime;
    }

    public void setDeleteTime(Date deleteTime) {
        this.deleteTime = deleteTime;
    }

    public String getDeliverRequest() {
        return deliverRequest;
    }

    public void setDeliverRequest(String deliverRequest) {
        this.deliverRequest = deliverRequest;
    }

    public Date getDelivingTime() {
        return delivingTime;
    }

    public void setDelivingTime(Date delivingTime) {
        this.delivingTime = delivingTime;
    }

    public BigDecimal getFreight() {
        return freight;
    }

    public void setFreight(BigDecimal freight) {
        this.freight = freight;
    }

    public Integer getOrderClass() {
        return orderClass;
    }

    public void setOrderClass(Integer orderClass) {
        this.orderClass = orderClass;
    }

    public BigDecimal getPayAmount() {
        return payAmount;
    }

    /**
     * Overwrites only payAmount; per-channel amounts such as wechatPayAmount and aliPayAmount are
     * left untouched.
     */
    public void setPayAmount(BigDecimal payAmount) {
        this.payAmount = payAmount;
    }

    public Integer getPsTimes() {
        return psTimes;
    }

    public void setPsTimes(Integer psTimes) {
        this.psTimes = psTimes;
    }

    /**
     * Returns null when unset; assigning the result to an int unboxes it and throws
     * NullPointerException in that case.
     */
    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSourceOrderMainNo() {
        return sourceOrderMainNo;
    }

    public void setSourceOrderMainNo(String sourceOrderMainNo) {
        this.sourceOrderMainNo = sourceOrderMainNo;
    }

    public String getThirdTradeNo() {
        return thirdTradeNo;
    }

    public void setThirdTradeNo(String thirdTradeNo) {
        this.thirdTradeNo = thirdTradeNo;
    }

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }

    public Date getDelivedTime() {
        return delivedTime;
    }

    public void setDelivedTime(Date delivedTime) {
        this.delivedTime = delivedTime;
    }

    public Integer getEvaluateStatus() {
        return evaluateStatus;
    }

    public void setEvaluateStatus(Integer evaluateStatus) {
        this.evaluateStatus = evaluateStatus;
    }

    public BigDecimal getOrderAmount() {
        return orderAmount;
    }

    /**
     * Accepts null, which clears the amount; a later getOrderAmount then returns null rather than
     * zero.
     */
    public void setOrderAmount(BigDecimal orderAmount) {
        this.orderAmount = orderAmount;
    }

}
