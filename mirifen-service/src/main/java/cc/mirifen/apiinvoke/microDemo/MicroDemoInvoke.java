/*
 * Feign client with a single call that posts a MicroDemoDto to the mirifen-demo service and
 * returns the list result inside a BaseJsonVo.
 */
package cc.mirifen.apiinvoke.microDemo;

import cc.mirifen.apiinvoke.config.FeignConfig;
import cc.mirifen.apiinvoke.fallback.microDemo.MicroDemoInvokeFallback;
import cc.mirifen.demo.dto.MicroDemoDto;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * Unlike the message clients, this client targets mirifen-demo, so its fallback and configuration
 * apply only to that service.
 */
@FeignClient(value = "mirifen-demo",url = "",fallbackFactory = MicroDemoInvokeFallback.class,configuration = FeignConfig.class)
public interface MicroDemoInvoke {

    /**
     * 获取microDemo列表
     * @param microDemoDto
     * @return
     */
    @RequestMapping(value = "/microDemo/getMicroDemoListBy",method=RequestMethod.POST)
    BaseJsonVo getMicroDemoListBy(@RequestBody MicroDemoDto microDemoDto);
}
