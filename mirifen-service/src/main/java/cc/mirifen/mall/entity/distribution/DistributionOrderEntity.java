/*
 * Tracks one order attributed to a distributor: the order and main order numbers, the distributor,
 * relation and invited customer, and the invite id and time. It also holds expected and actual
 * amounts, a status, a settled flag, a difference reason and timestamps. It holds data only. No
 * amount is computed here, so every total must be set by the caller, and the fields are not
 * checked against each other.
 */
package cc.mirifen.mall.entity.distribution;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class DistributionOrderEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * orderNo and orderMainNo are both kept, and DistributionOrderItemEntity carries the same two
     * String fields.
     */
    private String orderNo;
    private Integer distributorId;
    private Integer distributorRelationId;
    private String distributorRelationUserId;
    /**
     * BigDecimal amounts have no fixed scale here. BigDecimal.equals treats 10.0 and 10.00 as
     * different, so compare amounts with compareTo.
     */
    private BigDecimal expectOrderAmount;
    /**
     * Dates are mutable and the getters return the stored objects, so changing a returned Date
     * changes this entity.
     */
    private Date inviteTime;
    private String orderMainNo;
    private Integer status;
    private Date createTime;
    /**
     * Nothing in this class updates it when orderAmount or saleAmount changes.
     */
    private BigDecimal expectPercentageAmount;
    /**
     * String, the same type as DistributionInviteEntity's id.
     */
    private String inviteId;
    private String invitedCustomerId;
    private Integer platformId;
    private BigDecimal saleAmount;
    private Date updateTime;
    /**
     * Free text with no length or content check here.
     */
    private String diffReason;
    /**
     * An Integer flag rather than a boolean, so null is possible besides any numeric code, and
     * unboxing null throws.
     */
    private Integer hasSettled;
    private BigDecimal orderAmount;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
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

    public BigDecimal getExpectOrderAmount() {
        return expectOrderAmount;
    }

    public void setExpectOrderAmount(BigDecimal expectOrderAmount) {
        this.expectOrderAmount = expectOrderAmount;
    }

    public Date getInviteTime() {
        return inviteTime;
    }

    public void setInviteTime(Date inviteTime) {
        this.inviteTime = inviteTime;
    }

    public String getOrderMainNo() {
        return orderMainNo;
    }

    public void setOrderMainNo(String orderMainNo) {
        this.orderMainNo = orderMainNo;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public BigDecimal getExpectPercentageAmount() {
        return expectPercentageAmount;
    }

    public void setExpectPercentageAmount(BigDecimal expectPercentageAmount) {
        this.expectPercentageAmount = expectPercentageAmount;
    }

    public String getInviteId() {
        return inviteId;
    }

    public void setInviteId(String inviteId) {
        this.inviteId = inviteId;
    }

    public String getInvitedCustomerId() {
        return invitedCustomerId;
    }

    public void setInvitedCustomerId(String invitedCustomerId) {
        this.invitedCustomerId = invitedCustomerId;
    }

    public Integer getPlatformId() {
        return platformId;
    }

    public void setPlatformId(Integer platformId) {
        this.platformId = platformId;
    }

    public BigDecimal getSaleAmount() {
        return saleAmount;
    }

    public void setSaleAmount(BigDecimal saleAmount) {
        this.saleAmount = saleAmount;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public String getDiffReason() {
        return diffReason;
    }

    public void setDiffReason(String diffReason) {
        this.diffReason = diffReason;
    }

    public Integer getHasSettled() {
        return hasSettled;
    }

    public void setHasSettled(Integer hasSettled) {
        this.hasSettled = hasSettled;
    }

    public BigDecimal getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(BigDecimal orderAmount) {
        this.orderAmount = orderAmount;
    }
}
