package cc.mirifen.apiinvoke.mall;

import cc.mirifen.apiinvoke.config.FeignConfig;
import cc.mirifen.apiinvoke.fallback.mall.OrderSyncFallback;
import cc.mirifen.mallapi.api.OrderSyncApi;

import org.springframework.cloud.netflix.feign.FeignClient;

/**
 * Binds OrderSyncApi to mirifen-mall; failed calls go to OrderSyncFallback.
 */
@FeignClient(value = "mirifen-mall",url = "",fallbackFactory = OrderSyncFallback.class,configuration = FeignConfig.class)
public interface OrderSyncInvoke  extends OrderSyncApi {
}
