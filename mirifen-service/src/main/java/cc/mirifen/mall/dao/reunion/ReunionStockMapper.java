/*
 * MyBatis mapper for ReunionStockEntity that adds to BaseDao two calls, both taking their inputs
 * from the properties of a ReunionStockEntity.
 */
package cc.mirifen.mall.dao.reunion;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.reunion.ReunionStockEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface ReunionStockMapper extends BaseDao<ReunionStockEntity, Integer> {

    int retunrStock(ReunionStockEntity reunionStockEntity);

    int reduceStock(ReunionStockEntity reunionStockEntity);
}
