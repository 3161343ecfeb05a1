/*
 * Serializable bean for an Ali pay refund: buyer identifiers, trade numbers, refund and send-back
 * fees, store name, fund change text and refund time, each stored and returned as set with no
 * validation.
 */
package cc.mirifen.mall.entity.pay;

import java.io.Serializable;
import java.util.Date;

/**
 * Ali pay refund entity.
 */
public class AliPayRefundEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String buyerLogonId;
    private String buyerUserId;
    /**
     * Also a String, holding whatever text the setter is given; no boolean conversion happens
     * here.
     */
    private String fundChange;
    /**
     * The only Date here; the getter returns the same mutable instance the setter received.
     */
    private Date gmtRefundPay;
    private String openId;
    private String outTradeNo;
    /**
     * Both fees are Strings, so any arithmetic needs parsing first, for example new
     * BigDecimal("12.50"); a null or non-numeric value makes that call throw.
     */
    private String refundFee;
    private String sendBackFee;
    private String storeName;
    /**
     * tradeNo and outTradeNo are independent fields; setting one never fills the other.
     */
    private String tradeNo;

    public String getBuyerLogonId() {
        return buyerLogonId;
    }

    public void setBuyerLogonId(String buyerLogonId) {
        this.buyerLogonId = buyerLogonId;
    }

    public String getBuyerUserId() {
        return buyerUserId;
    }

    public void setBuyerUserId(String buyerUserId) {
        this.buyerUserId = buyerUserId;
    }

    public String getFundChange() {
        return fundChange;
    }

    public void setFundChange(String fundChange) {
        this.fundChange = fundChange;
    }

    public Date getGmtRefundPay() {
        return gmtRefundPay;
    }

    public void setGmtRefundPay(Date gmtRefundPay) {
        this.gmtRefundPay = gmtRefundPay;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public String getRefundFee() {
        return refundFee;
    }

    public void setRefundFee(String refundFee) {
        this.refundFee = refundFee;
    }

    public String getSendBackFee() {
        return sendBackFee;
    }

    public void setSendBackFee(String sendBackFee) {
        this.sendBackFee = sendBackFee;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

}
