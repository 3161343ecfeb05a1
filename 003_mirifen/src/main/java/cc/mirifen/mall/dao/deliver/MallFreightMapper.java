package cc.mirifen.mall.dao.deliver;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.deliver.MallFreightEntity;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface MallFreightMapper extends BaseDao<MallFreightEntity, String>{
    MallFreightEntity getFreighByCityIds(@Param("freightCityIds") String freightCityIds,
                                         @Param("deliveryType") String deliveryType,
                                         @Param("platFormGroupId") Integer platFormGroupId);//获取运费配置
}
