/*
 * Fallback for the mall order-cancel client. When the remote batch cancel fails, the stub throws a
 * RuntimeException, so the caller never gets a result suggesting that orders were cancelled.
 */
package cc.mirifen.apiinvoke.fallback.mall;

import cc.mirifen.apiinvoke.mall.OrderCancelInvoke;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import feign.hystrix.FallbackFactory;

import org.springframework.stereotype.Component;

@Component
public class OrcerCancelFallback implements FallbackFactory<OrderCancelInvoke> {
    @Override
    public OrderCancelInvoke create(Throwable throwable) {
        return new OrderCancelInvoke() {
            @Override
            public BaseJsonVo<String> batchCancelOrder() {
                throw new RuntimeException("商城服务调不通了");
            }
        };
    }
}
