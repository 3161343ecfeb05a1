/*
 * A link row joining a qrcodeId to a materialId and an attachmentId. It has only these three
 * nullable Integer ids, with no id of its own and no timestamps.
 */
package cc.mirifen.scrm.entity.contact;

import java.io.Serializable;

public class CustomerContactQrcodeAttachmentsEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer qrcodeId;
    private Integer materialId;
    private Integer attachmentId;

    public Integer getQrcodeId() {
        return qrcodeId;
    }

    public void setQrcodeId(Integer qrcodeId) {
        this.qrcodeId = qrcodeId;
    }

    public Integer getMaterialId() {
        return materialId;
    }

    public void setMaterialId(Integer materialId) {
        this.materialId = materialId;
    }

    public Integer getAttachmentId() {
        return attachmentId;
    }

    public void setAttachmentId(Integer attachmentId) {
        this.attachmentId = attachmentId;
    }
}
