/*
 * Each public method funnels into one private or base path per operation: get, put, delete or
 * incr. Namespaced overloads first build the key with key(). isExceedCount builds on incr, so its
 * limit counting depends on incr's error handling.
 */
package cc.mirifen.framework.common.utils.cache;

import com.google.code.ssm.Cache;
import com.google.code.ssm.api.format.SerializationType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * memcached 读写。带命名空间的键与缓存注解生成的键相同：namespace:key1/key2，
 * 故 delete(namespace, keys...) 可清除 @ReadThroughSingleCache 缓存的结果。
 * 读写出错只记日志（get 返回 null，set 返回 false）。exp 为过期秒数，0 表示不过期。
 */
@Component
public class MemcachedService {

    private static final Logger log = LoggerFactory.getLogger(MemcachedService.class);

    @Autowired
    private Cache cache;

    /**
     * Joins the parts with "/" after "namespace:". For example, ("user", "7", "a") gives
     * "user:7/a", and with no parts it gives "user:".
     */
    private static String key(String namespace, String... keys) {
        return namespace + ":" + String.join("/", keys);
    }

    public Object get(String key) {
        try {
            // PROVIDER serialization leaves the value encoding to the configured client rather
            // than to a format chosen here.
            return cache.get(key, SerializationType.PROVIDER);
        } catch (Exception e) {
            log.error("memcached get {} 失败", key, e);
            return null;
        }
    }

    public Object get(String namespace, String key) {
        return get(key(namespace, key));
    }

    public Boolean set(String key, Object value) {
        // Stores with no expiry, and the return value is boxed from put's boolean.
        return put(key, value, 0);
    }

    private boolean put(String key, Object value, int exp) {
        try {
            cache.set(key, exp, value, SerializationType.PROVIDER);
            return true;
        } catch (Exception e) {
            log.error("memcached set {} 失败", key, e);
            return false;
        }
    }

    public boolean set(String namespace, String key, Object value) {
        return put(key(namespace, key), value, 0);
    }

    public boolean set(String namespace, String key, Object value, int exp) {
        return put(key(namespace, key), value, exp);
    }

    public void delete(String key) {
        try {
            cache.delete(key);
        } catch (Exception e) {
            log.error("memcached delete {} 失败", key, e);
        }
    }

    public void delete(String namespace, String... keys) {
        delete(key(namespace, keys));
    }

    /** 计数器加 by 并返回新值；不存在时置为 def。失败返回 null */
    public Long incr(String namespace, String key, int by, long def, int exp) {
        try {
            // The error log shows the raw key, not the namespaced key actually used.
            return cache.incr(key(namespace, key), by, def, exp);
        } catch (Exception e) {
            log.error("memcached incr {} 失败", key, e);
            return null;
        }
    }

    /** exp 秒内第 maxCount+1 次（及以后）调用返回 true */
    public boolean isExceedCount(String namespace, String key, int maxCount, int exp) {
        // Starts a missing counter at 1 with expiry exp. With maxCount 3, calls one to three
        // return false and the fourth returns true. A failed incr yields null, which counts as not
        // exceeded.
        Long count = incr(namespace, key, 1, 1L, exp);
        return count != null && count > maxCount;
    }
}
