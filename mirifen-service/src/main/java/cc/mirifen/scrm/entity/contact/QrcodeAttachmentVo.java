/*
 * Serializable bean for one attachment: a material id plus name, media type, media URL and push
 * text, all Strings. mediaType is free text, so nothing here ties it to a fixed set of values or
 * checks that mediaUrl or pushText fits it.
 */
package cc.mirifen.scrm.entity.contact;

import java.io.Serializable;

public class QrcodeAttachmentVo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Spelled materailId, the same as in CustomerContactQrcodeInfo.QrcodeAttachment, so copying by
     * property name pairs them.
     */
    private Integer materailId;
    private String materialName;
    private String mediaType;
    private String mediaUrl;
    private String pushText;

    public Integer getMaterailId() {
        return materailId;
    }

    public void setMaterailId(Integer materailId) {
        this.materailId = materailId;
    }

    public String getMaterialName() {
        return materialName;
    }

    public void setMaterialName(String materialName) {
        this.materialName = materialName;
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public String getPushText() {
        return pushText;
    }

    public void setPushText(String pushText) {
        this.pushText = pushText;
    }
}
