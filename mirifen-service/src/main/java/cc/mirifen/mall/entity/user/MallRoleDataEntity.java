/*
 * Ties one String dataValue and an Integer dataType to a role through roleId; dataValue is stored
 * as given, with no check of its format against dataType.
 */
package cc.mirifen.mall.entity.user;

import java.io.Serializable;

public class MallRoleDataEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer dataType;
    private Integer roleId;
    private String dataValue;

    public Integer getDataType() {
        return dataType;
    }

    public void setDataType(Integer dataType) {
        this.dataType = dataType;
    }

    public Integer getRoleId() {
        return roleId;
    }

    public void setRoleId(Integer roleId) {
        this.roleId = roleId;
    }

    public String getDataValue() {
        return dataValue;
    }

    public void setDataValue(String dataValue) {
        this.dataValue = dataValue;
    }
}
