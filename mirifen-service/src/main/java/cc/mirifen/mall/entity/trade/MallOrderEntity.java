/*
 * Carries one order's stored values: its order and main order numbers, status, amounts, consignee
 * details and a set of timestamps. It only holds values: no setter validates input or recomputes
 * another field, so totalAmount is never derived from orderAmount and freight here. Every field is
 * an object type and starts null, so an unset value reads as null rather than 0. Unboxing a null
 * Integer into an int throws NullPointerException.
 */
package cc.mirifen.mall.entity.trade;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Mall order entity.
 */
public class MallOrderEntity implements Serializable {

    /**
     * Fixed, so serialized forms still read after fields are added or removed. Fields absent from
     * the stream come back null.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Starts null and is stored as given. Nothing here checks that it is set, non-empty or unique.
     */
    private String orderNo;
    /**
     * Stored as given. Nothing here looks it up or checks it against any other order.
     */
    private String orderMainNo;
    /**
     * A boxed code with no range check: any Integer, or null, is stored as given. Code that
     * switches on it must handle null and unknown values.
     */
    private Integer status;
    private Date deliverDate;
    private Date pickupTime;
    /**
     * The amounts are separate BigDecimal values with no scale set here, so compare them with
     * compareTo. 10.0 and 10.00 are equal by compareTo but not by equals.
     */
    private BigDecimal orderAmount;
    private String deliverName;
    private String dcId;
    private String consigneeAddr;
    private String consigneeCityname;
    private String consigneePhone;
    private String consigneeAreaname;
    private String consigneeProvincename;
    private String waybillNo;
    private Integer consigneeAreaid;
    /**
     * Not kept in step with orderAmount, freight, couponAmount or payAmount. A caller that changes
     * one of them must update the others itself.
     */
    private BigDecimal totalAmount;
    private String consigneeName;
    private String deliverId;
    private BigDecimal freight;
    private Integer evaluateStatus;
    /**
     * Like balanceAmount and couponAmount, it starts null rather than zero, unlike the zero
     * defaults in MallMainOrderVo. Code reading these amounts must check for null before doing
     * arithmetic.
     */
    private BigDecimal payAmount;
    private Integer psTimes;
    private BigDecimal balanceAmount;
    private BigDecimal couponAmount;
    /**
     * A String here, while MallOrderCacheVo holds speedUp as an int starting at -1. Moving the
     * value between them needs a conversion, and null here has no int counterpart.
     */
    private String speedUp;
    /**
     * Held apart from deliverDate, so setting one never changes the other. The same holds for
     * originPickupTime and pickupTime.
     */
    private Date originDeliverDate;
    private Date originPickupTime;
    private Integer addressType;
    /**
     * Nothing here checks that these times come in any order, or that one is set before another.
     */
    private Date cancelTime;
    private Date deleteTime;
    private Date delivedTime;
    private Date arrivedTime;
    private String consigneeHousenum;
    private Date exportTime;
    private Date completeTime;
    private Date delivingTime;
    private String addrId;
    /**
     * Boxed here, unlike the int quantity of MallMainOrderVo, so an unset value is null rather
     * than 0.
     */
    private Integer quantity;
    private String remark;
    private String consigneePostcode;
    private String deliverRequest;
    /**
     * A String, unlike deliverDate, which is a Date. Nothing here parses one into the other.
     */
    private String deliverTime;
    private String cancelReason;
    private String channelOrderdedailNo;
    private String consigneeAc;
    private String consigneeTel;
    /**
     * A boxed count that starts null, so incrementing it without a null check throws
     * NullPointerException.
     */
    private Integer exportCount;
    private Integer iceBag;
    /**
     * Stored as given. A blank string and null are different values here, so checks need to handle
     * both.
     */
    private String pickUpNo;
    private Integer pickupCount;
    private Integer soldDeptId;
    private Integer soldTypeId;
    private Integer spec;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderMainNo() {
        return orderMainNo;
    }

    public void setOrderMainNo(String orderMainNo) {
        this.orderMainNo = orderMainNo;
    }

