/*
 * Holds one delivery configuration record: an integer id, a begin and end time, a number of delay
 * days, a creation time and two delivery times. All fields are nullable wrapper or Date objects
 * with plain getters and setters, and equals, hashCode and toString cover all seven, so two
 * instances are equal only when every field matches.
 */
package cc.mirifen.mall.entity.deliver;

import java.io.Serializable;
import java.util.Date;

public class MallDeliverConfigEntity implements Serializable {
    /**
     * Integer rather than int, so an unset id is null, which equals and hashCode treat as a state
     * distinct from 0; the same holds for delayDays.
     */
    private Integer deliverConfigId;

    /**
     * The getters return the stored Date objects themselves, so mutating one from outside changes
     * this entity, including its hashCode.
     */
    private Date beginTime;

    private Date endTime;

    private Integer delayDays;

    private Date createTime;

    private Date deliverTime1;

    private Date deliverTime2;

    private static final long serialVersionUID = 1607024355L;

    public Integer getDeliverConfigId() {
        return deliverConfigId;
    }

    public void setDeliverConfigId(Integer deliverConfigId) {
        this.deliverConfigId = deliverConfigId;
    }

    public Date getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(Date beginTime) {
        this.beginTime = beginTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public Integer getDelayDays() {
        return delayDays;
    }

    public void setDelayDays(Integer delayDays) {
        this.delayDays = delayDays;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getDeliverTime1() {
        return deliverTime1;
    }

    public void setDeliverTime1(Date deliverTime1) {
        this.deliverTime1 = deliverTime1;
    }

    public Date getDeliverTime2() {
        return deliverTime2;
    }

    public void setDeliverTime2(Date deliverTime2) {
        this.deliverTime2 = deliverTime2;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(getClass().getSimpleName());
        sb.append(" [");
        // The hash shown here is computed from the current field values, not from the object's
        // identity.
        sb.append("Hash = ").append(hashCode());
        sb.append(", deliverConfigId=").append(deliverConfigId);
        sb.append(", beginTime=").append(beginTime);
        sb.append(", endTime=").append(endTime);
        sb.append(", delayDays=").append(delayDays);
        sb.append(", createTime=").append(createTime);
        sb.append(", deliverTime1=").append(deliverTime1);
        sb.append(", deliverTime2=").append(deliverTime2);
        sb.append(", serialVersionUID=").append(serialVersionUID);
        sb.append("]");
        return sb.toString();
    }

    @Override
    public boolean equals(Object that) {
        if (this == that) {
            return true;
        }
        if (that == null) {
            return false;
        }
        // The getClass comparison means only instances of exactly this class can be equal.
        if (getClass() != that.getClass()) {
            return false;
        }
        MallDeliverConfigEntity other = (MallDeliverConfigEntity) that;
        // Null-safe per field: both null matches, one null does not; the Date fields match when
        // Date.equals finds the same millisecond instant, and the short-circuit && stops at the
        // first mismatch.
        return (this.getDeliverConfigId() == null ? other.getDeliverConfigId() == null : this.getDeliverConfigId().equals(other.getDeliverConfigId()))
            && (this.getBeginTime() == null ? other.getBeginTime() == null : this.getBeginTime().equals(other.getBeginTime()))
            && (this.getEndTime() == null ? other.getEndTime() == null : this.getEndTime().equals(other.getEndTime()))
            && (this.getDelayDays() == null ? other.getDelayDays() == null : this.getDelayDays().equals(other.getDelayDays()))
            && (this.getCreateTime() == null ? other.getCreateTime() == null : this.getCreateTime().equals(other.getCreateTime()))
            && (this.getDeliverTime1() == null ? other.getDeliverTime1() == null : this.getDeliverTime1().equals(other.getDeliverTime1()))
            && (this.getDeliverTime2() == null ? other.getDeliverTime2() == null : this.getDeliverTime2().equals(other.getDeliverTime2()));
    }

    @Override
    public int hashCode() {
        // Folds the seven fields with multiplier 31 and 0 for null; with all null the result is 31
        // to the seventh power, 27512614111, which wraps in int arithmetic to 1742810335. The
        // wraparound is ordinary int overflow and still gives equal objects equal hashes.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((getDeliverConfigId() == null) ? 0 : getDeliverConfigId().hashCode());
        result = prime * result + ((getBeginTime() == null) ? 0 : getBeginTime().hashCode());
        result = prime * result + ((getEndTime() == null) ? 0 : getEndTime().hashCode());
        result = prime * result + ((getDelayDays() == null) ? 0 : getDelayDays().hashCode());
        result = prime * result + ((getCreateTime() == null) ? 0 : getCreateTime().hashCode());
        result = prime * result + ((getDeliverTime1() == null) ? 0 : getDeliverTime1().hashCode());
        result = prime * result + ((getDeliverTime2() == null) ? 0 : getDeliverTime2().hashCode());
        return result;
    }

}
