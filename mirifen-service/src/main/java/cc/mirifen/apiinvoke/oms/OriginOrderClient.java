/*
 * Declares a Feign client for the mirifen-oms-v2 service that fetches, over GET, an origin order
 * and its product lines, both by the same order number. No fallbackFactory is set, so a failed
 * call gets no fallback result.
 */
package cc.mirifen.apiinvoke.oms;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.omsv2.entity.order.origin.vo.OriginOrderProductVO;
import cc.mirifen.omsv2.entity.order.origin.vo.OriginOrderVO;

import java.util.List;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Original (outside) orders held by the mirifen-oms-v2 service, looked up by order number.
 */
@FeignClient(value = "mirifen-oms-v2")
public interface OriginOrderClient {

    /**
     * orderNo is sent as a query parameter under exactly that name.
     */
    @RequestMapping(value = "/origin/order/getOriginOrder", method = RequestMethod.GET)
    BaseJsonVo<OriginOrderVO> getOriginOrder(@RequestParam("orderNo") String orderNo);

    /**
     * Returns the product lines as a list inside BaseJsonVo. Pass it the same orderNo given to
     * getOriginOrder to pair the two results.
     */
    @RequestMapping(value = "/origin/order/getOriginOrderProduct", method = RequestMethod.GET)
    BaseJsonVo<List<OriginOrderProductVO>> getOriginOrderProduct(@RequestParam("orderNo") String orderNo);
}
