/*
 * Sends WeChat customer-service text, template and subscribe messages through the weixin-popular
 * APIs, and SMS through SMSInvoke, and saves API sends as MallTemplateMessageLogEntity rows.
 * Action-driven sends start at sendNotice or sendWechatMessage with an action id. They look up
 * that action's message configs and render them with the caller's variables into a map keyed by
 * message type. They then reach sendWechatMessageBase, which picks the API by map key and platform
 * id. A blacklist filter runs before the template, subscribe and config-driven sends, and Redis
 * keys stop a repeat of the same rendered content in the action path. pushFixedTimeMessageByEvent
 * schedules delayed pushes through TaskInvoke, with delays moved into an 8-to-21 hour window by
 * getPushSecond.
 */
package cc.mirifen.mall.service.weixin;

import cc.mirifen.apiinvoke.baseservice.SMSInvoke;
import cc.mirifen.apiinvoke.baseservice.TaskInvoke;
import cc.mirifen.apiinvoke.bi.BIOrderDetailInvoke;
import cc.mirifen.common.cache.RedisService;
import cc.mirifen.common.enums.weixin.MessageBlackListTypeEnum;
import cc.mirifen.common.enums.weixin.MessageTypeEnum;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.ids.IDGenerate;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.customer.CustomerDetailVo;
import cc.mirifen.mall.entity.customer.CustomerEntity;
import cc.mirifen.mall.entity.customer.CustomerOpenidEntity;
import cc.mirifen.mall.entity.weixin.MallMessageConfigEntity;
import cc.mirifen.mall.entity.weixin.MallTemplateMessageLogEntity;
import cc.mirifen.mall.entity.weixin.WeiXinBaseEntity;
import cc.mirifen.mall.iservice.customer.CustomerInterface;
import cc.mirifen.mall.iservice.weixin.MallMessageConfigInterface;
import cc.mirifen.mall.iservice.weixin.MessageBlackListInterface;
import cc.mirifen.mall.iservice.weixin.MessageInterface;
import cc.mirifen.mall.iservice.weixin.TemplateMessageLogInterface;
import cc.mirifen.mall.iservice.weixin.WeiXinBaseInterface;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Future;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Async;
import org.springframework.scheduling.annotation.AsyncResult;
import org.springframework.stereotype.Service;
import org.springframework.util.DigestUtils;

import weixin.popular.api.MessageAPI;
import weixin.popular.api.SubscribeMessageAPI;
import weixin.popular.bean.BaseResult;
import weixin.popular.bean.message.EventMessage;
import weixin.popular.bean.message.message.Message;
import weixin.popular.bean.message.message.TextMessage;
import weixin.popular.bean.message.templatemessage.MiniSubscribeMessage;
import weixin.popular.bean.message.templatemessage.MpSubscribeMessage;
import weixin.popular.bean.message.templatemessage.TemplateMessage;
import weixin.popular.bean.message.templatemessage.TemplateMessageItem;
import weixin.popular.bean.message.templatemessage.TemplateMessageResult;

/**
 * Spring singleton with no mutable fields of its own: all per-send data travels in arguments, and
 * the only shared state is Redis and the log table.
 */
@Service
public class MessageService implements MessageInterface {
	protected Logger logger = LoggerFactory.getLogger(this.getClass());
	/**
	 * Resolves a customer id plus platform id to a CustomerDetailVo carrying the openId; a null
	 * result means the customer is not registered on that platform.
	 */
	@Autowired
	private CustomerInterface customerService;
	/**
	 * Supplies the WeiXinBaseEntity whose access token each API call needs, looked up by platform
	 * id or by app id.
	 */
	@Autowired
	private WeiXinBaseInterface weiXinBaseService;

	/**
	 * Receives one log row per API call made with logging on; rows are saved only after the call
	 * returns, so a call that throws writes no row.
	 */
	@Autowired
	private TemplateMessageLogInterface templateMessageLogInterface;

	@Autowired
	private MallMessageConfigInterface messageConfigInterface;

	/**
	 * SMS sender: batchSend takes a comma-separated number list, pushMessage a single number.
	 */
	@Autowired
	SMSInvoke smsInvoke;

	/**
	 * Holds the MD5 dedupe keys written by the action-config send loop.
	 */
	@Autowired
	private RedisService redisService;

	/**
	 * A failed filter result stops the send; for a batch SMS a passing result carries the filtered
	 * number list as its value.
	 */
	@Autowired
	private MessageBlackListInterface blackListInterface;

	/**
	 * Schedules delayed pushes in pushFixedTimeMessageByEvent and records per-entry results for
	 * sendNotice batches that carry a taskPushLogId.
	 */
	@Autowired
	private TaskInvoke taskInvoke;

	/**
	 * Used only by pushFixedTimeMessageByEvent, to find the customer behind an openId.
	 */
	@Autowired
	private CustomerInterface customerInterface;

	/**
	 * Gives the days since a customer's last order; -1 is a value of its own that
	 * pushFixedTimeMessageByEvent tests for.
	 */
	@Autowired
	private BIOrderDetailInvoke biOrderDetailInvoke;

	/*
	 * 客服接口 发送消息
	 */
	@Override
	public BaseResult sendCustomerTextMessage4CustmoerId(String customerId, Integer platFormId, String content,
			int messageId) {
		// A missing customer aborts with a RuntimeException rather than an error result, so
		// callers must catch it.
		CustomerDetailVo customerDetailVo = customerService.getCustomerDetail(customerId, platFormId);
		BaseResult baseResult = new BaseResult();

		if (customerDetailVo == null) {
			baseResult.setErrcode("\u7528\u6237\u4e0d\u5b58\u5728");
			baseResult.setErrcode("1001");

			logger.info("\u7528\u6237\u4e0d\u5b58\u5728,customerId={}", customerId);
			throw new RuntimeException("\u7528\u6237\u4e0d\u5b58\u5728");
		}

		// Goes through sendCustomerTextMessage, which fetches the platform's access token again on
		// every call.
		return this.sendCustomerTextMessage(customerDetailVo.getOpenId(), platFormId, content, messageId);
	}

	@Override
	public BaseResult sendCustomerTextMessage(String openId, Integer platFormId, String content, int messageId) {

		// The platform must have a base entity, because the token getter is called on the lookup
		// result directly.
		String accessToken = weiXinBaseService.getAccessTokenByPlatformId(platFormId).getAccessToken();

		return this.sendCustomerTextMessage4Base(openId, accessToken, content, messageId, platFormId);
	}

