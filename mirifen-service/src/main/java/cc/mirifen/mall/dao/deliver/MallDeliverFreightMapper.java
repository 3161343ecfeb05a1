/*
 * MyBatis mapper for delivery freight entities keyed by Integer, declaring nothing beyond BaseDao.
 */
package cc.mirifen.mall.dao.deliver;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.deliver.MallDeliverFreightEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface MallDeliverFreightMapper extends BaseDao<MallDeliverFreightEntity,Integer>{
}
