/*
 * Serializable record of one named property of an activity: an id, the bind code and platform
 * group it belongs to, a key, a name, a remark, a value and a status. Every value is a plain
 * String or Integer stored exactly as given, with no checks or conversion.
 */
package cc.mirifen.active.entity.active;

import java.io.Serializable;

/**
 * 活动属性
 */
public class ActivePropertyEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer propertyId;
    private String bindCode;
    private Integer platformGroupId;
    private String propertyKey;
    private String propertyName;
    private String propertyRemark;
    /**
     * propertyValue is a free-form String; this class does no parsing into numbers, lists or other
     * types.
     */
    private String propertyValue;
    /**
     * status is a boxed Integer with no range check here, so null and arbitrary codes are both
     * accepted.
     */
    private Integer status;

    public Integer getPropertyId() {
        return propertyId;
    }

    public void setPropertyId(Integer propertyId) {
        this.propertyId = propertyId;
    }

    public String getBindCode() {
        return bindCode;
    }

    public void setBindCode(String bindCode) {
        this.bindCode = bindCode;
    }

    public Integer getPlatformGroupId() {
        return platformGroupId;
    }

    public void setPlatformGroupId(Integer platformGroupId) {
        this.platformGroupId = platformGroupId;
    }

    public String getPropertyKey() {
        return propertyKey;
    }

    public void setPropertyKey(String propertyKey) {
        this.propertyKey = propertyKey;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public String getPropertyRemark() {
        return propertyRemark;
    }

    public void setPropertyRemark(String propertyRemark) {
        this.propertyRemark = propertyRemark;
    }

    public String getPropertyValue() {
        return propertyValue;
    }

    public void setPropertyValue(String propertyValue) {
        this.propertyValue = propertyValue;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
