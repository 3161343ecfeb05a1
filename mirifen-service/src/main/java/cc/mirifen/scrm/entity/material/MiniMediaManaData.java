/*
 * Serializable bag of four display strings: an item name, a type name, a creator and a media type
 * name. Unlike MediaEntity, it keeps names rather than numeric codes or ids.
 */
package cc.mirifen.scrm.entity.material;

import java.io.Serializable;

public class MiniMediaManaData implements Serializable {
    private static final long serialVersionUID = 1L;

    private String itemName;
    private String typeName;
    private String creator;
    /**
     * When this is filled from MediaTypeEnum.getName, a missing or unknown code gives an empty
     * string here, never null.
     */
    private String mediaTypeName;

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getMediaTypeName() {
        return mediaTypeName;
    }

    public void setMediaTypeName(String mediaTypeName) {
        this.mediaTypeName = mediaTypeName;
    }
}
