/*
 * Holds one event-property link with the ids and names of both the event and the property, the
 * link's type code and label, sort order, dicType code and label, and a list of OperateTypeItem
 * entries. Unlike EventPropertyItem, it carries the event name and the operator list, and it drops
 * the class and data type fields. Every value comes in through setters, and nothing is computed
 * here.
 */
package cc.mirifen.scrm.entity.property;

import java.io.Serializable;
import java.util.List;

public class EventPropertyItemVo implements Serializable {
    private Integer eventPropertyId;

    private Integer eventId;

    private String eventName;

    private Integer propertyId;

    private String propertyName;

    /**
     * A numeric type code kept apart from eventPropertyTypeName. EventPropertyTypeEnum.getName in
     * this package gives labels for codes 0 and 1, but this class never calls it.
     */
    private Integer eventPropertyType;

    private String eventPropertyTypeName;

    private Integer sort;

    /**
     * dicType and dicTypeName follow the same pattern: two fields that are set independently.
     */
    private Integer dicType;

    private String dicTypeName;

    /**
     * Starts null, so code that iterates over the getter's result must handle null.
     */
    private List<OperateTypeItem> operateTypeItemList;

    /**
     * Same serialVersionUID value as the sibling entities. Altering it stops earlier serialized
     * copies from being read back.
     */
    private static final long serialVersionUID = 1607024355L;

    public Integer getEventPropertyId() {
        return eventPropertyId;
    }

    public void setEventPropertyId(Integer eventPropertyId) {
        this.eventPropertyId = eventPropertyId;
    }

    public Integer getEventId() {
        return eventId;
    }

    public void setEventId(Integer eventId) {
        this.eventId = eventId;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public Integer getPropertyId() {
        return propertyId;
    }

    public void setPropertyId(Integer propertyId) {
        this.propertyId = propertyId;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public Integer getEventPropertyType() {
        return eventPropertyType;
    }

    public void setEventPropertyType(Integer eventPropertyType) {
        this.eventPropertyType = eventPropertyType;
    }

    public String getEventPropertyTypeName() {
        return eventPropertyTypeName;
    }

    public void setEventPropertyTypeName(String eventPropertyTypeName) {
        this.eventPropertyTypeName = eventPropertyTypeName;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public Integer getDicType() {
        return dicType;
    }

    public void setDicType(Integer dicType) {
        this.dicType = dicType;
    }

    public String getDicTypeName() {
        return dicTypeName;
    }

    public void setDicTypeName(String dicTypeName) {
        this.dicTypeName = dicTypeName;
    }

    public List<OperateTypeItem> getOperateTypeItemList() {
        return operateTypeItemList;
    }

    public void setOperateTypeItemList(List<OperateTypeItem> operateTypeItemList) {
        // Stores the list reference itself, so later changes to the caller's list are visible
        // here.
        this.operateTypeItemList = operateTypeItemList;
    }

    @Override
    public String toString() {
        // Prints every field, including each OperateTypeItem through its own toString.
        return "EventPropertyItemVo{" +
                "eventPropertyId=" + eventPropertyId +
                ", eventId=" + eventId +
                ", eventName='" + eventName + '\'' +
                ", propertyId=" + propertyId +
                ", propertyName='" + propertyName + '\'' +
                ", eventPropertyType=" + eventPropertyType +
                ", eventPropertyTypeName='" + eventPropertyTypeName + '\'' +
                ", sort=" + sort +
                ", dicType=" + dicType +
                ", dicTypeName='" + dicTypeName + '\'' +
                ", operateTypeItemList=" + operateTypeItemList +
                '}';
    }
}
