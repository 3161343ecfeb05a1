/*
 * Describes a role by an Integer roleId, a roleName string and an Integer platformGroupId; roleId
 * has the same name and type as the field in MallRoleDataEntity.
 */
package cc.mirifen.mall.entity.user;

import java.io.Serializable;

public class MallRoleEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer platformGroupId;
    /**
     * roleName is stored as given, so null, empty and duplicate names are all accepted here.
     */
    private String roleName;
    private Integer roleId;

    public Integer getPlatformGroupId() {
        return platformGroupId;
    }

    public void setPlatformGroupId(Integer platformGroupId) {
        this.platformGroupId = platformGroupId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public Integer getRoleId() {
        return roleId;
    }

    public void setRoleId(Integer roleId) {
        this.roleId = roleId;
    }
}
