/*
 * Sends WeChat messages to customers through weixin-popular's MessageAPI: plain customer service
 * text, template messages and mini program subscribe messages. Public entry points turn a platform
 * id into an access token via WeiXinBaseAccessToken and, where needed, a customer id into an
 * openId via CustomerInterface. They then hand off to private "Base" methods that validate input,
 * call the API and write a MallTemplateMessageLogEntity. The action-driven path loads every
 * message config for an action, renders each one's content, and sends the resulting map through
 * sendWechatMessageBase. Most failures come back as result objects with numeric error codes rather
 * than exceptions, and text deduplication state lives in the memcached service.
 */
package cc.mirifen.mall.service.weixin;

import cc.mirifen.common.cache.RedisService;
import cc.mirifen.common.enums.weixin.MessageTypeEnum;
import cc.mirifen.framework.common.utils.cache.MemcachedService;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.ids.IDGenerate;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.customer.CustomerDetailVo;
import cc.mirifen.mall.entity.weixin.MallMessageConfigEntity;
import cc.mirifen.mall.entity.weixin.MallTemplateMessageLogEntity;
import cc.mirifen.mall.entity.weixin.TemplateMessageEntity;
import cc.mirifen.mall.entity.weixin.WeiXinKeywordEntity;
import cc.mirifen.mall.iservice.customer.CustomerInterface;
import cc.mirifen.mall.iservice.weixin.MallMessageConfigInterface;
import cc.mirifen.mall.iservice.weixin.MessageInterface;
import cc.mirifen.mall.iservice.weixin.TemplateMessageInterface;
import cc.mirifen.mall.iservice.weixin.TemplateMessageLogInterface;
import cc.mirifen.mall.iservice.weixin.WeiXinKeywordInterface;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import weixin.popular.api.MessageAPI;
import weixin.popular.bean.BaseResult;
import weixin.popular.bean.message.message.Message;
import weixin.popular.bean.message.message.TextMessage;
import weixin.popular.bean.message.templatemessage.MiniSubscribeMessage;
import weixin.popular.bean.message.templatemessage.TemplateMessage;
import weixin.popular.bean.message.templatemessage.TemplateMessageItem;
import weixin.popular.bean.message.templatemessage.TemplateMessageResult;
import weixin.popular.bean.message.templatemessage.WxopenTemplateMessage;

/**
 * Spring creates one shared instance by default; no per-call data is kept in fields, only injected
 * collaborators.
 */
@Service
public class MessageService implements MessageInterface
{
  private final Logger log = LoggerFactory.getLogger(getClass());
  @Autowired
  private CustomerInterface customerService;
  /**
   * Supplies access tokens per platform id, either as a plain value string or as a token object.
   */
  @Autowired
  private WeiXinBaseAccessToken weiXinBaseService;
  @Autowired
  private MemcachedService memcachedService;
  @Autowired
  private TemplateMessageLogInterface templateMessageLogInterface;
  @Autowired
  private MallMessageConfigInterface messageConfigInterface;
  @Autowired
  private TemplateMessageInterface templateMessageInterface;
  @Autowired
  private WeiXinKeywordInterface keywordInterface;
  @Autowired
  private RedisService redisService;
  
  /**
   * Resolves the customer on the given platform to get the openId, then delegates to
   * sendCustomerTextMessage. An unknown customer raises a RuntimeException instead of returning a
   * result code, unlike the other checks in this class.
   */
  @Override
  public BaseResult sendCustomerTextMessage4CustmoerId(String customerId, Integer platFormId, String content, int messageId)
  {
    CustomerDetailVo customerDetailVo = this.customerService.getCustomerDetail(customerId, platFormId);
    BaseResult baseResult = new BaseResult();
    if (customerDetailVo == null)
    {
      baseResult.setErrcode("用户不存在");
      baseResult.setErrcode("1001");
      this.log.info("用户不存在,customerId={}", customerId);
      throw new RuntimeException("用户不存在");
    }
    return sendCustomerTextMessage(customerDetailVo.getOpenId(), platFormId, content, messageId);
  }
  
