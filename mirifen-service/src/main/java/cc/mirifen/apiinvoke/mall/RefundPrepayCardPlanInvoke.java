/*
 * Declares the Feign client through which this service calls the mall's prepay-card refund API.
 */
package cc.mirifen.apiinvoke.mall;

import cc.mirifen.apiinvoke.config.FeignConfig;
import cc.mirifen.apiinvoke.fallback.mall.RefundPrepayCardPlanFallback;
import cc.mirifen.mallapi.api.RefundPrepayCardPlanApi;

import org.springframework.cloud.netflix.feign.FeignClient;

/**
 * The base URL comes from the feign.bind.url.mall property, and failures go to
 * RefundPrepayCardPlanFallback.
 */
@FeignClient(name = "mirifen-mall", url = "${feign.bind.url.mall}", fallbackFactory = RefundPrepayCardPlanFallback.class,configuration=FeignConfig.class)
public interface RefundPrepayCardPlanInvoke extends RefundPrepayCardPlanApi {
}
