/*
 * MyBatis mapper for delivery config class entities keyed by String, declaring nothing beyond
 * BaseDao.
 */
package cc.mirifen.mall.dao.deliver;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.deliver.MallDeliverConfigClassEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface MallDeliverConfigClassMapper extends BaseDao<MallDeliverConfigClassEntity,String>{
}
