/*
 * Serializable record of one cash ticket send. It links a customerId and bindCode to a batch
 * (ticketBatchId, ticketBatchName) and a ticket (ticketId, ticketNo), with an amount, a status
 * code, a message with its own Boolean messageStatus, an Integer id and a creation time. Accessors
 * do no checking or copying. CashticketSendLogVo extends this class and adds four String fields.
 */
package cc.mirifen.mall.entity.cashticket;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class CashticketSendLogEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String bindCode;
    /**
     * message and messageStatus are independent fields; nothing here keeps them consistent, so
     * messageStatus can be null while message is set, or the reverse.
     */
    private String message;
    private Integer status;
    private String customerId;
    private String ticketBatchId;
    private Date createTime;
    /**
     * The record's own id is an Integer, while ticketBatchId is a String, the same types
     * CashticketEntity uses for ticketId and ticketBatchId.
     */
    private Integer id;
    /**
     * BigDecimal amount is null until set; compare values with compareTo rather than equals, since
     * equals also compares scale.
     */
    private BigDecimal amount;
    private String ticketBatchName;
    private Integer ticketId;
    private String ticketNo;
    private String versionDetailId;
    /**
     * A Boolean wrapper has three states: true, false, and null when never set. Unboxing null in a
     * condition throws NullPointerException.
     */
    private Boolean messageStatus;

    public String getBindCode() {
        return bindCode;
    }

    public void setBindCode(String bindCode) {
        this.bindCode = bindCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getTicketBatchId() {
        return ticketBatchId;
    }

    public void setTicketBatchId(String ticketBatchId) {
        this.ticketBatchId = ticketBatchId;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public String getTicketBatchName() {
        return ticketBatchName;
    }

    public void setTicketBatchName(String ticketBatchName) {
        this.ticketBatchName = ticketBatchName;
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

    public String getVersionDetailId() {
        return versionDetailId;
    }

    public void setVersionDetailId(String versionDetailId) {
        this.versionDetailId = versionDetailId;
    }

    public Boolean getMessageStatus() {
        return messageStatus;
    }

    public void setMessageStatus(Boolean messageStatus) {
        this.messageStatus = messageStatus;
    }
}