  /**
   * The token is not checked here; an empty one is reported by the base method as code 1003.
   */
  @Override
  public BaseResult sendCustomerTextMessage(String openId, Integer platFormId, String content, int messageId)
  {
    String accessToken = this.weiXinBaseService.getAccessTokenValueByPlatformId(platFormId);
    return sendCustomerTextMessage4Base(openId, accessToken, content, messageId, platFormId);
  }
  
  /**
   * Checks openId, content and token in that order, each failure returning its own code without
   * calling the API. It then consults the daily deduplication cache, sends the text, and writes a
   * log row with source 1 once the API call returns, whether or not it reported success.
   */
  private BaseResult sendCustomerTextMessage4Base(String openId, String accessToken, String content, int messageId, Integer platFormId)
  {
    BaseResult baseResult = new BaseResult();
    if (StringUtils.isEmpty(openId))
    {
      baseResult.setErrmsg("用户不存在");
      baseResult.setErrcode("1001");
      return baseResult;
    }
    if (StringUtils.isEmpty(content))
    {
      baseResult.setErrmsg("消息内容为空");
      baseResult.setErrcode("1002");
      return baseResult;
    }
    if (StringUtils.isEmpty(accessToken))
    {
      this.log.info("获取accessToken失败,accessToken为空");
      baseResult.setErrmsg("消息内容为空");
      baseResult.setErrcode("1003");
      return baseResult;
    }
    // the same text to the same user is sent at most once per day
    String key = String.valueOf((openId + ":" + content).hashCode());
    // The key is the decimal string of String.hashCode over "openId:content", so two different
    // pairs with equal hash codes share one cache entry.
    Object existslogId = this.memcachedService.get("", key);
    // A cached id alone does not block the send: the log row it names must still exist, so once
    // that row is gone the same text can be sent again before the cache entry expires.
    if ((existslogId != null) && (this.templateMessageLogInterface.exists(existslogId.toString())))
    {
      baseResult.setErrmsg("消息内容已发送，不能重复发送");
      baseResult.setErrcode("1005");
      return baseResult;
    }
    Message textMessage = new TextMessage(openId, content);
    try
    {
      // The id is generated before the send so the same value can be stored both in the log row
      // and in the cache.
      String logId = IDGenerate.getUniqueIdStr();
      baseResult = MessageAPI.messageCustomSend(accessToken, textMessage);
      MallTemplateMessageLogEntity templateMessageLogEntity = new MallTemplateMessageLogEntity();
      templateMessageLogEntity.setLogId(logId);
      templateMessageLogEntity.setCreateTime(DateUtils.now());
      // The API's own error code is stored, so failed sends are logged as well and can be told
      // apart by this field.
      templateMessageLogEntity.setErrCode(baseResult.getErrcode());
      templateMessageLogEntity.setMessageId(Integer.valueOf(messageId));
      templateMessageLogEntity.setMessageName("");
      templateMessageLogEntity.setMessageText(content);
      templateMessageLogEntity.setOpenId(openId);
      // Source is fixed at 1 on this text path, while the template and subscribe paths store the
      // platform id here.
      templateMessageLogEntity.setSource(Integer.valueOf(1));
      templateMessageLogEntity.setTemplateId("");
      templateMessageLogEntity.setUrl("");
      this.templateMessageLogInterface.save(templateMessageLogEntity);
      // Only a successful send fills the cache, for 86400 seconds (24 × 60 × 60), so a failed
      // attempt can be retried at once.
      if (baseResult.isSuccess()) {
        this.memcachedService.set("", key, logId, 86400);
      } else if ("40001".equals(baseResult.getErrcode())) {}
    }
    catch (Exception e)
    {
      e.printStackTrace();
      // If the API call itself threw, baseResult is still the fresh object from the start of the
      // method. If the log save threw, baseResult is the API's answer. Either way its code becomes
      // 1004.
      baseResult.setErrcode("1004");
      this.log.info("用户:{},消息内容:{},发送失败,错误消息:{}", new Object[] { openId, content, e.getMessage() });
      return baseResult;
    }
    // Reached only when no exception occurred, so baseResult here is the API's answer.
    if (baseResult.isSuccess()) {
      this.log.info("用户:{},消息内容:{},发送成功", openId, content);
    } else {
      this.log.info("用户:{},消息内容:{},发送失败,错误消息:{}", new Object[] { openId, content, baseResult.getErrmsg() });
    }
    return baseResult;
  }
  
