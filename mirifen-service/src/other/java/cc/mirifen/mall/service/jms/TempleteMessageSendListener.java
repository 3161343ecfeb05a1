/*
 * Consumes "templeteMessageSend" messages. It passes the deserialized map body unchanged to
 * MallMessageConfigInterface.sendNotice, logs the Boolean result and returns it.
 */
package cc.mirifen.mall.service.jms;

import cc.mirifen.framework.common.utils.object.ObjectConvert;
import cc.mirifen.mall.iservice.jms.MessageQueueInterface;
import cc.mirifen.mall.iservice.weixin.MallMessageConfigInterface;

import com.aliyun.openservices.ons.api.ConsumeContext;
import com.aliyun.openservices.ons.api.Message;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("templeteMessageSend")
public class TempleteMessageSendListener implements MessageQueueInterface {
    protected Logger log = LoggerFactory.getLogger(this.getClass());

    @Autowired
    private MallMessageConfigInterface messageConfigInterface;

    @Override
    public boolean receive(Message message, ConsumeContext context) {
        try {
            Map<String, Object> param = (Map) ObjectConvert.toObject(message.getBody());
            // If sendNotice returns a null Boolean, it is logged as "null" and then fails unboxing
            // on return; the catch turns that into false.
            Boolean succ = messageConfigInterface.sendNotice(param);
            log.info("消费消息:" + succ);
            return succ;
        } catch (Exception e) {
            log.error("消费消息消息出错" + message.getMsgID(), e);
        }
        // Exceptions are logged with the message ID and stack trace and reported as false.
        return false;
    }
}
