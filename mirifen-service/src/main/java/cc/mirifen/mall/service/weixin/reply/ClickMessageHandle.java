/*
 * Answers a menu click event by handing it and the platform id to the injected MenuMessageContext
 * and returning its reply unchanged.
 */
package cc.mirifen.mall.service.weixin.reply;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import weixin.popular.bean.message.EventMessage;
import weixin.popular.bean.xmlmessage.XMLMessage;

@Component("clickMessage")
public class ClickMessageHandle extends ManualMessage implements ReplyMessageHandle {
    @Autowired
    private MenuMessageContext menuMessageContext;

    @Override
    public XMLMessage receiveMessage(EventMessage eventMessage, int platformId) {
        // No local handling, so a null reply passes straight through.
        return menuMessageContext.receiveMessage(eventMessage, platformId);
    }
}
