package cc.mirifen.apiinvoke.fallback.bi;

import cc.mirifen.apiinvoke.bi.BIOrderExpressInvoke;
import cc.mirifen.cms.dto.BIOrderExpressDTO;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import feign.hystrix.FallbackFactory;

import org.springframework.stereotype.Component;

@Component
public class BIOrderExpressFallback implements FallbackFactory<BIOrderExpressInvoke> {
    @Override
    public BIOrderExpressInvoke create(Throwable throwable) {
        return new BIOrderExpressInvoke() {
            @Override
            public BaseJsonVo saveOrderExpress(BIOrderExpressDTO orderExpressEntity) {
                // Saving an order express record throws rather than returning an error, so the
                // caller cannot mistake a failed save for success.
                throw new RuntimeException("bi调不通了");
            }

            @Override
            public BaseJsonVo pullRoutersInfo() {
                throw new RuntimeException("bi调不通了");
            }
        };
    }
}
