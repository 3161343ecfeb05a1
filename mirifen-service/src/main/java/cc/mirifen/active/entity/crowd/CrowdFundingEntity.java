/*
 * Serializable record of one crowd funding campaign: activity and product numbers, target and
 * joined people counts, a unit price, notices, status flags, a creation time and commission
 * amounts. Setters for the five text fields trim surrounding whitespace and let null through,
 * while all other setters store the value unchanged. equals and hashCode compare the same eighteen
 * fields through the getters, so two instances are equal exactly when every field matches.
 * toString prints those fields together with the hash code.
 */
package cc.mirifen.active.entity.crowd;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class CrowdFundingEntity implements Serializable {

    private Integer id;
    private Integer crowdType;
    private String activeNo;// 活动编号
    private String proId;// 商品编号
    /**
     * targerPeople and peopleCount are separate Integer fields; nothing in this class derives one
     * from the other or relates their sizes.
     */
    private Integer targerPeople;// 目标人数
    /**
     * BigDecimal equals, used in equals below, also compares scale, so 1.0 and 1.00 count as
     * different prices and make two otherwise identical entities unequal. hashCode agrees with
     * this, since BigDecimal's hash also depends on scale.
     */
    private BigDecimal crowdPrice;// 众筹单价
    private String notice;// 公告
    private Integer status;// 状态
    /**
     * Date is mutable and the getter returns the stored instance, so changing it through the
     * returned reference alters this entity's equals and hashCode results.
     */
    private Date createTime;// 创建时间
    private Integer peopleCount;// 参与人数
    private Integer messageStatus;// 成功/失败信息推送状态
    private Integer amountStatus;// 支付佣金状态

    private String successNotice;//拼团成功公告
    private String paybackDesc;//返佣说明

    /**
     * These are Integer amounts, unlike the BigDecimal crowdPrice, so they hold whole numbers
     * only; nothing in this class relates the four amounts to each other.
     */
    private Integer newUserAmout;//新用户返佣金
    private Integer oldUserAmout;//老用户返佣金
    private Integer maxAmout;//最大返佣金额
    private Integer baseAmount;//基数


    /**
     * Static, so it is not instance state: it never takes part in equals or hashCode, though
     * toString prints it.
     */
    private static final long serialVersionUID = 1607024355L;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getCrowdType() {
        return crowdType;
    }

    public void setCrowdType(Integer crowdType) {
        this.crowdType = crowdType;
    }

    public String getActiveNo() {
        return activeNo;
    }

    public void setActiveNo(String activeNo) {
        // Trimming means " A1 " is stored as "A1", so values read back and compared in equals
        // never carry leading or trailing spaces; null is kept as null instead of throwing.
        this.activeNo = activeNo == null ? null : activeNo.trim();
    }

    public String getProId() {
        return proId;
    }

    public void setProId(String proId) {
        this.proId = proId == null ? null : proId.trim();
    }

    public Integer getTargerPeople() {
        return targerPeople;
    }

    public void setTargerPeople(Integer targerPeople) {
        this.targerPeople = targerPeople;
    }

    public BigDecimal getCrowdPrice() {
        return crowdPrice;
    }

    public void setCrowdPrice(BigDecimal crowdPrice) {
        this.crowdPrice = crowdPrice;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice == null ? null : notice.trim();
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

    public Integer getPeopleCount() {
        return peopleCount;
    }

    public void setPeopleCount(Integer peopleCount) {
        this.peopleCount = peopleCount;
    }

    public Integer getMessageStatus() {
        return messageStatus;
    }

    public void setMessageStatus(Integer messageStatus) {
        this.messageStatus = messageStatus;
    }

    public Integer getAmountStatus() {
        return amountStatus;
    }

    public void setAmountStatus(Integer amountStatus) {
        this.amountStatus = amountStatus;
    }

    public String getSuccessNotice() {
        return successNotice;
    }

    public void setSuccessNotice(String successNotice) {
        this.successNotice = successNotice == null ? null : successNotice.trim();
    }

    public String getPaybackDesc() {
        return paybackDesc;
    }

    public void setPaybackDesc(String paybackDesc) {
        this.paybackDesc = paybackDesc == null ? null : paybackDesc.trim();
    }

    public Integer getNewUserAmout() {
        return newUserAmout;
    }

    public void setNewUserAmout(Integer newUserAmout) {
        this.newUserAmout = newUserAmout;
    }

    public Integer getOldUserAmout() {
        return oldUserAmout;
    }

    public void setOldUserAmout(Integer oldUserAmout) {
        this.oldUserAmout = oldUserAmout;
    }

    public Integer getMaxAmout() {
        return maxAmout;
    }

    public void setMaxAmout(Integer maxAmout) {
        this.maxAmout = maxAmout;
    }

    public Integer getBaseAmount() {
        return baseAmount;
    }

    public void setBaseAmount(Integer baseAmount) {
        this.baseAmount = baseAmount;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The simple name is taken from the runtime class, so a subclass prints its own name.
        sb.append(getClass().getSimpleName());
        sb.append(" [");
        // This includes hashCode(), which is built from every field, so the printed text changes
        // whenever any field changes. The final serialVersionUID entry is the fixed class
        // constant, the same for every instance.
        sb.append("Hash = ").append(hashCode());
        sb.append(", id=").append(id);
        sb.append(", crowdType=").append(crowdType);
        sb.append(", activeNo=").append(activeNo);
        sb.append(", proId=").append(proId);
        sb.append(", targerPeople=").append(targerPeople);
        sb.append(", crowdPrice=").append(crowdPrice);
        sb.append(", notice=").append(notice);
        sb.append(", status=").append(status);
        sb.append(", createTime=").append(createTime);
        sb.append(", peopleCount=").append(peopleCount);
        sb.append(", messageStatus=").append(messageStatus);
        sb.append(", amountStatus=").append(amountStatus);
        sb.append(", successNotice=").append(successNotice);
        sb.append(", paybackDesc=").append(paybackDesc);
        sb.append(", newUserAmout=").append(newUserAmout);
        sb.append(", oldUserAmout=").append(oldUserAmout);
        sb.append(", maxAmout=").append(maxAmout);
        sb.append(", baseAmount=").append(baseAmount);
        sb.append(", serialVersionUID=").append(serialVersionUID);
        sb.append("]");
        return sb.toString();
    }

    @Override
    public boolean equals(Object that) {
        // The same reference is equal at once, without comparing fields.
        if (this == that) {
            return true;
        }
        if (that == null) {
            return false;
        }
        // Comparing getClass() rather than using instanceof means a subclass instance is never
        // equal to a plain CrowdFundingEntity, even with identical fields, which keeps equals
        // symmetric.
        if (getClass() != that.getClass()) {
            return false;
        }
        CrowdFundingEntity other = (CrowdFundingEntity) that;
        // Each field is compared null-safely: two nulls match, a null and a non-null differ, and
        // otherwise the value's own equals decides. The && chain stops at the first mismatch.
        return (this.getId() == null ? other.getId() == null : this.getId().equals(other.getId()))
                && (this.getCrowdType() == null ? other.getCrowdType() == null : this.getCrowdType().equals(other.getCrowdType()))
                && (this.getActiveNo() == null ? other.getActiveNo() == null : this.getActiveNo().equals(other.getActiveNo()))
                && (this.getProId() == null ? other.getProId() == null : this.getProId().equals(other.getProId()))
                && (this.getTargerPeople() == null ? other.getTargerPeople() == null : this.getTargerPeople().equals(other.getTargerPeople()))
                && (this.getCrowdPrice() == null ? other.getCrowdPrice() == null : this.getCrowdPrice().equals(other.getCrowdPrice()))
                && (this.getNotice() == null ? other.getNotice() == null : this.getNotice().equals(other.getNotice()))
                && (this.getStatus() == null ? other.getStatus() == null : this.getStatus().equals(other.getStatus()))
                && (this.getCreateTime() == null ? other.getCreateTime() == null : this.getCreateTime().equals(other.getCreateTime()))
                && (this.getPeopleCount() == null ? other.getPeopleCount() == null : this.getPeopleCount().equals(other.getPeopleCount()))
                && (this.getMessageStatus() == null ? other.getMessageStatus() == null : this.getMessageStatus().equals(other.getMessageStatus()))
                && (this.getAmountStatus() == null ? other.getAmountStatus() == null : this.getAmountStatus().equals(other.getAmountStatus()))
                && (this.getSuccessNotice() == null ? other.getSuccessNotice() == null : this.getSuccessNotice().equals(other.getSuccessNotice()))
                && (this.getPaybackDesc() == null ? other.getPaybackDesc() == null : this.getPaybackDesc().equals(other.getPaybackDesc()))
                && (this.getNewUserAmout() == null ? other.getNewUserAmout() == null : this.getNewUserAmout().equals(other.getNewUserAmout()))
                && (this.getOldUserAmout() == null ? other.getOldUserAmout() == null : this.getOldUserAmout().equals(other.getOldUserAmout()))
                && (this.getMaxAmout() == null ? other.getMaxAmout() == null : this.getMaxAmout().equals(other.getMaxAmout()))
                && (this.getBaseAmount() == null ? other.getBaseAmount() == null : this.getBaseAmount().equals(other.getBaseAmount()));
    }

    /**
     * Every field is mutable and feeds this value, so an instance changed after being put in a
     * HashSet or used as a HashMap key can no longer be found there.
     */
    @Override
    public int hashCode() {
        // A 31-multiplier fold over the same fields equals uses, so equal objects always get equal
        // hashes, and a null field adds 0. Example: with id = 5 the first step gives 31*1 + 5 =
        // 36, then every later null field only multiplies the running result by 31, with int
        // overflow wrapping silently.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((getId() == null) ? 0 : getId().hashCode());
        result = prime * result + ((getCrowdType() == null) ? 0 : getCrowdType().hashCode());
        result = prime * result + ((getActiveNo() == null) ? 0 : getActiveNo().hashCode());
        result = prime * result + ((getProId() == null) ? 0 : getProId().hashCode());
        result = prime * result + ((getTargerPeople() == null) ? 0 : getTargerPeople().hashCode());
        result = prime * result + ((getCrowdPrice() == null) ? 0 : getCrowdPrice().hashCode());
        result = prime * result + ((getNotice() == null) ? 0 : getNotice().hashCode());
        result = prime * result + ((getStatus() == null) ? 0 : getStatus().hashCode());
        result = prime * result + ((getCreateTime() == null) ? 0 : getCreateTime().hashCode());
        result = prime * result + ((getPeopleCount() == null) ? 0 : getPeopleCount().hashCode());
        result = prime * result + ((getMessageStatus() == null) ? 0 : getMessageStatus().hashCode());
        result = prime * result + ((getAmountStatus() == null) ? 0 : getAmountStatus().hashCode());
        result = prime * result + ((getSuccessNotice() == null) ? 0 : getSuccessNotice().hashCode());
        result = prime * result + ((getPaybackDesc() == null) ? 0 : getPaybackDesc().hashCode());
        result = prime * result + ((getNewUserAmout() == null) ? 0 : getNewUserAmout().hashCode());
        result = prime * result + ((getOldUserAmout() == null) ? 0 : getOldUserAmout().hashCode());
        result = prime * result + ((getMaxAmout() == null) ? 0 : getMaxAmout().hashCode());
        result = prime * result + ((getBaseAmount() == null) ? 0 : getBaseAmount().hashCode());

        // Returned as is; after overflow the value may be negative, which a hashCode is allowed to
        // be.
        return result;
    }
}
