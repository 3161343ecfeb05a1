/*
 * MyBatis mapper for the product rows of order update history that adds nothing to BaseDao with an
 * Integer key.
 */
package cc.mirifen.mall.dao.trade;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.trade.MallOrderUpdateHistoryProductEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface MallOrderUpdateHistoryProductMapper extends BaseDao<MallOrderUpdateHistoryProductEntity,Integer> {

}
