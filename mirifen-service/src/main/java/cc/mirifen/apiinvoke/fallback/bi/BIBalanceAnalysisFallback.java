/*
 * Stands in for the BI balance-analysis Feign client when its remote call fails. Hystrix passes
 * the failure to create, and the anonymous implementation it returns answers in place of the
 * remote service.
 */
package cc.mirifen.apiinvoke.fallback.bi;

import cc.mirifen.apiinvoke.bi.BIBalanceAnalysisInvoke;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import feign.hystrix.FallbackFactory;

import java.util.Map;

import org.springframework.stereotype.Component;

@Component
public class BIBalanceAnalysisFallback implements FallbackFactory<BIBalanceAnalysisInvoke> {
    @Override
    public BIBalanceAnalysisInvoke create(Throwable cause) {
        return new BIBalanceAnalysisInvoke() {
            @Override
            public BaseJsonVo<Map<String, Object>> countSpecialCardEveryday(String datetime) {
                // Throws an unchecked exception with a fixed message instead of returning a body,
                // so a caller of countSpecialCardEveryday sees the failure rather than an empty
                // map.
                throw new RuntimeException("bi调不通了");
            }
        };
    }
}
