/*
 * Declares one Feign call to mirifen-mall that POSTs a message type, phone, customer and open-id
 * strings plus content, and returns a BaseJsonVo<String>.
 */
package cc.mirifen.apiinvoke.mall;

import cc.mirifen.apiinvoke.config.FeignConfig;
import cc.mirifen.apiinvoke.fallback.mall.BlackListFallback;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 黑名单过滤
 **/
@FeignClient(value = "mirifen-mall",url = "",fallbackFactory = BlackListFallback.class,configuration = FeignConfig.class)
public interface BlackListInvoke {

    /**
     * All five values are sent as query parameters rather than in a body, so long content or id
     * lists lengthen the request URL.
     */
    @RequestMapping(value = "/messageBlackListApi/filter" ,method = RequestMethod.POST)
    BaseJsonVo<String> filter(@RequestParam("messageType") Integer messageType, @RequestParam("phones") String phones, @RequestParam("customerIds") String customerIds, @RequestParam("openIds") String openIds, @RequestParam("content") String content);
}
