/*
 * MyBatis mapper for delivery city entities keyed by Integer, with two list queries that both take
 * a transport type.
 */
package cc.mirifen.mall.dao.deliver;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.deliver.DeliverCityEntity;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface DeliverCityMapper extends BaseDao<DeliverCityEntity,Integer>{

   List<DeliverCityEntity> getEnableAllCityList(int transportType);

   /**
    * This is a separate mapped statement from getEnableAllCityList and takes the same int
    * argument.
    */
   List<DeliverCityEntity> getEnableAllCityList4Active(int transportType);
}
