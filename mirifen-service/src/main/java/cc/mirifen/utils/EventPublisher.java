/*
 * Contract for handing an arbitrary event object to an implementation that publishes it.
 */
package cc.mirifen.utils;

/**
 * 事件发布接口
 */
public interface EventPublisher {
    void publish(Object event);
}
