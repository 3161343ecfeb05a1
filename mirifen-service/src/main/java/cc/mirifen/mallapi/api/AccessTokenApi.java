package cc.mirifen.mallapi.api;

import cc.mirifen.framework.common.vo.BaseJsonVo;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 公众号 access token；由 mall 的 *ApiService 实现，映射的路径供 Feign 客户端（服务 mirifen-mall）调用。
 */
public interface AccessTokenApi {

    /** 取平台的 access token */
    @RequestMapping(value = "/accessTokenApi/getAccessTokenValueByPlatformId", method = RequestMethod.POST)
    BaseJsonVo<String> getAccessTokenValueByPlatformId(@RequestParam("platformId") int platformId);
}
