/*
 * Declares a Feign client with a single refund call to mirifen-csms, using FeignConfig for its
 * client settings.
 */
package cc.mirifen.apiinvoke.csms;

import cc.mirifen.apiinvoke.config.FeignConfig;
import cc.mirifen.apiinvoke.fallback.csms.RefundCsmsInvokeFallback;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Client for mirifen-csms. On failure, the object built by RefundCsmsInvokeFallback takes over.
 */
@FeignClient(value = "mirifen-csms", fallbackFactory = RefundCsmsInvokeFallback.class,configuration =FeignConfig.class)
public interface RefundCsmsInvoke {

    /**
     * Sends orderNo and reason as request parameters; with no method given, the request defaults
     * to GET, and the reply comes back as an untyped BaseJsonVo.
     */
    @RequestMapping("/refundApi/refundApply2")
    BaseJsonVo refundApply2(@RequestParam("orderNo") String orderNo,
                            @RequestParam("reason") String reason);
}
