/*
 * Holds product line data keyed by orderProductId, with orderGroupId and groupId, order numbers,
 * product id, name and bar code, prices, quantity, status and per-channel payment amounts.
 * Accessors only read and assign fields, so no total, discount or split is calculated here and
 * callers must keep the amounts consistent. Its fields match DetailOrderGroupEntity's except that
 * orderProductId stands where that class has prepayAmount.
 */
package cc.mirifen.mall.entity.trade;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Detail order product entity.
 */
public class DetailOrderProductEntity implements Serializable {

    /**
     * Kept at 1L so adding or removing fields does not break deserializing older streams; absent
     * fields come back null.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Plain String with no check that it matches any group's id; null and empty are both accepted.
     */
    private String orderGroupId;
    /**
     * Independent of unitPrice and couponAmount: originPrice 12.00 with couponAmount 2.00 does not
     * make unitPrice 10.00 unless a caller sets it.
     */
    private BigDecimal originPrice;
    private BigDecimal payAmount;
    private BigDecimal couponAmount;
    private String groupId;
    private String groupName;
    private Integer groupType;
    private String orderNo;
    private BigDecimal aliPayAmount;
    /**
     * Sits beside the charge, free and gift balance parts, but no code sums them; each may be null
     * on its own.
     */
    private BigDecimal balanceAmount;
    private BigDecimal balanceChargeAmount;
    private BigDecimal balanceFreeAmount;
    private BigDecimal balanceGiftAmount;
    private BigDecimal bankPayAmount;
    private String barCode;
    private BigDecimal cashAmount;
    private BigDecimal freight;
    /**
     * Integer, so besides 0 and 1 it may hold null or other numbers; check for null before
     * unboxing.
     */
    private Integer isGift;
    private String orderMainNo;
    /**
     * The one field this bean has that DetailOrderGroupEntity lacks; nothing generates it, so it
     * stays null until setOrderProductId is called.
     */
    private String orderProductId;
    private Integer payType;
    private String productId;
    private String productName;
    /**
     * Boxed Integer; 0, negative and null values are stored unchanged, and quantity times
     * unitPrice is never computed here.
     */
    private Integer quantity;
    private BigDecimal wechatPayAmount;
    private BigDecimal orderAmount;
    private Integer status;
    /**
     * Not derived: with quantity 4 and unitPrice 1.25 the stored totalAmount is whatever was last
     * set, not 5.00.
     */
    private BigDecimal totalAmount;
    /**
     * BigDecimal.equals is scale-sensitive, so 1.25 and 1.250 differ; compare prices with
     * compareTo.
     */
    private BigDecimal unitPrice;

    public String getOrderGroupId() {
        return orderGroupId;
    }

    public void setOrderGroupId(String orderGroupId) {
        this.orderGroupId = orderGroupId;
    }

    public BigDecimal getOriginPrice() {
        return originPrice;
    }

    public void setOriginPrice(BigDecimal originPrice) {
        this.originPrice = originPrice;
    }

    /**
     * Returns null when never set, so calling add(getPayAmount()) on another BigDecimal throws
     * NullPointerException.
     */
    public BigDecimal getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(BigDecimal payAmount) {
        this.payAmount = payAmount;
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

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public Integer getGroupType() {
        return groupType;
    }

    public void setGroupType(Integer groupType) {
        this.groupType = groupType;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public BigDecimal getAliPayAmount() {
        return aliPayAmount;
    }

    public void setAliPayAmount(BigDecimal aliPayAmount) {
        this.aliPayAmount = aliPayAmount;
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

    public Integer getIsGift() {
        return isGift;
    }

    /**
     * Accepts any Integer, including null, without mapping it to 0 or 1.
     */
    public void setIsGift(Integer isGift) {
        this.isGift = isGift;
    }

    public String getOrderMainNo() {
        return orderMainNo;
    }

    public void setOrderMainNo(String orderMainNo) {
        this.orderMainNo = orderMainNo;
    }

    public String getOrderProductId() {
        return orderProductId;
    }

    public void setOrderProductId(String orderProductId) {
        this.orderProductId = orderProductId;
    }

    public Integer getPayType() {
        return payType;
    }

    public void setPayType(Integer payType) {
        this.payType = payType;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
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

    public BigDecimal getWechatPayAmount() {
        return wechatPayAmount;
    }

    public void setWechatPayAmount(BigDecimal wechatPayAmount) {
        this.wechatPayAmount = wechatPayAmount;
    }

    public BigDecimal getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(BigDecimal orderAmount) {
        this.orderAmount = orderAmount;
    }

    /**
     * Returns the boxed status; comparing it to another Integer with == checks references, which
     * can be false for equal values above 127.
     */
    public Integer getStatus() {
        return status;
    }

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
     * Replaces only unitPrice; totalAmount, payAmount and orderAmount keep their prior values.
     */
    public void setUnitPrice(BigDecimal unitPrice) {
        this.unitPrice = unitPrice;
    }

}