    /**
     * Compare with equals or after a null check. == on two Integer objects compares identity, so
     * it can be false for equal codes outside the small cached range.
     */
    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * Returns the stored Date itself, as does every Date getter here, so a caller that changes it
     * changes this order. Copy it first when a separate value is needed.
     */
    public Date getDeliverDate() {
        return deliverDate;
    }

    /**
     * Keeps the caller's Date, not a copy, so later changes by the caller show up here.
     */
    public void setDeliverDate(Date deliverDate) {
        this.deliverDate = deliverDate;
    }

    public Date getPickupTime() {
        return pickupTime;
    }

    public void setPickupTime(Date pickupTime) {
        this.pickupTime = pickupTime;
    }

    public BigDecimal getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(BigDecimal orderAmount) {
        this.orderAmount = orderAmount;
    }

    public String getDeliverName() {
        return deliverName;
    }

    public void setDeliverName(String deliverName) {
        this.deliverName = deliverName;
    }

    public String getDcId() {
        return dcId;
    }

    public void setDcId(String dcId) {
        this.dcId = dcId;
    }

    public String getConsigneeAddr() {
        return consigneeAddr;
    }

    public void setConsigneeAddr(String consigneeAddr) {
        this.consigneeAddr = consigneeAddr;
    }

    public String getConsigneeCityname() {
        return consigneeCityname;
    }

    public void setConsigneeCityname(String consigneeCityname) {
        this.consigneeCityname = consigneeCityname;
    }

    public String getConsigneePhone() {
        return consigneePhone;
    }

    public void setConsigneePhone(String consigneePhone) {
        this.consigneePhone = consigneePhone;
    }

    public String getConsigneeAreaname() {
        return consigneeAreaname;
    }

    public void setConsigneeAreaname(String consigneeAreaname) {
        this.consigneeAreaname = consigneeAreaname;
    }

    public String getConsigneeProvincename() {
        return consigneeProvincename;
    }

    public void setConsigneeProvincename(String consigneeProvincename) {
        this.consigneeProvincename = consigneeProvincename;
    }

    public String getWaybillNo() {
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }

    public Integer getConsigneeAreaid() {
        return consigneeAreaid;
    }

    public void setConsigneeAreaid(Integer consigneeAreaid) {
        this.consigneeAreaid = consigneeAreaid;
    }

    /**
     * Returns null until set, and arithmetic on it then throws NullPointerException.
     */
    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getConsigneeName() {
        return consigneeName;
    }

    public void setConsigneeName(String consigneeName) {
        this.consigneeName = consigneeName;
    }

    public String getDeliverId() {
        return deliverId;
    }

    public void setDeliverId(String deliverId) {
        this.deliverId = deliverId;
    }

    public BigDecimal getFreight() {
        return freight;
    }

    /**
     * Accepts null and negative values alike, with no check.
     */
    public void setFreight(BigDecimal freight) {
        this.freight = freight;
    }

    public Integer getEvaluateStatus() {
        return evaluateStatus;
    }

    public void setEvaluateStatus(Integer evaluateStatus) {
        this.evaluateStatus = evaluateStatus;
    }

    public BigDecimal getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(BigDecimal payAmount) {
        this.payAmount = payAmount;
    }

    public Integer getPsTimes() {
        return psTimes;
    }

    public void setPsTimes(Integer psTimes) {
        this.psTimes = psTimes;
    }

    public BigDecimal getBalanceAmount() {
        return balanceAmount;
    }

    public void setBalanceAmount(BigDecimal balanceAmount) {
        this.balanceAmount = balanceAmount;
    }

    public BigDecimal getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(BigDecimal couponAmount) {
        this.couponAmount = couponAmount;
    }

    public String getSpeedUp() {
        return speedUp;
    }

    public void setSpeedUp(String speedUp) {
        this.speedUp = speedUp;
    }

    public Date getOriginDeliverDate() {
        return originDeliverDate;
    }

    public void setOriginDeliverDate(Date originDeliverDate) {
        this.originDeliverDate = originDeliverDate;
    }

    public Date getOriginPickupTime() {
        return originPickupTime;
    }

