package cc.mirifen.apiinvoke.mall;

import cc.mirifen.apiinvoke.config.FeignConfig;
import cc.mirifen.apiinvoke.fallback.mall.OrcerCancelFallback;
import cc.mirifen.mallapi.api.OrderCancelApi;

import org.springframework.cloud.netflix.feign.FeignClient;

/**
 * Binds OrderCancelApi to mirifen-mall; failed calls go to OrcerCancelFallback.
 */
@FeignClient(value = "mirifen-mall",url = "",fallbackFactory = OrcerCancelFallback.class,configuration = FeignConfig.class)
public interface OrderCancelInvoke  extends OrderCancelApi {
}
