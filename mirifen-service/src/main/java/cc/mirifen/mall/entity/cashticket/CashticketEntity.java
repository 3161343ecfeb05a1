/*
 * Serializable state of one cash ticket: its Integer ticketId and String ticketNo, batch id, name
 * and BigDecimal amount, current and last status codes, an activation count, and the create,
 * activation and use times. Accessors store and return values as given, so the Date fields hold
 * the caller's own mutable Date object rather than a copy.
 */
package cc.mirifen.mall.entity.cashticket;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class CashticketEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * status and laststatus are separate fields; the class never copies one into the other, so any
     * change of status must set both itself.
     */
    private Integer status;
    private Integer activtionCount;
    private Integer ticketId;
    private String ticketNo;
    /**
     * Each Date field stays null until set, and nothing here checks that activation comes before
     * use.
     */
    private Date activtionTime;
    /**
     * BigDecimal keeps the amount exact. Compare amounts with compareTo, because equals also
     * compares scale, so 10.0 and 10.00 are not equal under equals.
     */
    private BigDecimal ticketAmount;
    private String ticketBatchId;
    private Date usedTime;
    private Date createTime;
    private String ticketName;
    private Integer laststatus;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getActivtionCount() {
        return activtionCount;
    }

    public void setActivtionCount(Integer activtionCount) {
        this.activtionCount = activtionCount;
    }

    public Integer getTicketId() {
        return ticketId;
    }

    public void setTicketId(Integer ticketId) {
        this.ticketId = ticketId;
    }

    public String getTicketNo() {
        return ticketNo;
    }

    public void setTicketNo(String ticketNo) {
        this.ticketNo = ticketNo;
    }

    public Date getActivtionTime() {
        return activtionTime;
    }

    public void setActivtionTime(Date activtionTime) {
        this.activtionTime = activtionTime;
    }

    public BigDecimal getTicketAmount() {
        return ticketAmount;
    }

    public void setTicketAmount(BigDecimal ticketAmount) {
        this.ticketAmount = ticketAmount;
    }

    public String getTicketBatchId() {
        return ticketBatchId;
    }

    public void setTicketBatchId(String ticketBatchId) {
        this.ticketBatchId = ticketBatchId;
    }

    public Date getUsedTime() {
        return usedTime;
    }

    public void setUsedTime(Date usedTime) {
        this.usedTime = usedTime;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getTicketName() {
        return ticketName;
    }

    public void setTicketName(String ticketName) {
        this.ticketName = ticketName;
    }

    public Integer getLaststatus() {
        return laststatus;
    }

    public void setLaststatus(Integer laststatus) {
        this.laststatus = laststatus;
    }
}
