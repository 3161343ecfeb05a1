/*
 * Three POST paths that import coupon data: all coupons for a platform group, one ticket batch, or
 * customer coupons with no input.
 */
package cc.mirifen.mallapi.api;

import cc.mirifen.framework.common.vo.BaseJsonVo;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 腾讯有数：优惠券；由 mall 的 *ApiService 实现，映射的路径供 Feign 客户端（服务 mirifen-mall）调用。
 */
public interface YouShuCouponApi {

    @RequestMapping(value = "/youShuCouponApi/importCoupon", method = RequestMethod.POST)
    BaseJsonVo<String> importCoupon(@RequestParam("platformGroupId") Integer platformGroupId);

    @RequestMapping(value = "/youShuCouponApi/addCoupon", method = RequestMethod.POST)
    BaseJsonVo<String> addCoupon(@RequestParam("ticketBatchId") String ticketBatchId);

    /**
     * Takes no parameters, so which customer coupons are covered is decided by the server.
     */
    @RequestMapping(value = "/youShuCouponApi/importCustomerCoupon", method = RequestMethod.POST)
    BaseJsonVo<String> importCustomerCoupon();
}
