/*
 * Builds the fallback Feign uses for GiftCardInvoke when a call fails; its checkExchange throws
 * instead of returning a default result, so each failure still reaches the caller as an exception.
 */
package cc.mirifen.apiinvoke.fallback.balance;

import cc.mirifen.apiinvoke.balance.GiftCardInvoke;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import feign.hystrix.FallbackFactory;

import org.springframework.stereotype.Component;

@Component
public class GiftCardtFallback implements FallbackFactory<GiftCardInvoke> {
    @Override
    public GiftCardInvoke create(Throwable throwable){
        return new GiftCardInvoke() {

            @Override
            public BaseJsonVo<Boolean> checkExchange(String ticketNo){
                throw new RuntimeException("balance.checkExchange 调不通了");
            }
        };
    }


}
