/*
 * Gives BIOrderDetailInvoke a fallback client whose only method throws a fixed-message
 * RuntimeException; the throwable passed to create is not read, so its cause is not attached.
 */
package cc.mirifen.apiinvoke.fallback.bi;

import cc.mirifen.apiinvoke.bi.BIOrderDetailInvoke;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import feign.hystrix.FallbackFactory;

import org.springframework.stereotype.Component;

@Component
public class BIOrderDetailFallback implements FallbackFactory<BIOrderDetailInvoke> {
    @Override
    public BIOrderDetailInvoke create(Throwable throwable) {
        return new cc.mirifen.apiinvoke.bi.BIOrderDetailInvoke() {

            @Override
            public BaseJsonVo<Integer> getCustomerLastOrderDays(String customerId) {
                throw new RuntimeException("bi调不通了");
            }

        };
    }
}
