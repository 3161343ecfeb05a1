/*
 * Holds one experience record as a mutable bean: two user id strings and a nickname, a name,
 * description and content, type and status codes, create and end dates, a material id, an audit
 * code with its time, auditor id and advice, and a vote total. String setters trim their input and
 * keep null as null, so stored text never carries leading or trailing whitespace. equals and
 * hashCode both read all eighteen fields through the getters, which keeps them consistent with
 * each other, and toString prints the same fields. accessPrimaryKeyName and accessPrimaryKeyValue
 * expose experienceId as the key, by name and by value.
 */
package cc.mirifen.scrm.entity.bonus;

import java.io.Serializable;
import java.util.Date;

public class ExperienceEntity implements Serializable {
    /**
     * Key value returned by accessPrimaryKeyValue; equals treats two null ids as matching, so
     * unsaved entities compare by their other fields alone.
     */
    private Integer experienceId;

    private String qwUserid;

    private String qyWeixinUserid;

    private String qwNickname;

    private String experienceName;

    private String experienceDesc;

    private Integer type;

    private Integer status;

    private String experienceContent;

    /**
     * Set independently of createDate; this class neither derives one from the other nor checks
     * their order against endTime.
     */
    private Date createTime;

    private Date createDate;

    private Date endTime;

    private Integer materailId;

    /**
     * Raw Integer code with no range check; setAuditing accepts any value, including null.
     */
    private Integer auditing;

    private Date auditingTime;

    private String auditingUserid;

    private String auditingAdvice;

    private Integer voteTotal;

    /**
     * Same number as in the export, query and result classes; changing it makes previously
     * serialized ExperienceEntity data fail to deserialize.
     */
    private static final long serialVersionUID = 1607024355L;

    public Integer getExperienceId() {
        return experienceId;
    }

    public void setExperienceId(Integer experienceId) {
        this.experienceId = experienceId;
    }

    public String getQwUserid() {
        return qwUserid;
    }

    public void setQwUserid(String qwUserid) {
        // Trimming here, e.g. "  u01 " becoming "u01", means equals and hashCode see the trimmed
        // text; null stays null instead of failing on trim().
        this.qwUserid = qwUserid == null ? null : qwUserid.trim();
    }

    public String getQyWeixinUserid() {
        return qyWeixinUserid;
    }

    public void setQyWeixinUserid(String qyWeixinUserid) {
        this.qyWeixinUserid = qyWeixinUserid == null ? null : qyWeixinUserid.trim();
    }

    public String getQwNickname() {
        return qwNickname;
    }

    public void setQwNickname(String qwNickname) {
        this.qwNickname = qwNickname == null ? null : qwNickname.trim();
    }

    public String getExperienceName() {
        return experienceName;
    }

    public void setExperienceName(String experienceName) {
        this.experienceName = experienceName == null ? null : experienceName.trim();
    }

    public String getExperienceDesc() {
        return experienceDesc;
    }

