/*
 * Carries one configuration row as a mutable bean that links an event and a bindCode to a
 * templateId, platformId, orderSource, pageUrl and sence value. Nothing here validates or relates
 * the fields: each setter overwrites one field, and every field starts null.
 */
package cc.mirifen.mall.entity.weixin;

import java.io.Serializable;
import java.util.Date;

/**
 * Mall template message subcript config entity.
 */
public class MallTemplateMessageSubcriptConfigEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String event;
    private String bindCode;
    private Integer orderSource;
    private Date creatTime;
    /**
     * templateId is an Integer in this class, while MallTemplateMessageLogEntity and
     * TemplateMessageEntity keep it as a String, so values moving between them need conversion.
     */
    private Integer templateId;
    private Integer platformId;
    private String pageUrl;
    private Integer sence;

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getBindCode() {
        return bindCode;
    }

    public void setBindCode(String bindCode) {
        this.bindCode = bindCode;
    }

    public Integer getOrderSource() {
        return orderSource;
    }

    public void setOrderSource(Integer orderSource) {
        this.orderSource = orderSource;
    }

    /**
     * The returned Date is the stored instance, so changes to it alter this object.
     */
    public Date getCreatTime() {
        return creatTime;
    }

    public void setCreatTime(Date creatTime) {
        this.creatTime = creatTime;
    }

    public Integer getTemplateId() {
        return templateId;
    }

    public void setTemplateId(Integer templateId) {
        this.templateId = templateId;
    }

    public Integer getPlatformId() {
        return platformId;
    }

    public void setPlatformId(Integer platformId) {
        this.platformId = platformId;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public Integer getSence() {
        return sence;
    }

    public void setSence(Integer sence) {
        this.sence = sence;
    }

}
