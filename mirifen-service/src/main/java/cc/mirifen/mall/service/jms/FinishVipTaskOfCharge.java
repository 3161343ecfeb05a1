/*
 * Consumes a queue message for the member top-up task: the message body is converted into a map
 * holding userId and taskId, and these are passed to the VIP service's finishTask. The result is
 * logged as success or failure, and receive returns true whether the task call succeeds, fails or
 * throws an exception.
 */
package cc.mirifen.mall.service.jms;

import cc.mirifen.mall.iservice.jms.MessageQueueInterface;
import cc.mirifen.framework.common.utils.object.ObjectConvert;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.iservice.vip.MallVipInterface;

import com.aliyun.openservices.ons.api.ConsumeContext;
import com.aliyun.openservices.ons.api.Message;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 完成会员储值任务
 */
@Component("finishVipTask")
public class FinishVipTaskOfCharge implements MessageQueueInterface {
    protected Logger log = LoggerFactory.getLogger(this.getClass());

    @Autowired
    private MallVipInterface vipService;

    @SuppressWarnings("unchecked")
    @Override
    public boolean receive(Message message, ConsumeContext consumeContext) {
        try {
            Map<String,Object> param = (Map<String,Object>) ObjectConvert.toObject(message.getBody());

            // A missing userId or taskId key makes get return null, so toString throws a
            // NullPointerException, which the catch below logs.
            String userId = param.get("userId").toString();
            String taskId = param.get("taskId").toString();
            // An empty taskId is replaced with a fixed default task id before the call.
            BaseJsonVo vo = vipService.finishTask(userId, StringUtils.isEmpty(taskId)?"3164445247234775788":taskId);
            if (vo.isSuccess()) {
                log.info("finishVipTask会员任务[储值]完成：" + userId+"|"+taskId);
            } else {
                log.error("finishVipTask会员任务[储值]完成失败：" + userId+"|"+taskId+"|"+vo.getError_msg());
            }
        } catch (Exception e) {

            log.error("消费消息finishVipTask异常，" + e.getMessage());
        }
        // Reached after success, a failed result or a caught exception alike.
        return true;
    }
}
