package cc.mirifen.apiinvoke.mall;

import cc.mirifen.apiinvoke.config.FeignConfig;
import cc.mirifen.apiinvoke.fallback.mall.MallCashApiFallback;
import cc.mirifen.mallapi.api.MallCashApi;

import org.springframework.cloud.netflix.feign.FeignClient;

/**
 * Binds the MallCashApi endpoints to mirifen-mall with MallCashApiFallback.
 */
@FeignClient(value = "mirifen-mall",url = "",fallbackFactory = MallCashApiFallback.class,configuration = FeignConfig.class)
public interface MallCashApiInvoke extends MallCashApi{
}