    public void setOriginPickupTime(Date originPickupTime) {
        this.originPickupTime = originPickupTime;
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

    public Date getDeleteTime() {
        return deleteTime;
    }

    public void setDeleteTime(Date deleteTime) {
        this.deleteTime = deleteTime;
    }

    public Date getDelivedTime() {
        return delivedTime;
    }

    public void setDelivedTime(Date delivedTime) {
        this.delivedTime = delivedTime;
    }

    public Date getArrivedTime() {
        return arrivedTime;
    }

    public void setArrivedTime(Date arrivedTime) {
        this.arrivedTime = arrivedTime;
    }

    public String getConsigneeHousenum() {
        return consigneeHousenum;
    }

    public void setConsigneeHousenum(String consigneeHousenum) {
        this.consigneeHousenum = consigneeHousenum;
    }

    public Date getExportTime() {
        return exportTime;
    }

    public void setExportTime(Date exportTime) {
        this.exportTime = exportTime;
    }

    public Date getCompleteTime() {
        return completeTime;
    }

    public void setCompleteTime(Date completeTime) {
        this.completeTime = completeTime;
    }

    public Date getDelivingTime() {
        return delivingTime;
    }

    public void setDelivingTime(Date delivingTime) {
        this.delivingTime = delivingTime;
    }

    public String getAddrId() {
        return addrId;
    }

    public void setAddrId(String addrId) {
        this.addrId = addrId;
    }

    /**
     * Returns the boxed value. Assigning it to an int unboxes it and throws NullPointerException
     * when unset.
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

    public String getConsigneePostcode() {
        return consigneePostcode;
    }

    public void setConsigneePostcode(String consigneePostcode) {
        this.consigneePostcode = consigneePostcode;
    }

    public String getDeliverRequest() {
        return deliverRequest;
    }

    public void setDeliverRequest(String deliverRequest) {
        this.deliverRequest = deliverRequest;
    }

    public String getDeliverTime() {
        return deliverTime;
    }

    public void setDeliverTime(String deliverTime) {
        this.deliverTime = deliverTime;
    }

    public String getCancelReason() {
        return cancelReason;
    }

    /**
     * Stored independently of cancelTime, so setting one does not set the other.
     */
    public void setCancelReason(String cancelReason) {
        this.cancelReason = cancelReason;
    }

    public String getChannelOrderdedailNo() {
        return channelOrderdedailNo;
    }

    public void setChannelOrderdedailNo(String channelOrderdedailNo) {
        this.channelOrderdedailNo = channelOrderdedailNo;
    }

    public String getConsigneeAc() {
        return consigneeAc;
    }

    public void setConsigneeAc(String consigneeAc) {
        this.consigneeAc = consigneeAc;
    }

    public String getConsigneeTel() {
        return consigneeTel;
    }

    public void setConsigneeTel(String consigneeTel) {
        this.consigneeTel = consigneeTel;
    }

    public Integer getExportCount() {
        return exportCount;
    }

    public void setExportCount(Integer exportCount) {
        this.exportCount = exportCount;
    }

    public Integer getIceBag() {
        return iceBag;
    }

    public void setIceBag(Integer iceBag) {
        this.iceBag = iceBag;
    }

    public String getPickUpNo() {
        return pickUpNo;
    }

    public void setPickUpNo(String pickUpNo) {
        this.pickUpNo = pickUpNo;
    }

    public Integer getPickupCount() {
        return pickupCount;
    }

    public void setPickupCount(Integer pickupCount) {
        this.pickupCount = pickupCount;
    }

    public Integer getSoldDeptId() {
        return soldDeptId;
    }

    public void setSoldDeptId(Integer soldDeptId) {
        this.soldDeptId = soldDeptId;
    }

    public Integer getSoldTypeId() {
        return soldTypeId;
    }

    public void setSoldTypeId(Integer soldTypeId) {
        this.soldTypeId = soldTypeId;
    }

    public Integer getSpec() {
        return spec;
    }

    /**
     * Stores the value as given with no range check, like every setter here.
     */
    public void setSpec(Integer spec) {
        this.spec = spec;
    }

}
