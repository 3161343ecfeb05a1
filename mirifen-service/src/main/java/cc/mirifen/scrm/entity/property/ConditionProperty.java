/*
 * Bundles everything known about one property: its ids, name, type and class codes with their
 * labels, a data type string, sample and image text, sort order, dicType code and label, and lists
 * of function, operator and time items. Every field is set from outside through setters, and the
 * only one with a default is needParams, which starts at 1. Each code field and its *Name
 * counterpart are independent, so changing one never updates the other.
 */
package cc.mirifen.scrm.entity.property;

import java.io.Serializable;
import java.util.List;

public class ConditionProperty implements Serializable {

    /**
     * Both ids are nullable wrapper values, and nothing here checks that eventPropertyId and
     * propertyId refer to the same property.
     */
    private Integer eventPropertyId;

    private Integer propertyId;

    private String propertyName;

    private Integer propertyType;

    private String propertyTypeName;

    /**
     * The field is spelled properytDataType, and its getter and setter follow that spelling, so
     * bean property names derived from them, such as Jackson's JSON keys, use it too.
     */
    private String properytDataType;

    private String propertyDemo;

    private String propertyImg;

    /**
     * Nullable Integer, so a missing sort order stays null rather than zero, and any comparator
     * using it must handle null.
     */
    private Integer sort;

    /**
     * Stored as a boxed code. dicTypeName is a separate label that is not derived from it.
     */
    private Integer dicType;

    private String dicTypeName;

    private Integer propertyClass;

    private String propertyClassName;

    /**
     * A primitive int initialized to 1, so a freshly built instance reports 1 and can never hold
     * null, unlike the Integer fields around it. needParamsDesc has no default and starts null.
     */
    private int needParams = 1;

    private String needParamsDesc;

    /**
     * The three lists start null, not empty, so readers must check for null before iterating.
     */
    private List<DataTypeFunItem> funItemList;

    private List<OperateTypeItem> operateTypeItemList;

    private List<TimeTypeItem> timeTypeItemList;

    /**
     * Same value as the other entity classes in these packages. It ties Java serialization
     * compatibility to this exact number.
     */
    private static final long serialVersionUID = 1607024355L;

    public String getPropertyName() {
        return propertyName;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public Integer getPropertyType() {
        return propertyType;
    }

    public void setPropertyType(Integer propertyType) {
        this.propertyType = propertyType;
    }

    public String getPropertyTypeName() {
        return propertyTypeName;
    }

    public void setPropertyTypeName(String propertyTypeName) {
        this.propertyTypeName = propertyTypeName;
    }

    public String getProperytDataType() {
        return properytDataType;
    }

    public void setProperytDataType(String properytDataType) {
        this.properytDataType = properytDataType;
    }

    public String getPropertyDemo() {
        return propertyDemo;
    }

    public void setPropertyDemo(String propertyDemo) {
        this.propertyDemo = propertyDemo;
    }

    public String getPropertyImg() {
        return propertyImg;
    }

    public void setPropertyImg(String propertyImg) {
        this.propertyImg = propertyImg;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public List<DataTypeFunItem> getFunItemList() {
        return funItemList;
    }

    public void setFunItemList(List<DataTypeFunItem> funItemList) {
        this.funItemList = funItemList;
    }

    public Integer getEventPropertyId() {
        return eventPropertyId;
    }

    public void setEventPropertyId(Integer eventPropertyId) {
        this.eventPropertyId = eventPropertyId;
    }

    public Integer getDicType() {
        return dicType;
    }

    public void setDicType(Integer dicType) {
        this.dicType = dicType;
    }

    public Integer getPropertyClass() {
        return propertyClass;
    }

    public void setPropertyClass(Integer propertyClass) {
        this.propertyClass = propertyClass;
    }

    public Integer getPropertyId() {
        return propertyId;
    }

    public void setPropertyId(Integer propertyId) {
        this.propertyId = propertyId;
    }

    public List<OperateTypeItem> getOperateTypeItemList() {
        return operateTypeItemList;
    }

    public void setOperateTypeItemList(List<OperateTypeItem> operateTypeItemList) {
        this.operateTypeItemList = operateTypeItemList;
    }

    public String getDicTypeName() {
        return dicTypeName;
    }

    public void setDicTypeName(String dicTypeName) {
        this.dicTypeName = dicTypeName;
    }

    public String getPropertyClassName() {
        return propertyClassName;
    }

    public void setPropertyClassName(String propertyClassName) {
        this.propertyClassName = propertyClassName;
    }

    public List<TimeTypeItem> getTimeTypeItemList() {
        return timeTypeItemList;
    }

    public void setTimeTypeItemList(List<TimeTypeItem> timeTypeItemList) {
        this.timeTypeItemList = timeTypeItemList;
    }

    public int getNeedParams() {
        return needParams;
    }

    /**
     * Accepts any int without range checks, so 0, negatives or other values replace the default 1
     * as given.
     */
    public void setNeedParams(int needParams) {
        this.needParams = needParams;
    }

    public String getNeedParamsDesc() {
        return needParamsDesc;
    }

    public void setNeedParamsDesc(String needParamsDesc) {
        this.needParamsDesc = needParamsDesc;
    }

    @Override
    public String toString() {
        // Lists every field, including the three nested lists, whose elements print through their
        // own toString.
        return "ConditionProperty{" +
                "eventPropertyId=" + eventPropertyId +
                ", propertyId=" + propertyId +
                ", propertyName='" + propertyName + '\'' +
                ", propertyType=" + propertyType +
                ", propertyTypeName='" + propertyTypeName + '\'' +
                ", properytDataType='" + properytDataType + '\'' +
                ", propertyDemo='" + propertyDemo + '\'' +
                ", propertyImg='" + propertyImg + '\'' +
                ", sort=" + sort +
                ", dicType=" + dicType +
                ", dicTypeName='" + dicTypeName + '\'' +
                ", propertyClass=" + propertyClass +
                ", propertyClassName='" + propertyClassName + '\'' +
                ", needParams=" + needParams +
                ", needParamsDesc='" + needParamsDesc + '\'' +
                ", funItemList=" + funItemList +
                ", operateTypeItemList=" + operateTypeItemList +
                ", timeTypeItemList=" + timeTypeItemList +
                '}';
    }
}
