/*
 * Fallback for the mall template-message client. If sending a template message to a mobile number
 * fails remotely, the stub throws a RuntimeException instead of returning a result, so the failure
 * is never reported as a sent message.
 */
package cc.mirifen.apiinvoke.fallback.mall;

import cc.mirifen.apiinvoke.mall.MallTempMsgInvoke;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import feign.hystrix.FallbackFactory;

import org.springframework.stereotype.Component;

@Component
public class MallTempMesaageFallback implements FallbackFactory<MallTempMsgInvoke> {

    @Override
    public MallTempMsgInvoke create(Throwable throwable) {
        return new MallTempMsgInvoke() {
            @Override
            public BaseJsonVo<String> sendTempMsg(String mobilePhone, String templateId, String paramss) {
                throw new RuntimeException("商城服务调不通了");
            }
        };
    }
}
