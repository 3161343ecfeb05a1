/*
 * Reads material data: loadList returns the BaseJsonVo envelope, while the two GETs decode the
 * response directly into typed lists.
 */
package cc.mirifen.apiinvoke.oms;

import cc.mirifen.apiinvoke.config.FeignConfig;
import cc.mirifen.apiinvoke.fallback.oms.ErpProductFallback;
import cc.mirifen.bd.entity.bo.MaterialEntityBO;
import cc.mirifen.bd.entity.vo.MaterialClassVO;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import java.util.List;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Client for mirifen-bd. No url is set, so it is found by service name.
 */
@FeignClient(value= "mirifen-bd", fallbackFactory = ErpProductFallback.class,configuration = FeignConfig.class)
public interface ErpProductInvoke {

    /**
     * This is a POST with no arguments, so the request carries no query parameters or body.
     */
    @RequestMapping(value = "/material/loadList",method= RequestMethod.POST)
    BaseJsonVo loadList();
    /**
     * classId and status are both sent as String query parameters. The response must be a JSON
     * array so it can decode into List<MaterialEntityBO>.
     */
    @RequestMapping(value = "/material/getMaterials",method=RequestMethod.GET)
    List<MaterialEntityBO> getMaterials(@RequestParam(value = "classId") String classId, @RequestParam(value = "status") String status);
    /**
     * Sends a single code query parameter and decodes the response as a list of MaterialClassVO.
     */
    @RequestMapping(value = "/materialClass/loadItemsByParantCode",method=RequestMethod.GET)
    List<MaterialClassVO> loadItemsByParantCode(@RequestParam(value = "code") String code);
}
