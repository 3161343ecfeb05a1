/*
 * Holds one sub-order as a mutable, serializable bean. It carries identifiers, buyer and consignee
 * text, type and status codes, a run of timestamps, money amounts and two child lists. Values
 * enter only through setters and leave only through getters. No method computes, validates or
 * cross-checks anything, so each field is null until set and keeps whatever the caller last
 * stored. The WxOrderProductVO list links this class to its product rows, which repeat fields such
 * as externalOrderNo and storeId, but nothing here keeps those copies in step with the parent's
 * values.
 */
package cc.mirifen.omsv2.entity.order.third.weixin;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * WeChat mall sub-order synced with the oms service.
 */
public class WxOrderEntityVO implements Serializable {
    /**
     * Fixed stream version for Java serialization. Changing it makes streams written earlier fail
     * to read back, with InvalidClassException. Adding or removing fields under the same value
     * still reads, and fields absent from an older stream come back null.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Identifier fields are plain strings with no format check. Null and an empty string are
     * distinct states, and nothing here relates orderMainNo, externalMainOrderNo and
     * sourceOrderMainNo to one another.
     */
    private String externalOrderNo;
    /**
     * The class does not override equals or hashCode. Two instances with identical order numbers
     * are therefore unequal, and they count as separate keys in a HashSet or HashMap.
     */
    private String orderMainNo;
    private String externalMainOrderNo;
    private String sourceOrderMainNo;
    private String shopId;
    private String buyerId;
    private String buyerNickname;
    /**
     * The Date fields hold mutable objects by reference. Setters store the caller's instance and
     * getters return that same instance, so calling setTime on either side changes the value
     * stored here.
     */
    private Date createdTime;
    private Date externalCreateTime;
    private Date payTime;
    private String consigneeName;
    private String consigneeMobile;
    private String consigneeProvince;
    private String consigneeCity;
    private String consigneeArea;
    private String consigneeAreaid;
    private String consigneeAddress;
    private String consigneeRemark;
    /**
     * Type, status and source codes are boxed Integers, so an unset code is null rather than 0.
     * Assigning one to an int, or comparing it with == against an int literal, unboxes it and
     * throws NullPointerException when it is null.
     */
    private Integer addressType;
    private String remark;
    private String externalOrderStatus;
    private Integer evaluateStatus;
    private Integer orderType;
    private Integer orderSonType;
    private Integer orderClass;
    private Integer orderSource;
    private Integer orderCreateMethod;
    private Integer orderIsCw;
    /**
     * The underscore carries through to getPlatform_type and setPlatform_type, so bean
     * introspection reports the property as platform_type. Renaming the field or its accessors
     * changes that property name for any code that maps properties by name.
     */
    private Integer platform_type;
    private Integer psTims;
    /**
     * A single integer for the whole sub-order. Nothing sums it from the product rows, so it can
     * disagree with the productNum values in wxOrderProductVOList.
     */
    private Integer quantity;
    private String storeId;
    private String logisticsId;
    private String logisticsName;
    private String logisticsNo;
    /**
     * Each lifecycle timestamp is set on its own, and nothing enforces an order among them. For
     * example, completeTime may be filled while deliveryTime is still null, or cancelTime may sit
     * alongside deliverdTime.
     */
    private Date deliveryTime;
    private Date pickupTime;
    private Date cancelTime;
    private Date delivingTime;
    private Date deliverdTime;
    private Date arrivedTime;
    private Date completeTime;
    private Date deleteTime;
    private String thirdTradeNo;
    private String cashticketNo;
    private Integer payType;
    /**
     * Money is held as BigDecimal, whose equals also compares scale. 10.0 and 10.00 are unequal
     * under equals but return 0 from compareTo, so amount checks need compareTo. No method derives
     * one amount from another, and nothing checks that the per-channel amounts below add up to
     * payAmount.
     */
    private BigDecimal orderAmount;
    private BigDecimal payAmount;
    private BigDecimal postAmount;
    private BigDecimal cashAmount;
    private BigDecimal payWechatPerAmount;
    private BigDecimal payAlipayPerAmount;
    private BigDecimal payUnionpayPerAmount;
    private BigDecimal payCouponPerAmount;
    private BigDecimal payBalancePerAmount;
    private BigDecimal payBalanceChargePerAmount;
    private BigDecimal payBalanceFreePerAmount;
    private BigDecimal payBalanceGiftPerAmount;
    /**
     * Both lists are stored and returned as the same objects, not copies. Items added through a
     * getter land in this order, and a caller that keeps changing the list it passed to a setter
     * changes this order too. An unset list is null, not empty, so a loop over it needs a null
     * check first.
     */
    private List<WxOrderDetailVO> wxOrderDetailVOList;
    private List<WxOrderProductVO> wxOrderProductVOList;

    /**
     * Every accessor is a bare field read or write with no side effects. Call order does not
     * matter, and a second setter call simply overwrites the first value.
     */
    public String getExternalOrderNo() {
        return externalOrderNo;
    }

    public void setExternalOrderNo(String externalOrderNo) {
        this.externalOrderNo = externalOrderNo;
    }

