package cc.mirifen.apiinvoke.tmall;

import cc.mirifen.apiinvoke.config.FeignConfig;
import cc.mirifen.apiinvoke.fallback.tmall.TmallRefundInvokeFallback;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.tmall.model.BaseShop;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * The url setting makes Feign call this address directly instead of resolving the service name;
 * failed calls go through the fallback factory.
 */
@FeignClient(name = "mirifen-tmall", url = "${feign.bind.url.tmall}", fallbackFactory = TmallRefundInvokeFallback.class, configuration = FeignConfig.class)
public interface TmallRefundInvoke {

	/**
	 * The shop is sent as the JSON request body.
	 */
	@RequestMapping(value = "/refund/getReceiveRefund")
	BaseJsonVo getReceiveRefund(@RequestBody BaseShop t);
	
}
