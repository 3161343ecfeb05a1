/*
 * Declares cms endpoints that list an app's distributors by type, or fetch one distributor by user
 * id or by distributor id. Each call returns an untyped BaseJsonVo.
 */
package cc.mirifen.cms.api;

import cc.mirifen.framework.common.vo.BaseJsonVo;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 分销员接口
 */
@RequestMapping("/distributorApi")
public interface DistributorApi {

    @RequestMapping("/getDistributorList")
    BaseJsonVo getDistributorList(@RequestParam("appId") Integer appId, @RequestParam("distributorType") Integer distributorType);

    /**
     * userId is a String here, while appId and distributorId are Integers.
     */
    @RequestMapping("/getDistributorByUserId")
    BaseJsonVo getDistributorByUserId(@RequestParam("appId") Integer appId, @RequestParam("userId") String userId);

    @RequestMapping("/getDistributorById")
    BaseJsonVo getDistributorById(@RequestParam("distributorId") Integer distributorId);
}
