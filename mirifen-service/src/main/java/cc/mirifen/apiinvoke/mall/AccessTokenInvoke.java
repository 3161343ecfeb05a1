package cc.mirifen.apiinvoke.mall;

import cc.mirifen.apiinvoke.config.FeignConfig;
import cc.mirifen.apiinvoke.fallback.mall.AccessTokenFallback;
import cc.mirifen.mallapi.api.AccessTokenApi;

import org.springframework.cloud.netflix.feign.FeignClient;

/**
 * Endpoints come from AccessTokenApi; this only binds them to mirifen-mall.
 */
@FeignClient(value = "mirifen-mall",url = "",fallbackFactory = AccessTokenFallback.class,configuration = FeignConfig.class)
public interface AccessTokenInvoke extends AccessTokenApi{
}
