/*
 * MyBatis mapper for city entities keyed by Integer, adding a lookup by name and a full list.
 */
package cc.mirifen.mall.dao.deliver;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.deliver.MallCityEntity;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface MallCityMapper extends BaseDao<MallCityEntity,Integer>{

    /**
     * Returns one entity, so the query must match at most one row for cityName.
     */
    MallCityEntity getCityByName(@Param("cityName") String cityName);

    List<MallCityEntity> getCityList();
}
