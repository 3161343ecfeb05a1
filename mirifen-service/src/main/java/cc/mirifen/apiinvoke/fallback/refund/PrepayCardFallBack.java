/*
 * Provides the Hystrix fallback for PrepayCardInvoke. When the prepaid-card refund call fails, it
 * throws a RuntimeException, so a failed refund never comes back looking like a null result.
 */
package cc.mirifen.apiinvoke.fallback.refund;

import cc.mirifen.apiinvoke.refund.PrepayCardInvoke;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import feign.hystrix.FallbackFactory;

import java.math.BigDecimal;

import org.springframework.stereotype.Component;

@Component
public class PrepayCardFallBack implements FallbackFactory<PrepayCardInvoke>{
    @Override
    public PrepayCardInvoke create(Throwable throwable) {
        return new PrepayCardInvoke() {
            @Override
            public BaseJsonVo refundPrepayCard(String orderNo, BigDecimal refundAmount, String customerId) {
                throw new RuntimeException("售后系统服务调不通了");
            }
        };
    }
}
