/*
 * Shapes one experience for display. It repeats most fields of ExperienceEntity, though not
 * qyWeixinUserid or auditingAdvice, and adds values computed elsewhere: a type name, an audit
 * status label, the auditor's name, a GMV date string, a vote count and three Integer permission
 * flags for editing, voting and auditing. None of these extra values is derived inside the class,
 * so a caller that sets type or auditing must also set the matching name itself. Setters for the
 * ids, nickname, name, description, content and auditor id trim and keep null; the label setters
 * store their input unchanged.
 */
package cc.mirifen.scrm.entity.bonus;

import java.io.Serializable;
import java.util.Date;

/**
 * Has no equals or hashCode of its own, so two instances compare by identity even when every field
 * matches.
 */
public class ExperienceResultVo implements Serializable {

    private Integer experienceId;

    private String qwUserid;

    private String qwNickname;

    private String experienceName;

    private String experienceDesc;

    private Integer type;

    /**
     * Label for type; setType does not update it, so the two disagree if only one is set.
     */
    private String typeName;

    private String experienceContent;

    private Date createTime;

    private Date createDate;

    /**
     * A String, unlike the Date fields, so its format is whatever the caller writes.
     */
    private String gmvDate;

    private Integer status;

    private Integer materailId;

    private Integer auditing;

    /**
     * Kept apart from auditing; nothing here calls AuditingEnum.getName to fill it.
     */
    private String auditingStatusName;

    private Date auditingTime;

    private Date endTime;

    /**
     * Integer rather than boolean, so it is null when the caller never sets it; this class fixes
     * no meaning for particular values.
     */
    private Integer canEdit;

    private Integer canVote;

    private Integer canAuditing;

    private String auditingUserid;

    private String auditingName;

    /**
     * voteNum and voteTotal are set independently; nothing here keeps voteNum at or below
     * voteTotal.
     */
    private Integer voteNum;

    private Integer voteTotal;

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
        // Trims, e.g. " u01 " to "u01"; null passes through without calling trim.
        this.qwUserid = qwUserid == null ? null : qwUserid.trim();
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
     * createTime and createDate are independent Date references stored exactly as passed in.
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

    public String getGmvDate() {
        return gmvDate;
    }

    public void setGmvDate(String gmvDate) {
        this.gmvDate = gmvDate;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public Integer getCanEdit() {
        return canEdit;
    }

    public void setCanEdit(Integer canEdit) {
        this.canEdit = canEdit;
    }

    public Integer getCanVote() {
        return canVote;
    }

    public void setCanVote(Integer canVote) {
        this.canVote = canVote;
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

    public Integer getVoteTotal() {
        return voteTotal;
    }

    public void setVoteTotal(Integer voteTotal) {
        this.voteTotal = voteTotal;
    }

    public String getTypeName() {
        return typeName;
    }

    /**
     * Stored as given, without the trimming that the stored-field setters apply.
     */
    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getAuditingStatusName() {
        return auditingStatusName;
    }

    public void setAuditingStatusName(String auditingStatusName) {
        this.auditingStatusName = auditingStatusName;
    }

    public String getAuditingName() {
        return auditingName;
    }

    public void setAuditingName(String auditingName) {
        this.auditingName = auditingName;
    }

    public Integer getCanAuditing() {
        return canAuditing;
    }

    /**
     * canAuditing, like canEdit and canVote, is an Integer flag set by the caller; this class
     * never computes it.
     */
    public void setCanAuditing(Integer canAuditing) {
        this.canAuditing = canAuditing;
    }

    public Integer getVoteNum() {
        return voteNum;
    }

    public void setVoteNum(Integer voteNum) {
        this.voteNum = voteNum;
    }

    @Override
    public String toString() {
        // Prints every field except createDate and gmvDate.
        return "ExperienceResultVo{" +
                "experienceId=" + experienceId +
                ", qwUserid='" + qwUserid + '\'' +
                ", qwNickname='" + qwNickname + '\'' +
                ", experienceName='" + experienceName + '\'' +
                ", experienceDesc='" + experienceDesc + '\'' +
                ", type=" + type +
                ", typeName='" + typeName + '\'' +
                ", experienceContent='" + experienceContent + '\'' +
                ", createTime=" + createTime +
                ", status=" + status +
                ", materailId=" + materailId +
                ", auditing=" + auditing +
                ", auditingStatusName='" + auditingStatusName + '\'' +
                ", auditingTime=" + auditingTime +
                ", endTime=" + endTime +
                ", canEdit=" + canEdit +
                ", canVote=" + canVote +
                ", canAuditing=" + canAuditing +
                ", auditingUserid='" + auditingUserid + '\'' +
                ", auditingName='" + auditingName + '\'' +
                ", voteNum=" + voteNum +
                ", voteTotal=" + voteTotal +
                '}';
    }
}
