/*
 * MyBatis mapper for order update history rows that adds nothing to BaseDao with a String key.
 */
package cc.mirifen.mall.dao.trade;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.trade.MallOrderUpdateHistoryEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface MallOrderUpdateHistoryMapper extends BaseDao<MallOrderUpdateHistoryEntity,String> {

}
