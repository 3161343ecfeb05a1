/*
 * Stores one invite log record with its own Integer id and a String inviteId. It also holds the
 * distributor and relation ids, the invited customer id, source, type, time, a status and an
 * uneffectLogId. It is a plain holder: getters return the fields as set, nothing is validated, and
 * no status values are defined in this class.
 */
package cc.mirifen.mall.entity.distribution;

import java.io.Serializable;
import java.util.Date;

public class DistributionInviteLogEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Status is a raw Integer with no codes defined here. Null means it was never set, and
     * unboxing a null into an int throws.
     */
    private Integer status;
    private Integer distributorId;
    private String inviteSource;
    private Integer inviteType;
    /**
     * Integer of the same type as id, and null and 0 are different values to any code that reads
     * it.
     */
    private Integer uneffectLogId;
    private Integer distributorRelationId;
    private String distributorRelationUserId;
    private Integer id;
    /**
     * String, the same type as the id of DistributionInviteEntity and the inviteId of
     * DistributionOrderEntity.
     */
    private String inviteId;
    /**
     * The stored Date object is returned as is, so changing it through the getter changes this
     * record.
     */
    private Date inviteTime;
    private String invitedCustomerId;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getDistributorId() {
        return distributorId;
    }

    public void setDistributorId(Integer distributorId) {
        this.distributorId = distributorId;
    }

    public String getInviteSource() {
        return inviteSource;
    }

    public void setInviteSource(String inviteSource) {
        this.inviteSource = inviteSource;
    }

    public Integer getInviteType() {
        return inviteType;
    }

    public void setInviteType(Integer inviteType) {
        this.inviteType = inviteType;
    }

    public Integer getUneffectLogId() {
        return uneffectLogId;
    }

    public void setUneffectLogId(Integer uneffectLogId) {
        this.uneffectLogId = uneffectLogId;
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

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getInviteId() {
        return inviteId;
    }

    public void setInviteId(String inviteId) {
        this.inviteId = inviteId;
    }

    public Date getInviteTime() {
        return inviteTime;
    }

    public void setInviteTime(Date inviteTime) {
        this.inviteTime = inviteTime;
    }

    public String getInvitedCustomerId() {
        return invitedCustomerId;
    }

    public void setInvitedCustomerId(String invitedCustomerId) {
        this.invitedCustomerId = invitedCustomerId;
    }
}
