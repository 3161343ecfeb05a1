/*
 * Declares a Feign client that updates a user on mirifen-baseservice.
 */
package cc.mirifen.apiinvoke.baseservice;

import cc.mirifen.apiinvoke.config.FeignConfig;
import cc.mirifen.apiinvoke.fallback.baseservice.UserFallback;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * The URL comes from the feign.bind.url.baseservice property, so calls go to that address rather
 * than one found by service name.
 */
@FeignClient(name = "mirifen-baseservice", url = "${feign.bind.url.baseservice}", fallbackFactory = UserFallback.class,
        configuration = FeignConfig.class)
public interface UserInvoke {

    /**
     * userJson travels URL-encoded as a query parameter, even though the request is a POST.
     */
    @RequestMapping(value = "/user/updateUser", method = RequestMethod.POST)
    BaseJsonVo updateUser(@RequestParam(value = "userJson") String userJson);

}
