/*
 * Stores one crowdfunding message: its crowd and activity ids, the writer's customerId, nickName
 * and headImageUrl, the text, a like count, three type codes, a parentId and a status. It has no
 * behavior, so nothing here keeps forumLikeCount in step with CrowdFundingForumLikeEntity rows;
 * code that records likes must update the count too. MallCrowdFundingForumVo shares nickName,
 * headImageUrl, forumMsgContnet and forumLikeCount with this class.
 */
package cc.mirifen.active.entity.crowd;

import java.io.Serializable;
import java.util.Date;

/**
 * 众筹留言
 */
public class CrowdFundingForumEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Integer here while parentId is a Long, so mixing the two needs an explicit conversion.
     */
    private Integer crowdId;
    private String activeNo;
    private Date createTime;
    private Integer crowdType;
    private String customerId;
    /**
     * Boxed and null until set, so forumLikeCount + 1 on a null value throws NullPointerException.
     */
    private Integer forumLikeCount;
    /**
     * The property name forumMsgContnet follows from the accessors and matches
     * MallCrowdFundingForumVo, so copying by property name carries it across.
     */
    private String forumMsgContnet;
    private Integer forumMsgType;
    private Integer forumType;
    private String headImageUrl;
    private String nickName;
    /**
     * A Long that is null until set; no check is made on its value.
     */
    private Long parentId;
    private Integer status;

    public Integer getCrowdId() {
        return crowdId;
    }

    public void setCrowdId(Integer crowdId) {
        this.crowdId = crowdId;
    }

    public String getActiveNo() {
        return activeNo;
    }

    public void setActiveNo(String activeNo) {
        this.activeNo = activeNo;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Integer getCrowdType() {
        return crowdType;
    }

    public void setCrowdType(Integer crowdType) {
        this.crowdType = crowdType;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public Integer getForumLikeCount() {
        return forumLikeCount;
    }

    public void setForumLikeCount(Integer forumLikeCount) {
        this.forumLikeCount = forumLikeCount;
    }

    public String getForumMsgContnet() {
        return forumMsgContnet;
    }

    public void setForumMsgContnet(String forumMsgContnet) {
        this.forumMsgContnet = forumMsgContnet;
    }

    public Integer getForumMsgType() {
        return forumMsgType;
    }

    public void setForumMsgType(Integer forumMsgType) {
        this.forumMsgType = forumMsgType;
    }

    public Integer getForumType() {
        return forumType;
    }

    public void setForumType(Integer forumType) {
        this.forumType = forumType;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
