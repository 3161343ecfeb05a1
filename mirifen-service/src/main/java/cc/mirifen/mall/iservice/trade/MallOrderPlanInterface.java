/*
 * Extends BaseInterface for MallOrderPlanEntity with String keys, declaring no methods of its own.
 */
package cc.mirifen.mall.iservice.trade;

import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.trade.orderPlan.MallOrderPlanEntity;

public interface MallOrderPlanInterface extends BaseInterface<MallOrderPlanEntity, String> {
	
}
