/*
 * Builds the Redis-related Spring beans from one shared connection factory, plus a Redisson client
 * built from separate host and port properties. The beans do not depend on each other, but the
 * listener container needs a ReceiverRedisListener bean to exist.
 */
package cc.mirifen.common.cache;

import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.redisson.Redisson;
import org.redisson.api.RedissonClient;
import org.redisson.config.Config;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.redis.connection.RedisConnectionFactory;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.data.redis.listener.ChannelTopic;
import org.springframework.data.redis.listener.RedisMessageListenerContainer;
import org.springframework.data.redis.serializer.GenericJackson2JsonRedisSerializer;
import org.springframework.data.redis.serializer.StringRedisSerializer;

/**
 * The template that RedisService works with (string keys, JSON values: INCRBY counts on a number
 * stored by save, and get reads the count back as a number), the string template that
 * PublisherService sends with, the container that hands its topic to ReceiverRedisListener, and
 * the Redisson client for the distributed locks, all on spring.redis.*.
 */
@Configuration
public class RedisConfig {

    @Bean
    public RedisTemplate<Object, Object> redisTemplate(RedisConnectionFactory connectionFactory) {
        // Fields in stored JSON that the target class lacks are ignored instead of failing the
        // read.
        ObjectMapper mapper = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        // Non-final types get their class name written as a JSON property, which lets the
        // serializer rebuild the original type on read; final types such as String and Long are
        // written without it.
        mapper.enableDefaultTyping(ObjectMapper.DefaultTyping.NON_FINAL, JsonTypeInfo.As.PROPERTY);
        RedisTemplate<Object, Object> template = new RedisTemplate<>();
        template.setConnectionFactory(connectionFactory);
        // Keys and hash keys are plain strings, readable as written from any Redis client; values
        // and hash values fall to the JSON default serializer.
        template.setKeySerializer(new StringRedisSerializer());
        template.setHashKeySerializer(new StringRedisSerializer());
        template.setDefaultSerializer(new GenericJackson2JsonRedisSerializer(mapper));
        return template;
    }

    @Bean
    public StringRedisTemplate redisTemplateString(RedisConnectionFactory connectionFactory) {
        return new StringRedisTemplate(connectionFactory);
    }

    @Bean
    public RedisMessageListenerContainer redisMessageListenerContainer(RedisConnectionFactory connectionFactory,
                                                                       ReceiverRedisListener receiverRedisListener) {
        RedisMessageListenerContainer container = new RedisMessageListenerContainer();
        container.setConnectionFactory(connectionFactory);
        // Only messages published on the channel named string-topic reach the listener.
        container.addMessageListener(receiverRedisListener, new ChannelTopic("string-topic"));
        return container;
    }

    /**
     * shutdown is called when the Spring context closes, releasing Redisson's connections and
     * threads.
     */
    @Bean(destroyMethod = "shutdown")
    public RedissonClient redissonClient(@Value("${spring.redis.host}") String host, @Value("${spring.redis.port}") int port) {
        Config config = new Config();
        config.useSingleServer().setAddress("redis://" + host + ":" + port);
        return Redisson.create(config);
    }
}
