/*
 * Extends the send log record with four String fields: an activity name, a nickname, a head image
 * URL and a text name for the send status. The record fields, including the numeric status, come
 * from CashticketSendLogEntity through its accessors.
 */
package cc.mirifen.mall.entity.cashticket;

import java.io.Serializable;

public class CashticketSendLogVo extends CashticketSendLogEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String activeName;
    private String headImageUrl;
    private String nickName;
    /**
     * sendStatusName is a separate String and is not derived from the inherited status, so whoever
     * fills the object must set both.
     */
    private String sendStatusName;

    public String getActiveName() {
        return activeName;
    }

    public void setActiveName(String activeName) {
        this.activeName = activeName;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getSendStatusName() {
        return sendStatusName;
    }

    public void setSendStatusName(String sendStatusName) {
        this.sendStatusName = sendStatusName;
    }
}
