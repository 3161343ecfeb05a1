/*
 * Builds WeChat template and subscribe messages from stored template records, and also saves,
 * lists and deletes those records. getTemplateMessageContent loads a record through the cached
 * getTemplateMessageById, lets setTemplateMessageEntity overwrite it with a weekday variant, then
 * picks one of three builders by platformId and messageType. Each builder fills placeholders
 * through keywordInterface.replaceVariable and rejects output that still contains "$". save and
 * delete evict the memcached entry for the id so cached reads see the change. The two subscription
 * lookups resolve configured rows to template records.
 */
package cc.mirifen.mall.service.weixin;

import cc.mirifen.active.dao.active.ActivePropertyMapper;
import cc.mirifen.active.entity.active.ActivePropertyEntity;
import cc.mirifen.framework.common.utils.cache.MemcachedService;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.weixin.MallMessageConfigMapper;
import cc.mirifen.mall.dao.weixin.TemplateMessageMapper;
import cc.mirifen.mall.entity.weixin.MallTemplateMessageSubcriptConfigEntity;
import cc.mirifen.mall.entity.weixin.TemplateExecOrderEnum;
import cc.mirifen.mall.entity.weixin.TemplateExecTimeTypeEnum;
import cc.mirifen.mall.entity.weixin.TemplateMessageBodyVo;
import cc.mirifen.mall.entity.weixin.TemplateMessageContentEntity;
import cc.mirifen.mall.entity.weixin.TemplateMessageEntity;
import cc.mirifen.mall.entity.weixin.WeekEnum;
import cc.mirifen.mall.iservice.weixin.MallTemplateMessageSubcriptConfigInterface;
import cc.mirifen.mall.iservice.weixin.TemplateMessageContentInterface;
import cc.mirifen.mall.iservice.weixin.TemplateMessageInterface;
import cc.mirifen.mall.iservice.weixin.WeiXinKeywordInterface;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.google.code.ssm.api.ParameterValueKeyProvider;
import com.google.code.ssm.api.ReadThroughSingleCache;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.RandomUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import weixin.popular.bean.message.templatemessage.MiniSubscribeMessage;
import weixin.popular.bean.message.templatemessage.TemplateMessageMiniProgram;
import weixin.popular.bean.message.templatemessage.MpSubscribeMessage;
import weixin.popular.bean.message.templatemessage.TemplateMessage;
import weixin.popular.bean.message.templatemessage.TemplateMessageItem;

@Service
public class TemplateMessageService extends BaseService implements TemplateMessageInterface {

	@Autowired
	private TemplateMessageMapper templateMessageMapper;
	@Autowired
    private WeiXinKeywordInterface keywordInterface;
	@Autowired
    private MemcachedService memcachedService;
	@Autowired
    private MallTemplateMessageSubcriptConfigInterface mallTemplateMessageSubcriptConfigInterface;
    @Autowired
    TemplateMessageContentInterface templateMessageContentInterface;
    @Autowired
    private MallMessageConfigMapper messageConfigMapper;
    @Resource
    private ActivePropertyMapper activePropertyMapper;

	/**
	 * Results are cached for 120 seconds per (sence, platformId) pair. Each configured row is
	 * resolved by id in row order, so the list keeps one entry per row, including whatever the
	 * lookup returns when no record exists.
	 */
	@Override
	@ReadThroughSingleCache(namespace = "TemplateMessageService.getTempMessageListBySence", expiration = 120)
	public List<TemplateMessageEntity> getTempMessageListBySence(
			@ParameterValueKeyProvider(order = 0) Integer sence, @ParameterValueKeyProvider(order = 1) Integer platformId) {

		List<TemplateMessageEntity> resultList = new ArrayList<>();
		List<MallTemplateMessageSubcriptConfigEntity> list = mallTemplateMessageSubcriptConfigInterface
				.getTempMessageListBySence(sence, platformId);

		if (list.size() == 0) {
			logger.info("sence={},platformId={} 场景消息订阅未配置", sence, platformId);
			return new ArrayList<>();
		}

		for (MallTemplateMessageSubcriptConfigEntity messageSubcriptConfigEntity : list) {

			logger.info("要订阅的消息模板:{}", messageSubcriptConfigEntity.toString());
			TemplateMessageEntity templateMessageEntity = getTemplateMessageById(messageSubcriptConfigEntity.getTemplateId());
			resultList.add(templateMessageEntity);
		}
		
		return resultList;
	}

