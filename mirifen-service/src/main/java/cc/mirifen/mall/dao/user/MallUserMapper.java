/*
 * Reads and updates user records. Lookups run by name, nick, id, role, dingdingId or mobile, and
 * other queries return role and resource lists and subordinate and leader sets. A no-argument sync
 * call is also declared. Queries that return a Set collapse duplicate strings. Parameter names mix
 * snake_case such as user_id with camelCase, so each SQL statement must use the exact name bound
 * here.
 */
package cc.mirifen.mall.dao.user;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.user.MallRoleResourceEntityVo;
import cc.mirifen.mall.entity.user.MallUserEntity;
import cc.mirifen.mall.entity.user.MallUserEntityVo;
import cc.mirifen.mall.entity.user.MallUserMenuVo;
import cc.mirifen.mall.entity.user.MallUserRoleEntityVo;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import java.util.Set;

/**
 * MyBatis mapper for users keyed by String.
 */
@Mapper
public interface MallUserMapper extends BaseDao<MallUserEntity, String> {

    /**
     * The SQL must refer to this argument as user_name. The call returns null when no row matches,
     * and MyBatis throws if more than one row comes back.
     */
    MallUserEntity getSysUser4name(@Param("user_name") String user_name);

    /**
     * This overload takes a primitive platformGroupId. The five-argument version adds a nullable
     * status and a nullable financialDeptId.
     */
    List<MallUserEntityVo> getMallUserList(@Param("userName") String userName, @Param("userNick") String userNick, @Param("platformGroupId") int platformGroupId);

    List<MallUserMenuVo> getUserMenuList(String userId);

    List<Integer> getSysUserRoleList(@Param("user_id") String user_id);

    List<String> getSysUserResourceList(@Param("user_id") String user_id);

   List<MallUserRoleEntityVo> getMallUserRoleList(String userId);

    /**
     * resourceType is a primitive, so a value must always be supplied.
     */
    List<MallRoleResourceEntityVo>  getMallRoleResourceList(@Param("roleId") String roleId ,@Param("resourceType") int resourceType);

    List<MallUserEntityVo> getMallUserList(@Param("userName") String userName, @Param("userNick") String userNick, @Param("status") Integer status,
                                           @Param("platformGroupId") int platformGroupId, @Param("financialDeptId") Integer financialDeptId);

    /**
     * It takes no arguments and returns nothing, so what it syncs is fixed in its statement.
     */
    void syncSysUsers();

    /**
     * isDimission is a boxed Boolean and may be null. The result is a Set, so repeated strings
     * collapse.
     */
    Set<String> findAllSubordinate(@Param("userId") String userId, @Param("isDimission") Boolean isDimission);

    Set<String> findAllFinancialSubordinate(@Param("userId") String userId);

    Set<String> findLeaderByUserId(@Param("userId") String userId);

    List<MallUserEntity> getSysUserList4RoleId(@Param("roleId") Integer roleId);

    List<MallUserEntityVo> getMallUserInfoByParam(@Param("userName") String userName, @Param("userNick") String userNick,
                                                  @Param("dingdingId") String dingdingId, @Param("mobile") String mobile,
                                                  @Param("platformGroupId") int platformGroupId);

    /**
     * It returns the affected row count, so callers can check for 0 when userId matched no row.
     */
    int updateUserDingDingIdById(@Param("userId") String userId, @Param("dingdingId") String dingdingId);

    List<MallUserEntity> getSysUserListByStatus();

    int updateUserLevelById(@Param("userId") String userId, @Param("level") String level);

    /**
     * Despite the method name, the argument binds as user_name, the same name that getSysUser4name
     * uses.
     */
    MallUserEntity getSysUserNameByUserId(@Param("user_name") String userName);

    List<MallUserEntity> getNoneDingdingIdUserList();

    int updateBaseService(MallUserEntity mallUserEntity);
}
