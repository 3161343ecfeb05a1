/*
 * Stores message configurations that tie an action id to a keyword or template message, and sends
 * recipient lists to a message queue. save derives the action id from the linked keyword or
 * template name and rejects an id already used for the same platform and message type. save and
 * delete both clear the related memcached entries through removeCache. Several push paths build
 * batches of NICK_NAME/CUSTOMER_ID maps and hand each batch to the four-argument pushNoticeMQ,
 * which sends one queue message per batch. The Redis path needs putAllUsersIntoRedisSet to fill
 * two sets before pushNoticeMQFromRedisSet drains them.
 */
package cc.mirifen.mall.service.weixin;

import cc.mirifen.common.cache.RedisService;
import cc.mirifen.common.enums.platform.PlatFormEnum;
import cc.mirifen.common.enums.weixin.MessageTypeEnum;
import cc.mirifen.framework.common.enums.jms.MessageQueueTagEnum;
import cc.mirifen.framework.common.utils.cache.MemcachedService;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.ids.IDGenerate;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.object.ObjectConvert;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.common.vo.jms.MessageParam;
import cc.mirifen.framework.common.vo.jms.MessageResult;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.framework.core.jms.MessageQueueService;
import cc.mirifen.mall.dao.weixin.MallMessageConfigMapper;
import cc.mirifen.mall.entity.customer.CustomerEntity;
import cc.mirifen.mall.entity.customer.SubscribeMessageEntity;
import cc.mirifen.mall.entity.weixin.MallMessageConfigEntity;
import cc.mirifen.mall.entity.weixin.MallMessageConfigVo;
import cc.mirifen.mall.entity.weixin.MessageRemainEntity;
import cc.mirifen.mall.entity.weixin.TemplateMessageEntity;
import cc.mirifen.mall.entity.weixin.WeiXinKeywordEntity;
import cc.mirifen.mall.iservice.customer.CustomerInterface;
import cc.mirifen.mall.iservice.customer.SubscribeMessageInterface;
import cc.mirifen.mall.iservice.dictionary.DictionaryInterface;
import cc.mirifen.mall.iservice.weixin.MallMessageConfigInterface;
import cc.mirifen.mall.iservice.weixin.MessageRemainInterface;
import cc.mirifen.mall.iservice.weixin.TemplateMessageInterface;
import cc.mirifen.mall.iservice.weixin.WeiXinKeywordInterface;
import cc.mirifen.utils.PinYinHelper;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Spring service bean; every push path ends in the four-argument pushNoticeMQ, and both config
 * writers end in removeCache.
 */
@Service
public class MallMessageConfigService extends BaseService implements MallMessageConfigInterface {
    /**
     * Redis set of customer ids still waiting to be pushed. putAllUsersIntoRedisSet and
     * pushNoticeMQFromRedisSet keep it in step with the names set below, one id per stored name
     * map.
     */
    private static final String OPENID_UNSEND_IN_REDIS_KEY = "OPENID_UNSEND_IN_REDIS_KEY";
    /**
     * Redis set of NICK_NAME/CUSTOMER_ID maps waiting to be pushed. pushNoticeMQFromRedisSet pops
     * these and removes the matching id from the set above.
     */
    private static final String NAMES_UNSEND_IN_REDIS_KEY = "NAMES_UNSEND_IN_REDIS_KEY";
    @Autowired
    private MallMessageConfigMapper messageConfigMapper;
    @Autowired
    private WeiXinKeywordInterface keywordInterface;
    @Autowired
    private TemplateMessageInterface templateMessageInterface;
    @Autowired
    private MemcachedService memcachedService;
    @Autowired
    private DictionaryInterface dictionaryInterface;
    @Autowired
    private MessageQueueService messageQueueService;
    @Autowired
    private RedisService redisService;
    @Autowired
    private CustomerInterface customerService;
    @Autowired
    private SubscribeMessageInterface subscribeMessageInterface;
    @Autowired
    MessageRemainInterface messageRemainInterface;


