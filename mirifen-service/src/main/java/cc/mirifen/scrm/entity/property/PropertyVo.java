/*
 * Serializable pair of display strings for a property's class name and type name.
 * PropertyClassEnum.getName and PropertyTypeEnum.getName can supply these, and both return an
 * empty string, not null, for unknown codes.
 */
package cc.mirifen.scrm.entity.property;

import java.io.Serializable;

public class PropertyVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String propertyClassName;
    private String propertyTypeName;

    public String getPropertyClassName() {
        return propertyClassName;
    }

    public void setPropertyClassName(String propertyClassName) {
        this.propertyClassName = propertyClassName;
    }

    public String getPropertyTypeName() {
        return propertyTypeName;
    }

    public void setPropertyTypeName(String propertyTypeName) {
        this.propertyTypeName = propertyTypeName;
    }
}
