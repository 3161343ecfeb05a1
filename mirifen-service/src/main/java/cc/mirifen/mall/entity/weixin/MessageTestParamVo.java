/*
 * Carries the inputs of a test send: the send target as text, the id of the message configuration
 * to use, and the id of the platform to send through.
 */
package cc.mirifen.mall.entity.weixin;

import java.io.Serializable;

public class MessageTestParamVo implements Serializable {

    private String sendObject;
    /**
     * Boxed Integer ids, so an id the caller leaves out stays null instead of becoming 0.
     */
    private Integer messageConfigId;
    private Integer platformId;

    public String getSendObject() {
        return sendObject;
    }

    public void setSendObject(String sendObject) {
        this.sendObject = sendObject;
    }

    public Integer getMessageConfigId() {
        return messageConfigId;
    }

    public void setMessageConfigId(Integer messageConfigId) {
        this.messageConfigId = messageConfigId;
    }

    public Integer getPlatformId() {
        return platformId;
    }

    public void setPlatformId(Integer platformId) {
        this.platformId = platformId;
    }
}
