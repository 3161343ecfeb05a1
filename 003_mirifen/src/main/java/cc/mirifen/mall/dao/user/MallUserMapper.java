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

    List<MallUserEntityVo> getMallUserList(@Param("userName") String userName, @Param("userNick") String userNick, @Param("platformGroupId") int platformGroupId);

    List<MallUserMenuVo> getUserMenuList(String userId);

    List<Integer> getSysUserRoleList(@Param("user_id") String user_id);

    List<String> getSysUserResourceList(@Param("user_id") String user_id);

   List<MallUserRoleEntityVo> getMallUserRoleList(String userId);

    /**
     * resourceType is a primitive, so a value must always be supplied.
     */
    List<MallRoleResourceEntityVo>  getMallRoleResourceList(@Param("roleId") String roleId ,@Param("resourceType") int resourceType);


}
