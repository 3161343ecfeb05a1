package cc.mirifen.apiinvoke.prepay;

import cc.mirifen.apiinvoke.config.FeignConfig;
import cc.mirifen.apiinvoke.fallback.prepay.PrepayCardPlanApiInvokeFallback;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Targets the same mirifen-mall service as PrepayCardPlanInvoke but uses its own fallback, which
 * returns an error result instead of throwing.
 */
@FeignClient(value = "mirifen-mall", fallbackFactory = PrepayCardPlanApiInvokeFallback.class, configuration = FeignConfig.class)
public interface PrepayCardPlanApiInvoke {

    /**
     * 根据计划任务id获得订单计划记录详情
     * @param planId 计划任务id
     */
   @RequestMapping(value = "/prepayapi/getOrderPlanDetail", method = RequestMethod.GET)
    public BaseJsonVo getOrderPlanDetail(@RequestParam("planId") Integer planId);

}
