/*
 * Top-level router for incoming WeChat messages, which picks a ReplyMessageHandle bean by name. An
 * event goes to the bean named after its event type in lowercase plus "Message", so "LOCATION"
 * selects "locationMessage". Text messages go to "keywordMessage". Any other type, or an event
 * with no matching bean, returns null.
 */
package cc.mirifen.mall.service.weixin.reply;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import weixin.popular.bean.message.EventMessage;
import weixin.popular.bean.xmlmessage.XMLMessage;

@Component
public class WeiXinMessageContext {
    private Map<String, ReplyMessageHandle> messageHandle = new ConcurrentHashMap<>();

    @Autowired
    public WeiXinMessageContext(Map<String, ReplyMessageHandle> messageHandle) {
        this.messageHandle.clear();
        messageHandle.forEach((k, v) -> this.messageHandle.put(k, v));
    }

    /**
     * 接收消息
     *
     * @param eventMessage
     */
    public XMLMessage receiveMessage(EventMessage eventMessage,int platformId) {
        if (eventMessage.getMsgType().equals("event")) {
            ReplyMessageHandle replyMessageHandle = messageHandle.get(eventMessage.getEvent().toLowerCase()+"Message");
            if (replyMessageHandle != null)
                return replyMessageHandle.receiveMessage(eventMessage,platformId);
        }
        if (eventMessage.getMsgType().equals("text")) {
            // Every text message goes through the "keywordMessage" bean.
            return messageHandle.get("keywordMessage").receiveMessage(eventMessage,platformId);
        }
        return null;
    }
}
