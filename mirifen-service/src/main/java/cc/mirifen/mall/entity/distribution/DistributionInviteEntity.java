/*
 * Records one invitation: the distributor and distributor relation behind it, the invited customer
 * id, its source and type, when it was made, an invalid time, an update time and the platform. The
 * class has no behavior beyond field access. Every field starts null and keeps whatever a caller
 * sets, and nothing checks the fields against each other.
 */
package cc.mirifen.mall.entity.distribution;

import java.io.Serializable;
import java.util.Date;

public class DistributionInviteEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * java.util.Date is mutable and the getter returns the stored object itself. A caller that
     * changes the returned Date therefore changes this entity's invalidTime, and the same holds
     * for inviteTime and updateTime.
     */
    private Date invalidTime;
    /**
     * Integer, while id below is a String. DistributionInviteLogEntity holds the reverse, an
     * Integer id and a String inviteId, so the types line up.
     */
    private Integer inviteLogId;
    private String inviteSource;
    private Date inviteTime;
    private Integer inviteType;
    private String invitedCustomerId;
    private Date updateTime;
    private Integer distributorId;
    private Integer distributorRelationId;
    private String distributorRelationUserId;
    /**
     * Kept as a String, unlike the other ids here, so it cannot be compared with the Integer ids
     * without conversion.
     */
    private String id;
    private Integer platformId;

    public Date getInvalidTime() {
        return invalidTime;
    }

    public void setInvalidTime(Date invalidTime) {
        this.invalidTime = invalidTime;
    }

    public Integer getInviteLogId() {
        return inviteLogId;
    }

    public void setInviteLogId(Integer inviteLogId) {
        this.inviteLogId = inviteLogId;
    }

    public String getInviteSource() {
        return inviteSource;
    }

    public void setInviteSource(String inviteSource) {
        this.inviteSource = inviteSource;
    }

    public Date getInviteTime() {
        return inviteTime;
    }

    public void setInviteTime(Date inviteTime) {
        this.inviteTime = inviteTime;
    }

    public Integer getInviteType() {
        return inviteType;
    }

    public void setInviteType(Integer inviteType) {
        this.inviteType = inviteType;
    }

    public String getInvitedCustomerId() {
        return invitedCustomerId;
    }

    public void setInvitedCustomerId(String invitedCustomerId) {
        this.invitedCustomerId = invitedCustomerId;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public Integer getDistributorId() {
        return distributorId;
    }

    public void setDistributorId(Integer distributorId) {
        this.distributorId = distributorId;
    }

    public Integer getDistributorRelationId() {
        return distributorRelationId;
    }

    public void setDistributorRelationId(Integer distributorRelationId) {
        this.distributorRelationId = distributorRelationId;
    }

    public String getDistributorRelationUserId() {
        return distributorRelationUserId;
    }

    public void setDistributorRelationUserId(String distributorRelationUserId) {
        this.distributorRelationUserId = distributorRelationUserId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Integer getPlatformId() {
        return platformId;
    }

    public void setPlatformId(Integer platformId) {
        this.platformId = platformId;
    }
}
