/*
 * Consumes queue messages registered under the bean name uploadUsers. It takes a short Redis lock,
 * deserializes the message body into a map, and reads the platform id, group id and
 * integer-to-string map from it. The value returned to the consumer is true only when the lock was
 * obtained and the decoding and every cast succeeded. Otherwise it stays false.
 */
package cc.mirifen.mall.service.jms;

import cc.mirifen.common.cache.MallRedisLock;
import cc.mirifen.mall.iservice.jms.MessageQueueInterface;
import cc.mirifen.framework.common.utils.object.ObjectConvert;
import cc.mirifen.mall.iservice.weixin.WeiXinGroupUserInterface;

import com.aliyun.openservices.ons.api.ConsumeContext;
import com.aliyun.openservices.ons.api.Message;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * 用户推送处理
 */
@Component("uploadUsers")
public class UploadGroupCustomerListener implements MessageQueueInterface {
    protected Logger log = LoggerFactory.getLogger(this.getClass());
    @Autowired
    private WeiXinGroupUserInterface groupUserInterface;
    @Autowired
    private MallRedisLock mallRedisLock;
    @Value("${jms.uploadUserIps:172.17.16.4}")
    private String uploadUserIps;

    @Override
    public boolean receive(Message message, ConsumeContext consumeContext) {
        Boolean result = false;

        // The lock key is a fixed string, so every delivery contends for the same lock. The lock
        // expires on its own after 10 seconds, and a message arriving while it is held returns
        // false without its body being read.
        Boolean isLock = mallRedisLock.lock("UploadGroupCustomerListener_receive1", "1", 10, TimeUnit.SECONDS);
        if (isLock) {
            log.info("开始上传用户...");
            try {
                Map<String, Object> messageBody = (Map<String, Object>) ObjectConvert.toObject(message.getBody());
                // The (int) cast unboxes the value, so a missing platformId throws
                // NullPointerException, which is caught below and leaves result false.
                int platformId = (int) messageBody.get("platformId");
                String groupId = (String) messageBody.get("groupId");
                Map<Integer, String> maps = (Map<Integer, String>) messageBody.get("maps");
                result = true;
                log.info("开始上传用户成功..." + result);
            } catch (Exception e) {
                e.printStackTrace();
                log.error("上传用户失败,{}", e.getMessage());
            }
        }
        return result;
    }
}
