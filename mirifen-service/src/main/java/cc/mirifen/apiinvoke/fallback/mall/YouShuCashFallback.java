/*
 * Supplies the Feign/Hystrix fallback for YouShuCashInvoke. It covers coupon import by platform
 * group, adding a coupon by ticket batch and importing customer coupons, and each of the three
 * methods throws a RuntimeException with a fixed message.
 */
package cc.mirifen.apiinvoke.fallback.mall;

import cc.mirifen.apiinvoke.mall.YouShuCashInvoke;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import feign.hystrix.FallbackFactory;

import org.springframework.stereotype.Component;

@Component
public class YouShuCashFallback implements FallbackFactory<YouShuCashInvoke> {

    @Override
    public YouShuCashInvoke create(Throwable throwable) {
        return new YouShuCashInvoke() {

            @Override
            public BaseJsonVo importCoupon(Integer platformGroupId) {
                throw new RuntimeException("商城服务调不通了");
            }



            @Override
            public BaseJsonVo addCoupon(String ticketBatchId) {
                throw new RuntimeException("商城服务调不通了");
            }

            // importCustomerCoupon takes no arguments and fails in the same way.
            @Override
            public BaseJsonVo importCustomerCoupon() {
                throw new RuntimeException("商城服务调不通了");
            }
        };
    }
}
