/*
 * MyBatis mapper for delivery config times entities keyed by Integer, declaring nothing beyond
 * BaseDao.
 */
package cc.mirifen.mall.dao.deliver;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.deliver.MallDeliverConfigTimesEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface MallDeliverConfigTimesMapper extends BaseDao<MallDeliverConfigTimesEntity,Integer>{

}
