/*
 * Carries a flat view of one customer's ticket together with its batch's name, threshold,
 * discount, face value and rules, as a mutable bean. Setters store values unchanged; unlike the
 * entity in this package, they do not trim strings. equals and hashCode are not overridden, so two
 * instances are equal only when they are the same object, even when every field matches. Two
 * fields start with defaults instead of null: cashUseUrl and composeUse.
 */
package cc.mirifen.mall.entity.cashticket;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class CashticketSimpleVo implements Serializable {


    /**
     * Fixed serialization id of 1. Changing it makes previously serialized instances fail to
     * deserialize.
     */
    private static final long serialVersionUID = 1L;


    /*
        优惠券 批次信息
     */

    /**
     * 优惠券批次ID
     */
    private String ticketBatchId;

    /**
     * 优惠券名称
     */
    private String ticketBatchName;


    /**
     * The threshold is a BigDecimal, while discountMode below is a Short and discountAmount an
     * Integer. CashticketVo holds mode as an int and discount as a BigDecimal, so copying across
     * needs conversion. A Short unboxes straight into an int but throws NullPointerException when
     * null. An Integer needs BigDecimal.valueOf.
     */
    private BigDecimal minUseamount;

    /**
     * 优惠方式
     */
    private Short discountMode;

    /**
     * 优惠值
     */
    private Integer discountAmount;

    /**
     * 优惠券面值
     */
    private BigDecimal amount;

    /**
     * 使用规则
     */
    private String remark;


    /*
        优惠券的 状态信息
     */


    private Integer batchStatus;

    /**
     * 优惠券ID
     */
    private Integer ticketCustomerId;
    /**
     * 领取人用户ID
     */
    private String customerId;

    /**
     * 优惠券状态
     */
    private Integer ticketStatus;
    
    /**
     * 优惠卷领取时间
     */
    private Date createTime;
    
    /**
     * Validity window bounds. The setters keep the caller's Date objects, and nothing here checks
     * that beginTime comes before endTime.
     */
    private Date beginTime;
    private Date endTime;


    /**
     * 获取的方式
     */
    private Integer ticetClass;
    /**
     * 使用范围
     */
    private Integer useType;

    /*
        页面跳转需要的动态url
        优惠券使用跳转
     */
    private String cashUseUrl = "";

    /**
     * Defaults to 0, so getComposeUse returns 0 until set. Calling setComposeUse(null) still
     * stores null.
     */
    private Integer composeUse = 0; // 叠加使用标记
    public String getTicketBatchId() {
        return ticketBatchId;
    }

    public void setTicketBatchId(String ticketBatchId) {
        this.ticketBatchId = ticketBatchId;
    }

    public String getTicketBatchName() {
        return ticketBatchName;
    }

    public void setTicketBatchName(String ticketBatchName) {
        this.ticketBatchName = ticketBatchName;
    }

    public BigDecimal getMinUseamount() {
        return minUseamount;
    }

    public void setMinUseamount(BigDecimal minUseamount) {
        this.minUseamount = minUseamount;
    }

    public Short getDiscountMode() {
        return discountMode;
    }

    public void setDiscountMode(Short discountMode) {
        this.discountMode = discountMode;
    }

    public Integer getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(Integer discountAmount) {
        this.discountAmount = discountAmount;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Integer getBatchStatus() {
        return batchStatus;
    }

    public void setBatchStatus(Integer batchStatus) {
        this.batchStatus = batchStatus;
    }

    public Integer getTicketCustomerId() {
        return ticketCustomerId;
    }

    public void setTicketCustomerId(Integer ticketCustomerId) {
        this.ticketCustomerId = ticketCustomerId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public Integer getTicketStatus() {
        return ticketStatus;
    }

    public void setTicketStatus(Integer ticketStatus) {
        this.ticketStatus = ticketStatus;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(Date beginTime) {
        this.beginTime = beginTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public Integer getTicetClass() {
        return ticetClass;
    }

    public void setTicetClass(Integer ticetClass) {
        this.ticetClass = ticetClass;
    }

    public Integer getUseType() {
        return useType;
    }

    public void setUseType(Integer useType) {
        this.useType = useType;
    }

    public String getCashUseUrl() {
        return cashUseUrl;
    }

    public void setCashUseUrl(String cashUseUrl) {
        this.cashUseUrl = cashUseUrl;
    }

    public Integer getComposeUse() {
        return composeUse;
    }

    public void setComposeUse(Integer composeUse) {
        this.composeUse = composeUse;
    }

    @Override
    public String toString() {
        // String concatenation prints null fields as the word null. Only String fields are wrapped
        // in single quotes, which lets a maintainer tell a null String from the text "null".
        return "CashticketSimpleVo{" +
                "ticketBatchId='" + ticketBatchId + '\'' +
                ", ticketBatchName='" + ticketBatchName + '\'' +
                ", minUseamount=" + minUseamount +
                ", discountMode=" + discountMode +
                ", discountAmount=" + discountAmount +
                ", amount=" + amount +
                ", remark='" + remark + '\'' +
                ", batchStatus=" + batchStatus +
                ", ticketCustomerId=" + ticketCustomerId +
                ", customerId='" + customerId + '\'' +
                ", ticketStatus=" + ticketStatus +
                ", createTime=" + createTime +
                ", beginTime=" + beginTime +
                ", endTime=" + endTime +
                ", ticetClass=" + ticetClass +
                ", useType=" + useType +
                ", cashUseUrl='" + cashUseUrl + '\'' +
                ", composeUse=" + composeUse +
                '}';
    }
}
