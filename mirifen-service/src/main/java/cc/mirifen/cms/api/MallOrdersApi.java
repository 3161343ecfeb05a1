/*
 * Declares seven order routes: lookups of an order number, refunds, main orders, payments and
 * prepay card points, plus returning a coupon to a customer. Typed BaseJsonVo results mark
 * payloads of known shape; the other routes return a raw BaseJsonVo.
 */
package cc.mirifen.cms.api;

import cc.mirifen.cms.dto.MallOrderPayDto;
import cc.mirifen.cms.dto.MallOrderRefundDTO;
import cc.mirifen.cms.dto.MallOrderRefundRequestParam;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import java.util.Date;
import java.util.List;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 订单接口 (CSMS/财务). No type-level mapping: the impl maps /order/getMallOrderRefund itself, so
 * every route here carries the /order prefix on the method.
 */
public interface MallOrdersApi {

    /**
     * The date parameter must come in a form the configured binder can convert to a Date.
     */
    @RequestMapping("/order/getOrderNo")
    BaseJsonVo<String> getOrderNo(@RequestParam("thirdTradNo") String thirdTradNo, @RequestParam("date") Date date);

    /**
     * This is the only route here that takes a JSON request body instead of request parameters.
     */
    @RequestMapping("/order/getMallOrderRefund")
    BaseJsonVo<List<MallOrderRefundDTO>> getMallOrderRefund(@RequestBody MallOrderRefundRequestParam param);

    @RequestMapping("/order/getMallOrderMainInfoByCsms")
    BaseJsonVo getMallOrderMainInfoByCsms(@RequestParam("orderMainNo") String orderMainNo);

    @RequestMapping("/order/getOrderPayListByCsms")
    BaseJsonVo getOrderPayListByCsms(@RequestParam("orderMainNo") String orderMainNo);

    @RequestMapping("/order/getOrderPayByTradeNoByCsms")
    BaseJsonVo<MallOrderPayDto> getOrderPayByTradeNoByCsms(@RequestParam("tradeNo") String tradeNo);

    /**
     * cashticketId is a primitive int, so a missing or non-numeric value fails binding instead of
     * arriving as null.
     */
    @RequestMapping("/order/returnCashTicketCustomerByCsms")
    BaseJsonVo returnCashTicketCustomerByCsms(@RequestParam("cashticketId") int cashticketId,
                                              @RequestParam("orderMainNo") String orderMainNo);

    @RequestMapping("/order/getOrderPrepayCardPoint")
    BaseJsonVo<String> getOrderPrepayCardPoint(@RequestParam("orderNoOrOrderMainNo") String orderNoOrOrderMainNo);
}
