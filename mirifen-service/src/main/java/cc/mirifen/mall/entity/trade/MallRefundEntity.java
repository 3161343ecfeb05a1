/*
 * Holds one refund as a mutable bean: ids linking it to an order main number and order number,
 * status and type codes, who created, operated and checked it and when, a reason and remark, and
 * several BigDecimal amounts. The class has no logic, so any relation between the amounts, such as
 * totalAmount against returnAmount, factReturnAmount, debit and handingCost, is not enforced here.
 * All fields start null.
 */
package cc.mirifen.mall.entity.trade;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Mall refund entity.
 */
public class MallRefundEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String refundId;
    private String orderMainNo;
    private String orderNo;
    /**
     * status and orderStatus are two separate Integer codes. Setting the refund status leaves the
     * order status unchanged, so both must be set explicitly.
     */
    private Integer status;
    private Integer refundOrderType;
    /**
     * createTime, operaterTime and checkTime are java.util.Date objects stored by reference, so
     * mutating a Date after passing it in changes the stored value.
     */
    private Date createTime;
    private String customerId;
    /**
     * factReturnAmount and returnAmount are independent BigDecimal fields that start null. A
     * difference such as returnAmount.subtract(factReturnAmount) throws NullPointerException if
     * either one is unset.
     */
    private BigDecimal factReturnAmount;
    private String operaterId;
    private Integer orderStatus;
    /**
     * otherTkOrderNo is a separate String from orderNo and orderMainNo, and the class does not
     * check that any of the three is present.
     */
    private String otherTkOrderNo;
    private Date operaterTime;
    private String remark;
    private Date checkTime;
    private String checker;
    private String reason;
    /**
     * refundClass, refundType, refundOrderType and createSource are distinct nullable Integer
     * codes. The class gives their values no meaning and does not limit them.
     */
    private Integer refundClass;
    private BigDecimal returnAmount;
    private Integer createSource;
    /**
     * debit and handingCost start null like the other amounts, so adding either to totalAmount on
     * a fresh instance throws NullPointerException. Once values are set, for example 100 total, 5
     * debit and 2 handingCost, the class stores them as given and computes nothing from them.
     */
    private BigDecimal debit;
    private BigDecimal handingCost;
    private Integer refundType;
    private BigDecimal totalAmount;

    public String getRefundId() {
        return refundId;
    }

    public void setRefundId(String refundId) {
        this.refundId = refundId;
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

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getRefundOrderType() {
        return refundOrderType;
    }

    public void setRefundOrderType(Integer refundOrderType) {
        this.refundOrderType = refundOrderType;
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

    public BigDecimal getFactReturnAmount() {
        return factReturnAmount;
    }

    public void setFactReturnAmount(BigDecimal factReturnAmount) {
        this.factReturnAmount = factReturnAmount;
    }

    public String getOperaterId() {
        return operaterId;
    }

    public void setOperaterId(String operaterId) {
        this.operaterId = operaterId;
    }

    public Integer getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(Integer orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOtherTkOrderNo() {
        return otherTkOrderNo;
    }

    public void setOtherTkOrderNo(String otherTkOrderNo) {
        this.otherTkOrderNo = otherTkOrderNo;
    }

    public Date getOperaterTime() {
        return operaterTime;
    }

    public void setOperaterTime(Date operaterTime) {
        this.operaterTime = operaterTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Date getCheckTime() {
        return checkTime;
    }

    public void setCheckTime(Date checkTime) {
        this.checkTime = checkTime;
    }

    public String getChecker() {
        return checker;
    }

    public void setChecker(String checker) {
        this.checker = checker;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public Integer getRefundClass() {
        return refundClass;
    }

    public void setRefundClass(Integer refundClass) {
        this.refundClass = refundClass;
    }

    public BigDecimal getReturnAmount() {
        return returnAmount;
    }

    public void setReturnAmount(BigDecimal returnAmount) {
        this.returnAmount = returnAmount;
    }

    public Integer getCreateSource() {
        return createSource;
    }

    public void setCreateSource(Integer createSource) {
        this.createSource = createSource;
    }

    public BigDecimal getDebit() {
        return debit;
    }

    public void setDebit(BigDecimal debit) {
        this.debit = debit;
    }

    public BigDecimal getHandingCost() {
        return handingCost;
    }

    public void setHandingCost(BigDecimal handingCost) {
        this.handingCost = handingCost;
    }

    public Integer getRefundType() {
        return refundType;
    }

    public void setRefundType(Integer refundType) {
        this.refundType = refundType;
    }

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }

}
