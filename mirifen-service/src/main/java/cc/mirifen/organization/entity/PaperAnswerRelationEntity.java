/*
 * Holds one relation row under an answer as a serializable bean. It has the related user and name,
 * a question id and name, content and two answer-content strings, work hours and a sort order. It
 * also has several Integer flags for answering, finishing, dissent and leadership, with remark and
 * time fields alongside. The accessors only pass values through; no method keeps a flag in step
 * with its time or fills a name from its id.
 */
package cc.mirifen.organization.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class PaperAnswerRelationEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String content;
    /**
     * answerId is a String while id is an Integer, so this row's own key and the key it points to
     * have different types.
     */
    private String answerId;
    private Integer id;
    private String relationUserId;
    /**
     * isFinishLeader, isFinishEmploye and finished are three independent flags. Setting one
     * changes neither the others nor finishLeaderTime or finishEmployeTime.
     */
    private Integer isFinishLeader;
    /**
     * isDissent and isDissentLeader are separate Integers; setting one leaves the other as it was.
     */
    private Integer isDissent;
    private Integer finished;
    /**
     * workHours is a BigDecimal, so 1.5 and 1.50 are the same amount but not equal by equals;
     * compare them with compareTo.
     */
    private BigDecimal workHours;
    /**
     * answerTime, createTime, finishEmployeTime and finishLeaderTime are returned as the stored
     * Date objects, not copies, so changing a returned date changes this row.
     */
    private Date answerTime;
    private Integer isAnswer;
    private Integer isLeader;
    private Date createTime;
    /**
     * isnew keeps its lower-case spelling, giving accessors getIsnew and setIsnew. Changing the
     * case changes the property name that bean tools see.
     */
    private Integer isnew;
    private Integer questionId;
    /**
     * questionName and relationUserName sit beside questionId and relationUserId, but nothing here
     * fills them from the ids.
     */
    private String questionName;
    private String relationUserName;
    private Integer isFinishEmploye;
    /**
     * sort is a nullable Integer, so code that orders rows by it has to decide where null entries
     * go.
     */
    private Integer sort;
    /**
     * answerContent and answerContent1 are two independent string slots; neither is copied into
     * the other.
     */
    private String answerContent;
    private String answerContent1;
    /**
     * employRemark and leaderRemark stand apart from the two confirmWork remarks below, so each of
     * the four is set on its own.
     */
    private String employRemark;
    /**
     * leaderId is a String user key stored apart from the isLeader flag; no accessor ties the two
     * together.
     */
    private String leaderId;
    private String leaderRemark;
    private String confirmWorkEmployeRemark;
    private String confirmWorkLeaderRemark;
    private Date finishEmployeTime;
    private Date finishLeaderTime;
    private Integer isDissentLeader;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAnswerId() {
        return answerId;
    }

    public void setAnswerId(String answerId) {
        this.answerId = answerId;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getRelationUserId() {
        return relationUserId;
    }

    public void setRelationUserId(String relationUserId) {
        this.relationUserId = relationUserId;
    }

    public Integer getIsFinishLeader() {
        return isFinishLeader;
    }

    public void setIsFinishLeader(Integer isFinishLeader) {
        this.isFinishLeader = isFinishLeader;
    }

    public Integer getIsDissent() {
        return isDissent;
    }

    public void setIsDissent(Integer isDissent) {
        this.isDissent = isDissent;
    }

    public Integer getFinished() {
        return finished;
    }

    public void setFinished(Integer finished) {
        this.finished = finished;
    }

    public BigDecimal getWorkHours() {
        return workHours;
    }

    public void setWorkHours(BigDecimal workHours) {
        this.workHours = workHours;
    }

    public Date getAnswerTime() {
        return answerTime;
    }

    public void setAnswerTime(Date answerTime) {
        this.answerTime = answerTime;
    }

    public Integer getIsAnswer() {
        return isAnswer;
    }

    public void setIsAnswer(Integer isAnswer) {
        this.isAnswer = isAnswer;
    }

    public Integer getIsLeader() {
        return isLeader;
    }

    public void setIsLeader(Integer isLeader) {
        this.isLeader = isLeader;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Integer getIsnew() {
        return isnew;
    }

    public void setIsnew(Integer isnew) {
        this.isnew = isnew;
    }

    public Integer getQuestionId() {
        return questionId;
    }

    public void setQuestionId(Integer questionId) {
        this.questionId = questionId;
    }

    public String getQuestionName() {
        return questionName;
    }

    public void setQuestionName(String questionName) {
        this.questionName = questionName;
    }

    public String getRelationUserName() {
        return relationUserName;
    }

    public void setRelationUserName(String relationUserName) {
        this.relationUserName = relationUserName;
    }

    public Integer getIsFinishEmploye() {
        return isFinishEmploye;
    }

    public void setIsFinishEmploye(Integer isFinishEmploye) {
        this.isFinishEmploye = isFinishEmploye;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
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

    public String getEmployRemark() {
        return employRemark;
    }

    public void setEmployRemark(String employRemark) {
        this.employRemark = employRemark;
    }

    public String getLeaderId() {
        return leaderId;
    }

    public void setLeaderId(String leaderId) {
        this.leaderId = leaderId;
    }

    public String getLeaderRemark() {
        return leaderRemark;
    }

    public void setLeaderRemark(String leaderRemark) {
        this.leaderRemark = leaderRemark;
    }

    public String getConfirmWorkEmployeRemark() {
        return confirmWorkEmployeRemark;
    }

    public void setConfirmWorkEmployeRemark(String confirmWorkEmployeRemark) {
        this.confirmWorkEmployeRemark = confirmWorkEmployeRemark;
    }

    public String getConfirmWorkLeaderRemark() {
        return confirmWorkLeaderRemark;
    }

    public void setConfirmWorkLeaderRemark(String confirmWorkLeaderRemark) {
        this.confirmWorkLeaderRemark = confirmWorkLeaderRemark;
    }

    public Date getFinishEmployeTime() {
        return finishEmployeTime;
    }

    public void setFinishEmployeTime(Date finishEmployeTime) {
        this.finishEmployeTime = finishEmployeTime;
    }

    public Date getFinishLeaderTime() {
        return finishLeaderTime;
    }

    public void setFinishLeaderTime(Date finishLeaderTime) {
        this.finishLeaderTime = finishLeaderTime;
    }

    public Integer getIsDissentLeader() {
        return isDissentLeader;
    }

    public void setIsDissentLeader(Integer isDissentLeader) {
        this.isDissentLeader = isDissentLeader;
    }
}
