/*
 * Declares two routes under /oaMessageApi that send a message to one recipient given by
 * dingdingId: one with a title, content and link, and one with plain text only.
 */
package cc.mirifen.cms.api;

import cc.mirifen.framework.common.vo.BaseJsonVo;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * OA 消息接口 (钉钉)
 */
@RequestMapping("/oaMessageApi")
public interface OAMessageApi {

    /**
     * All four parameters are required, the url included.
     */
    @RequestMapping("/sendOAMessage")
    BaseJsonVo sendOAMessage(@RequestParam("dingdingId") String dingdingId, @RequestParam("title") String title,
                             @RequestParam("content") String content, @RequestParam("url") String url);

    @RequestMapping("/sendTextMessage")
    BaseJsonVo sendTextMessage(@RequestParam("dingdingId") String dingdingId, @RequestParam("content") String content);
}
