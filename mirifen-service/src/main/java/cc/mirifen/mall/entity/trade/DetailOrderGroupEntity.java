/*
 * Holds group data (orderGroupId, groupId, groupName, groupType) together with order numbers,
 * product id, name and bar code, prices, quantity, status and amounts split by payment channel.
 * Getters and setters read and write the private fields directly, so no amount is computed from
 * another and nothing keeps unitPrice, quantity and totalAmount consistent.
 */
package cc.mirifen.mall.entity.trade;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Detail order group entity.
 */
public class DetailOrderGroupEntity implements Serializable {

    /**
     * Fixed at 1L so serialized instances stay readable after fields change; fields missing from a
     * stream deserialize as null.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Declared alongside balanceChargeAmount, balanceFreeAmount and balanceGiftAmount, but nothing
     * here makes it their sum; values of 10, 5 and 3 may sit beside a balanceAmount of 0.
     */
    private BigDecimal balanceAmount;
    private BigDecimal wechatPayAmount;
    private String orderGroupId;
    private BigDecimal payAmount;
    /**
     * Unlike the order and product beans in this package, this one carries prepayAmount; it
     * defaults to null like every other amount.
     */
    private BigDecimal prepayAmount;
    /**
     * Integer code with no range check; comparing two values with == is reference comparison and
     * may fail for equal numbers above 127.
     */
    private Integer groupType;
    private BigDecimal couponAmount;
    private String groupId;
    private String orderMainNo;
    /**
     * Kept separately from unitPrice; the class never compares them, so a unitPrice above
     * originPrice is accepted.
     */
    private BigDecimal originPrice;
    private String groupName;
    private String orderNo;
    private String productId;
    private BigDecimal aliPayAmount;
    private BigDecimal balanceChargeAmount;
    private BigDecimal balanceFreeAmount;
    private BigDecimal balanceGiftAmount;
    private BigDecimal bankPayAmount;
    private String barCode;
    private BigDecimal cashAmount;
    private BigDecimal freight;
    /**
     * An Integer, not a boolean, so callers must decide how null and values other than 0 or 1 are
     * treated.
     */
    private Integer isGift;
    private Integer payType;
    private String productName;
    /**
     * Nothing multiplies this by unitPrice; with quantity 3 and unitPrice 2.50, totalAmount still
     * holds whatever was set, not 7.50.
     */
    private Integer quantity;
    private BigDecimal orderAmount;
    private Integer status;
    private BigDecimal totalAmount;
    /**
     * Compare prices with compareTo: 2.5 and 2.50 are unequal under BigDecimal.equals because
     * their scales differ.
     */
    private BigDecimal unitPrice;

    public BigDecimal getBalanceAmount() {
        return balanceAmount;
    }

    public void setBalanceAmount(BigDecimal balanceAmount) {
        this.balanceAmount = balanceAmount;
    }

    public BigDecimal getWechatPayAmount() {
        return wechatPayAmount;
    }

    public void setWechatPayAmount(BigDecimal wechatPayAmount) {
        this.wechatPayAmount = wechatPayAmount;
    }

    public String getOrderGroupId() {
        return orderGroupId;
    }

    public void setOrderGroupId(String orderGroupId) {
        this.orderGroupId = orderGroupId;
    }

    /**
     * Returns the stored reference or null; BigDecimal is immutable, so callers cannot alter the
     * stored value through it.
     */
    public BigDecimal getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(BigDecimal payAmount) {
        this.payAmount = payAmount;
    }

    public BigDecimal getPrepayAmount() {
        return prepayAmount;
    }

    public void setPrepayAmount(BigDecimal prepayAmount) {
        this.prepayAmount = prepayAmount;
    }

    public Integer getGroupType() {
        return groupType;
    }

    public void setGroupType(Integer groupType) {
        this.groupType = groupType;
    }

    public BigDecimal getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(BigDecimal couponAmount) {
        this.couponAmount = couponAmount;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getOrderMainNo() {
        return orderMainNo;
    }

    public void setOrderMainNo(String orderMainNo) {
        this.orderMainNo = orderMainNo;
    }

    public BigDecimal getOriginPrice() {
        return originPrice;
    }

    public void setOriginPrice(BigDecimal originPrice) {
        this.originPrice = originPrice;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getOrderNo() {
        return orderNo;
    }

    /**
     * Stored as given; no check that it belongs to the order named by orderMainNo.
     */
    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public BigDecimal getAliPayAmount() {
        return aliPayAmount;
    }

    public void setAliPayAmount(BigDecimal aliPayAmount) {
        this.aliPayAmount = aliPayAmount;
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

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public BigDecimal getCashAmount() {
        return cashAmount;
    }

    public void setCashAmount(BigDecimal cashAmount) {
        this.cashAmount = cashAmount;
    }

    public BigDecimal getFreight() {
        return freight;
    }

    public void setFreight(BigDecimal freight) {
        this.freight = freight;
    }

    /**
     * Returns the boxed value; if (getIsGift() == 1) unboxes it and throws NullPointerException
     * when unset.
     */
    public Integer getIsGift() {
        return isGift;
    }

    public void setIsGift(Integer isGift) {
        this.isGift = isGift;
    }

    public Integer getPayType() {
        return payType;
    }

    public void setPayType(Integer payType) {
        this.payType = payType;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public BigDecimal getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(BigDecimal orderAmount) {
        this.orderAmount = orderAmount;
    }

    public Integer getStatus() {
        return status;
    }

    /**
     * Stores any Integer, including null, with no transition check against the current status.
     */
    public void setStatus(Integer status) {
        this.status = status;
    }

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }

    public BigDecimal getUnitPrice() {
        return unitPrice;
    }

    /**
     * Replaces only unitPrice; totalAmount and orderAmount keep their old values until set
     * separately.
     */
    public void setUnitPrice(BigDecimal unitPrice) {
        this.unitPrice = unitPrice;
    }

}
