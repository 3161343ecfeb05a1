/*
 * Around-advice that sets the thread-local lookup key of DynamicDataSource for the length of one
 * annotated call, so the connections taken inside that call come from the chosen pool.
 */
package cc.mirifen.framework.core.database;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.springframework.core.Ordered;
import org.springframework.core.annotation.Order;
import org.springframework.stereotype.Component;

/**
 * 在事务开始之前，按 @ReadDataSource / @WriteDataSource 切换数据源，方法结束后恢复原来的选择。
 */
@Aspect
@Component
@Order(Ordered.HIGHEST_PRECEDENCE)
public class DataSourceAspect {

    @Around("@annotation(cc.mirifen.framework.core.database.annotation.ReadDataSource)")
    public Object read(ProceedingJoinPoint joinPoint) throws Throwable {
        return proceed(joinPoint, DynamicDataSource.READ);
    }

    @Around("@annotation(cc.mirifen.framework.core.database.annotation.WriteDataSource)")
    public Object write(ProceedingJoinPoint joinPoint) throws Throwable {
        return proceed(joinPoint, DynamicDataSource.WRITE);
    }

    private Object proceed(ProceedingJoinPoint joinPoint, String key) throws Throwable {
        // Saving the previous key lets nested calls unwind correctly. A READ method that calls a
        // WRITE method returns to READ afterwards, and the outermost call restores null.
        String previous = DynamicDataSource.getKey();
        DynamicDataSource.setKey(key);
        try {
            return joinPoint.proceed();
        } finally {
            // Restoring in finally keeps the key from staying on the thread when the call throws,
            // which matters on pooled threads. Passing null clears the thread-local.
            DynamicDataSource.setKey(previous);
        }
    }
}
