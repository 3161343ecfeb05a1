/*
 * Sends one order's express record to the mirifen-bi service as a request body, and triggers its
 * pullRoutersInfo endpoint. Each call returns an untyped BaseJsonVo.
 */
package cc.mirifen.apiinvoke.bi;

import cc.mirifen.apiinvoke.config.FeignConfig;
import cc.mirifen.apiinvoke.fallback.bi.BIOrderExpressFallback;
import cc.mirifen.cms.dto.BIOrderExpressDTO;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * Neither mapping sets a method, so both go out as GET. saveOrderExpress encodes its DTO into the
 * body, and pullRoutersInfo sends no parameters. Failures go through BIOrderExpressFallback's
 * factory.
 */
@FeignClient(name = "mirifen-bi", url  = "", fallbackFactory = BIOrderExpressFallback.class, configuration = FeignConfig.class)
public interface BIOrderExpressInvoke {

    /**
     * Description：更新订单 单个物流信息
     * @param
     * @return
     */

    @ResponseBody
    @RequestMapping("/order/saveOrderExpress")
    BaseJsonVo saveOrderExpress(@RequestBody BIOrderExpressDTO orderExpress);

    /**
     * Description：更新订单 物流信息
     * @param
     * @return
     */
    //保存物流
    @RequestMapping("/order/pullRoutersInfo")
    BaseJsonVo pullRoutersInfo();
}
