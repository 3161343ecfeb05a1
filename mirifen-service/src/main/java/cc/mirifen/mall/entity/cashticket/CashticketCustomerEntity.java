/*
 * Holds one record that links a ticket, its batch and a customer id with order, payment, time,
 * flag and amount values. It is a mutable bean with no required fields and no validation, so
 * setters may be called in any order. Every String setter trims its input. equals, hashCode and
 * toString each cover all twenty-two data fields, and equals and hashCode read them through the
 * getters, so both results change as soon as any setter runs. accessPrimaryKeyName and
 * accessPrimaryKeyValue expose ticketCustomerId as the key, once by name and once by value.
 */
package cc.mirifen.mall.entity.cashticket;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Serializable works because every field type here (Integer, String, Date, BigDecimal) is itself
 * serializable. Adding a field of a non-serializable type would make writing an instance fail with
 * NotSerializableException.
 */
public class CashticketCustomerEntity implements Serializable {
    /**
     * Key returned by accessPrimaryKeyValue. It takes part in equals and hashCode like every other
     * field, so two records with the same key but any other differing field are not equal.
     */
    private Integer ticketCustomerId;

    private Integer ticketId;

    private String ticketBatchId;

    private String customerId;

    private String sourceActiveNo;

    private String orderMainNo;

    private String payId;

    private Integer status;

    /**
     * Date setters keep the caller's own Date object rather than a copy. Changing that object
     * later also changes this entity, its equals result and its hashCode.
     */
    private Date createTime;

    private Date usedTime;

    /**
     * The four send flags are Integers with no default, so they stay null until set. equals treats
     * null as a value of its own, matching only another null.
     */
    private Integer sendTacketMessage;

    private Integer sendExpireMessage;

    private Integer sendTacketSuccess;

    private Integer sendExpireSuccess;

    private Date beginTime;

    private Date endTime;

    private String bindCode;

    private String versionDetailId;

    private String subBindCode;

    private String releaseSystemId;

    /**
     * BigDecimal equality depends on scale. Amounts of 5.0 and 5.00 therefore make two entities
     * unequal and give them different hash codes, even though the numbers match.
     */
    private BigDecimal realyDeduction;

    private BigDecimal ticketAmount;

    /**
     * Fixed serialization id. Changing it makes previously serialized instances fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1607024355L;

    public Integer getTicketCustomerId() {
        return ticketCustomerId;
    }

    public void setTicketCustomerId(Integer ticketCustomerId) {
        this.ticketCustomerId = ticketCustomerId;
    }

    public Integer getTicketId() {
        return ticketId;
    }

    public void setTicketId(Integer ticketId) {
        this.ticketId = ticketId;
    }

    public String getTicketBatchId() {
        return ticketBatchId;
    }

    /**
     * Like every String setter in this class, it trims leading and trailing whitespace and keeps
     * null as null. For example, " B01 " is stored as "B01", so getters never return padded text
     * and equals compares the trimmed values.
     */
    public void setTicketBatchId(String ticketBatchId) {
        this.ticketBatchId = ticketBatchId == null ? null : ticketBatchId.trim();
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId == null ? null : customerId.trim();
    }

    public String getSourceActiveNo() {
        return sourceActiveNo;
    }

    public void setSourceActiveNo(String sourceActiveNo) {
        this.sourceActiveNo = sourceActiveNo == null ? null : sourceActiveNo.trim();
    }

    public String getOrderMainNo() {
        return orderMainNo;
    }

    public void setOrderMainNo(String orderMainNo) {
        this.orderMainNo = orderMainNo == null ? null : orderMainNo.trim();
    }

    public String getPayId() {
        return payId;
    }

