/*
 * Fallback for the mall distribution client. Both stub methods throw once the remote call has
 * failed.
 */
package cc.mirifen.apiinvoke.fallback.mall;

import cc.mirifen.apiinvoke.mall.DistributionInvoke;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import feign.hystrix.FallbackFactory;

import org.springframework.stereotype.Component;

@Component
public class DistributionFallback implements FallbackFactory<DistributionInvoke> {
    @Override
    public DistributionInvoke create(Throwable throwable) {
        return new DistributionInvoke() {
            @Override
            public void makeOrder(String orderMainNo) {
                throw new RuntimeException("商城服务调不通了");
            }

            @Override
            public BaseJsonVo<Boolean> isQyCustomer(String mobile, String buyerId) {
                // This method throws rather than answering false, so a failed check is never
                // mistaken for a negative one.
                throw new RuntimeException("商城服务调不通了");
            }
        };
    }
}
