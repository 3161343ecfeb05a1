/*
 * Implements the access-token API: for a platform id it returns the token value from
 * WeiXinBaseInterface, wrapped in a success result.
 */
package cc.mirifen.mall.controller.api;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.iservice.weixin.WeiXinBaseInterface;
import cc.mirifen.mallapi.api.AccessTokenApi;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class AccessTokenApiService implements AccessTokenApi {

    private static final Logger log = LoggerFactory.getLogger(AccessTokenApiService.class);

    @Autowired
    private WeiXinBaseInterface weiXinBaseService;

    @Override
    public BaseJsonVo<String> getAccessTokenValueByPlatformId(int platformId) {
        log.info("平台id:{},获取accessToken", platformId);
        try {

            return BaseJsonVo.success(weiXinBaseService.getAccessTokenValueByPlatformId(platformId));
        } catch (Exception e) {
            // Any exception is logged with its stack trace and turned into an error result that
            // carries only the exception message, so the caller gets a result instead of the
            // exception.
            log.error("查询accessToken出错", e);
            return BaseJsonVo.error(e.getMessage());
        }
    }


}
