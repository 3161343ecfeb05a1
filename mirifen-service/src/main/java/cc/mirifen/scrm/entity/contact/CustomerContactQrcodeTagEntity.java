/*
 * Serializable bean pairing an integer qrcodeId with a string tagId, plus an integer qrcodeTagId;
 * it stores and returns these values and contains no logic.
 */
package cc.mirifen.scrm.entity.contact;

import java.io.Serializable;

public class CustomerContactQrcodeTagEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer qrcodeId;
    /**
     * tagId is a String while both other ids are Integers, so lookups must not mix the two kinds.
     */
    private String tagId;
    private Integer qrcodeTagId;

    public Integer getQrcodeId() {
        return qrcodeId;
    }

    public void setQrcodeId(Integer qrcodeId) {
        this.qrcodeId = qrcodeId;
    }

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public Integer getQrcodeTagId() {
        return qrcodeTagId;
    }

    public void setQrcodeTagId(Integer qrcodeTagId) {
        this.qrcodeTagId = qrcodeTagId;
    }
}
