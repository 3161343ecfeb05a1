/*
 * Holds one refund payment line as a mutable bean. It records the refund and refund pay ids, the
 * order main number and order number, the pay type id, sub id, name and cash type, a trade number,
 * the refund status and confirm time, and three BigDecimal amounts. Fields start null, and nothing
 * is checked or computed.
 */
package cc.mirifen.mall.entity.trade;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Mall refund pay detail entity.
 */
public class MallRefundPayDetailEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer paytypeId;
    /**
     * factReturnAmount, returnAmount and reallyReturnAmount are three independent BigDecimal
     * fields with no ordering enforced between them. For example, setting returnAmount to 10 and
     * reallyReturnAmount to 12 stores both unchanged.
     */
    private BigDecimal factReturnAmount;
    private BigDecimal returnAmount;
    private String refundId;
    private String orderNo;
    private String refundPayId;
    private BigDecimal reallyReturnAmount;
    private Integer refundStatus;
    /**
     * confirmTime is a String, not a Date. Any range comparison on it, such as against the start
     * and end strings in MallRefundPayDetailVo, depends on callers using one consistent format.
     */
    private String confirmTime;
    private Integer cashType;
    private String orderMainNo;
    private String tradeNo;
    private String paytypeName;
    /**
     * paytypeSubId has the same spelling and type as in MallPlatformPayTypeEntity, so copying by
     * property name carries it across. MallPayTypeVo names the matching field paySubTypeId
     * instead.
     */
    private Integer paytypeSubId;

    public Integer getPaytypeId() {
        return paytypeId;
    }

    public void setPaytypeId(Integer paytypeId) {
        this.paytypeId = paytypeId;
    }

    public BigDecimal getFactReturnAmount() {
        return factReturnAmount;
    }

    public void setFactReturnAmount(BigDecimal factReturnAmount) {
        this.factReturnAmount = factReturnAmount;
    }

    public BigDecimal getReturnAmount() {
        return returnAmount;
    }

    public void setReturnAmount(BigDecimal returnAmount) {
        this.returnAmount = returnAmount;
    }

    public String getRefundId() {
        return refundId;
    }

    public void setRefundId(String refundId) {
        this.refundId = refundId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getRefundPayId() {
        return refundPayId;
    }

    public void setRefundPayId(String refundPayId) {
        this.refundPayId = refundPayId;
    }

    public BigDecimal getReallyReturnAmount() {
        return reallyReturnAmount;
    }

    public void setReallyReturnAmount(BigDecimal reallyReturnAmount) {
        this.reallyReturnAmount = reallyReturnAmount;
    }

    public Integer getRefundStatus() {
        return refundStatus;
    }

    public void setRefundStatus(Integer refundStatus) {
        this.refundStatus = refundStatus;
    }

    public String getConfirmTime() {
        return confirmTime;
    }

    public void setConfirmTime(String confirmTime) {
        this.confirmTime = confirmTime;
    }

    public Integer getCashType() {
        return cashType;
    }

    public void setCashType(Integer cashType) {
        this.cashType = cashType;
    }

    public String getOrderMainNo() {
        return orderMainNo;
    }

    public void setOrderMainNo(String orderMainNo) {
        this.orderMainNo = orderMainNo;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public String getPaytypeName() {
        return paytypeName;
    }

    public void setPaytypeName(String paytypeName) {
        this.paytypeName = paytypeName;
    }

    public Integer getPaytypeSubId() {
        return paytypeSubId;
    }

    public void setPaytypeSubId(Integer paytypeSubId) {
        this.paytypeSubId = paytypeSubId;
    }

}
