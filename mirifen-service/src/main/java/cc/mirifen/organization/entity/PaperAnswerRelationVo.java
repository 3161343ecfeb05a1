/*
 * Extends PaperAnswerEntity with display data: question and class names, user nick and related
 * user name, content, relation id, new and answered markers, two answer texts with one answer
 * time, and an unread count. Only unReadCount has a default, 0L, so it reads 0 instead of null
 * when never set. Every other added field starts null.
 */
package cc.mirifen.organization.entity;

import java.io.Serializable;
import java.util.Date;

public class PaperAnswerRelationVo extends PaperAnswerEntity implements Serializable {
    private static final long serialVersionUID = 1607024355L;
    private String questionName;
    private String userNick;
    private String relationUserName;
    private String content;
    private String className;
    private Integer questionClassId;
    private Integer relationId;
    /**
     * isnew and isAnswer are Integer markers; the class does not restrict their values.
     */
    private Integer isnew;
    /**
     * With its 0L default, callers can add to this count without a null check, unless
     * setUnReadCount(null) has been called.
     */
    private Long unReadCount=0l;
    private Integer isAnswer;

    /**
     * 回答内容
     */
    private String answerContent;
    /**
     * A second answer text beside answerContent; the two are set independently and share the
     * single answerTime.
     */
    private String answerContent1;

    private Date answerTime;


    public Integer getIsAnswer() {
        return isAnswer;
    }

    public void setIsAnswer(Integer isAnswer) {
        this.isAnswer = isAnswer;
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

    public Date getAnswerTime() {
        return answerTime;
    }

    public void setAnswerTime(Date answerTime) {
        this.answerTime = answerTime;
    }

    public Long getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(Long unReadCount) {
        this.unReadCount = unReadCount;
    }

    public Integer getRelationId() {
        return relationId;
    }

    public void setRelationId(Integer relationId) {
        this.relationId = relationId;
    }

    public Integer getIsnew() {
        return isnew;
    }

    public void setIsnew(Integer isnew) {
        this.isnew = isnew;
    }

    public Integer getQuestionClassId() {
        return questionClassId;
    }

    public void setQuestionClassId(Integer questionClassId) {
        this.questionClassId = questionClassId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getQuestionName() {
        return questionName;
    }

    public void setQuestionName(String questionName) {
        this.questionName = questionName;
    }

    public String getUserNick() {
        return userNick;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    public String getRelationUserName() {
        return relationUserName;
    }

    public void setRelationUserName(String relationUserName) {
        this.relationUserName = relationUserName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
