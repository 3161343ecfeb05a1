/*
 * Describes one template message definition as a mutable bean: its templateId and appid, a
 * messageId and messageName, the url, first and remark texts, topColor and bottomColor, a variable
 * string, status and messageType codes, a days count, industry, platformId, platformGroupId,
 * source and a creatTime stamp. No method reads one field to derive another. Each getter returns
 * exactly what its setter last stored, and every field starts null.
 */
package cc.mirifen.mall.entity.weixin;

import java.io.Serializable;
import java.util.Date;

/**
 * Template message entity.
 */
public class TemplateMessageEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String url;
    /**
     * variable is a single String; any structure inside it is left for callers to parse.
     */
    private String variable;
    private String messageName;
    private String templateId;
    /**
     * topColor and bottomColor are plain strings with no format check.
     */
    private String topColor;
    /**
     * messageId is an Integer while templateId is a String; they are separate identifiers, and
     * neither is derived from the other.
     */
    private Integer messageId;
    private Integer platformId;
    /**
     * status and messageType are bare Integer codes; this class neither limits their values nor
     * supplies defaults, so reading them unset yields null.
     */
    private Integer status;
    private String remark;
    private Integer messageType;
    private String bottomColor;
    private String first;
    /**
     * The creatTime getter returns the stored Date itself, so mutating it changes this entity.
     */
    private Date creatTime;
    private String appid;
    /**
     * days accepts zero, negative or null; unboxing a null into an int throws
     * NullPointerException.
     */
    private Integer days;
    private String industry;
    private Integer platformGroupId;
    private Integer source;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVariable() {
        return variable;
    }

    public void setVariable(String variable) {
        this.variable = variable;
    }

    public String getMessageName() {
        return messageName;
    }

    public void setMessageName(String messageName) {
        this.messageName = messageName;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getTopColor() {
        return topColor;
    }

    public void setTopColor(String topColor) {
        this.topColor = topColor;
    }

    public Integer getMessageId() {
        return messageId;
    }

    public void setMessageId(Integer messageId) {
        this.messageId = messageId;
    }

    public Integer getPlatformId() {
        return platformId;
    }

    public void setPlatformId(Integer platformId) {
        this.platformId = platformId;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Integer getMessageType() {
        return messageType;
    }

    public void setMessageType(Integer messageType) {
        this.messageType = messageType;
    }

    public String getBottomColor() {
        return bottomColor;
    }

    public void setBottomColor(String bottomColor) {
        this.bottomColor = bottomColor;
    }

    public String getFirst() {
        return first;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public Date getCreatTime() {
        return creatTime;
    }

    public void setCreatTime(Date creatTime) {
        this.creatTime = creatTime;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public Integer getDays() {
        return days;
    }

    public void setDays(Integer days) {
        this.days = days;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public Integer getPlatformGroupId() {
        return platformGroupId;
    }

    public void setPlatformGroupId(Integer platformGroupId) {
        this.platformGroupId = platformGroupId;
    }

    public Integer getSource() {
        return source;
    }

    public void setSource(Integer source) {
        this.source = source;
    }

}
