/*
 * Declares a Feign client that forwards page-tracking events to the BI service. The platform,
 * referrer, page, page name, sign and client type travel as request parameters. The free-form
 * event map is written as the request body by the configured encoder.
 */
package cc.mirifen.apiinvoke.bi;

import cc.mirifen.apiinvoke.config.FeignConfig;
import cc.mirifen.apiinvoke.fallback.bi.TrackFallback;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import java.util.Map;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * The address comes from feign.bind.url.bi, and TrackFallback handles failed calls.
 */
@FeignClient(name = "mirifen-bi", url = "${feign.bind.url.bi}", fallbackFactory = TrackFallback.class, configuration = FeignConfig.class)
public interface TrackInvoke {
    /**
     * Feign allows only one body parameter per call, so the map is the body and every other value
     * must stay a request parameter.
     */
    @RequestMapping(value = "/track/trackData", method = RequestMethod.POST)
    BaseJsonVo trackData(@RequestParam("platformId") Integer platformId,
                         @RequestParam("referrer") String referrer,
                         @RequestParam("page") String page,
                         @RequestParam("pageName") String pageName,
                         @RequestParam("sign") String sign,
                         @RequestParam("cType") Integer cType,
                         @RequestBody Map params);

    /**
     * Takes the same arguments as trackData but posts them to the trackDataNew endpoint.
     */
    @RequestMapping(value = "/track/trackDataNew", method = RequestMethod.POST)
    BaseJsonVo trackDataNew(@RequestParam("platformId") Integer platformId,
                            @RequestParam("referrer") String referrer,
                            @RequestParam("page") String page,
                            @RequestParam("pageName") String pageName,
                            @RequestParam("sign") String sign,
                            @RequestParam("cType") Integer cType,
                            @RequestBody Map body);
}
