/*
 * Stores one answer string for a question id within a paper, with the answering user id, its own
 * string id and a creation time, as a serializable bean.
 */
package cc.mirifen.organization.entity;

import java.io.Serializable;
import java.util.Date;

public class PaperAnswerEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String answer;
    /**
     * questionId is an Integer while paperId, id and userId are Strings, so lookups by these keys
     * need matching types.
     */
    private Integer questionId;
    private String paperId;
    private String id;
    private String userId;
    /**
     * createTime is not set automatically; it stays null until setCreateTime is called.
     */
    private Date createTime;

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public Integer getQuestionId() {
        return questionId;
    }

    public void setQuestionId(Integer questionId) {
        this.questionId = questionId;
    }

    public String getPaperId() {
        return paperId;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
