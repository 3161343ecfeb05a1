/*
 * Consumes batchGetUser messages. The body is deserialized into a list of WeChat users and passed,
 * together with the message key, to the customer service's batch update.
 */
package cc.mirifen.mall.service.jms;

import cc.mirifen.mall.iservice.jms.MessageQueueInterface;
import cc.mirifen.framework.common.utils.object.ObjectConvert;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.iservice.customer.CustomerInterface;

import com.aliyun.openservices.ons.api.ConsumeContext;
import com.aliyun.openservices.ons.api.Message;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import weixin.popular.bean.user.User;

/**
 * 批量处理：获取用户信息
 */
@Component("batchGetUser")
public class batchGetUserListener implements MessageQueueInterface {
    protected Logger log = LoggerFactory.getLogger(this.getClass());
    @Autowired
    private CustomerInterface customerInterface;

    @Override
    public boolean receive(Message message, ConsumeContext consumeContext) {
        log.info("批量获取用户....");
        try {
            List<User> users = (List<User>) ObjectConvert.toObject(message.getBody());
            // users.size() throws if the body decodes to null; that exception is caught below and
            // the method returns false.
            log.info("批量获取用户....1." + users.size() + "," + message.getKey());
            BaseJsonVo jsonVo = customerInterface.batchUPdateUser(message.getKey(), users);
            // A failed update is only logged and the method still returns true, so only a thrown
            // exception makes the message report failure.
            if (!jsonVo.isSuccess())
                log.error(jsonVo.getMessage());
        } catch (Exception e) {
            log.error("消费消息batchGetUserListener异常，" + e.getMessage(), e);
            return false;
        }
        return true;
    }
}
