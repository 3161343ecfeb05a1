/*
 * Serializable bean of six fields with plain getters and setters and no other logic. Every field
 * is a reference type, so each may be null, and the setters store the given Date objects as they
 * are, without copying them.
 */
package cc.mirifen.organization.entity;

import java.io.Serializable;
import java.util.Date;

public class PaperReadEntity implements Serializable {
    /**
     * A fixed serialVersionUID stops Java deserialization from rejecting instances written before
     * a compatible change to the class.
     */
    private static final long serialVersionUID = 1L;

    private String paperId;
    private Date updateTime;
    private String userId;
    private Date createTime;
    private String paperUserId;
    private Integer questionClassId;

    public String getPaperId() {
        return paperId;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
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

    public String getPaperUserId() {
        return paperUserId;
    }

    public void setPaperUserId(String paperUserId) {
        this.paperUserId = paperUserId;
    }

    public Integer getQuestionClassId() {
        return questionClassId;
    }

    public void setQuestionClassId(Integer questionClassId) {
        this.questionClassId = questionClassId;
    }
}
