/*
 * Gives SourceOrderSpliteApiInvoke a Feign/Hystrix fallback whose single method,
 * spliteSourceOrder, throws a RuntimeException when the remote call fails.
 */
package cc.mirifen.apiinvoke.fallback.mall;

import cc.mirifen.apiinvoke.mall.SourceOrderSpliteApiInvoke;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import feign.hystrix.FallbackFactory;

import java.util.Date;

import org.springframework.stereotype.Component;

@Component
public class SourceOrderSpliteApiFallback implements FallbackFactory<SourceOrderSpliteApiInvoke> {

    @Override
    public SourceOrderSpliteApiInvoke create(Throwable throwable) {
        return new SourceOrderSpliteApiInvoke() {
            @Override
            public BaseJsonVo<String> spliteSourceOrder(Date OldSourceOrder) {
                // The message names this method rather than using the shared mall text of the
                // other fallbacks, so the exception text shows which call failed.
                throw new RuntimeException("spliteSourceOrder服务调不通了");
            }
        };
    }
}
