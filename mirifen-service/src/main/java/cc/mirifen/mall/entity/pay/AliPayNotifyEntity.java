/*
 * Serializable bean for an Ali pay notify, holding trade numbers, buyer and seller identifiers,
 * status, amounts, payment time and passback text as plain fields, plus the raw request map.
 * Nothing is parsed or validated here: each setter stores its argument as given and each getter
 * returns the stored reference.
 */
package cc.mirifen.mall.entity.pay;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Map;

/**
 * Ali pay notify entity.
 */
public class AliPayNotifyEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String appId;
    private String outTradeNo;
    /**
     * Raw Map with no type arguments, so callers must cast what they read from it; the getter
     * returns this same map instance, not a copy, so edits made through it show up here.
     */
    private Map requestMap;
    private String sellerEmail;
    /**
     * BigDecimal amounts should be compared with compareTo, since equals also compares scale and
     * treats 10.0 and 10.00 as different.
     */
    private BigDecimal totalAmount;
    private String tradeStatus;
    private String aliPayTradeNo;
    private String buyerId;
    private String buyerLogonId;
    /**
     * Kept as a String, not a Date, so whatever text a caller sets comes back unchanged, with no
     * parsing.
     */
    private String gmtPayment;
    private String passbackParams;
    /**
     * Separate from totalAmount; nothing in this class relates the two or checks one against the
     * other.
     */
    private BigDecimal receiptAmount;
    private String sellerId;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public Map getRequestMap() {
        return requestMap;
    }

    public void setRequestMap(Map requestMap) {
        this.requestMap = requestMap;
    }

    public String getSellerEmail() {
        return sellerEmail;
    }

    public void setSellerEmail(String sellerEmail) {
        this.sellerEmail = sellerEmail;
    }

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getTradeStatus() {
        return tradeStatus;
    }

    public void setTradeStatus(String tradeStatus) {
        this.tradeStatus = tradeStatus;
    }

    public String getAliPayTradeNo() {
        return aliPayTradeNo;
    }

    public void setAliPayTradeNo(String aliPayTradeNo) {
        this.aliPayTradeNo = aliPayTradeNo;
    }

    public String getBuyerId() {
        return buyerId;
    }

    public void setBuyerId(String buyerId) {
        this.buyerId = buyerId;
    }

    public String getBuyerLogonId() {
        return buyerLogonId;
    }

    public void setBuyerLogonId(String buyerLogonId) {
        this.buyerLogonId = buyerLogonId;
    }

    public String getGmtPayment() {
        return gmtPayment;
    }

    public void setGmtPayment(String gmtPayment) {
        this.gmtPayment = gmtPayment;
    }

    public String getPassbackParams() {
        return passbackParams;
    }

    public void setPassbackParams(String passbackParams) {
        this.passbackParams = passbackParams;
    }

    public BigDecimal getReceiptAmount() {
        return receiptAmount;
    }

    public void setReceiptAmount(BigDecimal receiptAmount) {
        this.receiptAmount = receiptAmount;
    }

    public String getSellerId() {
        return sellerId;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

}
