/*
 * Serializable bean holding one group's chatId, name, notice and owner, two Integer status fields
 * and two timestamps. Every accessor is a direct field read or write with no validation.
 */
package cc.mirifen.qiyeweixin.entity;

import java.io.Serializable;
import java.util.Date;

public class QiYeWeiXinGroupEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * chatId is the only key-like field here; the class has no numeric id.
     */
    private String chatId;
    /**
     * groupStatus and groupDismiss are separate nullable Integers; nothing here keeps them
     * consistent with each other or limits their range.
     */
    private Integer groupStatus;
    /**
     * createTime and lastUpdateTime are independent, and no setter touches lastUpdateTime, so
     * callers must set it explicitly whenever they want it changed.
     */
    private Date createTime;
    private Integer groupDismiss;
    private String groupName;
    private String groupNotice;
    private String groupOwner;
    private Date lastUpdateTime;

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public Integer getGroupStatus() {
        return groupStatus;
    }

    public void setGroupStatus(Integer groupStatus) {
        this.groupStatus = groupStatus;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Integer getGroupDismiss() {
        return groupDismiss;
    }

    public void setGroupDismiss(Integer groupDismiss) {
        this.groupDismiss = groupDismiss;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupNotice() {
        return groupNotice;
    }

    public void setGroupNotice(String groupNotice) {
        this.groupNotice = groupNotice;
    }

    public String getGroupOwner() {
        return groupOwner;
    }

    public void setGroupOwner(String groupOwner) {
        this.groupOwner = groupOwner;
    }

    public Date getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(Date lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }
}
