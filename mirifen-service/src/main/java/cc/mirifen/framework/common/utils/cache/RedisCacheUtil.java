/*
 * Wraps a RedisTemplate that is built here rather than injected: the constructor connects it to
 * the given connection factory, and every method then goes through opsForValue, opsForSet or the
 * template's key commands. The value methods, get and both set overloads, catch failures and
 * report them as null or false. The other methods, exists, remove, getCacheSet, getKeysPattern and
 * increment, let exceptions from the template reach the caller. increment is built on get and set,
 * so it shares their logging and their value encoding.
 */
package cc.mirifen.framework.common.utils.cache;

import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.connection.RedisConnectionFactory;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.serializer.StringRedisSerializer;
import org.springframework.stereotype.Component;

/**
 * Redis 缓存：键为字符串，值用 JDK 序列化。读写出错只记日志（get 返回 null，set 返回 false）。
 */
@Component
public class RedisCacheUtil<T> {

    private static final Logger log = LoggerFactory.getLogger(RedisCacheUtil.class);

    private final RedisTemplate<String, T> redisTemplate = new RedisTemplate<>();

    @Autowired
    public RedisCacheUtil(RedisConnectionFactory connectionFactory) {
        redisTemplate.setConnectionFactory(connectionFactory);
        redisTemplate.setKeySerializer(new StringRedisSerializer());
        // Needed because the template is not a Spring-managed bean; without this call the default
        // JDK value serializer is never set up and the template refuses to run commands.
        redisTemplate.afterPropertiesSet();
    }

    /** 不过期 */
    public boolean set(String key, T value) {
        try {
            redisTemplate.opsForValue().set(key, value);
            return true;
        } catch (Exception e) {
            log.error("redis set {} 失败", key, e);
            return false;
        }
    }

    /** seconds 秒后过期 */
    public boolean set(String key, T value, long seconds) {
        try {
            // The value and its expiry are written in one call, so with seconds 60 the key
            // disappears a minute after this write.
            redisTemplate.opsForValue().set(key, value, seconds, TimeUnit.SECONDS);
            return true;
        } catch (Exception e) {
            log.error("redis set {} 失败", key, e);
            return false;
        }
    }

    public T get(String key) {
        try {
            return redisTemplate.opsForValue().get(key);
        } catch (Exception e) {
            log.error("redis get {} 失败", key, e);
            return null;
        }
    }

    public boolean exists(String key) {
        // hasKey can return null, which this counts as absent instead of unboxing it.
        return Boolean.TRUE.equals(redisTemplate.hasKey(key));
    }

    public void remove(String key) {
        redisTemplate.delete(key);
    }

    /** 集合 key 的成员 */
    @SuppressWarnings("unchecked")
    public Set<String> getCacheSet(String key) {
        // The cast is unchecked: members are decoded by the JDK value serializer, so they are
        // Strings only if Strings were added.
        return (Set<String>) redisTemplate.opsForSet().members(key);
    }

    /** 匹配 pattern（如 PK2_*）的键 */
    public Set<String> getKeysPattern(String pattern) {
        return redisTemplate.keys(pattern);
    }

    /**
     * 把 key 中的整数加 delta 并返回新值（不存在时从 0 起），保留原过期时间。
     * 值按 JDK 序列化存放，Redis 的 INCR 无法处理，故读后写回，非原子操作。
     */
    @SuppressWarnings("unchecked")
    public int increment(String key, int delta) {
        // A failed read is logged by get and then treated like a missing key, so counting restarts
        // from 0.
        Object old = get(key);
        // A stored value that is not a Number throws ClassCastException here.
        int value = (old == null ? 0 : ((Number) old).intValue()) + delta;
        // Redis reports -1 for a key with no expiry and -2 for a missing key, so only a positive
        // result is carried over. Example: value 5 with 30 seconds left and delta 2 writes 7 with
        // a 30-second expiry and returns 7.
        Long ttl = redisTemplate.getExpire(key, TimeUnit.SECONDS);
        if (ttl != null && ttl > 0) {
            set(key, (T) Integer.valueOf(value), ttl);
        } else {
            set(key, (T) Integer.valueOf(value));
        }
        // The computed value is returned even when the write fails, because set only logs and
        // returns false.
        return value;
    }
}
