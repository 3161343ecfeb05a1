/*
 * Serializable bean for a pending SMS task. It has plain fields with getters and setters and no
 * validation, so every field starts null until it is set.
 */
package cc.mirifen.active.entity.message;

import java.io.Serializable;
import java.util.Date;

/**
 * 待发送短信任务
 */
public class TaskSmsMessageEntity implements Serializable {
    /**
     * An explicit serialVersionUID means the serialization runtime does not compute one from the
     * class shape, so editing fields keeps the same UID.
     */
    private static final long serialVersionUID = 1L;

    private Integer id;
    private Date createTime;
    private String mobile;
    private String msgId;
    private String paraInfo;
    /**
     * sendTime and createTime are mutable Date objects stored by reference, so a caller that
     * changes a Date after setting it also changes this entity.
     */
    private Date sendTime;
    /**
     * status and type are boxed Integer codes; unboxing a null one into an int throws
     * NullPointerException.
     */
    private Integer status;
    private Integer type;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getParaInfo() {
        return paraInfo;
    }

    public void setParaInfo(String paraInfo) {
        this.paraInfo = paraInfo;
    }

    public Date getSendTime() {
        return sendTime;
    }

    public void setSendTime(Date sendTime) {
        this.sendTime = sendTime;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
