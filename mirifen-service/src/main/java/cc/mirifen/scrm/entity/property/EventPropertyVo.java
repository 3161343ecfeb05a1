/*
 * Bundles an event-property link with its property details and status: ids, name, class code and
 * label, data type string, sort order, dicType code and label, status code and label, and lists of
 * DataTypeFunItem and OperateTypeItem entries. Each code sits next to a separate label field that
 * nothing here fills, so a caller that sets status must also set statusName for the label to
 * appear.
 */
package cc.mirifen.scrm.entity.property;

import java.io.Serializable;
import java.util.List;

public class EventPropertyVo implements Serializable {
    private Integer eventPropertyId;

    private Integer eventId;

    private Integer propertyId;

    private String propertyName;

    private Integer propertyClass;

    private String propertyClassName;

    /**
     * The properytDataType spelling is kept in the accessors, so bean-derived names such as JSON
     * keys carry it too.
     */
    private String properytDataType;

    private Integer sort;

    /**
     * dicType holds the code and dicTypeName its label, and the two are updated independently.
     */
    private Integer dicType;

    private String dicTypeName;

    /**
     * Boxed, so an unset status is null rather than zero.
     */
    private Integer status;

    private String statusName;

    /**
     * Both lists start null, so check what the getters return before iterating.
     */
    private List<DataTypeFunItem> dataTypeFunItemList;

    private List<OperateTypeItem> operateTypeItemList;

    /**
     * Same value as the other entity classes. It fixes which serialized forms Java deserialization
     * accepts.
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

    public List<DataTypeFunItem> getDataTypeFunItemList() {
        return dataTypeFunItemList;
    }

    public void setDataTypeFunItemList(List<DataTypeFunItem> dataTypeFunItemList) {
        // Keeps the caller's list object rather than a copy, so later edits to it show through
        // this instance.
        this.dataTypeFunItemList = dataTypeFunItemList;
    }

    public List<OperateTypeItem> getOperateTypeItemList() {
        return operateTypeItemList;
    }

    public void setOperateTypeItemList(List<OperateTypeItem> operateTypeItemList) {
        this.operateTypeItemList = operateTypeItemList;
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

    public void setPropertyClassName(String propertyClassName) {
        this.propertyClassName = propertyClassName;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        // statusName holds only what the caller sets, and setStatus leaves it as it was.
        this.statusName = statusName;
    }

    @Override
    public String toString() {
        // Omits propertyClassName but prints both nested lists through their elements' toString.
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
                ", status=" + status +
                ", statusName='" + statusName + '\'' +
                ", dataTypeFunItemList=" + dataTypeFunItemList +
                ", operateTypeItemList=" + operateTypeItemList +
                '}';
    }
}
