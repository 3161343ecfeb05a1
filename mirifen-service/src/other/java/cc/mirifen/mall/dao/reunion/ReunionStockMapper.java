/*
 * MyBatis mapper for ReunionStockEntity keyed by Integer; it adds a map-based list read by
 * bindCode and an update call driven by a ReunionStockVo.
 */
package cc.mirifen.mall.dao.reunion;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.reunion.ReunionStockEntity;
import cc.mirifen.mall.entity.reunion.ReunionStockVo;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface ReunionStockMapper extends BaseDao<ReunionStockEntity, Integer> {

    List<Map<String, Object>> getStockList(@Param("bindCode") String bindCode);

    Integer updateStock(ReunionStockVo reunionStockVo);
}
