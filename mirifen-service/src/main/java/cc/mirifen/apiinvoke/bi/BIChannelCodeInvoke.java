/*
 * Fetches the channel dictionary from the mirifen-bi service through a Feign proxy, as a map
 * wrapped in BaseJsonVo.
 */
package cc.mirifen.apiinvoke.bi;

import cc.mirifen.apiinvoke.config.FeignConfig;
import cc.mirifen.apiinvoke.fallback.bi.BIChannelCodeFallback;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import java.util.Map;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * The call defaults to GET. state travels as a String query parameter, so callers pass codes such
 * as "1". BIChannelCodeFallback's factory is set to answer failures.
 */
@FeignClient(name = "mirifen-bi", url  = "", fallbackFactory = BIChannelCodeFallback.class, configuration = FeignConfig.class)
public interface BIChannelCodeInvoke {

    /**
     * 获取渠道列表
     * @param state 状态：0：删除  1：启用（默认）  -1：禁用
     * @return
     */
    @RequestMapping("/channelDict/getChannelDict")
    BaseJsonVo<Map<String,Object>> getChannelDict(@RequestParam("state") String  state);
}