	/**
	 * Runs on Spring's async executor when called through the bean proxy; the result, or any
	 * exception including the RuntimeException for a missing customer, reaches the caller through
	 * the returned Future.
	 */
	@Override
	@Async
	public Future<BaseResult> sendCustomerTextMessage4CustmoerIdAsync(String customerId, Integer platFormId,
			String content, int messageId) {

		CustomerDetailVo customerDetailVo = customerService.getCustomerDetail(customerId, platFormId);
		BaseResult baseResult = new BaseResult();

		if (customerDetailVo == null) {
			baseResult.setErrcode("\u7528\u6237\u4e0d\u5b58\u5728");
			baseResult.setErrcode("1001");

			throw new RuntimeException("\u7528\u6237\u4e0d\u5b58\u5728");
		}

		// AsyncResult only wraps a result that is already computed; the asynchrony comes from the
		// executor running this whole method.
		return new AsyncResult<BaseResult>(
				this.sendCustomerTextMessage(customerDetailVo.getOpenId(), platFormId, content, messageId));

	}

	/**
	 * Sends one customer-service text message and saves a log row with source 1 once the API call
	 * returns. Inputs are checked in the order openId, content, token, giving codes 1001, 1002,
	 * 1003; the first failing check wins and no API call is made.
	 */
	private BaseResult sendCustomerTextMessage4Base(String openId, String accessToken, String content, int messageId,
			Integer platFormId) {

		BaseResult baseResult = new BaseResult();

		if (StringUtils.isEmpty(openId)) {
			baseResult.setErrmsg("\u7528\u6237\u4e0d\u5b58\u5728");
			baseResult.setErrcode("1001");
			return baseResult;
		}
		if (StringUtils.isEmpty(content)) {
			baseResult.setErrmsg("\u6d88\u606f\u5185\u5bb9\u4e3a\u7a7a");
			baseResult.setErrcode("1002");
			return baseResult;
		}

		if (StringUtils.isEmpty(accessToken)) {
			logger.info("\u83b7\u53d6accessToken\u5931\u8d25,accessToken\u4e3a\u7a7a");
			baseResult.setErrmsg("\u6d88\u606f\u5185\u5bb9\u4e3a\u7a7a");
			baseResult.setErrcode("1003");
			return baseResult;
		}

		Message textMessage = new TextMessage(openId, content);

		try {
			String logId = IDGenerate.getUniqueIdStr();
			// From here the API's answer replaces the local result, so the method returns whatever
			// MessageAPI produced unless the catch block runs.
			baseResult = MessageAPI.messageCustomSend(accessToken, textMessage);

			MallTemplateMessageLogEntity templateMessageLogEntity = new MallTemplateMessageLogEntity();

			templateMessageLogEntity.setLogId(logId);
			templateMessageLogEntity.setCreateTime(DateUtils.now());
			templateMessageLogEntity.setErrCode(baseResult.getErrcode());
			templateMessageLogEntity.setMessageId(messageId);
			templateMessageLogEntity.setMessageName("");
			templateMessageLogEntity.setMessageText(content);
			templateMessageLogEntity.setOpenId(openId);
			templateMessageLogEntity.setSource(1);
			templateMessageLogEntity.setTemplateId("");
			templateMessageLogEntity.setUrl("");
			templateMessageLogEntity.setErrMsg(baseResult.getErrmsg());

			// The row is saved whether the send succeeded or not; errCode and errMsg record the
			// API's answer.
			templateMessageLogInterface.save(templateMessageLogEntity);

		} catch (Exception e) {
			e.printStackTrace();
			// A throwing send and a throwing save both land here, and code 1004 overwrites the
			// result held so far, even a successful API answer when only the save failed.
			baseResult.setErrcode("1004");
			logger.info("\u7528\u6237:{},\u6d88\u606f\u5185\u5bb9:{},\u53d1\u9001\u5931\u8d25,\u9519\u8bef\u6d88\u606f:{}", openId, content, e.getMessage());
			return baseResult;
		}

		// Only logs the outcome; the result is returned unchanged either way.
		if (baseResult.isSuccess()) {
			logger.info("\u7528\u6237:{},\u6d88\u606f\u5185\u5bb9:{},\u53d1\u9001\u6210\u529f", openId, content);
		} else {
			logger.info("\u7528\u6237:{},\u6d88\u606f\u5185\u5bb9:{},\u53d1\u9001\u5931\u8d25,\u9519\u8bef\u6d88\u606f:{}", openId, content, baseResult.getErrmsg());
		}
		return baseResult;
	}

	@Override
	public TemplateMessageResult messageTemplateSend(Integer platFormId, String openId, String url, String templeteId,
			LinkedHashMap<String, TemplateMessageItem> data) {
		String accessToken = weiXinBaseService.getAccessTokenByPlatformId(platFormId).getAccessToken();
		// Goes through the token-based overload, so the log row gets message id 0 and source 0.
		return this.messageTemplateSend(accessToken, openId, url, templeteId, data);
	}

	@Override
	public TemplateMessageResult messageTemplateSend4CustmoerId(Integer platFormId, String customerId, String url,
			String templeteId, LinkedHashMap<String, TemplateMessageItem> data) {
		// A customer not found on the platform gives code 1001 here instead of a thrown exception,
		// unlike the text-message path.
		CustomerDetailVo customerDetailVo = customerService.getCustomerDetail(customerId, platFormId);
		if (customerDetailVo == null) {
			TemplateMessageResult templateMessageResult = new TemplateMessageResult();
			templateMessageResult.setErrmsg("\u7528\u6237\u4e0d\u5b58\u5728");
			templateMessageResult.setErrcode("1001");
			return templateMessageResult;
		}
		String accessToken = weiXinBaseService.getAccessTokenByPlatformId(platFormId).getAccessToken();
		return this.messageTemplateSend(accessToken, customerDetailVo.getOpenId(), url, templeteId, data);
	}

