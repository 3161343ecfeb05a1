/*
 * Carries one forum message for display: id, time, a diffDate text, the author's nickName and
 * headImageUrl, the message text, a like count, an isLike flag and nested returnList entries. It
 * fills nothing itself, so diffDate and isLike hold whatever the caller computed. The getters hand
 * back stored references, so a caller that mutates returnList or createTime changes this object.
 */
package cc.mirifen.active.entity.crowd;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 众筹留言
 */
public class MallCrowdFundingForumVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;
    private Date createTime;
    /**
     * Text, not a Date; no conversion from createTime happens here.
     */
    private String diffDate;
    private String forumMsgReturnContnet;
    /**
     * Integer rather than Boolean, so any number can be stored; which values count as liked is up
     * to the caller.
     */
    private Integer isLike;
    /**
     * Typed as a List of HashMap, so the setter rejects other Map types such as TreeMap at compile
     * time. The list is stored as given, not copied.
     */
    private List<HashMap<String,String>> returnList;
    private String nickName;
    private String headImageUrl;
    private String forumMsgContnet;
    /**
     * Boxed Integer, null until set.
     */
    private Integer forumLikeCount;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getDiffDate() {
        return diffDate;
    }

    public void setDiffDate(String diffDate) {
        this.diffDate = diffDate;
    }

    public String getForumMsgReturnContnet() {
        return forumMsgReturnContnet;
    }

    public void setForumMsgReturnContnet(String forumMsgReturnContnet) {
        this.forumMsgReturnContnet = forumMsgReturnContnet;
    }

    public Integer getIsLike() {
        return isLike;
    }

    public void setIsLike(Integer isLike) {
        this.isLike = isLike;
    }

    public List<HashMap<String,String>> getReturnList() {
        return returnList;
    }

    public void setReturnList(List<HashMap<String,String>> returnList) {
        this.returnList = returnList;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }

    public String getForumMsgContnet() {
        return forumMsgContnet;
    }

    public void setForumMsgContnet(String forumMsgContnet) {
        this.forumMsgContnet = forumMsgContnet;
    }

    public Integer getForumLikeCount() {
        return forumLikeCount;
    }

    public void setForumLikeCount(Integer forumLikeCount) {
        this.forumLikeCount = forumLikeCount;
    }
}
