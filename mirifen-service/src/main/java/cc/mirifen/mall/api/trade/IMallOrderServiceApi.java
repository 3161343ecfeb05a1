/*
 * Exposes one POST-only order lookup that reads the main order number from request parameter
 * orderMainNo and returns a generic JSON wrapper.
 */
package cc.mirifen.mall.api.trade;

import cc.mirifen.framework.common.vo.BaseJsonVo;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

@RequestMapping("mallOrderServiceApi")
public interface IMallOrderServiceApi {

    /**
     * Requests are routed by the mapped path string, not by the Java method name.
     */
    @RequestMapping(value = "getOrderInfoByOrderMainNo", method = RequestMethod.POST)
    BaseJsonVo getOrderInfoByOrderMianNo(@RequestParam("orderMainNo") String orderMainNo);
}
