/*
 * Triggers a sync and a notice on the mirifen-bi service's /tb endpoints through two argument-free
 * POST calls.
 */
package cc.mirifen.apiinvoke.bi;

import cc.mirifen.apiinvoke.config.FeignConfig;
import cc.mirifen.apiinvoke.fallback.bi.BITeamBitionFallback;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * Both calls return an untyped BaseJsonVo. BITeamBitionFallback's factory is set to answer
 * failures, with FeignConfig applied.
 */
@FeignClient(name = "mirifen-bi", url  = "", fallbackFactory = BITeamBitionFallback.class, configuration = FeignConfig.class)
public interface BITeamBitionInvoke {

    /**
     * 同步
     */
    @RequestMapping(value = "/tb/syncAll", method = RequestMethod.POST)
    BaseJsonVo syncAll();

    /**
     * 提示
     */
    @RequestMapping(value = "/tb/notice", method = RequestMethod.POST)
    BaseJsonVo notice();
}
