/*
 * Queue consumer registered as userInfo that logs one fixed info line per message and returns
 * true, reading neither body nor context.
 */
package cc.mirifen.mall.service.jms;

import cc.mirifen.mall.iservice.jms.MessageQueueInterface;

import com.aliyun.openservices.ons.api.ConsumeContext;
import com.aliyun.openservices.ons.api.Message;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component("userInfo")
public class UserInfoListener implements MessageQueueInterface{

	protected Logger log = LoggerFactory.getLogger(this.getClass());

	@Override
	public boolean receive(Message message, ConsumeContext context) {
		log.info("用户属性....");
		return true;
	}
}
