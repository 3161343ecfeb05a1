/*
 * Exposes one POST path that links a mobile number to a member; both values are required request
 * parameters.
 */
package cc.mirifen.mallapi.api;

import cc.mirifen.framework.common.vo.BaseJsonVo;

import java.io.IOException;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 会员绑定手机；由 mall 的 *ApiService 实现，映射的路径供 Feign 客户端（服务 mirifen-mall）调用。
 */
public interface CustomerMobileApi {

    /**
     * The declared IOException must be caught or rethrown by callers.
     */
    @RequestMapping(value = "/customerMobileApi/bindMobile", method = RequestMethod.POST)
    BaseJsonVo bindMobile(@RequestParam("mobile") String mobile, @RequestParam("customerId") String customerId) throws IOException;
}
