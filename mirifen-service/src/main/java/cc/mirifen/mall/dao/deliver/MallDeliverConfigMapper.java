/*
 * MyBatis mapper for delivery config entities keyed by Integer, declaring nothing beyond BaseDao.
 */
package cc.mirifen.mall.dao.deliver;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.deliver.MallDeliverConfigEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface MallDeliverConfigMapper extends BaseDao<MallDeliverConfigEntity,Integer>{

}
