package cc.mirifen.apiinvoke.mall;

import cc.mirifen.apiinvoke.config.FeignConfig;
import cc.mirifen.apiinvoke.fallback.mall.OrderPlanApiFallback;
import cc.mirifen.mallapi.api.OrderPlanApi;

import org.springframework.cloud.netflix.feign.FeignClient;

/**
 * Binds OrderPlanApi to mirifen-mall; failed calls go to OrderPlanApiFallback.
 */
@FeignClient(value = "mirifen-mall",url = "",fallbackFactory = OrderPlanApiFallback.class,configuration = FeignConfig.class)
public interface OrderPlanApiInvoke extends OrderPlanApi {
}
