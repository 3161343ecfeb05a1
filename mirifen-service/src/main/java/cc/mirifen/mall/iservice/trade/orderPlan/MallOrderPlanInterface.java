/*
 * Declares order-plan storage on top of BaseInterface with String keys, adding a lookup by order
 * number, an existence check by plan id and pay type, and date-based plan lists.
 */
package cc.mirifen.mall.iservice.trade.orderPlan;

import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.trade.orderPlan.MallOrderPlanEntity;

import java.util.Date;
import java.util.List;

/**
 * 订单计划Interface
 */
public interface MallOrderPlanInterface extends BaseInterface<MallOrderPlanEntity, String> {

    MallOrderPlanEntity getOrderPlan(String orderNo);

    boolean exists(String planId, int payType);

    /** 根据日期获取未经过执行的计划列表 */
    List<MallOrderPlanEntity> getOrderPlanListByDate(Date planDate);

    /**
     * Selects plans for notice by receive date, unlike the plan-date query above.
     */
    List<MallOrderPlanEntity> getNoticeOrderPlanListByDate(Date receiveDate);
}
