/*
 * Supplies the Hystrix fallback for the mall cash-ticket client. Once a remote call fails, each of
 * the three issuing methods throws a RuntimeException saying the mall service cannot be reached,
 * so no ticket is reported as sent.
 */
package cc.mirifen.apiinvoke.fallback.mall;

import cc.mirifen.apiinvoke.mall.CashInvoke;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import feign.hystrix.FallbackFactory;

import org.springframework.stereotype.Component;

@Component
public class CashFallback implements FallbackFactory<CashInvoke> {


    @Override
    public CashInvoke create(Throwable throwable) {
        return new CashInvoke() {
            @Override
            public BaseJsonVo sendCashticket(String customerId, String bindCode, double amount,
                                             String versionDetailId, Integer platFormId,
                                             boolean isSendMessage, boolean writeLog) {
                throw new RuntimeException("商城服务调不通了");
            }

            // This overload differs only by the extra checkActive flag and fails the same way, so
            // the flag never changes fallback behaviour.
            @Override
            public BaseJsonVo sendCashticket(String customerId, String bindCode, double amount,
                                             String versionDetailId, Integer platFormId,
                                             boolean isSendMessage, boolean writeLog, boolean checkActive) {
                throw new RuntimeException("商城服务调不通了");
            }

            // The queued variant takes no amount, yet it also throws rather than returning an
            // error result.
            @Override
            public BaseJsonVo sendCashticketMq(String customerId, String bindCode, String versionDetailId,
                                               Integer platFormId, boolean isSendMessage, boolean writeLog) {
                throw new RuntimeException("商城服务调不通了");
            }
        };
    }
}
