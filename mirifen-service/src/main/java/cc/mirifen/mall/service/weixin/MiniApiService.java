/*
 * Sends text, image and media files from a mini program to WeChat's content-security endpoints
 * through the weixin-popular client, using an access token looked up per platform. Each of the
 * three methods follows the same path: fetch the token, call one API, then map its BaseResult to a
 * BaseJsonVo. A successful result becomes success with null data; anything else becomes an error
 * whose message joins the error code and message.
 */
package cc.mirifen.mall.service.weixin;

import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.iservice.weixin.MiniApiInterface;
import cc.mirifen.mall.iservice.weixin.WeiXinBaseInterface;

import java.io.File;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import weixin.popular.api.WxaAPI;
import weixin.popular.api.WxaSecAPI;
import weixin.popular.bean.BaseResult;

/**
 * <p>
 * 功能：小程序内容安全IService
 */
@Service
public class MiniApiService extends BaseService implements MiniApiInterface {

    /**
     * Supplies the per-platform access token; this service stores none and asks for it again on
     * every check.
     */
    @Autowired
    private WeiXinBaseInterface weiXinBaseService;
    /**
     * 检测文本
     */
    @Override
    public BaseJsonVo msgCheck(Integer platformId,String content) {
        // The lookup result is dereferenced directly, so a null from getAccessTokenByPlatformId
        // ends the call with a NullPointerException before WeChat is contacted.
        String accessToken = weiXinBaseService.getAccessTokenByPlatformId(platformId).getAccessToken();
        logger.info("检测的词语：" + content);
        BaseResult baseResult = WxaAPI.msg_sec_check(accessToken, content);
        logger.info("检测结果：" + JsonUtils.toJson(baseResult, false));
        if(baseResult.isSuccess()){
            return BaseJsonVo.success(null);
        }else{
            // For example, errcode 5 with errmsg "bad" gives the error message "5:bad".
            return BaseJsonVo.error(baseResult.getErrcode()+":"+baseResult.getErrmsg());
        }
    }

    /**
     * 检测图片
     * @param platformId
     * @param imgFile
     */
    @Override
    public BaseJsonVo imgCheck(Integer platformId, File imgFile) {
        String accessToken = weiXinBaseService.getAccessTokenByPlatformId(platformId).getAccessToken();
        BaseResult baseResult = WxaAPI.img_sec_check(accessToken, imgFile);
        if(baseResult.isSuccess()){
            return BaseJsonVo.success(null);
        }else{
            return BaseJsonVo.error(baseResult.getErrcode()+":"+baseResult.getErrmsg());
        }
    }

    /**
     * 异步校验图片/音频
     * @param platformId
     * @param mediaFile
     */
    @Override
    public BaseJsonVo mediaCheck(Integer platformId, File mediaFile) {
        String accessToken = weiXinBaseService.getAccessTokenByPlatformId(platformId).getAccessToken();
        // Uses WxaSecAPI's asynchronous media check rather than WxaAPI, but its BaseResult is
        // mapped exactly as in the other two checks.
        BaseResult baseResult = WxaSecAPI.mediaCheckAsync(accessToken, mediaFile);
        if(baseResult.isSuccess()){
            return BaseJsonVo.success(null);
        }else{
            return BaseJsonVo.error(baseResult.getErrcode()+":"+baseResult.getErrmsg());
        }
    }
}
