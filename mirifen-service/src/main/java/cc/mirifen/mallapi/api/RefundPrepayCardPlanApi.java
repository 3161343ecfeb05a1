/*
 * Four POST paths. Two read card or plan details, and two refund a plan order and record a named
 * operator.
 */
package cc.mirifen.mallapi.api;

import cc.mirifen.framework.common.vo.BaseJsonVo;

import java.math.BigDecimal;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 储值卡计划退款；由 mall 的 *ApiService 实现，映射的路径供 Feign 客户端（服务 mirifen-mall）调用。
 */
public interface RefundPrepayCardPlanApi {

    @RequestMapping(value = "/refundPrepayapi/getCardInfo", method = RequestMethod.POST)
    BaseJsonVo getCardInfo(@RequestParam("orderMainNo") String orderMainNo);

    /**
     * planId is a boxed Integer, required by default.
     */
    @RequestMapping(value = "/refundPrepayapi/getOrderPlanDetail", method = RequestMethod.POST)
    BaseJsonVo getOrderPlanDetail(@RequestParam("planId") Integer planId);

    /**
     * amount is a BigDecimal, which keeps money exact instead of using a double. productList
     * arrives as one string.
     */
    @RequestMapping(value = "/refundPrepayapi/refundOrderPlan", method = RequestMethod.POST)
    BaseJsonVo refundOrderPlan(@RequestParam("orderMainNo") String orderMainNo, @RequestParam("amount") BigDecimal amount, @RequestParam("productList") String productList, @RequestParam("operator") String operator);

    /**
     * Takes only the main order number and operator, with no amount or product list.
     */
    @RequestMapping(value = "/refundPrepayapi/refundOrderPlanNum", method = RequestMethod.POST)
    BaseJsonVo refundOrderPlanNum(@RequestParam("orderMainNo") String orderMainNo, @RequestParam("operator") String operator);
}
