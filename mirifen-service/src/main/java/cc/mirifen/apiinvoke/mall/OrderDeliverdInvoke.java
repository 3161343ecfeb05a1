package cc.mirifen.apiinvoke.mall;

import cc.mirifen.apiinvoke.config.FeignConfig;
import cc.mirifen.apiinvoke.fallback.mall.OrderDeliverdFallback;
import cc.mirifen.mallapi.api.OrderDeliverdApi;

import org.springframework.cloud.netflix.feign.FeignClient;

/**
 * Binds OrderDeliverdApi to mirifen-mall; failed calls go to OrderDeliverdFallback.
 */
@FeignClient(value = "mirifen-mall",url = "",fallbackFactory = OrderDeliverdFallback.class,configuration = FeignConfig.class)
public interface OrderDeliverdInvoke extends OrderDeliverdApi {
}