    public void setExperienceDesc(String experienceDesc) {
        this.experienceDesc = experienceDesc == null ? null : experienceDesc.trim();
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getExperienceContent() {
        return experienceContent;
    }

    public void setExperienceContent(String experienceContent) {
        this.experienceContent = experienceContent == null ? null : experienceContent.trim();
    }

    public Date getCreateTime() {
        return createTime;
    }

    /**
     * Stores the caller's Date reference as given, so mutating that Date afterwards also changes
     * this entity and its hash code.
     */
    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public Integer getMaterailId() {
        return materailId;
    }

    public void setMaterailId(Integer materailId) {
        this.materailId = materailId;
    }

    public Integer getAuditing() {
        return auditing;
    }

    public void setAuditing(Integer auditing) {
        this.auditing = auditing;
    }

    public Date getAuditingTime() {
        return auditingTime;
    }

    public void setAuditingTime(Date auditingTime) {
        this.auditingTime = auditingTime;
    }

    public String getAuditingUserid() {
        return auditingUserid;
    }

    public void setAuditingUserid(String auditingUserid) {
        this.auditingUserid = auditingUserid == null ? null : auditingUserid.trim();
    }

    public String getAuditingAdvice() {
        return auditingAdvice;
    }

    public void setAuditingAdvice(String auditingAdvice) {
        // Whitespace-only advice is trimmed to an empty string, not turned into null, so it no
        // longer equals an entity whose advice is null.
        this.auditingAdvice = auditingAdvice == null ? null : auditingAdvice.trim();
    }

    public Integer getVoteTotal() {
        return voteTotal;
    }

    public void setVoteTotal(Integer voteTotal) {
        this.voteTotal = voteTotal;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(getClass().getSimpleName());
        sb.append(" [");
        // Prints the content-based hashCode from this class, not an identity hash, so two equal
        // entities show the same Hash value.
        sb.append("Hash = ").append(hashCode());
        sb.append(", experienceId=").append(experienceId);
        sb.append(", qwUserid=").append(qwUserid);
        sb.append(", qyWeixinUserid=").append(qyWeixinUserid);
        sb.append(", qwNickname=").append(qwNickname);
        sb.append(", experienceName=").append(experienceName);
        sb.append(", experienceDesc=").append(experienceDesc);
        sb.append(", type=").append(type);
        sb.append(", status=").append(status);
        sb.append(", experienceContent=").append(experienceContent);
        sb.append(", createTime=").append(createTime);
        sb.append(", createDate=").append(createDate);
        sb.append(", endTime=").append(endTime);
        sb.append(", materailId=").append(materailId);
        sb.append(", auditing=").append(auditing);
        sb.append(", auditingTime=").append(auditingTime);
        sb.append(", auditingUserid=").append(auditingUserid);
        sb.append(", auditingAdvice=").append(auditingAdvice);
        sb.append(", voteTotal=").append(voteTotal);
        // The static serialVersionUID is appended as well, so every instance's output ends with
        // the same constant.
        sb.append(", serialVersionUID=").append(serialVersionUID);
        sb.append("]");
        return sb.toString();
    }

    @Override
    public boolean equals(Object that) {
        if (this == that) {
            return true;
        }
        if (that == null) {
            return false;
        }
        // Comparing getClass rather than using instanceof means a subclass instance never equals
        // an ExperienceEntity, even with identical fields.
        if (getClass() != that.getClass()) {
            return false;
        }
        ExperienceEntity other = (ExperienceEntity) that;
        // Each field compares null-safely: both null counts as equal, otherwise the value's own
        // equals decides, and Date fields match only when their millisecond times match.
        return (this.getExperienceId() == null ? other.getExperienceId() == null : this.getExperienceId().equals(other.getExperienceId()))
            && (this.getQwUserid() == null ? other.getQwUserid() == null : this.getQwUserid().equals(other.getQwUserid()))
            && (this.getQyWeixinUserid() == null ? other.getQyWeixinUserid() == null : this.getQyWeixinUserid().equals(other.getQyWeixinUserid()))
            && (this.getQwNickname() == null ? other.getQwNickname() == null : this.getQwNickname().equals(other.getQwNickname()))
            && (this.getExperienceName() == null ? other.getExperienceName() == null : this.getExperienceName().equals(other.getExperienceName()))
            && (this.getExperienceDesc() == null ? other.getExperienceDesc() == null : this.getExperienceDesc().equals(other.getExperienceDesc()))
            && (this.getType() == null ? other.getType() == null : this.getType().equals(other.getType()))
            && (this.getStatus() == null ? other.getStatus() == null : this.getStatus().equals(other.getStatus()))
            && (this.getExperienceContent() == null ? other.getExperienceContent() == null : this.getExperienceContent().equals(other.getExperienceContent()))
            && (this.getCreateTime() == null ? other.getCreateTime() == null : this.getCreateTime().equals(other.getCreateTime()))
            && (this.getCreateDate() == null ? other.getCreateDate() == null : this.getCreateDate().equals(other.getCreateDate()))
            && (this.getEndTime() == null ? other.getEndTime() == null : this.getEndTime().equals(other.getEndTime()))
            && (this.getMaterailId() == null ? other.getMaterailId() == null : this.getMaterailId().equals(other.getMaterailId()))
            && (this.getAuditing() == null ? other.getAuditing() == null : this.getAuditing().equals(other.getAuditing()))
            && (this.getAuditingTime() == null ? other.getAuditingTime() == null : this.getAuditingTime().equals(other.getAuditingTime()))
            && (this.getAuditingUserid() == null ? other.getAuditingUserid() == null : this.getAuditingUserid().equals(other.getAuditingUserid()))
            && (this.getAuditingAdvice() == null ? other.getAuditingAdvice() == null : this.getAuditingAdvice().equals(other.getAuditingAdvice()))
            && (this.getVoteTotal() == null ? other.getVoteTotal() == null : this.getVoteTotal().equals(other.getVoteTotal()));
    }

    /**
     * The hash depends on every mutable field, so calling a setter on an entity already held in a
     * HashSet or used as a HashMap key leaves it under a stale bucket.
     */
    @Override
    public int hashCode() {
        // Folds fields in the same order as equals, using result = 31 * result + fieldHash with
        // null contributing 0 and int overflow wrapping; e.g. experienceId 5 with every other
        // field null gives 36 after the first step, then 36 is multiplied by 31 once for each of
        // the seventeen remaining fields.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((getExperienceId() == null) ? 0 : getExperienceId().hashCode());
        result = prime * result + ((getQwUserid() == null) ? 0 : getQwUserid().hashCode());
        result = prime * result + ((getQyWeixinUserid() == null) ? 0 : getQyWeixinUserid().hashCode());
        result = prime * result + ((getQwNickname() == null) ? 0 : getQwNickname().hashCode());
        result = prime * result + ((getExperienceName() == null) ? 0 : getExperienceName().hashCode());
        result = prime * result + ((getExperienceDesc() == null) ? 0 : getExperienceDesc().hashCode());
        result = prime * result + ((getType() == null) ? 0 : getType().hashCode());
        result = prime * result + ((getStatus() == null) ? 0 : getStatus().hashCode());
        result = prime * result + ((getExperienceContent() == null) ? 0 : getExperienceContent().hashCode());
        result = prime * result + ((getCreateTime() == null) ? 0 : getCreateTime().hashCode());
        result = prime * result + ((getCreateDate() == null) ? 0 : getCreateDate().hashCode());
        result = prime * result + ((getEndTime() == null) ? 0 : getEndTime().hashCode());
        result = prime * result + ((getMaterailId() == null) ? 0 : getMaterailId().hashCode());
        result = prime * result + ((getAuditing() == null) ? 0 : getAuditing().hashCode());
        result = prime * result + ((getAuditingTime() == null) ? 0 : getAuditingTime().hashCode());
        result = prime * result + ((getAuditingUserid() == null) ? 0 : getAuditingUserid().hashCode());
        result = prime * result + ((getAuditingAdvice() == null) ? 0 : getAuditingAdvice().hashCode());
        result = prime * result + ((getVoteTotal() == null) ? 0 : getVoteTotal().hashCode());
        return result;
    }

    /**
     * Returns the Java field name of the key, matching the value accessPrimaryKeyValue returns.
     */
    public String accessPrimaryKeyName() {
        return "experienceId";
    }

    public Integer accessPrimaryKeyValue() {
        return experienceId;
    }
}
