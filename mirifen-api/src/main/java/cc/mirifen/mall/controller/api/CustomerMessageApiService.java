/*
 * Sends a customised WeChat message built from a stored keyword template. Three overloads lead to
 * one: the DTO form unpacks its fields, the key form loads the variable map from Redis, and the
 * map form fills in the nickName variable when the template mentions it. The map form then hands
 * everything to MessageInterface.
 */
package cc.mirifen.mall.controller.api;

import cc.mirifen.common.cache.RedisService;
import cc.mirifen.common.enums.weixin.MessageTypeEnum;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.customer.CustomerDetailVo;
import cc.mirifen.mall.entity.weixin.WeiXinKeywordEntity;
import cc.mirifen.mall.iservice.customer.CustomerInterface;
import cc.mirifen.mall.iservice.weixin.MessageInterface;
import cc.mirifen.mall.iservice.weixin.WeiXinKeywordInterface;
import cc.mirifen.mallapi.api.CustomerMessageApi;
import cc.mirifen.mallapi.dto.CustomerMessageDTO;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class CustomerMessageApiService implements CustomerMessageApi {

    private final Logger logger = LoggerFactory.getLogger(getClass());
    @Autowired
    private WeiXinKeywordInterface weiXinKeywordService;
    @Autowired
    private CustomerInterface customerService;
    @Autowired
    private MessageInterface messageService;
    @Autowired
    private RedisService redisService;
    @Override
    public BaseJsonVo sendCustomerMessage(@RequestBody CustomerMessageDTO customerMessageDTO) {
        return sendCustomerMessage(customerMessageDTO.getCustomerId(), customerMessageDTO.getPlatformId(), customerMessageDTO.getKeyworldId(), customerMessageDTO.getMap());
    }

    @Override
    public BaseJsonVo sendCustomerMessage(String key,String customerId, int platformId, Integer keyworldId) {
        logger.info("key:{},用户:{},平台:{},模板ID:{}",key,customerId,platformId,keyworldId);
        LinkedHashMap<String, String> variableMap = null;
        // With an empty key the map stays null and Redis is not read. Otherwise the stored value
        // is cast to LinkedHashMap, so a value of any other type throws ClassCastException.
        if(StringUtils.isNotEmpty(key)) {
            variableMap = (LinkedHashMap<String, String>) redisService.get(key);
        }
        return sendCustomerMessage(customerId,platformId,keyworldId,variableMap);
    }

    @Override
    public BaseJsonVo sendCustomerMessage(String customerId, int platformId, Integer keyworldId,@RequestBody(required = false) LinkedHashMap<String, String> variableMap) {

        // An unknown keyword id ends the call with an error, before any customer lookup or send.
        WeiXinKeywordEntity weiXinKeywordEntity = weiXinKeywordService.getWeiXinKeywordById(keyworldId);
        if(weiXinKeywordEntity == null){
            return BaseJsonVo.error("关键字不存在!");
        }
        // The nickName variable is added only when the template content or title contains that
        // text. Otherwise the map is sent exactly as it arrived, possibly null.
        if(weiXinKeywordEntity.getContent().contains("nickName") || weiXinKeywordEntity.getTitle().contains("nickName")){
            if(variableMap == null){
                variableMap = new LinkedHashMap<>();
            }
            CustomerDetailVo customerDetailVo = customerService.getCustomerDetail(customerId,platformId);
            // When no customer detail is found, nickName is left out of the map. An empty nickname
            // is replaced with a fixed default name.
            if(customerDetailVo != null){
                variableMap.put("nickName",StringUtils.isNotEmpty(customerDetailVo.getNickName()) ? customerDetailVo.getNickName() : "乐纯的伙伴");
            }
            // Each variable is logged as key and value. Entries are cast to String, so a value of
            // any other type in the map throws here.
            Iterator iter = variableMap.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                String key = (String) entry.getKey();
                String value = (String) entry.getValue();
                logger.info("key:" + key + ";value:" + value);
            }
        }
        // The send uses the keyword entity's id and the customer id. The platform id serves only
        // for the nickname lookup above.
        return messageService.sendWechatMessage(MessageTypeEnum.CUSTOMZICE_MESSAGE,weiXinKeywordEntity.getId(), customerId, variableMap);
    }
}
