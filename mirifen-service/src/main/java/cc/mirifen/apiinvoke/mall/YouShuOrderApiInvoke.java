package cc.mirifen.apiinvoke.mall;

import cc.mirifen.apiinvoke.config.FeignConfig;
import cc.mirifen.apiinvoke.fallback.mall.YouShuOrderApiFallback;
import cc.mirifen.mallapi.api.YouShuOrderApi;

import org.springframework.cloud.netflix.feign.FeignClient;

/***
 * 有数订单ApiFeign
 */
@FeignClient(value = "mirifen-mall", url = "", fallbackFactory = YouShuOrderApiFallback.class, configuration = FeignConfig.class)
public interface YouShuOrderApiInvoke extends YouShuOrderApi {
}
