/*
 * Holds one refund call record as a mutable bean. It keeps the refund pay id it belongs to, the
 * trade and refund bill numbers, a success flag, the data sent and received as strings, a creation
 * Date, and several amounts. Fields start null, and the setters do no checks.
 */
package cc.mirifen.mall.entity.trade;

import java.io.Serializable;
import java.util.Date;

/**
 * Mall refund record entity.
 */
public class MallRefundRecordEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * issuccess is a nullable Integer, so a comparison such as getIssuccess() == 1 unboxes it and
     * throws NullPointerException when it has not been set.
     */
    private Integer issuccess;
    private String tradeBillNo;
    private String refundBillNo;
    private String refundRecordId;
    private Date createTime;
    /**
     * orderAmount, refundAmount, wechatApplyAmount and wechatFactAmount are whole-number Long
     * values, unlike the BigDecimal amounts in the refund entities. A BigDecimal amount must
     * become a whole number before it can be stored here, and BigDecimal.longValueExact throws
     * ArithmeticException if a fractional part remains.
     */
    private Long orderAmount;
    /**
     * receiveData and sendData keep the exchanged payloads as plain strings; the class neither
     * parses nor limits them.
     */
    private String receiveData;
    private Long refundAmount;
    private Long wechatApplyAmount;
    private String wechatTradeId;
    private String refundPayId;
    private Long wechatFactAmount;
    private String sendData;

    public Integer getIssuccess() {
        return issuccess;
    }

    public void setIssuccess(Integer issuccess) {
        this.issuccess = issuccess;
    }

    public String getTradeBillNo() {
        return tradeBillNo;
    }

    public void setTradeBillNo(String tradeBillNo) {
        this.tradeBillNo = tradeBillNo;
    }

    public String getRefundBillNo() {
        return refundBillNo;
    }

    public void setRefundBillNo(String refundBillNo) {
        this.refundBillNo = refundBillNo;
    }

    public String getRefundRecordId() {
        return refundRecordId;
    }

    public void setRefundRecordId(String refundRecordId) {
        this.refundRecordId = refundRecordId;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Long getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(Long orderAmount) {
        this.orderAmount = orderAmount;
    }

    public String getReceiveData() {
        return receiveData;
    }

    public void setReceiveData(String receiveData) {
        this.receiveData = receiveData;
    }

    public Long getRefundAmount() {
        return refundAmount;
    }

    public void setRefundAmount(Long refundAmount) {
        this.refundAmount = refundAmount;
    }

    public Long getWechatApplyAmount() {
        return wechatApplyAmount;
    }

    public void setWechatApplyAmount(Long wechatApplyAmount) {
        this.wechatApplyAmount = wechatApplyAmount;
    }

    public String getWechatTradeId() {
        return wechatTradeId;
    }

    public void setWechatTradeId(String wechatTradeId) {
        this.wechatTradeId = wechatTradeId;
    }

    public String getRefundPayId() {
        return refundPayId;
    }

    public void setRefundPayId(String refundPayId) {
        this.refundPayId = refundPayId;
    }

    public Long getWechatFactAmount() {
        return wechatFactAmount;
    }

    public void setWechatFactAmount(Long wechatFactAmount) {
        this.wechatFactAmount = wechatFactAmount;
    }

    public String getSendData() {
        return sendData;
    }

    public void setSendData(String sendData) {
        this.sendData = sendData;
    }

}
