package cc.mirifen.apiinvoke.fallback.bi;

import cc.mirifen.apiinvoke.bi.BITeamBitionInvoke;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import feign.hystrix.FallbackFactory;

import org.springframework.stereotype.Component;

@Component
public class BITeamBitionFallback implements FallbackFactory<BITeamBitionInvoke> {

    @Override
    public BITeamBitionInvoke create(Throwable cause) {
        return new BITeamBitionInvoke() {
            @Override
            public BaseJsonVo syncAll() {
                // Because syncAll throws, a failed synchronisation is reported to the caller
                // instead of passing silently as an empty response.
                throw new RuntimeException("bi调不通了");
            }

            @Override
            public BaseJsonVo notice() {
                throw new RuntimeException("bi调不通了");
            }
        };
    }
}
