/*
 * Before any bean is created, scans types under cc.mirifen that carry RemoteInterfaceService. For
 * each one whose owning service differs from this process's service.my_service, it registers an
 * HttpInvokerProxyFactoryBean, so injecting that interface yields an HTTP proxy. When
 * service.my_service is "all", nothing is registered. When it is unset it defaults to an empty
 * string, so any annotated interface whose enum value is not empty is treated as remote.
 */
package cc.mirifen.common.rpc;

import cc.mirifen.utils.config.Config;

import java.util.Set;

import org.reflections.Reflections;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.beans.factory.support.BeanDefinitionBuilder;
import org.springframework.beans.factory.support.BeanDefinitionRegistry;
import org.springframework.beans.factory.support.BeanDefinitionRegistryPostProcessor;
import org.springframework.beans.factory.support.RootBeanDefinition;
import org.springframework.context.annotation.AnnotationBeanNameGenerator;
import org.springframework.remoting.httpinvoker.HttpInvokerProxyFactoryBean;
import org.springframework.stereotype.Component;

@Component
public class RemoteInterfaceServiceHandle implements BeanDefinitionRegistryPostProcessor {

    private static final Logger log = LoggerFactory.getLogger(RemoteInterfaceServiceHandle.class);

    /**
     * Left empty: all work happens in the registry hook, which runs earlier while definitions can
     * still be added.
     */
    @Override
    public void postProcessBeanFactory(ConfigurableListableBeanFactory beanFactory) throws BeansException {
    }

    @Override
    public void postProcessBeanDefinitionRegistry(BeanDefinitionRegistry registry) throws BeansException {
        String my_service = Config.value("service.my_service", "");
        Reflections reflections = new Reflections("cc.mirifen");
        Set<Class<?>> annotated = reflections.getTypesAnnotatedWith(RemoteInterfaceService.class);

        AnnotationBeanNameGenerator beanNameGenerator = new AnnotationBeanNameGenerator();

        for (Class<?> serviceInterface : annotated) {
            RemoteInterfaceService remoteInterfaceService = serviceInterface.getAnnotation(RemoteInterfaceService.class);

            // A type returned by the scan without the annotation directly on it yields null here
            // and is skipped.
            if (remoteInterfaceService == null || my_service.equals("all"))
                continue;

            // 如果是本地服务，则跳过不远程连接
            if (!my_service.equals(remoteInterfaceService.value().getValue())) {
                BeanDefinition serviceInterfaceBean = BeanDefinitionBuilder.genericBeanDefinition(serviceInterface).getRawBeanDefinition();
                // With no name given in an annotation, the generator decapitalizes the simple
                // class name. For example, CollageInterface becomes collageInterface, which serves
                // as both the bean name and the URL path segment.
                String serviceIntertface = beanNameGenerator.generateBeanName(serviceInterfaceBean, registry);

                String baseservice_url = Config.value(remoteInterfaceService.value().getValue());

                // Plain concatenation, e.g. base + collageInterface + .mirifen, so any separating
                // slash must already end the configured base URL.
                String serviceUrl = baseservice_url + serviceIntertface + ".mirifen";

                RootBeanDefinition bean = new RootBeanDefinition();
                bean.setBeanClass(HttpInvokerProxyFactoryBean.class);
                bean.getPropertyValues().addPropertyValue("serviceUrl", serviceUrl);
                bean.getPropertyValues().addPropertyValue("serviceInterface", serviceInterface);
                registry.registerBeanDefinition(serviceIntertface, bean);
                log.info("连接远程服务" + serviceInterface + "地址：" + serviceUrl);
            }
        }
    }
}
