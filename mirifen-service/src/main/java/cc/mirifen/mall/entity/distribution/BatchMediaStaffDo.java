/*
 * Carries a pair of Integer ids, groupId and mediaId, with plain accessors. Both are null until
 * set, and nothing checks that either is present.
 */
package cc.mirifen.mall.entity.distribution;

import java.io.Serializable;

public class BatchMediaStaffDo implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer groupId;
    private Integer mediaId;

    public Integer getGroupId() {
        return groupId;
    }

    public void setGroupId(Integer groupId) {
        this.groupId = groupId;
    }

    public Integer getMediaId() {
        return mediaId;
    }

    public void setMediaId(Integer mediaId) {
        this.mediaId = mediaId;
    }
}
