package cc.mirifen.apiinvoke.mall;

import cc.mirifen.apiinvoke.config.FeignConfig;
import cc.mirifen.apiinvoke.fallback.mall.YouShuDataApiFallback;
import cc.mirifen.mallapi.api.YouShuDataApi;

import org.springframework.cloud.netflix.feign.FeignClient;

/**
 * Binds YouShuDataApi to mirifen-mall; failed calls go to YouShuDataApiFallback.
 */
@FeignClient(value = "mirifen-mall", url = "", fallbackFactory = YouShuDataApiFallback.class, configuration = FeignConfig.class)
public interface YouShuDataApiInvoke extends YouShuDataApi{
}
