package cc.mirifen.apiinvoke.mall;

import cc.mirifen.apiinvoke.config.FeignConfig;
import cc.mirifen.apiinvoke.fallback.mall.TemplateMesaageFallback;
import cc.mirifen.mallapi.api.WechatTempMsgApi;

import org.springframework.cloud.netflix.feign.FeignClient;

/**
 * Binds WechatTempMsgApi to mirifen-mall; failed calls go to TemplateMesaageFallback.
 */
@FeignClient(value = "mirifen-mall",url = "",fallbackFactory = TemplateMesaageFallback.class,configuration = FeignConfig.class)
public interface TemplateMessageInvoke  extends WechatTempMsgApi
{
}
