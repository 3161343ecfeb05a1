/*
 * Carries one send record: a status, msgId and groupId, a creation time, an error code and
 * message, platform ids, the sent text and four counters. Every field is private with a
 * pass-through getter and setter, so the bean ties no values together; a caller setting totalCount
 * to 10 and sendCount to 12 gets both stored unchanged.
 */
package cc.mirifen.mall.entity.weixin;

import java.io.Serializable;
import java.util.Date;

/**
 * Wei xin message send entity.
 */
public class WeiXinMessageSendEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * status is a boxed Integer whose codes are not defined here, and it is null until set.
     */
    private Integer status;
    private String msgId;
    /**
     * setCreateTime stores the given Date object and getCreateTime returns that same object
     * without copying it.
     */
    private Date createTime;
    /**
     * errorCode is a String while status is an Integer, so a numeric error code must be turned
     * into text before it is stored here.
     */
    private String errorCode;
    private String errorMsg;
    /**
     * groupId is a String while platformGroupId and platformId are Integers, so the group fields
     * cannot be compared without a conversion.
     */
    private String groupId;
    private Integer platformGroupId;
    private Integer platformId;
    private String sendMsg;
    /**
     * All four counters are boxed Integers and null until set, so summing them with unboxing
     * throws NullPointerException if any one is unset.
     */
    private Integer errorCount;
    private Integer filterCount;
    private Integer sendCount;
    private Integer totalCount;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public Integer getPlatformGroupId() {
        return platformGroupId;
    }

    public void setPlatformGroupId(Integer platformGroupId) {
        this.platformGroupId = platformGroupId;
    }

    public Integer getPlatformId() {
        return platformId;
    }

    public void setPlatformId(Integer platformId) {
        this.platformId = platformId;
    }

    public String getSendMsg() {
        return sendMsg;
    }

    public void setSendMsg(String sendMsg) {
        this.sendMsg = sendMsg;
    }

    public Integer getErrorCount() {
        return errorCount;
    }

    public void setErrorCount(Integer errorCount) {
        this.errorCount = errorCount;
    }

    public Integer getFilterCount() {
        return filterCount;
    }

    public void setFilterCount(Integer filterCount) {
        this.filterCount = filterCount;
    }

    public Integer getSendCount() {
        return sendCount;
    }

    public void setSendCount(Integer sendCount) {
        this.sendCount = sendCount;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

}
