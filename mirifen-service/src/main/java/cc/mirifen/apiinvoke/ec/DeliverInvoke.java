/*
 * Declares a Feign client for the mirifen-ec service with two POST calls: one sends a list of
 * order occupy detail records as the JSON body to be saved, the other posts a form and gets back
 * delivery data.
 */
package cc.mirifen.apiinvoke.ec;

import cc.mirifen.apiinvoke.config.DeliverServiceFeignConfig;
import cc.mirifen.apiinvoke.fallback.ec.DeliverInvokeFallback;
import cc.mirifen.ec.entity.OrderOccupyDetailEntity;
import cc.mirifen.ec.entity.bo.MyWXBBaseFormJson;
import cc.mirifen.ec.entity.bo.WXBaseForm;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import java.util.List;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * Timeouts and the no-retry policy come from DeliverServiceFeignConfig; when a call fails,
 * DeliverInvokeFallback creates the replacement implementation.
 */
@FeignClient(value = "mirifen-ec", configuration = DeliverServiceFeignConfig.class, fallbackFactory = DeliverInvokeFallback.class)
public interface DeliverInvoke {
    @RequestMapping(value = "/orderOccupyDetail/saveOrder", method = RequestMethod.POST)
    public BaseJsonVo saveOrder(@RequestBody List<OrderOccupyDetailEntity> pos);

    @RequestMapping(value = "/orderDeliver/getDeliver", method = RequestMethod.POST)
    MyWXBBaseFormJson getDeliver(@RequestBody WXBaseForm form);
}
