package cc.mirifen.mall.iservice.trade.orderPlan;

import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.trade.orderPlan.MallOrderPlanMessageEntity;

/**
 * 订单计划消息Interface
 */
public interface MallOrderPlanMessageInterface extends BaseInterface<MallOrderPlanMessageEntity, Integer> {

}
