/*
 * Fallback for the mall order-sync client. Once the remote call fails, both syncing an order to
 * OMS and pushing a status change from oldStatus to newStatus throw a RuntimeException, so an
 * unsynced order is never reported as synced.
 */
package cc.mirifen.apiinvoke.fallback.mall;

import cc.mirifen.apiinvoke.mall.OrderSyncInvoke;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import feign.hystrix.FallbackFactory;

import org.springframework.stereotype.Component;

@Component
public class OrderSyncFallback implements FallbackFactory<OrderSyncInvoke> {
    @Override
    public OrderSyncInvoke create(Throwable throwable) {
        return new OrderSyncInvoke() {
            @Override
            public BaseJsonVo<String> syncOrderToOMS(String orderNo) {
                throw new RuntimeException("商城服务调不通了");
            }

            @Override
            public BaseJsonVo<String> orderStatusSyncToOMS(String orderNo, String oldStatus, Integer newStatus) {
                throw new RuntimeException("商城服务调不通了");
            }
        };
    }

}
