package cc.mirifen.mall.iservice.weixin;

import cc.mirifen.common.enums.weixin.MessageTypeEnum;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Future;

import weixin.popular.bean.BaseResult;
import weixin.popular.bean.message.EventMessage;
import weixin.popular.bean.message.message.Message;
import weixin.popular.bean.message.templatemessage.TemplateMessageItem;
import weixin.popular.bean.message.templatemessage.TemplateMessageResult;

/**
 * Customer ids are Integers in this interface, while MallVipInterface passes customer ids as
 * Strings.
 */
public interface MessageInterface {

	public BaseResult sendCustomerTextMessage4CustmoerId(String communityId,Integer customerId,String content,int messageType);
	public BaseResult sendCustomerTextMessage(String openid, Integer customerId,String content,int messageType);
	/**
	 * This returns a Future, so the caller must call get() to obtain the BaseResult. The two
	 * senders above return it directly.
	 */
	public Future<BaseResult> sendCustomerTextMessage4CustmoerIdAsync(String communityId,Integer customerId,String content,int messageType);


	/**
	 * Template items are in a LinkedHashMap, so they keep the order in which the caller inserts
	 * them.
	 */
	public TemplateMessageResult messageTemplateSend(Integer customerId,String templateId,String url,String topcolor, LinkedHashMap<String, TemplateMessageItem> spellGroupData);
	/**
	 * This overload differs from the one above only by a String openid instead of an Integer
	 * customerId. A bare null first argument is therefore ambiguous and will not compile.
	 */
	public TemplateMessageResult messageTemplateSend(String openid,String templateId,String url,String topcolor, LinkedHashMap<String, TemplateMessageItem> spellGroupData);
	public TemplateMessageResult messageTemplateSend4CustmoerId(Integer customerId,String templateId,String url,String topcolor, LinkedHashMap<String, TemplateMessageItem> spellGroupData);
	/**
	 * Unlike the other template senders, this one takes no topcolor argument.
	 */
	public TemplateMessageResult messageTemplateSend4AppId(String appId,String openid,String templateId,String url, LinkedHashMap<String, TemplateMessageItem> spellGroupData);

	/**
	 *
	 * @param messageType 消息类型
	 * @param customerId 消息接收者ID
	 * @param templateCode 模板表code
	 * @param params 模板参数
	 */
	public BaseJsonVo sendWechatMessage(MessageTypeEnum messageType, Integer customerId, String templateCode, Map<String,String> params);
	 /**
	  *
	  * @param messageType 消息类型
	  * @param customerId 消息接收者ID
	  * @param templateCode 模板表code
	  * @param params 模板参数
	  */
	 public BaseJsonVo sendWechatMessage(int messageType, Integer customerId, String templateCode, Map<String,String> params);
	/**
	 * 通知
	 * @param map
	 */
	Boolean sendNotice(Map<String, Object> map);
	/**
	 *
	 * @param openId 微信openID
	 * @param templateCode 模板表code
	 * @param params 模板参数
	 */
	public BaseJsonVo sendWechatMessage(String openId, String templateCode, Map<String,String> params);
	/**
	 *
	 * @param customerId 消息接受者id
	 * @param templateCode 模板表code
	 * @param params 模板参数
	 */
	BaseJsonVo sendWechatMessage(Integer customerId, String templateCode, String content, Map<String, String> params);

	/**
	 *
	 * @param isSync 是否打印log
	 * @param customerId 消息接受者id
	 * @param communityId 消息来自微信配置communityId
	 * @param templateCode 模板表code
	 * @param params 模板参数
	 */
	BaseJsonVo sendWechatMessageBase(Integer customerId, Integer communityId, String templateCode, Map<Integer, Object> params, boolean isSync);

    /**
     * The void return means no send result reaches the caller. Unlike the other senders, this one
     * also takes a redirectUrl.
     */
    void sendWechatMessageAsync(Integer customerId, String templateCode, String redirectUrl, Map<String, String> params);

	/**
	 * 添加消息记录日志
	 */
    void writeLog(Integer communityId, Integer customerId, String templateId, Message message, BaseResult r);
	/**
	 * 消息推送
	 * @param eventMessage 消息推送内容
	 * @param second 推送时间
	 * @return SUCCESS_CODE 操作成功，OPERATION_ERROR_CODE 操作失败
	 */
	BaseJsonVo pushFixedTimeMessageByEvent(EventMessage eventMessage, int second);
}
