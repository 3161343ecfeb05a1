package cc.mirifen.apiinvoke.mall;

import cc.mirifen.apiinvoke.config.FeignConfig;
import cc.mirifen.apiinvoke.fallback.mall.MallTempMesaageFallback;
import cc.mirifen.mallapi.api.MallTempMsgApi;

import org.springframework.cloud.netflix.feign.FeignClient;

/**
 * Binds MallTempMsgApi to mirifen-mall; failed calls go to MallTempMesaageFallback.
 */
@FeignClient(value = "mirifen-mall",url = "",fallbackFactory = MallTempMesaageFallback.class,configuration = FeignConfig.class)
public interface MallTempMsgInvoke  extends MallTempMsgApi{
}
