/*
 * Entry point for incoming WeChat messages. It logs each message, dispatches events by their event
 * name through WeiXinMessageContext, sends text messages to the keyworld handler and returns null
 * for any other type.
 */
package cc.mirifen.mall.service.weixin.reply;

import cc.mirifen.mall.iservice.weixin.WeiXinMessageInterface;
import cc.mirifen.mall.service.weixin.WeiXinMessage;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import weixin.popular.bean.message.EventMessage;
import weixin.popular.bean.xmlmessage.XMLMessage;

@Service
public class WeiXinMessageService extends WeiXinMessage implements WeiXinMessageInterface {
    @Autowired
    private WeiXinMessageContext weiXinMessageContext;

    @Override
    public XMLMessage receiveMessage(EventMessage eventMessage, int src) {
        logger.info("接受消息:{},平台:{}" ,eventMessage.toString(),src);
        if(eventMessage.getMsgType().equals("event")){
            //用户事件
            ReplyMessageHandle replyMessageHandle = weiXinMessageContext.getMessageHanle(eventMessage.getEvent());
            // An event with no registered handler falls through, and because its type is event
            // rather than text, the method returns null.
            if(replyMessageHandle != null){
                return replyMessageHandle.receiveMessage(eventMessage,src);
            }
        }

        if(eventMessage.getMsgType().equals("text")){
            //接收到文本
            return weiXinMessageContext.getMessageHanle("keyworld").receiveMessage(eventMessage,src);
        }
        return null;
    }
}
