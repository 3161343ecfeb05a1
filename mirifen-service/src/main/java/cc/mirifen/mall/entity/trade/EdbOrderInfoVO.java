/*
 * Holds one order's header data as a JAXB-mapped bean that binds its fields to XML elements under
 * an orderInfo root. Values are kept as strings or Integers exactly as set. Each monetary setter
 * first parses its argument as a BigDecimal and throws a checked Exception if the value is below
 * zero. Because binding uses field access, JAXB reads and writes the fields directly, so those
 * checks apply only when Java code calls the setters. The elements out_tid and out_main_tid have
 * the same names the product item class uses, so an item carries its order's keys.
 */
package cc.mirifen.mall.entity.trade;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "orderInfo")
@XmlAccessorType(XmlAccessType.FIELD)
public class EdbOrderInfoVO implements Serializable {

    /**
     * orderNo is written as out_tid and orderMainNo as out_main_tid. Both are plain strings with
     * no format check.
     */
    @XmlElement(name = "out_tid")
    private String orderNo;
    @XmlElement(name = "out_main_tid")
    private String orderMainNo;

    /**
     * The consignee fields hold the recipient's name, phone, address and region names as free
     * text. Their setters do no validation, so any string passes, and a field left null is omitted
     * from the marshalled XML.
     */
    @XmlElement(name = "consignee")
    private String consigneeName;
    @XmlElement(name = "telephone")
    private String consigneePhone;
    @XmlElement(name = "address")
    private String consigneeAddr;
    @XmlElement(name = "postcode")
    private String consigneePostcode;
    /**
     * The element name is spelled privince and is emitted exactly that way. JAXB matches element
     * names literally, so any reader of this XML finds the province under that spelling.
     */
    @XmlElement(name = "privince")
    private String consigneeProvinceName;
    @XmlElement(name = "city")
    private String consigneeCityName;
    @XmlElement(name = "area")
    private String consigneeAreaName;
    /**
     * pickupDate, createTime and payTime are strings, so no date format is parsed or enforced
     * here. Whatever text the caller sets is what gets marshalled.
     */
    @XmlElement(name = "pickup_date")
    private String pickupDate;

    /**
     * status is bound to pay_status, so when tracing XML back to Java, look up the element by its
     * annotation rather than the field name. The same applies to payAmount (product_totalMoney),
     * kefuRemark (seller_remark), channelId (shop_id), deliverName (express) and dcId (warehouse).
     */
    @XmlElement(name = "pay_status")
    private String status;
    @XmlElement(name = "order_date")
    private String createTime;
    @XmlElement(name = "pay_date")
    private String payTime;
    /**
     * cashticketNo and thirdTradeNo are stored without checks. Like the other strings, they are
     * left out of the XML when null.
     */
    @XmlElement(name = "cashticket_no")
    private String cashticketNo;
    @XmlElement(name = "third_trade_no")
    private String thirdTradeNo;
    /**
     * Amounts are strings, not BigDecimal. The setter parses only to compare with zero and then
     * stores the original text, so "12.50" stays "12.50" and "1E+2" stays "1E+2" rather than
     * becoming 100.
     */
    @XmlElement(name = "order_totalMoney")
    private String totalAmount;
    @XmlElement(name = "order_amount")
    private String orderAmount;
    /**
     * order_totalMoney is bound to totalAmount and product_totalMoney to payAmount. The setters of
     * both apply the same non-negative check.
     */
    @XmlElement(name = "product_totalMoney")
    private String payAmount;
    @XmlElement(name = "actual_freight_get")
    private String freight;
    @XmlElement(name = "coupon_amt")
    private String couponAmount;
    @XmlElement(name = "wechat_amt")
    private String wechatAmount;
    @XmlElement(name = "alipay_amt")
    private String alipayAmount;
    @XmlElement(name = "balance_amt")
    private String balanceAmount;
    /**
     * balanceChargeAmount, balanceFreeAmount and balanceGiftAmount are separate elements next to
     * balanceAmount. Nothing in this class compares them with balanceAmount or adds them up.
     */
    @XmlElement(name = "balance_charge_amt")
    private String balanceChargeAmount;
    @XmlElement(name = "balance_free_amt")
    private String balanceFreeAmount;
    @XmlElement(name = "balance_gift_amt")
    private String balanceGiftAmount;
    @XmlElement(name = "unionpay_amt")
    private String unionpayAmount;
    @XmlElement(name = "gift_change_amt")
    private String giftChangeAmount;
    @XmlElement(name = "cash_amt")
    private String cashAmount;
    @XmlElement(name = "seller_remark")
    private String kefuRemark;
    @XmlElement(name = "shop_id")
    private String channelId;

