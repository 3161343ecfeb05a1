/*
 * Serializable query condition pairing a bind code with a property name; both are plain Strings,
 * and either may be left null since nothing here requires them.
 */
package cc.mirifen.active.entity.active;

import java.io.Serializable;

/**
 * 活动属性查询条件
 */
public class ActivePropertyQueryVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String bindCode;
    private String propertyName;

    public String getBindCode() {
        return bindCode;
    }

    public void setBindCode(String bindCode) {
        this.bindCode = bindCode;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }
}
