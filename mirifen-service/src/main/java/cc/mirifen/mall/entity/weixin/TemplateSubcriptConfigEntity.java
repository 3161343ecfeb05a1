/*
 * Holds one configuration row as a mutable bean, keyed by id, that ties an event to a templateId,
 * a platformId, a pageUrl or pageLinkId, a sence value and a remark. The class does not choose
 * between pageUrl and pageLinkId; both can be set, or both can be null.
 */
package cc.mirifen.mall.entity.weixin;

import java.io.Serializable;
import java.util.Date;

/**
 * Template subcript config entity.
 */
public class TemplateSubcriptConfigEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * There are no equals or hashCode overrides, so rows with the same id compare unequal unless
     * they are the same object.
     */
    private Integer id;
    private Integer pageLinkId;
    private String remark;
    private Integer platformId;
    /**
     * templateId is a String here, unlike the Integer templateId in
     * MallTemplateMessageSubcriptConfigEntity.
     */
    private String templateId;
    private String event;
    private Date creatTime;
    private String pageUrl;
    private Integer sence;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getPageLinkId() {
        return pageLinkId;
    }

    public void setPageLinkId(Integer pageLinkId) {
        this.pageLinkId = pageLinkId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Integer getPlatformId() {
        return platformId;
    }

    public void setPlatformId(Integer platformId) {
        this.platformId = platformId;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public Date getCreatTime() {
        return creatTime;
    }

    public void setCreatTime(Date creatTime) {
        this.creatTime = creatTime;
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