	@Override
	public TemplateMessageResult messageTemplateSend4AppId(String appId, String openId, String url, String templeteId,
			LinkedHashMap<String, TemplateMessageItem> data) {
		String accessToken = null;
		// Any exception, including a failed token lookup for the app id, is printed and becomes a
		// null return, so callers must handle null.
		try {
			accessToken = weiXinBaseService.getAccessToken(appId).getAccessToken();
			return this.messageTemplateSend(accessToken, openId, url, templeteId, data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public TemplateMessageResult messageTemplateSend(String accessToken, String openId, String url, String templeteId,
			LinkedHashMap<String, TemplateMessageItem> data) {

		// The URL is set only when non-empty, so an empty string leaves the message's url unset.
		TemplateMessage templateMessage = new TemplateMessage();
		templateMessage.setTemplate_id(templeteId);
		templateMessage.setTouser(openId);

		if (StringUtils.isNotEmpty(url)) {
			templateMessage.setUrl(url);
		}
		templateMessage.setData(data);
		// Message id 0 and platform id 0 go into the log row, since this entry point has neither.
		return this.messageTemplateSendBase(accessToken, templateMessage, 0, 0);
	}

	private TemplateMessageResult messageTemplateSendBase(String access_token, TemplateMessage templateMessage,
			Integer messageId, Integer platformId) {

		// Shortcut that always writes a log row.
		return this.messageTemplateSendBase(access_token, templateMessage, messageId, platformId, true);
	}

	/** The result of a send that threw before the API answered, or got no answer: code 1005. */
	private static TemplateMessageResult sendException() {
		TemplateMessageResult result = new TemplateMessageResult();
		result.setErrmsg("\u6a21\u677f\u6d88\u606f\u53d1\u9001\u5f02\u5e38");
		result.setErrcode("1005");
		return result;
	}

	/**
	 * Same flow as messageTemplateSendBase, for a MiniSubscribeMessage sent through
	 * SubscribeMessageAPI.messageSubscribeSend. Checks run in the order blacklist (code 500 with
	 * the filter's message), empty recipient 1001, null data 1002, empty template id 1003, empty
	 * token 1004.
	 */
	private BaseResult miniMessageSubscribeSendBase(String access_token, MiniSubscribeMessage templateMessage,
			Integer messageId, Integer platformId, boolean writeLog) {
		BaseResult templateMessageResult = new TemplateMessageResult();
		// The filter gets the recipient openId and the message JSON; it runs before the
		// empty-recipient check, so it can also be handed an empty openId.
		BaseJsonVo jsonVo = blackListInterface
				.filter(MessageBlackListTypeEnum.shortMessage, "", "", templateMessage.getTouser(),
						JsonUtils.toJson(templateMessage, false));
		if (!jsonVo.isSuccess()) {
			templateMessageResult.setErrcode("500");
			templateMessageResult.setErrmsg(jsonVo.getMessage());
			return templateMessageResult;
		}

		if (StringUtils.isEmpty(templateMessage.getTouser())) {
			templateMessageResult.setErrmsg("\u7528\u6237\u4e0d\u5b58\u5728");
			templateMessageResult.setErrcode("1001");
			return templateMessageResult;
		}
		// Only a null data map is rejected; an empty map passes on to the API.
		if (templateMessage.getData() == null) {
			templateMessageResult.setErrmsg("\u6a21\u677f\u6d88\u606f\u5185\u5bb9\u4e3a\u7a7a");
			templateMessageResult.setErrcode("1002");
			return templateMessageResult;
		}
		if (StringUtils.isEmpty(templateMessage.getTemplate_id())) {
			logger.info("\u6a21\u677fid\u4e3a\u7a7a");
			templateMessageResult.setErrmsg("\u6a21\u677fid\u4e3a\u7a7a");
			templateMessageResult.setErrcode("1003");
			return templateMessageResult;
		}

		if (StringUtils.isEmpty(access_token)) {
			logger.info("\u83b7\u53d6accessToken\u5931\u8d25,accessToken\u4e3a\u7a7a");
			templateMessageResult.setErrmsg("\u6d88\u606f\u5185\u5bb9\u4e3a\u7a7a");
			templateMessageResult.setErrcode("1004");
			return templateMessageResult;
		}

		Boolean isSucc = false;

		try {
			templateMessageResult = SubscribeMessageAPI.messageSubscribeSend(access_token, templateMessage);
			String errcode = templateMessageResult.getErrcode();
			// As in messageTemplateSendBase, success is read before the log save so the catch
			// block can tell an API answer from a failure in the save.
			isSucc = templateMessageResult.isSuccess();

			if (writeLog) {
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
				templateMessageLogEntity.setErrMsg(templateMessageResult.getErrmsg());

				templateMessageLogInterface.save(templateMessageLogEntity);

			}

			if (isSucc) {
				logger.info("\u7528\u6237:{},\u6a21\u677f\u6d88\u606f\u5185\u5bb9:{},\u53d1\u9001\u6210\u529f", templateMessage.getTouser(), templateMessage.toString());
			} else {
				logger.info("\u7528\u6237:{},\u6a21\u677f\u6d88\u606f\u5185\u5bb9:{},\u53d1\u9001\u5931\u8d25", templateMessage.getTouser(), templateMessage.toString());
			}

		} catch (Exception e) {
			// Exceptions are printed. The method returns the API result if the call completed, or
			// a result with code 1005 if it threw or gave no answer.
			e.printStackTrace();
			if (templateMessageResult == null || !isSucc && templateMessageResult.isSuccess()) {
				templateMessageResult = sendException();
			}
		}

		return templateMessageResult;
	}

	/**
	 * Checks, sends and optionally logs one template message. A result of 500 or 1001 to 1004
	 * means no API call was made; otherwise the result is the API's own answer or the 1005 result
	 * from sendException, chosen in the catch block.
	 */
	private TemplateMessageResult messageTemplateSendBase(String access_token, TemplateMessage templateMessage,
			Integer messageId, Integer platformId, boolean writeLog) {

		TemplateMessageResult templateMessageResult = new TemplateMessageResult();
		BaseJsonVo jsonVo = blackListInterface
				.filter(MessageBlackListTypeEnum.shortMessage, "", "", templateMessage.getTouser(),
						JsonUtils.toJson(templateMessage, false));
		if (!jsonVo.isSuccess()) {
			templateMessageResult.setErrcode("500");
			templateMessageResult.setErrmsg(jsonVo.getMessage());
			return templateMessageResult;
		}

		if (StringUtils.isEmpty(templateMessage.getTouser())) {
			templateMessageResult.setErrmsg("\u7528\u6237\u4e0d\u5b58\u5728");
			templateMessageResult.setErrcode("1001");
			return templateMessageResult;
		}
		// Only a null data map is rejected; an empty map goes on to the API.
		if (templateMessage.getData() == null) {
			templateMessageResult.setErrmsg("\u6a21\u677f\u6d88\u606f\u5185\u5bb9\u4e3a\u7a7a");
			templateMessageResult.setErrcode("1002");
			return templateMessageResult;
		}
		if (StringUtils.isEmpty(templateMessage.getTemplate_id())) {
			logger.info("\u6a21\u677fid\u4e3a\u7a7a");
			templateMessageResult.setErrmsg("\u6a21\u677fid\u4e3a\u7a7a");
			templateMessageResult.setErrcode("1003");
			return templateMessageResult;
		}

		if (StringUtils.isEmpty(access_token)) {
			logger.info("\u83b7\u53d6accessToken\u5931\u8d25,accessToken\u4e3a\u7a7a");
			templateMessageResult.setErrmsg("\u6d88\u606f\u5185\u5bb9\u4e3a\u7a7a");
			templateMessageResult.setErrcode("1004");
			return templateMessageResult;
		}

		Boolean isSucc = false;

		try {
			// From here the API result replaces the placeholder object built at the top.
			templateMessageResult = MessageAPI.messageTemplateSend(access_token, templateMessage);
			String errcode = templateMessageResult.getErrcode();
			// isSucc is captured before the log save, so a failure in the save after a successful
			// send keeps the API's successful answer.
			isSucc = templateMessageResult.isSuccess();

			if (writeLog) {
				MallTemplateMessageLogEntity templateMessageLogEntity = new MallTemplateMessageLogEntity();

				// Each row gets a fresh 32-character hex id: a 36-character UUID string with its
				// four dashes removed.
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
				templateMessageLogEntity.setErrMsg(templateMessageResult.getErrmsg());

				templateMessageLogInterface.save(templateMessageLogEntity);

			}

			if (isSucc) {
				logger.info("\u7528\u6237:{},\u6a21\u677f\u6d88\u606f\u5185\u5bb9:{},\u53d1\u9001\u6210\u529f", templateMessage.getTouser(), templateMessage.toString());
			} else {
				logger.info("\u7528\u6237:{},\u6a21\u677f\u6d88\u606f\u5185\u5bb9:{},\u53d1\u9001\u5931\u8d25", templateMessage.getTouser(), templateMessage.toString());
			}

		} catch (Exception e) {
			e.printStackTrace();
			if (templateMessageResult == null || !isSucc && templateMessageResult.isSuccess()) {
				templateMessageResult = sendException();
			}
		}

		return templateMessageResult;
	}

	/**
	 * 消息推送接口
	 */
	@Override
	public Boolean sendNotice(Map<String, Object> param) {
		// Expects param to hold an "action" and a "list" of per-recipient maps; an empty action or
		// list is logged and counts as success.
		@SuppressWarnings("unchecked")
		List<Map<String, String>> paramList = (List<Map<String, String>>) param.get("list");
		String action = param.get("action").toString();
		logger.info("\u63a5\u6536\u53c2\u6570:action={},list={}", action, JsonUtils.toJson(paramList, false));
		if (StringUtils.isEmpty(action) || CollectionUtils.isEmpty(paramList)) {
			logger.info("\u63a8\u9001action\u4e3a\u7a7a");
			return true;
		}

		// The batch counts as coming from the task service when its first entry carries a non-null
		// taskPushLogId; that one check decides the behaviour for every entry.
		Boolean comeFromBaseService = paramList.get(0).containsKey("taskPushLogId")
				&& paramList.get(0).get("taskPushLogId") != null;

		// Configs are fetched for platform group 1000, and only the first config's type decides
		// whether the batch SMS path is taken.
		List<MallMessageConfigEntity> list = messageConfigInterface
				.getMessageConfigEntityList(1000, action);

		if (CollectionUtils.isNotEmpty(list)
				&& list.get(0).getMessageType().intValue() == MessageTypeEnum.SMS_MESSAGE.getValue()) {
			// A single entry, or a batch from the task service, skips the batch SMS path and goes
			// on to the per-entry loop below; batch SMS applies only to two or more entries from
			// elsewhere.
			if (paramList.size() <= 1 || comeFromBaseService) {

			} else {
				// The config is rendered with a null variable map, since one text goes to every
				// number.
				BaseJsonVo baseJsonVo = messageConfigInterface.getMessageConfig(list.get(0).getMessageConfigId(),
						null);
				// A render failure stops the batch with false and sends nothing.
				if (!baseJsonVo.isSuccess()) {
					logger.info("\u67e5\u8be2\u8981\u53d1\u9001\u7684\u6d88\u606f\u5185\u5bb9\u5931\u8d25\uff0c\u53d1\u9001\u5931\u8d25:{}", baseJsonVo.getError_msg());
					return false;
				}
				// The rendered value maps a message-type value to a message object; the SMS entry
				// is a TextMessage whose content is the SMS text.
				Map<Integer, Object> objectMap = (Map<Integer, Object>) baseJsonVo.getValue();
				if (objectMap.containsKey(MessageTypeEnum.SMS_MESSAGE.getValue())) {
					TextMessage message = (TextMessage) objectMap.get(MessageTypeEnum.SMS_MESSAGE.getValue());
					try {
						// The CUSTOMER_ID values are joined into one comma list, so three entries
						// give three comma-separated values; an entry without CUSTOMER_ID throws
						// here, and the batch returns false.
						String mobileList = paramList.stream().map(item -> item.get("CUSTOMER_ID").toString())
								.collect(Collectors.joining(","));

						BaseJsonVo jsonVo = blackListInterface.filter(MessageBlackListTypeEnum.shortMessage, mobileList,
								"", "", message.getText().getContent());
						if (jsonVo.isSuccess()) {
							// The filter's value replaces the list, and the batch result is the
							// SMS service's own success flag.
							mobileList = jsonVo.getValue().toString();
							logger.info("\u8981\u63a8\u9001\u7684\u624b\u673a\u53f7:{},\u63a8\u9001\u5185\u5bb9:{}", mobileList, message.getText().getContent());
							baseJsonVo = smsInvoke.batchSend(mobileList, message.getText().getContent(),
									param.get("custid").toString());
							return baseJsonVo.isSuccess();
						}

					} catch (Exception e) {
						e.printStackTrace();
						logger.info("\u77ed\u4fe1\u63a8\u9001\u5931\u8d25");
						return false;
					}
				}
				return true;

			}
		}

		// Per-entry path: each entry is sent on its own, and the method returns true if at least
		// one entry succeeded.
		boolean flag = false;
		for (Map<String, String> map : paramList) {
			logger.info("action={},CUSTOMER_ID={},map={}", action, String.valueOf(map.get("CUSTOMER_ID")),
					JsonUtils.toJson(map, false));
			// The recipient is the first non-empty of CUSTOMER_ID, customerId, mobile and openId,
			// in that order; an entry with both customerId and openId uses customerId.
			String customerId = null;
			if (map.containsKey("CUSTOMER_ID") && StringUtils.isNotEmpty(map.get("CUSTOMER_ID"))) {
				customerId = map.get("CUSTOMER_ID");
			} else if (map.containsKey("customerId") && StringUtils.isNotEmpty(map.get("customerId"))) {
				customerId = map.get("customerId");
			} else if (map.containsKey("mobile") && StringUtils.isNotEmpty(map.get("mobile"))) {
				customerId = map.get("mobile");
			} else if (map.containsKey("openId") && StringUtils.isNotEmpty(map.get("openId"))) {
				customerId = map.get("openId");
			}

			// Uses platform group 1000 through the three-argument overload, with the entry itself
			// as the variable map.
			BaseJsonVo jsonVo = this.sendWechatMessage(action, customerId, map);
			if (jsonVo.isSuccess()) {
				flag = true;
			}
			logger.info(JsonUtils.toJson(jsonVo, false));
			// Each task-service entry reports its own outcome: 1 with no message on success, 0
			// with the failure message otherwise. The taskPushLogId must parse as an Integer, or
			// the loop throws.
			if (comeFromBaseService) {
				String taskPushLogId = String.valueOf(map.get("taskPushLogId"));
				taskInvoke.saveTaskPushLogResult(Integer.valueOf(taskPushLogId), "", jsonVo.isSuccess() ? 1 : 0, "",
						jsonVo.isSuccess() ? "" : jsonVo.getMessage());
			}
		}
		return flag;
	}

	@Override
	public BaseJsonVo sendWechatMessage(String actionId, String customerId, Map<String, String> variableMap) {
		// Fixes the platform group to 1000, the same group sendNotice uses.
		return this.sendWechatMessage(1000, actionId, customerId, variableMap);
	}

	/**
	 * Sends every config of one action to one customer and succeeds if any config is either sent
	 * or found already sent. A config that fails to render or throws is logged and skipped, so one
	 * bad config does not stop the rest.
	 */
	private BaseJsonVo sendWechatMessage(List<MallMessageConfigEntity> list, String customerId,
			Map<String, String> variableMap) {
		boolean flag = false;
		for (MallMessageConfigEntity configEntity : list) {
			try {

				BaseJsonVo messageValueBaseJson = messageConfigInterface
						.getMessageConfig(configEntity.getMessageConfigId(), variableMap);
				if (!messageValueBaseJson.isSuccess()) {
					logger.info("\u6d88\u606f\u63a8\u9001\u5931\u8d25:{}", messageValueBaseJson.getMessage());
					continue;
				}
				// The key joins customerId, the value of DateUtils.date() and the rendered message
				// JSON, and is then MD5-hex hashed to 32 characters. The same customer getting the
				// same rendered text under the same date value maps to one key.
				String key = customerId + DateUtils.date()
						+ JsonUtils.toJson(messageValueBaseJson.getValue(), false);

				String newKey = DigestUtils.md5DigestAsHex(key.getBytes());

				logger.info("\u7528\u6237:{},key:{}\u52a8\u4f5c:{}\u6d88\u606f\u63a8\u9001", customerId, newKey, configEntity.getActionId());

				// 防止重复提交处理
				if (redisService.get(newKey) != null) {
					// A key already in Redis counts as a success, so a repeat call reports success
					// without sending.
					flag = true;
					logger.info("\u7528\u6237:{},\u6d88\u606fid:{}\u76f8\u540c\u7684\u5185\u5bb9\u5df2\u63a8\u9001\u4e86", customerId, configEntity.getMessageId());
					continue;
				}

				// The already rendered map is passed in so the config is not rendered twice;
				// logging is on.
				BaseJsonVo baseJsonVo = this.sendWechatMessageByCustomerId(configEntity, customerId, variableMap,
						(Map<Integer, Object>) messageValueBaseJson.getValue(), true);

				logger.info("\u7528\u6237:{},key:{}\u52a8\u4f5c:{}\u6d88\u606f\u63a8\u9001{},{}", customerId, newKey, configEntity.getActionId(),
						baseJsonVo.isSuccess(), baseJsonVo.getMessage());
				// The key is written only after a successful send, so a failed send can be retried
				// at once with the same content.
				if (baseJsonVo.isSuccess()) {
					flag = true;
					// 默认是24小时
					redisService.save(newKey, 1, 86400L);
				}

			} catch (Exception e) {
				logger.error("\u8bbe\u7f6e\u7f13\u5b58\u8bb0\u5f55\u51fa\u9519\u4e86,\u7528\u6237:{},\u52a8\u4f5c:{},\u53c2\u6570:{},\u62a5\u9519:{}", customerId, configEntity.getActionId(),
						variableMap == null ? "" : JsonUtils.toJson(variableMap, false), e);
			}
		}
		return flag ? BaseJsonVo.success("") : BaseJsonVo.error("\u6d88\u606f\u63a8\u9001\u5931\u8d25");
	}

	/**
	 * Looks up the action's configs in the given platform group; with none configured it logs the
	 * action and returns the generic failure error.
	 */
	@Override
	public BaseJsonVo sendWechatMessage(Integer platformGroupId, String actionId, String customerId,
			Map<String, String> variableMap) {
		boolean flag = false;
		List<MallMessageConfigEntity> list = messageConfigInterface.getMessageConfigEntityList(platformGroupId,
				actionId);
		if (CollectionUtils.isNotEmpty(list)) {
			return this.sendWechatMessage(list, customerId, variableMap);
		} else {
			logger.info("\u52a8\u4f5c{}\u5173\u8054\u6d88\u606f\u672a\u914d\u7f6e:", actionId);
		}
		return flag ? BaseJsonVo.success("") : BaseJsonVo.error("\u6d88\u606f\u63a8\u9001\u5931\u8d25");
	}

	/**
	 * Fire-and-forget variant: runs on Spring's async executor when called through the bean proxy,
	 * and its result is dropped, so failures show only in the logs.
	 */
	@Async
	@Override
	public void sendWechatMessageAsync(Integer platformGroupId, String actionId, String customerId,
			Map<String, String> variableMap) {
		this.sendWechatMessage(platformGroupId, actionId, customerId, variableMap);
	}

	/**
	 * Sends one message id of one type to every platform the customer has an openId row on.
	 * Platform ids are de-duplicated through a HashSet, so the order is unspecified. The call
	 * succeeds if any platform succeeds; otherwise it returns the last failure's message, or an
	 * empty message when the customer has no openId rows.
	 */
	@Override
	public BaseJsonVo sendWechatMessage(int messageType, Integer messageId, String customerId,
			Map<String, String> variableMap) {
		List<CustomerOpenidEntity> list = customerService.getCustomerOpenidList(customerId);
		List<Integer> platformIdList = list.stream().map(CustomerOpenidEntity::getPlatformId)
				.collect(Collectors.toList());
		Set<Integer> set = new HashSet<Integer>(platformIdList);

		boolean flag = false;
		String errMessage = "";

		if (set != null) {
			for (Integer platformId : set) {
				BaseJsonVo baseJsonVo = this.sendWechatMessageByCustomerId(messageId, messageType, platformId,
						customerId, variableMap, true);
				if (baseJsonVo.isSuccess()) {
					flag = true;
				} else {
					errMessage = baseJsonVo.getMessage();
				}
			}
		}
		return flag ? BaseJsonVo.success("") : BaseJsonVo.error(errMessage);
	}

	@Override
	public BaseJsonVo sendWechatMessage(MessageTypeEnum messageType, Integer messageId, String customerId,
			Map<String, String> variableMap) {
		return this.sendWechatMessage(messageType.getValue(), messageId, customerId, variableMap);
	}

	/**
	 * Renders the config with the variables, returns a render failure as it is, and otherwise
	 * sends through the five-argument overload.
	 */
	private BaseJsonVo sendWechatMessageByCustomerId(MallMessageConfigEntity configEntity, String customerId,
			Map<String, String> variableMap, boolean writeLog) {

		BaseJsonVo baseJsonVo = messageConfigInterface.getMessageConfig(configEntity.getMessageConfigId(), variableMap);
		if (!baseJsonVo.isSuccess()) {
			logger.info("\u6d88\u606f\u53d1\u9001\u5931\u8d25:{}", baseJsonVo.getError_msg());
			return baseJsonVo;
		}

		return this.sendWechatMessageByCustomerId(configEntity, customerId, variableMap,
				(Map<Integer, Object>) baseJsonVo.getValue(), writeLog);

	}

	/**
	 * Routes one rendered message by the config's type. Template, custom and MP subscribe types
	 * need an openId on the config's platform and go through sendWechatMessageBase; the SMS type
	 * needs a phone number and goes through SMSInvoke. Any other type, or an SMS map without its
	 * SMS entry, ends in the generic error.
	 */
	private BaseJsonVo sendWechatMessageByCustomerId(MallMessageConfigEntity configEntity, String customerId,
			Map<String, String> variableMap, Map<Integer, Object> messageMap, boolean writeLog) {

		String openId;

		// customerId must not be null; an empty one is rejected before any lookup.
		if (customerId.isEmpty()) {
			return BaseJsonVo.error("customerId\u4e3a\u7a7a");
		}

		if (configEntity == null) {
			return BaseJsonVo.error("\u6d88\u606f\u914d\u7f6e\u4e0d\u5b58\u5728");
		}

		if (MessageTypeEnum.TEMPLATE_MESSAGE.getValue() == configEntity.getMessageType()
				|| MessageTypeEnum.CUSTOMZICE_MESSAGE.getValue() == configEntity.getMessageType()
				|| MessageTypeEnum.MP_SUBSCRIBE_MESSAGE.getValue() == configEntity.getMessageType()) {
			if (customerId.contains("o")) {
				openId = customerId;
			} else {
				// The value is treated as a customer id and resolved to the openId registered on
				// the config's platform; with no registration the error names that platform id.
				CustomerDetailVo customerDetailVo = customerService.getCustomerDetail(customerId,
						configEntity.getPlatformId());

				if (customerDetailVo == null) {
					logger.error("\u7528\u6237:{},\u672a\u5728\u5e73\u53f0{}\u4e0a\u6ce8\u518c", customerId, configEntity.getPlatformId());
					return BaseJsonVo.error(
							"\u6d88\u606f\u53d1\u9001\u5931\u8d25,\u7528\u6237\u672a\u5728\u5e73\u53f0" + configEntity.getPlatformId() + "\u6ce8\u518c");
				}
				openId = customerDetailVo.getOpenId();
			}

			return this.sendWechatMessageBase(configEntity.getPlatformId(), configEntity.getMessageId(), openId,
					messageMap, writeLog);

		} else if (MessageTypeEnum.SMS_MESSAGE.getValue() == configEntity.getMessageType()) {
			Map<Integer, Object> objectMap = messageMap;
			if (objectMap.containsKey(MessageTypeEnum.SMS_MESSAGE.getValue())) {
				TextMessage message = (TextMessage) objectMap.get(MessageTypeEnum.SMS_MESSAGE.getValue());
				logger.info("\u8981\u63a8\u9001\u7684\u624b\u673a\u53f7:{},\u63a8\u9001\u5185\u5bb9:{}", customerId, message.getText().getContent());
				// A value of exactly 11 characters is used as the phone number as given. Any other
				// length is replaced by the variables' mobile entry when that key exists, else by
				// the customer's stored mobile; with neither, the send fails.
				if (customerId.length() != 11) {
					if (variableMap.containsKey("mobile")) {
						customerId = variableMap.get("mobile");
					} else {
						CustomerEntity customerEntity = customerService.getCustomer(customerId);
						if (customerEntity != null && StringUtils.isNotEmpty(customerEntity.getMobile())) {
							customerId = customerEntity.getMobile();
						} else {
							logger.info("\u7528\u6237:{}\u6ca1\u6709\u7ed1\u5b9a\u624b\u673a\u53f7\u63a8\u9001\u5185\u5bb9:{}", customerId, message.getText().getContent());
							return BaseJsonVo.error("\u7528\u6237\u6ca1\u6709\u7ed1\u5b9a\u624b\u673a\u53f7");
						}
					}

				}

				// The filter sees the final number and the SMS text, and a failing filter result
				// is returned unchanged as the method's result.
				BaseJsonVo jsonVo = blackListInterface.filter(MessageBlackListTypeEnum.shortMessage, customerId, "", "",
						message.getText().getContent());
				if (!jsonVo.isSuccess()) {
					return jsonVo;
				}

				logger.info("\u8981\u63a8\u9001\u7684\u624b\u673a\u53f7:{},\u63a8\u9001\u5185\u5bb9:{}", customerId, message.getText().getContent());
				// custid comes from the variables; when the key is absent, null is passed.
				return smsInvoke.pushMessage(customerId, message.getText().getContent(), variableMap.get("custid"));
			} else {
				logger.error("\u77ed\u4fe1\u5185\u5bb9\u914d\u7f6e\u9519\u8bef\u8bf7\u68c0\u67e5");
			}

		}

		return BaseJsonVo.error("\u672a\u77e5\u7684\u5e73\u53f0\u63a8\u9001\u5931\u8d25");

	}

	/**
	 * Sends by message id and type rather than by config. It resolves the customer's openId on the
	 * given platform first, then renders through getMessageConfigByMessageType. A missing
	 * registration gives an error naming the platform, and a render failure is returned as it is.
	 */
	private BaseJsonVo sendWechatMessageByCustomerId(int messageId, int messageType, int platformId, String customerId,
			Map<String, String> variableMap, boolean writeLog) {
		if (customerId.isEmpty()) {
			return BaseJsonVo.error("customerId\u4e3a\u7a7a");
		}
		CustomerDetailVo customerDetailVo = customerService.getCustomerDetail(customerId, platformId);

		if (customerDetailVo == null) {
			logger.error("\u7528\u6237:{},\u672a\u5728\u5e73\u53f0{}\u4e0a\u6ce8\u518c messageId={},messageType={}\u53d1\u9001\u5931\u8d25", customerId, platformId, messageId,
					messageType);
			return BaseJsonVo.error("\u7528\u6237\u672a\u5728\u5e73\u53f0" + platformId + "\u6ce8\u518c");
		}

		BaseJsonVo baseJsonVo = messageConfigInterface.getMessageConfigByMessageType(messageType, messageId,
				variableMap);
		if (!baseJsonVo.isSuccess()) {
			logger.info("\u6d88\u606f\u53d1\u9001\u5931\u8d25:" + baseJsonVo.getError_msg());
			return baseJsonVo;
		}
		return this.sendWechatMessageBase(platformId, messageId, customerDetailVo.getOpenId(),
				(Map<Integer, Object>) baseJsonVo.getValue(), writeLog);
	}

	/**
	 * sendMap key 1 holds a custom Message; key 2 or 4 holds a template or subscribe message. The
	 * recipient set here overwrites whatever the stored message carried. The method returns
	 * an error when no known key matches, when the platform is neither 1 nor 4, or when a send
	 * throws before the API accepted the message.
	 */
	@Override
	public BaseJsonVo sendWechatMessageBase(Integer platformId, Integer messageId, String openId,
			Map<Integer, Object> sendMap, boolean writeLog) {

		// The platform's base entity is needed before anything else; without it the send stops
		// with an error naming the platform id.
		WeiXinBaseEntity baseEntity = weiXinBaseService.getAccessTokenByPlatformId(platformId);
		logger.info(JsonUtils.toJson(sendMap, false));
		if (baseEntity == null) {
			return BaseJsonVo.error("\u5e73\u53f0\u914d\u7f6e\u4e0d\u5b58\u5728,platformId:" + platformId);
		}

		String accessToken = baseEntity.getAccessToken();

		// Key 1 is checked first, so a map holding keys 1 and 2 sends only the custom message.
		if (sendMap.containsKey(1)) {
			Message message = (Message) sendMap.get(1);

			// The filter gets the openId and the JSON of the whole send map, not just this
			// message.
			BaseJsonVo jsonVo = blackListInterface.filter(MessageBlackListTypeEnum.shortMessage, "", "", openId,
					JsonUtils.toJson(sendMap, false));
			if (!jsonVo.isSuccess()) {
				return jsonVo;
			}

			// The recipient is written onto the message object held in sendMap itself, so the
			// caller's map now carries this openId.
			message.setTouser(openId);
			BaseResult b = null;
			try {
				b = MessageAPI.messageCustomSend(accessToken, message);

				// The log row is written before the success check, so failed API answers are
				// logged too.
				if (writeLog) {
					this.writeLog(platformId, messageId, openId, message, b);
				}

				// A non-success answer becomes an error that carries the API's errmsg.
				if (!b.isSuccess()) {
					return BaseJsonVo.error(b.getErrmsg());
				}
				return BaseJsonVo.success("");

			} catch (Exception e) {
				e.printStackTrace();
				// A throw after the API reported success, such as one from writeLog, still counts
				// as success; any other throw falls through to the generic error at the end.
				if (b != null && b.isSuccess()) {
					return BaseJsonVo.success("");
				}
			}
		} else if (sendMap.containsKey(2) || sendMap.containsKey(4)) {

			try {

				// Platform 1 takes the template message (key 2) before the MP subscribe message
				// (key 4). Platform 4 sends key 2 as a MiniSubscribeMessage. Any other platform id
				// reaches the generic error.
				if (platformId == 1) {
					if (sendMap.containsKey(2)) {
						TemplateMessage templateMessage = (TemplateMessage) sendMap.get(2);
						templateMessage.setTouser(openId);
						TemplateMessageResult result = messageTemplateSendBase(accessToken, templateMessage, messageId,
								platformId, writeLog);
						return result.isSuccess() ? BaseJsonVo.success("") : BaseJsonVo.error(result.getErrmsg());
					} else if (sendMap.containsKey(4)) {
						logger.info("MP\u8ba2\u9605\u6d88\u606fopenId:" + openId);
						MpSubscribeMessage templateMessage = (MpSubscribeMessage) sendMap.get(4);
						templateMessage.setTouser(openId);
						BaseResult result = mpMessageSubscribeSendBase(accessToken, templateMessage, messageId,
								platformId, writeLog);
						return result.isSuccess() ? BaseJsonVo.success("") : BaseJsonVo.error(result.getErrmsg());
					}
				} else if (platformId == 4) {
					MiniSubscribeMessage templateMessage = (MiniSubscribeMessage) sendMap.get(2);
					templateMessage.setTouser(openId);
					BaseResult baseResult = miniMessageSubscribeSendBase(accessToken, templateMessage, messageId,
							platformId, writeLog);
					return baseResult.isSuccess() ? BaseJsonVo.success("") : BaseJsonVo.error(baseResult.getErrmsg());
				}
			} catch (Exception e) {
				// Exceptions are printed and end in the generic error below.
				e.printStackTrace();
			}

		}
		return BaseJsonVo.error("\u6d88\u606f\u63a8\u9001\u5931\u8d25");
	}

	@Override
	public void writeLog(Integer platformId, Integer messageId, String openId, Message message, BaseResult b) {
		// Saves one log row for a custom message; the result argument must not be null. Only a
		// message whose msgtype is "text" stores its content, other types store empty text, and
		// template id and URL are always empty.
		MallTemplateMessageLogEntity templateMessageLogEntity = new MallTemplateMessageLogEntity();

		templateMessageLogEntity.setLogId(UUID.randomUUID().toString().replace("-", ""));
		templateMessageLogEntity.setCreateTime(DateUtils.now());
		templateMessageLogEntity.setErrCode(b.getErrcode());
		templateMessageLogEntity.setMessageId(messageId);
		templateMessageLogEntity.setMessageName("");
		templateMessageLogEntity.setMessageText("");
		if (message.getMsgtype().equals("text")) {
			templateMessageLogEntity.setMessageText(((TextMessage) message).getText().getContent());
		}
		templateMessageLogEntity.setOpenId(openId);
		templateMessageLogEntity.setSource(platformId);
		templateMessageLogEntity.setTemplateId("");
		templateMessageLogEntity.setUrl("");
		templateMessageLogEntity.setErrMsg(b.getErrmsg());

		templateMessageLogInterface.save(templateMessageLogEntity);
	}

	/**
	 * MP subscribe counterpart of messageTemplateSendBase, with the same checks, codes and
	 * logging, sent through SubscribeMessageAPI.mpMessageSubscribeSend.
	 */
	private BaseResult mpMessageSubscribeSendBase(String access_token, MpSubscribeMessage templateMessage,
			Integer messageId, Integer platformId, boolean writeLog) {

		BaseResult templateMessageResult = new TemplateMessageResult();
		BaseJsonVo jsonVo = blackListInterface
				.filter(MessageBlackListTypeEnum.shortMessage, "", "", templateMessage.getTouser(),
						JsonUtils.toJson(templateMessage, false));
		if (!jsonVo.isSuccess()) {
			templateMessageResult.setErrcode("500");
			templateMessageResult.setErrmsg(jsonVo.getMessage());
			return templateMessageResult;
		}

		if (StringUtils.isEmpty(templateMessage.getTouser())) {
			templateMessageResult.setErrmsg("\u7528\u6237\u4e0d\u5b58\u5728");
			templateMessageResult.setErrcode("1001");
			return templateMessageResult;
		}
		if (templateMessage.getData() == null) {
			templateMessageResult.setErrmsg("\u6a21\u677f\u6d88\u606f\u5185\u5bb9\u4e3a\u7a7a");
			templateMessageResult.setErrcode("1002");
			return templateMessageResult;
		}
		if (StringUtils.isEmpty(templateMessage.getTemplate_id())) {
			logger.info("\u6a21\u677fid\u4e3a\u7a7a");
			templateMessageResult.setErrmsg("\u6a21\u677fid\u4e3a\u7a7a");
			templateMessageResult.setErrcode("1003");
			return templateMessageResult;
		}

		if (StringUtils.isEmpty(access_token)) {
			logger.info("\u83b7\u53d6accessToken\u5931\u8d25,accessToken\u4e3a\u7a7a");
			templateMessageResult.setErrmsg("\u6d88\u606f\u5185\u5bb9\u4e3a\u7a7a");
			templateMessageResult.setErrcode("1004");
			return templateMessageResult;
		}

		Boolean isSucc = false;

		try {
			templateMessageResult = SubscribeMessageAPI.mpMessageSubscribeSend(access_token, templateMessage);
			String errcode = templateMessageResult.getErrcode();
			isSucc = templateMessageResult.isSuccess();

			if (writeLog) {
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
				templateMessageLogEntity.setErrMsg(templateMessageResult.getErrmsg());

				templateMessageLogInterface.save(templateMessageLogEntity);

			}

			if (isSucc) {
				logger.info("\u7528\u6237:{},\u6a21\u677f\u6d88\u606f\u5185\u5bb9:{},\u53d1\u9001\u6210\u529f", templateMessage.getTouser(), templateMessage.toString());
			} else {
				logger.info("\u7528\u6237:{},\u6a21\u677f\u6d88\u606f\u5185\u5bb9:{},\u53d1\u9001\u5931\u8d25", templateMessage.getTouser(), templateMessage.toString());
			}

		} catch (Exception e) {
			e.printStackTrace();
			if (templateMessageResult == null || !isSucc && templateMessageResult.isSuccess()) {
				templateMessageResult = sendException();
			}
		}

		return templateMessageResult;
	}

	/**
	 * Reacts to an incoming event message by scheduling follow-up pushes for its sender. Nothing
	 * is scheduled when the sender has no customer on the platform or the last-order lookup fails,
	 * and the method returns success whenever it completes.
	 */
	@Override
	public BaseJsonVo pushFixedTimeMessageByEvent(EventMessage eventMessage, int platformId) {
		String openId = eventMessage.getFromUserName();
		String msgType = eventMessage.getMsgType();
		String inputContent = eventMessage.getContent();
		Long uintDate = Long.valueOf(eventMessage.getCreateTime());// 日期的秒数
		String event = eventMessage.getEvent();
		// The event is lower-cased so "SCAN" and "scan" both match the checks below; a missing
		// event becomes an empty string.
		if (StringUtils.isNotEmpty(event)) {
			event = event.toLowerCase();
		} else {
			event = "";
		}
		logger.info("\u8fdb\u5165pushFixedTimeMessage\uff0copenId\uff1a" + openId + ",msgType:" + msgType + ",event:" + event + ",content:"
				+ inputContent);
		CustomerDetailVo op = customerInterface.getCustomerDetailByOpenid(openId, platformId);
		if (op != null) {
			// Days since the last order are fetched by customer id; they pick which set of pushes
			// is scheduled.
			BaseJsonVo<Integer> jsonVo = biOrderDetailInvoke.getCustomerLastOrderDays(op.getCustomerId());
			logger.info("\u83b7\u53d6\u7528\u6237\u72b6\u6001\uff1a" + jsonVo.isSuccess() + "," + jsonVo.getValue());
			if (jsonVo.isSuccess()) {
				Integer c = jsonVo.getValue();
				// A value of -1 or above 180 takes the second branch, and any other value up to
				// 180 takes the first; for example 30 goes first, while 200 and -1 go second.
				if (!Integer.valueOf(-1).equals(c) && Integer.valueOf(180).compareTo(c) >= 0) {
					logger.info("\u5f00\u59cb\u53d1\u55662");

					if ("text".equals(msgType)) {
						// Text messages schedule two pushes: about one day out and two days less a
						// minute out (172740 seconds), each shifted by getPushSecond.
						taskInvoke.pushDirect(60, "", openId, "", this.getPushSecond(60 * 60 * 24), platformId);
						taskInvoke.pushDirect(61, "", openId, "", this.getPushSecond(60 * 60 * 24 * 2 - 60), platformId);
					}
					if ("event".equals(msgType) && "scan".equals(event)) {
						// getPushSecond(0) returns 0, so the scan push is immediate.
						taskInvoke.pushDirect(105, "", openId, "", this.getPushSecond(0), platformId);
					}
					if ("event".equals(msgType) && "subscribe".equals(event)) {
					}

				} else {
					logger.info("\u5f00\u59cb\u53d1\u55661");
					if ("text".equals(msgType)) {
						// The 120-second push is under getPushSecond's 180-second floor and is
						// never shifted; the 1800-second push and the later ones may be.
						taskInvoke.pushDirect(58, "", openId, "", this.getPushSecond(2 * 60), platformId);
						taskInvoke.pushDirect(59, "", openId, "", this.getPushSecond(30 * 60), platformId);
						taskInvoke.pushDirect(60, "", openId, "", this.getPushSecond(60 * 60 * 24), platformId);
						taskInvoke.pushDirect(61, "", openId, "", this.getPushSecond(60 * 60 * 24 * 2 - 60), platformId);

					}
					if ("event".equals(msgType) && "scan".equals(event)) {
						taskInvoke.pushDirect(104, "", openId, "", this.getPushSecond(0), platformId);
					}
					if ("event".equals(msgType) && "subscribe".equals(event)) {
					}

				}
			}

		}

		return BaseJsonVo.success("");
	}

	/**
	 * 按推送时刻所在小时调整延迟秒数，早于8点时推迟到8点
	 * 
	 * @param second 延迟秒数
	 * @return 调整后的延迟秒数
	 */
	private Integer getPushSecond(Integer second) {
		// Delays of 180 seconds or less are never shifted.
		if (second <= 60 * 3) {
			return second;
		}
		// Only the first and last entries are read: 8 is the earliest hour allowed and 21 the
		// latest.
		Integer[] sendHour = new Integer[] { 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21 };
		GregorianCalendar calendar = new GregorianCalendar();
		// The hour is read from the firing moment that DateUtils computes from now and the delay,
		// in the JVM's default time zone.
		calendar.setTime(DateUtils.getAddDateBySecond(new Date(), second));
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		if (hour < sendHour[0]) {
			if (second + (sendHour[0] - hour) > 60 * 60 * 24 * 2) {

			}
			// Early hours move forward to the 8 o'clock hour and keep their minutes. A one-day
			// delay (86400) set at 03:30 fires at hour 3, so 5 hours (18000) are added, giving
			// 104400 seconds and a push at 08:30.
			return second + (sendHour[0] - hour) * 60 * 60;
		} else if (hour > sendHour[sendHour.length - 1]) {
			// For hours after 21, the delay moves to 8 o'clock the next day. A delay landing at
			// 22:15 gains ten hours and lands at 08:15. Minutes are kept.
			return second + (24 - hour + sendHour[0]) * 60 * 60;
		} else {
			// Hours 8 through 21 inclusive keep the delay unchanged.
			return second;
		}
	}
}
