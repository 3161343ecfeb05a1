/*
 * Declares four Feign calls into mirifen-mall. Because url is empty, the client resolves the
 * service by name, and ActiveReunionApiFallback is used when a call fails.
 */
package cc.mirifen.apiinvoke.mall;

import cc.mirifen.apiinvoke.config.FeignConfig;
import cc.mirifen.apiinvoke.fallback.mall.ActiveReunionApiFallback;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

@FeignClient(value = "mirifen-mall",url = "",fallbackFactory = ActiveReunionApiFallback.class,configuration = FeignConfig.class)
public interface ActiveReunionApiInvoke {
    @RequestMapping(value = "/reunionApi/syncCallSFResult", method = RequestMethod.POST)
    BaseJsonVo syncCallSFResult();

    @RequestMapping(value = "/reunionApi/batchCallSFExpress", method = RequestMethod.POST)
    BaseJsonVo batchCallSFExpress();

    /**
     * This call is a GET under /reunion rather than /reunionApi, and the waybill code travels
     * URL-encoded in the query string.
     */
    @RequestMapping(value = "/reunion/cancleJDExpress", method = RequestMethod.GET)
    BaseJsonVo cancleJDExpress(@RequestParam("waybillCode") String waybillCode);

    /**
     * The number goes in the query string, while skus is posted as the raw request body, so the
     * caller must serialise it to a String first.
     */
    @RequestMapping(value = "/reunion/importOrderRecoveryProducts",method = RequestMethod.POST)
    BaseJsonVo importOrderRecoveryProducts(@RequestParam("mobileOrBillwayNoOrOpenId") String number, @RequestBody String skus);
}
