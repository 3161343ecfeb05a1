/*
 * MyBatis mapper for MallResourceGroupEntity that adds one query returning untyped rows for a
 * resource id.
 */
package cc.mirifen.mall.dao.user;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.user.MallResourceGroupEntity;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface MallResourceGroupMapper extends BaseDao<MallResourceGroupEntity, Integer> {
    /**
     * Each row comes back as a column-to-value map, and the argument is bound under the name
     * resourceId.
     */
    List<Map<String, Object>> getPageList(@Param("resourceId") Integer resourceId);
}
