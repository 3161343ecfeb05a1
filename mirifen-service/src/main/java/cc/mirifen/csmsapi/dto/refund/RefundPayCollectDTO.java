/*
 * Serializable bean holding one refund payment record per pay type, synced to the csms service. It
 * ties a record number to its refund and order numbers, names the pay type, and carries the
 * applied and the checked refund amounts. It also has a trade number, a success flag and creator
 * and updater data. Only getters and setters are present, so every field starts null and nothing
 * is validated.
 */
package cc.mirifen.csmsapi.dto.refund;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Refund amount per pay type, synced to the csms service.
 */
public class RefundPayCollectDTO implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The record, refund and order numbers are plain strings; nothing here enforces their format
     * or uniqueness.
     */
    private String refundPayCollectNo;
    private String refundNo;
    private String orderNo;
    /**
     * The pay type id and name are set separately, so nothing here keeps them consistent.
     */
    private Integer paytypeId;
    private String paytypeName;
    /**
     * BigDecimal keeps exact decimal amounts, so 0.10 stays 0.10 instead of drifting as a double
     * would. Nothing here compares the applied and checked amounts.
     */
    private BigDecimal refundPayAmountApply;
    private BigDecimal refundPayAmountCheck;
    private String tradeNo;
    /**
     * An Integer, so an unset flag is null rather than 0.
     */
    private Integer isSuccess;
    private String createId;
    /**
     * The Date getters return the stored instances, so changing a returned Date also changes this
     * record.
     */
    private Date createTime;
    private String updateId;
    private Date updateTime;

    public String getRefundPayCollectNo() {
        return refundPayCollectNo;
    }

    public void setRefundPayCollectNo(String refundPayCollectNo) {
        this.refundPayCollectNo = refundPayCollectNo;
    }

    public String getRefundNo() {
        return refundNo;
    }

    public void setRefundNo(String refundNo) {
        this.refundNo = refundNo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public Integer getPaytypeId() {
        return paytypeId;
    }

    public void setPaytypeId(Integer paytypeId) {
        this.paytypeId = paytypeId;
    }

    public String getPaytypeName() {
        return paytypeName;
    }

    public void setPaytypeName(String paytypeName) {
        this.paytypeName = paytypeName;
    }

    public BigDecimal getRefundPayAmountApply() {
        return refundPayAmountApply;
    }

    public void setRefundPayAmountApply(BigDecimal refundPayAmountApply) {
        this.refundPayAmountApply = refundPayAmountApply;
    }

    public BigDecimal getRefundPayAmountCheck() {
        return refundPayAmountCheck;
    }

    public void setRefundPayAmountCheck(BigDecimal refundPayAmountCheck) {
        this.refundPayAmountCheck = refundPayAmountCheck;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public Integer getIsSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(Integer isSuccess) {
        this.isSuccess = isSuccess;
    }

    public String getCreateId() {
        return createId;
    }

    public void setCreateId(String createId) {
        this.createId = createId;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getUpdateId() {
        return updateId;
    }

    public void setUpdateId(String updateId) {
        this.updateId = updateId;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }
}
