/*
 * Wraps Spring Data Redis calls on strings, hashes and sets behind one bean, and turns most
 * failures into a logged error plus a neutral return (false, null or 0) instead of an exception.
 * Callers therefore cannot tell a Redis failure from a real false or zero result except through
 * the log.
 */
package cc.mirifen.common.cache;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.redis.core.HashOperations;
import org.springframework.data.redis.core.ListOperations;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.core.SetOperations;
import org.springframework.data.redis.core.ValueOperations;
import org.springframework.data.redis.core.ZSetOperations;
import org.springframework.stereotype.Component;

@Component
public class RedisService {
    private static final Logger log = LoggerFactory.getLogger(RedisService.class);

    /**
     * Each operations field below is injected by the name of this same template bean, which Spring
     * Data Redis converts into the matching view, so all share its serializers and connection
     * factory.
     */
    @Resource(name = "redisTemplate")
    private RedisTemplate redisTemplate;
    @Resource(name = "redisTemplate")
    private ValueOperations vot;
    @Resource(name = "redisTemplate")
    private ListOperations lot;
    @Resource(name = "redisTemplate")
    private SetOperations sot;
    @Resource(name = "redisTemplate")
    private ZSetOperations zsot;
    @Resource(name = "redisTemplate")
    private HashOperations hot;

    /**
     * setnx
     *
     * @param key
     * @param value 该值若不存在, 返回true
     */
    public Boolean setnx(String key, String value) {
        // Returns true only when the key was absent and is now set; an existing key is left
        // untouched and gives false.
        try {
            return vot.setIfAbsent(key, value);
        } catch (Exception e) {
            log.error("", e);
            return false;
        }
    }

    /**
     * 删除key及其value
     */
    public boolean delete(String key) {
        // Reports true even when the key did not exist, since the result of delete is ignored.
        try {
            redisTemplate.delete(key);
            return true;
        } catch (Exception e) {
            log.error("", e);
            return false;

        }
    }

    /**
     * 给缓存定效期
     * <p>
     * unit: {TimeUnit.DAYS;TimeUnit.HOURS;TimeUnit.MINUTES;TimeUnit.SECONDS}
     *
     * @param key
     * @param timeout
     * @param unit
     * @return
     */
    public Boolean setExpire(String key, long timeout, TimeUnit unit) {
        // Unlike most methods here, exceptions reach the caller.
        return redisTemplate.expire(key, timeout, unit);
    }

    /**
     * 取缓存
     */
    public Object get(String key) {
        try {
            return vot.get(key);
        } catch (Exception e) {
            log.error("", e);
            return null;
        }
    }

    /**
     * 赋新值，返回旧值
     * @param key
     * @param value
     * @return
     */
    public Object getAndSet(String key, Object value){
        // The old value is null when the key was absent, as well as on failure.
        try {
            return vot.getAndSet(key, value);
        } catch (Exception e) {
            log.error("", e);
            return null;
        }
    }

    /**
     * 保存字符串
     */
    public boolean save(String key, Object value) {
        try {
            vot.set(key, value);
            return true;
        } catch (Exception e) {
            log.error("", e);
            return false;
        }
    }


    /**
     * @param key
     * @param value
     * @param exp
     * @return
     */
    public boolean save(String key, Object value, long exp) {
        try {
            // exp is in seconds; save(k, v, 60) makes the key expire a minute later.
            vot.set(key, value, exp, TimeUnit.SECONDS);
            return true;
        } catch (Exception e) {
            log.error("", e);
            return false;

        }
    }


    public long size(String key) {
        try {
            // Length of the stored string value, 0 for a missing key or on failure.
            return vot.size(key);
        } catch (Exception e) {
            log.error("", e);
            return 0l;
        }
    }

    /**
     * 自增
     */
    public double increment(String key, Double value) {
        try {
            // Adds value to the number stored at key, starting from 0 when the key is absent; e.g.
            // 1.5 added to "2" gives 3.5.
            return vot.increment(key, value);
        } catch (Exception e) {
            log.error("", e);
            return 0D;
        }
    }


    /**
     * 自增
     */
    public long increment(String key, Long value) {
        try {
            // With a stored 5 and value 2 the result is 7; a failure returns 0, which could also
            // be a genuine new value.
            return vot.increment(key, value);
        } catch (Exception e) {
            log.error("", e);
            return 0L;
        }
    }


    public boolean hsave(String key, String hashKey, Object value) {
        try {
            // Overwrites any existing value under hashKey.
            hot.put(key, hashKey, value);
            return true;
        } catch (Exception e) {
            log.error("", e);
            return false;
        }
    }

    public boolean hHasKey(String key, String hashKey) {
        try {
            return hot.hasKey(key, hashKey);
        } catch (Exception e) {
            log.error("", e);
            return false;
        }
    }

    /**
     * 添加set
     *
     * @param key
     * @param ls
     */
    public boolean sadd(String key, Object... ls) {
        try {
            // True only if at least one member was new; adding members already present gives
            // false. A null count throws on unboxing and is caught as false.
            Long l = sot.add(key, ls);
            if (l != 0)
                return true;
            return false;
        } catch (Exception e) {
            log.error("", e);
            return false;

        }
    }

    /**
     * 移除set
     *
     * @param key
     * @param ls
     */
    public boolean sremove(String key, Object... ls) {
        try {
            // True when at least one of the given members was removed.
            Long l = sot.remove(key, ls);
            if (l != 0)
                return true;
            return false;
        } catch (Exception e) {
            log.error("", e);
            return false;

        }
    }

    /**
     * 数量set
     *
     * @param key
     * @param ls
     */
    public Long sSize(String key, Object... ls) {
        try {
            // The ls arguments are not used; only the key selects the set, and failures return 0
            // without logging.
            Long l = sot.size(key);
            return l;
        } catch (Exception e) {
            return 0l;
        }
    }

    /**
     * set member
     *
     * @param key
     * @param obj
     */
    public boolean sIsMember(String key, Object obj) {
        try {
            return sot.isMember(key, obj);
        } catch (Exception e) {
            log.error("", e);
            return false;
        }
    }

    /**
     * get and delete
     */
    public Object spop(String key) {
        try {
            // Removes and returns one random member; null for an empty or missing set as well as
            // on failure.
            return sot.pop(key);
        } catch (Exception e) {
            log.error("", e);
            return null;
        }
    }

    /**
     * random members of size
     * @param key
     * @param size
     * @return
     */
    public List sRandomMembers(String key, long size) {
        try {
            return sot.randomMembers(key, size);
        } catch (Exception e) {
            log.error("", e);
            return null;
        }
    }

    /**
	 * redis推送地址
	 * @param channel
	 * @param message
	 */
	public void convertAndSend(String channel, Object message){
		// Publishes through the template's serializer; exceptions propagate, and the info log runs
		// only after a successful send.
		redisTemplate.convertAndSend(channel,message);
		log.info("消息已推送,channel={},message={}",channel,message);
	}

}
