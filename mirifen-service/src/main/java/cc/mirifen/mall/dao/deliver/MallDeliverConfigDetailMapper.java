/*
 * MyBatis mapper for delivery config detail entities keyed by String, declaring nothing beyond
 * BaseDao.
 */
package cc.mirifen.mall.dao.deliver;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.deliver.MallDeliverConfigDetailEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface MallDeliverConfigDetailMapper extends BaseDao<MallDeliverConfigDetailEntity,String>{
}
