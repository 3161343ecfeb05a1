/*
 * Declares three methods, of which only isQyCustomer has a request mapping and annotated
 * parameters.
 */
package cc.mirifen.mallapi.api;

import cc.mirifen.framework.common.vo.BaseJsonVo;

import java.util.Map;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 企业微信客户；由 mall 的 *ApiService 实现，映射的路径供 Feign 客户端（服务 mirifen-mall）调用。
 */
public interface QyCustomerApi {

    @RequestMapping(value = "/qyCustomerApi/isQyCustomer", method = RequestMethod.POST)
    BaseJsonVo<Boolean> isQyCustomer(@RequestParam("mobile") String mobile, @RequestParam("buyerId") String buyerId);

    /**
     * Like getPrizes below, this method carries no mapping or parameter annotations, so neither
     * has a path of its own.
     */
    BaseJsonVo<Boolean> isQyCustomerNew(String mobile, String buyerId);

    BaseJsonVo<Map<String, Integer>> getPrizes(String mobile, String orderNo);
}
