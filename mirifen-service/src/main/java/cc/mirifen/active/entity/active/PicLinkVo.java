/*
 * Serializable picture entry: a picture name, an image URL, a link URL and the id of a related
 * property.
 */
package cc.mirifen.active.entity.active;

import java.io.Serializable;

/**
 * 图片及其链接
 */
public class PicLinkVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String linkUrl;
    private String picName;
    private String picUrl;
    /**
     * propertyId is an Integer with the same name and type as ActivePropertyEntity's id; no link
     * between them is enforced here.
     */
    private Integer propertyId;

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getPicName() {
        return picName;
    }

    public void setPicName(String picName) {
        this.picName = picName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public Integer getPropertyId() {
        return propertyId;
    }

    public void setPropertyId(Integer propertyId) {
        this.propertyId = propertyId;
    }
}
