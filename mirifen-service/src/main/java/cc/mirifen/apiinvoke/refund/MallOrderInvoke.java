/*
 * Declares a Feign client for the mirifen-csms service that sends an order number and an
 * order-product string as request parameters; FeignConfig configures it, and MallOrderFallBack
 * supplies a stub that throws when a call fails.
 */
package cc.mirifen.apiinvoke.refund;

import cc.mirifen.apiinvoke.config.FeignConfig;
import cc.mirifen.apiinvoke.fallback.refund.MallOrderFallBack;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Client for mirifen-csms. Its two paths sit under different prefixes, /refund and /orderApi.
 */
@FeignClient(value = "mirifen-csms",fallbackFactory = MallOrderFallBack.class,configuration = FeignConfig.class)
public interface MallOrderInvoke {

	/**
	 * With no method set, Spring Cloud's Feign contract sends GET, so orderProductStr travels in
	 * the URL query.
	 */
	@RequestMapping("/refund/editOrderProductsNew")
    BaseJsonVo editOrderProductsNew(@RequestParam("orderNo") String orderNo, @RequestParam("orderProductStr") String orderProductStr);

	/**
	 * Uses the same GET with query parameters as the call above, and its fallback throws the same
	 * message.
	 */
	@RequestMapping("/orderApi/addOrderProducts")
    BaseJsonVo addOrderProducts(@RequestParam("orderNo")String orderNo, @RequestParam("orderProductStr")String orderProductStr);

}
