package cc.mirifen.framework.common.utils.cache;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 方法执行期间持有 Redis 锁。锁键为 key 加上 @RedisLockParameter 参数的值。
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface RedisLock {

    String key();

    /** 锁的过期秒数 */
    long expire();

    /** 取锁最多等待的秒数 */
    long waitTime();
}
