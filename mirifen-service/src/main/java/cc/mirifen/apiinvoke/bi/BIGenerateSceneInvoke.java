/*
 * Drives the mirifen-bi service's scene and route generation endpoints. Most calls pass a redisKey
 * string, and scene, route and route-record ids pick the target. getQwSendContent instead sends
 * one message's users, content, type, time and status. No mapping sets a method, so each call is a
 * GET with query parameters. Each call returns an untyped BaseJsonVo.
 */
package cc.mirifen.apiinvoke.bi;

import cc.mirifen.apiinvoke.config.FeignConfig;
import cc.mirifen.apiinvoke.fallback.bi.BIGenerateSceneFallback;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * BIGenerateSceneFallback's factory is set to supply an answer when a call fails, and FeignConfig
 * is applied to this client's calls.
 */
@FeignClient(name = "mirifen-bi", url  = "", fallbackFactory = BIGenerateSceneFallback.class, configuration = FeignConfig.class)
public interface BIGenerateSceneInvoke {

    /**
     * 根据tag批量导入顾客 tag长度100.路线redis
     * @param redisKey
     * @param sceneId
     * @return
     */
    @RequestMapping("/generateScene/insertSceneCustomer")
    BaseJsonVo insertSceneCustomer(@RequestParam("redisKey") String redisKey, @RequestParam("sceneId") Integer sceneId);

    /**
     * This call takes only the key and returns untyped data, so callers must know the shape of the
     * count it carries and cast it.
     */
    @RequestMapping("/generateScene/getSceneCustomerCount")
    BaseJsonVo getSceneCustomerCount(@RequestParam("redisKey") String redisKey);


    /**
     * 批量 导入顾客信息到发记录表
     * @return
     */
    @RequestMapping("/generateScene/insertRouteCustomer")
    BaseJsonVo insertRouteCustomer(@RequestParam("redisKey") String redisKey, @RequestParam("routeId") Integer routeId,
                                   @RequestParam("routeRecordId") String routeRecordId, @RequestParam("sceneId") Integer sceneId);

    /**
     * 更新路线顾客信息
     * @param redisKey
     * @param routeId
     * @param routeRecordId
     * @param sceneId
     * @return
     */
    @RequestMapping("/generateScene/updadeRouteCustomer")
    BaseJsonVo updadeRouteCustomer(@RequestParam("redisKey") String redisKey, @RequestParam("routeId") Integer routeId,
                                   @RequestParam("routeRecordId") String routeRecordId, @RequestParam("sceneId") Integer sceneId);

    /**
     * 同步单个推送
     * @param qyWeixinUserid
     * @param externalUserid
     * @param content
     * @param materialType
     * @param time
     * @param status
     * @return
     */
    @RequestMapping("/generateScene/getQwSendContent")
    BaseJsonVo getQwSendContent(@RequestParam("qyWeixinUserid")String qyWeixinUserid, @RequestParam("externalUserid") String externalUserid, @RequestParam("content") String content,
                         @RequestParam("materialType") String materialType, @RequestParam("time") String time, @RequestParam("status") Integer status);

    /**
     * Like getSceneCustomerCount, this call sends only redisKey as a GET query parameter and
     * leaves the untyped reply for the caller to read.
     */
    @RequestMapping("/generateScene/selectData")
    BaseJsonVo selectData(@RequestParam("redisKey") String redisKey);
}
