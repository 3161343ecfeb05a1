/*
 * Implements EventPublisher by handing each event to the Spring application context, which
 * delivers it to the matching ApplicationListener beans.
 */
package cc.mirifen.utils;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.stereotype.Component;

/**
 * 通过 Spring 的 ApplicationEventPublisher 发布事件，由对应的 ApplicationListener 处理
 */
@Component
public class SpringEventPublisher implements EventPublisher {

    @Autowired
    private ApplicationEventPublisher applicationEventPublisher;

    @Override
    public void publish(Object event) {
        applicationEventPublisher.publishEvent(event);
    }
}
