/*
 * Consumes unsubscribe messages by deserializing each body into a SubscribeVo and passing it to
 * the customer service's unSubscribe. The success flag of that result becomes the consume result
 * returned to the queue.
 */
package cc.mirifen.mall.service.jms;

import cc.mirifen.framework.common.utils.object.ObjectConvert;
import cc.mirifen.mall.entity.customer.SubscribeVo;
import cc.mirifen.mall.iservice.jms.MessageQueueInterface;
import cc.mirifen.mall.service.customer.CustomerService;

import com.aliyun.openservices.ons.api.ConsumeContext;
import com.aliyun.openservices.ons.api.Message;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("unSubscribe")
public class UnSubscribeListener implements MessageQueueInterface{

	protected Logger log = LoggerFactory.getLogger(this.getClass());
	
	@Autowired
	private CustomerService customerService;
	
	@Override
	public boolean receive(Message message, ConsumeContext context) {
		// Any exception is caught, logged with the message id and turned into false rather than
		// thrown. That includes a body that does not deserialize to a SubscribeVo, which fails the
		// cast with a ClassCastException.
		try {
			SubscribeVo subscribeVo = (SubscribeVo) ObjectConvert.toObject(message.getBody());
			return customerService.unSubscribe(subscribeVo).isSuccess();
		} catch (Exception e) {
			log.error("关注消息处理失败"+message.getMsgID(),e);
			return false;
		}
	}
}
