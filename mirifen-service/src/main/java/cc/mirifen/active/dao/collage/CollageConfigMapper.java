/*
 * MyBatis mapper for collage configuration rows. It inherits BaseDao's generic operations for
 * CollageConfigEntity and adds two list queries that return each row as a column-to-value map. One
 * filters by a boxed platformId, which may be null, and the other by a primitive platformGroupId.
 */
package cc.mirifen.active.dao.collage;

import cc.mirifen.active.entity.collage.CollageConfigEntity;
import cc.mirifen.framework.core.baseclass.BaseDao;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface CollageConfigMapper extends BaseDao<CollageConfigEntity, String> {
    /**
     * 查询可用拼团活动列表
     *
     * @return
     */
    List<Map<String, Object>> getCollageList(@Param("platformId") Integer platformId);

    /**
     * cms系统查询商品参与拼团活动列表
     *
     * @return
     */
    List<Map<String, Object>> getCmsCollageList(@Param("platformGroupId") int platformGroupId);
}
