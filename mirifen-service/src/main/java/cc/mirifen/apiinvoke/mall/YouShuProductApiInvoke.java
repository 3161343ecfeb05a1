package cc.mirifen.apiinvoke.mall;

import cc.mirifen.apiinvoke.config.FeignConfig;
import cc.mirifen.apiinvoke.fallback.mall.YouShuProductApiFallback;
import cc.mirifen.mallapi.api.YouShuProductApi;

import org.springframework.cloud.netflix.feign.FeignClient;

/**
 * Binds YouShuProductApi to mirifen-mall; failed calls go to YouShuProductApiFallback.
 */
@FeignClient(value = "mirifen-mall", url = "", fallbackFactory = YouShuProductApiFallback.class, configuration = FeignConfig.class)
public interface YouShuProductApiInvoke extends YouShuProductApi {
}
