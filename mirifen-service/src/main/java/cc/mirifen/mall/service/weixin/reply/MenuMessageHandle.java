/*
 * Contract for menu event handlers; one form also receives customer details, the other only the
 * event and platform id.
 */
package cc.mirifen.mall.service.weixin.reply;

import cc.mirifen.mall.entity.customer.CustomerDetailVo;

import weixin.popular.bean.message.EventMessage;
import weixin.popular.bean.xmlmessage.XMLMessage;

public interface MenuMessageHandle {

    XMLMessage receiveMessage(EventMessage eventMessage,int platformId,CustomerDetailVo customerDetailVo);

    XMLMessage receiveMessage(EventMessage eventMessage,int platformId);


}
