/*
 * Writes suit data: saveSuit sends a whole object, deleteSuit sends only an id, and both return
 * BaseJsonVo.
 */
package cc.mirifen.apiinvoke.oms;

import cc.mirifen.apiinvoke.config.FeignConfig;
import cc.mirifen.apiinvoke.fallback.oms.OmsOrderFallback;
import cc.mirifen.apiinvoke.oms.SuitVO;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * Suit client on mirifen-bd, sharing that service name with ErpProductInvoke.
 */
@FeignClient(value= "mirifen-bd", fallbackFactory = OmsOrderFallback.class,configuration = FeignConfig.class)
public interface OmsOrderInvoke {

    /**
     * The SuitVO is serialized into the POST body, so its field names are what the /suit/saveSuit
     * handler receives.
     */
    @RequestMapping(value = "/suit/saveSuit",method= RequestMethod.POST)
    @ResponseBody
    BaseJsonVo saveSuit(@RequestBody SuitVO suit);

    /**
     * suitId travels as a String query parameter of the POST rather than in the body.
     */
    @RequestMapping(value = "/suit/deleteSuit",method=RequestMethod.POST)
    BaseJsonVo deleteSuit(@RequestParam(value = "suitId") String suitId);
}
