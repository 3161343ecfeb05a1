/*
 * Serializable record describing one ticket batch. Names and ids are ticketBatchName,
 * ticketBatchId, ticketNo and ticketNoNum. Amounts are amount, amountMin, minUseamount,
 * discountAmount and discountMode, and counts are quantity, alreadyQuantity and userTackCount.
 * Validity is set by beginTime, endTime, periodType and days. Integer codes include createType,
 * ticketType, ticetClass, useType, status, userVisible, composeUse, ticketPosition and
 * platformGroupId, alongside a creator id, remark, use URL and create time. Every field is a
 * nullable wrapper or reference with a plain getter and setter and no default, so the class
 * enforces no relation between fields.
 */
package cc.mirifen.mall.entity.cashticket;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class CashticketBatchEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String ticketBatchName;
    private String ticketBatchId;
    /**
     * amount, amountMin and minUseamount are BigDecimal, while discountAmount is an Integer.
     * Mixing them needs a conversion such as BigDecimal.valueOf(discountAmount), which throws
     * NullPointerException when discountAmount is null.
     */
    private BigDecimal amount;
    /**
     * The Integer codes in this class are nullable. Comparing two of them with == tests identity
     * outside the cached range -128 to 127, so use equals.
     */
    private Integer createType;
    private Integer discountMode;
    private Integer discountAmount;
    private String createUserid;
    /**
     * quantity and alreadyQuantity are stored independently; nothing here keeps alreadyQuantity at
     * or below quantity.
     */
    private Integer quantity;
    /**
     * beginTime and endTime are independent mutable Dates returned as the stored instances. No
     * check here keeps begin before end.
     */
    private Date endTime;
    private String ticketNo;
    /**
     * Nothing in this class ties periodType to days or to the begin and end times; callers decide
     * which of them applies.
     */
    private Integer periodType;
    private Date beginTime;
    /**
     * minUseamount and amountMin are separate BigDecimal fields, so setting one never changes the
     * other. Compare them with compareTo, since equals also compares scale.
     */
    private BigDecimal minUseamount;
    private Integer platformGroupId;
    private String remark;
    private Integer ticetClass;
    private Integer ticketType;
    private Integer userVisible;
    private Integer status;
    /**
     * ticketNoNum is an Integer kept apart from the ticketNo string, and nothing here checks that
     * they agree.
     */
    private Integer ticketNoNum;
    private Integer useType;
    private Integer alreadyQuantity;
    private BigDecimal amountMin;
    private String cashUseUrl;
    private Integer composeUse;
    private Integer days;
    private Integer ticketPosition;
    /**
     * Nullable Integer with no upper bound enforced here; unboxing null into an int throws
     * NullPointerException.
     */
    private Integer userTackCount;
    /**
     * Mutable Date returned as the stored instance, so changing the returned object changes this
     * batch record.
     */
    private Date createTime;

    public String getTicketBatchName() {
        return ticketBatchName;
    }

    public void setTicketBatchName(String ticketBatchName) {
        this.ticketBatchName = ticketBatchName;
    }

    public String getTicketBatchId() {
        return ticketBatchId;
    }

    public void setTicketBatchId(String ticketBatchId) {
        this.ticketBatchId = ticketBatchId;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public Integer getCreateType() {
        return createType;
    }

    public void setCreateType(Integer createType) {
        this.createType = createType;
    }

    public Integer getDiscountMode() {
        return discountMode;
    }

    public void setDiscountMode(Integer discountMode) {
        this.discountMode = discountMode;
    }

    public Integer getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(Integer discountAmount) {
        this.discountAmount = discountAmount;
    }

    public String getCreateUserid() {
        return createUserid;
    }

    public void setCreateUserid(String createUserid) {
        this.createUserid = createUserid;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public String getTicketNo() {
        return ticketNo;
    }

    public void setTicketNo(String ticketNo) {
        this.ticketNo = ticketNo;
    }

    public Integer getPeriodType() {
        return periodType;
    }

    public void setPeriodType(Integer periodType) {
        this.periodType = periodType;
    }

    public Date getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(Date beginTime) {
        this.beginTime = beginTime;
    }

    public BigDecimal getMinUseamount() {
        return minUseamount;
    }

    public void setMinUseamount(BigDecimal minUseamount) {
        this.minUseamount = minUseamount;
    }

    public Integer getPlatformGroupId() {
        return platformGroupId;
    }

    public void setPlatformGroupId(Integer platformGroupId) {
        this.platformGroupId = platformGroupId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Integer getTicetClass() {
        return ticetClass;
    }

    public void setTicetClass(Integer ticetClass) {
        this.ticetClass = ticetClass;
    }

    public Integer getTicketType() {
        return ticketType;
    }

    public void setTicketType(Integer ticketType) {
        this.ticketType = ticketType;
    }

    public Integer getUserVisible() {
        return userVisible;
    }

    public void setUserVisible(Integer userVisible) {
        this.userVisible = userVisible;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getTicketNoNum() {
        return ticketNoNum;
    }

    public void setTicketNoNum(Integer ticketNoNum) {
        this.ticketNoNum = ticketNoNum;
    }

    public Integer getUseType() {
        return useType;
    }

    public void setUseType(Integer useType) {
        this.useType = useType;
    }

    public Integer getAlreadyQuantity() {
        return alreadyQuantity;
    }

    public void setAlreadyQuantity(Integer alreadyQuantity) {
        this.alreadyQuantity = alreadyQuantity;
    }

    public BigDecimal getAmountMin() {
        return amountMin;
    }

    public void setAmountMin(BigDecimal amountMin) {
        this.amountMin = amountMin;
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

    public Integer getDays() {
        return days;
    }

    public void setDays(Integer days) {
        this.days = days;
    }

    public Integer getTicketPosition() {
        return ticketPosition;
    }

    public void setTicketPosition(Integer ticketPosition) {
        this.ticketPosition = ticketPosition;
    }

    public Integer getUserTackCount() {
        return userTackCount;
    }

    public void setUserTackCount(Integer userTackCount) {
        this.userTackCount = userTackCount;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
