/*
 * Declares a Feign client for the tag endpoints under /corpTag on mirifen-cms. Spring Cloud
 * generates the implementation, which turns each method call into an HTTP request built from the
 * arguments and decodes the reply into BaseJsonVo, with FeignConfig supplying the client settings.
 */
package cc.mirifen.apiinvoke.cms;

import cc.mirifen.apiinvoke.config.FeignConfig;
import cc.mirifen.apiinvoke.fallback.cms.MarkTagFallback;
import cc.mirifen.cms.dto.TagOfCustomerDo;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * Client for the mirifen-cms service. When a call fails, the fallback built by MarkTagFallback
 * answers in its place.
 */
@FeignClient(name = "mirifen-cms", url = "", fallbackFactory = MarkTagFallback.class,configuration = FeignConfig.class)
public interface MarkTagInvoke {

    /**
     * Posts date, userId and a single tagId as request parameters, not as a body; markTagByUser2
     * is the variant that takes several tag ids.
     */
    @RequestMapping(value="/corpTag/markTagByUserAndTagRule2",method= RequestMethod.POST)
    BaseJsonVo markTagByUserAndTagRule2(@RequestParam("date") String date, @RequestParam("userId") Integer userId,
                                        @RequestParam("tagId")Integer tagId);


    /**
     * 删除标签
     */
    @RequestMapping("/corpTag/removeTagByUser")
    @ResponseBody
    BaseJsonVo<String> removeTagByUser(@RequestParam("userId") Integer userId, @RequestParam("tagId") int tagId);

    /**
     * No HTTP method is given, so the request goes out as GET with userContactId as a query
     * parameter.
     */
    @RequestMapping("/corpTag/markTagByUserContactId")
    @ResponseBody
    BaseJsonVo<String> markTagByUserContactId(@RequestParam("userContactId") Integer userContactId);

    /**
     * This is the only call here that sends a request body: the configured encoder serializes the
     * whole TagOfCustomerDo.
     */
    @RequestMapping(value = "/corpTag/markTagByUser",method = RequestMethod.POST)
    BaseJsonVo markTagByUser(@RequestBody TagOfCustomerDo tagOfCustomer);

    @RequestMapping(value = "/corpTag/markTagByUser2",method = RequestMethod.POST)
    BaseJsonVo<String> markTagByUser2(@RequestParam("date") String date, @RequestParam("userId") Integer userId,@RequestParam("tagIdList") Integer[] tagIdList);
}
