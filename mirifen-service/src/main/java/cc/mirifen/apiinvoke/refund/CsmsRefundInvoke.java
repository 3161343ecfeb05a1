/*
 * Declares a Feign client for the /refundApi endpoints. It starts a refund directly by order
 * number, applies through the Weixin path with a request body, lets a customer cancel a refund,
 * and reads a refund's info.
 */
package cc.mirifen.apiinvoke.refund;

import cc.mirifen.apiinvoke.fallback.refund.CsmsRefundFallback;
import cc.mirifen.csmsapi.dto.refund.RefundParamDto;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Uses the same mirifen-csms service id as PrepayCardInvoke; failures go to CsmsRefundFallback,
 * which throws.
 */
@FeignClient(value = "mirifen-csms",fallbackFactory = CsmsRefundFallback.class)
public interface CsmsRefundInvoke {

    /**
     * userEmailOrUserId is a single parameter that carries either value, and it is bound on the
     * csms side by that exact name.
     */
    @RequestMapping("/refundApi/refundDirect")
    BaseJsonVo refundDirect(@RequestParam("orderNo") String orderNo, @RequestParam("userEmailOrUserId") String userEmailOrUserId);

    /**
     * The DTO is sent as the request body rather than as separate parameters.
     */
    @RequestMapping("/refundApi/refundApplyForWeixin")
    BaseJsonVo refundApplyForWeixin(@RequestBody RefundParamDto refundParamDto);

    /**
     * Keyed by refundNo rather than orderNo, like getRefundInfo below.
     */
    @RequestMapping("/refundApi/refundCancelByCustomer")
    BaseJsonVo refundCancelByCustomer(@RequestParam("refundNo") String refundNo);

    @RequestMapping("/refundApi/getRefundInfo")
    BaseJsonVo getRefundInfo(@RequestParam("refundNo") String refundNo);

}
