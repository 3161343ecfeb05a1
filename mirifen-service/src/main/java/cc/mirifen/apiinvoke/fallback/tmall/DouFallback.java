/*
 * Builds the fallback that Feign's Hystrix support uses when a DouInvoke call fails; the stub
 * throws instead of returning a default JSON result.
 */
package cc.mirifen.apiinvoke.fallback.tmall;

import cc.mirifen.apiinvoke.tmall.DouInvoke;
import cc.mirifen.omsv2.entity.order.third.douDian.DouDianBatchVo;

import com.alibaba.fastjson.JSONObject;

import feign.hystrix.FallbackFactory;

import org.springframework.stereotype.Component;

@Component
public class DouFallback implements FallbackFactory<DouInvoke> {
    @Override
    public DouInvoke create(Throwable cause) {
        return new DouInvoke() {
            @Override
            public JSONObject getDeclassifiedDocument(DouDianBatchVo douDianBatchVo) {
                // The cause given to create is not attached, so callers see only this message and
                // not the original error.
                throw new RuntimeException("T-MALL系统服务调不通了");
            }
        };
    }
}
