/*
 * Receives template-send-finished events and ignores them, returning null so no reply is sent.
 */
package cc.mirifen.mall.service.weixin.reply;

import org.springframework.stereotype.Component;

import weixin.popular.bean.message.EventMessage;
import weixin.popular.bean.xmlmessage.XMLMessage;

/**
 * 模板消息发送结束
 */
@Component("templatesendjobfinishMessage")
public class TempleteJobHandle extends ManualMessage implements ReplyMessageHandle {

	/**
	 * 不作记录
	 * @return null
	 */
	@Override
	public XMLMessage receiveMessage(EventMessage eventMessage, int platformId) {
		return null;
	}
}
