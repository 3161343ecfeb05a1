/*
 * Serializable bean of nine fields with plain accessors and no logic. The ids for paper, vote
 * user, period, question class and user sit side by side, and nothing checks that they agree.
 * Every field is a reference type and may be null.
 */
package cc.mirifen.organization.entity;

import java.io.Serializable;
import java.util.Date;

public class VoteEntity implements Serializable {
    /**
     * Fixing the version keeps serialized instances readable after compatible edits to the fields.
     */
    private static final long serialVersionUID = 1L;

    private Integer voteType;
    private String paperId;
    private String voteUserId;
    private Integer periodId;
    private Integer questionClassId;
    private String userId;
    private Date createTime;
    /**
     * An ordinary String field, reached through getCommit and setCommit, with no limit on its
     * content.
     */
    private String commit;
    private Integer id;

    public Integer getVoteType() {
        return voteType;
    }

    public void setVoteType(Integer voteType) {
        this.voteType = voteType;
    }

    public String getPaperId() {
        return paperId;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }

    public String getVoteUserId() {
        return voteUserId;
    }

    public void setVoteUserId(String voteUserId) {
        this.voteUserId = voteUserId;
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

    public String getCommit() {
        return commit;
    }

    public void setCommit(String commit) {
        this.commit = commit;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }
}
