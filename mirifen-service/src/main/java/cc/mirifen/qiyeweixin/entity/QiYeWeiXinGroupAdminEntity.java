/*
 * Serializable bean pairing a chatId with a groupFollowUserId, plus a row id and a creation time;
 * accessors only store and return values, with no checks.
 */
package cc.mirifen.qiyeweixin.entity;

import java.io.Serializable;
import java.util.Date;

public class QiYeWeiXinGroupAdminEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * id is an Integer and stays null until a caller sets it; nothing in this class generates it.
     */
    private Integer id;
    private String chatId;
    private Date createTime;
    private String groupFollowUserId;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getGroupFollowUserId() {
        return groupFollowUserId;
    }

    public void setGroupFollowUserId(String groupFollowUserId) {
        this.groupFollowUserId = groupFollowUserId;
    }
}
