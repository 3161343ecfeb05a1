/*
 * Contract for handlers that turn an incoming event into an XML reply for a platform.
 */
package cc.mirifen.mall.service.weixin.reply;

import weixin.popular.bean.message.EventMessage;
import weixin.popular.bean.xmlmessage.XMLMessage;

public interface ReplyMessageHandle {

    XMLMessage receiveMessage(EventMessage eventMessage, int platformId);

}
