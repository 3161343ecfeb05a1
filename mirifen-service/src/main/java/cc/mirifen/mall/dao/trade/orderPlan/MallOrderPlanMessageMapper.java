/*
 * Declares a MyBatis mapper for MallOrderPlanMessageEntity that relies only on the BaseDao
 * operations, with an Integer second type argument.
 */
package cc.mirifen.mall.dao.trade.orderPlan;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.trade.orderPlan.MallOrderPlanMessageEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface MallOrderPlanMessageMapper extends BaseDao<MallOrderPlanMessageEntity, Integer> {
}
