/*
 * MyBatis mapper for user-role link rows: BaseDao supplies generic access, and the two added
 * queries bind their arguments by the @Param names.
 */
package cc.mirifen.mall.dao.user;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.user.MallUserRoleEntity;

import org.apache.ibatis.annotations.Mapper;
import java.util.List;
import org.apache.ibatis.annotations.Param;

/**
 * User-role link rows are keyed by Integer.
 */
@Mapper
public interface MallUserRoleMapper extends BaseDao<MallUserRoleEntity,Integer> {

    Integer getUserCount(@Param("roleId") Integer roleId);

    /**
     * MyBatis maps each matching row to one String in the returned list.
     */
    List<String> getRoleDataRight(@Param("userId") String userId, @Param("pageRouterUrl") String pageRouterUrl, @Param("dataType") Integer dataType);
}
