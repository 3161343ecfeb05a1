/*
 * Service entry point for WeChat messages. It logs each message with its platform id and hands
 * routing to WeiXinMessageContext, returning that XML reply or null.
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

    /**
     * 接收消息
     *
     * @param eventMessage
     */
    @Override
    public XMLMessage receiveMessage(EventMessage eventMessage,int platformId) {
        // The whole message is logged through its toString, before any routing happens.
        logger.info("接受消息:{},平台:{}", eventMessage.toString(), platformId);
        return weiXinMessageContext.receiveMessage(eventMessage, platformId);
    }
}
