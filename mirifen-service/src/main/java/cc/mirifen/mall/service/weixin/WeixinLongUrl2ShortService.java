/*
 * Shortens a long URL through the WeChat short-URL API, using an access token fetched for the main
 * platform and wrapping the short URL, or an error message, in a BaseJsonVo.
 */
package cc.mirifen.mall.service.weixin;

import cc.mirifen.common.enums.platform.PlatFormEnum;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.iservice.weixin.WeixinLongUrl2ShortInterface;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import weixin.popular.api.ShorturlAPI;
import weixin.popular.bean.shorturl.Shorturl;

@Service
public class WeixinLongUrl2ShortService extends BaseService implements WeixinLongUrl2ShortInterface {

    /**
     * Supplies access tokens looked up by platform id; only the main platform's token is requested
     * here.
     */
    @Autowired
    private WeiXinBaseAccessToken weiXinBaseService;

    @Override
    public BaseJsonVo long2short(String longUrl) {
        // Always uses the token of the main WeChat platform, whatever the URL.
        String accessToken = weiXinBaseService .getAccessTokenValueByPlatformId(PlatFormEnum.MIRIFEN_WECHAT_MAIN.getValue());
        // One remote call per request, with no retry or caching of earlier results.
        Shorturl shorturl = ShorturlAPI.shorturl(accessToken,longUrl);
        // Only a null response is treated as failure.
        return shorturl != null ? BaseJsonVo.success(shorturl.getShort_url()) : BaseJsonVo.error("转换失败");
    }

}
