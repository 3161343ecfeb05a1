/*
 * Holds one condition event definition: its group, type code, icon, remark and sort key, plus
 * nested relation and condition-property lists, all as plain get/set properties with no defaults
 * or checks. Every field starts null until a setter runs. Because the class is Serializable, any
 * RelationItem or ConditionProperty in the lists must also be serializable for Java serialization
 * to succeed.
 */
package cc.mirifen.scrm.entity.event;

import cc.mirifen.scrm.entity.property.ConditionProperty;

import java.io.Serializable;
import java.util.List;

public class ConditionEvent implements Serializable {
    private Integer eventId;/* 事件id */
    private Integer eventGroupId;/* 事件组id */
    private String eventName;/* 事件名称 */
    private String eventGroupName;/* 事件组名称 */
    /**
     * The codes 1, 2 and 3 match the values in EventTypeEnum, so EventTypeEnum.getName(eventType)
     * turns this field into its label and gives an empty string for null or any other code.
     */
    private Integer eventType;/* 事件类型：1,读用户事件;2,基础事件;3,写用户事件 */
    private String eventImg;/* 图标 */
    private String eventRemark;/* 说明 */
    /**
     * Starts null, and nothing here replaces a missing list with an empty one, so callers must
     * check it before iterating.
     */
    private List<RelationItem> relationList;
    private Integer sort;/* 排序 */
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

    public Integer getEventType() {
        return eventType;
    }

    public void setEventType(Integer eventType) {
        this.eventType = eventType;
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

    /**
     * Returns the same list the setter stored, with no copy, so changes made through any reference
     * to it are seen by this object too.
     */
    public List<ConditionProperty> getConditionPropertyList() {
        return conditionPropertyList;
    }

    public void setConditionPropertyList(List<ConditionProperty> conditionPropertyList) {
        this.conditionPropertyList = conditionPropertyList;
    }

    public List<RelationItem> getRelationList() {
        return relationList;
    }

    public void setRelationList(List<RelationItem> relationList) {
        this.relationList = relationList;
    }

    public String getEventGroupName() {
        return eventGroupName;
    }

    public void setEventGroupName(String eventGroupName) {
        this.eventGroupName = eventGroupName;
    }

    @Override
    public String toString() {
        // Lists print through their own toString, and strings are quoted around whatever
        // concatenation yields, so a fresh instance shows eventName='null' and relationList=null.
        return "ConditionEvent{" +
                "eventId=" + eventId +
                ", eventGroupId=" + eventGroupId +
                ", eventName='" + eventName + '\'' +
                ", eventGroupName='" + eventGroupName + '\'' +
                ", eventType=" + eventType +
                ", eventImg='" + eventImg + '\'' +
                ", eventRemark='" + eventRemark + '\'' +
                ", relationList=" + relationList +
                ", sort=" + sort +
                ", conditionPropertyList=" + conditionPropertyList +
                '}';
    }
}
