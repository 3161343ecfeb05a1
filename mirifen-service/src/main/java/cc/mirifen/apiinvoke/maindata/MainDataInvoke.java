/*
 * Declares a Feign client for the MAIN-DATA service. Because url is empty, the client resolves the
 * service by name, and failures go to MainDataFallback.
 */
package cc.mirifen.apiinvoke.maindata;

import cc.mirifen.apiinvoke.config.FeignConfig;
import cc.mirifen.apiinvoke.fallback.maindata.MainDataFallback;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@FeignClient(value = "MAIN-DATA",url = "",fallbackFactory = MainDataFallback.class,configuration = FeignConfig.class)
public interface MainDataInvoke
{
    /**
     * Sends a POST with no body to /user/table and returns a raw BaseJsonVo whose payload type is
     * left unparameterised.
     */
    @RequestMapping(value = "/user/table",method = RequestMethod.POST)
    BaseJsonVo getSysUsers();
}
