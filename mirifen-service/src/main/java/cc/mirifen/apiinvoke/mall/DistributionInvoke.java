/*
 * Declares two Feign calls into mirifen-mall, resolved by service name, with DistributionFallback
 * covering failures.
 */
package cc.mirifen.apiinvoke.mall;

import cc.mirifen.apiinvoke.config.FeignConfig;
import cc.mirifen.apiinvoke.fallback.mall.DistributionFallback;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

@FeignClient(value = "mirifen-mall",url = "",fallbackFactory = DistributionFallback.class,configuration = FeignConfig.class)
public interface DistributionInvoke {

    /**
     * The mapping names no HTTP method, so Spring's Feign contract sends a GET by default. The
     * void return leaves the caller with no result to inspect.
     */
    @RequestMapping(value = "/distributor/makeOrder")
    void makeOrder(@RequestParam("orderMainNo") String orderMainNo);

    @RequestMapping(value = "/qyCustomerApi/isQyCustomer", method = RequestMethod.POST)
    BaseJsonVo<Boolean> isQyCustomer(@RequestParam("mobile") String mobile, @RequestParam("buyerId") String buyerId);
}
