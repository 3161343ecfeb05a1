/*
 * Provides the fallback TaskMessageInvoke that Feign's Hystrix support uses when a call for
 * message tasks, target groups or push logs fails. The anonymous implementation built by create
 * gives every method the same body: throw a RuntimeException naming baseservice. Nothing is
 * queued, deleted or recorded locally, so a caller that depends on one of these steps sees an
 * exception instead of a partial result.
 */
package cc.mirifen.apiinvoke.fallback.message;

import cc.mirifen.apiinvoke.message.TaskMessageInvoke;
import cc.mirifen.baseservice.model.sms.GroupDetailEntity;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import feign.hystrix.FallbackFactory;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Component;

@Component
public class TaskMessageFallback implements FallbackFactory<TaskMessageInvoke> {
    /**
     * A new anonymous instance is returned for each failure. It declares no fields, so instances
     * share no state and the order of calls on them does not matter.
     */
    @Override
    public TaskMessageInvoke create(Throwable throwable) {
        return new TaskMessageInvoke() {

            @Override
            public BaseJsonVo deleteMessageLimit(Integer limitId) {
                throw new RuntimeException("baseservice服务调不通了");
            }

            // saveUserList receives the whole list of GroupDetailEntity rows. When the call fails,
            // the list is neither stored nor retried here, so the caller still holds the only copy
            // to resend.
            @Override
            public BaseJsonVo saveUserList(List<GroupDetailEntity> list) {
                throw new RuntimeException("baseservice服务调不通了");
            }


            // The methods that pull users or messages into MQ or Redis, here and below, also
            // throw. A task whose users were not pulled therefore surfaces as an exception to
            // whatever invoked it.
            @Override
            public BaseJsonVo pullUserToMqByTaskId(Integer taskId) {
                throw new RuntimeException("baseservice服务调不通了");
            }


            @Override
            public BaseJsonVo updateAllGroupNum() {
                throw new RuntimeException("baseservice服务调不通了");
            }

            @Override
            public BaseJsonVo cancelTask(Integer taskId) {
                throw new RuntimeException("baseservice服务调不通了");
            }

            @Override
            public BaseJsonVo updateGroupNum(int groupId) {
                throw new RuntimeException("baseservice服务调不通了");
            }

            @Override
            public BaseJsonVo deleteTask(int taskId) {
                throw new RuntimeException("baseservice服务调不通了");
            }

            @Override
            public BaseJsonVo deleteGroup(int groupId) {
                throw new RuntimeException("baseservice服务调不通了");
            }

            @Override
            public BaseJsonVo deleteUser(int groupId) {
                throw new RuntimeException("baseservice服务调不通了");
            }

            // Methods that declare a parameterised BaseJsonVo, such as this one and
            // saveTaskPushLogResult, never return. Throwing satisfies any declared return type, so
            // no typed empty value has to be built.
            @Override
            public BaseJsonVo<Map<String, Object>> getTaskParaList() {
                throw new RuntimeException("baseservice服务调不通了");
            }

            @Override
            public BaseJsonVo preview(Integer taskId, String account) {
                throw new RuntimeException("baseservice服务调不通了");
            }

            @Override
            public BaseJsonVo auditTask(Integer taskId) {
                throw new RuntimeException("baseservice服务调不通了");
            }

            @Override
            public BaseJsonVo pullUserToRedisByTaskId(Integer taskId) {
                throw new RuntimeException("baseservice服务调不通了");
            }

            @Override
            public BaseJsonVo pullMessageToMq() {
                throw new RuntimeException("baseservice服务调不通了");
            }

            @Override
            public BaseJsonVo pullUserToRedis() {
                throw new RuntimeException("baseservice服务调不通了");
            }

            // pushDirect carries delivery details such as delaySecond and platformId. These are
            // dropped along with the other arguments, so no delayed or direct push is arranged
            // when the call fails.
            @Override
            public BaseJsonVo pushDirect(Integer taskId, String customerId, String openId, String mobile, Integer delaySecond, Integer platformId) {
                throw new RuntimeException("baseservice服务调不通了");
            }

            @Override
            public BaseJsonVo pushTask(Integer taskId) {
                throw new RuntimeException("baseservice服务调不通了");
            }

            @Override
            public BaseJsonVo prepare45push() {
                throw new RuntimeException("baseservice服务调不通了");
            }

            @Override
            public BaseJsonVo trigger() {
                throw new RuntimeException("baseservice服务调不通了");
            }

            // saveTaskPushLogResult records the outcome of a push through succ, errCode and
            // errMsg; on failure the fallback writes that outcome nowhere.
            @Override
            public BaseJsonVo<String> saveTaskPushLogResult(Integer taskLogId, String pushText, Integer succ, String errCode, String errMsg) {
                throw new RuntimeException("baseservice服务调不通了");
            }
        };
    }
}
