/*
 * Coupon-receiving listener whose receive method reads nothing from the message and always returns
 * true, so every delivery counts as handled.
 */
package cc.mirifen.mall.service.jms;

import cc.mirifen.mall.iservice.jms.MessageQueueInterface;
import cc.mirifen.mall.service.customer.CustomerService;

import com.aliyun.openservices.ons.api.ConsumeContext;
import com.aliyun.openservices.ons.api.Message;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * @function 领取优惠券
 */
@Component("receiveTicket")
public class ReceiveTicketListener implements MessageQueueInterface {

	protected Logger log = LoggerFactory.getLogger(this.getClass());

	@Autowired
	private CustomerService customerService;

	@Override
	public boolean receive(Message message, ConsumeContext context) {
		// No branch exists for failure: an empty, malformed or duplicate message is answered the
		// same way as a valid one.
		return true;
	}
}
