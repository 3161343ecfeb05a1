/*
 * Holds one relation record as a serializable JavaBean. It links an Integer distributorId with a
 * String relationUserId, plus a status, a relation code, a day count, a relation type and four
 * further Integer settings. The accessors store and return values unchanged, so no rule among
 * these settings, such as which combinations are allowed, is enforced here.
 */
package cc.mirifen.mall.entity.distribution;

import java.io.Serializable;

public class DistributorRelationEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The distributor side is an Integer id while the related user is a String id, so joins
     * against other records must match these types.
     */
    private Integer distributorId;
    private Integer id;
    private String relationUserId;
    private Integer status;
    private String distributorRelationCode;
    /**
     * effectiveDays is only a stored count. No expiry date is computed from it here, and null,
     * zero and negative values are all accepted.
     */
    private Integer effectiveDays;
    private Integer relationType;
    /**
     * These Integer settings are nullable, so a test such as e.getRenewable() == 1 throws
     * NullPointerException when the value is unset.
     */
    private Integer distributorable;
    private Integer renewable;
    private Integer robbedable;
    private Integer selfable;

    public Integer getDistributorId() {
        return distributorId;
    }

    public void setDistributorId(Integer distributorId) {
        this.distributorId = distributorId;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getRelationUserId() {
        return relationUserId;
    }

    public void setRelationUserId(String relationUserId) {
        this.relationUserId = relationUserId;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getDistributorRelationCode() {
        return distributorRelationCode;
    }

    public void setDistributorRelationCode(String distributorRelationCode) {
        this.distributorRelationCode = distributorRelationCode;
    }

    public Integer getEffectiveDays() {
        return effectiveDays;
    }

    public void setEffectiveDays(Integer effectiveDays) {
        this.effectiveDays = effectiveDays;
    }

    public Integer getRelationType() {
        return relationType;
    }

    public void setRelationType(Integer relationType) {
        this.relationType = relationType;
    }

    public Integer getDistributorable() {
        return distributorable;
    }

    public void setDistributorable(Integer distributorable) {
        this.distributorable = distributorable;
    }

    public Integer getRenewable() {
        return renewable;
    }

    public void setRenewable(Integer renewable) {
        this.renewable = renewable;
    }

    public Integer getRobbedable() {
        return robbedable;
    }

    public void setRobbedable(Integer robbedable) {
        this.robbedable = robbedable;
    }

    public Integer getSelfable() {
        return selfable;
    }

    public void setSelfable(Integer selfable) {
        this.selfable = selfable;
    }
}
