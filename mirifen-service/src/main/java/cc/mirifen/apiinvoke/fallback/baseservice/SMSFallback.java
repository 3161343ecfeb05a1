/*
 * Gives Feign a fallback for SMSInvoke: when a call to the base service fails, create builds an
 * object whose batchSend and pushMessage both throw a RuntimeException, so callers see a failure
 * rather than a made-up result.
 */
package cc.mirifen.apiinvoke.fallback.baseservice;

import cc.mirifen.apiinvoke.baseservice.SMSInvoke;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import feign.hystrix.FallbackFactory;

import org.springframework.stereotype.Component;

@Component
public class SMSFallback implements FallbackFactory<SMSInvoke> {

    @Override
    public SMSInvoke create(Throwable throwable) {
        return new SMSInvoke(){
            @Override
            public BaseJsonVo<String> batchSend(String mobileList, String content,String custid) {
                throw new RuntimeException("基础服务调不通了");
            }

            @Override
            public BaseJsonVo<String> pushMessage(String mobile, String content, String custid) {
                throw  new RuntimeException("基础服务调不通了");
            }
        };
    }

}
