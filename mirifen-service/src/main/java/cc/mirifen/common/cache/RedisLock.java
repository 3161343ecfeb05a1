/*
 * Builds simple string-keyed locks on RedisService: setnx claims a key, an expiry is set after the
 * claim succeeds, and delete frees it. The constants name lock keys callers share. lock, unlock
 * and the polling tryLock log exceptions and return false instead of throwing.
 */
package cc.mirifen.common.cache;

import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class RedisLock {

    private static final Logger log = LoggerFactory.getLogger(RedisLock.class);

    public static final String WECHAT_ACCESSTOKEN_LOCK = "wechat_accesstoken_lock";
    public static final String MALL_SHOPPING_CART_ENTITY = "mall_shopping_cart_entity";
    public static final String MALL_PRODUCT_ID = "mall_product_id";



    @Autowired
    private RedisService redisService;


    /**
     * 加锁
     *
     * @param key
     * @param value
     * @param expireTime
     * @param timeUnit
     * @return
     */

    public boolean lock(String key, String value, long expireTime, TimeUnit timeUnit) {
        try {
            // Only a caller whose setnx creates the key wins; the expiry is a separate later call
            // so the key lapses after expireTime if never unlocked.
            if (redisService.setnx(key, value)) {
                redisService.setExpire(key, expireTime, timeUnit);
                return true;
            }
            return false;
        } catch (Exception e) {
            log.error("redisLock : [" + key + "]加锁异常", e);
            return false;
        }
    }


    /**
     * 解锁
     *
     * @param key
     * @return
     */
    public boolean unlock(String key) {
        try {
            // true is returned whenever delete does not throw.
            redisService.delete(key);
            return true;
        } catch (Exception e) {
            log.error("redisLock : [" + key + "]解锁异常", e);
            return false;
        }
    }

    public boolean tryLock(String key, String value, long timeout) {
        return true;
    }

    /**
     * Retries setnx with no pause until it succeeds or timeout ms pass, storing the key as its own
     * value with the same timeout as expiry; e.g. timeout 500 polls for up to 500,000,000 ns.
     */
    public boolean tryLock(String key,long timeout) {
        try {
            // nanoTime gives elapsed time for the deadline, unaffected by wall-clock changes.
            long nowTime = System.nanoTime();
            do {
                if (redisService.setnx(key,key)) {
                    redisService.setExpire(key, timeout, TimeUnit.MILLISECONDS);
                    log.info("get lock key :" + key + " expire in ");
                    return Boolean.TRUE;
                }else{
                    String s = (String) redisService.get(key);
                }
            } while ((System.nanoTime() - nowTime) < TimeUnit.MILLISECONDS.toNanos(timeout));
        } catch (Exception e) {
            e.printStackTrace();
            log.error("获取锁异常--------get---lock===" + key + "---exception=====" );
        }
        return Boolean.FALSE;
    }


}
