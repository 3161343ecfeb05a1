package cc.mirifen.cms.api;

import cc.mirifen.framework.common.vo.BaseJsonVo;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 短链接接口 (also called in-process by the material services and over Feign by CorpTagInvoke)
 */
@RequestMapping("/shortLinkApi")
public interface ShortLinkApi {

    @RequestMapping("/getShortLink")
    BaseJsonVo getShortLink(@RequestParam("link") String link, @RequestParam("urlKey") String urlKey,
                            @RequestParam("urlName") String urlName);
}
