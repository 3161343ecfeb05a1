/*
 * Declares a Feign client that looks up a user on the base service by mobile number and returns
 * the user's fields as a string-keyed map inside a BaseJsonVo.
 */
package cc.mirifen.apiinvoke.baseservice;

import cc.mirifen.apiinvoke.config.FeignConfig;
import cc.mirifen.apiinvoke.fallback.baseservice.UserFallback;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import java.util.Map;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@FeignClient(name = "mirifen-baseservice",url = "${feign.bind.url.baseservice}",fallbackFactory=UserFallback.class, configuration= FeignConfig.class)
public interface UserInvoke {

    /**
     * No method is given, so this request goes out as GET.
     */
    @RequestMapping("/user/getUserInfoByMobile")
    BaseJsonVo<Map<String,Object>> getUserInfoByMobile(@RequestParam("mobile") String mobile);
}
