/*
 * Carries three values between layers (an amount, a minimum invite quantity and a ticket batch
 * name). It has no logic, so every field is null until its setter runs.
 */
package cc.mirifen.active.entity.active;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 邀请奖励优惠券
 */
public class PrizeCouponVo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * BigDecimal keeps the amount exact. Compare amounts with compareTo, because equals also
     * checks scale and treats 5.0 and 5.00 as different.
     */
    private BigDecimal amount;
    private Integer inviteQuantityMin;
    private String ticketBatchName;

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public Integer getInviteQuantityMin() {
        return inviteQuantityMin;
    }

    public void setInviteQuantityMin(Integer inviteQuantityMin) {
        this.inviteQuantityMin = inviteQuantityMin;
    }

    public String getTicketBatchName() {
        return ticketBatchName;
    }

    public void setTicketBatchName(String ticketBatchName) {
        this.ticketBatchName = ticketBatchName;
    }
}
