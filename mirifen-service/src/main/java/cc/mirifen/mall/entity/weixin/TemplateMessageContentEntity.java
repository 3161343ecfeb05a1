/*
 * Links a messageId to an execType code and its execTypeValue string, plus a status, as a mutable
 * bean.
 */
package cc.mirifen.mall.entity.weixin;

import java.io.Serializable;

/**
 * Template message content entity.
 */
public class TemplateMessageContentEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * execType and execTypeValue are set independently; nothing here keeps them consistent, so a
     * caller that changes one must update the other itself.
     */
    private Integer execType;
    private Integer messageId;
    private String execTypeValue;
    private Integer status;

    public Integer getExecType() {
        return execType;
    }

    public void setExecType(Integer execType) {
        this.execType = execType;
    }

    public Integer getMessageId() {
        return messageId;
    }

    public void setMessageId(Integer messageId) {
        this.messageId = messageId;
    }

    public String getExecTypeValue() {
        return execTypeValue;
    }

    public void setExecTypeValue(String execTypeValue) {
        this.execTypeValue = execTypeValue;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

}
