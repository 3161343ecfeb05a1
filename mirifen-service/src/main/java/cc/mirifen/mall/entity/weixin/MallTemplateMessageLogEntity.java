package cc.mirifen.mall.entity.weixin;

import java.io.Serializable;
import java.util.Date;

/**
 * Mall template message log entity.
 */
public class MallTemplateMessageLogEntity implements Serializable {

    /**
     * Serialized copies stay readable only while this value is unchanged; changing it makes
     * earlier serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    private String messageText;
    private Date createTime;
    /**
     * errCode is a String here, so a numeric code must be converted by the caller before it is
     * stored.
     */
    private String errCode;
    private String logId;
    private Integer messageId;
    private String messageName;
    private String openId;
    private Integer source;
    private String templateId;
    private String url;
    private String errMsg;

    public String getMessageText() {
        return messageText;
    }

    public void setMessageText(String messageText) {
        this.messageText = messageText;
    }

    /**
     * Returns the stored Date itself, not a copy, so mutating the result changes this record.
     */
    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getErrCode() {
        return errCode;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public String getLogId() {
        return logId;
    }

    public void setLogId(String logId) {
        this.logId = logId;
    }

    public Integer getMessageId() {
        return messageId;
    }

    public void setMessageId(Integer messageId) {
        this.messageId = messageId;
    }

    public String getMessageName() {
        return messageName;
    }

    public void setMessageName(String messageName) {
        this.messageName = messageName;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public Integer getSource() {
        return source;
    }

    public void setSource(Integer source) {
        this.source = source;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

}
