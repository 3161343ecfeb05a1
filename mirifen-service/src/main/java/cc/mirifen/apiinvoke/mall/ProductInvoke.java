package cc.mirifen.apiinvoke.mall;

import cc.mirifen.apiinvoke.config.FeignConfig;
import cc.mirifen.apiinvoke.fallback.mall.ProductFallback;
import cc.mirifen.mallapi.api.MallProductApi;

import org.springframework.cloud.netflix.feign.FeignClient;

/**
 * Binds MallProductApi to mirifen-mall; failed calls go to ProductFallback.
 */
@FeignClient(value = "mirifen-mall",url = "",fallbackFactory = ProductFallback.class,configuration = FeignConfig.class)
public interface ProductInvoke  extends MallProductApi
{

}
