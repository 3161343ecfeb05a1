/*
 * Declares a MyBatis mapper for MallOrderPlanLogEntity that adds nothing to the operations
 * inherited from BaseDao, whose second type argument is Integer.
 */
package cc.mirifen.mall.dao.trade.orderPlan;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.trade.orderPlan.MallOrderPlanLogEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface MallOrderPlanLogMapper extends BaseDao<MallOrderPlanLogEntity, Integer> {
}
