/*
 * Declares three POST calls into mirifen-mall under /cashApi, with CashFallback handling failures.
 * Two of them share the Java name sendCashticket; they differ only by a trailing checkActive flag
 * and by their paths.
 */
package cc.mirifen.apiinvoke.mall;

import cc.mirifen.apiinvoke.config.FeignConfig;
import cc.mirifen.apiinvoke.fallback.mall.CashFallback;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

@FeignClient(value = "mirifen-mall",url = "",fallbackFactory = CashFallback.class,configuration = FeignConfig.class)
public interface CashInvoke {

    /**
     * Sent to /cashApi/sendCashticket. Every argument, including amount as a double, goes in the
     * query string.
     */
    @RequestMapping(value = "/cashApi/sendCashticket",method = RequestMethod.POST)
    BaseJsonVo sendCashticket(@RequestParam("customerId") String customerId,@RequestParam("bindCode") String bindCode, @RequestParam("amount") double amount, @RequestParam("versionDetailId") String versionDetailId, @RequestParam("platFormId") Integer platFormId, @RequestParam("isSendMessage") boolean isSendMessage, @RequestParam("writeLog") boolean writeLog);


    /**
     * This overload takes an extra checkActive flag. Java picks it by argument count, 8 versus 7,
     * and Feign routes it to a different path, sendCashticketByAmount.
     */
    @RequestMapping(value = "/cashApi/sendCashticketByAmount",method = RequestMethod.POST)
    BaseJsonVo sendCashticket(@RequestParam("customerId") String customerId,@RequestParam("bindCode") String bindCode, @RequestParam("amount") double amount, @RequestParam("versionDetailId") String versionDetailId, @RequestParam("platFormId") Integer platFormId, @RequestParam("isSendMessage") boolean isSendMessage, @RequestParam("writeLog") boolean writeLog,@RequestParam("checkActive") boolean checkActive);


    /**
     * Unlike both sendCashticket forms, this call takes no amount. The remaining six values are
     * sent as query parameters.
     */
    @RequestMapping(value = "/cashApi/sendCashticketMq",method = RequestMethod.POST)
    BaseJsonVo sendCashticketMq(@RequestParam("customerId") String customerId,@RequestParam("bindCode") String bindCode, @RequestParam("versionDetailId") String versionDetailId, @RequestParam("platFormId") Integer platFormId, @RequestParam("isSendMessage") boolean isSendMessage, @RequestParam("writeLog") boolean writeLog);

}
