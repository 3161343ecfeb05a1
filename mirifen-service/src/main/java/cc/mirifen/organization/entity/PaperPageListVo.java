/*
 * Carries one row of a paper list page: it extends PaperEntity with per-viewer flags (edit, leader
 * edit, dissent edit, vote, leader), a status label, a vote count, answer text, edit-window times
 * and a month-report switch. The object is serializable, so every added field also has to be
 * serializable.
 */
package cc.mirifen.organization.entity;

import java.io.Serializable;

/**
 * Several accessors override ones inherited from PaperEntity, and those overrides read and write
 * fields declared here. Values set through the parent's own state are therefore not seen through
 * these getters.
 */
public class PaperPageListVo extends PaperEntity implements Serializable {

    /**
     * A fixed serialVersionUID of 1 means serialized forms stay compatible only while the field
     * layout keeps matching.
     */
    private static final long serialVersionUID = 1L;


    /**
     * 是否可编辑
     */
    private Integer isEdit;

    private Integer isLeaderEdit;

    private Integer isDissentEdit;

    /**
     * 是否可点赞
     */
    private Integer isVote;

    /**
     * 状态名称
     */
    private String statusName;

    /**
     * Starts at 0, so a row that is never counted reports zero rather than null. An explicit
     * setVoteNum(null) still stores null.
     */
    private Integer voteNum = 0;

    private String commit;

    private String userId;

    private Integer isLeader;

    /**
     * This field and the four below have package access, so classes in the entity package can set
     * them directly and skip the setters.
     */
    String answerContent;

    String answerContent1;
    String startEditTime;
    String endEditTime;
    String questionClassName;

    Integer updateFlag;

    /**
     * Only 0 (hide, the default) and 1 (show) are listed. No other value is checked or rejected
     * here.
     */
    private Integer showMonthReport = 0; // [0:隐藏(默认)，1:显示]

    public Integer getShowMonthReport() {
        return showMonthReport;
    }

    public void setShowMonthReport(Integer showMonthReport) {
        this.showMonthReport = showMonthReport;
    }

    public Integer getUpdateFlag() {
        return updateFlag;
    }

    public void setUpdateFlag(Integer updateFlag) {
        this.updateFlag = updateFlag;
    }

    /**
     * Returns this class's questionClassName field and not the inherited value, so a caller that
     * fills the parent's state separately gets null here.
     */
    @Override
    public String getQuestionClassName() {
        return questionClassName;
    }

    @Override
    public void setQuestionClassName(String questionClassName) {
        this.questionClassName = questionClassName;
    }

    public String getStartEditTime() {
        return startEditTime;
    }

    public void setStartEditTime(String startEditTime) {
        this.startEditTime = startEditTime;
    }

    public String getEndEditTime() {
        return endEditTime;
    }

    public void setEndEditTime(String endEditTime) {
        this.endEditTime = endEditTime;
    }

    public Integer getIsEdit() {
        return isEdit;
    }

    public void setIsEdit(Integer isEdit) {
        this.isEdit = isEdit;
    }

    public Integer getIsLeaderEdit() {
        return isLeaderEdit;
    }

    public void setIsLeaderEdit(Integer isLeaderEdit) {
        this.isLeaderEdit = isLeaderEdit;
    }

    public Integer getIsDissentEdit() {
        return isDissentEdit;
    }

    public void setIsDissentEdit(Integer isDissentEdit) {
        this.isDissentEdit = isDissentEdit;
    }

    public Integer getIsVote() {
        return isVote;
    }

    public void setIsVote(Integer isVote) {
        this.isVote = isVote;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    /**
     * Backed by the local voteNum field, which defaults to 0. The inherited vote count is not
     * consulted.
     */
    @Override
    public Integer getVoteNum() {
        return voteNum;
    }

    @Override
    public void setVoteNum(Integer voteNum) {
        this.voteNum = voteNum;
    }

    public String getCommit() {
        return commit;
    }

    public void setCommit(String commit) {
        this.commit = commit;
    }

    /**
     * Stores userId in this class's own field, hiding any value PaperEntity holds through its own
     * accessor.
     */
    @Override
    public String getUserId() {
        return userId;
    }

    @Override
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Integer getIsLeader() {
        return isLeader;
    }

    public void setIsLeader(Integer isLeader) {
        this.isLeader = isLeader;
    }

    public String getAnswerContent() {
        return answerContent;
    }

    public void setAnswerContent(String answerContent) {
        this.answerContent = answerContent;
    }

    public String getAnswerContent1() {
        return answerContent1;
    }

    public void setAnswerContent1(String answerContent1) {
        this.answerContent1 = answerContent1;
    }

    /**
     * Prints only isEdit, isVote, statusName, voteNum and commit. Neither PaperEntity state nor
     * the other flags appear in logs built from it.
     */
    @Override
    public String toString() {
        return "PaperPageListVo{" +
                "isEdit=" + isEdit +
                ", isVote=" + isVote +
                ", statusName='" + statusName + '\'' +
                ", voteNum=" + voteNum +
                ", commit='" + commit + '\'' +
                '}';
    }
}
