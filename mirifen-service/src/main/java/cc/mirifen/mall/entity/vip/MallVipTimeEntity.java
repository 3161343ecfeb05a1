/*
 * Serializable period record for a customer. It holds begin and end times, level, type and status
 * codes, a period count with its unit, the order that produced it, a number, a remark and a
 * creation time. parentId and superVipType let one record refer to another by its Integer id. The
 * accessors only store and return values; nothing here checks that beginTime precedes endTime or
 * that the period matches the gap between them.
 */
package cc.mirifen.mall.entity.vip;

import java.io.Serializable;
import java.util.Date;

public class MallVipTimeEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String customerId;
    /**
     * endTime and beginTime are mutable Dates returned by reference, so changing a returned Date
     * changes this record.
     */
    private Date endTime;
    private Date beginTime;
    private Integer status;
    private Integer level;
    private Integer freeStatus;
    /**
     * Links the record to an order by its main order number string; the setter accepts any value,
     * including null.
     */
    private String sourceOrderMainNo;
    /**
     * Integer id, unlike the String ids of most other entities in this package. It is the same
     * type as parentId, so a child record can store its parent's id directly.
     */
    private Integer id;
    /**
     * The same period and periodUnit pair as in MallVipConditionEntity, both boxed, so values copy
     * across unchanged and either may be null.
     */
    private Integer period;
    private Integer periodUnit;
    private Date createTime;
    private String remark;
    private String vipNo;
    /**
     * vipType, parentId and superVipType reappear with the same types on SimpleVipVo. That class
     * names its level field vipLevel rather than level.
     */
    private Integer vipType;
    private Integer parentId;
    private Integer superVipType;

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public Date getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(Date beginTime) {
        this.beginTime = beginTime;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public Integer getFreeStatus() {
        return freeStatus;
    }

    public void setFreeStatus(Integer freeStatus) {
        this.freeStatus = freeStatus;
    }

    public String getSourceOrderMainNo() {
        return sourceOrderMainNo;
    }

    public void setSourceOrderMainNo(String sourceOrderMainNo) {
        this.sourceOrderMainNo = sourceOrderMainNo;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getPeriod() {
        return period;
    }

    public void setPeriod(Integer period) {
        this.period = period;
    }

    public Integer getPeriodUnit() {
        return periodUnit;
    }

    public void setPeriodUnit(Integer periodUnit) {
        this.periodUnit = periodUnit;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getVipNo() {
        return vipNo;
    }

    public void setVipNo(String vipNo) {
        this.vipNo = vipNo;
    }

    public Integer getVipType() {
        return vipType;
    }

    public void setVipType(Integer vipType) {
        this.vipType = vipType;
    }

    public Integer getParentId() {
        return parentId;
    }

    public void setParentId(Integer parentId) {
        this.parentId = parentId;
    }

    public Integer getSuperVipType() {
        return superVipType;
    }

    public void setSuperVipType(Integer superVipType) {
        this.superVipType = superVipType;
    }
}
