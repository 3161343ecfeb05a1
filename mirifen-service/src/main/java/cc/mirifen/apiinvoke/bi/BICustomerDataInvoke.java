/*
 * Reaches the mirifen-bi service's customer data and tagging endpoints: reading a customer's tag
 * records, listing items waiting for tags, writing tags back, checking visit logs and counting
 * contacts. Spring builds a proxy for the interface, and each method call becomes an HTTP request
 * whose arguments go in the query string. Replies come back wrapped in BaseJsonVo, typed as
 * JSONObject lists, maps or an Integer, or left untyped.
 */
package cc.mirifen.apiinvoke.bi;

import cc.mirifen.apiinvoke.config.FeignConfig;
import cc.mirifen.apiinvoke.fallback.bi.BICustomerDataFallback;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * Only updateTagAndDate sets POST, and every other mapping here defaults to GET. Its updates
 * travel as the single updateMaps string, so callers must serialize all changes into that one
 * value before the call. getCustomerVisite and updateTagAndDate return a raw BaseJsonVo, which
 * leaves callers to cast its data. The BICustomerDataFallback factory is set to serve failed
 * calls, with FeignConfig applied to this client.
 */
@FeignClient(name = "mirifen-bi", url  = "", fallbackFactory = BICustomerDataFallback.class, configuration = FeignConfig.class)
public interface BICustomerDataInvoke {
    /**
     * 获取顾客订单数据tag信息
     * @parma customerId（必须，也是PK）
     */
    @RequestMapping("/customerData/getCustomerDataTagVo")
    BaseJsonVo<List<JSONObject>> getCustomerDataTagVo(@RequestParam("customerId") String customerId);

    /**
     * 获取待打标签列表
     * @param maxId
     * @param size
     * @return
     */
    @RequestMapping("/customerData/getDoTagItemList")
    BaseJsonVo<List<JSONObject>> getDoTagItemList(@RequestParam("customerId") String customerId, @RequestParam("maxId") Integer maxId, @RequestParam("size") Integer size);

    /**
     * 更新订单标签和最近打标签时间
     */
    @RequestMapping(value = "/customerData/updateTagAndDate", method = RequestMethod.POST)
    @ResponseBody
    BaseJsonVo updateTagAndDate(@RequestParam("updateMaps") String updateMaps);

    /**
     * 获取最新等待打标列表
     * @param customerId
     * @param size
     * @return
     */
    @RequestMapping("/customerData/getWaitTagItemList")
    BaseJsonVo<List<JSONObject>> getWaitTagItemList(@RequestParam("customerId") String customerId,@RequestParam("size") Integer size);

    /**
     * 获取未打标的用户
     * @param customerId
     * @param createTime
     * @return
     */
    @RequestMapping("/log/getCustomerVisite")
    BaseJsonVo getCustomerVisite(@RequestParam("customerId") String customerId, @RequestParam("createTime") String createTime);

    /**
     * 获取用户总人数与客户总人数
     * @param
     * @return
     */
    @RequestMapping("/customerData/getContactCount")
    BaseJsonVo<List<Map<String,Object>>> getContactCount();

    /**
     * 获取用户总可转人数
     * @param qwId
     * @return
     */
    @RequestMapping("/customerData/getTransferableCount")
    BaseJsonVo<Integer> getTransferableCount(@RequestParam("qwId") String qwId);
}
