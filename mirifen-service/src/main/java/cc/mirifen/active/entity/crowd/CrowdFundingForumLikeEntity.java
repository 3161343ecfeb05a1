/*
 * Records one like as a forumId, a customerId and a createTime. Nothing here stops the same
 * customer and forumId pair from being stored twice, and without equals or hashCode two such
 * objects are not equal in a set.
 */
package cc.mirifen.active.entity.crowd;

import java.io.Serializable;
import java.util.Date;

/**
 * 众筹留言点赞
 */
public class CrowdFundingForumLikeEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long forumId;
    private Date createTime;
    private String customerId;

    public Long getForumId() {
        return forumId;
    }

    public void setForumId(Long forumId) {
        this.forumId = forumId;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }
}