    public String getOrderMainNo() {
        return orderMainNo;
    }

    public void setOrderMainNo(String orderMainNo) {
        this.orderMainNo = orderMainNo;
    }

    public String getExternalMainOrderNo() {
        return externalMainOrderNo;
    }

    public void setExternalMainOrderNo(String externalMainOrderNo) {
        this.externalMainOrderNo = externalMainOrderNo;
    }

    public String getSourceOrderMainNo() {
        return sourceOrderMainNo;
    }

    public void setSourceOrderMainNo(String sourceOrderMainNo) {
        this.sourceOrderMainNo = sourceOrderMainNo;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getBuyerId() {
        return buyerId;
    }

    public void setBuyerId(String buyerId) {
        this.buyerId = buyerId;
    }

    public String getBuyerNickname() {
        return buyerNickname;
    }

    public void setBuyerNickname(String buyerNickname) {
        this.buyerNickname = buyerNickname;
    }

    public Date getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(Date createdTime) {
        this.createdTime = createdTime;
    }

    public Date getExternalCreateTime() {
        return externalCreateTime;
    }

    public void setExternalCreateTime(Date externalCreateTime) {
        this.externalCreateTime = externalCreateTime;
    }

    public Date getPayTime() {
        return payTime;
    }

    public void setPayTime(Date payTime) {
        this.payTime = payTime;
    }

    public String getConsigneeName() {
        return consigneeName;
    }

    public void setConsigneeName(String consigneeName) {
        this.consigneeName = consigneeName;
    }

    public String getConsigneeMobile() {
        return consigneeMobile;
    }

    public void setConsigneeMobile(String consigneeMobile) {
        this.consigneeMobile = consigneeMobile;
    }

    public String getConsigneeProvince() {
        return consigneeProvince;
    }

    public void setConsigneeProvince(String consigneeProvince) {
        this.consigneeProvince = consigneeProvince;
    }

    public String getConsigneeCity() {
        return consigneeCity;
    }

    public void setConsigneeCity(String consigneeCity) {
        this.consigneeCity = consigneeCity;
    }

    public String getConsigneeArea() {
        return consigneeArea;
    }

    public void setConsigneeArea(String consigneeArea) {
        this.consigneeArea = consigneeArea;
    }

    public String getConsigneeAreaid() {
        return consigneeAreaid;
    }

    public void setConsigneeAreaid(String consigneeAreaid) {
        this.consigneeAreaid = consigneeAreaid;
    }

    public String getConsigneeAddress() {
        return consigneeAddress;
    }

    public void setConsigneeAddress(String consigneeAddress) {
        this.consigneeAddress = consigneeAddress;
    }

    public String getConsigneeRemark() {
        return consigneeRemark;
    }

    public void setConsigneeRemark(String consigneeRemark) {
        this.consigneeRemark = consigneeRemark;
    }

    public Integer getAddressType() {
        return addressType;
    }

    public void setAddressType(Integer addressType) {
        this.addressType = addressType;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getExternalOrderStatus() {
        return externalOrderStatus;
    }

    public void setExternalOrderStatus(String externalOrderStatus) {
        this.externalOrderStatus = externalOrderStatus;
    }

    public Integer getEvaluateStatus() {
        return evaluateStatus;
    }

    public void setEvaluateStatus(Integer evaluateStatus) {
        this.evaluateStatus = evaluateStatus;
    }

    public Integer getOrderType() {
        return orderType;
    }

    public void setOrderType(Integer orderType) {
        this.orderType = orderType;
    }

    public Integer getOrderSonType() {
        return orderSonType;
    }

    public void setOrderSonType(Integer orderSonType) {
        this.orderSonType = orderSonType;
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

    public Integer getOrderCreateMethod() {
        return orderCreateMethod;
    }

    public void setOrderCreateMethod(Integer orderCreateMethod) {
        this.orderCreateMethod = orderCreateMethod;
    }

    public Integer getOrderIsCw() {
        return orderIsCw;
    }

    public void setOrderIsCw(Integer orderIsCw) {
        this.orderIsCw = orderIsCw;
    }

    /**
     * Returns the stored code as is; null if setPlatform_type was never called.
     */
    public Integer getPlatform_type() {
        return platform_type;
    }

    public void setPlatform_type(Integer platform_type) {
        this.platform_type = platform_type;
    }

    public Integer getPsTims() {
        return psTims;
    }

    public void setPsTims(Integer psTims) {
        this.psTims = psTims;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getLogisticsId() {
        return logisticsId;
    }

    public void setLogisticsId(String logisticsId) {
        this.logisticsId = logisticsId;
    }

    public String getLogisticsName() {
        return logisticsName;
    }

    public void setLogisticsName(String logisticsName) {
        this.logisticsName = logisticsName;
    }

    public String getLogisticsNo() {
        return logisticsNo;
    }

    public void setLogisticsNo(String logisticsNo) {
        this.logisticsNo = logisticsNo;
    }

    public Date getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(Date deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public Date getPickupTime() {
        return pickupTime;
    }

    public void setPickupTime(Date pickupTime) {
        this.pickupTime = pickupTime;
    }

    public Date getCancelTime() {
        return cancelTime;
    }

    public void setCancelTime(Date cancelTime) {
        this.cancelTime = cancelTime;
    }

    public Date getDelivingTime() {
        return delivingTime;
    }

    public void setDelivingTime(Date delivingTime) {
        this.delivingTime = delivingTime;
    }

    public Date getDeliverdTime() {
        return deliverdTime;
    }

    public void setDeliverdTime(Date deliverdTime) {
        this.deliverdTime = deliverdTime;
    }

    public Date getArrivedTime() {
        return arrivedTime;
    }

    public void setArrivedTime(Date arrivedTime) {
        this.arrivedTime = arrivedTime;
    }

    public Date getCompleteTime() {
        return completeTime;
    }

    public void setCompleteTime(Date completeTime) {
        this.completeTime = completeTime;
    }

    public Date getDeleteTime() {
        return deleteTime;
    }

    public void setDeleteTime(Date deleteTime) {
        this.deleteTime = deleteTime;
    }

    public String getThirdTradeNo() {
        return thirdTradeNo;
    }

    public void setThirdTradeNo(String thirdTradeNo) {
        this.thirdTradeNo = thirdTradeNo;
    }

    public String getCashticketNo() {
        return cashticketNo;
    }

    public void setCashticketNo(String cashticketNo) {
        this.cashticketNo = cashticketNo;
    }

    public Integer getPayType() {
        return payType;
    }

    public void setPayType(Integer payType) {
        this.payType = payType;
    }

    /**
     * BigDecimal is immutable, so a caller holding the returned amount cannot alter the stored
     * one; only setOrderAmount can replace it.
     */
    public BigDecimal getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(BigDecimal orderAmount) {
        this.orderAmount = orderAmount;
    }

    public BigDecimal getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(BigDecimal payAmount) {
        this.payAmount = payAmount;
    }

    public BigDecimal getPostAmount() {
        return postAmount;
    }

    public void setPostAmount(BigDecimal postAmount) {
        this.postAmount = postAmount;
    }

    public BigDecimal getCashAmount() {
        return cashAmount;
    }

    public void setCashAmount(BigDecimal cashAmount) {
        this.cashAmount = cashAmount;
    }

    public BigDecimal getPayWechatPerAmount() {
        return payWechatPerAmount;
    }

    public void setPayWechatPerAmount(BigDecimal payWechatPerAmount) {
        this.payWechatPerAmount = payWechatPerAmount;
    }

    public BigDecimal getPayAlipayPerAmount() {
        return payAlipayPerAmount;
    }

    public void setPayAlipayPerAmount(BigDecimal payAlipayPerAmount) {
        this.payAlipayPerAmount = payAlipayPerAmount;
    }

    public BigDecimal getPayUnionpayPerAmount() {
        return payUnionpayPerAmount;
    }

    public void setPayUnionpayPerAmount(BigDecimal payUnionpayPerAmount) {
        this.payUnionpayPerAmount = payUnionpayPerAmount;
    }

    public BigDecimal getPayCouponPerAmount() {
        return payCouponPerAmount;
    }

    public void setPayCouponPerAmount(BigDecimal payCouponPerAmount) {
        this.payCouponPerAmount = payCouponPerAmount;
    }

    public BigDecimal getPayBalancePerAmount() {
        return payBalancePerAmount;
    }

    public void setPayBalancePerAmount(BigDecimal payBalancePerAmount) {
        this.payBalancePerAmount = payBalancePerAmount;
    }

    public BigDecimal getPayBalanceChargePerAmount() {
        return payBalanceChargePerAmount;
    }

    public void setPayBalanceChargePerAmount(BigDecimal payBalanceChargePerAmount) {
        this.payBalanceChargePerAmount = payBalanceChargePerAmount;
    }

    public BigDecimal getPayBalanceFreePerAmount() {
        return payBalanceFreePerAmount;
    }

    public void setPayBalanceFreePerAmount(BigDecimal payBalanceFreePerAmount) {
        this.payBalanceFreePerAmount = payBalanceFreePerAmount;
    }

    public BigDecimal getPayBalanceGiftPerAmount() {
        return payBalanceGiftPerAmount;
    }

    public void setPayBalanceGiftPerAmount(BigDecimal payBalanceGiftPerAmount) {
        this.payBalanceGiftPerAmount = payBalanceGiftPerAmount;
    }

    /**
     * Returns the stored detail list itself, or null if it was never set.
     */
    public List<WxOrderDetailVO> getWxOrderDetailVOList() {
        return wxOrderDetailVOList;
    }

    public void setWxOrderDetailVOList(List<WxOrderDetailVO> wxOrderDetailVOList) {
        this.wxOrderDetailVOList = wxOrderDetailVOList;
    }

    public List<WxOrderProductVO> getWxOrderProductVOList() {
        return wxOrderProductVOList;
    }

    /**
     * Stores null, an empty list or a list with duplicate rows exactly as given, since no entry is
     * inspected.
     */
    public void setWxOrderProductVOList(List<WxOrderProductVO> wxOrderProductVOList) {
        this.wxOrderProductVOList = wxOrderProductVOList;
    }
}
