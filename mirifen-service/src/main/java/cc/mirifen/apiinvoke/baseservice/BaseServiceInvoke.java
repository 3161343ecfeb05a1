/*
 * Declares a Feign client for the remote mirifen-baseservice; each method maps to one HTTP path
 * there, and calling it sends the request and decodes the reply. Most methods take no arguments
 * and only trigger a batch job on the remote side, returning its BaseJsonVo. The rest pass query
 * parameters or a JSON body. FeignConfig is applied to every request, and failed calls are
 * answered by the fallback that BaseServiceFallback's factory builds.
 */
package cc.mirifen.apiinvoke.baseservice;

import cc.mirifen.apiinvoke.config.FeignConfig;
import cc.mirifen.apiinvoke.fallback.baseservice.BaseServiceFallback;
import cc.mirifen.framework.common.utils.page.PageForm;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.common.vo.portal.PortalMessageAcceptVo;

import java.util.List;
import java.util.Map;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * The url is empty, so mirifen-baseservice is resolved by name. UserInvoke targets the same service
 * through a configured URL instead.
 */
@FeignClient(name = "mirifen-baseservice", url = "", fallbackFactory = BaseServiceFallback.class,
        configuration = FeignConfig.class)
public interface BaseServiceInvoke {

    /**
     * These three POST to /aiCall endpoints with no body or parameters; the path spelling must
     * match the server's mapping exactly.
     */
    @RequestMapping(value = "/aiCall/syncOrderEveryFiveMinite", method = RequestMethod.POST)
    BaseJsonVo syncOrderEveryFiveMinite();

    @RequestMapping(value = "/aiCall/syncOrderDataEveryFiveMinite", method = RequestMethod.POST)
    BaseJsonVo syncOrderDataEveryFiveMinite();

    @RequestMapping(value = "/aiCall/makeTheCallEveryFiveMinite", method = RequestMethod.POST)
    BaseJsonVo makeTheCallEveryFiveMinite();



    /**
     * pageForm goes as the JSON request body and userId as a query parameter on the same POST.
     */
    @RequestMapping(value = "/user/getMallUserRoleList", method = RequestMethod.POST)
    @ResponseBody
    BaseJsonVo getMallUserRoleList(@RequestBody PageForm pageForm, @RequestParam(value = "userId") String userId);

    @RequestMapping(value = "/role/getMallRoleList", method = RequestMethod.POST)
    @ResponseBody
    BaseJsonVo getMallRoleList(@RequestBody PageForm pageForm, @RequestParam(value = "roleName") String roleName, @RequestParam(value = "userId") String userId);

    /**
     * No method is given, so Spring Cloud's Feign contract sends GET. The reply is decoded
     * straight into a map of integer keys to string lists, not a BaseJsonVo, so the server must
     * return that shape.
     */
    @RequestMapping(value = "/role/getRoleDataRight")
    @ResponseBody
    Map<Integer, List<String>> getRoleDataRight(@RequestParam(value = "userId") String userId,
                                                @RequestParam(value = "pageRouterUrl") String pageRouterUrl,
                                                @RequestParam(value = "dataType") Integer dataType);


    @RequestMapping(value = "/portal/acceptMessageApi")
    @ResponseBody
    BaseJsonVo acceptMessageApi(@RequestBody PortalMessageAcceptVo portalMessageAcceptVo);

    @RequestMapping(value = "/portal/invokeApiData")
    @ResponseBody
    BaseJsonVo invokeApiData(@RequestParam(value = "messageClassId") String messageClassId,
                             @RequestParam(value = "curTime") String curTime);


    @RequestMapping(value = "/portal/pushMessageToDingding")
    @ResponseBody
    BaseJsonVo pushMessageToDingding();

    @RequestMapping(value = "/dingDeptStaff/syncDeptStaff")
    @ResponseBody
    BaseJsonVo syncDeptStaff();

    /**
     * staffData has no annotation, so Feign sends it as the raw request body rather than as a
     * query parameter.
     */
    @RequestMapping(value = "/dingDeptStaff/syncLeaveStaff")
    @ResponseBody
    BaseJsonVo syncLeaveStaff(String staffData);

    /**
     * Like the other no-argument methods below, this only triggers a remote batch run and returns
     * its result wrapper.
     */
    @RequestMapping(value = "/period/createUserPeriodBatch")
    @ResponseBody
    BaseJsonVo createUserPeriodBatch();

    @RequestMapping(value = "/values/batchCreateValues")
    @ResponseBody
    BaseJsonVo batchCreateValues();

    @RequestMapping(value = "/coolCollege/syncData")
    @ResponseBody
    BaseJsonVo syncCoolCollegeData();

    @RequestMapping(value = "/scoreSum/batchSumScore")
    @ResponseBody
    BaseJsonVo batchSumScore();

    @RequestMapping(value = "/eval/autoAddClassUser")
    @ResponseBody
    BaseJsonVo autoAddClassUser();

    @RequestMapping(value = "/eval/autoBuilderEvalProjectDistribute")
    @ResponseBody
    BaseJsonVo autoBuilderEvalProjectDistribute();

    @RequestMapping(value = "/eval/autoComputeEvalResult")
    @ResponseBody
    BaseJsonVo autoComputeEvalResult();

}
