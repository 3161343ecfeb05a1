/*
 * Spring bean named "orderDetail" that handles each message only by writing an info log line; the
 * body is never read and receive always returns true.
 */
package cc.mirifen.mall.service.jms;

import cc.mirifen.mall.iservice.jms.MessageQueueInterface;

import com.aliyun.openservices.ons.api.ConsumeContext;
import com.aliyun.openservices.ons.api.Message;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component("orderDetail")
public class OrderDetailListener implements MessageQueueInterface {
    protected Logger log = LoggerFactory.getLogger(this.getClass());
    @Override
    public boolean receive(Message message, ConsumeContext context) {
        log.info("订单详细....");
        return true;
    }
}
