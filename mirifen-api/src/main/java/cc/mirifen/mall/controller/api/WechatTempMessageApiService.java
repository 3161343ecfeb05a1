/*
 * Relays WeChat template-message sends to the message service, either by message type and template
 * ID or by action ID. The first path fills in a nickName variable from the customer's profile when
 * the caller did not supply one. The second path logs the variables and passes them through
 * unchanged.
 */
package cc.mirifen.mall.controller.api;

import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.customer.CustomerDetailVo;
import cc.mirifen.mall.iservice.customer.CustomerInterface;
import cc.mirifen.mall.iservice.weixin.MessageInterface;
import cc.mirifen.mallapi.api.WechatTempMsgApi;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class WechatTempMessageApiService implements WechatTempMsgApi {

    private final Logger logger = LoggerFactory.getLogger(this.getClass());

    @Autowired
    private CustomerInterface customerService;
    @Autowired
    private MessageInterface messageService;

    @Override
    public BaseJsonVo sendTempMsg(int messageType, Integer messageId, String customerId, Integer platformId, @RequestBody Map<String,String> variableMap) {
        logger.info("用户:{},平台:{},模板ID:{}",customerId,platformId,messageId);
        // A null map skips the fill-in and a caller-supplied nickName is kept; the nickName is
        // written into the caller's own map.
        if(variableMap != null && !variableMap.containsKey("nickName")){
            CustomerDetailVo customerDetailVo = customerService.getCustomerDetail(customerId,platformId);
            // If no customer detail is found for the customer and platform, a fixed default
            // nickname is used instead.
            variableMap.put("nickName",customerDetailVo != null ? customerDetailVo.getNickName() : "星禾的伙伴们");
        }
        return messageService.sendWechatMessage(messageType,messageId,customerId,variableMap);

    }

    @Override
    public BaseJsonVo sendWechatMessage(String actionId, String customerId, @RequestBody Map<String,String> variableMap) {
        logger.info("动作:{},customerId:{},变量:{}",actionId,customerId,JsonUtils.toJson(variableMap,false));
        return messageService.sendWechatMessage(actionId,customerId,variableMap);
    }
}
