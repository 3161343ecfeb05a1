package cc.mirifen.apiinvoke.bi;

import cc.mirifen.apiinvoke.config.FeignConfig;
import cc.mirifen.apiinvoke.fallback.bi.BIOrderDetailFallback;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Calls mirifen-bi at the URL in feign.bind.url.bi. On failure BIOrderDetailFallback throws, so
 * callers get an exception, never a default value.
 */
@FeignClient(name = "mirifen-bi", url = "${feign.bind.url.bi}",
        fallbackFactory = BIOrderDetailFallback.class, configuration = FeignConfig.class)
public interface BIOrderDetailInvoke {


    /**
     * customerId is sent as a request parameter, not in the body.
     */
    @RequestMapping(value = "/order/getCustomerLastOrderDays",method = RequestMethod.POST)
    BaseJsonVo<Integer> getCustomerLastOrderDays(@RequestParam("customerId")String customerId);
}
