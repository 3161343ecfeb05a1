/*
 * Compact serializable summary of one membership record, holding type, status, end time, parent
 * reference, super type and level, all set and read through plain accessors.
 */
package cc.mirifen.mall.entity.vip;

import java.io.Serializable;
import java.util.Date;

public class SimpleVipVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer vipType;
    private Integer status;
    /**
     * Returned by reference, so changing the returned Date changes this object.
     */
    private Date endTime;
    /**
     * Integer, matching the Integer id and parentId of MallVipTimeEntity.
     */
    private Integer parentId;
    private Integer superVipType;
    /**
     * Named vipLevel here but level on MallVipTimeEntity, so copying between them needs explicit
     * mapping rather than name-based property copying.
     */
    private Integer vipLevel;

    public Integer getVipType() {
        return vipType;
    }

    public void setVipType(Integer vipType) {
        this.vipType = vipType;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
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

    public Integer getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(Integer vipLevel) {
        this.vipLevel = vipLevel;
    }
}
