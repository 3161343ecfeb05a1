/*
 * Order record with a start and an end date. Its derived methods count days with ChronoUnit.DAYS
 * and test the refund window against the current date. getTotalDays and getUsedDays both need
 * startDate set, and isWithinRefundPeriod builds on getUsedDays.
 */
package cc.mirifen.mall.entity.vip;

import java.io.Serializable;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

/**
 * 付费会员订单的起止日期，用来计算退款：开通后 REFUND_PERIOD_DAYS 天内全额退，之后按未用天数的比例退
 */
public class MembershipOrder implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 全额退款的天数
     */
    public static final int REFUND_PERIOD_DAYS = 7;

    private String orderNo;
    private String customerId;
    private LocalDate startDate;
    private LocalDate endDate;

    /**
     * 会员期的总天数（开始到结束）
     */
    public int getTotalDays() {
        // The end date is exclusive: a start and an end 30 days later give 30. An end before the
        // start gives a negative count, and a null date throws.
        return (int) ChronoUnit.DAYS.between(startDate, endDate);
    }

    /**
     * 开始到今天已用的天数
     */
    public int getUsedDays() {
        // Uses today's date in the system default zone, so the result grows by one each day. It is
        // 0 on the start day and negative for a future start.
        return (int) ChronoUnit.DAYS.between(startDate, LocalDate.now());
    }

    public boolean isWithinRefundPeriod() {
        // Strict less-than: used days 0 to 6 return true and day 7 returns false. A future start
        // also returns true.
        return getUsedDays() < REFUND_PERIOD_DAYS;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public LocalDate getStartDate() {
        return startDate;
    }

    public void setStartDate(LocalDate startDate) {
        this.startDate = startDate;
    }

    public LocalDate getEndDate() {
        return endDate;
    }

    public void setEndDate(LocalDate endDate) {
        this.endDate = endDate;
    }
}
