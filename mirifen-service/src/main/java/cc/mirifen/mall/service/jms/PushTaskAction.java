/*
 * Consumes a task notification message: its body is converted to a map and passed as-is to the
 * notice service's sendNotice, whose Boolean result is only logged.
 */
package cc.mirifen.mall.service.jms;

import cc.mirifen.mall.iservice.jms.MessageQueueInterface;
import cc.mirifen.framework.common.utils.object.ObjectConvert;
import cc.mirifen.mall.iservice.weixin.MessageInterface;

import com.aliyun.openservices.ons.api.ConsumeContext;
import com.aliyun.openservices.ons.api.Message;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * @function 推送任务消息
 */
@Component("pushTaskAction")
public class PushTaskAction implements MessageQueueInterface {

    protected Logger log = LoggerFactory.getLogger(this.getClass());

    @Autowired
    private MessageInterface messageInterface;

    @Override
    public boolean receive(Message message, ConsumeContext context) {
        try {
            Map<String, Object> param = (Map<String, Object>) ObjectConvert.toObject(message.getBody());
            // The result of sendNotice is logged but does not decide the return value; only an
            // exception, including a failed map cast, makes this method return false, with the
            // message ID in the error log.
            Boolean succ = messageInterface.sendNotice(param);
            log.info("\u6d88\u8d39\u6d88\u606f:{}" ,succ);
        } catch (Exception e) {
            log.error("\u6d88\u8d39\u6d88\u606f\u6d88\u606f\u51fa\u9519" + message.getMsgID() ,e);
            return false;
        }
        return true;
    }
}
