/*
 * Receives Redis pub/sub messages, decodes each message body as a string, and logs it. Nothing
 * else is done with the content.
 */
package cc.mirifen.common.cache;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.connection.Message;
import org.springframework.data.redis.connection.MessageListener;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.data.redis.serializer.RedisSerializer;
import org.springframework.stereotype.Component;

@Component
public class ReceiverRedisListener implements MessageListener {

    @Autowired
    private StringRedisTemplate redisTemplate;

    private static final Logger logger = LoggerFactory.getLogger(PublisherService.class);

    @Override
    public void onMessage(Message message, byte[] pattern) {

        // The template's string serializer turns the raw body bytes back into text before logging.
        RedisSerializer<String> valueSerializer = redisTemplate.getStringSerializer();
        String deserialize = valueSerializer.deserialize(message.getBody());
        logger.info("收到的mq消息" + deserialize);

    }

}
