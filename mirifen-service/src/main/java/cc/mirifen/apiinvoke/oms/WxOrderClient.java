/*
 * Declares four POST endpoints under /wx/order. Each one sends a WxOrderEntityVO as the JSON
 * request body and reads the reply as a BaseJsonVo.
 */
package cc.mirifen.apiinvoke.oms;

import cc.mirifen.apiinvoke.fallback.oms.WxOrderClientFallback;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.omsv2.entity.order.third.weixin.WxOrderEntityVO;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * Calls the mirifen-oms-v2 service; when a call fails, WxOrderClientFallback throws instead of
 * returning a result.
 */
@FeignClient( value = "mirifen-oms-v2" ,fallbackFactory = WxOrderClientFallback.class)
public interface WxOrderClient {

    /**
     * The Java method name differs from the path it maps to. The remote service must expose the
     * path; the method name is not sent.
     */
    @RequestMapping(value = "/wx/order/updateStatusByOrderMainNo",method = RequestMethod.POST)
    BaseJsonVo<WxOrderEntityVO> upstatusByOrderMainNo(@RequestBody WxOrderEntityVO entityVO);

    @RequestMapping(value = "/wx/order/updateMainOrderByOrderMainNo",method = RequestMethod.POST)
    BaseJsonVo<WxOrderEntityVO> updateMainOrderByOrderMainNo(@RequestBody WxOrderEntityVO entityVO);

    @RequestMapping(value = "/wx/order/updateSunOrderByOid",method = RequestMethod.POST)
    BaseJsonVo<WxOrderEntityVO> updateSunOrderByOid(@RequestBody WxOrderEntityVO entityVO);

    /**
     * Returns a raw BaseJsonVo, so the payload type of the reply is not checked at compile time,
     * unlike the three update calls.
     */
    @RequestMapping(value = "/wx/order/addOrder",method = RequestMethod.POST)
    BaseJsonVo addOrder(@RequestBody WxOrderEntityVO entityVO);
}
