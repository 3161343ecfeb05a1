/*
 * Fallback for the mall express-trace client. A failed trace lookup by number and phone becomes a
 * RuntimeException naming the mall service rather than an empty trace.
 */
package cc.mirifen.apiinvoke.fallback.mall;

import cc.mirifen.apiinvoke.mall.ExpressInvoke;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import feign.hystrix.FallbackFactory;

import org.springframework.stereotype.Component;

@Component
public class ExpressFallback implements FallbackFactory<ExpressInvoke> {

    @Override
    public ExpressInvoke create(Throwable throwable) {
        return new ExpressInvoke() {
            @Override
            public BaseJsonVo expressTrace(String number, String phone) {
                throw new RuntimeException("mall服务调不通了");
            }
        };
    }
}
