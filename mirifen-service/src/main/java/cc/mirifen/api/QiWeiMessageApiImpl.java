/*
 * Sends WeChat Work app text messages. It reads base config record 10 for its mchId and fetches an
 * access token for platform 7 through the token invoker. It then calls the WeChat Work API and
 * turns the returned result into a success or error BaseJsonVo.
 */
package cc.mirifen.api;

import cc.mirifen.apiinvoke.mall.AccessTokenInvoke;
import cc.mirifen.cms.api.QiWeiMessageApi;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.entity.weixin.WeiXinBaseEntity;
import cc.mirifen.mall.iservice.weixin.WeiXinBaseInterface;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

import weixin.popular.api.qy.WxApiUtils;
import weixin.popular.bean.qy.appMessage.MessageResult;

@RestController
public class QiWeiMessageApiImpl extends BaseService implements QiWeiMessageApi {

    @Autowired
    private WeiXinBaseInterface weiXinBaseInterface;

    @Autowired
    private AccessTokenInvoke accessTokenInvoke;

    @Override
    public BaseJsonVo sendOAMessage(String qyWeixinUserid, String title, String content, String url) {
        return BaseJsonVo.error("暂未实现");
    }

    /**
     * Sends a WeChat Work app text message. Integer.valueOf throws NumberFormatException if the
     * base config's mchId is not numeric. A failure answers with the errmsg from WeChat.
     */
    @Override
    public BaseJsonVo sendTextMessage(String qyWeixinUserid, String content) {
        // The mchId of this config record is converted to an integer and passed as the send call's
        // second argument.
        WeiXinBaseEntity weiXinBaseEntity = weiXinBaseInterface.getWeiXinBase(10);

        BaseJsonVo<String> jsonVo = accessTokenInvoke.getAccessTokenValueByPlatformId(7);
        // A null response or null token value ends the call here, so no message is attempted
        // without a token.
        if (jsonVo == null || jsonVo.getValue() == null) {
            return BaseJsonVo.error("获取access_token失败");
        }

        MessageResult messageResult = WxApiUtils.sendAppTextMessage(jsonVo.getValue(), Integer.valueOf(weiXinBaseEntity.getMchId()), qyWeixinUserid, content);
        // Only the success flag is logged; the errmsg goes back to the caller instead.
        logger.info("消息推送结果:{}",messageResult.isSuccess());
        return messageResult.isSuccess() ? BaseJsonVo.success("推送成功") : BaseJsonVo.error(messageResult.getErrmsg());
    }
}
