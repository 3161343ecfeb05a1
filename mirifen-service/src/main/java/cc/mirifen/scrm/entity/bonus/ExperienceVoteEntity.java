/*
 * One vote record: who voted (voteUserId, a String), what they voted on (voteTargetId with
 * voteTargetType), the voteType code, a voteId and a creation time. All fields are nullable and
 * mutable.
 */
package cc.mirifen.scrm.entity.bonus;

import java.io.Serializable;
import java.util.Date;

public class ExperienceVoteEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * An id only makes sense together with voteTargetType, because the same number may refer to
     * targets of different types.
     */
    private Integer voteTargetId;
    /**
     * A boxed code that may be null. No check ties it to any enum here.
     */
    private Integer voteType;
    private Integer voteId;
    private Integer voteTargetType;
    private String voteUserId;
    private Date createTime;

    public Integer getVoteTargetId() {
        return voteTargetId;
    }

    public void setVoteTargetId(Integer voteTargetId) {
        this.voteTargetId = voteTargetId;
    }

    public Integer getVoteType() {
        return voteType;
    }

    public void setVoteType(Integer voteType) {
        this.voteType = voteType;
    }

    public Integer getVoteId() {
        return voteId;
    }

    public void setVoteId(Integer voteId) {
        this.voteId = voteId;
    }

    public Integer getVoteTargetType() {
        return voteTargetType;
    }

    public void setVoteTargetType(Integer voteTargetType) {
        this.voteTargetType = voteTargetType;
    }

    public String getVoteUserId() {
        return voteUserId;
    }

    public void setVoteUserId(String voteUserId) {
        this.voteUserId = voteUserId;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
