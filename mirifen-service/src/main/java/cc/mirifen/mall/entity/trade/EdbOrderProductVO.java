/*
 * Holds one product line of an order as a JAXB-mapped bean under a product_item root. It carries
 * the item's identity, quantity, prices and a set of per-item amount elements. The elements
 * out_main_tid and out_tid have the same names the order header class uses, so those values tie an
 * item to its order. Price and amount fields are strings whose setters parse them as BigDecimal
 * and throw a checked Exception when below zero, while the other setters store any value. With
 * field access, JAXB binds the fields directly and bypasses those setters.
 */
package cc.mirifen.mall.entity.trade;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "product_item")
@XmlAccessorType(XmlAccessType.FIELD)
public class EdbOrderProductVO implements Serializable {

    /**
     * orderMainId and orderId hold the order keys. These fields end in Id where the order class's
     * end in No, but the element names match.
     */
    @XmlElement(name = "out_main_tid")
    private String orderMainId;
    @XmlElement(name = "out_tid")
    private String orderId;
    /**
     * groupId and groupName are free text, stored unchecked and omitted from the XML when null.
     */
    @XmlElement(name = "group_id")
    private String groupId;
    @XmlElement(name = "group_name")
    private String groupName;
    /**
     * The element names barCode and orderGoods_Num mix cases. JAXB matches names case-sensitively,
     * so they are emitted exactly as written.
     */
    @XmlElement(name = "barCode")
    private String barCode;
    @XmlElement(name = "product_title")
    private String productName;
    /**
     * quantity is an Integer whose setter accepts any value, including null.
     */
    @XmlElement(name = "orderGoods_Num")
    private Integer quantity;
    /**
     * unitPrice, totalPrice and totalAmount keep the caller's strings. Nothing here checks that
     * totalPrice equals unitPrice times quantity.
     */
    @XmlElement(name = "unit_price")
    private String unitPrice;
    @XmlElement(name = "total_price")
    private String totalPrice;
    @XmlElement(name = "total_amt")
    private String totalAmount;
    /**
     * freshness is an Integer with no range check; null leaves the element out.
     */
    @XmlElement(name = "freshness")
    private Integer freshness;
    /**
     * Each *_per_amt element mirrors an order-level *_amt element of the order class, for example
     * wechat_per_amt beside wechat_amt. No sum against the order's amounts is computed here.
     */
    @XmlElement(name = "order_per_amt")
    private String orderPerAmount;
    @XmlElement(name = "freight_per_amt")
    private String freightPerAmount;
    @XmlElement(name = "wechat_per_amt")
    private String wechatPerAmount;
    @XmlElement(name = "alipay_per_amt")
    private String alipayPerAmount;
    @XmlElement(name = "coupon_per_amt")
    private String couponPerAmount;
    @XmlElement(name = "balance_per_amt")
    private String balancePerAmount;
    @XmlElement(name = "balance_charge_per_amt")
    private String balanceChargePerAmount;
    @XmlElement(name = "balance_free_per_amt")
    private String balanceFreePerAmount;
    @XmlElement(name = "balance_gift_per_amt")
    private String balanceGiftPerAmount;
    @XmlElement(name = "unionpay_per_amt")
    private String unionpayPerAmount;
    @XmlElement(name = "gift_change_per_amt")
    private String giftChangePerAmount;
    @XmlElement(name = "cash_per_amt")
    private String cashPerAmount;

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
     * Stores quantity as given, with no check for zero or negative counts.
     */
    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    /**
     * Parses unitPrice and rejects values below zero. "0" is accepted, so a zero-price item
     * passes.
     */
    public void setUnitPrice(String unitPrice) throws Exception {
        // compareTo ignores scale, so "-0.0" counts as zero and passes, while "-0.01" throws. A
        // null argument gives NullPointerException and non-numeric text gives
        // NumberFormatException, both before any assignment.
        if (new BigDecimal(unitPrice).compareTo(BigDecimal.ZERO) < 0) throw new Exception("EdbOrderProductVO.unitPrice不能小于0");
        this.unitPrice = unitPrice;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    /**
     * Same rule for total_price. The stored string is not normalised, so "3.0" is marshalled as
     * "3.0".
     */
    public void setTotalPrice(String totalPrice) throws Exception {
        if (new BigDecimal(totalPrice).compareTo(BigDecimal.ZERO) < 0) throw new Exception("EdbOrderProductVO.totalPrice不能小于0");
        this.totalPrice = totalPrice;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    /**
     * Validates total_amt on its own, without comparing it to unitPrice or totalPrice.
     */
    public void setTotalAmount(String totalAmount) throws Exception {
        if (new BigDecimal(totalAmount).compareTo(BigDecimal.ZERO) < 0) throw new Exception("EdbOrderProductVO.totalAmount不能小于0");
        this.totalAmount = totalAmount;
    }

    public Integer getFreshness() {
        return freshness;
    }

    public void setFreshness(Integer freshness) {
        this.freshness = freshness;
    }

    public String getOrderPerAmount() {
        return orderPerAmount;
    }

    /**
     * Each per-amount setter from here applies the same non-negative check, with a message naming
     * its field.
     */
    public void setOrderPerAmount(String orderPerAmount) throws Exception {
        if (new BigDecimal(orderPerAmount).compareTo(BigDecimal.ZERO) < 0) throw new Exception("EdbOrderProductVO.orderPerAmount不能小于0");
        this.orderPerAmount = orderPerAmount;
    }

    public String getFreightPerAmount() {
        return freightPerAmount;
    }

    /**
     * A freight_per_amt of "0" is accepted, since only a negative comparison result throws.
     */
    public void setFreightPerAmount(String freightPerAmount) throws Exception {
        if (new BigDecimal(freightPerAmount).compareTo(BigDecimal.ZERO) < 0) throw new Exception("EdbOrderProductVO.freightPerAmount不能小于0");
        this.freightPerAmount = freightPerAmount;
    }

    public String getWechatPerAmount() {
        return wechatPerAmount;
    }

    /**
     * Scientific notation such as "5E-1" parses and is stored as written.
     */
    public void setWechatPerAmount(String wechatPerAmount) throws Exception {
        if (new BigDecimal(wechatPerAmount).compareTo(BigDecimal.ZERO) < 0) throw new Exception("EdbOrderProductVO.wechatPerAmount不能小于0");
        this.wechatPerAmount = wechatPerAmount;
    }

    public String getAlipayPerAmount() {
        return alipayPerAmount;
    }

    public void setAlipayPerAmount(String alipayPerAmount) throws Exception {
        if (new BigDecimal(alipayPerAmount).compareTo(BigDecimal.ZERO) < 0) throw new Exception("EdbOrderProductVO.alipayPerAmount不能小于0");
        this.alipayPerAmount = alipayPerAmount;
    }

    public String getCouponPerAmount() {
        return couponPerAmount;
    }

    /**
     * "-0.00" for coupon_per_amt compares equal to zero and is accepted.
     */
    public void setCouponPerAmount(String couponPerAmount) throws Exception {
        if (new BigDecimal(couponPerAmount).compareTo(BigDecimal.ZERO) < 0) throw new Exception("EdbOrderProductVO.couponPerAmount不能小于0");
        this.couponPerAmount = couponPerAmount;
    }

    public String getBalancePerAmount() {
        return balancePerAmount;
    }

    /**
     * Validated on its own; the three balance sub-amount setters below do not compare against it.
     */
    public void setBalancePerAmount(String balancePerAmount) throws Exception {
        if (new BigDecimal(balancePerAmount).compareTo(BigDecimal.ZERO) < 0) throw new Exception("EdbOrderProductVO.balancePerAmount不能小于0");
        this.balancePerAmount = balancePerAmount;
    }

    public String getBalanceChargePerAmount() {
        return balanceChargePerAmount;
    }

    public void setBalanceChargePerAmount(String balanceChargePerAmount) throws Exception {
        if (new BigDecimal(balanceChargePerAmount).compareTo(BigDecimal.ZERO) < 0) throw new Exception("EdbOrderProductVO.balanceChargePerAmount不能小于0");
        this.balanceChargePerAmount = balanceChargePerAmount;
    }

    public String getBalanceFreePerAmount() {
        return balanceFreePerAmount;
    }

    public void setBalanceFreePerAmount(String balanceFreePerAmount) throws Exception {
        if (new BigDecimal(balanceFreePerAmount).compareTo(BigDecimal.ZERO) < 0) throw new Exception("EdbOrderProductVO.balanceFreePerAmount不能小于0");
        this.balanceFreePerAmount = balanceFreePerAmount;
    }

    public String getBalanceGiftPerAmount() {
        return balanceGiftPerAmount;
    }

    public void setBalanceGiftPerAmount(String balanceGiftPerAmount) throws Exception {
        if (new BigDecimal(balanceGiftPerAmount).compareTo(BigDecimal.ZERO) < 0) throw new Exception("EdbOrderProductVO.balanceGiftPerAmount不能小于0");
        this.balanceGiftPerAmount = balanceGiftPerAmount;
    }

    public String getUnionpayPerAmount() {
        return unionpayPerAmount;
    }

    /**
     * Spaces around the number make the parse fail with NumberFormatException instead of the
     * checked Exception.
     */
    public void setUnionpayPerAmount(String unionpayPerAmount) throws Exception {
        if (new BigDecimal(unionpayPerAmount).compareTo(BigDecimal.ZERO) < 0) throw new Exception("EdbOrderProductVO.unionpayPerAmount不能小于0");
        this.unionpayPerAmount = unionpayPerAmount;
    }

    public String getGiftChangePerAmount() {
        return giftChangePerAmount;
    }

    public void setGiftChangePerAmount(String giftChangePerAmount) throws Exception {
        if (new BigDecimal(giftChangePerAmount).compareTo(BigDecimal.ZERO) < 0) throw new Exception("EdbOrderProductVO.giftChangePerAmount不能小于0");
        this.giftChangePerAmount = giftChangePerAmount;
    }

    public String getCashPerAmount() {
        return cashPerAmount;
    }

    /**
     * A rejected value leaves cashPerAmount unchanged, because the assignment follows the check.
     */
    public void setCashPerAmount(String cashPerAmount) throws Exception {
        if (new BigDecimal(cashPerAmount).compareTo(BigDecimal.ZERO) < 0) throw new Exception("EdbOrderProductVO.cashPerAmount不能小于0");
        this.cashPerAmount = cashPerAmount;
    }
}
