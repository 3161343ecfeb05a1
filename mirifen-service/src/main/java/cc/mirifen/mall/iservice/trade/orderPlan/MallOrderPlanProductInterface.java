/*
 * Declares order-plan product storage via BaseInterface with Integer keys, plus a delete of all
 * products for one order number.
 */
package cc.mirifen.mall.iservice.trade.orderPlan;

import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.trade.orderPlan.MallOrderPlanProductEntity;

/**
 * 订单计划商品Interface
 */
public interface MallOrderPlanProductInterface extends BaseInterface<MallOrderPlanProductEntity, Integer> {

    int deleteOrderPlanProduct(String orderNo);
}
