/*
 * Hystrix fallback factory for the mall order-recovery and express client. After a failed remote
 * call, each of the four stub methods throws a RuntimeException. Importing recovery items, syncing
 * or batch-calling SF express pickups, and cancelling JD waybills therefore all fail loudly
 * instead of returning a result.
 */
package cc.mirifen.apiinvoke.fallback.mall;

import cc.mirifen.apiinvoke.mall.ActiveReunionApiInvoke;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import feign.hystrix.FallbackFactory;

import org.springframework.stereotype.Component;

@Component
public class ActiveReunionApiFallback implements FallbackFactory<ActiveReunionApiInvoke> {
    @Override
    public ActiveReunionApiInvoke create(Throwable throwable) {
        return new ActiveReunionApiInvoke() {
            @Override
            public BaseJsonVo importOrderRecoveryProducts(String mobileOrBillwayNo,String items) {
                throw new RuntimeException("商城服务调不通了");
            }

            @Override
            public BaseJsonVo syncCallSFResult() {
                throw new RuntimeException("商城服务调不通了");
            }

            @Override
            public BaseJsonVo batchCallSFExpress() {
                throw new RuntimeException("商城服务调不通了");
            }

            @Override
            public BaseJsonVo cancleJDExpress(String waybillCode) {
                throw new RuntimeException("商城服务调不通了");
            }
        };
    }
}
