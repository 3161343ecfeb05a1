/*
 * Builds the fallback that Feign's Hystrix support uses when a TmallInvoke call fails, so a failed
 * receiver-info query reaches the caller as an exception rather than as an empty BaseJsonVo.
 */
package cc.mirifen.apiinvoke.fallback.tmall;

import cc.mirifen.apiinvoke.tmall.TmallInvoke;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.tmall.model.BaseShop;

import com.qimen.api.response.ReceiverinfoQueryResponse;

import feign.hystrix.FallbackFactory;

import org.springframework.stereotype.Component;

@Component
public class TmallFallback  implements FallbackFactory<TmallInvoke> {
    @Override
    public TmallInvoke create(Throwable cause) {
        return new TmallInvoke() {


            @Override
            public BaseJsonVo<ReceiverinfoQueryResponse> receiverinfoQuery(BaseShop baseShop,String deliveryOrderCode , String oaid) {
                // Thrown for every shop, order code and oaid, and the failure cause passed to
                // create is dropped.
                throw new RuntimeException("T-MALL系统服务调不通了");
            }
        };
    }
}
