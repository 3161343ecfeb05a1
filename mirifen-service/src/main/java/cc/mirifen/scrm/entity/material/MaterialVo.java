/*
 * Serializable value object that pairs a material's outer id and storage URL with a media type
 * string and two timestamps, one for creation and one for disabling. It has only getters and
 * setters.
 */
package cc.mirifen.scrm.entity.material;

import java.io.Serializable;
import java.util.Date;

public class MaterialVo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Date is mutable, and the getters below return the stored reference itself. A caller that
     * changes a returned Date changes this object too.
     */
    private Date createTime;
    private String mediaType;
    private Date disableTime;
    private String materailOuterId;
    private String ossUrl;

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public Date getDisableTime() {
        return disableTime;
    }

    public void setDisableTime(Date disableTime) {
        this.disableTime = disableTime;
    }

    public String getMaterailOuterId() {
        return materailOuterId;
    }

    public void setMaterailOuterId(String materailOuterId) {
        this.materailOuterId = materailOuterId;
    }

    public String getOssUrl() {
        return ossUrl;
    }

    public void setOssUrl(String ossUrl) {
        this.ossUrl = ossUrl;
    }
}
