/*
 * Holds one paper as a serializable bean. It has its string id, owner user id and name, period and
 * question class ids with their names, two status integers, and a bonus amount and time. It also
 * has finish and unfinish counts, work hours, export fields, vote counts and timestamps. Every
 * accessor only stores or returns a field; counts, bonus and status are not derived from one
 * another here.
 */
package cc.mirifen.organization.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class PaperEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String userId;
    private String id;
    private Integer periodId;
    private Integer questionClassId;
    /**
     * reportStatus and status are plain Integers rather than PaparStatusEnum values. A code
     * becomes a label only by calling PaparStatusEnum.getName, which returns an empty string for
     * null.
     */
    private Integer reportStatus;
    private Integer status;
    private Date updateTime;
    private String userName;
    /**
     * bonus is a BigDecimal and bonusTime a separate Date; setting the amount does not stamp the
     * time.
     */
    private BigDecimal bonus;
    private Integer level;
    private String periodName;
    private Date bonusTime;
    private Date createTime;
    /**
     * finishCount, finishCount1, unfinishCount and unfinishCount1 are four independent Integers,
     * and no total is kept. A caller adding finishCount 3 and unfinishCount 2 gets 5, but a null
     * in either throws when unboxed, so it has to be handled first.
     */
    private Integer finishCount;
    private Integer finishCount1;
    private Integer unfinishCount;
    private Integer unfinishCount1;
    /**
     * exportId, isExport and exportTime1 are set separately, so an export flag can be set while
     * the time stays null.
     */
    private String exportId;
    /**
     * finishWorkhour keeps the scale it was given; 8 and 8.0 are equal by compareTo but not by
     * equals.
     */
    private BigDecimal finishWorkhour;
    private Integer isNice;
    private Date exportTime1;
    private Integer isExport;
    /**
     * totalVoteNum and voteNum are stored as given, with no comparison between the two.
     */
    private Integer totalVoteNum;
    private Integer voteNum;
    /**
     * questionClassName and periodName sit beside questionClassId and periodId, and nothing here
     * keeps each name matching its id.
     */
    private String questionClassName;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Integer getPeriodId() {
        return periodId;
    }

    public void setPeriodId(Integer periodId) {
        this.periodId = periodId;
    }

    public Integer getQuestionClassId() {
        return questionClassId;
    }

    public void setQuestionClassId(Integer questionClassId) {
        this.questionClassId = questionClassId;
    }

    public Integer getReportStatus() {
        return reportStatus;
    }

    public void setReportStatus(Integer reportStatus) {
        this.reportStatus = reportStatus;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public BigDecimal getBonus() {
        return bonus;
    }

    public void setBonus(BigDecimal bonus) {
        this.bonus = bonus;
    }

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public String getPeriodName() {
        return periodName;
    }

    public void setPeriodName(String periodName) {
        this.periodName = periodName;
    }

    public Date getBonusTime() {
        return bonusTime;
    }

    public void setBonusTime(Date bonusTime) {
        this.bonusTime = bonusTime;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Integer getFinishCount() {
        return finishCount;
    }

    public void setFinishCount(Integer finishCount) {
        this.finishCount = finishCount;
    }

    public Integer getFinishCount1() {
        return finishCount1;
    }

    public void setFinishCount1(Integer finishCount1) {
        this.finishCount1 = finishCount1;
    }

    public Integer getUnfinishCount() {
        return unfinishCount;
    }

    public void setUnfinishCount(Integer unfinishCount) {
        this.unfinishCount = unfinishCount;
    }

    public Integer getUnfinishCount1() {
        return unfinishCount1;
    }

    public void setUnfinishCount1(Integer unfinishCount1) {
        this.unfinishCount1 = unfinishCount1;
    }

    public String getExportId() {
        return exportId;
    }

    public void setExportId(String exportId) {
        this.exportId = exportId;
    }

    public BigDecimal getFinishWorkhour() {
        return finishWorkhour;
    }

    public void setFinishWorkhour(BigDecimal finishWorkhour) {
        this.finishWorkhour = finishWorkhour;
    }

    public Integer getIsNice() {
        return isNice;
    }

    public void setIsNice(Integer isNice) {
        this.isNice = isNice;
    }

    public Date getExportTime1() {
        return exportTime1;
    }

    public void setExportTime1(Date exportTime1) {
        this.exportTime1 = exportTime1;
    }

    public Integer getIsExport() {
        return isExport;
    }

    public void setIsExport(Integer isExport) {
        this.isExport = isExport;
    }

    public Integer getTotalVoteNum() {
        return totalVoteNum;
    }

    public void setTotalVoteNum(Integer totalVoteNum) {
        this.totalVoteNum = totalVoteNum;
    }

    public Integer getVoteNum() {
        return voteNum;
    }

    public void setVoteNum(Integer voteNum) {
        this.voteNum = voteNum;
    }

    public String getQuestionClassName() {
        return questionClassName;
    }

    public void setQuestionClassName(String questionClassName) {
        this.questionClassName = questionClassName;
    }
}
