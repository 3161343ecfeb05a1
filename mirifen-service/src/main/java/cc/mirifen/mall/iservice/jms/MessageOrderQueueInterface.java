/*
 * Declares one receive callback taking an ONS Message with its ConsumeOrderContext for ordered
 * consumption, returning a boolean.
 */
package cc.mirifen.mall.iservice.jms;

import com.aliyun.openservices.ons.api.Message;
import com.aliyun.openservices.ons.api.order.ConsumeOrderContext;

public interface MessageOrderQueueInterface {

	/**
	 * 路由
	 * @param message
	 */
	boolean receive(Message message, ConsumeOrderContext context);
}
