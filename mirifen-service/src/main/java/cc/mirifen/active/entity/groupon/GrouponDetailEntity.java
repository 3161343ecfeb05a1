/*
 * A serializable bean with ten fields describing one participation record, linked to other records
 * through inviteId, inviteDetailId and orderMainNo. It only stores and returns values. Fields
 * start as null, and the two Date fields are kept by reference.
 */
package cc.mirifen.active.entity.groupon;

import java.io.Serializable;
import java.util.Date;

/**
 * 团购参与明细
 */
public class GrouponDetailEntity implements Serializable {
    /**
     * Fixed at 1L, so changing the field list does not change the id that Java serialization
     * compares against earlier serialized data.
     */
    private static final long serialVersionUID = 1L;

    private String acceptCustomerId;
    private String bindCode;
    private Date createTime;
    private String customerId;
    private Integer inviteDetailId;
    private String inviteId;
    private String orderMainNo;
    private Integer platformId;
    /**
     * prizeTime is independent of createTime; nothing here keeps one after the other.
     */
    private Date prizeTime;
    private Integer status;

    public String getAcceptCustomerId() {
        return acceptCustomerId;
    }

    public void setAcceptCustomerId(String acceptCustomerId) {
        this.acceptCustomerId = acceptCustomerId;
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

    /**
     * Stores the caller's Date object itself, so later changes to that Date also change this
     * entity's createTime.
     */
    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public Integer getInviteDetailId() {
        return inviteDetailId;
    }

    public void setInviteDetailId(Integer inviteDetailId) {
        this.inviteDetailId = inviteDetailId;
    }

    public String getInviteId() {
        return inviteId;
    }

    public void setInviteId(String inviteId) {
        this.inviteId = inviteId;
    }

    public String getOrderMainNo() {
        return orderMainNo;
    }

    public void setOrderMainNo(String orderMainNo) {
        this.orderMainNo = orderMainNo;
    }

    public Integer getPlatformId() {
        return platformId;
    }

    public void setPlatformId(Integer platformId) {
        this.platformId = platformId;
    }

    public Date getPrizeTime() {
        return prizeTime;
    }

    public void setPrizeTime(Date prizeTime) {
        this.prizeTime = prizeTime;
    }

    public Integer getStatus() {
        return status;
    }

    /**
     * status is an unchecked Integer; any value, including null, is accepted.
     */
    public void setStatus(Integer status) {
        this.status = status;
    }
}
