package cc.mirifen.apiinvoke.mall;

import cc.mirifen.apiinvoke.config.FeignConfig;
import cc.mirifen.apiinvoke.fallback.mall.SourceOrderSpliteApiFallback;
import cc.mirifen.mallapi.api.OrderSpliteApi;

import org.springframework.cloud.netflix.feign.FeignClient;

/**
 * The name differs from its OrderSpliteApi base; this binds those endpoints to mirifen-mall.
 */
@FeignClient(value = "mirifen-mall",url = "",fallbackFactory = SourceOrderSpliteApiFallback.class,configuration = FeignConfig.class)
public interface SourceOrderSpliteApiInvoke extends OrderSpliteApi {
}
