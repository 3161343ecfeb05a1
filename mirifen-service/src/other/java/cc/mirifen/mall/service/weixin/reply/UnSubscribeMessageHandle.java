/*
 * Handles a WeChat unsubscribe event by passing the platform id and the sender's open id to the
 * customer service. It is registered under the bean name unSubscribeMessageService, which
 * WeiXinMessageContext maps to the unsubscribe key.
 */
package cc.mirifen.mall.service.weixin.reply;

import cc.mirifen.mall.entity.customer.SubscribeVo;
import cc.mirifen.mall.iservice.customer.CustomerInterface;
import cc.mirifen.mall.service.weixin.WeiXinMessage;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import weixin.popular.bean.message.EventMessage;
import weixin.popular.bean.xmlmessage.XMLMessage;

@Component("unSubscribeMessageService")
public class UnSubscribeMessageHandle extends WeiXinMessage implements ReplyMessageHandle {
    @Autowired
    private CustomerInterface customerInterface;

    @Override
    public XMLMessage receiveMessage(EventMessage eventMessage,int src) {
        SubscribeVo vo=new SubscribeVo();
        vo.setPlatformId(src);
        vo.setOpenId(eventMessage.getFromUserName());
        customerInterface.unSubscribe(vo);
        // It always returns null, so the caller never gets a reply message for an unsubscribe.
        return null;
    }
}
