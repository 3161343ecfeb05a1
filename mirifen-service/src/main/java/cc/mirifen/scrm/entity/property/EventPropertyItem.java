/*
 * Holds the link between one event and one of its properties: the link id, event and property ids,
 * the property name, class code and label, data type string, sort order, and dicType code and
 * label. All fields are nullable boxed or String values, filled only through setters, and nothing
 * is computed here.
 */
package cc.mirifen.scrm.entity.property;

import java.io.Serializable;

public class EventPropertyItem implements Serializable {
    private Integer eventPropertyId;

    private Integer eventId;

    private Integer propertyId;

    private String propertyName;

    private Integer propertyClass;

    private String propertyClassName;

    /**
     * Spelled properytDataType, matching its accessors, so serialized property names carry the
     * same spelling.
     */
    private String properytDataType;

    private Integer sort;

    /**
     * dicType and dicTypeName are set separately, and nothing here keeps the label in step with
     * the code.
     */
    private Integer dicType;

    private String dicTypeName;

    /**
     * Uses the same value as the other entities here, which fixes which serialized forms Java
     * deserialization accepts.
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

    public Integer getPropertyClass() {
        return propertyClass;
    }

    public void setPropertyClass(Integer propertyClass) {
        this.propertyClass = propertyClass;
    }

    public String getProperytDataType() {
        return properytDataType;
    }

    public void setProperytDataType(String properytDataType) {
        this.properytDataType = properytDataType;
    }

    public String getPropertyClassName() {
        return propertyClassName;
    }

    /**
     * propertyClassName can be set and read, but it does not appear in toString.
     */
    public void setPropertyClassName(String propertyClassName) {
        this.propertyClassName = propertyClassName;
    }

    @Override
    public String toString() {
        // The output starts with EventPropertyVo{, not this class's name, and skips
        // propertyClassName. Log lines from this class and EventPropertyVo therefore begin alike
        // and differ only in the fields they list.
        return "EventPropertyVo{" +
                "eventPropertyId=" + eventPropertyId +
                ", eventId=" + eventId +
                ", propertyId=" + propertyId +
                ", propertyName='" + propertyName + '\'' +
                ", propertyClass=" + propertyClass +
                ", properytDataType='" + properytDataType + '\'' +
                ", sort=" + sort +
                ", dicType=" + dicType +
                ", dicTypeName='" + dicTypeName + '\'' +
                '}';
    }
}
