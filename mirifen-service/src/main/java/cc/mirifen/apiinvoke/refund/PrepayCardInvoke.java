/*
 * Declares a Feign client for the mirifen-csms refund endpoint. Order number, refund amount and
 * customer id are sent as named request parameters, and failures are routed to PrepayCardFallBack,
 * which throws.
 */
package cc.mirifen.apiinvoke.refund;

import cc.mirifen.apiinvoke.fallback.refund.PrepayCardFallBack;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import java.math.BigDecimal;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@FeignClient(value = "mirifen-csms",fallbackFactory = PrepayCardFallBack.class)
public interface PrepayCardInvoke {

    @RequestMapping("/refund/refundPrepayCard")
    BaseJsonVo refundPrepayCard(@RequestParam("orderNo") String orderNo,
                                @RequestParam("refundAmount") BigDecimal refundAmount, @RequestParam("customerId") String customerId);
}
