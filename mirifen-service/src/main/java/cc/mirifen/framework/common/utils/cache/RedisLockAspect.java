/*
 * Runs around every method annotated with RedisLock. It builds a lock key from the annotation and
 * the marked arguments, then polls Redis until it owns that key or the wait runs out. It then
 * invokes the method and, in finally, releases the key if this call still owns it. Ownership is
 * tracked by a random token stored as the key's value, so each invocation can tell its own lock
 * from one taken by another caller after expiry.
 */
package cc.mirifen.framework.common.utils.cache;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.reflect.MethodSignature;
import org.springframework.aop.support.AopUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.connection.RedisStringCommands.SetOption;
import org.springframework.data.redis.core.RedisCallback;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.data.redis.core.types.Expiration;
import org.springframework.stereotype.Component;

/**
 * 执行 @RedisLock 方法：取得锁后执行，结束后释放；等待超时则抛出 IllegalStateException。
 */
@Aspect
@Component
public class RedisLockAspect {

    @Autowired
    private StringRedisTemplate stringRedisTemplate;

    @Around("@annotation(redisLock)")
    public Object around(ProceedingJoinPoint joinPoint, RedisLock redisLock) throws Throwable {
        // Resolves to the implementation's method, so parameter annotations declared on the target
        // class are seen even when the join point's signature comes from an interface.
        Method method = AopUtils.getMostSpecificMethod(((MethodSignature) joinPoint.getSignature()).getMethod(), joinPoint.getTarget().getClass());
        StringBuilder key = new StringBuilder(redisLock.key());
        Annotation[][] parameterAnnotations = method.getParameterAnnotations();
        // Each RedisLockParameter argument is appended in parameter order after a colon. Key
        // "order" with the first of two arguments marked and value 42 gives "order:42"; a null
        // argument appends "null".
        for (int i = 0; i < parameterAnnotations.length; i++) {
            for (Annotation annotation : parameterAnnotations[i]) {
                if (annotation instanceof RedisLockParameter) {
                    key.append(':').append(joinPoint.getArgs()[i]);
                }
            }
        }
        String lockKey = key.toString();
        // Unique per invocation, so the release step can recognise this call's own lock.
        String token = UUID.randomUUID().toString();
        // A waitTime of 0 still allows the first attempt, since the deadline is checked only after
        // a failed try.
        long deadline = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(redisLock.waitTime());
        // set only if absent, with its expiry in the same command; the holder read back tells who has the lock
        while (!token.equals(stringRedisTemplate.execute((RedisCallback<String>) connection -> {
            connection.set(lockKey.getBytes(), token.getBytes(), Expiration.seconds(redisLock.expire()), SetOption.SET_IF_ABSENT);
            byte[] holder = connection.get(lockKey.getBytes());
            return holder == null ? null : new String(holder);
        }))) {
            // A timeout raises the exception before the method body ever runs.
            if (System.currentTimeMillis() > deadline) {
                throw new IllegalStateException("获取锁超时：" + lockKey);
            }
            // Polls ten times a second; the thread is not woken when the lock frees.
            Thread.sleep(100);
        }
        try {
            return joinPoint.proceed();
        } finally {
            // If the lock expired during the call and another invocation now holds it, the tokens
            // differ and that lock is left alone.
            if (token.equals(stringRedisTemplate.opsForValue().get(lockKey))) {
                stringRedisTemplate.delete(lockKey);
            }
        }
    }
}
