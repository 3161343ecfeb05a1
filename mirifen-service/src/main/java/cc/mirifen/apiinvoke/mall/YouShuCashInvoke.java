/*
 * Declares three POST calls into mirifen-mall under /youShuCouponApi. Because url is empty, the
 * client resolves the service by name, and YouShuCashFallback is used when a call fails.
 */
package cc.mirifen.apiinvoke.mall;

import cc.mirifen.apiinvoke.config.FeignConfig;
import cc.mirifen.apiinvoke.fallback.mall.YouShuCashFallback;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Coupon calls to mirifen-mall; each POST carries at most one query parameter and no body.
 */
@FeignClient(value = "mirifen-mall",url = "",fallbackFactory = YouShuCashFallback.class,configuration = FeignConfig.class)
public interface YouShuCashInvoke {

    /**
     * The group id is the only input, and the response is a raw BaseJsonVo whose payload type the
     * caller must cast.
     */
    @RequestMapping(value = "/youShuCouponApi/importCoupon",method = RequestMethod.POST)
    BaseJsonVo importCoupon(@RequestParam("platformGroupId") Integer platformGroupId);

    @RequestMapping(value = "/youShuCouponApi/addCoupon",method = RequestMethod.POST)
    BaseJsonVo addCoupon(@RequestParam("ticketBatchId") String ticketBatchId);

    /**
     * This call takes no arguments, so every call sends an identical request.
     */
    @RequestMapping(value = "/youShuCouponApi/importCustomerCoupon",method = RequestMethod.POST)
    BaseJsonVo importCustomerCoupon();
}
