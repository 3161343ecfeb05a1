/*
 * Holds one user event definition: its group, icon, remark and sort key, plus nested relation and
 * condition-property lists, as plain get/set properties. It has the same fields as ConditionEvent
 * except eventGroupName and eventType.
 */
package cc.mirifen.scrm.entity.event;

import cc.mirifen.scrm.entity.property.ConditionProperty;

import java.io.Serializable;
import java.util.List;

/**
 * With no declared serialVersionUID, the runtime derives one from the class shape, so adding or
 * removing a field stops older serialized instances from being read back.
 */
public class UserEvent implements Serializable {
    private Integer eventId;/* 事件id */
    private Integer eventGroupId;/* 事件组id */
    private String eventName;/* 事件名称 */
    private String eventImg;/* 图标 */
    private String eventRemark;/* 说明 */
    /**
     * A nullable wrapper, so any comparison on it must handle an unset value.
     */
    private Integer sort;/* 排序 */
    private List<RelationItem> relationList;
    private List<ConditionProperty> conditionPropertyList;

    public Integer getEventId() {
        return eventId;
    }

    public void setEventId(Integer eventId) {
        this.eventId = eventId;
    }

    public Integer getEventGroupId() {
        return eventGroupId;
    }

    public void setEventGroupId(Integer eventGroupId) {
        this.eventGroupId = eventGroupId;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getEventImg() {
        return eventImg;
    }

    public void setEventImg(String eventImg) {
        this.eventImg = eventImg;
    }

    public String getEventRemark() {
        return eventRemark;
    }

    public void setEventRemark(String eventRemark) {
        this.eventRemark = eventRemark;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public List<ConditionProperty> getConditionPropertyList() {
        return conditionPropertyList;
    }

    public void setConditionPropertyList(List<ConditionProperty> conditionPropertyList) {
        this.conditionPropertyList = conditionPropertyList;
    }

    public List<RelationItem> getRelationList() {
        return relationList;
    }


    /**
     * Stores the caller's list reference as is, so later changes to that list show through
     * getRelationList and toString.
     */
    public void setRelationList(List<RelationItem> relationList) {
        this.relationList = relationList;
    }

    @Override
    public String toString() {
        // A null string field prints as eventName='null', since the quotes surround whatever
        // concatenation yields; null lists print as plain null.
        return "UserEvent{" +
                "eventId=" + eventId +
                ", eventGroupId=" + eventGroupId +
                ", eventName='" + eventName + '\'' +
                ", eventImg='" + eventImg + '\'' +
                ", eventRemark='" + eventRemark + '\'' +
                ", sort=" + sort +
                ", relationList=" + relationList +
                ", conditionPropertyList=" + conditionPropertyList +
                '}';
    }
}
