/*
 * Declares one receive callback for ONS messages that come with a plain ConsumeContext rather than
 * an order context, returning a boolean.
 */
package cc.mirifen.mall.iservice.jms;

import com.aliyun.openservices.ons.api.ConsumeContext;
import com.aliyun.openservices.ons.api.Message;

public interface MessageQueueInterface {

	/**
	 * 消息路由
	 * @param message
	 * @param context
	 */
	boolean receive(Message message, ConsumeContext context);
}
