/*
 * Describes one media item: an Integer mediaId, an itemId, a picture URL, a title, a creation time
 * and a pathType code. DistributionMediaVo extends it with more fields.
 */
package cc.mirifen.mall.entity.distribution;

import java.io.Serializable;
import java.util.Date;

public class DistributionMediaEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Only a raw code. The readable label is the separate pathTypeName on DistributionMediaVo, and
     * nothing here fills it in.
     */
    private Integer pathType;
    private Integer mediaId;
    private String itemId;
    private String picUrl;
    private String mediaTitle;
    /**
     * Mutable Date, returned by reference from the getter.
     */
    private Date createTime;

    public Integer getPathType() {
        return pathType;
    }

    public void setPathType(Integer pathType) {
        this.pathType = pathType;
    }

    public Integer getMediaId() {
        return mediaId;
    }

    public void setMediaId(Integer mediaId) {
        this.mediaId = mediaId;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getMediaTitle() {
        return mediaTitle;
    }

    public void setMediaTitle(String mediaTitle) {
        this.mediaTitle = mediaTitle;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
