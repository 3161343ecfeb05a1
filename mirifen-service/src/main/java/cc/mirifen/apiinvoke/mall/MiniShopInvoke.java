package cc.mirifen.apiinvoke.mall;

import cc.mirifen.apiinvoke.config.FeignConfig;
import cc.mirifen.apiinvoke.fallback.mall.MiniShopFallback;
import cc.mirifen.mallapi.api.MiniShopApi;

import org.springframework.cloud.netflix.feign.FeignClient;

/**
 * Binds MiniShopApi to mirifen-mall with MiniShopFallback for failures.
 */
@FeignClient(value = "mirifen-mall",url = "",fallbackFactory = MiniShopFallback.class,configuration = FeignConfig.class)
public interface MiniShopInvoke  extends MiniShopApi
{
}
