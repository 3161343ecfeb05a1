package cc.mirifen.apiinvoke.message;

import cc.mirifen.apiinvoke.config.FeignConfig;
import cc.mirifen.apiinvoke.fallback.message.RealTimeTaskFallback;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Client for real-time task pushes on mirifen-baseservice. pushRealTimeTask takes no input.
 * pushRealTimeTaskByType sends type as a query parameter, and because it is a primitive int it is
 * always present.
 */
@FeignClient(value = "mirifen-baseservice",url = "",fallbackFactory = RealTimeTaskFallback.class,configuration = FeignConfig.class)
public interface RealTimeTaskInvoke {

    /**
     * 推送实时任务
     * @return
     */
    @RequestMapping(value = "/realTask/pushRealTimeTask",method=RequestMethod.POST)
    BaseJsonVo pushRealTimeTask();

    /**
     * 按类型推送实时任务
     * @param type
     * @return
     */
    @RequestMapping(value = "/realTask/pushRealTimeTaskByType",method=RequestMethod.POST)
    BaseJsonVo pushRealTimeTaskByType(@RequestParam(value = "type") int type);
}
