/*
 * Bundles one refund for transfer as a plain serializable bean. It holds the refund and order
 * header fields, audit fields, and three child lists for products, pay details and pay collects.
 * Each getter returns exactly the reference its setter stored, so the lists are shared with the
 * caller rather than copied. For Java serialization, every list element must be Serializable too,
 * as RefundProductSyncDTO and RefundPayDetailSyncDTO are. Nothing checks that the child rows'
 * refundNo matches this one.
 */
package cc.mirifen.csmsapi.dto.refund;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * One refund with its product, pay-detail and pay-collect rows, synced to the csms service.
 */
public class RefundSyncParamDTO implements Serializable {
    /**
     * As in the child DTOs, a fixed value keeps Java-serialized forms compatible across field
     * changes.
     */
    private static final long serialVersionUID = 1L;

    private String refundNo;
    /**
     * orderMainNo and orderNo are separate strings, and neither is derived from the other.
     */
    private String orderMainNo;
    private String orderNo;
    private BigDecimal payAmount;
    /**
     * Integer flag, so null is distinct from any set value. The allowed values are not defined
     * here.
     */
    private Integer isRefundCoupon;
    /**
     * afterSaleType is a free String while refundType is an Integer code. The class checks neither
     * against a list of allowed values.
     */
    private String afterSaleType;
    private Integer refundType;
    /**
     * Applied and checked totals are independent of the child rows. For example, two products
     * refunding 3.00 and 2.00 do not make this 5.00 unless the code that fills it sets that value.
     */
    private BigDecimal refundAmountApply;
    private BigDecimal refundAmountCheck;
    /**
     * Free-text reason with no length or null check here.
     */
    private String refundReason;
    /**
     * Integer status with no values defined here, where null means not set.
     */
    private Integer refundStatus;
    private String otherTkOrderNo;
    /**
     * The three logistics fields are independent strings and may all stay null.
     */
    private String logisticsName;
    private String logisticsId;
    private String logisticsNo;
    private String dataPlatform;
    private String createId;
    /**
     * createTime and updateTime are mutable Date objects returned as stored, so edits by a caller
     * show through.
     */
    private Date createTime;
    private String updateId;
    private Date updateTime;
    /**
     * The lists start as null, not empty, so readers must null-check them before iterating.
     */
    private List<RefundProductSyncDTO> refundProductSyncDTOList;
    private List<RefundPayDetailSyncDTO> refundPayDetailSyncDTOList;
    private List<RefundPayCollectDTO> refundPayCollectDTOList;

    public String getRefundNo() {
        return refundNo;
    }

    public void setRefundNo(String refundNo) {
        this.refundNo = refundNo;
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

    public BigDecimal getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(BigDecimal payAmount) {
        this.payAmount = payAmount;
    }

    public Integer getIsRefundCoupon() {
        return isRefundCoupon;
    }

    public void setIsRefundCoupon(Integer isRefundCoupon) {
        this.isRefundCoupon = isRefundCoupon;
    }

    public String getAfterSaleType() {
        return afterSaleType;
    }

    public void setAfterSaleType(String afterSaleType) {
        this.afterSaleType = afterSaleType;
    }

    public Integer getRefundType() {
        return refundType;
    }

    public void setRefundType(Integer refundType) {
        this.refundType = refundType;
    }

    public BigDecimal getRefundAmountApply() {
        return refundAmountApply;
    }

    public void setRefundAmountApply(BigDecimal refundAmountApply) {
        this.refundAmountApply = refundAmountApply;
    }

    public BigDecimal getRefundAmountCheck() {
        return refundAmountCheck;
    }

    public void setRefundAmountCheck(BigDecimal refundAmountCheck) {
        this.refundAmountCheck = refundAmountCheck;
    }

    public String getRefundReason() {
        return refundReason;
    }

    public void setRefundReason(String refundReason) {
        this.refundReason = refundReason;
    }

    public Integer getRefundStatus() {
        return refundStatus;
    }

    public void setRefundStatus(Integer refundStatus) {
        this.refundStatus = refundStatus;
    }

    public String getOtherTkOrderNo() {
        return otherTkOrderNo;
    }

    public void setOtherTkOrderNo(String otherTkOrderNo) {
        this.otherTkOrderNo = otherTkOrderNo;
    }

    public String getLogisticsName() {
        return logisticsName;
    }

    public void setLogisticsName(String logisticsName) {
        this.logisticsName = logisticsName;
    }

    public String getLogisticsId() {
        return logisticsId;
    }

    public void setLogisticsId(String logisticsId) {
        this.logisticsId = logisticsId;
    }

    public String getLogisticsNo() {
        return logisticsNo;
    }

    public void setLogisticsNo(String logisticsNo) {
        this.logisticsNo = logisticsNo;
    }

    public String getDataPlatform() {
        return dataPlatform;
    }

    public void setDataPlatform(String dataPlatform) {
        this.dataPlatform = dataPlatform;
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

    public List<RefundProductSyncDTO> getRefundProductSyncDTOList() {
        return refundProductSyncDTOList;
    }

    /**
     * Stores the caller's list itself, so adding to it afterwards changes what this object holds.
     */
    public void setRefundProductSyncDTOList(List<RefundProductSyncDTO> refundProductSyncDTOList) {
        this.refundProductSyncDTOList = refundProductSyncDTOList;
    }

    public List<RefundPayDetailSyncDTO> getRefundPayDetailSyncDTOList() {
        return refundPayDetailSyncDTOList;
    }

    public void setRefundPayDetailSyncDTOList(List<RefundPayDetailSyncDTO> refundPayDetailSyncDTOList) {
        this.refundPayDetailSyncDTOList = refundPayDetailSyncDTOList;
    }

    public List<RefundPayCollectDTO> getRefundPayCollectDTOList() {
        return refundPayCollectDTOList;
    }

    public void setRefundPayCollectDTOList(List<RefundPayCollectDTO> refundPayCollectDTOList) {
        this.refundPayCollectDTOList = refundPayCollectDTOList;
    }
}