    /**
     * Filters the configurations by both action id and platform group in one mapper query. The
     * overload below filters by action id alone.
     */
    @Override
    public List<MallMessageConfigEntity> getMessageConfigEntityList(Integer platformGroupId, String action) {
        MallMessageConfigEntity messageConfigEntity = new MallMessageConfigEntity();
        messageConfigEntity.setActionId(action);
        messageConfigEntity.setPlatformGroupId(platformGroupId);
        return messageConfigMapper.getList(messageConfigEntity);
    }

    @Override
    public List<MallMessageConfigEntity> getMessageConfigEntityList(String action) {
        MallMessageConfigEntity messageConfigEntity = new MallMessageConfigEntity();
        messageConfigEntity.setActionId(action);
        return messageConfigMapper.getList(messageConfigEntity);
    }


    /**
     * Returns an error without writing when the derived action id is already used by another
     * record with the same platform id and message type. The search entity is built before the
     * branch, so only the action id is added to it later.
     */
    @Override
    public BaseJsonVo save(MallMessageConfigEntity messageConfigEntity) {
        boolean saved = false;
        MallMessageConfigEntity messageConfigEntitySearch = new MallMessageConfigEntity();
        messageConfigEntitySearch.setPlatformId(messageConfigEntity.getPlatformId());
        messageConfigEntitySearch.setMessageType(messageConfigEntity.getMessageType());
        // A null or zero id means an insert. Any other id updates that record.
        if (messageConfigEntity.getMessageConfigId() == null || messageConfigEntity.getMessageConfigId() == 0) {//新增
            // Keyword and SMS types take the action id from PinYinHelper.getPinYin applied to the
            // keyword text, and the action name from the keyword text itself.
            if (Objects.equals(messageConfigEntity.getMessageType(), MessageTypeEnum.CUSTOMZICE_MESSAGE.getValue())
                    || Objects.equals(messageConfigEntity.getMessageType(), MessageTypeEnum.SMS_MESSAGE.getValue())) {//关键字消息
                WeiXinKeywordEntity weiXinKeywordEntity = keywordInterface.getWeiXinKeywordById(messageConfigEntity.getMessageId());
                messageConfigEntity.setActionId(PinYinHelper.getPinYin(weiXinKeywordEntity.getKeyword()));
                messageConfigEntity.setActionName(weiXinKeywordEntity.getKeyword());
            } else if (Objects.equals(messageConfigEntity.getMessageType(), MessageTypeEnum.TEMPLATE_MESSAGE.getValue()) ||
                    Objects.equals(messageConfigEntity.getMessageType(), MessageTypeEnum.MP_SUBSCRIBE_MESSAGE.getValue())) {//模板消息
                TemplateMessageEntity templateMessageEntity = templateMessageInterface.getTemplateMessageById(messageConfigEntity.getMessageId());
                // The original template name is preferred and the display name is the fallback. If
                // both are empty, the action id and name sent in by the caller are kept.
                if (StringUtils.isNotEmpty(templateMessageEntity.getMessageNameOrigin())) {
                    messageConfigEntity.setActionId(PinYinHelper.getPinYin(templateMessageEntity.getMessageNameOrigin()));
                    messageConfigEntity.setActionName(templateMessageEntity.getMessageNameOrigin());
                } else if (StringUtils.isNotEmpty(templateMessageEntity.getMessageName())) {
                    messageConfigEntity.setActionId(PinYinHelper.getPinYin(templateMessageEntity.getMessageName()));
                    messageConfigEntity.setActionName(templateMessageEntity.getMessageName());
                }
            }
            // Ids over 50 characters are cut to their first 49. A 60-character id becomes 49
            // characters, and a 50-character id is left as it is.
            if (messageConfigEntity.getActionId().length() > 50) {
                messageConfigEntity.setActionId(messageConfigEntity.getActionId().substring(0, 49));
            }
            messageConfigEntitySearch.setActionId(messageConfigEntity.getActionId());
            messageConfigEntitySearch = messageConfigMapper.getSingle(messageConfigEntitySearch);
            if (messageConfigEntitySearch != null) {
                return BaseJsonVo.error("动作Id已存在" + messageConfigEntity.getActionId());
            }
            messageConfigEntity.setCreateTime(DateUtils.now());
            // insertSelective must report at least one row for the save to count as a success.
            saved = messageConfigMapper.insertSelective(messageConfigEntity) > 0;
        } else { //修改
            if (Objects.equals(messageConfigEntity.getMessageType(), MessageTypeEnum.CUSTOMZICE_MESSAGE.getValue())
                    || Objects.equals(messageConfigEntity.getMessageType(), MessageTypeEnum.SMS_MESSAGE.getValue())) {//关键字消息
                WeiXinKeywordEntity weiXinKeywordEntity = keywordInterface.getWeiXinKeywordById(messageConfigEntity.getMessageId());
                messageConfigEntity.setActionId(PinYinHelper.getPinYin(weiXinKeywordEntity.getKeyword()));
                messageConfigEntity.setActionName(weiXinKeywordEntity.getKeyword());
            } else if (Objects.equals(messageConfigEntity.getMessageType(), MessageTypeEnum.TEMPLATE_MESSAGE.getValue()) ||
                    Objects.equals(messageConfigEntity.getMessageType(), MessageTypeEnum.MP_SUBSCRIBE_MESSAGE.getValue())) {//模板消息
                TemplateMessageEntity templateMessageEntity = templateMessageInterface.getTemplateMessageById(messageConfigEntity.getMessageId());
                if (StringUtils.isNotEmpty(templateMessageEntity.getMessageNameOrigin())) {
                    messageConfigEntity.setActionId(PinYinHelper.getPinYin(templateMessageEntity.getMessageNameOrigin()));
                    messageConfigEntity.setActionName(templateMessageEntity.getMessageNameOrigin());
                } else if (StringUtils.isNotEmpty(templateMessageEntity.getMessageName())) {
                    messageConfigEntity.setActionId(PinYinHelper.getPinYin(templateMessageEntity.getMessageName()));
                    messageConfigEntity.setActionName(templateMessageEntity.getMessageName());
                }
            }
            if (messageConfigEntity.getActionId().length() > 50) {
                messageConfigEntity.setActionId(messageConfigEntity.getActionId().substring(0, 49));
            }
            messageConfigEntitySearch.setActionId(messageConfigEntity.getActionId());
            messageConfigEntitySearch = messageConfigMapper.getSingle(messageConfigEntitySearch);
            // On update, a match is only a conflict when it belongs to a different config id, so a
            // record may keep its own action id.
            if (messageConfigEntitySearch != null && !Objects.equals(messageConfigEntitySearch.getMessageConfigId(), messageConfigEntity.getMessageConfigId())) {
                return BaseJsonVo.error("动作Id已存在" + messageConfigEntity.getActionId());
            }
            saved = messageConfigMapper.updateByPrimaryKeySelective(messageConfigEntity) > 0;
        }
        // The caches are cleared whether or not the write succeeded. Both lookup keys are built
        // from the values after the action id has been derived.
        this.removeCache(messageConfigEntity.getMessageConfigId(),
                messageConfigEntity.getPlatformId(),
                messageConfigEntity.getActionId(),
                messageConfigEntity.getActiveNo(),
                messageConfigEntity.getActionType());
        if (saved) {
            return BaseJsonVo.success("");
        } else {
            return BaseJsonVo.error("保存失败");
        }
    }


