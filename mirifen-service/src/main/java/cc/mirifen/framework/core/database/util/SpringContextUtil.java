/*
 * Keeps the ApplicationContext in a static field once Spring creates this component, so static
 * code can look up beans by type afterwards.
 */
package cc.mirifen.framework.core.database.util;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

/**
 * 在非 Spring 管理的代码中取 Bean（如取自身的代理以使注解生效）。
 */
@Component
public class SpringContextUtil implements ApplicationContextAware {

    private static ApplicationContext applicationContext;

    @Override
    public void setApplicationContext(ApplicationContext context) throws BeansException {
        applicationContext = context;
    }

    public static <T> T getBean(Class<T> type) {
        // Before the context has been set, the field is null and this throws NullPointerException.
        // getBean also throws when no unique bean matches the type.
        return applicationContext.getBean(type);
    }
}
