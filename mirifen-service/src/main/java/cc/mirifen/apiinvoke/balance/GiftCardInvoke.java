/*
 * Declares a Feign client for the mirifen-balance service; calls are set up through FeignConfig,
 * and failures are answered by instances from GiftCardtFallback.
 */
package cc.mirifen.apiinvoke.balance;

import cc.mirifen.apiinvoke.config.FeignConfig;
import cc.mirifen.apiinvoke.fallback.balance.GiftCardtFallback;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@FeignClient(name = "mirifen-balance",url = "",fallbackFactory = GiftCardtFallback.class,configuration = FeignConfig.class)
public interface GiftCardInvoke {
    /**
     * Sends ticketNo as a request parameter and returns the Boolean result wrapped in BaseJsonVo.
     */
    @RequestMapping(value="/giftCard/checkExchange")
    public BaseJsonVo<Boolean> checkExchange(@RequestParam(value = "ticketNo") String ticketNo);
}
