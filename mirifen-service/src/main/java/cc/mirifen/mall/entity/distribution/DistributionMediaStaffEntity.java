/*
 * Holds a media record tied to a distributor relation. It has media and item ids, picture, title
 * and pathType, plus a basePath, an appId, a picQyMediaId and three link strings.
 * DistributionMediaStaffVo extends it, and every field is a nullable value with plain accessors
 * and no logic.
 */
package cc.mirifen.mall.entity.distribution;

import java.io.Serializable;
import java.util.Date;

public class DistributionMediaStaffEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer pathType;
    /**
     * DistributionMediaStaffVo declares its own field and accessors of this name. On a Vo
     * instance, getDistributorRelationId and setDistributorRelationId therefore reach the subclass
     * field and do not touch this one.
     */
    private Integer distributorRelationId;
    private String itemId;
    /**
     * mediaId matches DistributionMediaEntity's mediaId in type, while mediaStaffId is a separate
     * Integer field of this record.
     */
    private Integer mediaId;
    private Integer mediaStaffId;
    private String basePath;
    private String picUrl;
    private String mediaTitle;
    /**
     * A String here, whereas DistributorEntity keeps its appId as an Integer.
     */
    private String appId;
    private String picQyMediaId;
    private Date createTime;
    /**
     * Three independent Strings. Nothing here derives one link from another or from basePath, so
     * each must be set on its own.
     */
    private String encodeLink;
    private String openLink;
    private String shortLink;

    public Integer getPathType() {
        return pathType;
    }

    public void setPathType(Integer pathType) {
        this.pathType = pathType;
    }

    public Integer getDistributorRelationId() {
        return distributorRelationId;
    }

    public void setDistributorRelationId(Integer distributorRelationId) {
        this.distributorRelationId = distributorRelationId;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public Integer getMediaId() {
        return mediaId;
    }

    public void setMediaId(Integer mediaId) {
        this.mediaId = mediaId;
    }

    public Integer getMediaStaffId() {
        return mediaStaffId;
    }

    public void setMediaStaffId(Integer mediaStaffId) {
        this.mediaStaffId = mediaStaffId;
    }

    public String getBasePath() {
        return basePath;
    }

    public void setBasePath(String basePath) {
        this.basePath = basePath;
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

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getPicQyMediaId() {
        return picQyMediaId;
    }

    public void setPicQyMediaId(String picQyMediaId) {
        this.picQyMediaId = picQyMediaId;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getEncodeLink() {
        return encodeLink;
    }

    public void setEncodeLink(String encodeLink) {
        this.encodeLink = encodeLink;
    }

    public String getOpenLink() {
        return openLink;
    }

    public void setOpenLink(String openLink) {
        this.openLink = openLink;
    }

    public String getShortLink() {
        return shortLink;
    }

    public void setShortLink(String shortLink) {
        this.shortLink = shortLink;
    }
}
