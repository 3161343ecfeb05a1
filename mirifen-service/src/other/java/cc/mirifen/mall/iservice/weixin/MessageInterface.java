package cc.mirifen.mall.iservice.weixin;

import cc.mirifen.framework.common.vo.BaseJsonVo;

import java.util.LinkedHashMap;
import java.util.Map;

import weixin.popular.bean.BaseResult;
import weixin.popular.bean.message.templatemessage.MiniSubscribeMessage;
import weixin.popular.bean.message.templatemessage.TemplateMessageItem;
import weixin.popular.bean.message.templatemessage.TemplateMessageResult;
import weixin.popular.bean.message.templatemessage.WxopenTemplateMessage;

/**
 * WeChat messaging built on weixin.popular beans. Official-account template sends return
 * TemplateMessageResult, mini-program and text sends return BaseResult, and the sendWechatMessage
 * and test variants return BaseJsonVo. Customer ids are Strings in most methods but Integers or
 * ints in some, so check each signature.
 */
public interface MessageInterface {

    /**
     * 发送客权通知
     *
     * @param customerId
     * @param customerType
     * @param content
     * @param customerId1
     */
    BaseResult sendCustomerTextMessage4CustmoerId(String customerId, Integer customerType, String content, int customerId1);

    /**
     * 发送客权通知
     *
     * @param openId
     * @param customerType
     * @param content
     */
    BaseResult sendCustomerTextMessage(String openId, Integer customerType, String content, int customerId1);

    /**
     * 通过公众号发送模板消息
     *
     * @param customerType
     * @param openId
     * @param templateCode
     * @param url
     * @param dataArr
     * @return
     */
    TemplateMessageResult messageTemplateSend(Integer customerType, String openId, String templateCode, String url, LinkedHashMap<String, TemplateMessageItem> dataArr);

    /**
     * 通过公众号发送模板消息
     *
     * @param openId
     * @param templateCode
     * @param url
     * @param dataArr
     * @return
     */
    TemplateMessageResult messageTemplateSend(String openId, String templateCode, String url, String formId, LinkedHashMap<String, TemplateMessageItem> dataArr);

    /**
     * Sends a mini-program subscribe message. Here customerId is an Integer, unlike the String ids
     * in most other methods.
     */
    BaseResult miniMessageSubscribeSend(Integer customerType, Integer customerId, MiniSubscribeMessage miniSubscribeMessage);

    /**
     * 通过小程序发送模板消息
     *
     * @param
     * @return
     */
    BaseResult messageWxopenTemplateSendBase(String customerId, WxopenTemplateMessage obj);






    /**
     * 发送微信信息
     * @param customerId
     * @param templateId
     * @param params key value键
     * @return
     */
    BaseJsonVo sendWechatMessage(String customerId,String templateId,Map<String,String> params);

    /**
     * 发送微信信息
     * @param filterId 过虑ID
     * @param customerId
     * @param templateId
     * @param params key value键
     * @return
     */
    BaseJsonVo sendWechatMessage(Integer filterId, String customerId,String templateId,Map<String,String> params);

    /**
     * 消息测试
     * @param pushType
     * @param templateId
     * @param customerId
     * @return
     */
    BaseJsonVo testSendMessage(String customerId, Integer templateId, Integer pushType);
}
