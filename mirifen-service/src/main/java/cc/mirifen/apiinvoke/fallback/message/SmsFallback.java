/*
 * Provides the fallback SmsInvoke for failed SMS calls. The balance query and send both throw a
 * RuntimeException naming baseservice, so a caller cannot mistake an unreachable service for a
 * sent message or a zero balance.
 */
package cc.mirifen.apiinvoke.fallback.message;

import cc.mirifen.apiinvoke.message.SmsInvoke;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import feign.hystrix.FallbackFactory;

import org.springframework.stereotype.Component;

@Component
public class SmsFallback implements FallbackFactory<SmsInvoke> {
    @Override
    public SmsInvoke create(Throwable throwable) {
        return new SmsInvoke() {
            @Override
            public BaseJsonVo getMongateBalance() {
                throw new RuntimeException("baseservice服务调不通了");
            }

            @Override
            public BaseJsonVo send(String mobile, String templateId) {
                throw new RuntimeException("baseservice服务调不通了");
            }
        };
    }
}
