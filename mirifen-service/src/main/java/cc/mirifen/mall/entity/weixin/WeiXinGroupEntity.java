/*
 * Holds one group record as a mutable bean: groupId, wxgroupId and groupName, a message with its
 * msgId and keywordId, platformId and platformGroupId, groupCount and sentCount counters, a status
 * code, a remark and a createTime. Nothing here relates the two counters or checks that sentCount
 * stays within groupCount; callers must keep any such limit.
 */
package cc.mirifen.mall.entity.weixin;

import java.io.Serializable;
import java.util.Date;

/**
 * Wei xin group entity.
 */
public class WeiXinGroupEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String message;
    private Integer keywordId;
    /**
     * groupId and wxgroupId are separate String fields, and the class does not derive one from the
     * other.
     */
    private String groupId;
    private String groupName;
    private String wxgroupId;
    private Integer platformId;
    /**
     * The counters are boxed Integers: they start null and accept any value, and unboxing a null
     * into an int throws NullPointerException.
     */
    private Integer groupCount;
    private Integer status;
    private Date createTime;
    private String msgId;
    private Integer platformGroupId;
    private String remark;
    /**
     * Incrementing sentCount takes a get followed by a set, which is not atomic if threads share
     * this object.
     */
    private Integer sentCount;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Integer getKeywordId() {
        return keywordId;
    }

    public void setKeywordId(Integer keywordId) {
        this.keywordId = keywordId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getWxgroupId() {
        return wxgroupId;
    }

    public void setWxgroupId(String wxgroupId) {
        this.wxgroupId = wxgroupId;
    }

    public Integer getPlatformId() {
        return platformId;
    }

    public void setPlatformId(Integer platformId) {
        this.platformId = platformId;
    }

    public Integer getGroupCount() {
        return groupCount;
    }

    public void setGroupCount(Integer groupCount) {
        this.groupCount = groupCount;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * Returns the stored Date itself rather than a copy.
     */
    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public Integer getPlatformGroupId() {
        return platformGroupId;
    }

    public void setPlatformGroupId(Integer platformGroupId) {
        this.platformGroupId = platformGroupId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Integer getSentCount() {
        return sentCount;
    }

    public void setSentCount(Integer sentCount) {
        this.sentCount = sentCount;
    }

}
