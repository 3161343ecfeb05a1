/*
 * Handles a menu click event by finding the menu handler registered for the event key and
 * returning that handler's reply. It returns null when no handler matches the key.
 */
package cc.mirifen.mall.service.weixin.reply;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import weixin.popular.bean.message.EventMessage;
import weixin.popular.bean.xmlmessage.XMLMessage;

@Component("clickMessageHandle")
public class ClickMessageHandle extends ManualMessage implements ReplyMessageHandle {

	@Autowired
	private MenuMessageContext menuMessageContext;
	
	@Override
	public XMLMessage receiveMessage(EventMessage eventMessage, int platformId) {
		// The context lower-cases the key before lookup, so key case does not affect which handler
		// is found.
		MenuMessageHandle menuMessageHandle = menuMessageContext.getMessageHanle(eventMessage.getEventKey());
		if(menuMessageHandle != null){
			return menuMessageHandle.receiveMessage(eventMessage, platformId);
		}
		return null;
	}
}
