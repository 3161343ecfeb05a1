/*
 * Ordered-message listener whose receive method ignores its message and ordered-consume context
 * and always returns true.
 */
package cc.mirifen.mall.service.jms;

import cc.mirifen.mall.iservice.jms.MessageOrderQueueInterface;

import com.aliyun.openservices.ons.api.Message;
import com.aliyun.openservices.ons.api.order.ConsumeOrderContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * @function 顺序消息测试
 **/
@Component("testOrder")
public class TestOrderListener implements MessageOrderQueueInterface {

	private static final Logger log = LoggerFactory.getLogger(TestOrderListener.class);

	@Override
	public boolean receive(Message message, ConsumeOrderContext context) {
		// Every message counts as handled, whatever its content, since no path returns false.
		return true;
	}
}
