/*
 * MyBatis mapper for ReunionProductEntity keyed by Integer; it adds a delete call and a list read
 * that both take a bindCode string.
 */
package cc.mirifen.mall.dao.reunion;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.reunion.ReunionProductEntity;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface ReunionProductMapper extends BaseDao<ReunionProductEntity, Integer> {

    /**
     * Returns void, so callers cannot tell from the result how many rows were removed.
     */
    void deleteByBindCode(@Param("bindCode") String bindCode);

    /**
     * Rows come back as column-name-to-value maps rather than entities, so callers read fields by
     * key.
     */
    List<Map<String, Object>> getProductList(@Param("bindCode") String bindCode);
}