    @XmlElement(name = "buyer_id")
    private String customerId;
    @XmlElement(name = "is_invoice")
    private String invoiceFlag;
    @XmlElement(name = "invoice_title")
    private String invoiceTitle;
    @XmlElement(name = "invoice_type")
    private String invoiceType;
    @XmlElement(name = "invoice_msg")
    private String invoiceContent;
    @XmlElement(name = "buyer_msg")
    private String remark;
    @XmlElement(name = "buy_flag")
    private String buyFlag;
    /**
     * deliverCount, psTime, orderClass and dcId are Integers whose setters accept any value,
     * including null and negatives. An unset Integer stays null, and its element is left out
     * rather than written as 0.
     */
    @XmlElement(name = "deliver_count")
    private Integer deliverCount;
    @XmlElement(name = "ps_times")
    private Integer psTime;
    @XmlElement(name = "order_class")
    private Integer orderClass;
    @XmlElement(name = "express")
    private String deliverName;
    @XmlElement(name = "warehouse")
    private Integer dcId;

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

    public String getPickupDate() {
        return pickupDate;
    }

    public void setPickupDate(String pickupDate) {
        this.pickupDate = pickupDate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getCashticketNo() {
        return cashticketNo;
    }

    public void setCashticketNo(String cashticketNo) {
        this.cashticketNo = cashticketNo;
    }

    public String getThirdTradeNo() {
        return thirdTradeNo;
    }

    public void setThirdTradeNo(String thirdTradeNo) {
        this.thirdTradeNo = thirdTradeNo;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    /**
     * Parses totalAmount with new BigDecimal and rejects it if compareTo against zero is negative.
     * For example, "-0.01" yields -1 and throws, while "0" and "0.00" yield 0 and are stored.
     */
    public void setTotalAmount(String totalAmount) throws Exception {
        // A null argument makes the BigDecimal constructor throw NullPointerException, and text
        // such as "abc" throws NumberFormatException. Both are unchecked, and since the assignment
        // follows the check, the field keeps its previous value.
        if (new BigDecimal(totalAmount).compareTo(BigDecimal.ZERO) < 0) throw new Exception("EdbOrderInfoVO.totalAmount不能小于0");
        this.totalAmount = totalAmount;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    /**
     * Same check as setTotalAmount, applied to order_amount: the text must parse as a decimal no
     * smaller than zero. Otherwise an exception propagates and the old value stays.
     */
    public void setOrderAmount(String orderAmount) throws Exception {
        if (new BigDecimal(orderAmount).compareTo(BigDecimal.ZERO) < 0) throw new Exception("EdbOrderInfoVO.orderAmount不能小于0");
        this.orderAmount = orderAmount;
    }

    public String getPayAmount() {
        return payAmount;
    }

    /**
     * Because this setter declares throws Exception, every caller must catch or declare it. The
     * free-text setters need no such handling.
     */
    public void setPayAmount(String payAmount) throws Exception {
        if (new BigDecimal(payAmount).compareTo(BigDecimal.ZERO) < 0) throw new Exception("EdbOrderInfoVO.payAmount不能小于0");
        this.payAmount = payAmount;
    }

    public String getFreight() {
        return freight;
    }

    /**
     * Zero freight such as "0" passes, since only a negative compareTo result is rejected.
     */
    public void setFreight(String freight) throws Exception {
        if (new BigDecimal(freight).compareTo(BigDecimal.ZERO) < 0) throw new Exception("EdbOrderInfoVO.freight不能小于0");
        this.freight = freight;
    }

    public String getCouponAmount() {
        return couponAmount;
    }

    /**
     * compareTo ignores scale, so "-0.00" equals zero and is accepted, while "-0.001" is rejected.
     */
    public void setCouponAmount(String couponAmount) throws Exception {
        if (new BigDecimal(couponAmount).compareTo(BigDecimal.ZERO) < 0) throw new Exception("EdbOrderInfoVO.couponAmount不能小于0");
        this.couponAmount = couponAmount;
    }

    public String getWechatAmount() {
        return wechatAmount;
    }

    /**
     * The exception message names both the class and the field, so a failure while filling many
     * amounts shows which one was negative.
     */
    public void setWechatAmount(String wechatAmount) throws Exception {
        if (new BigDecimal(wechatAmount).compareTo(BigDecimal.ZERO) < 0) throw new Exception("EdbOrderInfoVO.wechatAmount不能小于0");
        this.wechatAmount = wechatAmount;
    }

    public String getAlipayAmount() {
        return alipayAmount;
    }

    /**
     * Scientific notation is parsed as well: "-1E-2" is -0.01 and is rejected, while "1E-2" is
     * accepted and stored in that form.
     */
    public void setAlipayAmount(String alipayAmount) throws Exception {
        if (new BigDecimal(alipayAmount).compareTo(BigDecimal.ZERO) < 0) throw new Exception("EdbOrderInfoVO.alipayAmount不能小于0");
        this.alipayAmount = alipayAmount;
    }

    public String getBalanceAmount() {
        return balanceAmount;
    }

    /**
     * balanceAmount is checked on its own; the balance sub-amounts set below are never compared
     * with it.
     */
    public void setBalanceAmount(String balanceAmount) throws Exception {
        if (new BigDecimal(balanceAmount).compareTo(BigDecimal.ZERO) < 0) throw new Exception("EdbOrderInfoVO.balanceAmount不能小于0");
        this.balanceAmount = balanceAmount;
    }

    public String getBalanceChargeAmount() {
        return balanceChargeAmount;
    }

    /**
     * Leading or trailing spaces make the BigDecimal constructor throw NumberFormatException, so
     * values must arrive trimmed to pass this check.
     */
    public void setBalanceChargeAmount(String balanceChargeAmount) throws Exception {
        if (new BigDecimal(balanceChargeAmount).compareTo(BigDecimal.ZERO) < 0) throw new Exception("EdbOrderInfoVO.balanceChargeAmount不能小于0");
        this.balanceChargeAmount = balanceChargeAmount;
    }

    public String getBalanceFreeAmount() {
        return balanceFreeAmount;
    }

    /**
     * A leading plus sign parses, so "+5" is accepted and stored with the sign kept.
     */
    public void setBalanceFreeAmount(String balanceFreeAmount) throws Exception {
        if (new BigDecimal(balanceFreeAmount).compareTo(BigDecimal.ZERO) < 0) throw new Exception("EdbOrderInfoVO.balanceFreeAmount不能小于0");
        this.balanceFreeAmount = balanceFreeAmount;
    }

    public String getBalanceGiftAmount() {
        return balanceGiftAmount;
    }

    public void setBalanceGiftAmount(String balanceGiftAmount) throws Exception {
        if (new BigDecimal(balanceGiftAmount).compareTo(BigDecimal.ZERO) < 0) throw new Exception("EdbOrderInfoVO.balanceGiftAmount不能小于0");
        this.balanceGiftAmount = balanceGiftAmount;
    }

    public String getUnionpayAmount() {
        return unionpayAmount;
    }

    /**
     * unionpayAmount is assigned only after the parse and comparison succeed.
     */
    public void setUnionpayAmount(String unionpayAmount) throws Exception {
        if (new BigDecimal(unionpayAmount).compareTo(BigDecimal.ZERO) < 0) throw new Exception("EdbOrderInfoVO.unionpayAmount不能小于0");
        this.unionpayAmount = unionpayAmount;
    }

    public String getGiftChangeAmount() {
        return giftChangeAmount;
    }

    /**
     * Same non-negative rule for gift_change_amt; a rejected value leaves the field as it was.
     */
    public void setGiftChangeAmount(String giftChangeAmount) throws Exception {
        if (new BigDecimal(giftChangeAmount).compareTo(BigDecimal.ZERO) < 0) throw new Exception("EdbOrderInfoVO.giftChangeAmount不能小于0");
        this.giftChangeAmount = giftChangeAmount;
    }

    public String getCashAmount() {
        return cashAmount;
    }

    /**
     * Like the other amount setters, this keeps the caller's string, so the formatting of cash_amt
     * in the XML is set by whoever builds the value.
     */
    public void setCashAmount(String cashAmount) throws Exception {
        if (new BigDecimal(cashAmount).compareTo(BigDecimal.ZERO) < 0) throw new Exception("EdbOrderInfoVO.cashAmount不能小于0");
        this.cashAmount = cashAmount;
    }

    public String getKefuRemark() {
        return kefuRemark;
    }

    /**
     * From here on, the free-text setters do no validation and declare no exception.
     */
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

    public void setInvoiceFlag(String invoiceFlag) {
        this.invoiceFlag = invoiceFlag;
    }

    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    public void setInvoiceTitle(String invoiceTitle) {
        this.invoiceTitle = invoiceTitle;
    }

    public String getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(String invoiceType) {
        this.invoiceType = invoiceType;
    }

    public String getInvoiceContent() {
        return invoiceContent;
    }

    public void setInvoiceContent(String invoiceContent) {
        this.invoiceContent = invoiceContent;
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

    /**
     * Stores the Integer as given; a null value leaves deliver_count out of the XML.
     */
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

    public String getDeliverName() {
        return deliverName;
    }

    public void setDeliverName(String deliverName) {
        this.deliverName = deliverName;
    }

    public Integer getDcId() {
        return dcId;
    }

    public void setDcId(Integer dcId) {
        this.dcId = dcId;
    }
}
