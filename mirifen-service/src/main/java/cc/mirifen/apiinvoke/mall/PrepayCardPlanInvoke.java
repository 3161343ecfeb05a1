package cc.mirifen.apiinvoke.mall;

import cc.mirifen.apiinvoke.config.FeignConfig;
import cc.mirifen.apiinvoke.fallback.mall.PrepayCardPlanFallback;
import cc.mirifen.mallapi.api.PrepayCardPlanApi;

import org.springframework.cloud.netflix.feign.FeignClient;

/**
 * Binds PrepayCardPlanApi to mirifen-mall; failed calls go to PrepayCardPlanFallback.
 */
@FeignClient(value = "mirifen-mall",url = "",fallbackFactory = PrepayCardPlanFallback.class,configuration = FeignConfig.class)
public interface PrepayCardPlanInvoke extends PrepayCardPlanApi{
}
