/*
 * A minimal link between two Integer ids, tagId and userId. CustomerTagEntity, by contrast, stores
 * its tag id as a String.
 */
package cc.mirifen.qiyeweixin.entity.tag;

import java.io.Serializable;

public class CustomerTagDo implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer tagId;
    private Integer userId;

    public Integer getTagId() {
        return tagId;
    }

    public void setTagId(Integer tagId) {
        this.tagId = tagId;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }
}
