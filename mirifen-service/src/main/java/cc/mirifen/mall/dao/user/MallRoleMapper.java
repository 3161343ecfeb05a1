/*
 * Declares a MyBatis mapper for MallRoleEntity that adds a role listing whose rows are returned as
 * MallRoleEntityVo, not as the entity type.
 */
package cc.mirifen.mall.dao.user;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.user.MallRoleEntity;
import cc.mirifen.mall.entity.user.MallRoleEntityVo;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface MallRoleMapper extends BaseDao<MallRoleEntity, Integer>{
   /**
    * platformGroupId is a primitive int, so a null value fails with a NullPointerException on
    * unboxing, while roleName and userId may be null.
    */
   List<MallRoleEntityVo> getMallRoleList(@Param("roleName") String roleName,@Param("platformGroupId") int platformGroupId, @Param("userId") String userId);
}
