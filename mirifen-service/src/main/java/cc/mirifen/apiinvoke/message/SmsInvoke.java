package cc.mirifen.apiinvoke.message;

import cc.mirifen.apiinvoke.config.FeignConfig;
import cc.mirifen.apiinvoke.fallback.message.SmsFallback;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * SMS client on mirifen-baseservice. send passes mobile and templateId as query parameters of a
 * POST. No message text is sent by this client, only the template id. Failed calls go to the
 * SmsFallback factory when fallbacks are enabled.
 */
@FeignClient(value = "mirifen-baseservice",url = "",fallbackFactory = SmsFallback.class,configuration = FeignConfig.class)
public interface SmsInvoke {

    /**
     * 获取短信余额
     * @return
     */
    @RequestMapping(value = "/sms/getMongateBalance",method=RequestMethod.POST)
    BaseJsonVo getMongateBalance();

    /**
     * 发送短信
     * @param mobile
     * @param templateId
     * @return
     */
    @RequestMapping(value = "/sms/send",method=RequestMethod.POST)
    BaseJsonVo send(
            @RequestParam(value = "mobile") String mobile,
            @RequestParam(value = "templateId") String templateId
    );
}
