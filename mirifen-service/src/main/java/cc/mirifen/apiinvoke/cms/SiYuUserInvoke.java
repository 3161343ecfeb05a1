/*
 * Declares a Feign client that asks the CMS service to store a phone number that needs adding,
 * together with a task name, the fee and call durations and an AI call status.
 */
package cc.mirifen.apiinvoke.cms;

import cc.mirifen.apiinvoke.config.FeignConfig;
import cc.mirifen.apiinvoke.fallback.cms.SiYuUserFallback;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * The address comes from feign.bind.url.cms, and SiYuUserFallback handles failed calls. Each value
 * is a request parameter, so this POST carries them in the query string rather than in a body.
 */
@FeignClient(name = "mirifen-cms", url = "${feign.bind.url.cms}", fallbackFactory = SiYuUserFallback.class, configuration = FeignConfig.class)
public interface SiYuUserInvoke {

    /**
     * 存储需要添加的手机号
     * @param phone 手机号
     * @return
     */
    @RequestMapping(value = "/qiyeweixin/addNeedAddPhone", method = RequestMethod.POST)
    BaseJsonVo<String> addNeedAddPhone(@RequestParam(value = "phone") String phone, 
                                      @RequestParam(value = "taskName") String taskName, 
                                      @RequestParam(value = "feeDuration") Integer feeDuration, 
                                      @RequestParam(value = "callDuration") Integer callDuration, 
                                      @RequestParam(value = "aiCallStatus") Integer aiCallStatus);

}
