package cc.mirifen.mall.iservice.weixin;

import weixin.popular.bean.message.EventMessage;
import weixin.popular.bean.xmlmessage.XMLMessage;

/**
 * 
 * @Description: 接收事件消息
 */
public interface WeiXinMessageInterface {

    /**
     * 接收事件
     *
     * @param event
     * @return
     */
    XMLMessage receiveMessage(EventMessage event, int platformId);
}
