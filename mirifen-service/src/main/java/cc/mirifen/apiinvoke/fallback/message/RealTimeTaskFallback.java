/*
 * Provides the fallback RealTimeTaskInvoke used when a real-time task push fails. Both the plain
 * push and the push by type throw a RuntimeException naming baseservice, so no push is ever
 * reported as done.
 */
package cc.mirifen.apiinvoke.fallback.message;

import cc.mirifen.apiinvoke.message.RealTimeTaskInvoke;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import feign.hystrix.FallbackFactory;

import org.springframework.stereotype.Component;

@Component
public class RealTimeTaskFallback implements FallbackFactory<RealTimeTaskInvoke> {
    @Override
    public RealTimeTaskInvoke create(Throwable throwable) {
        return new RealTimeTaskInvoke() {
            @Override
            public BaseJsonVo pushRealTimeTask() {
                throw new RuntimeException("baseservice服务调不通了");
            }

            @Override
            public BaseJsonVo pushRealTimeTaskByType(int type) {
                throw new RuntimeException("baseservice服务调不通了");
            }
        };
    }
}
