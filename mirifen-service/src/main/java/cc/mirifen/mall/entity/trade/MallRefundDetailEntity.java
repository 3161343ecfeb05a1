/*
 * Holds one refund detail row as a mutable bean. It records the refund id it belongs to, its own
 * detail id, the order main number and order number, the customer and operater ids, a status code,
 * a reason and a creation Date. Fields start null and are set without checks.
 */
package cc.mirifen.mall.entity.trade;

import java.io.Serializable;
import java.util.Date;

/**
 * Mall refund detail entity.
 */
public class MallRefundDetailEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String refundId;
    /**
     * status is a nullable Integer; unboxing it before it is set throws NullPointerException.
     */
    private Integer status;
    /**
     * createTime is a java.util.Date kept by reference, so mutating the Date passed to the setter,
     * or the one returned by the getter, also changes the stored time.
     */
    private Date createTime;
    private String customerId;
    private String operaterId;
    private String orderMainNo;
    private String orderNo;
    private String reason;
    private String refundDetailId;

    public String getRefundId() {
        return refundId;
    }

    public void setRefundId(String refundId) {
        this.refundId = refundId;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getOperaterId() {
        return operaterId;
    }

    public void setOperaterId(String operaterId) {
        this.operaterId = operaterId;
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

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getRefundDetailId() {
        return refundDetailId;
    }

    public void setRefundDetailId(String refundDetailId) {
        this.refundDetailId = refundDetailId;
    }

}
