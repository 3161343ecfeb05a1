/*
 * Serializable bean pairing a string tag id with a tag name; both are null until set and neither
 * is checked.
 */
package cc.mirifen.scrm.entity.contact;

import java.io.Serializable;

public class QrcodeTagVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String tagId;
    private String tagName;

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }
}
