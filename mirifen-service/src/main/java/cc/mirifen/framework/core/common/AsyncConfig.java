/*
 * Declares one advisor bean for @Async methods. It is built with no arguments, so no executor or
 * exception handler is chosen here.
 */
package cc.mirifen.framework.core.common;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.scheduling.annotation.AsyncAnnotationAdvisor;

/**
 * 让 @Async 方法在线程池中执行。由 AspectJ 自动代理统一应用（与事务、切面同一个代理），
 * 因此循环依赖中的 Bean 也能提前拿到最终代理。
 */
@Configuration
public class AsyncConfig {

    @Bean
    public AsyncAnnotationAdvisor asyncAnnotationAdvisor() {
        return new AsyncAnnotationAdvisor();
    }
}
