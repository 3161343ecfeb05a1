/*
 * MyBatis mapper for MallUserEntity, with String as BaseDao's second type argument. It covers
 * lookups by user name, filtered user listings, role, menu and resource lists, subordinate and
 * leader sets, and field updates keyed by user id. Several queries take platformGroupId as a
 * primitive int, which can never be null, while their other filters are boxed or strings. Methods
 * that return an int receive the affected-row count from MyBatis.
 */
package cc.mirifen.mall.dao.user;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.user.MallRoleResourceEntityVo;
import cc.mirifen.mall.entity.user.MallUserEntity;
import cc.mirifen.mall.entity.user.MallUserEntityVo;
import cc.mirifen.mall.entity.user.MallUserMenuVo;
import cc.mirifen.mall.entity.user.MallUserRoleEntityVo;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface MallUserMapper extends BaseDao<MallUserEntity, String> {
    /**
     * The parameter is bound in snake case as user_name, as are the user_id keys of the role and
     * resource lists, unlike the camel-case names used elsewhere.
     */
    MallUserEntity getSysUser4name(@Param("user_name") String user_name);

    /**
     * The primitive platformGroupId must always be supplied, while the other four filters can be
     * null.
     */
    List<MallUserEntityVo> getMallUserList(@Param("userName") String userName, @Param("userNick") String userNick, @Param("status") Integer status,
                                           @Param("platformGroupId") int platformGroupId, @Param("financialDeptId") Integer financialDeptId);

    List<MallUserMenuVo> getUserMenuList(String userId);

    List<Integer> getSysUserRoleList(@Param("user_id") String userId);

    List<String> getSysUserResourceList(@Param("user_id") String userId);

    List<MallUserRoleEntityVo> getMallUserRoleList(@Param("userId") String userId);

    /**
     * The resourceType argument is a primitive int and always carries a value, while roleId is
     * passed as a String even though other role ids here are Integer.
     */
    List<MallRoleResourceEntityVo> getMallRoleResourceList(@Param("roleId") String roleId, @Param("resourceType") int resourceType);

    /**
     * It takes no arguments and returns nothing.
     */
    void syncSysUsers();

    List<Map<String, String>> getBaseUserList(@Param("type") int type);

    /**
     * The isDimission argument is boxed and may be null, and the Set result holds each returned
     * string once.
     */
    Set<String> findAllSubordinate(@Param("userId") String userId, @Param("isDimission") Boolean isDimission);

    Set<String> findAllFinancialSubordinate(@Param("userId") String userId);

    Set<String> findLeaderByUserId(@Param("userId") String userId);

    List<MallUserEntity> getSysUserList4RoleId(@Param("roleId") Integer roleId);

    List<MallUserEntityVo> getMallUserInfoByParam(@Param("userName") String userName, @Param("userNick") String userNick,
                                                  @Param("dingdingId") String dingdingId, @Param("mobile") String mobile,
                                                  @Param("platformGroupId") int platformGroupId);

    /**
     * The int result is the number of rows the update touched, so 0 means no row matched the
     * userId.
     */
    int updateUserDingDingIdById(@Param("userId") String userId, @Param("dingdingId") String dingdingId);

    List<MallUserEntity> getSysUserListByStatus();

    List<Map<String,Object>> getDeparts();

    int updateUserLevelById(@Param("userId") String userId, @Param("level") String level);
    /**
     * Its parameter is a user name bound as user_name, the same key getSysUser4name uses.
     */
    MallUserEntity getSysUserNameByUserId(@Param("user_name") String userName);
    List<MallUserEntity> getNoneDingdingIdUserList();

    int deleteBaseService(@Param("userId") String userId);

    /**
     * The whole entity is the single parameter, so the statement reads its properties by name.
     */
    int insertBaseService(MallUserEntity mallUserEntity);

    int updateBaseService(MallUserEntity mallUserEntity);
}
