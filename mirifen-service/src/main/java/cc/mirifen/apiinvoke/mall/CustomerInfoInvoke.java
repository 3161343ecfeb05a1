package cc.mirifen.apiinvoke.mall;

import cc.mirifen.apiinvoke.config.FeignConfig;
import cc.mirifen.apiinvoke.fallback.mall.CustomerInfoFallback;
import cc.mirifen.mallapi.api.CustomerInfoApi;

import org.springframework.cloud.netflix.feign.FeignClient;

/**
 * Endpoints are declared in CustomerInfoApi; this only binds them to mirifen-mall.
 */
@FeignClient(value = "mirifen-mall",url = "",fallbackFactory = CustomerInfoFallback.class,configuration = FeignConfig.class)
public interface CustomerInfoInvoke extends CustomerInfoApi {
}
