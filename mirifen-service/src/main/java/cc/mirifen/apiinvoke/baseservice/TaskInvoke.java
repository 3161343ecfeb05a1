/*
 * Declares a Feign client for the task endpoints of the base service. It can record the outcome of
 * a task push, register a real-time task for an account on a platform, and ask for a direct push
 * of a task to one customer by open id and mobile. Every call returns a BaseJsonVo, and
 * TaskFallback handles failed calls.
 */
package cc.mirifen.apiinvoke.baseservice;

import cc.mirifen.apiinvoke.config.FeignConfig;
import cc.mirifen.apiinvoke.fallback.baseservice.TaskFallback;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Uses the same service name and URL property as the SMS and user clients, so all three reach the
 * same host.
 */
@FeignClient(name = "mirifen-baseservice",url = "${feign.bind.url.baseservice}",fallbackFactory=TaskFallback.class, configuration= FeignConfig.class)
public interface TaskInvoke {

    /**
     * The push result is reported as a numeric succ flag plus an error code and message, all sent
     * as query parameters.
     */
    @RequestMapping(value="/taskMessage/saveTaskPushLogResult",method = RequestMethod.POST)
    BaseJsonVo<String> saveTaskPushLogResult(@RequestParam("taskLogId") Integer taskLogId,
                                             @RequestParam("pushText") String pushText,
                                             @RequestParam("succ") Integer succ,
                                             @RequestParam("errCode") String errCode,
                                             @RequestParam("errMsg") String errMsg);

    @RequestMapping(value="/realTask/saveRealTimeTask",method = RequestMethod.POST)
    BaseJsonVo<String> saveRealTimeTask(@RequestParam("taskId") Integer taskId,
                                        @RequestParam("account") String account,
                                        @RequestParam("platformId") Integer platformId);

    /**
     * No method is set, so Spring's Feign contract sends this request as GET. The reply is a raw
     * BaseJsonVo with no typed payload.
     */
    @RequestMapping(value="/taskMessage/pushDirect")
    BaseJsonVo pushDirect(@RequestParam("taskId") Integer taskId,
                          @RequestParam("customerId") String customerId,
                          @RequestParam("openId") String openId,
                          @RequestParam("mobile") String mobile,
                          @RequestParam("delaySecond") Integer delaySecond,
                          @RequestParam("platformId") Integer platformId);
}
