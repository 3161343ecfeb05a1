/*
 * Declares one Feign call into mirifen-mall, resolved by service name, with ExpressFallback
 * handling failures.
 */
package cc.mirifen.apiinvoke.mall;

import cc.mirifen.apiinvoke.config.FeignConfig;
import cc.mirifen.apiinvoke.fallback.mall.ExpressFallback;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@FeignClient(value = "mirifen-mall",url = "",fallbackFactory = ExpressFallback.class,configuration = FeignConfig.class)
public interface ExpressInvoke {

    /**
     * No HTTP method is given, so the request goes out as a GET, with both values in the query
     * string.
     */
    @RequestMapping("/express/expressTrace")
    BaseJsonVo expressTrace(@RequestParam("number") String number, @RequestParam("phone")String phone);
}
