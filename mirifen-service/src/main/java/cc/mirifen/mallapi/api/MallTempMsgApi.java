/*
 * One POST path taking an action id, a member id and a parameter string, answered with a string
 * result.
 */
package cc.mirifen.mallapi.api;

import cc.mirifen.framework.common.vo.BaseJsonVo;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 按动作发模板消息；由 mall 的 *ApiService 实现，映射的路径供 Feign 客户端（服务 mirifen-mall）调用。
 */
public interface MallTempMsgApi {

    /**
     * params carries every extra value in one plain string rather than a map or body.
     */
    @RequestMapping(value = "/mallTempMsgApi/sendTempMsg", method = RequestMethod.POST)
    BaseJsonVo<String> sendTempMsg(@RequestParam("actionId") String actionId, @RequestParam("customerId") String customerId, @RequestParam("params") String params);
}
