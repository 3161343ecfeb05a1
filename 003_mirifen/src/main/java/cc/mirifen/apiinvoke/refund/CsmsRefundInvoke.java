package cc.mirifen.apiinvoke.refund;

import cc.mirifen.apiinvoke.fallback.refund.CsmsRefundFallback;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * Uses the same mirifen-csms service id as PrepayCardInvoke; failures go to CsmsRefundFallback,
 * which throws.
 */
@FeignClient(value = "mirifen-csms",fallbackFactory = CsmsRefundFallback.class)
public interface CsmsRefundInvoke {

    @RequestMapping("/refundApi/refundDirect")
    BaseJsonVo refundDirect(String orderNo, String userEmailOrUserId);

}
