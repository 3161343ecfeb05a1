/*
 * Holds link data for one material, keyed by materailId: a storage URL, a media type, two image
 * URLs (linkImglUrl and miniImgUrl), a disable time, and create and update times.
 */
package cc.mirifen.scrm.entity.material;

import java.io.Serializable;
import java.util.Date;

public class MaterialLinkEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String ossUrl;
    /**
     * materailId is an Integer like MaterialEntity.id; this class does not check that such a
     * material exists.
     */
    private Integer materailId;
    /**
     * disableTime is a nullable Date, and nothing here compares it with the current time.
     */
    private Date disableTime;
    private String mediaType;
    private Date createTime;
    /**
     * linkImglUrl and miniImgUrl are plain strings with no format or reachability check, and
     * either may be null.
     */
    private String linkImglUrl;
    private String miniImgUrl;
    private Date updateTime;

    public String getOssUrl() {
        return ossUrl;
    }

    public void setOssUrl(String ossUrl) {
        this.ossUrl = ossUrl;
    }

    public Integer getMaterailId() {
        return materailId;
    }

    public void setMaterailId(Integer materailId) {
        this.materailId = materailId;
    }

    public Date getDisableTime() {
        return disableTime;
    }

    public void setDisableTime(Date disableTime) {
        this.disableTime = disableTime;
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getLinkImglUrl() {
        return linkImglUrl;
    }

    public void setLinkImglUrl(String linkImglUrl) {
        this.linkImglUrl = linkImglUrl;
    }

    public String getMiniImgUrl() {
        return miniImgUrl;
    }

    public void setMiniImgUrl(String miniImgUrl) {
        this.miniImgUrl = miniImgUrl;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }
}
