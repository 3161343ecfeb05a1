/*
 * Carries the inputs for one payment or refund call as a mutable serializable bean with plain
 * getters and setters and no logic. Fields cover the order and trade numbers and amount, the
 * payment type and subtype, merchant and app credentials, and gateway settings such as charset,
 * signature type, data format and callback addresses. Refund fields hold the bill number, amount
 * and certificate path. A caller fills the fields its payment route needs and reads back values
 * such as success; nothing here checks that the fields set match payType.
 */
package cc.mirifen.mall.entity.pay;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 支付款统一输入实体
 */
public class PayInputEntity implements Serializable{

    /**
     * Like paySubType, this is a plain int that defaults to 0. This class gives no meaning to its
     * values, so the code that reads it decides what each value selects.
     */
    private int payType;

    private int paySubType;

    /**
     * Most String fields start as "" instead of null, so their getters return "" until set.
     * Calling a setter with null still stores null.
     */
    private String orderMainNo = "";

    private String orderNo = "";

    private String tradeNo = "";

    /**
     * BigDecimal has no default here, so payAmount is null until set. Callers must check it before
     * doing arithmetic.
     */
    private BigDecimal payAmount;

    /**
     * Starts false, and its getter is named isSuccess following the JavaBeans pattern for boolean
     * properties.
     */
    private boolean success;

    /**
     * Only this field and cashType get explicit starting values (1 and 0); the other int fields
     * default to 0.
     */
    private int order = 1;

    private String payId = "";

    /**
     * This and the following capitalized fields are assigned in their setters without this. The
     * lower-case parameter name differs by case, so it does not shadow the field.
     */
    private String PayKey = "";

    private String publicKey = "";

    private String AppId = "";

    private String MchId = "";

    private String Body = "";

    private String TradeType = "";

    private String Domain = "";

    private String AppName = "";

    private String openId = "";

    private String ip = "";

    /**
     * Both Date fields default to null and are stored by reference, so their getters hand out the
     * same mutable Date that was set.
     */
    private Date orderCreateTime;

    private Date orderCancelTime;

    /**
     * 商家网关地址
     */
    private String requestDomain = "";

    /**
     * 字符编码
     */
    private String charset = "";

    /**
     * 签名方式
     */
    private String signType = "";

    /**
     * 同步通知页面
     */
    private String returnUrl = "";

    /**
     * 异步通知页面
     */
    private String notifyUrl = "";

    /**
     * 卖家Email
     */
    private String sellerEmail = "";

    /**
     * 数据格式
     */
    private String dataFormat = "";

    /**
     * 设置未付款交易的超时时间
     */
    private int timeOut;

    /**
     * 支付宝的商家数据id
     */
    private String customerId = "";

    /**
     * 第三方用于的交易号
     */
    private String thirdTradeNo = "";

    /**
     * Like the other String fields, this starts as "" and stays so until a refund caller sets it.
     */
    private String refundBillNo = "";

    /**
     * Null until set, like payAmount, so refund code must supply it before computing with it.
     */
    private BigDecimal refundAmount;

    /**
     * Typed as Object so any value can be carried. Readers must cast it to the type they expect,
     * and toString prints it through that value's own toString.
     */
    private Object entity;

    private String refundCertFile = ""; //微信退款时用到此证书

    private int cashType = 0; //退款目前都为0

    public int getCashType() {
        return cashType;
    }

    public void setCashType(int cashType) {
        this.cashType = cashType;
    }

    public String getRefundCertFile() {
        return refundCertFile;
    }

    public void setRefundCertFile(String refundCertFile) {
        this.refundCertFile = refundCertFile;
    }

    /**
     * Returns the stored reference, not a copy, so changes to the returned object affect this
     * entity.
     */
    public Object getEntity() {
        return entity;
    }

    public void setEntity(Object entity) {
        this.entity = entity;
    }

    public String getRefundBillNo() {
        return refundBillNo;
    }

    public void setRefundBillNo(String refundBillNo) {
        this.refundBillNo = refundBillNo;
    }

    public BigDecimal getRefundAmount() {
        return refundAmount;
    }

