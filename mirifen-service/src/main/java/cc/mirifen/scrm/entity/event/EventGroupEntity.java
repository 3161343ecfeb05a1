/*
 * Serializable bean for an event group: id, name, remark and creation time, each nullable and set
 * on its own.
 */
package cc.mirifen.scrm.entity.event;

import java.io.Serializable;
import java.util.Date;

public class EventGroupEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String eventGroupName;
    /**
     * eventGroupId has the same name and type as EventEntity.eventGroupId and
     * EventVo.eventGroupId.
     */
    private Integer eventGroupId;
    private String eventGroupRemark;
    /**
     * Stores the Date reference it is given, and the getter hands out that same mutable object.
     */
    private Date createTime;

    public String getEventGroupName() {
        return eventGroupName;
    }

    public void setEventGroupName(String eventGroupName) {
        this.eventGroupName = eventGroupName;
    }

    public Integer getEventGroupId() {
        return eventGroupId;
    }

    public void setEventGroupId(Integer eventGroupId) {
        this.eventGroupId = eventGroupId;
    }

    public String getEventGroupRemark() {
        return eventGroupRemark;
    }

    public void setEventGroupRemark(String eventGroupRemark) {
        this.eventGroupRemark = eventGroupRemark;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
