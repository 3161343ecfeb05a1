/*
 * Pages through customer rows from the mirifen-bi service. getUnPushCustomerList lists those not
 * yet pushed within a day window, and getCustomerList lists all of them. Both can filter by
 * customerId, qyWeixinUserid and nickName. Both POST their arguments as query parameters and
 * return a PageInfo of JSONObject rows inside BaseJsonVo.
 */
package cc.mirifen.apiinvoke.bi;

import cc.mirifen.apiinvoke.config.FeignConfig;
import cc.mirifen.apiinvoke.fallback.bi.BIRouteCustomerFallback;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import com.alibaba.fastjson.JSONObject;
import com.github.pagehelper.PageInfo;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * currentPage and pageSize choose the page. getUnPushCustomerList adds day and userOrderType
 * filters to the shared set. Every parameter is a boxed type or String, so callers may pass null.
 * BIRouteCustomerFallback's factory is set to serve failed calls.
 */
@FeignClient(name = "mirifen-bi", url  = "", fallbackFactory = BIRouteCustomerFallback.class, configuration = FeignConfig.class)
public interface BIRouteCustomerInvoke {

    /**
     * 获取未推送的粉丝
     * @param
     * @return
     */
    @RequestMapping(value = "/routeCustomer/getUnPushCustomerList", method = RequestMethod.POST)
    BaseJsonVo<PageInfo<JSONObject>> getUnPushCustomerList(@RequestParam("currentPage") Integer currentPage, @RequestParam("pageSize") Integer pageSize,
                                                            @RequestParam("day") Integer day, @RequestParam("customerId") String customerId, @RequestParam("qyWeixinUserid") String qyWeixinUserid,
                                                            @RequestParam("nickName") String nickName,@RequestParam("userOrderType") Integer userOrderType);

    /**
     * 获取所有用户
     * @param customerId
     * @param qyWeixinUserid
     * @param nickName
     * @return
     */
    @RequestMapping(value = "/routeCustomer/getCustomerList", method = RequestMethod.POST)
    BaseJsonVo<PageInfo<JSONObject>> getCustomerList(@RequestParam("currentPage") Integer currentPage, @RequestParam("pageSize") Integer pageSize,
                                                     @RequestParam("customerId") String customerId, @RequestParam("qyWeixinUserid") String qyWeixinUserid,
                                                     @RequestParam("nickName") String nickName);
}
