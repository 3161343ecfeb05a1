/*
 * MyBatis mapper for MallUserRoleEntity that adds a count of users per role and a lookup of
 * data-right strings for a user, a page router URL and a data type.
 */
package cc.mirifen.mall.dao.user;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.user.MallUserRoleEntity;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface MallUserRoleMapper extends BaseDao<MallUserRoleEntity, Integer> {

    Integer getUserCount(@Param("roleId") Integer roleId);

    List<String> getRoleDataRight(@Param("userId") String userId, @Param("pageRouterUrl") String pageRouterUrl, @Param("dataType") Integer dataType);
}
