/*
 * Declares a MyBatis mapper for MallResourceEntity that adds two list lookups filtered by role:
 * one for parent resources and one for children of a given parent.
 */
package cc.mirifen.mall.dao.user;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.user.MallResourceEntity;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface MallResourceMapper extends BaseDao<MallResourceEntity, Integer> {

    /**
     * All three filters are boxed types, so callers may pass null for any of them.
     */
    List<MallResourceEntity> getMallParentResourceList(@Param("resourceName") String resourceName, @Param("resourceType") Integer resourceType, @Param("roleId") Integer roleId);

    /**
     * resourceParentId is a primitive int, so passing a null Integer fails on unboxing before the
     * query runs, while roleId may be null.
     */
    List<MallResourceEntity> getMallleafResourceList(@Param("resourceParentId") int resourceParentId, @Param("roleId") Integer roleId);

}
