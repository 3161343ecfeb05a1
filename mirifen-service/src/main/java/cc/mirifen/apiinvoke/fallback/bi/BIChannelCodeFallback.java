package cc.mirifen.apiinvoke.fallback.bi;

import cc.mirifen.apiinvoke.bi.BIChannelCodeInvoke;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import feign.hystrix.FallbackFactory;

import org.springframework.stereotype.Component;

@Component
public class BIChannelCodeFallback implements FallbackFactory<BIChannelCodeInvoke> {
    @Override
    public BIChannelCodeInvoke create(Throwable cause) {
        return new BIChannelCodeInvoke() {

            @Override
            public BaseJsonVo getChannelDict(String state) {
                // Returns null rather than an error object, so callers of getChannelDict must
                // check for null before reading the response.
                return null;
            }
        };
    }
}
