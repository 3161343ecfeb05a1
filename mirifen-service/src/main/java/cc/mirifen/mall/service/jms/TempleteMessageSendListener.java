/*
 * Passes the template-message parameters from the message body straight to sendNotice. The message
 * counts as consumed whatever that call returns, and only an exception reports a failure.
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
 * 模版消息的异步接受
 *
 */
@Component("templeteMessageSend")
public class TempleteMessageSendListener implements MessageQueueInterface{
    protected Logger log = LoggerFactory.getLogger(this.getClass());
    @Autowired
    private MessageInterface messageInterface;

    @SuppressWarnings("unchecked")
	@Override
    public boolean receive(Message msg, ConsumeContext context){
        try{
            //消息参数
            Map<String,Object> param= (Map<String,Object>) ObjectConvert.toObject(msg.getBody());
            //模板消息通知
            Boolean succ=messageInterface.sendNotice(param);
            // The logged value is sendNotice's result, which may be true, false or null.
            log.info("消费消息:{}",succ);
            // True is returned even when sendNotice reports false.
            return true;
        }catch (Exception e){
            // Exceptions, including a body that cannot be read as a map, are logged with the
            // message id and return false.
            log.error("消费消息消息出错"+msg.getMsgID(),e);
            return false;
        }

    }
}
