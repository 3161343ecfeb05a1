/*
 * Supplies the fallback for the CashInvoke client. create receives the failure cause and returns
 * an anonymous CashInvoke whose three methods each throw a RuntimeException saying the mall
 * service can't be reached, so a failed mall call reaches the caller as an exception rather than
 * as a BaseJsonVo.
 */
package cc.mirifen.apiinvoke.fallback.active;

import cc.mirifen.apiinvoke.active.CashInvoke;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import feign.hystrix.FallbackFactory;

import org.springframework.stereotype.Component;

@Component("activeCashFallback")
public class CashFallback implements FallbackFactory<CashInvoke> {
    @Override
    public CashInvoke create(Throwable throwable) {
        // The throwable is neither kept nor logged, so every instance created here behaves the
        // same whatever the cause of the failure was.
        return new CashInvoke() {
            @Override
            public BaseJsonVo sendCashticket(String customerId, String bindCode, double amount, String versionDetailId, Integer platFormId, boolean isSendMessage, boolean writeLog) {
                throw new RuntimeException("商城服务调不通了");
            }

            @Override
            public BaseJsonVo sendCashticket(String customerId, String bindCode, double amount, String versionDetailId, Integer platFormId, boolean isSendMessage, boolean writeLog, boolean checkActive) {
                throw new RuntimeException("商城服务调不通了");
            }

            @Override
            public BaseJsonVo sendCashticketMq(String customerId, String bindCode, String versionDetailId, Integer platFormId, boolean isSendMessage, boolean writeLog) {
                throw new RuntimeException("商城服务调不通了");
            }
        };
    }
}
