/*
 * Looks up message configurations by action and platform group, and renders their content through
 * the keyword or template services. It also queues batches of recipients for template-message
 * sending. Recipient lists come from three sources: pending reminder rows, a paged customer query,
 * and a Redis set drained by random pop. Each batch reaches the four-argument pushNoticeMQ, which
 * wraps action, custid and list into one map and sends it on the templeteMessageSend tag,
 * returning the queue's status. The batch pushers throw a RuntimeException as soon as one enqueue
 * fails.
 */
package cc.mirifen.mall.service.weixin;

import cc.mirifen.common.cache.RedisService;
import cc.mirifen.common.enums.jms.MessageQueueTagEnum;
import cc.mirifen.common.enums.weixin.MessageTypeEnum;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.common.vo.jms.MessageParam;
import cc.mirifen.framework.common.vo.jms.MessageResult;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.framework.core.jms.MessageQueueService;
import cc.mirifen.mall.dao.weixin.MallMessageConfigMapper;
import cc.mirifen.mall.entity.weixin.MallMessageConfigEntity;
import cc.mirifen.mall.entity.weixin.MessageRemainEntity;
import cc.mirifen.mall.iservice.dictionary.DictionaryInterface;
import cc.mirifen.mall.iservice.weixin.MallMessageConfigInterface;
import cc.mirifen.mall.iservice.weixin.MessageRemainInterface;
import cc.mirifen.mall.iservice.weixin.TemplateMessageInterface;
import cc.mirifen.mall.iservice.weixin.WeiXinKeywordInterface;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.google.code.ssm.api.ParameterValueKeyProvider;
import com.google.code.ssm.api.ReadThroughSingleCache;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MallMessageConfigService extends BaseService implements MallMessageConfigInterface {
	
	@Autowired
	private MallMessageConfigMapper messageConfigMapper ;
	
	@Autowired
	private WeiXinKeywordInterface keywordInterface;
	
	@Autowired
	private TemplateMessageInterface templateMessageInterface;

	/**
	 * The two Redis sets are kept in step: a popped name's CUSTOMER_ID is removed from the openid
	 * set, and both are re-added when its batch fails to enqueue.
	 */
	private static final String OPENID_UNSEND_IN_REDIS_KEY = "OPENID_UNSEND_IN_REDIS_KEY";
	private static final String NAMES_UNSEND_IN_REDIS_KEY = "NAMES_UNSEND_IN_REDIS_KEY";
	@Autowired
	private DictionaryInterface dictionaryInterface;
	@Autowired
	private MessageQueueService messageQueueService;
	@Autowired
	private RedisService redisService;
	@Autowired
	MessageRemainInterface messageRemainInterface;

	@Override
	public List<MallMessageConfigEntity> getMessageConfigEntityList(Integer platformGroupId, String action) {
		// The entity acts as the query filter for getList; the one-argument overload further down
		// sets only the action.
		MallMessageConfigEntity messageConfigEntity = new MallMessageConfigEntity();
		messageConfigEntity.setActionId(action);
		messageConfigEntity.setPlatformGroupId(platformGroupId);
		return messageConfigMapper.getList(messageConfigEntity);
	}
	
	/**
	 * Results are cached per messageConfigId for 600 seconds, so edits to a config row show up
	 * only after the entry expires.
	 */
	@ReadThroughSingleCache(namespace = "MallMessageConfigService.select", expiration = 600)
	@Override
	public MallMessageConfigEntity select(@ParameterValueKeyProvider int messageConfigId) {
		return messageConfigMapper.selectByPrimaryKey(messageConfigId);
	}

	@Override
	public BaseJsonVo getMessageConfig(Integer messageConfigId, Map<String, String> variable) {
		// The config must exist; a missing id fails with a NullPointerException at the type check
		// below.
		MallMessageConfigEntity configEntity=this.select(messageConfigId);
		Map<Integer, Object> map=new HashMap<Integer, Object>();
		// Custom and SMS types take keyword content. Template and MP-subscribe types take template
		// content. Any other type returns success with an empty map.
		if(MessageTypeEnum.CUSTOMZICE_MESSAGE.getValue()==configEntity.getMessageType()||MessageTypeEnum.SMS_MESSAGE.getValue()==configEntity.getMessageType()){
			BaseJsonVo baseJsonVo=keywordInterface.getKeywordContent(configEntity.getMessageId(), variable);
			// A failed content lookup is passed back unchanged, not wrapped.
			if(!baseJsonVo.isSuccess()){
				return baseJsonVo;
			}
			// The result map holds a single entry keyed by the message type.
			map.put(configEntity.getMessageType(), baseJsonVo.getValue());
		}else if(MessageTypeEnum.TEMPLATE_MESSAGE.getValue()==configEntity.getMessageType()||MessageTypeEnum.MP_SUBSCRIBE_MESSAGE.getValue()==configEntity.getMessageType()){
			BaseJsonVo baseJsonVo=templateMessageInterface.getTemplateMessageContent(configEntity.getMessageId(), variable);
			if(!baseJsonVo.isSuccess()){
				return baseJsonVo;
			}
			map.put(configEntity.getMessageType(), baseJsonVo.getValue());
		}
		return BaseJsonVo.success(map);
	}

	@Override
	public BaseJsonVo getMessageConfigByMessageType(int messageType, Integer messageId, Map<String, String> variable) {
		// The type comes from the caller instead of a stored config. Template and MP subscribe get
		// separate branches with identical handling, and any other type returns success with an
		// empty map.
		Map<Integer, Object> map=new HashMap<Integer, Object>();
		if(messageType==MessageTypeEnum.CUSTOMZICE_MESSAGE.getValue()||messageType==MessageTypeEnum.SMS_MESSAGE.getValue()){
			BaseJsonVo baseJsonVo=keywordInterface.getKeywordContent(messageId, variable);
			if(!baseJsonVo.isSuccess()){
				return baseJsonVo;
			}
			map.put(messageType, baseJsonVo.getValue());
		}else if(messageType==MessageTypeEnum.TEMPLATE_MESSAGE.getValue()){//新模板消息
			BaseJsonVo baseJsonVo=templateMessageInterface.getTemplateMessageContent(messageId, variable);
			if(!baseJsonVo.isSuccess()){
				return baseJsonVo;
			}
			map.put(messageType, baseJsonVo.getValue());
		}else if(messageType==MessageTypeEnum.MP_SUBSCRIBE_MESSAGE.getValue()){ //公众号新模板消息
			BaseJsonVo baseJsonVo=templateMessageInterface.getTemplateMessageContent(messageId, variable);
			if(!baseJsonVo.isSuccess()){
				return baseJsonVo;
			}
			map.put(messageType, baseJsonVo.getValue());
		}
		return BaseJsonVo.success(map);
	}

    @Override
    public List<MallMessageConfigEntity> getMessageConfigEntityList(String action) {
        MallMessageConfigEntity messageConfigEntity = new MallMessageConfigEntity();
        messageConfigEntity.setActionId(action);
        return messageConfigMapper.getList(messageConfigEntity);
    }

    @Override
    public void pushNoticeMQ(String customerType, String action, Date sendTime, int pageSize) {
        logger.info("接收参数:customerType={},action={},sendTime={}", customerType, action, sendTime);
        // Only page 0 is fetched, so one call handles at most pageSize pending rows. pageNum is
        // then reused as the queue message key, counting enqueued action groups.
        int pageNum = 0;
        MessageRemainEntity query = new MessageRemainEntity();
        query.setStatus(1);//未推
        if (StringUtils.isNotEmpty(action))
            query.setAction(action);
        if (StringUtils.isNotEmpty(customerType))
            query.setType(customerType);

        PageInfo<MessageRemainEntity> pageInfo = messageRemainInterface.getDateList(query, pageNum, pageSize);
        try {
            logger.info("推送消息队列名单是否为空：" + (pageInfo.getTotal() <= 0));
            logger.info("将要推送用户记录数:{}", pageInfo.getTotal());
            if (pageInfo.getTotal() > 0) {
                // Rows are grouped by action so each action is sent as its own batch; groupingBy
                // throws a NullPointerException if any row has a null action.
                Map<String, List<MessageRemainEntity>> prodMap = pageInfo.getList().stream().collect(Collectors.groupingBy(MessageRemainEntity::getAction));
                for (Map.Entry<String, List<MessageRemainEntity>> entry : prodMap.entrySet()) {
                    List<Map<String, String>> tempNameList = new ArrayList<>();
                    for (MessageRemainEntity remainEntity : entry.getValue()) {
                        Map<String, String> itemMap = new HashMap<>();
                        itemMap.put("NICK_NAME", remainEntity.getNickName());
                        // Every item in a batch gets the same current date from DateUtils.date().
                        itemMap.put("date", DateUtils.date());
                        itemMap.put("CUSTOMER_ID", remainEntity.getCustomerId());
                        tempNameList.add(itemMap);
                    }
                    if (tempNameList.size() >= 1) {
                        if (!this.pushNoticeMQ(entry.getKey(), tempNameList, pageNum)) {
                            throw new RuntimeException("消息队列推送失败");
                        }
                        // Example: three action groups are sent with keys "0", "1" and "2".
                        pageNum++;
                    }
                    // 入队成功后再标记为已推送
                    for (MessageRemainEntity remainEntity : entry.getValue()) {
                        // A group is marked only after its own enqueue succeeded. On a failure the
                        // throw comes first, so that group and all later ones stay pending, while
                        // earlier groups stay marked.
                        messageRemainInterface.setPushStatus(remainEntity);
                    }
                    logger.info("消息队列推送次数:{}", pageNum);
                }

            }
        } catch (Exception e) {
            // The enqueue failure is caught here too and rethrown wrapped in a second
            // RuntimeException.
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    @Override
    public void pushNoticeMQ(String action) {
        logger.info("接收参数:action={}", action);
        // pageNum is never incremented, so every message sent by this loop carries key "0"; i is
        // the 1-based page number passed to PageHelper.
        int pageNum = 0;
        int pageSize = 1000;
        int i = 1;
        while (true) {
            PageInfo<Map<String, String>> pageInfo = getCustomerList4Message(i, pageSize);
            if (CollectionUtils.isEmpty(pageInfo.getList())) {
                // The status update runs only once an empty page ends the loop; a failed enqueue
                // throws earlier and leaves it undone.
                messageConfigMapper.setCustomerPushStatus(action, 2, 1);
                break;
            } else if (!this.pushNoticeMQ(action, pageInfo.getList(), pageNum)) {
                throw new RuntimeException("消息队列推送失败");
            }
            logger.info("消息队列推送次数:{}", i);
            i++;
        }
    }

    public PageInfo<Map<String, String>> getCustomerList4Message(int pageNum, int pageSize) {
        // startPage applies to the next query on this thread, so the mapper call must follow
        // directly. The rows are read from the Page object, not from the mapper's return value.
        Page<Map<String, String>> page = PageHelper.startPage(pageNum, pageSize);
        messageConfigMapper.getCustomerList4Message();
        PageInfo pg = page.toPageInfo();
        return pg;
    }

    @Override
    public BaseJsonVo pushNoticeMQFromRedisSet() {
        Integer popNumPage = dictionaryInterface.getDictionaryToInteger(1000, 56, "2");
        // A missing or zero dictionary value falls back to 50 batches.
        popNumPage = popNumPage != null && popNumPage != 0 ? popNumPage : 50;

        // With the defaults, one call pops at most 50 × 100 = 5000 names.
        Integer perSize = 100; //每批默认100个
        for (int i = 0; i < popNumPage; i++) {
            List<Map<String, String>> tempNameList = new ArrayList<>();
            for (int j = 0; j < perSize; j++) {
                Map<String, String> name = (Map<String, String>) redisService.spop(NAMES_UNSEND_IN_REDIS_KEY);//使用redis集合spop特性，不断pop 不重复且随机获取
                if (name == null) {
                    // An exhausted set pushes i to the limit so the outer loop ends after this
                    // batch. The partial batch, even an empty one, is still enqueued below, keyed
                    // with the limit value, e.g. "50".
                    i = popNumPage;
                    break;
                } else {
                    //如果成功弹出，顺便吧openid集合同步清空
                    redisService.sremove(OPENID_UNSEND_IN_REDIS_KEY, name.get("CUSTOMER_ID"));
                    tempNameList.add(name);
                }
            }
            logger.info("要推送模板消息了[" + i + "]：" + JsonUtils.toJson(tempNameList, true));
            // The batch index i becomes the queue message key.
            if (!pushNoticeMQ("all", tempNameList, i)) {
                //推送失败，弹出的名单放回两个集合，留待下次推送
                for (Map<String, String> name : tempNameList) {
                    redisService.sadd(OPENID_UNSEND_IN_REDIS_KEY, name.get("CUSTOMER_ID"));
                    redisService.sadd(NAMES_UNSEND_IN_REDIS_KEY, name);
                }
                throw new RuntimeException("消息队列推送失败");
            }
        }
        return BaseJsonVo.success("");
    }

    @Override
    public Boolean pushNoticeMQ(String action, List<Map<String, String>> tempNameList, int pageNum) {
        // Delegates with an empty custid.
        return pushNoticeMQ(action, "", tempNameList, pageNum);
    }

    @Override
    public Boolean pushNoticeMQ(String action, String custid, List<Map<String, String>> tempNameList, int pageNum) {
        Map<String, Object> messageMap = new HashMap<>();
        messageMap.put("action", action);
        messageMap.put("custid", custid);
        messageMap.put("list", tempNameList);
        logger.info("消息队列推送消息：" + JsonUtils.toJson(messageMap, true));
        // pageNum travels as the string key of the MessageParam, with the map as its body.
        MessageResult mr = messageQueueService.sendBaseMessage(MessageQueueTagEnum.templeteMessageSend, new MessageParam(String.valueOf(pageNum), messageMap));
        logger.info("推送消息队列结果：" + mr.isStatus() + "  " + mr.getMsg().toString());
        return mr.isStatus();
    }
}
