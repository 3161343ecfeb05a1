/*
 * Publishes a string on the Redis channel "string-topic" and reports the outcome as Chinese status
 * text.
 */
package cc.mirifen.common.cache;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.stereotype.Component;

//消息发布者
@Component
public class PublisherService {

    private static final Logger log = LoggerFactory.getLogger(PublisherService.class);



    @Resource(name = "redisTemplateString")
    private StringRedisTemplate redisTemplateString;


    public String sendMessage(String name) {
        try {
            // Errors are caught here, so callers learn of a failure only from the returned text.
            redisTemplateString.convertAndSend("string-topic", name);
            return "消息发送成功了";
        } catch (Exception e) {
            e.printStackTrace();
            return "消息发送失败了";
        }

    }


}
