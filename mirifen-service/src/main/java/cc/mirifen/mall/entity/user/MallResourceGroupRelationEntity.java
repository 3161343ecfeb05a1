/*
 * Pairs a groupId with a visibleGroupId, both Integer; one instance holds one pair, and nothing
 * here stops a group from pointing at itself or a pair from repeating.
 */
package cc.mirifen.mall.entity.user;

import java.io.Serializable;

public class MallResourceGroupRelationEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer groupId;
    private Integer visibleGroupId;

    public Integer getGroupId() {
        return groupId;
    }

    public void setGroupId(Integer groupId) {
        this.groupId = groupId;
    }

    public Integer getVisibleGroupId() {
        return visibleGroupId;
    }

    public void setVisibleGroupId(Integer visibleGroupId) {
        this.visibleGroupId = visibleGroupId;
    }
}
