/*
 * Builds the Hystrix fallback for WxOrderClient. Each of its four order calls throws a
 * RuntimeException instead of returning a result, so a failed call to the order service always
 * reaches the caller as an exception.
 */
package cc.mirifen.apiinvoke.fallback.oms;

import cc.mirifen.apiinvoke.oms.WxOrderClient;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.omsv2.entity.order.third.weixin.WxOrderEntityVO;

import feign.hystrix.FallbackFactory;

import org.springframework.stereotype.Component;

@Component
public class WxOrderClientFallback   implements FallbackFactory<WxOrderClient> {

    @Override
    public WxOrderClient create(Throwable throwable) {
        return new WxOrderClient(){
            @Override
            public BaseJsonVo<WxOrderEntityVO> upstatusByOrderMainNo(WxOrderEntityVO entityVO) {
                throw new RuntimeException("oms服务调不通了");
            }
            @Override
            public BaseJsonVo<WxOrderEntityVO> updateMainOrderByOrderMainNo(WxOrderEntityVO entityVO) {
                throw new RuntimeException("oms服务调不通了");
            }
            @Override
            public BaseJsonVo<WxOrderEntityVO> updateSunOrderByOid(WxOrderEntityVO entityVO) {
                throw new RuntimeException("oms服务调不通了");
            }
            // Unlike the three update calls, addOrder is declared with a raw BaseJsonVo, but its
            // fallback behaves the same way and throws.
            @Override
            public BaseJsonVo addOrder(WxOrderEntityVO entityVO) {
                throw new RuntimeException("oms服务调不通了");
            }

        };
    }
}
