/*
 * Declares cms endpoints that send a DingTalk message to one dingdingId as an OA message, plain
 * text, a single-action card or a multi-action card. Every value travels as a request parameter.
 */
package cc.mirifen.cms.api;

import cc.mirifen.framework.common.vo.BaseJsonVo;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 钉钉消息接口; buttons is a JSON array of DingButton.
 */
@RequestMapping("/dingDingApi")
public interface DingDingApi {

    /**
     * Takes the same parameters as sendSingleActionCardMessage; only the path selects the message
     * type.
     */
    @RequestMapping("/sendOAMessage")
    BaseJsonVo sendOAMessage(@RequestParam("dingdingId") String dingdingId, @RequestParam("title") String title,
                             @RequestParam("content") String content, @RequestParam("url") String url);

    /**
     * The only send call without a title or url.
     */
    @RequestMapping("/sendTextMessage")
    BaseJsonVo sendTextMessage(@RequestParam("dingdingId") String dingdingId, @RequestParam("content") String content);

    @RequestMapping("/sendSingleActionCardMessage")
    BaseJsonVo sendSingleActionCardMessage(@RequestParam("dingdingId") String dingdingId, @RequestParam("title") String title,
                                           @RequestParam("content") String content, @RequestParam("url") String url);

    /**
     * buttons must be JSON text, yet it is passed as a single request parameter rather than as a
     * body.
     */
    @RequestMapping("/sendMultActionCardMessage")
    BaseJsonVo sendMultActionCardMessage(@RequestParam("dingdingId") String dingdingId, @RequestParam("title") String title,
                                         @RequestParam("content") String content, @RequestParam("buttons") String buttons);
}