    public void setRefundAmount(BigDecimal refundAmount) {
        this.refundAmount = refundAmount;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getThirdTradeNo() {
        return thirdTradeNo;
    }

    public void setThirdTradeNo(String thirdTradeNo) {
        this.thirdTradeNo = thirdTradeNo;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public String getRequestDomain() {
        return requestDomain;
    }

    public void setRequestDomain(String requestDomain) {
        this.requestDomain = requestDomain;
    }

    public String getCharset() {
        return charset;
    }

    public void setCharset(String charset) {
        this.charset = charset;
    }

    public String getSignType() {
        return signType;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }

    public String getReturnUrl() {
        return returnUrl;
    }

    public void setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public String getSellerEmail() {
        return sellerEmail;
    }

    public void setSellerEmail(String sellerEmail) {
        this.sellerEmail = sellerEmail;
    }

    public String getDataFormat() {
        return dataFormat;
    }

    public void setDataFormat(String dataFormat) {
        this.dataFormat = dataFormat;
    }

    /**
     * Returns 0 when never set; this class attaches no unit to the value.
     */
    public int getTimeOut() {
        return timeOut;
    }

    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }

    /**
     * The getter and setter names map to the capitalized field PayKey, so the bean property is
     * payKey. Reflection-based tools see that lower-case name.
     */
    public String getPayKey() {
        return PayKey;
    }

    public void setPayKey(String payKey) {
        PayKey = payKey;
    }

    public String getAppId() {
        return AppId;
    }

    public void setAppId(String appId) {
        AppId = appId;
    }

    public String getMchId() {
        return MchId;
    }

    public void setMchId(String mchId) {
        MchId = mchId;
    }

    public String getBody() {
        return Body;
    }

    public void setBody(String body) {
        Body = body;
    }

    public String getTradeType() {
        return TradeType;
    }

    public void setTradeType(String tradeType) {
        TradeType = tradeType;
    }

    public String getDomain() {
        return Domain;
    }

    public void setDomain(String domain) {
        Domain = domain;
    }

    public String getAppName() {
        return AppName;
    }

    public void setAppName(String appName) {
        AppName = appName;
    }

    public Date getOrderCancelTime() {
        return orderCancelTime;
    }

    public void setOrderCancelTime(Date orderCancelTime) {
        this.orderCancelTime = orderCancelTime;
    }

    public Date getOrderCreateTime() {
        return orderCreateTime;
    }

    public void setOrderCreateTime(Date orderCreateTime) {
        this.orderCreateTime = orderCreateTime;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getPayId() {
        return payId;
    }

    public void setPayId(String payId) {
        this.payId = payId;
    }

    /**
     * Returns 1 unless changed through setOrder; this class gives the value no further meaning.
     */
    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    /**
     * Returns whatever was set, which is null if no amount was given.
     */
    public BigDecimal getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(BigDecimal payAmount) {
        this.payAmount = payAmount;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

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

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public int getPaySubType() {
        return paySubType;
    }

    public void setPaySubType(int paySubType) {
        this.paySubType = paySubType;
    }

    @Override
    public String toString() {
        // Builds a single line with every field in declaration order. Null amounts, dates or
        // entity print as "null", and unset String fields appear as empty quotes.
        return "PayInputEntity{" +
                "payType=" + payType +
                ", paySubType=" + paySubType +
                ", orderMainNo='" + orderMainNo + '\'' +
                ", orderNo='" + orderNo + '\'' +
                ", tradeNo='" + tradeNo + '\'' +
                ", payAmount=" + payAmount +
                ", success=" + success +
                ", order=" + order +
                ", payId='" + payId + '\'' +
                ", PayKey='" + PayKey + '\'' +
                ", publicKey='" + publicKey + '\'' +
                ", AppId='" + AppId + '\'' +
                ", MchId='" + MchId + '\'' +
                ", Body='" + Body + '\'' +
                ", TradeType='" + TradeType + '\'' +
                ", Domain='" + Domain + '\'' +
                ", AppName='" + AppName + '\'' +
                ", openId='" + openId + '\'' +
                ", ip='" + ip + '\'' +
                ", orderCreateTime=" + orderCreateTime +
                ", orderCancelTime=" + orderCancelTime +
                ", requestDomain='" + requestDomain + '\'' +
                ", charset='" + charset + '\'' +
                ", signType='" + signType + '\'' +
                ", returnUrl='" + returnUrl + '\'' +
                ", notifyUrl='" + notifyUrl + '\'' +
                ", sellerEmail='" + sellerEmail + '\'' +
                ", dataFormat='" + dataFormat + '\'' +
                ", timeOut=" + timeOut +
                ", customerId='" + customerId + '\'' +
                ", thirdTradeNo='" + thirdTradeNo + '\'' +
                ", refundBillNo='" + refundBillNo + '\'' +
                ", refundAmount=" + refundAmount +
                ", entity=" + entity +
                ", refundCertFile='" + refundCertFile + '\'' +
                ", cashType=" + cashType +
                '}';
    }
}