    @Override
    public MallMessageConfigEntity select(int messageConfigId) {
        return messageConfigMapper.selectByPrimaryKey(messageConfigId);
    }

    /**
     * Returns at most the first 100 matches, newest first, each copied into a view object with its
     * message name resolved. A null filter yields an empty list.
     */
    @Override
    public List<MallMessageConfigVo> getMessageConfigList(MallMessageConfigEntity messageConfigEntity) {
        List<MallMessageConfigVo> configVos = new ArrayList<>();
        if (messageConfigEntity != null) {
            // PageHelper applies this page and ordering to the next mapper query on the thread, so
            // no other query may run before getList.
            Page<MallMessageConfigEntity> page = PageHelper.startPage(1, 100);
            page.setOrderBy("CREATE_TIME desc");

            // An empty action id is sent to the mapper as null.
            if ("".equals(messageConfigEntity.getActionId())) {
                messageConfigEntity.setActionId(null);
            }
            List<MallMessageConfigEntity> configEntities = messageConfigMapper.getList(messageConfigEntity);
            if (configEntities != null) {
                for (MallMessageConfigEntity configEntity : configEntities) {
                    String messageName = "";
                    if (configEntity != null) {
                        // The name stays an empty string for unknown types, for null entries, and
                        // when the keyword or template record is missing.
                        if (configEntity.getMessageType() == MessageTypeEnum.CUSTOMZICE_MESSAGE.getValue()
                                || configEntity.getMessageType() == MessageTypeEnum.SMS_MESSAGE.getValue()) {//关键字消息
                            WeiXinKeywordEntity keywordEntity = keywordInterface.getWeiXinKeywordById(configEntity.getMessageId());
                            if (keywordEntity != null) {
                                messageName = keywordEntity.getKeyword();
                            }
                        } else if (configEntity.getMessageType() == MessageTypeEnum.TEMPLATE_MESSAGE.getValue()
                                || configEntity.getMessageType() == MessageTypeEnum.MP_SUBSCRIBE_MESSAGE.getValue()) {//模板消息
                            TemplateMessageEntity templateMessageEntity = templateMessageInterface.getTemplateMessageById(configEntity.getMessageId());
                            if (templateMessageEntity != null) {
                                messageName = templateMessageEntity.getMessageName();
                            }
                        }
                    }
                    MallMessageConfigVo configVo = new MallMessageConfigVo();
                    // If the copy into the view object throws, the stack trace is printed and that
                    // row is left out, so the other rows are still returned.
                    try {
                        ObjectConvert.fatherConvertToChild(configEntity, configVo);
                        configVo.setMessageName(messageName);
                        configVos.add(configVo);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return configVos;
    }


    /**
     * The record is loaded before deleting because removeCache needs its platform, action id,
     * active number and action type to build the cache keys.
     */
    @Override
    public boolean delete(Integer messageConfigId) {
        MallMessageConfigEntity configEntity = select(messageConfigId);
        this.removeCache(configEntity.getMessageConfigId(),
                configEntity.getPlatformId(),
                configEntity.getActionId(),
                configEntity.getActiveNo(),
                configEntity.getActionType());
        return messageConfigMapper.deleteByPrimaryKey(messageConfigId) > 0;
    }


    /**
     * Returns a map from message type to the rendered content. Type 1 is filled from keyword
     * content and type 2 from template content. Any other type gives an empty map, and a failed
     * render is returned unchanged.
     */
    @Override
    public BaseJsonVo getMessageConfig(Integer messageConfigId, Map<String, String> variable) {
        MallMessageConfigEntity configEntity = select(messageConfigId);
        Map<Integer, Object> map = new HashMap<>();
        if (configEntity.getMessageType() == 1) { //关键字
            BaseJsonVo baseJsonVo = keywordInterface.getKeywordContent(configEntity.getMessageId(), variable);
            if (!baseJsonVo.isSuccess()) {
                return baseJsonVo;
            }
            map.put(configEntity.getMessageType(), baseJsonVo.getValue());
        } else if (configEntity.getMessageType() == 2) {//模板消息
            BaseJsonVo baseJsonVo = templateMessageInterface.getTemplateMessageContent(configEntity.getMessageId(), variable);
            if (!baseJsonVo.isSuccess()) {
                return baseJsonVo;
            }
            map.put(configEntity.getMessageType(), baseJsonVo.getValue());
        }
        return BaseJsonVo.success(map);
    }

    /**
     * "total" is the row count from getCustomerList4customer with an empty argument. "succ" and
     * "receivNum" are always zero, whatever customerType and action are given.
     */
    @Override
    public BaseJsonVo pushCustomerNum(String customerType, String action) {
        Map<String, Long> map = new HashMap<>();
        map.put("total", (long) messageConfigMapper.getCustomerList4customer("").size());
        map.put("succ", 0l);
        map.put("receivNum", 0l);
        return BaseJsonVo.success(map);
    }

    /**
     * Succeeds only when the mapper reports at least one deleted row, so deleting nothing returns
     * an error.
     */
    @Override
    public BaseJsonVo deleteImportCustomer(String action) {
        return messageConfigMapper.deleteImportCustomer(action) > 0 ? BaseJsonVo.success("") : BaseJsonVo.error("删除失败");
    }

    @Override
    public void setMessageCanPush(String action, Integer status, Integer oldStatus) {
        messageConfigMapper.setCustomerPushStatus(action, status, oldStatus);
    }

    /**
     * Reads one page of pending remain records (status 1), optionally filtered by action and
     * customer type. It sends one queue message per action group, then marks each record pushed.
     * sendTime is only logged.
     */
    @Override
    public void pushNoticeMQ(String customerType, String action, Date sendTime, int pageSize) {
        logger.info("接收参数:customerType={},action={},sendTime={}", customerType, action, sendTime);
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
                // Records are grouped by action, and each group becomes one queue message. A null
                // action makes groupingBy throw; the catch below rethrows it, so nothing is queued
                // or marked.
                Map<String, List<MessageRemainEntity>> prodMap = pageInfo.getList().stream().collect(Collectors.groupingBy(MessageRemainEntity::getAction));
                for (Map.Entry<String, List<MessageRemainEntity>> entry : prodMap.entrySet()) {
                    List<Map<String, String>> tempNameList = new ArrayList<>();
                    for (MessageRemainEntity remainEntity : entry.getValue()) {
                        Map<String, String> itemMap = new HashMap<>();
                        itemMap.put("NICK_NAME", remainEntity.getNickName());
                        itemMap.put("date", DateUtils.date());
                        itemMap.put("CUSTOMER_ID", remainEntity.getCustomerId());
                        tempNameList.add(itemMap);
                    }
                    // Queue keys count up from 0 across groups: the first group is keyed "0", the
                    // second "1", and so on.
                    if (tempNameList.size() >= 1) {
                        if (!this.pushNoticeMQ(entry.getKey(), tempNameList, pageNum)) {
                            // A failed send stops the loop. Groups already sent and marked stay
                            // marked, and this group and any later ones stay at status 1.
                            throw new RuntimeException("消息队列推送失败");
                        }
                        pageNum++;
                    }
                    // Each record is marked only after its group is queued.
                    for (MessageRemainEntity remainEntity : entry.getValue()) {
                        messageRemainInterface.setPushStatus(remainEntity);
                    }
                    logger.info("消息队列推送次数:{}", pageNum);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }


    @Override
    public void pushNoticeMQ(String action) {
        logger.info("接收参数:action={}", action);
        int pageNum = 0;
        int pageSize = 1000;
        int i = 1;
        // Pages are read from 1 until one comes back empty. Every message is keyed "0" because
        // pageNum never changes.
        while (true) {
            PageInfo<Map<String, String>> pageInfo = getCustomerList4Message(i, pageSize);
            if (CollectionUtils.isEmpty(pageInfo.getList())) {
                // Only after all pages are queued are the action's customers moved from push
                // status 1 to 2. A failure part way leaves them at 1.
                messageConfigMapper.setCustomerPushStatus(action, 2, 1);
                break;
            } else if (!this.pushNoticeMQ(action, pageInfo.getList(), pageNum)) {
                throw new RuntimeException("消息队列推送失败");
            }
            logger.info("消息队列推送次数:{}", i);
            i++;
        }
    }

    /**
     * Pages are numbered from 1. The mapper's return value is discarded because the PageHelper
     * Page collects the rows of the query that follows startPage.
     */
    public PageInfo<Map<String, String>> getCustomerList4Message(int pageNum, int pageSize) {
        Page<Map<String, String>> page = PageHelper.startPage(pageNum, pageSize);
        messageConfigMapper.getCustomerList4Message();
        PageInfo pg = page.toPageInfo();
        return pg;
    }

    /**
     * 每次定时任务推送消息的多少设置
     */
    @Override
    public BaseJsonVo pushNoticeMQFromRedisSet() {
        Integer popNumPage = dictionaryInterface.getDictionaryToInteger(1000, 56, "2");
        popNumPage = popNumPage != null && popNumPage != 0 ? popNumPage : 50;

        Integer perSize = 100; //每批默认100个
        for (int i = 0; i < popNumPage; i++) {
            List<Map<String, String>> tempNameList = new ArrayList<>();
            for (int j = 0; j < perSize; j++) {
                Map<String, String> name = (Map<String, String>) redisService.spop(NAMES_UNSEND_IN_REDIS_KEY);//使用redis集合spop特性，不断pop 不重复且随机获取
                // An empty set ends both loops. Setting i to popNumPage lets the outer loop's i++
                // end it after this batch, and the partial, possibly empty, batch is still sent,
                // keyed by popNumPage.
                if (name == null) {
                    i = popNumPage;
                    break;
                } else {
                    //如果成功弹出，顺便吧openid集合同步清空
                    redisService.sremove(OPENID_UNSEND_IN_REDIS_KEY, name.get("CUSTOMER_ID"));
                    tempNameList.add(name);
                }
            }
            logger.info("要推送模板消息了[" + i + "]：" + JsonUtils.toJson(tempNameList, true));
            // Every batch goes out under the action "all", keyed by the batch index.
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


    /**
     * Deletes four Redis keys. The first three join their prefix directly with customerType and
     * action, and the last joins them with colons.
     */
    private void clearMessageCache(String customerType, String action) {
        boolean temp = redisService.delete("TEMPLETE_ACTIVE_SEND_OPENID_LIST2" + customerType + action);
        logger.info("推送成功记录缓存清除:customerType={},{},action=", temp, customerType, action);
        redisService.delete("TEMPLETE_ACTIVE_SEND_OPENID_TOTAL_NUM" + customerType + action);
        redisService.delete("TEMPLETE_ACTIVE_SEND_OPENID_SUCC_NUM" + customerType + action);
        redisService.delete("RedisConstantstempleteActiveSendOpenIdSendNum" + ":" + customerType + ":" + action);
        logger.info("推送成功人娄记录缓存清除{}:customerType={},action={}", temp, customerType, action);
    }

    /**
     * Same as the four-argument form with an empty customer id.
     */
    @Override
    public Boolean pushNoticeMQ(String action, List<Map<String, String>> tempNameList, int pageNum) {
        return pushNoticeMQ(action, "", tempNameList, pageNum);
    }


    @Override
    public Boolean pushNoticeMQ(String action, String custid, List<Map<String, String>> tempNameList, int pageNum) {
        // The queue payload is a map with the action, the customer id and the recipient list. The
        // page number, as a string, is the message key.
        Map<String, Object> messageMap = new HashMap<>();
        messageMap.put("action", action);
        messageMap.put("custid", custid);
        messageMap.put("list", tempNameList);
        logger.info("消息队列推送消息：" + JsonUtils.toJson(messageMap, true));
        MessageResult mr = messageQueueService.sendBaseMessage(MessageQueueTagEnum.templeteMessageSend, new MessageParam(String.valueOf(pageNum), messageMap));
        logger.info("推送消息队列结果：" + mr.isStatus() + "  " + mr.getMsg().toString());
        // Only the queue service's status flag is returned. The message text is only logged.
        return mr.isStatus();
    }

    /**
     * "uploadUser" and any unrecognised type both read getCustomerList4customer with an empty
     * argument. "all" calls getCustomerList with 1, and "subscribe" uses the action-based lookup
     * below.
     */
    private List<Map<String, String>> getCustomerList(String action, String customerType, int pageNum, int pageSize) {
        if ("uploadUser".equals(customerType)) {
            return messageConfigMapper.getCustomerList4customer("");
        } else if ("test".equals(customerType)) {
            return messageConfigMapper.getCustomerList4Test();
        } else if ("all".equals(customerType)) {
            return messageConfigMapper.getCustomerList(1);
        } else if ("fresh".equals(customerType)) {
            return messageConfigMapper.getCustomerList4FreshCity();
        } else if ("subscribe".equals(customerType)) {
            return this.getCustomerList(action);
        } else {
            return messageConfigMapper.getCustomerList4customer("");
        }
    }


    /**
     * Yields recipients only when the action's configuration is a template message whose template
     * belongs to the MIRIFEN_MINI platform. Any other case, or no configuration for the action,
     * gives an empty list.
     */
    private List<Map<String, String>> getCustomerList(String action) {
        MallMessageConfigEntity query = new MallMessageConfigEntity();
        query.setActionId(action);
        MallMessageConfigEntity messageConfigEntity = messageConfigMapper.getSingle(query);
        if (messageConfigEntity == null) {
            return new ArrayList<>();
        }
        // A HashSet of HashMaps compares by content, so a subscriber listed twice with the same
        // nickname and id appears once.
        Set<Map<String, String>> set = new HashSet<>();

        if (messageConfigEntity.getMessageType() == MessageTypeEnum.TEMPLATE_MESSAGE.getValue()) {
            TemplateMessageEntity templateMessageEntity = templateMessageInterface.getTemplateMessageById(messageConfigEntity.getMessageId());
            if (Objects.equals(templateMessageEntity.getPlatformId(), PlatFormEnum.MIRIFEN_MINI.getValue())) { //小程序
                List<SubscribeMessageEntity> list = subscribeMessageInterface.getCustomerList(templateMessageEntity.getTemplateId());
                for (SubscribeMessageEntity subscribeMessageEntity : list) {
                    // Subscribers whose customer record cannot be found are skipped.
                    CustomerEntity customerDetailVo = customerService.getCustomer(subscribeMessageEntity.getCustomerId());
                    if (customerDetailVo != null) {
                        Map<String, String> map = new HashMap<>();
                        map.put("NICK_NAME", customerDetailVo.getNickName());
                        map.put("CUSTOMER_ID", customerDetailVo.getCustomerId());
                        set.add(map);
                    }
                }
            }
        }
        return new ArrayList<>(set);
    }


    /**
     * Runs the same filtered query as pushCustomizedNoticeMQ and returns only the count. The
     * action is not used in the count.
     */
    @Override
    public Integer getPushCustomizedNoticeMQNum(String action, Integer platformId, String connector, Integer lastCreateTimeBegin, Integer lastCreateTimeEnd, Integer totalOrderNumBegin, Integer totalOrderNumEnd, Integer perOrderCostBegin, Integer perOrderCostEnd) {
        List<Map<String, String>> customers = this.getCustomizedList(platformId, connector, lastCreateTimeBegin, lastCreateTimeEnd, totalOrderNumBegin, totalOrderNumEnd, perOrderCostBegin, perOrderCostEnd);
        return customers.size();
    }


    @Override
    public void pushCustomizedNoticeMQ(String action, Integer platformId, String connector, Integer lastCreateTimeBegin, Integer lastCreateTimeEnd, Integer totalOrderNumBegin, Integer totalOrderNumEnd, Integer perOrderCostBegin, Integer perOrderCostEnd) {
        List<Map<String, String>> customers = this.getCustomizedList(platformId, connector, lastCreateTimeBegin, lastCreateTimeEnd, totalOrderNumBegin, totalOrderNumEnd, perOrderCostBegin, perOrderCostEnd);
        int pageNum = 0;
        int pageSize = 1000;
        IDGenerate.getUniqueIdStr();
        try {
            if (customers == null) {
                return;
            }
            logger.info("将要推送用户记录数:{}", customers.size());
            List<Map<String, String>> tempNameList = new ArrayList<>();
            for (int i = 0; i < customers.size(); i++) {
                tempNameList.add(customers.get(i));
                // i counts from 0, so the first flush comes at i == 1000 with 1001 entries and
                // later ones every 1000. For 2500 customers the batches are 1001, 1000 and 499,
                // keyed 0, 1 and 2.
                if (i > 0 && (i % pageSize) == 0) { //每满一页推送一次
                    // The send result is not checked here, so a failed batch does not stop the
                    // later ones.
                    this.pushNoticeMQ(action, tempNameList, pageNum);
                    pageNum++;
                    tempNameList = new ArrayList<>();
                }
            }
            if (tempNameList.size() >= 1) {
                this.pushNoticeMQ(action, tempNameList, pageNum);
                pageNum++;
            }
            logger.info("消息队列推送次数:{}", pageNum);
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    /**
     * The day offsets are turned into "yyyy-MM-dd" strings relative to today. Begin is today minus
     * lastCreateTimeBegin days, and end is today plus (1 − lastCreateTimeEnd) days. With 30 and 7
     * they give the dates 30 days ago and 6 days ago.
     */
    private List<Map<String, String>> getCustomizedList(Integer platformId, String connector, Integer lastCreateTimeBegin, Integer lastCreateTimeEnd, Integer totalOrderNumBegin, Integer totalOrderNumEnd, Integer perOrderCostBegin, Integer perOrderCostEnd) {
        logger.info("platformid : " + platformId);
        logger.info("connector : " + connector);
        logger.info("lastCreateTimeBegin : " + lastCreateTimeBegin);
        logger.info("lastCreateTimeEnd : " + lastCreateTimeEnd);
        logger.info("totalOrderNumBegin : " + totalOrderNumBegin);
        logger.info("totalOrderNumEnd : " + totalOrderNumEnd);
        logger.info("perOrderCostBegin : " + perOrderCostBegin);
        logger.info("perOrderCostEnd : " + perOrderCostEnd);
        String lastCreateTimeBeginStr = DateUtils.formatDate(DateUtils.getAddDateByDay(DateUtils.now(), 0 - lastCreateTimeBegin), "yyyy-MM-dd");
        String lastCreateTimeEndStr = DateUtils.formatDate(DateUtils.getAddDateByDay(DateUtils.now(), 1 - lastCreateTimeEnd), "yyyy-MM-dd");
        // Connector "1" selects the AND query. Any other value, null included, selects the OR
        // query.
        if ("1".equals(connector)) {
            return messageConfigMapper.getCustomizedListAND(platformId, lastCreateTimeBeginStr, lastCreateTimeEndStr, totalOrderNumBegin, totalOrderNumEnd, perOrderCostBegin, perOrderCostEnd);
        } else {
            return messageConfigMapper.getCustomizedListOR(platformId, lastCreateTimeBeginStr, lastCreateTimeEndStr, totalOrderNumBegin, totalOrderNumEnd, perOrderCostBegin, perOrderCostEnd);
        }
    }

    /**
     * Clears four memcached entries. Two are for getMessageConfigEntity, keyed by (platformId,
     * actionId) and by (activeNo, actionType), and two are for select and getMessageConfig, keyed
     * by the config id. A null number becomes the text "null" in the key.
     */
    private void removeCache(Integer messageConfigId, Integer platformId, String actionId, String activeNo, Integer actionType) {
        memcachedService.delete("MallMessageConfigService.getMessageConfigEntity", new String[]{String.valueOf(platformId), actionId});
        memcachedService.delete("MallMessageConfigService.getMessageConfigEntity", new String[]{activeNo, String.valueOf(actionType)});
        memcachedService.delete("MallMessageConfigService.select", String.valueOf(messageConfigId));
        memcachedService.delete("MallMessageConfigService.getMessageConfig", String.valueOf(messageConfigId));
    }

    /**
     * Loads customers page by page from page 0 into the two Redis sets used by
     * pushNoticeMQFromRedisSet. It always returns null.
     */
    @Override
    public String putAllUsersIntoRedisSet() {
        int i = 0;
        while (true) {
            PageInfo<Map<String, String>> allNickNameAndOpenId = customerService.getAllNickNameAndOpenId(i);
            allNickNameAndOpenId.getList().forEach((map) -> {
                // sadd reports whether the id was new. The name map is added only for new ids, so
                // each id in the set has one matching name map even when a customer appears again.
                boolean addSuccess = redisService.sadd(OPENID_UNSEND_IN_REDIS_KEY, map.get("CUSTOMER_ID"));//使用redis set 集合存储openid等，保证去重
                if (addSuccess) {
                    redisService.sadd(NAMES_UNSEND_IN_REDIS_KEY, map);
                }
            });
            // A page with fewer than 10000 entries is taken as the last one. A full page makes the
            // loop ask for the next page.
            if (allNickNameAndOpenId.getList() == null || allNickNameAndOpenId.getList().size() < 10000) {
                break;
            }
            i++;
        }

        return null;
    }


}
