/*
 * Declares one route under /sobotApi that receives a pushed SobotMessage.
 */
package cc.mirifen.cms.api;

import cc.mirifen.cms.dto.SobotMessage;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * 智齿客服消息推送接口
 */
@RequestMapping("/sobotApi")
public interface SobotApi {

    /**
     * The message is read from the request body by a message converter, not from query parameters.
     */
    @RequestMapping("/getMessage")
    BaseJsonVo getMessage(@RequestBody SobotMessage sobotMessage);
}
