/*
 * Handles menu view events by first pushing customer information through the inherited
 * pushCustomerMessage, then returning whatever MenuMessageContext produces.
 */
package cc.mirifen.mall.service.weixin.reply;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import weixin.popular.bean.message.EventMessage;
import weixin.popular.bean.xmlmessage.XMLMessage;

/**
 * 功能菜单
 */
@Component("viewMessage")
public class ViewMessageHandle extends ManualMessage implements ReplyMessageHandle {

	@Autowired
	private MenuMessageContext menuMessageContext;

	@Override
	public XMLMessage receiveMessage(EventMessage eventMessage, int platformId) {
		//推送客户信息
		super.pushCustomerMessage(eventMessage, platformId);
		// The customer push above always runs before menu routing, whatever reply the context
		// returns.
		return menuMessageContext.receiveMessage(eventMessage, platformId);
	}
}
