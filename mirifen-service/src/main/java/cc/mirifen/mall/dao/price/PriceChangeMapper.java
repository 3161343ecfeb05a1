/*
 * MyBatis mapper for PriceChangeEntity keyed by Integer; besides the inherited BaseDao calls it
 * reads one level string and records the products of one change.
 */
package cc.mirifen.mall.dao.price;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.price.PriceChangeEntity;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface PriceChangeMapper extends BaseDao<PriceChangeEntity,Integer> {

    /**
     * Returns a single value, so MyBatis gives null when no row matches and throws if the SQL
     * yields more than one.
     */
    String getLastPriceLevel();

    int recordChangeProducts(@Param("changeId") Integer changeId,
                             @Param("currentLevel") String currentLevel,
                             @Param("toPriceLevel") String toPriceLevel);
}
