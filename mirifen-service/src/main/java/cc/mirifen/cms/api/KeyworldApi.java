/*
 * Declares one route under /keyworldApi that returns reply content for a keyworld id.
 */
package cc.mirifen.cms.api;

import cc.mirifen.framework.common.vo.BaseJsonVo;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 微信关键字回复内容接口
 */
@RequestMapping("/keyworldApi")
public interface KeyworldApi {

    /**
     * keyworldId is a required parameter, because required defaults to true.
     */
    @RequestMapping("/getKeyworldContent")
    BaseJsonVo getKeyworldContent(@RequestParam("keyworldId") Integer keyworldId);
}
