/*
 * Gathers the inputs of a refund application into one serializable object: order numbers,
 * customerId, operator, reason and remark, the BigDecimal amounts returnAmount, cashAmount,
 * balanceAmount and orderTotalAmount, an order status, a source and two lists of payment records.
 * It only stores values, so any limit on the amounts or relation between them must be enforced by
 * callers.
 */
package cc.mirifen.mall.entity.trade;

import cc.mirifen.common.enums.trade.RefundSourceEnum;
import cc.mirifen.mall.entity.pay.PayInputEntity;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * Order refund apply vo.
 */
public class OrderRefundApplyVo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * BigDecimal keeps decimal amounts exact, but equals also compares scale: 10.0 and 10.00 are
     * not equal while compareTo returns 0, so compare amounts with compareTo.
     */
    private BigDecimal returnAmount;
    private String orderMainNo;
    private BigDecimal cashAmount;
    private BigDecimal balanceAmount;
    private String orderNo;
    private String otherTkOrderNo;
    /**
     * isRefundCoupon is an Integer flag rather than a boolean, so it has a third null state;
     * unboxing it into an int while null throws NullPointerException.
     */
    private Integer isRefundCoupon;
    private Integer refundOrderType;
    private String customerId;
    private String reason;
    /**
     * Holding the enum type rather than a string means only RefundSourceEnum constants or null can
     * be stored; serializing it writes the constant's name, so renaming a constant breaks
     * deserialization of older data.
     */
    private RefundSourceEnum sourceEnum;
    private String operator;
    private Integer orderStatus;
    private BigDecimal orderTotalAmount;
    /**
     * Both payment lists are stored and returned as the same references passed in, so edits
     * through a getter change this object's state, and null stays distinct from an empty list.
     */
    private List<ApplyRefundPayDetailVo> payDetailVos;
    private List<PayInputEntity> payInputEntities;
    private String remark;

    public BigDecimal getReturnAmount() {
        return returnAmount;
    }

    public void setReturnAmount(BigDecimal returnAmount) {
        this.returnAmount = returnAmount;
    }

    public String getOrderMainNo() {
        return orderMainNo;
    }

    public void setOrderMainNo(String orderMainNo) {
        this.orderMainNo = orderMainNo;
    }

    public BigDecimal getCashAmount() {
        return cashAmount;
    }

    public void setCashAmount(BigDecimal cashAmount) {
        this.cashAmount = cashAmount;
    }

    public BigDecimal getBalanceAmount() {
        return balanceAmount;
    }

    public void setBalanceAmount(BigDecimal balanceAmount) {
        this.balanceAmount = balanceAmount;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOtherTkOrderNo() {
        return otherTkOrderNo;
    }

    public void setOtherTkOrderNo(String otherTkOrderNo) {
        this.otherTkOrderNo = otherTkOrderNo;
    }

    public Integer getIsRefundCoupon() {
        return isRefundCoupon;
    }

    public void setIsRefundCoupon(Integer isRefundCoupon) {
        this.isRefundCoupon = isRefundCoupon;
    }

    public Integer getRefundOrderType() {
        return refundOrderType;
    }

    public void setRefundOrderType(Integer refundOrderType) {
        this.refundOrderType = refundOrderType;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public RefundSourceEnum getSourceEnum() {
        return sourceEnum;
    }

    public void setSourceEnum(RefundSourceEnum sourceEnum) {
        this.sourceEnum = sourceEnum;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public Integer getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(Integer orderStatus) {
        this.orderStatus = orderStatus;
    }

    public BigDecimal getOrderTotalAmount() {
        return orderTotalAmount;
    }

    public void setOrderTotalAmount(BigDecimal orderTotalAmount) {
        this.orderTotalAmount = orderTotalAmount;
    }

    public List<ApplyRefundPayDetailVo> getPayDetailVos() {
        return payDetailVos;
    }

    public void setPayDetailVos(List<ApplyRefundPayDetailVo> payDetailVos) {
        this.payDetailVos = payDetailVos;
    }

    public List<PayInputEntity> getPayInputEntities() {
        return payInputEntities;
    }

    public void setPayInputEntities(List<PayInputEntity> payInputEntities) {
        this.payInputEntities = payInputEntities;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

}
