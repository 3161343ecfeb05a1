/*
 * MyBatis mapper for delivery entities keyed by Integer, with no methods of its own.
 */
package cc.mirifen.mall.dao.deliver;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.deliver.MallDeliverEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface MallDeliverMapper extends BaseDao<MallDeliverEntity,Integer>{

}
