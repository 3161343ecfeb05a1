/*
 * Builds the client Feign falls back to when a call to the mirifen-csms refund endpoints fails.
 * The direct refund, Weixin apply, customer cancel and refund info lookup each throw a
 * RuntimeException with one fixed message, so callers of CsmsRefundInvoke see every failed refund
 * request as an exception.
 */
package cc.mirifen.apiinvoke.fallback.refund;

import cc.mirifen.apiinvoke.refund.CsmsRefundInvoke;
import cc.mirifen.csmsapi.dto.refund.RefundParamDto;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import feign.hystrix.FallbackFactory;

import org.springframework.stereotype.Component;

@Component
public class CsmsRefundFallback implements FallbackFactory<CsmsRefundInvoke> {
    /**
     * Any failure reaching the refund service becomes an exception, so a refund is never reported
     * as done by default.
     */
    @Override
    public CsmsRefundInvoke create(Throwable cause) {
        // The cause argument is not read, so the thrown exceptions carry no cause.
        return new CsmsRefundInvoke() {
            @Override
            public BaseJsonVo refundDirect(String orderNo, String userEmailOrUserId) {
                throw new RuntimeException("售后系统服务调不通了");
            }

            // This call takes a request body, but it fails the same way as the parameter-based
            // calls.
            @Override
            public BaseJsonVo refundApplyForWeixin(RefundParamDto refundParamDto) {
                throw new RuntimeException("售后系统服务调不通了");
            }

            @Override
            public BaseJsonVo refundCancelByCustomer(String refundNo) {
                throw new RuntimeException("售后系统服务调不通了");
            }

            @Override
            public BaseJsonVo getRefundInfo(String refundNo) {
                throw new RuntimeException("售后系统服务调不通了");
            }
        };
    }
}
