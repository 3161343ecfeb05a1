/*
 * Holds the display values for one order's detail: identifiers, a status label pair, a breakdown
 * of cut amounts with their status, sub-amounts for freight, totals, payment, coupon and balance,
 * and a point cut. It computes nothing. Callers fill each value through a setter and read it back
 * through the matching getter, and toString renders every field for logging.
 */
package cc.mirifen.mall.entity.trade;

import java.io.Serializable;
import java.math.BigDecimal;

public class MallOrderDetailVo implements Serializable {
    /**
     * A fixed serialVersionUID lets serialized copies still be read after compatible field
     * changes; changing the number makes copies written earlier fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    private String orderNo;
    private String orderMainNo;
    /**
     * psTimes is a primitive int, so it reads 0 until set.
     */
    private int psTimes;

    private String statusName;
    private String statusClassName;

    /**
     * The individual cuts and cutTotal are separate fields that nothing here sums or compares, so
     * whoever fills the object decides how they relate.
     */
    private BigDecimal vipCutAmount;
    private BigDecimal exchangeCutAmount;
    private BigDecimal promtionCutAmount;
    private BigDecimal fullCutAmount;
    private BigDecimal longBuyCutSum;
    private BigDecimal cutTotal;
    /**
     * cutStatus reads 0 when never set, so an unset status looks the same as a status of 0; its
     * label is kept separately in cutStatusName.
     */
    private int cutStatus;
    private String cutStatusName;

    /**
     * These sub-amounts, like the cut amounts and pointCut, start as null, so BigDecimal
     * arithmetic on them throws NullPointerException unless the caller set them first or checks
     * for null.
     */
    private BigDecimal subFreight;
    private BigDecimal subTotalAmount;
    private BigDecimal subPayAmount;
    private BigDecimal subOrderAmount;

    private BigDecimal pointCut;
    /**
     * Only subCouponAmount and subBalanceAmount default to BigDecimal.ZERO, so they can go
     * straight into sums unless a setter stores null over the default.
     */
    private BigDecimal subCouponAmount = BigDecimal.ZERO;
    private BigDecimal subBalanceAmount = BigDecimal.ZERO;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderMainNo() {
        return orderMainNo;
    }

    public void setOrderMainNo(String orderMainNo) {
        this.orderMainNo = orderMainNo;
    }

    public int getPsTimes() {
        return psTimes;
    }

    public void setPsTimes(int psTimes) {
        this.psTimes = psTimes;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public String getStatusClassName() {
        return statusClassName;
    }

    public void setStatusClassName(String statusClassName) {
        this.statusClassName = statusClassName;
    }

    public BigDecimal getVipCutAmount() {
        return vipCutAmount;
    }

    public void setVipCutAmount(BigDecimal vipCutAmount) {
        this.vipCutAmount = vipCutAmount;
    }

    public BigDecimal getExchangeCutAmount() {
        return exchangeCutAmount;
    }

    public void setExchangeCutAmount(BigDecimal exchangeCutAmount) {
        this.exchangeCutAmount = exchangeCutAmount;
    }

    public BigDecimal getPromtionCutAmount() {
        return promtionCutAmount;
    }

    public void setPromtionCutAmount(BigDecimal promtionCutAmount) {
        this.promtionCutAmount = promtionCutAmount;
    }

    public BigDecimal getFullCutAmount() {
        return fullCutAmount;
    }

    public void setFullCutAmount(BigDecimal fullCutAmount) {
        this.fullCutAmount = fullCutAmount;
    }

    public BigDecimal getCutTotal() {
        return cutTotal;
    }

    public void setCutTotal(BigDecimal cutTotal) {
        this.cutTotal = cutTotal;
    }

    public int getCutStatus() {
        return cutStatus;
    }

    public void setCutStatus(int cutStatus) {
        this.cutStatus = cutStatus;
    }

    public String getCutStatusName() {
        return cutStatusName;
    }

    public void setCutStatusName(String cutStatusName) {
        this.cutStatusName = cutStatusName;
    }

    public BigDecimal getSubFreight() {
        return subFreight;
    }

    public void setSubFreight(BigDecimal subFreight) {
        this.subFreight = subFreight;
    }

    public BigDecimal getSubTotalAmount() {
        return subTotalAmount;
    }

    public void setSubTotalAmount(BigDecimal subTotalAmount) {
        this.subTotalAmount = subTotalAmount;
    }

    public BigDecimal getSubPayAmount() {
        return subPayAmount;
    }

    public void setSubPayAmount(BigDecimal subPayAmount) {
        this.subPayAmount = subPayAmount;
    }

    public BigDecimal getSubOrderAmount() {
        return subOrderAmount;
    }

    public void setSubOrderAmount(BigDecimal subOrderAmount) {
        this.subOrderAmount = subOrderAmount;
    }

    public BigDecimal getSubCouponAmount() {
        return subCouponAmount;
    }

    /**
     * Passing null replaces the zero default, and the getter then returns null.
     */
    public void setSubCouponAmount(BigDecimal subCouponAmount) {
        this.subCouponAmount = subCouponAmount;
    }

    public BigDecimal getSubBalanceAmount() {
        return subBalanceAmount;
    }

    public void setSubBalanceAmount(BigDecimal subBalanceAmount) {
        this.subBalanceAmount = subBalanceAmount;
    }

    public BigDecimal getPointCut() {
        return pointCut;
    }

    public void setPointCut(BigDecimal pointCut) {
        this.pointCut = pointCut;
    }

    public BigDecimal getLongBuyCutSum() {
        return longBuyCutSum;
    }

    public void setLongBuyCutSum(BigDecimal longBuyCutSum) {
        this.longBuyCutSum = longBuyCutSum;
    }

    @Override
    public String toString() {
        // The text is built by string concatenation, so unset fields appear as null and each
        // BigDecimal prints through its own toString. That can give exponent form: an unscaled
        // value of 1 with scale -2 prints as 1E+2. String fields are wrapped in single quotes;
        // numbers and the int fields are not.
        return "MallOrderDetailVo{" +
                "orderNo='" + orderNo + '\'' +
                ", orderMainNo='" + orderMainNo + '\'' +
                ", psTimes=" + psTimes +
                ", statusName='" + statusName + '\'' +
                ", statusClassName='" + statusClassName + '\'' +
                ", vipCutAmount=" + vipCutAmount +
                ", exchangeCutAmount=" + exchangeCutAmount +
                ", promtionCutAmount=" + promtionCutAmount +
                ", fullCutAmount=" + fullCutAmount +
                ", longBuyCutSum=" + longBuyCutSum +
                ", cutTotal=" + cutTotal +
                ", cutStatus=" + cutStatus +
                ", cutStatusName='" + cutStatusName + '\'' +
                ", subFreight=" + subFreight +
                ", subTotalAmount=" + subTotalAmount +
                ", subPayAmount=" + subPayAmount +
                ", subOrderAmount=" + subOrderAmount +
                ", pointCut=" + pointCut +
                ", subCouponAmount=" + subCouponAmount +
                ", subBalanceAmount=" + subBalanceAmount +
                '}';
    }
}
