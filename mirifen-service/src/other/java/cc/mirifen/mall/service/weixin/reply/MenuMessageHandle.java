/*
 * Contract for menu click handlers: given the event and platform id, return an XML reply or null.
 */
package cc.mirifen.mall.service.weixin.reply;

import weixin.popular.bean.message.EventMessage;
import weixin.popular.bean.xmlmessage.XMLMessage;

/**
 * 微信菜单处理方式接口
 */
public interface MenuMessageHandle {
	
	public XMLMessage receiveMessage(EventMessage eventMessage, int platformId);
	
}
