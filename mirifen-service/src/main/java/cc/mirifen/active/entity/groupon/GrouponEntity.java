/*
 * A serializable bean of thirteen fields, identified by activeNo, inviteId and orderMainNo,
 * holding two counters, a prize flag, an order type and three timestamps. It only holds state and
 * does no validation, so every rule on these values is kept by the code that fills it. All fields
 * are null until set.
 */
package cc.mirifen.active.entity.groupon;

import java.io.Serializable;
import java.util.Date;

/**
 * 团购(开团)
 */
public class GrouponEntity implements Serializable {
    /**
     * Fixed at 1L, so field changes do not alter the id checked during Java deserialization.
     */
    private static final long serialVersionUID = 1L;

    private String activeNo;
    private String bindCode;
    private Date createTime;
    private String customerId;
    /**
     * endTime and createTime are independent fields; nothing here keeps endTime after createTime,
     * so any ordering must be checked by callers.
     */
    private Date endTime;
    /**
     * inviteCount and joinNum are separate counters; this bean neither ties one to the other nor
     * caps either.
     */
    private Integer inviteCount;
    private String inviteId;
    private Integer isPrize;
    private Integer joinNum;
    private String orderMainNo;
    private Integer orderType;
    private Integer platformId;
    private Date prizeTime;

    public String getActiveNo() {
        return activeNo;
    }

    public void setActiveNo(String activeNo) {
        this.activeNo = activeNo;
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
        this.createTime = createTime;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public Date getEndTime() {
        return endTime;
    }

    /**
     * Stores the given Date reference, not a copy, so mutating it afterwards changes this record's
     * endTime.
     */
    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public Integer getInviteCount() {
        return inviteCount;
    }

    public void setInviteCount(Integer inviteCount) {
        this.inviteCount = inviteCount;
    }

    public String getInviteId() {
        return inviteId;
    }

    public void setInviteId(String inviteId) {
        this.inviteId = inviteId;
    }

    public Integer getIsPrize() {
        return isPrize;
    }

    /**
     * isPrize is an Integer flag whose allowed values are not fixed here; it is null when never
     * set.
     */
    public void setIsPrize(Integer isPrize) {
        this.isPrize = isPrize;
    }

    public Integer getJoinNum() {
        return joinNum;
    }

    public void setJoinNum(Integer joinNum) {
        this.joinNum = joinNum;
    }

    public String getOrderMainNo() {
        return orderMainNo;
    }

    public void setOrderMainNo(String orderMainNo) {
        this.orderMainNo = orderMainNo;
    }

    public Integer getOrderType() {
        return orderType;
    }

    public void setOrderType(Integer orderType) {
        this.orderType = orderType;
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
}
