/*
 * Sends a WeChat template message for an action and customer. The JSON params string is parsed
 * into a map and passed with the action and customer ids to the message service, whose response is
 * returned as is.
 */
package cc.mirifen.mall.controller.api;

import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.iservice.weixin.MessageInterface;
import cc.mirifen.mallapi.api.MallTempMsgApi;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class MallTempMsgApiService implements MallTempMsgApi{
    private static final Logger log = LoggerFactory.getLogger(MallTempMsgApi.class);

    @Autowired
    MessageInterface messageInterface ;

    @Override
    public BaseJsonVo<String> sendTempMsg(String actionId, String customerId,String params) {
        log.info("actionId={},customerId={},params={}",actionId,customerId,JsonUtils.toJson(params,false));
        Map<String,String> paramsMap = new HashMap<>();
        // A null or empty params string skips parsing, so the message is sent with an empty map.
        if(StringUtils.isNotEmpty(params)){
            try {
                paramsMap=JsonUtils.fromJson(params,Map.class) ;
            } catch (IOException e) {
                // A parse failure is only logged; the message is still sent with the empty map.
                log.error("消息发送错误",e);
            }
        }
        return messageInterface.sendWechatMessage(actionId,customerId,paramsMap);
    }

}
