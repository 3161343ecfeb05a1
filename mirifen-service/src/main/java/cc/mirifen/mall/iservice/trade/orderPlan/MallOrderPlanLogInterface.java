package cc.mirifen.mall.iservice.trade.orderPlan;

import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.trade.orderPlan.MallOrderPlanLogEntity;

/**
 * 订单计划日志Interface
 */
public interface MallOrderPlanLogInterface extends BaseInterface<MallOrderPlanLogEntity, Integer> {

}
