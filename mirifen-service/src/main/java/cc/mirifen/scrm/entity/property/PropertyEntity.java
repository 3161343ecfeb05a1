/*
 * Serializable definition of a property. It holds a field name, a display name, a data type
 * string, integer class and type codes, an id, an app id, a sample value and a creation time.
 */
package cc.mirifen.scrm.entity.property;

import java.io.Serializable;
import java.util.Date;

public class PropertyEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String propertyField;
    /**
     * This is a String, so it can be checked against PropertyDataTypeEnum values. For example,
     * equals("DateTime") matches DateTimeType.getValue().
     */
    private String properytDataType;
    private String propertyName;
    /**
     * propertyClass and propertyType are numeric codes that PropertyClassEnum.getName and
     * PropertyTypeEnum.getName turn into labels. For example, a propertyType of 2 gives
     * virtual_property's label, while null or an unmatched code gives an empty string.
     */
    private Integer propertyClass;
    private Integer propertyType;
    private Integer propertyId;
    private Integer appId;
    private String propertyDemo;
    private Date createTime;

    public String getPropertyField() {
        return propertyField;
    }

    public void setPropertyField(String propertyField) {
        this.propertyField = propertyField;
    }

    public String getProperytDataType() {
        return properytDataType;
    }

    public void setProperytDataType(String properytDataType) {
        this.properytDataType = properytDataType;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public Integer getPropertyClass() {
        return propertyClass;
    }

    public void setPropertyClass(Integer propertyClass) {
        this.propertyClass = propertyClass;
    }

    public Integer getPropertyType() {
        return propertyType;
    }

    public void setPropertyType(Integer propertyType) {
        this.propertyType = propertyType;
    }

    public Integer getPropertyId() {
        return propertyId;
    }

    public void setPropertyId(Integer propertyId) {
        this.propertyId = propertyId;
    }

    public Integer getAppId() {
        return appId;
    }

    public void setAppId(Integer appId) {
        this.appId = appId;
    }

    public String getPropertyDemo() {
        return propertyDemo;
    }

    public void setPropertyDemo(String propertyDemo) {
        this.propertyDemo = propertyDemo;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
