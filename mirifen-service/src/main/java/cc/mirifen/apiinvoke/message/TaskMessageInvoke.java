package cc.mirifen.apiinvoke.message;

import cc.mirifen.apiinvoke.config.FeignConfig;
import cc.mirifen.apiinvoke.fallback.message.TaskMessageFallback;
import cc.mirifen.baseservice.model.sms.GroupDetailEntity;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import java.util.List;
import java.util.Map;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Task, group and push client on mirifen-baseservice. Paths under /taskMessage, /userGroup and
 * /task all go to the same service. Java parameter names need not match the wire names:
 * deleteMessageLimit sends id as limitId. preview, auditTask and cancelTask are GET mappings, and
 * the rest are POST or unspecified. When fallbacks are enabled, TaskMessageFallback answers failed
 * calls.
 */
@FeignClient(value = "mirifen-baseservice",url = "",fallbackFactory = TaskMessageFallback.class,configuration = FeignConfig.class)
public interface TaskMessageInvoke {

    /**
     * 删除 任务 用户表
     * @param id
     * @return
     */
    @RequestMapping(value = "/taskMessage/deleteMessageLimit",method=RequestMethod.POST)
    BaseJsonVo deleteMessageLimit(@RequestParam(value = "limitId") Integer id);

    /**
     * 更新 用户人数
     * @return
     */
    @RequestMapping(value = "/userGroup/updateAllGroupNum",method=RequestMethod.POST)
    BaseJsonVo updateAllGroupNum();
    /**
     * Recounts the users of a single group, the one-group form of updateAllGroupNum. groupId is a
     * primitive int, so it is always sent and cannot be null.
     */
    @RequestMapping(value = "/userGroup/updateGroupNum",method=RequestMethod.POST)
    BaseJsonVo updateGroupNum(@RequestParam(value="groupId") int groupId);

    /**
     * 删除任务表
     * @param taskId
     * @return
     */
    @RequestMapping(value = "/taskMessage/deleteTask",method=RequestMethod.POST)
    BaseJsonVo deleteTask(@RequestParam(value = "taskId") int taskId);


    /**
     * 删除 组表
     * @param groupId
     * @return
     */
    @RequestMapping(value = "/userGroup/deleteGroup",method=RequestMethod.POST)
    BaseJsonVo deleteGroup(@RequestParam(value = "groupId") int groupId);


    /**
     * 删除 组用户
     * @param groupId
     * @return
     */
    @RequestMapping(value = "/userGroup/deleteUser",method=RequestMethod.POST)
    BaseJsonVo deleteUser(@RequestParam(value = "groupId") int groupId);

    /**
     * 获取任务参数
     * @return
     */
    @RequestMapping(value = "/taskMessage/getTaskParaList",method=RequestMethod.POST)
    BaseJsonVo<Map<String,Object>> getTaskParaList();

    /**
     * 预览
     * @param taskId
     * @param account
     * @return
     */
    @RequestMapping(value = "/taskMessage/preview",method=RequestMethod.GET)
    BaseJsonVo preview(@RequestParam(value = "taskId") Integer taskId,@RequestParam(value = "account") String account);

    /**
     * 审核任务
     * @param taskId
     * @return
     */
    @RequestMapping(value = "/taskMessage/auditTask",method=RequestMethod.GET)
    BaseJsonVo auditTask(@RequestParam(value = "taskId") Integer taskId);

    /**
     * 取消任务
     * @param taskId
     * @return
     */
    @RequestMapping(value = "/taskMessage/cancelTask",method=RequestMethod.GET)
    BaseJsonVo cancelTask(@RequestParam(value = "taskId") Integer taskId);

    /**
     * 启动 拉取数据到消息队列
     */
    @RequestMapping(value = "/taskMessage/pullMessageToMq",method=RequestMethod.POST)
    BaseJsonVo pullMessageToMq();

    /**
     * 启动 pullUserToRedis
     */
    @RequestMapping(value = "/taskMessage/pullUserToRedis",method=RequestMethod.POST)
    BaseJsonVo pullUserToRedis();

    /**
     * 根据taskId 启动 pullUserToRedis
     */
    @RequestMapping(value = "/taskMessage/pullUserToRedisByTaskId",method=RequestMethod.POST)
    BaseJsonVo pullUserToRedisByTaskId(@RequestParam(value = "taskId") Integer taskId);

    /**
     * 根据taskId 启动 pull user to mq
     */
    @RequestMapping(value = "/taskMessage/pullUserToMqByTaskId",method=RequestMethod.POST)
    BaseJsonVo pullUserToMqByTaskId(@RequestParam(value = "taskId") Integer taskId);

    /**
     * 立即推送
     * @param taskId
     * @param customerId
     * @param openId
     * @param mobile
     * @param delaySecond
     * @param platformId
     * @return
     */
    @RequestMapping(value = "/taskMessage/pushDirect")
    BaseJsonVo pushDirect(@RequestParam(value = "taskId") Integer taskId
                    , @RequestParam(value = "customerId") String customerId
                    , @RequestParam(value = "openId") String openId
                    , @RequestParam(value = "mobile") String mobile
                    , @RequestParam(value = "delaySecond") Integer delaySecond
                    ,@RequestParam(value = "platformId") Integer platformId);

    /**
     * 根据条件推送到用户
     * @param taskId
     * @return
     */
    @RequestMapping(value = "/taskMessage/pushTask")
    BaseJsonVo pushTask(@RequestParam(value = "taskId") Integer taskId);

    /**
     * 提前45天推送
     * @return
     */
    @RequestMapping(value = "/taskMessage/prepare45push")
    BaseJsonVo prepare45push();

    /**
     * No method is given, so the Spring Cloud Feign contract sends a GET, as it does for
     * pushDirect, pushTask and prepare45push. This is the only call here under /task.
     */
    @RequestMapping(value = "/task/trigger")
    BaseJsonVo trigger();

    /**
     * 推送发送日志结果
     * @param taskLogId
     * @param pushText
     * @param succ
     * @param secondPushText
     * @param thirdPushText
     * @return
     */
    @RequestMapping(value = "/taskMessage/saveTaskPushLogResult",method=RequestMethod.POST)
    BaseJsonVo<String> saveTaskPushLogResult(@RequestParam(value = "taskLogId") Integer taskLogId
            ,@RequestParam(value = "pushText") String pushText
            ,@RequestParam(value = "succ") Integer  succ
            ,@RequestParam(value = "errCode") String secondPushText
            ,@RequestParam(value = "errMsg") String thirdPushText);

    /**
     * 保存 组用户
     */
    @RequestMapping(value = "/userGroup/saveUserList",method=RequestMethod.POST)
    BaseJsonVo saveUserList(@RequestBody List<GroupDetailEntity> list);
}
