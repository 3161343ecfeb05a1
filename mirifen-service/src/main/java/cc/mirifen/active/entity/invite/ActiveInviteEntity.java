/*
 * A serializable bean of sixteen fields for one invite, identified by the String inviteId and tied
 * to activeNo, with the counters inviteCount, balanceCount, usedCount and unavailableCount, a
 * prize flag and time, and a creation time. Values pass through unchanged; no method computes or
 * checks them. ActiveInviteDetailEntity, GrouponDetailEntity and GrouponEntity refer back through
 * a field with the same name, inviteId.
 */
package cc.mirifen.active.entity.invite;

import java.io.Serializable;
import java.util.Date;

/**
 * 邀请
 */
public class ActiveInviteEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String inviteId;
    private String activeNo;
    private Integer activeQrcodeId;
    private Integer activeType;
    /**
     * The four counters are independent Integers; nothing here ties them together or keeps them
     * non-negative.
     */
    private Integer balanceCount;
    /**
     * bindCode and subBindCode also appear on ActiveInviteDetailEntity; nothing here copies them
     * between the two.
     */
    private String bindCode;
    private Date createTime;
    private String customerId;
    private Integer inviteCount;
    private Integer isPrize;
    /**
     * prizeTime and isPrize are set separately, so a record can carry one without the other.
     */
    private Date prizeTime;
    private String releaseSystemId;
    private String subBindCode;
    private Integer unavailableCount;
    private Integer usedCount;
    private String versionDetailId;

    public String getInviteId() {
        return inviteId;
    }

    public void setInviteId(String inviteId) {
        this.inviteId = inviteId;
    }

    public String getActiveNo() {
        return activeNo;
    }

    public void setActiveNo(String activeNo) {
        this.activeNo = activeNo;
    }

    public Integer getActiveQrcodeId() {
        return activeQrcodeId;
    }

    public void setActiveQrcodeId(Integer activeQrcodeId) {
        this.activeQrcodeId = activeQrcodeId;
    }

    public Integer getActiveType() {
        return activeType;
    }

    public void setActiveType(Integer activeType) {
        this.activeType = activeType;
    }

    public Integer getBalanceCount() {
        return balanceCount;
    }

    public void setBalanceCount(Integer balanceCount) {
        this.balanceCount = balanceCount;
    }

    public String getBindCode() {
        return bindCode;
    }

    public void setBindCode(String bindCode) {
        this.bindCode = bindCode;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        // Stores the Date by reference, so changes the caller makes to it later alter this record.
        this.createTime = createTime;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public Integer getInviteCount() {
        return inviteCount;
    }

    public void setInviteCount(Integer inviteCount) {
        this.inviteCount = inviteCount;
    }

    public Integer getIsPrize() {
        return isPrize;
    }

    public void setIsPrize(Integer isPrize) {
        this.isPrize = isPrize;
    }

    public Date getPrizeTime() {
        return prizeTime;
    }

    public void setPrizeTime(Date prizeTime) {
        this.prizeTime = prizeTime;
    }

    public String getReleaseSystemId() {
        return releaseSystemId;
    }

    public void setReleaseSystemId(String releaseSystemId) {
        this.releaseSystemId = releaseSystemId;
    }

    public String getSubBindCode() {
        return subBindCode;
    }

    public void setSubBindCode(String subBindCode) {
        this.subBindCode = subBindCode;
    }

    public Integer getUnavailableCount() {
        return unavailableCount;
    }

    public void setUnavailableCount(Integer unavailableCount) {
        this.unavailableCount = unavailableCount;
    }

    public Integer getUsedCount() {
        return usedCount;
    }

    /**
     * Accepts any Integer, including null or negatives; unboxing null in arithmetic throws
     * NullPointerException.
     */
    public void setUsedCount(Integer usedCount) {
        this.usedCount = usedCount;
    }

    public String getVersionDetailId() {
        return versionDetailId;
    }

    public void setVersionDetailId(String versionDetailId) {
        this.versionDetailId = versionDetailId;
    }
}
