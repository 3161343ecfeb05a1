/*
 * Holds content tied to a userId and a toUserId, with a creation time, as a serializable bean of
 * pass-through accessors.
 */
package cc.mirifen.organization.entity;

import java.io.Serializable;
import java.util.Date;

public class PaperAnswerThankResultEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String content;
    private Date createTime;
    /**
     * Both user ids are plain Strings with no check that they differ, so a row may name the same
     * user twice.
     */
    private String toUserId;
    private String userId;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getToUserId() {
        return toUserId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
