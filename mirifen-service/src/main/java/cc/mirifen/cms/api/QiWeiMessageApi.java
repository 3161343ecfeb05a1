/*
 * Declares two routes under /qiWeiMessageApi with the same shape as the OA message routes, but the
 * recipient is given by qyWeixinUserid: one with a title, content and link, and one with plain
 * text.
 */
package cc.mirifen.cms.api;

import cc.mirifen.framework.common.vo.BaseJsonVo;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 企业微信应用消息接口
 */
@RequestMapping("/qiWeiMessageApi")
public interface QiWeiMessageApi {

    /**
     * The route name sendOAMessage is reused under this prefix, so the two interfaces differ only
     * by their prefix.
     */
    @RequestMapping("/sendOAMessage")
    BaseJsonVo sendOAMessage(@RequestParam("qyWeixinUserid") String qyWeixinUserid, @RequestParam("title") String title,
                             @RequestParam("content") String content, @RequestParam("url") String url);

    @RequestMapping("/sendTextMessage")
    BaseJsonVo sendTextMessage(@RequestParam("qyWeixinUserid") String qyWeixinUserid, @RequestParam("content") String content);
}
