/*
 * Two POST paths for template messages. One is identified by message type and message id, the
 * other by action id. Both take the template variables as a JSON body.
 */
package cc.mirifen.mallapi.api;

import cc.mirifen.framework.common.vo.BaseJsonVo;

import java.util.Map;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 微信模板消息；由 mall 的 *ApiService 实现，映射的路径供 Feign 客户端（服务 mirifen-mall）调用。
 */
public interface WechatTempMsgApi {

    /**
     * messageType is a primitive int and cannot be null, while messageId and platformId are boxed.
     * The variables map is the request body.
     */
    @RequestMapping(value = "/wechatTempMsgApi/sendTempMsg", method = RequestMethod.POST)
    BaseJsonVo sendTempMsg(@RequestParam("messageType") int messageType, @RequestParam("messageId") Integer messageId, @RequestParam("customerId") String customerId, @RequestParam("platformId") Integer platformId, @RequestBody Map<String, String> variableMap);

    @RequestMapping(value = "/wechatTempMsgApi/sendWechatMessage", method = RequestMethod.POST)
    BaseJsonVo sendWechatMessage(@RequestParam("actionId") String actionId, @RequestParam("customerId") String customerId, @RequestBody Map<String, String> variableMap);
}