    public void setPayId(String payId) {
        this.payId = payId == null ? null : payId.trim();
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getUsedTime() {
        return usedTime;
    }

    public void setUsedTime(Date usedTime) {
        this.usedTime = usedTime;
    }

    public Integer getSendTacketMessage() {
        return sendTacketMessage;
    }

    public void setSendTacketMessage(Integer sendTacketMessage) {
        this.sendTacketMessage = sendTacketMessage;
    }

    public Integer getSendExpireMessage() {
        return sendExpireMessage;
    }

    public void setSendExpireMessage(Integer sendExpireMessage) {
        this.sendExpireMessage = sendExpireMessage;
    }

    public Integer getSendTacketSuccess() {
        return sendTacketSuccess;
    }

    public void setSendTacketSuccess(Integer sendTacketSuccess) {
        this.sendTacketSuccess = sendTacketSuccess;
    }

    public Integer getSendExpireSuccess() {
        return sendExpireSuccess;
    }

    public void setSendExpireSuccess(Integer sendExpireSuccess) {
        this.sendExpireSuccess = sendExpireSuccess;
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

    public String getBindCode() {
        return bindCode;
    }

    public void setBindCode(String bindCode) {
        this.bindCode = bindCode == null ? null : bindCode.trim();
    }

    public String getVersionDetailId() {
        return versionDetailId;
    }

    public void setVersionDetailId(String versionDetailId) {
        this.versionDetailId = versionDetailId == null ? null : versionDetailId.trim();
    }

    public String getSubBindCode() {
        return subBindCode;
    }

    public void setSubBindCode(String subBindCode) {
        this.subBindCode = subBindCode == null ? null : subBindCode.trim();
    }

    public String getReleaseSystemId() {
        return releaseSystemId;
    }

    public void setReleaseSystemId(String releaseSystemId) {
        this.releaseSystemId = releaseSystemId == null ? null : releaseSystemId.trim();
    }

    public BigDecimal getRealyDeduction() {
        return realyDeduction;
    }

    public void setRealyDeduction(BigDecimal realyDeduction) {
        this.realyDeduction = realyDeduction;
    }

    public BigDecimal getTicketAmount() {
        return ticketAmount;
    }

    public void setTicketAmount(BigDecimal ticketAmount) {
        this.ticketAmount = ticketAmount;
    }

    /**
     * Output has the form "SimpleName [Hash = h, field=value, ...]" in declaration order, with
     * nulls printed as null. getClass().getSimpleName() prints a subclass's own name when called
     * on one.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(getClass().getSimpleName());
        sb.append(" [");
        // The printed hash comes from hashCode over all fields, so it changes whenever any field
        // changes. It does not identify the object.
        sb.append("Hash = ").append(hashCode());
        sb.append(", ticketCustomerId=").append(ticketCustomerId);
        sb.append(", ticketId=").append(ticketId);
        sb.append(", ticketBatchId=").append(ticketBatchId);
        sb.append(", customerId=").append(customerId);
        sb.append(", sourceActiveNo=").append(sourceActiveNo);
        sb.append(", orderMainNo=").append(orderMainNo);
        sb.append(", payId=").append(payId);
        sb.append(", status=").append(status);
        sb.append(", createTime=").append(createTime);
        sb.append(", usedTime=").append(usedTime);
        sb.append(", sendTacketMessage=").append(sendTacketMessage);
        sb.append(", sendExpireMessage=").append(sendExpireMessage);
        sb.append(", sendTacketSuccess=").append(sendTacketSuccess);
        sb.append(", sendExpireSuccess=").append(sendExpireSuccess);
        sb.append(", beginTime=").append(beginTime);
        sb.append(", endTime=").append(endTime);
        sb.append(", bindCode=").append(bindCode);
        sb.append(", versionDetailId=").append(versionDetailId);
        sb.append(", subBindCode=").append(subBindCode);
        sb.append(", releaseSystemId=").append(releaseSystemId);
        sb.append(", realyDeduction=").append(realyDeduction);
        sb.append(", ticketAmount=").append(ticketAmount);
        // serialVersionUID is static, so every instance prints the same constant here.
        sb.append(", serialVersionUID=").append(serialVersionUID);
        sb.append("]");
        return sb.toString();
    }

    @Override
    public boolean equals(Object that) {
        // The same reference returns true at once and skips the twenty-two field checks.
        if (this == that) {
            return true;
        }
        if (that == null) {
            return false;
        }
        // The exact class must match rather than pass an instanceof test. A subclass instance is
        // never equal to a plain one, which keeps equals symmetric.
        if (getClass() != that.getClass()) {
            return false;
        }
        CashticketCustomerEntity other = (CashticketCustomerEntity) that;
        // Each field matches when both values are null or when equals holds, and the && chain
        // stops at the first mismatch. A field added to the class must be added here and in
        // hashCode, or equal objects could get different hash codes.
        return (this.getTicketCustomerId() == null ? other.getTicketCustomerId() == null : this.getTicketCustomerId().equals(other.getTicketCustomerId()))
            && (this.getTicketId() == null ? other.getTicketId() == null : this.getTicketId().equals(other.getTicketId()))
            && (this.getTicketBatchId() == null ? other.getTicketBatchId() == null : this.getTicketBatchId().equals(other.getTicketBatchId()))
            && (this.getCustomerId() == null ? other.getCustomerId() == null : this.getCustomerId().equals(other.getCustomerId()))
            && (this.getSourceActiveNo() == null ? other.getSourceActiveNo() == null : this.getSourceActiveNo().equals(other.getSourceActiveNo()))
            && (this.getOrderMainNo() == null ? other.getOrderMainNo() == null : this.getOrderMainNo().equals(other.getOrderMainNo()))
            && (this.getPayId() == null ? other.getPayId() == null : this.getPayId().equals(other.getPayId()))
            && (this.getStatus() == null ? other.getStatus() == null : this.getStatus().equals(other.getStatus()))
            && (this.getCreateTime() == null ? other.getCreateTime() == null : this.getCreateTime().equals(other.getCreateTime()))
            && (this.getUsedTime() == null ? other.getUsedTime() == null : this.getUsedTime().equals(other.getUsedTime()))
            && (this.getSendTacketMessage() == null ? other.getSendTacketMessage() == null : this.getSendTacketMessage().equals(other.getSendTacketMessage()))
            && (this.getSendExpireMessage() == null ? other.getSendExpireMessage() == null : this.getSendExpireMessage().equals(other.getSendExpireMessage()))
            && (this.getSendTacketSuccess() == null ? other.getSendTacketSuccess() == null : this.getSendTacketSuccess().equals(other.getSendTacketSuccess()))
            && (this.getSendExpireSuccess() == null ? other.getSendExpireSuccess() == null : this.getSendExpireSuccess().equals(other.getSendExpireSuccess()))
            && (this.getBeginTime() == null ? other.getBeginTime() == null : this.getBeginTime().equals(other.getBeginTime()))
            && (this.getEndTime() == null ? other.getEndTime() == null : this.getEndTime().equals(other.getEndTime()))
            && (this.getBindCode() == null ? other.getBindCode() == null : this.getBindCode().equals(other.getBindCode()))
            && (this.getVersionDetailId() == null ? other.getVersionDetailId() == null : this.getVersionDetailId().equals(other.getVersionDetailId()))
            && (this.getSubBindCode() == null ? other.getSubBindCode() == null : this.getSubBindCode().equals(other.getSubBindCode()))
            && (this.getReleaseSystemId() == null ? other.getReleaseSystemId() == null : this.getReleaseSystemId().equals(other.getReleaseSystemId()))
            && (this.getRealyDeduction() == null ? other.getRealyDeduction() == null : this.getRealyDeduction().equals(other.getRealyDeduction()))
            && (this.getTicketAmount() == null ? other.getTicketAmount() == null : this.getTicketAmount().equals(other.getTicketAmount()));
    }

    @Override
    public int hashCode() {
        // Folds the same twenty-two fields as equals, with a null field counting as 0 and int
        // overflow wrapping silently. Each step is result = 31 * result + h. With only
        // ticketCustomerId set to 7, the first step gives 31 * 1 + 7 = 38, and the remaining
        // twenty-one steps multiply by 31.
        final int prime = 31;
        int result = 1;
        // The result reads mutable fields. Changing any field after the entity is added to a
        // HashSet, or used as a HashMap key, leaves it under the wrong hash, and lookups stop
        // finding it.
        result = prime * result + ((getTicketCustomerId() == null) ? 0 : getTicketCustomerId().hashCode());
        result = prime * result + ((getTicketId() == null) ? 0 : getTicketId().hashCode());
        result = prime * result + ((getTicketBatchId() == null) ? 0 : getTicketBatchId().hashCode());
        result = prime * result + ((getCustomerId() == null) ? 0 : getCustomerId().hashCode());
        result = prime * result + ((getSourceActiveNo() == null) ? 0 : getSourceActiveNo().hashCode());
        result = prime * result + ((getOrderMainNo() == null) ? 0 : getOrderMainNo().hashCode());
        result = prime * result + ((getPayId() == null) ? 0 : getPayId().hashCode());
        result = prime * result + ((getStatus() == null) ? 0 : getStatus().hashCode());
        result = prime * result + ((getCreateTime() == null) ? 0 : getCreateTime().hashCode());
        result = prime * result + ((getUsedTime() == null) ? 0 : getUsedTime().hashCode());
        result = prime * result + ((getSendTacketMessage() == null) ? 0 : getSendTacketMessage().hashCode());
        result = prime * result + ((getSendExpireMessage() == null) ? 0 : getSendExpireMessage().hashCode());
        result = prime * result + ((getSendTacketSuccess() == null) ? 0 : getSendTacketSuccess().hashCode());
        result = prime * result + ((getSendExpireSuccess() == null) ? 0 : getSendExpireSuccess().hashCode());
        result = prime * result + ((getBeginTime() == null) ? 0 : getBeginTime().hashCode());
        result = prime * result + ((getEndTime() == null) ? 0 : getEndTime().hashCode());
        result = prime * result + ((getBindCode() == null) ? 0 : getBindCode().hashCode());
        result = prime * result + ((getVersionDetailId() == null) ? 0 : getVersionDetailId().hashCode());
        result = prime * result + ((getSubBindCode() == null) ? 0 : getSubBindCode().hashCode());
        result = prime * result + ((getReleaseSystemId() == null) ? 0 : getReleaseSystemId().hashCode());
        result = prime * result + ((getRealyDeduction() == null) ? 0 : getRealyDeduction().hashCode());
        result = prime * result + ((getTicketAmount() == null) ? 0 : getTicketAmount().hashCode());
        return result;
    }

    /**
     * Literal name of the key field. It must stay identical to the name of the field that
     * accessPrimaryKeyValue returns, so renaming that field means changing this string too.
     */
    public String accessPrimaryKeyName(){
        return "ticketCustomerId";
    }

    /**
     * Returns the key as stored. It is null until setTicketCustomerId is called.
     */
    public Integer accessPrimaryKeyValue(){
        return ticketCustomerId;
    }
}
