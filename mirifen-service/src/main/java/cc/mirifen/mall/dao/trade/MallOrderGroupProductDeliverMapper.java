/*
 * MyBatis mapper for delivery rows of order group products that adds nothing to BaseDao with a
 * String key.
 */
package cc.mirifen.mall.dao.trade;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.trade.MallOrderGroupProductDeliverEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface MallOrderGroupProductDeliverMapper extends BaseDao<MallOrderGroupProductDeliverEntity,String> {

}
