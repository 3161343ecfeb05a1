/*
 * Declares a Feign HTTP client for the base service with two calls: one sends a text message to a
 * single mobile number, the other sends one message to a list of numbers. Both calls carry a
 * customer id and get back a BaseJsonVo holding a string.
 */
package cc.mirifen.apiinvoke.baseservice;

import cc.mirifen.apiinvoke.config.FeignConfig;
import cc.mirifen.apiinvoke.fallback.baseservice.SMSFallback;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * The address comes from the feign.bind.url.baseservice property, and SMSFallback handles failed
 * calls. Every argument is a request parameter, so Feign's Spring contract puts them in the query
 * string even though the call is a POST.
 */
@FeignClient(name = "mirifen-baseservice",url = "${feign.bind.url.baseservice}",fallbackFactory=SMSFallback.class, configuration= FeignConfig.class)
public interface SMSInvoke {

    /**
     * 短信推送
     * @param mobile 手机号
     * @param content 短信内容
     * @param custid 客户id
     * @return
     */
    @RequestMapping(value = "/sms/pushMessage", method = RequestMethod.POST)
    BaseJsonVo<String>  pushMessage(@RequestParam("mobile")String mobile , @RequestParam("content")String content, @RequestParam("custid")String custid );

    /**
     * 批量发送短信
     * @param mobileList 手机号列表
     * @param content 短信内容
     * @param custid 客户id
     * @return
     */
    @RequestMapping(value = "/sms/batchSend", method = RequestMethod.POST)
    BaseJsonVo<String>  batchSend(@RequestParam("mobileList")String mobileList , @RequestParam("content")String content, @RequestParam("custid")String custid


    );

}
