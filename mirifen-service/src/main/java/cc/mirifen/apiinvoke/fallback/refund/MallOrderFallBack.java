package cc.mirifen.apiinvoke.fallback.refund;

import cc.mirifen.apiinvoke.refund.MallOrderInvoke;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import feign.hystrix.FallbackFactory;

import org.springframework.stereotype.Component;

/**
 * Fallback for MallOrderInvoke. Both methods throw the same message as the CSMS refund fallback;
 * the client targets the same mirifen-csms service.
 */
@Component
public class MallOrderFallBack  implements FallbackFactory<MallOrderInvoke> {


    @Override
    public MallOrderInvoke create(Throwable throwable) {
        return new MallOrderInvoke() {
            @Override
            public BaseJsonVo editOrderProductsNew( String orderNo,  String orderProductStr) {
                throw new RuntimeException("售后系统服务调不通了");
            }

            @Override
            public BaseJsonVo addOrderProducts(String orderNo, String orderProductStr) {
                throw new RuntimeException("售后系统服务调不通了");
            }

        };
    }
}
