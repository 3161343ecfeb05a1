/*
 * Declares the order-plan operations, and every one returns a BaseJsonVo result wrapper. Most are
 * overloaded on how the target is given: an order number string, a MallOrderMainEntity, a
 * MallMainOrderVo or a plan entity. The Date-taking execPlan and pushPlanNotice variants take a
 * point in time instead of a single plan.
 */
package cc.mirifen.mall.iservice.trade.orderPlan;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.prepay.PrepayCardDetailEntity;
import cc.mirifen.mall.entity.trade.MallMainOrderVo;
import cc.mirifen.mall.entity.trade.MallOrderMainEntity;
import cc.mirifen.mall.entity.trade.orderPlan.MallOrderPlanEntity;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Map;

public interface MallOrderPlanDomainInterface {

    BaseJsonVo setOrderCache(MallOrderPlanEntity entity);

    /**
     * The int overload takes only a type code and no order. The three overloads below it pick the
     * order by value object, by entity or by order number.
     */
    BaseJsonVo saveOrderPlan(int type);
    /**
     * 保存订单的订就计划、及其明细（可以是一个，或者多个订单的订就计划）
     */
    BaseJsonVo saveOrderPlan(MallMainOrderVo order);

    BaseJsonVo saveOrderPlan(MallOrderMainEntity orderMain);

    BaseJsonVo saveOrderPlan(String orderNo);

    BaseJsonVo getOrderPlan(MallMainOrderVo order);
    
    /**
     * 执行订单的订就计划（可以一个或者多个订单订就计划执行）
     */
    BaseJsonVo execPlan(Date date);

    BaseJsonVo cancelPlan(String orderNo);

    BaseJsonVo execPlan(MallOrderPlanEntity orderPlan);

    BaseJsonVo execPlan(PrepayCardDetailEntity prepayCardDetail);

    /**
     * Amounts are passed as a map from String keys to BigDecimal values. The two overloads differ
     * only in whether the order comes as a number string or as a MallOrderMainEntity.
     */
    BaseJsonVo createPlanDetail(String orderNo,Map<String,BigDecimal> skuAmount);

    BaseJsonVo createPlanDetail(MallOrderMainEntity orderMain,Map<String,BigDecimal> skuAmount);

    BaseJsonVo pushPlanNotice(Date time);

    BaseJsonVo pushPlanNotice(MallOrderPlanEntity orderPlan);

    BaseJsonVo pushCreatedOrderNotice(MallOrderMainEntity orderMain);

    BaseJsonVo pushCreatedOrderNotice(String orderNo);
}
