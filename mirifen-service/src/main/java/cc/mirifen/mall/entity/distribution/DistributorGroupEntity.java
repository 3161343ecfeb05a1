/*
 * Names a group of distributors by id and name, with an inviteType, a markStatus and the platform.
 * DistributorEntity and DistributorItemDetailEntity carry an Integer groupId of the same type as
 * id.
 */
package cc.mirifen.mall.entity.distribution;

import java.io.Serializable;

public class DistributorGroupEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String groupName;
    /**
     * Same Integer type as inviteType on the invite entities, and no codes are defined here.
     */
    private Integer inviteType;
    /**
     * Compare it with equals against groupId values, because == on Integer tests identity outside
     * -128 to 127.
     */
    private Integer id;
    private Integer markStatus;
    private Integer platformId;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public Integer getInviteType() {
        return inviteType;
    }

    public void setInviteType(Integer inviteType) {
        this.inviteType = inviteType;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getMarkStatus() {
        return markStatus;
    }

    public void setMarkStatus(Integer markStatus) {
        this.markStatus = markStatus;
    }

    public Integer getPlatformId() {
        return platformId;
    }

    public void setPlatformId(Integer platformId) {
        this.platformId = platformId;
    }
}