  /**
   * Resolves the token, then uses the token overload, which logs with message id 0 and source 0.
   */
  @Override
  public TemplateMessageResult messageTemplateSend(Integer platFormId, String openId, String url, String templeteId, LinkedHashMap<String, TemplateMessageItem> data)
  {
    String accessToken = this.weiXinBaseService.getAccessTokenValueByPlatformId(platFormId);
    return messageTemplateSend(accessToken, openId, url, templeteId, data);
  }
  
  @Override
  public BaseResult miniMessageSubscribeSend(Integer platFormId, Integer messageId, MiniSubscribeMessage message)
  {
    // Takes the token object rather than the value string. The subscribe message already carries
    // recipient, template and data, so it goes straight to the base method with logging enabled.
    String accessToken = this.weiXinBaseService.getAccessTokenByPlatformId(platFormId).getAccessToken();
    return miniMessageSubscribeSendBase(accessToken, message, messageId, platFormId, true);
  }
  
  /**
   * Builds the TemplateMessage from its parts; the url is set only when non-empty, so an empty url
   * leaves the bean's field unset.
   */
  @Override
  public TemplateMessageResult messageTemplateSend(String accessToken, String openId, String url, String templeteId, LinkedHashMap<String, TemplateMessageItem> data)
  {
    TemplateMessage templateMessage = new TemplateMessage();
    templateMessage.setTemplate_id(templeteId);
    templateMessage.setTouser(openId);
    if (StringUtils.isNotEmpty(url)) {
      templateMessage.setUrl(url);
    }
    templateMessage.setData(data);
    return messageTemplateSendBase(accessToken, templateMessage, Integer.valueOf(0), Integer.valueOf(0));
  }
  
  /**
   * Enables logging unconditionally; callers that need to choose use the five-argument form.
   */
  private TemplateMessageResult messageTemplateSendBase(String access_token, TemplateMessage templateMessage, Integer messageId, Integer platformId)
  {
    return messageTemplateSendBase(access_token, templateMessage, messageId, platformId, true);
  }
  
