/*
 * Fallback for the mall mini-shop client. After a failed remote call, each of the four stub
 * methods throws a RuntimeException saying the mall service cannot be reached.
 */
package cc.mirifen.apiinvoke.fallback.mall;

import cc.mirifen.apiinvoke.mall.MiniShopInvoke;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import feign.hystrix.FallbackFactory;

import org.springframework.stereotype.Component;

@Component
public class MiniShopFallback implements FallbackFactory<MiniShopInvoke> {
    @Override
    public MiniShopInvoke create(Throwable throwable) {
        return new MiniShopInvoke() {

            public BaseJsonVo orderSend(String orderMainNo) {
                throw new RuntimeException("商城服务调不通了");
            }

            public BaseJsonVo orderSendByOrderNo(String orderNo) {
                throw new RuntimeException("商城服务调不通了");
            }

            @Override
            public BaseJsonVo orderRecieve(String orderMainNo) {
                throw new RuntimeException("商城服务调不通了");
            }

            // Even the logistics list, a read with no arguments, throws rather than returning an
            // empty list, so callers cannot mistake an outage for having no carriers.
            public BaseJsonVo getLogisticsList() {
                throw new RuntimeException("商城服务调不通了");
            }
        };
    }
}
