package cc.mirifen.apiinvoke.active;

import cc.mirifen.apiinvoke.config.FeignConfig;
import cc.mirifen.apiinvoke.fallback.active.CashFallback;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Feign client for the mirifen-mall service, with its base URL read from property
 * feign.bind.url.mall. When a call fails, CashFallback supplies the implementation, and every
 * fallback method throws rather than returning a value.
 */
@FeignClient(name = "mirifen-mall", url = "${feign.bind.url.mall}", fallbackFactory = CashFallback.class, configuration = FeignConfig.class)
public interface CashInvoke {
    /**
     * All arguments go as request parameters. This overload and the next differ only in
     * checkActive and the path they post to.
     */
    @RequestMapping(value = "/cashApi/sendCashticket", method = RequestMethod.POST)
    BaseJsonVo sendCashticket(@RequestParam("customerId") String customerId, @RequestParam("bindCode") String bindCode,
                              @RequestParam("amount") double amount, @RequestParam("versionDetailId") String versionDetailId,
                              @RequestParam("platFormId") Integer platFormId, @RequestParam("isSendMessage") boolean isSendMessage,
                              @RequestParam("writeLog") boolean writeLog);

    /**
     * 发券,可选检测活动
     * @param customerId 用户id
     * @param bindCode  绑定码
     * @param versionDetailId 优惠券模板id
     * @param platFormId 平台
     * @param isSendMessage 是否发送消息
     * @param writeLog 是否记录发券日志
     * @param checkActive  是否检测活动
     */
    @RequestMapping(value = "/cashApi/sendCashticketByAmount", method = RequestMethod.POST)
    BaseJsonVo sendCashticket(@RequestParam("customerId") String customerId, @RequestParam("bindCode") String bindCode,
                              @RequestParam("amount") double amount, @RequestParam("versionDetailId") String versionDetailId,
                              @RequestParam("platFormId") Integer platFormId, @RequestParam("isSendMessage") boolean isSendMessage,
                              @RequestParam("writeLog") boolean writeLog, @RequestParam("checkActive") boolean checkActive);

    /**
     * Queue-based variant. Unlike both sendCashticket methods, it takes no amount parameter.
     */
    @RequestMapping(value = "/cashApi/sendCashticketMq", method = RequestMethod.POST)
    BaseJsonVo sendCashticketMq(@RequestParam("customerId") String customerId, @RequestParam("bindCode") String bindCode,
                              @RequestParam("versionDetailId") String versionDetailId,
                              @RequestParam("platFormId") Integer platFormId, @RequestParam("isSendMessage") boolean isSendMessage,
                              @RequestParam("writeLog") boolean writeLog);
}
