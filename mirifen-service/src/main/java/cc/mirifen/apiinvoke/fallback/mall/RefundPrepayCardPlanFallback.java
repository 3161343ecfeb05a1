/*
 * Supplies the fallback that Feign uses when calls to the mall's prepay-card refund API fail.
 * Rather than returning default data, each of its four methods throws a RuntimeException naming
 * the failed method, so callers get an error instead of an empty result.
 */
package cc.mirifen.apiinvoke.fallback.mall;

import cc.mirifen.apiinvoke.mall.RefundPrepayCardPlanInvoke;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import feign.hystrix.FallbackFactory;

import java.math.BigDecimal;

import org.springframework.stereotype.Component;

@Component
public class RefundPrepayCardPlanFallback implements FallbackFactory<RefundPrepayCardPlanInvoke> {

    @Override
    public RefundPrepayCardPlanInvoke create(Throwable throwable) {
        // The throwable passed to create is ignored, so every proxy built here fails the same way
        // whatever the cause.
        return new RefundPrepayCardPlanInvoke() {
            public BaseJsonVo getOrderPlanDetail(Integer planId) {
                throw new RuntimeException("getOrderPlanDetail服务调不通了");
            }

            @Override
            public BaseJsonVo refundOrderPlan(String orderMainNo, BigDecimal amount, String productList, String operator) {
                throw new RuntimeException("refundOrderPlan服务调不通了");
            }

            @Override
            public BaseJsonVo refundOrderPlanNum(String orderMainNo, String operator) {
                throw new RuntimeException("refundOrderPlanNum服务调不通了");
            }

            public BaseJsonVo getCardInfo(String orderMainNo) {
                throw new RuntimeException("getCardInfo服务调不通了");
            }
        };
    }
}
