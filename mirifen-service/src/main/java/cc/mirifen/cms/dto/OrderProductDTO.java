/*
 * Holds one row of product-level order data as a plain serializable bean. A caller fills it
 * through the setters and reads it back through the getters, with no logic, validation or shared
 * state between members. Every money value is kept as a String and the count as an Integer, so any
 * arithmetic or formatting happens outside this class.
 */
package cc.mirifen.cms.dto;

import java.io.Serializable;

/**
 * One product line in the order export. Amounts are strings with 6 decimals.
 */
public class OrderProductDTO implements Serializable {
    /**
     * Fixed at 1, so Java serialization keeps accepting older streams when fields are added, but
     * changing a field's type would still make them incompatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Two separate order identifiers are kept side by side; nothing here links or checks one
     * against the other.
     */
    private String orderMainId;
    private String orderId;
    /**
     * groupId and groupName are set independently, so nothing keeps the name consistent with the
     * id.
     */
    private String groupId;
    private String groupName;
    private String barCode;
    private String productName;
    /**
     * Boxed Integer, so it is null until set; unboxing an unset quantity into an int throws
     * NullPointerException.
     */
    private Integer quantity;
    /**
     * Prices and amounts are plain text: equals compares characters, so "1.0" and "1.00" differ,
     * and summing them needs parsing first, such as new BigDecimal(value).
     */
    private String originPrice;
    private String unitPrice;
    private String totalPrice;
    private String totalAmount;
    private String orderPerAmount;
    private String freightPerAmount;
    /**
     * payAmount is stored separately from totalAmount and totalPrice; this class derives none of
     * them from the others or from quantity.
     */
    private String payAmount;
    /**
     * The per-payment amount fields are independent strings; nothing here checks that they add up
     * to payAmount or to any other total.
     */
    private String wechatPerAmount;
    private String alipayPerAmount;
    private String couponPerAmount;
    private String balancePerAmount;
    private String balanceChargePerAmount;
    private String balanceFreePerAmount;
    private String balanceGiftPerAmount;
    private String balanceCardPlanAmount;
    private String unionpayPerAmount;
    private String giftChangePerAmount;
    private String cashPerAmount;

    /**
     * Each getter returns the stored reference directly; since String is immutable, a caller
     * cannot change this bean through it.
     */
    public String getOrderMainId() {
        return orderMainId;
    }

    public void setOrderMainId(String orderMainId) {
        this.orderMainId = orderMainId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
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

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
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

    /**
     * Setters store whatever they are given, including null, with no range or sign check; a
     * negative quantity is kept as is.
     */
    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public String getOriginPrice() {
        return originPrice;
    }

    public void setOriginPrice(String originPrice) {
        this.originPrice = originPrice;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getOrderPerAmount() {
        return orderPerAmount;
    }

    public void setOrderPerAmount(String orderPerAmount) {
        this.orderPerAmount = orderPerAmount;
    }

    public String getFreightPerAmount() {
        return freightPerAmount;
    }

    public void setFreightPerAmount(String freightPerAmount) {
        this.freightPerAmount = freightPerAmount;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public String getWechatPerAmount() {
        return wechatPerAmount;
    }

    public void setWechatPerAmount(String wechatPerAmount) {
        this.wechatPerAmount = wechatPerAmount;
    }

    public String getAlipayPerAmount() {
        return alipayPerAmount;
    }

    public void setAlipayPerAmount(String alipayPerAmount) {
        this.alipayPerAmount = alipayPerAmount;
    }

    public String getCouponPerAmount() {
        return couponPerAmount;
    }

    public void setCouponPerAmount(String couponPerAmount) {
        this.couponPerAmount = couponPerAmount;
    }

    public String getBalancePerAmount() {
        return balancePerAmount;
    }

    public void setBalancePerAmount(String balancePerAmount) {
        this.balancePerAmount = balancePerAmount;
    }

    public String getBalanceChargePerAmount() {
        return balanceChargePerAmount;
    }

    public void setBalanceChargePerAmount(String balanceChargePerAmount) {
        this.balanceChargePerAmount = balanceChargePerAmount;
    }

    public String getBalanceFreePerAmount() {
        return balanceFreePerAmount;
    }

    public void setBalanceFreePerAmount(String balanceFreePerAmount) {
        this.balanceFreePerAmount = balanceFreePerAmount;
    }

    public String getBalanceGiftPerAmount() {
        return balanceGiftPerAmount;
    }

    public void setBalanceGiftPerAmount(String balanceGiftPerAmount) {
        this.balanceGiftPerAmount = balanceGiftPerAmount;
    }

    public String getBalanceCardPlanAmount() {
        return balanceCardPlanAmount;
    }

    public void setBalanceCardPlanAmount(String balanceCardPlanAmount) {
        this.balanceCardPlanAmount = balanceCardPlanAmount;
    }

    public String getUnionpayPerAmount() {
        return unionpayPerAmount;
    }

    public void setUnionpayPerAmount(String unionpayPerAmount) {
        this.unionpayPerAmount = unionpayPerAmount;
    }

    public String getGiftChangePerAmount() {
        return giftChangePerAmount;
    }

    public void setGiftChangePerAmount(String giftChangePerAmount) {
        this.giftChangePerAmount = giftChangePerAmount;
    }

    public String getCashPerAmount() {
        return cashPerAmount;
    }

    public void setCashPerAmount(String cashPerAmount) {
        this.cashPerAmount = cashPerAmount;
    }
}
