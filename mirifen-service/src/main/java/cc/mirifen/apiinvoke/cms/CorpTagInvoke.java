/*
 * Declares a Feign client for the mirifen-cms service with three calls: two mark a customer with a
 * tag for a given date string, one by an explicit tag id and one as a province tag, and the third
 * asks the service for a short link built from a link, a key and a name. Each call is a POST whose
 * arguments travel as query parameters rather than a body.
 */
package cc.mirifen.apiinvoke.cms;

import cc.mirifen.apiinvoke.config.FeignConfig;
import cc.mirifen.apiinvoke.fallback.cms.CorpTagFallback;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * The base URL is read from the feign.bind.url.cms property. Retries, timeouts and full request
 * logging come from FeignConfig, and failed calls are routed to CorpTagFallback.
 */
@FeignClient(name = "mirifen-cms", url = "${feign.bind.url.cms}",
        fallbackFactory = CorpTagFallback.class, configuration = FeignConfig.class)
public interface CorpTagInvoke {

    /**
     * tagId is a primitive int, so it can never be null.
     */
    @RequestMapping(value = "/corpTag/markTag",method = RequestMethod.POST)
    BaseJsonVo<String> markTag(@RequestParam(value = "customerId")String customerId,
                                @RequestParam(value = "tagId")int tagId, @RequestParam(value = "date")String date);

    /**
     * date is passed through as a string, with no format checked on this side.
     */
    @RequestMapping(value = "/corpTag/markProvinceTag",method = RequestMethod.POST)
    BaseJsonVo<String> markProvinceTag(@RequestParam(value = "customerId")String customerId,
                                       @RequestParam(value = "date")String date);

    /**
     * 生成短链接
     */
    @RequestMapping(value = "/shortLinkApi/getShortLink",method = RequestMethod.POST)
    BaseJsonVo getShortLink(@RequestParam(value = "link")String link, @RequestParam(value = "urlKey")String urlKey,
                            @RequestParam(value = "urlName")String urlName);
}
