/*
 * Gives Feign a fallback for TaskInvoke calls to the base service; each method of the object built
 * in create throws a RuntimeException with the same fixed message, so a failed task call never
 * looks like a success.
 */
package cc.mirifen.apiinvoke.fallback.baseservice;

import cc.mirifen.apiinvoke.baseservice.TaskInvoke;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import feign.hystrix.FallbackFactory;

import org.springframework.stereotype.Component;
import org.springframework.web.bind.annotation.RequestParam;

@Component
public class TaskFallback implements FallbackFactory<TaskInvoke> {

    @Override
    public TaskInvoke create(Throwable throwable) {
        // The cause passed to create is not used, so the thrown exception carries only the fixed
        // message and not the original failure.
        return new TaskInvoke() {
            @Override
            public BaseJsonVo<String> saveRealTimeTask(@RequestParam("taskId") Integer taskId, @RequestParam("account") String account, @RequestParam("platformId") Integer platformId) {
                throw  new RuntimeException("基础服务调不通了");
            }

            @Override
            public BaseJsonVo pushDirect(Integer taskId, String customerId, String openId, String mobile, Integer delaySecond, Integer platformId) {
                throw  new RuntimeException("基础服务调不通了");
            }

            @Override
            public BaseJsonVo<String> saveTaskPushLogResult(Integer taskLogId, String pushText, Integer succ, String errCode, String errMsg) {
                throw  new RuntimeException("基础服务调不通了");
            }


        };
    }

}
