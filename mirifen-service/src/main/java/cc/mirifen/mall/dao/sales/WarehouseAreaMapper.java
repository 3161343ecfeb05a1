/*
 * MyBatis mapper for warehouse area rows keyed by Long, with one lookup by city and transport
 * type.
 */
package cc.mirifen.mall.dao.sales;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.sales.WarehouseAreaEntity;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface WarehouseAreaMapper extends BaseDao<WarehouseAreaEntity, Long> {
    /**
     * Returns a single object, so MyBatis throws if several areas match.
     */
    WarehouseAreaEntity getWareHouseByCityId(@Param("cityId") Integer cityId, @Param("transportType") Integer transportType);
}
