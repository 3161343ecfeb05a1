/*
 * Builds the Feign/Hystrix fallback for TemplateMessageInvoke. When sending a template message or
 * a WeChat message through the remote client fails, both methods of the returned object throw a
 * RuntimeException with a fixed message.
 */
package cc.mirifen.apiinvoke.fallback.mall;

import cc.mirifen.apiinvoke.mall.TemplateMessageInvoke;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import feign.hystrix.FallbackFactory;

import java.util.Map;

import org.springframework.stereotype.Component;

@Component
public class TemplateMesaageFallback implements FallbackFactory<TemplateMessageInvoke> {

    @Override
    public TemplateMessageInvoke create(Throwable throwable) {
        return new TemplateMessageInvoke() {
            @Override
            public BaseJsonVo sendTempMsg(int platformId, Integer customerId, String mobile, Integer plusPayType, Map<String, String> data) {
                throw new RuntimeException("商城服务调不通了");
            }

            // The phone, customer name and data map are dropped here, so this class does not hold
            // on to a message that fails.
            @Override
            public BaseJsonVo sendWechatMessage(String phone, String customerName, Map<String, String> data) {
                throw new RuntimeException("商城服务调不通了");
            }
        };
    }
}