	/**
	 * Cached by id alone in this namespace; save and delete evict the same namespace and id
	 * string.
	 */
	@Override
	@ReadThroughSingleCache(namespace = "TemplateMessageService.getTemplateMessageById")
	public TemplateMessageEntity getTemplateMessageById(@ParameterValueKeyProvider Integer id) {

		return templateMessageMapper.selectByPrimaryKey(id);
	}

	/**
	 * Names must be unique: getSingle is queried with only the name set. On insert any existing
	 * name is rejected. On update only a record with the same name and a different id is rejected,
	 * for example updating id 5 to name "A" fails while id 7 is already "A".
	 */
	@Override
	public BaseJsonVo save(TemplateMessageEntity entity) {
		boolean result = false;

		TemplateMessageEntity existing = new TemplateMessageEntity();
		existing.setMessageName(entity.getMessageName());
		existing = templateMessageMapper.getSingle(existing);

		// Both a null and a zero id are treated as a new record.
		if (entity.getMessageId() == null || entity.getMessageId() == 0) {
			if (existing != null) {
				return BaseJsonVo.error("已存在：" + entity.getMessageName());
			}
			entity.setCreatTime(DateUtils.now());
			result = (templateMessageMapper.insertSelective(entity) > 0);
		} else {
			// intValue comparison compares the numbers, not the Integer objects.
			if (existing != null && existing.getMessageId().intValue() != entity.getMessageId().intValue()) {
				return BaseJsonVo.error("已存在：" + entity.getMessageName());
			}
			result = (templateMessageMapper.updateByPrimaryKeySelective(entity) > 0);
		}
		// the cached entry is keyed by the message id
		memcachedService.delete("TemplateMessageService.getTemplateMessageById", entity.getMessageId() == null ? "" : String.valueOf(entity.getMessageId()));

		// Success means at least one row was inserted or updated.
		if (result)
			return BaseJsonVo.success("");
		else
			return BaseJsonVo.error("保存失败");

	}

	/**
	 * startPage binds paging to the single query run inside the lambda; PageInfo wraps the
	 * resulting page with its totals.
	 */
	@Override
	public PageInfo list(Integer page, Integer pageSize, TemplateMessageEntity entity) {
		List<TemplateMessageEntity> lst = PageHelper.startPage(page, pageSize)
				.doSelectPage(() -> templateMessageMapper.getTemplateMessageList(entity));

		return new PageInfo(lst);
	}

	@Override
	public boolean delete(Integer id) {
		// Eviction runs before the delete, so it happens even when no row is removed.
		memcachedService.delete("TemplateMessageService.getTemplateMessageById", String.valueOf(id));
		return templateMessageMapper.deleteByPrimaryKey(id) > 0;
	}

	@Override
	public List<TemplateMessageEntity> getTemplateMessageList(Integer platformId) {
		TemplateMessageEntity messageEntity = new TemplateMessageEntity();
		messageEntity.setPlatformId(platformId);
		return templateMessageMapper.getList(messageEntity);
	}

