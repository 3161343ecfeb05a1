package cc.mirifen.mallapi.api;

import cc.mirifen.framework.common.vo.BaseJsonVo;

import java.util.Date;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 订单计划；由 mall 的 *ApiService 实现，映射的路径供 Feign 客户端（服务 mirifen-mall）调用。
 */
public interface OrderPlanApi {

    /** 执行到期的订单计划 */
    @RequestMapping(value = "/orderPlanApi/execPlan", method = RequestMethod.POST)
    BaseJsonVo execPlan(@RequestParam("date") Date date);

    /** 推送订单计划提醒 */
    @RequestMapping(value = "/orderPlanApi/pushPlanNotice", method = RequestMethod.POST)
    BaseJsonVo pushPlanNotice(@RequestParam("date") Date date);
}
