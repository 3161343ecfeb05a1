/*
 * Supplies the Feign fallback for TrackInvoke; unlike the base-service fallbacks, both tracking
 * methods return a result built by BaseJsonVo.error instead of throwing, so a failed tracking call
 * reaches the caller as an ordinary error value.
 */
package cc.mirifen.apiinvoke.fallback.bi;

import cc.mirifen.apiinvoke.bi.TrackInvoke;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import feign.hystrix.FallbackFactory;

import java.util.Map;

import org.springframework.stereotype.Component;

@Component
public class TrackFallback implements FallbackFactory<TrackInvoke> {

    @Override
    public TrackInvoke create(Throwable throwable) {

        return new TrackInvoke() {
            @Override
            public BaseJsonVo trackData(Integer platformId, String referrer, String page, String pageName, String sign, Integer cType, Map dataMap) {
                // All arguments, including dataMap, are ignored and nothing is logged.
                return  BaseJsonVo.error("bi调不通了");
            }

            @Override
            public BaseJsonVo trackDataNew(Integer platformId, String referrer, String page, String pageName, String sign, Integer cType, Map dataMap) {
                return  BaseJsonVo.error("bi调不通了");
            }
        };

    }

}
