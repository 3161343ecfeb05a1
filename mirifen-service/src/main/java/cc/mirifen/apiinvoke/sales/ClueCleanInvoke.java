/*
 * Declares a Spring Cloud Feign client. Each method becomes an HTTP call to the mirifen-sales
 * service under the /clue/ path, and each @RequestParam value is sent as a query parameter under
 * its quoted name rather than its Java parameter name. Callers get back a BaseJsonVo, or a
 * PageInfo for the CMS list, decoded from the response body. When a call fails, Feign asks the
 * factory named in fallbackFactory, ClueCleanFallback, for a substitute result.
 */
package cc.mirifen.apiinvoke.sales;

import cc.mirifen.apiinvoke.config.FeignConfig;
import cc.mirifen.apiinvoke.fallback.sales.ClueCleanFallback;
import cc.mirifen.framework.common.utils.page.PageForm;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import com.github.pagehelper.PageInfo;

import java.util.Map;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Because url is empty, the target is resolved through the service name rather than a fixed
 * address, and FeignConfig supplies the client configuration. cleanClue sends its first argument
 * as the query parameter date, whatever its Java name says. getCluePoolListForCms has an
 * unannotated Map, which Spring Cloud's contract encodes as the request body.
 */
@FeignClient(name = "mirifen-sales", url = "", fallbackFactory = ClueCleanFallback.class,
        configuration = FeignConfig.class)
public interface ClueCleanInvoke {

    /**
     * 销售自动清理负责客户的接口
     *
     * @param openId  用户过期客户标记日期
     * @param userId  用户openId(企业微信id)
     * @return
     */
    @RequestMapping(
            value = "/clue/cleanClue",
            method = RequestMethod.POST
    )
    BaseJsonVo cleanClue(@RequestParam("date") String openId,
                                @RequestParam("userId") String userId);


    /**
     * 销售自动领取线索
     *
     * @param date   日期
     * @param userId 用户openId(企业微信id)
     * @return
     */
    @RequestMapping(
            value = "/clue/autoArrangeClue",
            method = RequestMethod.POST
    )
    BaseJsonVo autoArrangeClue(@RequestParam("date") String date,
                               @RequestParam("userId") String userId);


    /**
     * 根据线索id分配/回收该线索
     *
     * @param clueId
     * @return
     */
    @RequestMapping(
            value = "/clue/arrangeClueBySys",
            method = RequestMethod.GET
    )
    BaseJsonVo arrangeClueBySys(@RequestParam("clueId") Integer clueId);

    /**
     * 根据用户openId查询用户对应的客户信息
     *
     * @param openId 用户openId（企业微信id）
     * @return
     */
    @RequestMapping(
            value = "/clue/getCluePoolByOpenId",
            method = RequestMethod.POST
    )
    BaseJsonVo getClue(@RequestParam(value = "userId") String openId);


    /**
     * 根据查询客户信息
     *
     * @return
     */
    @RequestMapping("/clue/getCluePoolListForCms")
    PageInfo getCluePoolListForCms(Map param);

    /**
     * A mapping with no method attribute, like this one, is issued as GET by Spring Cloud's
     * contract. clueId travels as a query parameter, and the reply arrives wrapped in a
     * BaseJsonVo.
     */
    @RequestMapping("/clue/getCluePool")
    BaseJsonVo getCluePool(@RequestParam(value = "clueId") Integer clueId);


    /**
     * 查询所有有效的客户“线索池”下拉选项数据,根据查询门店信息
     */
    @RequestMapping("/clue/getCluePoolOptionList")
    BaseJsonVo getCluePoolOptionList(@RequestBody
                                     PageForm pageForm, @RequestParam("clientName") String clientName);


    /**
     * 根据客户id获取客户类型数据字典
     */
    @RequestMapping("/clue/getCustomerType")
    BaseJsonVo getCustomerType(@RequestParam(value = "customerId") String customerId);


    /**
     * 手动统计每个线索的签到次数、签到结果类别
     */
    @RequestMapping("/clue/signTag")
    BaseJsonVo signTag(@RequestParam(value = "time") String date);


    /**
     * 新增线索后自动分配负责人
     */
    @RequestMapping("/clue/updateClueManager")
    BaseJsonVo updateClueManager(@RequestParam(value = "pageSize") Integer pageSize,
                                 @RequestParam(value = "pageNum") Integer pageNum);

}
