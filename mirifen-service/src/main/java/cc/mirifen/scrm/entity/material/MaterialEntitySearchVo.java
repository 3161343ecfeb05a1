/*
 * Extends MaterialEntity with pushText and keyword string properties, both null until set.
 */
package cc.mirifen.scrm.entity.material;

import java.io.Serializable;

public class MaterialEntitySearchVo extends MaterialEntity implements Serializable{

    private String pushText;

    private String keyword;

    public String getPushText() {
        return pushText;
    }

    public void setPushText(String pushText) {
        this.pushText = pushText;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * A fixed serialization identifier; changing it stops older serialized instances from
     * deserializing.
     */
    private static final long serialVersionUID = 160703243243L;
}
