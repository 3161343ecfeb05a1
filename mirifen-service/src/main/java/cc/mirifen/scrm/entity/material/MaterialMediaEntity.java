/*
 * Holds media for one material: its numeric materailId, a String materailOuterId, the media type,
 * a storage URL and a disable time.
 */
package cc.mirifen.scrm.entity.material;

import java.io.Serializable;
import java.util.Date;

public class MaterialMediaEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * disableTime keeps the Date reference passed in and may be null.
     */
    private Date disableTime;
    private String mediaType;
    private String ossUrl;
    /**
     * materailId and materailOuterId are separate identifiers, one Integer and one String, with no
     * check that they belong to the same record.
     */
    private Integer materailId;
    private String materailOuterId;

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

    public String getMaterailOuterId() {
        return materailOuterId;
    }

    public void setMaterailOuterId(String materailOuterId) {
        this.materailOuterId = materailOuterId;
    }
}
