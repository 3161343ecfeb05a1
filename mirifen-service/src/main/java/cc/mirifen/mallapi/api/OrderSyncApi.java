/*
 * Two POST paths, both keyed by main order number. One sends the whole order, and the other sends
 * a status together with an order number.
 */
package cc.mirifen.mallapi.api;

import cc.mirifen.framework.common.vo.BaseJsonVo;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 订单同步到 OMS；由 mall 的 *ApiService 实现，映射的路径供 Feign 客户端（服务 mirifen-mall）调用。
 */
public interface OrderSyncApi {

    @RequestMapping(value = "/orderSyncApi/syncOrderToOMS", method = RequestMethod.POST)
    BaseJsonVo<String> syncOrderToOMS(@RequestParam("orderMainNo") String orderMainNo);

    /**
     * All three parameters are required by default, including the boxed orderStatus.
     */
    @RequestMapping(value = "/orderSyncApi/orderStatusSyncToOMS", method = RequestMethod.POST)
    BaseJsonVo<String> orderStatusSyncToOMS(@RequestParam("orderMainNo") String orderMainNo, @RequestParam("orderNo") String orderNo, @RequestParam("orderStatus") Integer orderStatus);
}