  /**
   * Checks run in this order, and each returns its own code without calling the API: 1001 no
   * recipient, 1002 null data, 1003 no template id, 1004 no token. An exception from the call or
   * the log save is printed and swallowed. If the call threw or gave no answer, a result with
   * code 1005 is returned.
   */
  private BaseResult miniMessageSubscribeSendBase(String access_token, MiniSubscribeMessage templateMessage, Integer messageId, Integer platformId, boolean writeLog)
  {
    BaseResult templateMessageResult = new TemplateMessageResult();
    if (StringUtils.isEmpty(templateMessage.getTouser()))
    {
      templateMessageResult.setErrmsg("用户不存在");
      templateMessageResult.setErrcode("1001");
      return templateMessageResult;
    }
    if (templateMessage.getData() == null)
    {
      templateMessageResult.setErrmsg("模板消息内容为空");
      templateMessageResult.setErrcode("1002");
      return templateMessageResult;
    }
    if (StringUtils.isEmpty(templateMessage.getTemplate_id()))
    {
      this.log.info("模板id为空");
      templateMessageResult.setErrmsg("模板id为空");
      templateMessageResult.setErrcode("1003");
      return templateMessageResult;
    }
    if (StringUtils.isEmpty(access_token))
    {
      this.log.info("获取accessToken失败,accessToken为空");
      templateMessageResult.setErrmsg("消息内容为空");
      templateMessageResult.setErrcode("1004");
      return templateMessageResult;
    }
    // isSucc stays false until the API has answered, so the catch block can tell whether the
    // exception came from the call itself or from a later step such as the log save.
    Boolean isSucc = Boolean.valueOf(false);
    try
    {
      templateMessageResult = MessageAPI.messageSubscribeSend(access_token, templateMessage);
      String errcode = templateMessageResult.getErrcode();
      isSucc = Boolean.valueOf(templateMessageResult.isSuccess());
      if (writeLog)
      {
        MallTemplateMessageLogEntity templateMessageLogEntity = new MallTemplateMessageLogEntity();
        // Log ids on this path are random UUIDs with the four dashes removed, 32 hex characters,
        // unlike the IDGenerate ids of the text path.
        templateMessageLogEntity.setLogId(UUID.randomUUID().toString().replace("-", ""));
        templateMessageLogEntity.setCreateTime(DateUtils.now());
        templateMessageLogEntity.setErrCode(errcode);
        templateMessageLogEntity.setMessageId(messageId);
        templateMessageLogEntity.setMessageName("");
        // The bean's toString output is stored as the message text, not a rendered message.
        templateMessageLogEntity.setMessageText(templateMessage.toString());
        templateMessageLogEntity.setOpenId(templateMessage.getTouser());
        // The platform id is stored as source, so rows from this path can be grouped by platform.
        templateMessageLogEntity.setSource(platformId);
        templateMessageLogEntity.setTemplateId(templateMessage.getTemplate_id());
        templateMessageLogEntity.setUrl("");
        this.templateMessageLogInterface.save(templateMessageLogEntity);
      }
      if (isSucc.booleanValue())
      {
        this.log.info("用户:{},模板消息内容:{},发送成功", templateMessage.getTouser(), templateMessage.toString());
      }
      else
      {
        // Failures here are logged at error level with the API's code and message joined as
        // "errcode:errmsg".
        this.log.error("用户:{},模板消息内容:{},错误消息:{},发送失败", new Object[] { templateMessage.getTouser(), templateMessage.toString(), templateMessageResult.getErrcode() + ":" + templateMessageResult.getErrmsg() });
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
      if (templateMessageResult == null || !isSucc.booleanValue() && templateMessageResult.isSuccess())
      {
        templateMessageResult = new TemplateMessageResult();
        templateMessageResult.setErrmsg("模板消息发送异常");
        templateMessageResult.setErrcode("1005");
      }
    }
    return templateMessageResult;
  }
  
  /**
   * Runs the same checks, codes, log row and exception handling as the subscribe base, but calls
   * the template endpoint. Failures are logged at info level without the API's error text.
   */
  private TemplateMessageResult messageTemplateSendBase(String access_token, TemplateMessage templateMessage, Integer messageId, Integer platformId, boolean writeLog)
  {
    TemplateMessageResult templateMessageResult = new TemplateMessageResult();
    if (StringUtils.isEmpty(templateMessage.getTouser()))
    {
      templateMessageResult.setErrmsg("用户不存在");
      templateMessageResult.setErrcode("1001");
      return templateMessageResult;
    }
    if (templateMessage.getData() == null)
    {
      templateMessageResult.setErrmsg("模板消息内容为空");
      templateMessageResult.setErrcode("1002");
      return templateMessageResult;
    }
    if (StringUtils.isEmpty(templateMessage.getTemplate_id()))
    {
      this.log.info("模板id为空");
      templateMessageResult.setErrmsg("模板id为空");
      templateMessageResult.setErrcode("1003");
      return templateMessageResult;
    }
    if (StringUtils.isEmpty(access_token))
    {
      this.log.info("获取accessToken失败,accessToken为空");
      templateMessageResult.setErrmsg("消息内容为空");
      templateMessageResult.setErrcode("1004");
      return templateMessageResult;
    }
    Boolean isSucc = Boolean.valueOf(false);
    try
    {
      templateMessageResult = MessageAPI.messageTemplateSend(access_token, templateMessage);
      String errcode = templateMessageResult.getErrcode();
      isSucc = Boolean.valueOf(templateMessageResult.isSuccess());
      if (writeLog)
      {
        MallTemplateMessageLogEntity templateMessageLogEntity = new MallTemplateMessageLogEntity();
        templateMessageLogEntity.setLogId(UUID.randomUUID().toString().replace("-", ""));
        templateMessageLogEntity.setCreateTime(DateUtils.now());
        templateMessageLogEntity.setErrCode(errcode);
        templateMessageLogEntity.setMessageId(messageId);
        templateMessageLogEntity.setMessageName("");
        templateMessageLogEntity.setMessageText(templateMessage.toString());
        templateMessageLogEntity.setOpenId(templateMessage.getTouser());
        templateMessageLogEntity.setSource(platformId);
        templateMessageLogEntity.setTemplateId(templateMessage.getTemplate_id());
        templateMessageLogEntity.setUrl("");
        this.templateMessageLogInterface.save(templateMessageLogEntity);
      }
      if (isSucc.booleanValue()) {
        this.log.info("用户:{},模板消息内容:{},发送成功", templateMessage.getTouser(), templateMessage.toString());
      } else {
        this.log.info("用户:{},模板消息内容:{},发送失败", templateMessage.getTouser(), templateMessage.toString());
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
      if (templateMessageResult == null || !isSucc.booleanValue() && templateMessageResult.isSuccess())
      {
        templateMessageResult = new TemplateMessageResult();
        templateMessageResult.setErrmsg("模板消息发送异常");
        templateMessageResult.setErrcode("1005");
      }
    }
    return templateMessageResult;
  }
  
  @Override
  public BaseResult messageWxopenTemplateSendBase(String access_token, WxopenTemplateMessage templateMessage)
  {
    BaseResult baseResult = null;
    
    return baseResult;
  }
  
  /**
   * Uses platform group 1000 as the default.
   */
  @Override
  public BaseJsonVo sendWechatMessage(String actionId, String customerId, Map<String, String> variableMap)
  {
    return sendWechatMessage(Integer.valueOf(1000), actionId, customerId, variableMap);
  }
  
  /**
   * Tries every config for the action, each on its own platform. A failure or exception in one
   * does not stop the rest, and the call succeeds if any config sent successfully. For example,
   * with two configs where the first throws and the second succeeds, success is returned. An empty
   * list returns the error.
   */
  @Override
  public BaseJsonVo sendWechatMessage(Integer platformGroupId, String actionId, String customerId, Map<String, String> variableMap)
  {
    List<MallMessageConfigEntity> list = this.messageConfigInterface.getMessageConfigEntityList(platformGroupId, actionId);
    boolean flag = false;
    for (MallMessageConfigEntity configEntity : list) {
      try
      {
        BaseJsonVo baseJsonVo = sendWechatMessageByCustomerId(configEntity, customerId, variableMap, true);
        if (baseJsonVo.isSuccess()) {
          flag = true;
        }
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
    return flag ? BaseJsonVo.success("") : BaseJsonVo.error("消息推送失败");
  }
  
  /**
   * Finds the customer on the config's own platform, renders the config's content from
   * variableMap, then sends to that customer's openId. customerId must be non-null, and an empty
   * one is rejected before the config is checked.
   */
  private BaseJsonVo sendWechatMessageByCustomerId(MallMessageConfigEntity configEntity, String customerId, Map<String, String> variableMap, boolean writeLog)
  {
    if (customerId.isEmpty()) {
      return BaseJsonVo.error("customerId为空");
    }
    if (configEntity == null) {
      return BaseJsonVo.error("消息配置不存在");
    }
    CustomerDetailVo customerDetailVo = this.customerService.getCustomerDetail(customerId, configEntity.getPlatformId());
    if (customerDetailVo == null)
    {
      this.log.error("用户:{},未在平台{}上注册", customerId, configEntity.getPlatformId());
      return BaseJsonVo.error("用户未在平台" + configEntity.getPlatformId() + "注册");
    }
    
    // On success the value is the send map that sendWechatMessageBase reads by keys 1 and 2; a
    // failed render is returned unchanged.
    BaseJsonVo baseJsonVo = this.messageConfigInterface.getMessageConfig(configEntity.getMessageConfigId(), variableMap);
    if (!baseJsonVo.isSuccess())
    {
      this.log.info("消息发送失败:" + baseJsonVo.getError_msg());
      return baseJsonVo;
    }
    return sendWechatMessageBase(configEntity.getPlatformId(), configEntity.getMessageId(), customerDetailVo.getOpenId(), (Map)baseJsonVo.getValue(), writeLog);
  }
  
  /**
   * Builds a one-entry send map from either a keyword's content or a template message's content,
   * loaded by messageId. The platform id comes from the loaded entity. For any other message type
   * the map stays empty and the platform id stays 0, so the base method sends nothing and returns
   * success.
   */
  public BaseJsonVo sendWechatMessage(MessageTypeEnum messageType, Integer messageId, String openId, Map<String, String> variableMap, boolean writeLog)
  {
    Map<Integer, Object> map = new HashMap<>();
    Integer platformId = Integer.valueOf(0);
    // Enum compareTo compares ordinals, so a result of 0 means the same constant.
    if (messageType.compareTo(MessageTypeEnum.CUSTOMZICE_MESSAGE) == 0)
    {
      WeiXinKeywordEntity keywordEntity = this.keywordInterface.getWeiXinKeywordById(messageId);
      if (keywordEntity == null) {
        return BaseJsonVo.error("关键字不存在");
      }
      platformId = keywordEntity.getPlatformId();
      BaseJsonVo baseJsonVo = this.keywordInterface.getKeywordContent(keywordEntity, variableMap);
      if (!baseJsonVo.isSuccess()) {
        return baseJsonVo;
      }
      // The entry is keyed by messageType.getValue(); the base method acts only on keys 1 and 2.
      map.put(messageType.getValue(), baseJsonVo.getValue());
    }
    if (messageType.compareTo(MessageTypeEnum.TEMPLATE_MESSAGE) == 0)
    {
      TemplateMessageEntity templateMessageEntity = this.templateMessageInterface.getTemplateMessageById(messageId);
      if (templateMessageEntity == null) {
        return BaseJsonVo.error("模板消息不存在");
      }
      platformId = templateMessageEntity.getPlatformId();
      BaseJsonVo baseJsonVo = this.templateMessageInterface.getTemplateMessageContent(messageId, variableMap);
      if (!baseJsonVo.isSuccess()) {
        return baseJsonVo;
      }
      map.put(messageType.getValue(), baseJsonVo.getValue());
    }
    return sendWechatMessageBase(platformId, messageId, openId, map, writeLog);
  }
  
  /**
   * Works like sendWechatMessageByCustomerId but takes the openId directly, skipping the customer
   * lookup. openId must be non-null, and an empty one is rejected first.
   */
  private BaseJsonVo sendWechatMessage(MallMessageConfigEntity configEntity, String openId, Map<String, String> variableMap, boolean writeLog)
  {
    if (openId.isEmpty()) {
      return BaseJsonVo.error("openId为空");
    }
    if (configEntity == null) {
      return BaseJsonVo.error("消息配置不存在");
    }
    BaseJsonVo baseJsonVo = this.messageConfigInterface.getMessageConfig(configEntity.getMessageConfigId(), variableMap);
    if (!baseJsonVo.isSuccess())
    {
      this.log.info("消息发送失败:" + baseJsonVo.getError_msg());
      return baseJsonVo;
    }
    return sendWechatMessageBase(configEntity.getPlatformId(), configEntity.getMessageId(), openId, (Map)baseJsonVo.getValue(), writeLog);
  }
  
  /**
   * Both parts of sendMap can be sent. The customer service message goes first, and if the API
   * rejects it, its error is returned and the template part is never tried. An exception from that
   * call is printed, and the template part still runs; without a template part the error is
   * returned. Text sent here is never logged or deduplicated; writeLog only reaches the template
   * part.
   */
  private BaseJsonVo sendWechatMessageBase(Integer platformId, Integer messageId, String openId, Map<Integer, Object> sendMap, boolean writeLog)
  {
    // A single token serves both parts. It is fetched before either key is checked, so it is
    // requested even when the map holds neither.
    String accessToken = this.weiXinBaseService.getAccessTokenValueByPlatformId(platformId);
    // key 1: customer service message, key 2: template / subscribe message
    if (sendMap.containsKey(Integer.valueOf(1)))
    {
      Message textMessage = (Message)sendMap.get(Integer.valueOf(1));
      // The recipient is written into the message object held by the map itself.
      textMessage.setTouser(openId);
      try
      {
        BaseResult b = MessageAPI.messageCustomSend(accessToken, textMessage);
        if (!b.isSuccess()) {
          return BaseJsonVo.error(b.getErrmsg());
        }
      }
      catch (Exception e)
      {
        e.printStackTrace();
        if (!sendMap.containsKey(Integer.valueOf(2))) {
          return BaseJsonVo.error("消息推送失败");
        }
      }
    }
    if (sendMap.containsKey(Integer.valueOf(2))) {
      try
      {
        // Under key 2, platform 1 expects a TemplateMessage and platform 4 a MiniSubscribeMessage.
        // Another type there fails the cast, which the catch below handles.
        if (platformId.intValue() == 1)
        {
          TemplateMessage templateMessage = (TemplateMessage)sendMap.get(Integer.valueOf(2));
          templateMessage.setTouser(openId);
          TemplateMessageResult result = messageTemplateSendBase(accessToken, templateMessage, messageId, platformId, writeLog);
          return result.isSuccess() ? BaseJsonVo.success("") : BaseJsonVo.error(result.getErrmsg());
        }
        if (platformId.intValue() == 4)
        {
          MiniSubscribeMessage templateMessage = (MiniSubscribeMessage)sendMap.get(Integer.valueOf(2));
          templateMessage.setTouser(openId);
          BaseResult baseResult = miniMessageSubscribeSendBase(accessToken, templateMessage, messageId, platformId, writeLog);
          return baseResult.isSuccess() ? BaseJsonVo.success("") : BaseJsonVo.error(baseResult.getErrmsg());
        }
      }
      catch (Exception e)
      {
        e.printStackTrace();
        this.log.error("模板消息推送出错,错误消息:{}", e.getMessage());
      }
    }
    // Reached when key 2 is absent, when the platform id is neither 1 nor 4, or after the catch
    // above.
    return BaseJsonVo.success("");
  }
  
  /**
   * Looks up the customer by openId on the given platform and reads the config's action id. It
   * then sends every config for that action through the default group 1000, not this one config
   * alone. An unknown openId gives an empty customerId, which each per-config send rejects, so the
   * result is an error.
   */
  @Override
  public BaseJsonVo testSendMessage(String sendObject, Integer messageConfigId, Integer platformId)
  {
    CustomerDetailVo customer = this.customerService.getCustomerDetailByOpenid(sendObject, platformId.intValue());
    
    MallMessageConfigEntity mallMessageConfigEntity = this.messageConfigInterface.select(messageConfigId);
    // Double-brace initialisation builds anonymous HashMap subclasses. nickName is the only
    // variable supplied: the customer's nickname when present, otherwise a fixed placeholder.
    return sendWechatMessage(mallMessageConfigEntity.getActionId(), customer != null ? customer.getCustomerId() : "", (customer != null) && (!StringUtils.isEmpty(customer.getNickName())) ? new HashMap<String, String>(1)
    {
      {
        put("nickName", customer.getNickName());
      }
    } : new HashMap<String, String>(1)
    {
      {
        put("nickName", "示例的伙伴");
      }
    });
  }
}
