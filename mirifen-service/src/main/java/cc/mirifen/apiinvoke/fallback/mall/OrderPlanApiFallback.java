/*
 * Fallback for the mall order-plan client. Executing plans and pushing plan notices for a given
 * date both throw a RuntimeException after a failed remote call.
 */
package cc.mirifen.apiinvoke.fallback.mall;

import cc.mirifen.apiinvoke.mall.OrderPlanApiInvoke;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import feign.hystrix.FallbackFactory;

import java.util.Date;

import org.springframework.stereotype.Component;

@Component
public class OrderPlanApiFallback implements FallbackFactory<OrderPlanApiInvoke> {
    @Override
    public OrderPlanApiInvoke create(Throwable throwable) {
        return new OrderPlanApiInvoke() {
            @Override
            public BaseJsonVo execPlan(Date date) {
                throw new RuntimeException("商城服务调不通了");
            }

            // The date argument is not read, so every date fails the same way, null included.
            public BaseJsonVo pushPlanNotice(Date date) {
                throw new RuntimeException("商城服务调不通了");
            }
        };
    }
}
