package cc.mirifen.apiinvoke.fallback.mall;

import cc.mirifen.apiinvoke.mall.OrderDeliverdInvoke;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.omsv2.entity.order.third.weixin.WxOrderEntityVO;

import feign.hystrix.FallbackFactory;

import java.util.Date;

import org.springframework.stereotype.Component;

@Component
public class OrderDeliverdFallback implements FallbackFactory<OrderDeliverdInvoke>{
    @Override
    public OrderDeliverdInvoke create(Throwable cause) {
        // A new anonymous object is built on each create call; it keeps no state and does not use
        // the cause.
        return new OrderDeliverdInvoke() {
            // Returns null instead of throwing, so callers must null-check the result.
            // getRouteInfo below throws instead.
            public BaseJsonVo<String> orderDeliverd(WxOrderEntityVO wxOrderEntityVO) {
                return null;
            }

            @Override
            public BaseJsonVo getRouteInfo(String orderNo) {
                // Throwing surfaces the failure to the caller as an exception instead of a result.
                throw new RuntimeException("商城服务调不通了");
            }

            @Override
            public BaseJsonVo uploadShipOrder(Date date) {
                // The upload methods fail the same way, whether the date comes as a Date or a
                // String.
                throw new RuntimeException("商城服务调不通了");
            }

            @Override
            public BaseJsonVo uploadShipOrderByDate(String date) {
                throw new RuntimeException("商城服务调不通了");
            }

            @Override
            public BaseJsonVo uploadOrder(String date) {
                throw new RuntimeException("商城服务调不通了");
            }
        };
    }
}
