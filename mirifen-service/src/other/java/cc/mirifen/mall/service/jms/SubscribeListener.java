/*
 * Consumes "subscribe" messages whose body deserializes to a SubscribeVo. It passes that object to
 * CustomerService.subscribe and returns the result's isSuccess flag.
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

@Component("subscribe")
public class SubscribeListener implements MessageQueueInterface {
    protected Logger log = LoggerFactory.getLogger(this.getClass());
    @Autowired
    private CustomerService customerService;

    @Override
    public boolean receive(Message message, ConsumeContext context) {
        try {
            // A body of any other type fails the cast with ClassCastException.
            SubscribeVo subscribeVo = (SubscribeVo) ObjectConvert.toObject(message.getBody());
            return customerService.subscribe(subscribeVo).isSuccess();
        } catch (Exception e) {
            log.error("关注消息处理失败" + message.getMsgID(), e);
        }
        // Reached only when deserialization, the cast or subscribe throws; the exception is logged
        // with the message ID, and false is returned.
        return false;
    }
}
