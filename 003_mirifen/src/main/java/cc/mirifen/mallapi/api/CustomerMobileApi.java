package cc.mirifen.mallapi.api;

import cc.mirifen.framework.common.vo.BaseJsonVo;

import java.io.IOException;

/**
 * 会员绑定手机；由 mall 的 *ApiService 实现。
 */
public interface CustomerMobileApi {

    BaseJsonVo bindMobile(String mobile, String customerId) throws IOException;
}