	/**
	 * platformId 1 with messageType 2 builds a classic template message, and platformId 1 with
	 * type 4 builds an MP subscribe message. platformId 4 builds a mini-program subscribe message
	 * whatever its type. Any other combination, and any exception, reaches the final generic
	 * error. setTemplateMessageEntity runs first, so a day variant's fields are in place before
	 * building.
	 */
	@Override
	public BaseJsonVo getTemplateMessageContent(Integer messageId, Map<String,String> map) {
		try {
			TemplateMessageEntity templateMessageEntity = getTemplateMessageById(messageId);
			
			//如果模板消息为空，直接返回错误信息
			if (templateMessageEntity == null) {
				logger.error("模板消息id:{}模板不存在,请检查", messageId);
				return BaseJsonVo.error("模板不存在，请检查");
			}
			setTemplateMessageEntity(templateMessageEntity);
			//查询是不是多套模板消息发送
		
			if (templateMessageEntity.getPlatformId() != null	&& templateMessageEntity.getPlatformId().intValue() == 1) {
				
				if (templateMessageEntity.getMessageType() == 2) { // 模板类型
					BaseJsonVo<TemplateMessage> result = getTemplateMessageContent(templateMessageEntity, messageId, map);
					// Success and error are rewrapped so the caller gets an untyped BaseJsonVo.
					if (result.isSuccess()) {
						return BaseJsonVo.success(result.getValue());
					} else {
						return BaseJsonVo.error(result.getMessage());
					}

				} else if (templateMessageEntity.getMessageType() == 4) {
					BaseJsonVo<MpSubscribeMessage> result = getMpSubscribeMessageContent(templateMessageEntity,messageId, map);
					if (result.isSuccess()) {
						return BaseJsonVo.success(result.getValue());
					} else {
						return BaseJsonVo.error(result.getMessage());
					}
				}
			} else if (templateMessageEntity.getPlatformId() != null	&& templateMessageEntity.getPlatformId().intValue() == 4) {

				BaseJsonVo<MiniSubscribeMessage> result = getMiniTemplateMessageContent(templateMessageEntity, messageId, map);
				if (result.isSuccess()) {
					return BaseJsonVo.success(result.getValue());
				} else {
					return BaseJsonVo.error(result.getMessage());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			logger.error("查询错误",e);
		}

		return BaseJsonVo.error("组织消息占位符Map异常");
	}

	/**
	 * The data map is a LinkedHashMap, so items serialize as first, then body items in JSON order,
	 * then remark. touser stays empty in the built message.
	 */
	private BaseJsonVo<TemplateMessage> getTemplateMessageContent(TemplateMessageEntity templateMessageEntity,
			Integer messageId, Map<String,String> map) {
		TemplateMessage templateMessage = new TemplateMessage();
		templateMessage.setTemplate_id(templateMessageEntity.getTemplateId());
		templateMessage.setTouser("");
		if (StringUtils.isNotEmpty(templateMessageEntity.getUrl())) {
			templateMessage.setUrl(keywordInterface.replaceVariable(templateMessageEntity.getUrl(), map));
			// The check uses the stored url, not the replaced one. A value not starting with
			// "http" is treated as a mini-program page: the replaced value moves to pagepath and
			// url is set to the fixed WeChat address.
			if (!templateMessageEntity.getUrl().startsWith("http")) {
				TemplateMessageMiniProgram miniprogramMessageRedirectItem = new TemplateMessageMiniProgram();
				miniprogramMessageRedirectItem.setAppid("YOUR_MINIPROGRAM_APPID");
				miniprogramMessageRedirectItem.setPagepath(templateMessage.getUrl());
				templateMessage.setMiniprogram(miniprogramMessageRedirectItem);
				templateMessage.setUrl("http://mp.weixin.qq.com");
			}
		}

		LinkedHashMap<String, TemplateMessageItem> data = new LinkedHashMap<String, TemplateMessageItem>();
		TemplateMessageItem first = new TemplateMessageItem();
		String firstContent = keywordInterface.replaceVariable(templateMessageEntity.getFirst(), map);
		// Any "$" left after replacement counts as an unfilled placeholder and rejects the whole
		// message. Empty or null content passes.
		if (StringUtils.isNotEmpty(firstContent) && firstContent.contains("$")) {
			logger.error("模板消{}息头文本占位异常", templateMessageEntity.getMessageName());
			return BaseJsonVo.error("模板消息点位异常");
		}

		first.setValue(firstContent);
		first.setColor(templateMessageEntity.getTopColor());
		data.put("first", first);

		if (templateMessageEntity.getVariable().isEmpty())
			return BaseJsonVo.error("模板消息没有设置body");

		// The stored body must be a JSON array of items with title, value and color. It is parsed
		// as stored; placeholders are replaced in each value afterwards.
		String bodyStr = templateMessageEntity.getVariable();
		List<TemplateMessageBodyVo> bodyVos = JsonUtils.getListByArray(TemplateMessageBodyVo.class, bodyStr);

		if (bodyVos == null || bodyVos.size() == 0)
			return BaseJsonVo.error("模板消息没有设置body");

		// Items are keyed by title. A repeated title overwrites the earlier value but keeps that
		// entry's original position in the LinkedHashMap.
		for (TemplateMessageBodyVo bodyVo : bodyVos) {
			TemplateMessageItem body = new TemplateMessageItem();
			String bodyContent = keywordInterface.replaceVariable(bodyVo.getValue(), map);
			if (StringUtils.isNotEmpty(bodyContent) && bodyContent.contains("$")) {
				logger.error("模板消{}息文本占位异常", templateMessageEntity.getMessageName());
				return BaseJsonVo.error("模板消息点位异常");
			}
			body.setValue(bodyContent);
			body.setColor(bodyVo.getColor());
			data.put(bodyVo.getTitle(), body);
		}

		// Added after the body items so it serializes last.
		TemplateMessageItem remark = new TemplateMessageItem();
		String remarkContent = keywordInterface.replaceVariable(templateMessageEntity.getRemark(), map);
		if (StringUtils.isNotEmpty(remarkContent) && remarkContent.contains("$")) {
			logger.error("模板消{}息头remarkContent尾文本占位异常", templateMessageEntity.getMessageName());
			return BaseJsonVo.error("模板消息点位异常");
		}
		remark.setValue(remarkContent);
		remark.setColor(templateMessageEntity.getBottomColor());
		data.put("remark", remark);
		templateMessage.setData(data);
		return BaseJsonVo.success(templateMessage);
	}
	
	/**
	 * Acts only when the message has content variants and a property entity is cached under
	 * "<messageId>:<messageType>:MessageProperty". The first call of a day chooses one variant for
	 * that bind code and caches it for 24 hours; later calls copy the cached variant instead.
	 * copyProperties overwrites every same-named property of the entity with the variant's values.
	 * If no variant matches the weekday, or propertyRemark names neither mode, nothing is copied
	 * or cached.
	 */
	private void setTemplateMessageEntity(TemplateMessageEntity templateMessageEntity) {
		List<TemplateMessageContentEntity> contentList=	templateMessageContentInterface.getList(templateMessageEntity.getMessageId());
		if(CollectionUtils.isNotEmpty(contentList)) {
			 String propertyMessageKey=templateMessageEntity.getMessageId()+":"+templateMessageEntity.getMessageType()+":MessageProperty";
			 Object property=redisCacheUtil.get(propertyMessageKey);
			 if(property!=null) {
				 ActivePropertyEntity activePropertyEntity=(ActivePropertyEntity) redisCacheUtil.get(propertyMessageKey);
				 
				 // Key per bind code, message and day string, so one variant stays fixed for the
				 // day. It lives 86400 s, which is 24 hours.
				 String key=activePropertyEntity.getBindCode()+":"+templateMessageEntity.getMessageId()+":"+DateUtils.date()+":ExecRule";
				 if(redisCacheUtil.get(key)!=null) {
					TemplateMessageContentEntity temp= (TemplateMessageContentEntity) redisCacheUtil.get(key);
					BeanUtils.copyProperties(temp, templateMessageEntity);
					logger.info("推送模板已缓存,模板内容:{}",temp);
				 }else {
					 //查询当前是那周几
					 List<WeekEnum> weekEnumList= WeekEnum.getList();
					 // getDayOfWeek().getValue() runs from 1 for Monday to 7 for Sunday, so
					 // subtracting 1 indexes WeekEnum.getList() from 0 to 6. That entry's name is
					 // then compared with each variant's execTypeValue.
					 String week=weekEnumList.get(getLocalDate(DateUtils.now()).getDayOfWeek().getValue()-1).getName();
					 logger.info("今天是：{}",week);
					 //查询当前配置
	                List<TemplateMessageContentEntity> tempList= contentList.stream().filter(p -> Objects.equals(p.getExecTypeValue(), week) && Objects.equals(TemplateExecTimeTypeEnum.ByWeek.getValue(), p.getExecType())).collect(Collectors.toList());
	                if(CollectionUtils.isNotEmpty(tempList)) {
	                	int index=0;
	                	//顺序
	                	if(Integer.valueOf(activePropertyEntity.getPropertyRemark())==TemplateExecOrderEnum.Sort.getValue()) {
	                		Integer agentId=Integer.valueOf(activePropertyEntity.getPropertyRemark());
	                		int order=0;
	                		String orderKey=activePropertyEntity.getBindCode()+":MarketMessage:order";
	                		// The counter under "<bindCode>:MarketMessage:order" is only read
	                		// here, not advanced. The index is the counter modulo the variant
	                		// count, for example counter 7 with 3 variants gives index 1.
	                		order=(int) redisCacheUtil.get(orderKey);
	                		index=order%(tempList.size());
	                		BeanUtils.copyProperties(tempList.get(index), templateMessageEntity);
	                		logger.info("推送模板顺序{},模板内容:{}",index,tempList.get(index));
	                		// 86400 seconds keeps the choice for the rest of the day key's life.
	                		redisCacheUtil.set(key, tempList.get(index),86400);
	                	} else if(Integer.valueOf(activePropertyEntity.getPropertyRemark())==TemplateExecOrderEnum.Random.getValue()) {
	                		if(redisCacheUtil.get(key)==null) {
	                			// nextInt(1, 999) yields 1 to 998, and the modulo maps it onto the
	                			// variants; for example 500 with 3 variants gives index 2.
	                			index=RandomUtils.nextInt(1, 999);
    	                		index=index %(tempList.size());
	                		}
                			BeanUtils.copyProperties(tempList.get(index), templateMessageEntity);
    	                	redisCacheUtil.set(key, tempList.get(index),86400);
	                	}
	                }else {
	                	logger.info("没有配置:{}推送的文案",week);
	                }
				 }
			 }else {
				 logger.info("活动关联模板消息:{}不存在缓存,或者不存在多套模板配置",templateMessageEntity.getMessageName());
			 }
		}else {
			logger.info("模板消息:{}不存在多套模板配置",templateMessageEntity.getMessageName());
		}
		return;
	}


	/**
	 * Uses the JVM default zone, so the weekday chosen in setTemplateMessageEntity follows the
	 * server's local date.
	 */
	private LocalDate getLocalDate(Date date) {
		Instant instant = date.toInstant();
		ZoneId zone = ZoneId.systemDefault();
		LocalDateTime localDateTime = LocalDateTime.ofInstant(instant, zone);
		LocalDate localDate = localDateTime.toLocalDate();
		return localDate;
	}

	/**
	 * Each data item holds only a "value" entry, with no color, and page receives the replaced url
	 * as is. A null entity yields a successful empty message; getTemplateMessageContent only calls
	 * this after its null check. Exceptions are logged and returned as the generic error.
	 */
	private BaseJsonVo<MiniSubscribeMessage> getMiniTemplateMessageContent(TemplateMessageEntity templateMessageEntity,
			Integer messageId, Map<String,String> map) {
		try {
			MiniSubscribeMessage templateMessage = new MiniSubscribeMessage();
			LinkedHashMap<String, LinkedHashMap<String, Object>> data = new LinkedHashMap<>();

			if (templateMessageEntity != null) {
				templateMessage.setTemplate_id(templateMessageEntity.getTemplateId());
				templateMessage.setTouser("");

				if (StringUtils.isNotEmpty(templateMessageEntity.getUrl())) {
					templateMessage.setPage(keywordInterface.replaceVariable(templateMessageEntity.getUrl(), map));
				}
				if (templateMessageEntity.getVariable().isEmpty())
					return BaseJsonVo.error("模板消息没有设置body");

				String bodyStr = templateMessageEntity.getVariable();
				List<TemplateMessageBodyVo> bodyVos = JsonUtils.getListByArray(TemplateMessageBodyVo.class, bodyStr);

				if (bodyVos == null || bodyVos.size() == 0)
					return BaseJsonVo.error("模板消息没有设置body");

				// The loop stops at the first unfilled placeholder, and the error is returned
				// without any partial data.
				boolean errFlag = false;
				for (TemplateMessageBodyVo bodyVo : bodyVos) {
					LinkedHashMap<String, Object> item = new LinkedHashMap<>();
					// Each item value is replaced once, after the stored body was parsed.
					String content = keywordInterface.replaceVariable(bodyVo.getValue(), map);
					if (content.contains("$")) {
						errFlag = true;
						break;
					}

					item.put("value", content);
					data.put(bodyVo.getTitle(), item);
				}

				if (errFlag)
					return BaseJsonVo.error("组织消息占位符Map异常");

				templateMessage.setData(data);
			}
			return BaseJsonVo.success(templateMessage);
		} catch (Exception e) {
			logger.info("查询错误", e);
			return BaseJsonVo.error("组织消息占位符Map异常");
		}
	}
	
	/**
	 * The "http" test again uses the stored url. An http address goes into page. Anything else
	 * becomes a miniprogram block with the record's own appid and the replaced value as pagepath.
	 * Items carry only "value", as in the mini-program builder.
	 */
	private BaseJsonVo<MpSubscribeMessage> getMpSubscribeMessageContent(TemplateMessageEntity templateMessageEntity,
			Integer messageId, Map<String, String> map) {
		try {
			MpSubscribeMessage templateMessage = new MpSubscribeMessage();
			LinkedHashMap<String, LinkedHashMap<String, Object>> data = new LinkedHashMap<>();

			if (templateMessageEntity != null) {
				templateMessage.setTemplate_id(templateMessageEntity.getTemplateId());
				templateMessage.setTouser("");

				if (StringUtils.isNotEmpty(templateMessageEntity.getUrl())) {
					if (templateMessageEntity.getUrl().startsWith("http")) {
						templateMessage.setPage(keywordInterface.replaceVariable(templateMessageEntity.getUrl(), map));
					}else {
						LinkedHashMap<String, Object> miniprogramParams = new LinkedHashMap<>();
						miniprogramParams.put("appid", templateMessageEntity.getAppid());
						miniprogramParams.put("pagepath", keywordInterface.replaceVariable(templateMessageEntity.getUrl(), map));
						templateMessage.setMiniprogram(miniprogramParams);
					} 
				}
				if (templateMessageEntity.getVariable().isEmpty())
					return BaseJsonVo.error("模板消息没有设置body");

				String bodyStr = templateMessageEntity.getVariable();
				List<TemplateMessageBodyVo> bodyVos = JsonUtils.getListByArray(TemplateMessageBodyVo.class, bodyStr);

				if (bodyVos == null || bodyVos.size() == 0)
					return BaseJsonVo.error("模板消息没有设置body");

				boolean errFlag = false;
				for (TemplateMessageBodyVo bodyVo : bodyVos) {
					LinkedHashMap<String, Object> item = new LinkedHashMap<>();
					String content = keywordInterface.replaceVariable(bodyVo.getValue(), map);
					if (content.contains("$")) {
						errFlag = true;
						break;
					}

					item.put("value", content);
					data.put(bodyVo.getTitle(), item);
				}

				if (errFlag)
					return BaseJsonVo.error("组织消息占位符Map异常");

				templateMessage.setData(data);
			}
			return BaseJsonVo.success(templateMessage);
		} catch (Exception e) {
			logger.info("查询错误", e);
			return BaseJsonVo.error("组织消息占位符Map异常");
		}
	}
	


	/**
	 * Returns a map from event name to template ids, comma-joined in row order. For example, two
	 * rows for event "pay" with template ids A and B give "pay" -> "A,B". The Redis key
	 * concatenates page, platformId, bindCode and orderSource without separators; a null bindCode
	 * or orderSource contributes an empty string.
	 */
	@Override
	public Map<String, String> getTempMessageListByPage(String page, Integer platformId, String bindCode, Integer orderSource){
		String key=page+platformId+(bindCode==null?"":bindCode)+(orderSource==null?"":orderSource);
		List<TemplateMessageEntity> resultList = new ArrayList<>();
		List<MallTemplateMessageSubcriptConfigEntity> list = mallTemplateMessageSubcriptConfigInterface.getTempMessageListByPage(page, platformId, bindCode,orderSource);
		Map<String,String> map=new HashMap<String, String>();
		if (CollectionUtils.isEmpty(list)) {
			logger.info("page={},platformId={} 页面消息订阅未配置", page, platformId);
			
		}else {

			for (MallTemplateMessageSubcriptConfigEntity messageSubcriptConfigEntity : list) {
				// A row with no event is grouped under "default"; this also changes the event on
				// the row object itself.
				if(StringUtils.isEmpty(messageSubcriptConfigEntity.getEvent())) {
					messageSubcriptConfigEntity.setEvent("default");
				}
				logger.info("要订阅的消息模板:{}", messageSubcriptConfigEntity.toString());
				TemplateMessageEntity templateMessageEntity = getTemplateMessageById(messageSubcriptConfigEntity.getTemplateId());
				 // Rows whose template record is not found add nothing to the map.
				 if(templateMessageEntity!=null) {
					 if(map.containsKey(messageSubcriptConfigEntity.getEvent())){ 
					  String oldTempID=map.get(messageSubcriptConfigEntity.getEvent()); 
					  map.put(messageSubcriptConfigEntity.getEvent(),oldTempID+","+ templateMessageEntity.getTemplateId());
					 }else {
					//把当前模板加入map中
					  map.put(messageSubcriptConfigEntity.getEvent(),templateMessageEntity.getTemplateId()); 
					  } 
					}
			}
			
			// Written for 10*60 = 600 seconds, and only when configuration rows exist; an empty
			// configuration returns an empty map and writes nothing.
			redisCacheUtil.set(key, map, 10*60);
		}
		return map;
	}
}
