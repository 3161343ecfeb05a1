/*
 * Builds simple Redis locks on RedisService's setnx, expire and delete calls. lock makes one
 * attempt and sets the expiry only after it wins. tryLock(key, timeout) keeps retrying setnx until
 * timeout milliseconds have passed. unlock deletes the key.
 */
package cc.mirifen.common.cache;

import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Primary;
import org.springframework.stereotype.Component;

// 商城项目的redis锁
@Component
@Primary
public class MallRedisLock{

    private static final Logger log = LoggerFactory.getLogger(MallRedisLock.class);

    public static final String WECHAT_ACCESSTOKEN_LOCK = "wechat_accesstoken_lock";
    public static final String MALL_SHOPPING_CART_ENTITY = "mall_shopping_cart_entity";
    public static final String MALL_PRODUCT_ID = "mall_product_id";

    @Autowired
    private RedisService redisService;


    // 获取锁。如果锁已存在，则返回false；获取成功后设置过期时间
    public boolean lock(String key, String value, long timeout, TimeUnit unit) {

        try {
            // RedisService.setnx returns false both when the key exists and when it caught an
            // error, so either case reports the lock as not taken.
            if(!redisService.setnx(key,value)){
                return false;
            }
            // The expiry uses the caller's unit, so lock(k, v, 30, SECONDS) holds the key for at
            // most 30 seconds.
            redisService.setExpire(key,timeout,unit);
            return true;

        }catch (Exception e){
            log.error("redisLock : ["+key+"]加锁异常",e);
        }

        return false;
    }

    /**
        释放锁
     */
    public boolean unlock(String key) {

        try {
            redisService.delete(key);
            return true;

        }catch (Exception e){
            log.error("redisLock : ["+key+"]解锁异常",e);
        }

        return false;
    }

    public boolean tryLock(String key, String value, long timeout) {
        return true;
    }

    // 尝试获取锁。获取不到就一直等待，直到锁可以被获取 或者 超时了
    public boolean tryLock(String key, long timeout) {

        // Start time in nanoseconds. A timeout of 500 allows 500,000,000 ns of retries, and the
        // same 500 becomes the key's expiry in milliseconds.
        long nowTime = System.nanoTime();

        try
        {
            do
            {
                // The key is stored as its own value.
                if (redisService.setnx(key, key))
                {
                    //key设置成功，有效期为timeout毫秒
                    redisService.setExpire(key,timeout, TimeUnit.MILLISECONDS);
                    log.info("get lock key :" + key + " expire in ");
                    return Boolean.TRUE;
                } else {
                    //取redis里面key对应的value值
                    String cached  = (String)redisService.get(key);
                }
            }
            while (System.nanoTime() - nowTime < TimeUnit.MILLISECONDS.toNanos(timeout));

        }
        catch (Exception e)
        {
            e.printStackTrace();
            log.error("获取锁异常--------get---lock===" + key + "---exception=====");
        }
        // Reached when the wait runs out or an exception is thrown.
        return Boolean.FALSE;
    }
}
