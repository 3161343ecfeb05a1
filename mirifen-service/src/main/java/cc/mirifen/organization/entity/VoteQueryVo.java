/*
 * Serializable record of one vote as shown in a query result: the like or thanks text, the period
 * description, the creation time and the name of the person voted for. Only the text setter
 * changes its input; every other setter stores the value as given.
 */
package cc.mirifen.organization.entity;

import java.io.Serializable;
import java.util.Date;

public class VoteQueryVo implements Serializable{
    /**
     * 点赞或感恩内容
     */
    private String commit;

    /**
     * 评选期数
     */
    private String periodDesc;
    /**
     * 创建时间
     */
    private Date createTime;

    /**
     * 被投票人名称
     */
    private String voteUserName;

    /**
     * Fixed serialization version; changing it stops previously serialized instances from being
     * read back into this class.
     */
    private static final long serialVersionUID = 1607024355L;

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
        // Trims surrounding whitespace, so " thanks " becomes "thanks", and a null argument stays
        // null instead of throwing.
        this.commit = commit == null ? null : commit.trim();
    }

    public String getPeriodDesc() {
        return periodDesc;
    }

    public void setPeriodDesc(String periodDesc) {
        this.periodDesc = periodDesc;
    }

    public String getVoteUserName() {
        return voteUserName;
    }

    public void setVoteUserName(String voteUserName) {
        this.voteUserName = voteUserName;
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    @Override
    public String toString() {
        return "VoteQueryVo{" +
                ", commit='" + commit + '\'' +
                ", periodDesc='" + periodDesc + '\'' +
                ", createTime=" + createTime +
                ", voteUserName='" + voteUserName + '\'' +
                '}';
    }
}
