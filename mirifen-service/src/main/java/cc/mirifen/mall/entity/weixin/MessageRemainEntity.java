/*
 * Stores one record as a mutable bean holding a customerId and a channelCustomerId, a nickName,
 * action and type strings, a status code, and createTime and updateTime stamps. Each setter
 * changes only its own field, so updateTime is not refreshed when another field is set; the caller
 * must set it.
 */
package cc.mirifen.mall.entity.weixin;

import java.io.Serializable;
import java.util.Date;

/**
 * Message remain entity.
 */
public class MessageRemainEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer status;
    private String action;
    private String type;
    private String channelCustomerId;
    private Date createTime;
    private String nickName;
    private Date updateTime;
    /**
     * customerId and channelCustomerId are separate fields with no shared check, so one may be
     * filled while the other stays null.
     */
    private String customerId;
    private Integer id;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getChannelCustomerId() {
        return channelCustomerId;
    }

    public void setChannelCustomerId(String channelCustomerId) {
        this.channelCustomerId = channelCustomerId;
    }

    /**
     * Returns the stored instance rather than a copy; the updateTime getter behaves the same way.
     */
    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

}
