/*
 * Builds the Hystrix fallback for the refund client. After a failed remote call, refundApply2
 * returns an error BaseJsonVo instead of throwing, so callers get an ordinary failed result and
 * must check it themselves.
 */
package cc.mirifen.apiinvoke.fallback.csms;

import cc.mirifen.apiinvoke.csms.RefundCsmsInvoke;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import feign.hystrix.FallbackFactory;

import org.springframework.stereotype.Component;

@Component
public class RefundCsmsInvokeFallback implements FallbackFactory<RefundCsmsInvoke>{

    @Override
    public RefundCsmsInvoke create(Throwable throwable) {
        return new RefundCsmsInvoke() {
            @Override
            public BaseJsonVo refundApply2(String orderNo,String refundDescription) {
                return BaseJsonVo.error("售后服务系统错误");
            }
        };
    }
}
