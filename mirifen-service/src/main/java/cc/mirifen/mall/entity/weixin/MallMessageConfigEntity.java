/*
 * Serializable configuration row linking a message, by id and type code, to an action with an id,
 * name and type code. The row is scoped by platform id, platform group id and an activeNo string,
 * and carries a creation time. It holds values only; no accessor validates or derives anything.
 */
package cc.mirifen.mall.entity.weixin;

import java.io.Serializable;
import java.util.Date;

/**
 * Mall message config entity.
 */
public class MallMessageConfigEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer messageType;
    /**
     * messageId and messageConfigId are separate Integer ids, and nothing here keeps them related.
     */
    private Integer messageId;
    /**
     * actionId is a String while messageId is an Integer, so the two kinds of id are not
     * interchangeable.
     */
    private String actionId;
    /**
     * platformId and platformGroupId are held independently and both are boxed, so either may be
     * null without the other.
     */
    private Integer platformId;
    private Integer messageConfigId;
    private String actionName;
    private Integer actionType;
    private String activeNo;
    private Integer platformGroupId;
    /**
     * The Date is returned by reference, so mutating it alters this row.
     */
    private Date createTime;

    public Integer getMessageType() {
        return messageType;
    }

    public void setMessageType(Integer messageType) {
        this.messageType = messageType;
    }

    public Integer getMessageId() {
        return messageId;
    }

    public void setMessageId(Integer messageId) {
        this.messageId = messageId;
    }

    public String getActionId() {
        return actionId;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public Integer getPlatformId() {
        return platformId;
    }

    public void setPlatformId(Integer platformId) {
        this.platformId = platformId;
    }

    public Integer getMessageConfigId() {
        return messageConfigId;
    }

    public void setMessageConfigId(Integer messageConfigId) {
        this.messageConfigId = messageConfigId;
    }

    public String getActionName() {
        return actionName;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public Integer getActionType() {
        return actionType;
    }

    public void setActionType(Integer actionType) {
        this.actionType = actionType;
    }

    public String getActiveNo() {
        return activeNo;
    }

    public void setActiveNo(String activeNo) {
        this.activeNo = activeNo;
    }

    public Integer getPlatformGroupId() {
        return platformGroupId;
    }

    public void setPlatformGroupId(Integer platformGroupId) {
        this.platformGroupId = platformGroupId;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

}
