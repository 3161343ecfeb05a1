/*
 * Pairs an Integer groupId and groupType with one resourceId, so each instance holds one group and
 * resource pairing; a groupId of the same type also appears in MallResourceGroupRelationEntity and
 * MallResourceGroupUserEntity.
 */
package cc.mirifen.mall.entity.user;

import java.io.Serializable;

public class MallResourceGroupEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer groupId;
    /**
     * groupType is a bare Integer code whose valid values are not defined here.
     */
    private Integer groupType;
    private Integer resourceId;

    public Integer getGroupId() {
        return groupId;
    }

    public void setGroupId(Integer groupId) {
        this.groupId = groupId;
    }

    public Integer getGroupType() {
        return groupType;
    }

    public void setGroupType(Integer groupType) {
        this.groupType = groupType;
    }

    public Integer getResourceId() {
        return resourceId;
    }

    public void setResourceId(Integer resourceId) {
        this.resourceId = resourceId;
    }
}
