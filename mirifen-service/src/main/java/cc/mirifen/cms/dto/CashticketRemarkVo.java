/*
 * Carries the fields of one coupon that are serialized into a remark string, as plain properties
 * that stay null until set.
 */
package cc.mirifen.cms.dto;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Coupon summary written into GroupUserlDTO.remark as JSON.
 */
public class CashticketRemarkVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String ticketBatchName;
    /**
     * amount and minUseamount are BigDecimal, but discountAmount is an Integer, so the two kinds
     * of amount keep different precision.
     */
    private BigDecimal amount;
    private Integer discountAmount;
    /**
     * discountMode is a boxed Short; its values are not listed in this class.
     */
    private Short discountMode;
    private BigDecimal minUseamount;
    /**
     * The getter and setter of endTime hand over the same Date object, so a caller that mutates it
     * changes this VO too.
     */
    private Date endTime;

    public String getTicketBatchName() {
        return ticketBatchName;
    }

    public void setTicketBatchName(String ticketBatchName) {
        this.ticketBatchName = ticketBatchName;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public Integer getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(Integer discountAmount) {
        this.discountAmount = discountAmount;
    }

    public Short getDiscountMode() {
        return discountMode;
    }

    public void setDiscountMode(Short discountMode) {
        this.discountMode = discountMode;
    }

    public BigDecimal getMinUseamount() {
        return minUseamount;
    }

    public void setMinUseamount(BigDecimal minUseamount) {
        this.minUseamount = minUseamount;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }
}
