/*
 * Declares refund endpoint signatures under /refundApi with Spring mapping annotations but no
 * Feign client annotation.
 */
package cc.mirifen.apiinvoke.csms;

import cc.mirifen.framework.common.vo.BaseJsonVo;

import javax.servlet.http.HttpServletRequest;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@RequestMapping("/refundApi")
public interface RefundInvoke {

    @RequestMapping("/refundApply")
    BaseJsonVo refundApply(@RequestParam("refundParam") String refundParam);

    /**
     * Only refundParam elsewhere is bound by name; these three strings carry no binding
     * annotation.
     */
    @RequestMapping("/refundCheck")
    BaseJsonVo refundCheck(HttpServletRequest request, String appId, String tssign, String param);
}
