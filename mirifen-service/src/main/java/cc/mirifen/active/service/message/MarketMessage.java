/*
 * Sends marketing notifications for enabled activities: reservation reminders, batched SMS from
 * task rows, new-user gift SMS, lucky-draw result notices and single-recipient previews.
 * sendMessage is the scheduled entry point: it keeps the activities whose weekly push rule matches
 * today, writes that rule and a rotating order counter to Redis through setPushOrderCache, then
 * dispatches by activity type. Most sends go to a queue through
 * messageConfigInterface.pushNoticeMQ; only sendPreview calls mallTempMsgInvoke directly. Redis is
 * the shared state: each message config has a "messageId:type:MessageProperty" key holding the
 * day's push rule for 3600, which manual sends clear first. The batch SMS methods mark task rows
 * as sent after a successful push, so later queries skip them.
 */
package cc.mirifen.active.service.message;

import cc.mirifen.active.entity.active.ActiveEntity;
import cc.mirifen.active.entity.active.ActivePropertyEntity;
import cc.mirifen.active.entity.active.ActiveReserveEntity;
import cc.mirifen.active.entity.luckydraw.ActiveLuckyDrawUserMessageVo;
import cc.mirifen.active.entity.message.TaskSmsMessageEntity;
import cc.mirifen.active.iservice.active.ActiveInterface;
import cc.mirifen.active.iservice.active.ActivePropertyInterface;
import cc.mirifen.active.iservice.luckydraw.ActiveLuckyDrawPrizeInterface;
import cc.mirifen.active.iservice.luckydraw.ActiveLuckyDrawUserInterface;
import cc.mirifen.active.iservice.message.TaskSmsMessageInterface;
import cc.mirifen.active.iservice.reserve.ReserveInterface;
import cc.mirifen.apiinvoke.mall.MallTempMsgInvoke;
import cc.mirifen.common.enums.trade.SalesTypeEnum;
import cc.mirifen.common.enums.weixin.MessageTypeEnum;
import cc.mirifen.framework.common.utils.cache.RedisCacheUtil;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.ids.RandomUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.customer.CustomerDetailVo;
import cc.mirifen.mall.entity.customer.CustomerEntity;
import cc.mirifen.mall.entity.minischeme.MiniSchemeEntity;
import cc.mirifen.mall.entity.weixin.MallMessageConfigEntity;
import cc.mirifen.mall.entity.weixin.TemplateExecOrderEnum;
import cc.mirifen.mall.entity.weixin.TemplateExecTypeEnum;
import cc.mirifen.mall.entity.weixin.WeekEnum;
import cc.mirifen.mall.iservice.customer.CustomerInterface;
import cc.mirifen.mall.iservice.minischeme.MiniSchemeInterface;
import cc.mirifen.mall.iservice.weixin.MallMessageConfigInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.github.pagehelper.PageInfo;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

@Component
public class MarketMessage {


    protected Logger logger = LoggerFactory.getLogger(getClass());

    @Autowired
    @Lazy
    private ActivePropertyInterface activePropertyInterface;
    @Autowired
    RedisCacheUtil redisCacheUtil;
    @Autowired
    @Lazy
    private MallMessageConfigInterface messageConfigInterface;

    @Autowired
    @Lazy
    private CustomerInterface customerInterface;
    @Autowired
    ReserveInterface reserveInterface;

    @Autowired
    @Lazy
    protected ActiveInterface activeService;
    @Autowired
    private MallTempMsgInvoke mallTempMsgInvoke;
    @Autowired
    TaskSmsMessageInterface taskSmsMessageInterface;

    @Lazy
    @Autowired
    ActiveLuckyDrawUserInterface drawUserInterface;

    @Lazy
    @Autowired
    ActiveLuckyDrawPrizeInterface prizeInterface;
    @Lazy
    @Autowired
    MiniSchemeInterface miniSchemeInterface;

    /**
     * Maps the activity type codes handled in sendMessage to the action id that selects message
     * configs and is passed to pushNoticeMQ; a type not listed here gives a null action id.
     */
    private final Map<Integer, String> activeTypeMap = new HashMap<Integer, String>() {{
        put(28, "预约提醒模板");
        put(31, "auto_send_customer_message");
        put(32, "dailySms");
    }};

    /**
     * Always returns success, whatever happens to the individual sends. Only activities with a
     * push rule for today go on to caching and dispatch; types other than 28, 31 and 32 only get
     * the cache step.
     */
    public BaseJsonVo sendMessage(Date date, Integer activeType) {
        List<ActiveEntity> activeEntityList = activeService.getEnableActiveList(activeType);

        if (CollectionUtils.isNotEmpty(activeEntityList)) {
            String actionId = activeTypeMap.get(activeType);
            // getActivePushRule runs once in the filter and again inside forEach, so each kept
            // activity's property list is read twice on this path.
            activeEntityList
                    .stream()
                    .filter(item -> getActivePushRule(item.getBindCode()) != null)
                    .forEach(item -> {
                        ActivePropertyEntity activePropertyEntity = getActivePushRule(item.getBindCode());
                        // The rule and order counter are written before the notice is queued, so
                        // the Redis values for this run exist by the time the push happens.
                        setPushOrderCache(item.getBindCode(), activePropertyEntity, actionId);
                        switch (activeType) {
                            case 28:
                                sendReserveMessage(item.getBindCode(), actionId);
                                break;
                            // Type 31 pushes the notice for the action id alone, with no
                            // per-customer data built here.
                            case 31:
                                messageConfigInterface.pushNoticeMQ(actionId);
                                break;
                            case 32:
                                sendSMSMessage(item.getBindCode(), actionId);
                                break;
                            default:
                                break;
                        }
                    });
        }
        return BaseJsonVo.success("执行成功!");
    }

    /**
     *  发送预约提醒消息
     * @param bindCode
     * @param type
     * @return
     */
    public BaseJsonVo sendReserveMessage(String bindCode, String type,String actionId) {

        logger.info("活动{}没有设置为周期推送", bindCode);

        //清除消息属性缓存
        List<MallMessageConfigEntity> messageConfigEntityList = messageConfigInterface.getMessageConfigEntityList(1000, actionId);
        if (CollectionUtils.isNotEmpty(messageConfigEntityList)) {
                messageConfigEntityList.stream().forEach(messageConfigEntity -> {
                // Key format is messageId:type:MessageProperty, and type 3 is written as the
                // CUSTOMZICE_MESSAGE value. For example, message "m1" of type 3 maps to the same
                // key as a custom message "m1". setPushOrderCache and sendPreview build the same
                // key.
                String propertyMessageKey = messageConfigEntity.getMessageId() + ":" + (3 == messageConfigEntity.getMessageType() ? MessageTypeEnum.CUSTOMZICE_MESSAGE.getValue() : messageConfigEntity.getMessageType()) + ":" + "MessageProperty";
                redisCacheUtil.remove(propertyMessageKey);
                logger.info("移除缓存:{}成功", propertyMessageKey);
            });

            // Only SALES_ACTIVE looks up today's push rule again and re-caches it, so its property
            // keys are filled again when a rule matches. The other sales types send with those
            // keys left cleared.
            if (Integer.valueOf(type) == SalesTypeEnum.SALES_ACTIVE.getValue()) {
                ActivePropertyEntity activePropertyEntity = getActivePushRule(bindCode);
                if (activePropertyEntity != null) {
                    setPushOrderCache(bindCode, activePropertyEntity, actionId);
                }
                return sendReserveMessage(bindCode, actionId);
            } else if (Integer.valueOf(type) == SalesTypeEnum.SALES_PROMOTION.getValue()) {
                return sendReserveMessage(bindCode, actionId);
            } else if (Integer.valueOf(type) == SalesTypeEnum.SALES_GROUP.getValue()) {
                return sendReserveMessage(bindCode, actionId);
            } else if ((Integer.valueOf(type) == SalesTypeEnum.SALES_PRODUCT.getValue()) || (Integer.valueOf(type) == SalesTypeEnum.SALES_OFF_PRODUCT.getValue())) {
                   return sendReserveMessage(bindCode, actionId);
            }
        }
        return BaseJsonVo.success("");
    }

    /**
     * Sends the gift SMS in batches of up to 100 task rows selected with final filter argument 2,
     * each carrying a short link. It also sets a per-order gift flag in Redis.
     */
    public BaseJsonVo sendNewUserGiftSMSMessage(String operationId) {
        String path = "account/pages/pic_for/index?bindCode=1592776238752993281&type=2";
        // The short link is looked up once for the fixed path and shared by every row. If the
        // lookup fails, no recipient is added, each order is logged as an error, and no row is
        // marked as sent.
        BaseJsonVo<MiniSchemeEntity> baseJsonVo = miniSchemeInterface.getMiniSchemeSystemByPara(path);

        int pageSize = 100;
        // This first call only fetches the page count. The loop below then reads the first page
        // of unsent rows on each pass, since rows marked as sent drop out of the query.
        PageInfo<TaskSmsMessageEntity> pageInfo = taskSmsMessageInterface.getMobileList(pageSize, 1, DateUtils.currentDate(), 0, 2);
        // The page count from the first query caps the number of passes, so rows added during the
        // run wait for a later call. An empty read ends the loop early through break.
        int pages = pageInfo.getPages();
        for (int i = 0; i < pages; i++) {
            List<Map<String, String>> mapList = new ArrayList<>();
            try {
                pageInfo = taskSmsMessageInterface.getMobileList(pageSize, 0, DateUtils.currentDate(), 0, 2);
                logger.info("要发送短信了 : 一次要推送记录数:{}", pageInfo.getList().size());
                // One id per batch: it is stored on every row of the batch and passed to
                // pushNoticeMQ.
                String msgId = RandomUtils.generateId();
                if (CollectionUtils.isNotEmpty(pageInfo.getList())) {
                    for (TaskSmsMessageEntity taskSmsMessageEntity : pageInfo.getList()) {
                        // Masked numbers are deleted from the task table instead of being sent, so
                        // they are not read again.
                        if (taskSmsMessageEntity.getMobile().contains("*")) {
                            logger.info("用户手机号:{} 包含加密信息,不发送", taskSmsMessageEntity.getMobile());
                            taskSmsMessageInterface.deleteByPrimaryKey(taskSmsMessageEntity.getId());
                            continue;
                        }
                        // paraInfo holds JSON whose orderMainNo names the order for the flag key.
                        JSONObject jsonObj = JSON.parseObject(taskSmsMessageEntity.getParaInfo());
                        if(baseJsonVo.isSuccess()){
                            Map<String, String> map = new HashMap<>();
                            map.put("proName", "短信");
                            map.put("shortUrl", baseJsonVo.getValue().getShortLink());
                            map.put("CUSTOMER_ID", taskSmsMessageEntity.getMobile());
                            mapList.add(map);

                            //设置缓存
                            String key = jsonObj.getString("orderMainNo") + ":" + "NewUserGiftFlag";
                            logger.info("设置订单:{}有赠品标识:{}", jsonObj.getString("orderMainNo"), key);
                            // Key "orderMainNo:NewUserGiftFlag" gets value 1 with expiry
                            // 60*60*24*7 = 604800. It is set while the batch is built, before the
                            // queue push result is known.
                            redisCacheUtil.set(key, 1, 60 * 60 * 24 * 7L);/**标识key**/
                        }else{
                            logger.error("订单:{}生成短连接出错", jsonObj.getString("orderMainNo"));
                        }
                    }
                    // Only a batch with exactly one recipient gets the batch id as custid; larger
                    // batches send no custid.
                    if (mapList.size() == 1) {
                        mapList.get(0).put("custid", msgId);
                    }
                    // The pass index i goes to pushNoticeMQ with the batch.
                    boolean result = messageConfigInterface.pushNoticeMQ(operationId, msgId, mapList, i);
                    logger.info("要发送的短信手机号已发送到消息队列中:{}", result);
                    // Rows become status 1 only when both the queue push and the link lookup
                    // succeeded; otherwise they keep their unsent status and a later pass or run
                    // picks them up again.
                    if (result && baseJsonVo.isSuccess()) {
                        pageInfo.getList().forEach(smsMessageEntity -> {
                            logger.info("设置手机号：{},为已推送", smsMessageEntity.getMobile());
                            smsMessageEntity.setStatus(1);
                            smsMessageEntity.setSendTime(DateUtils.now());
                            smsMessageEntity.setMsgId(msgId);
                            taskSmsMessageInterface.updateByPrimaryKeySelective(smsMessageEntity);
                        });
                    }
                } else {
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return BaseJsonVo.success("");
    }

    /**
     * 批量发送短信
     *
     * @param bindCode
     * @param operationId
     * @return
     */
    private BaseJsonVo sendSMSMessage(String bindCode, String operationId) {
        int pageSize = 100;
        PageInfo<TaskSmsMessageEntity> pageInfo = taskSmsMessageInterface.getMobileList(pageSize, 1, DateUtils.currentDate(), 0, 1);
        int pages = pageInfo.getPages();
        for (int i = 0; i < pages; i++) {
            List<Map<String, String>> mapList = new ArrayList<>();
            try {
                // Reads the first page of unsent rows each pass, because rows marked sent in
                // earlier passes drop out of this query.
                pageInfo = taskSmsMessageInterface.getMobileList(pageSize, 0, DateUtils.currentDate(), 0, 1);
                logger.info("要发送短信了 : 一次要推送记录数:{}", pageInfo.getList().size());
                String msgId = RandomUtils.generateId();
                if (CollectionUtils.isNotEmpty(pageInfo.getList())) {
                    for (TaskSmsMessageEntity taskSmsMessageEntity : pageInfo.getList()) {
                        if (taskSmsMessageEntity.getMobile().contains("*") || taskSmsMessageEntity.getMobile().contains("-")) {
                            logger.info("用户手机号:{} 包含加密信息,不发送", taskSmsMessageEntity.getMobile());
                            taskSmsMessageInterface.deleteByPrimaryKey(taskSmsMessageEntity.getId());
                            continue;
                        }
                        Map<String, String> map = new HashMap<>();
                        map.put("proName", "短信");
                        map.put("CUSTOMER_ID", taskSmsMessageEntity.getMobile());
                        mapList.add(map);
                    }
                    if (mapList.size() == 1) {
                        mapList.get(0).put("custid", msgId);
                    }
                    // The batch index i and the shared batch id go with the recipients. A false
                    // result leaves the rows unsent for retry.
                    boolean result = messageConfigInterface.pushNoticeMQ(operationId, msgId, mapList, i);
                    logger.info("要发送的短信手机号已发送到消息队列中:{}", result);
                    if (result) {
                        pageInfo.getList().forEach(smsMessageEntity -> {
                            logger.info("设置手机号：{},为已推送", smsMessageEntity.getMobile());
                            smsMessageEntity.setStatus(1);
                            smsMessageEntity.setSendTime(DateUtils.now());
                            smsMessageEntity.setMsgId(msgId);
                            taskSmsMessageInterface.updateByPrimaryKeySelective(smsMessageEntity);
                        });
                    }
                } else {
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                logger.error("发送短信出错,错误消息" + e);
            }
        }
        return BaseJsonVo.success("");
    }

    /**
     * 推送预约提醒
     *
     * @param bindCode
     * @return
     */
    private BaseJsonVo sendReserveMessage(String bindCode, String operationId) {
        // Each unsent reservation is pushed on its own. The record maps are read by the keys
        // CUSTOMER_ID, PRO_NAME, CREATE_TIME and ID, and each push result is written back as
        // isSend "1" for success or "2" for failure.
        List<Map<String, Object>> customers = reserveInterface.findUnsend(bindCode);
        ActiveEntity activeEntity = activeService.getActiveEntityByQrcode(bindCode);
        // Stays 0 when no activity matches the bind code.
        Integer activeType = 0;
        if (activeEntity != null) {
            activeType = activeEntity.getActiveType();
        }

        new HashSet<>(customers);
        logger.info("要发送预约提醒了 : 要推送记录数:{}", customers.size());
        // k starts counting at 1 for the first customer and goes up before any work, so a customer
        // that fails still uses up a number. It is passed to pushNoticeMQ as the item index.
        int k = 0;
        for (Map<String, Object> customer : customers) {
            try {
                k++;
                Map<String, String> map = new HashMap<>();
                map.put("CUSTOMER_ID", customer.get("CUSTOMER_ID").toString());
                map.put("proName", (String) customer.get("PRO_NAME"));
                CustomerEntity customerEntity = customerInterface.getCustomer(customer.get("CUSTOMER_ID").toString());
                // An empty nickname or a missing customer falls back to a default greeting name.
                map.put("nickName", customerEntity != null && StringUtils.isNotEmpty(customerEntity.getNickName()) ? customerEntity.getNickName() : "乐纯的伙伴们");
                map.put("date", DateUtils.date());
                // A missing CREATE_TIME falls back to the current date. Otherwise the value must
                // be a java.util.Date, and it is cut to yyyy-MM-dd.
                map.put("createTime", customer.get("CREATE_TIME") == null ? DateUtils.date() : DateUtils.formatDate((Date) customer.get("CREATE_TIME"), "yyyy-MM-dd"));
                if (Integer.valueOf(39).equals(activeType)) {

                }
                List<Map<String, String>> list = new ArrayList<>();
                list.add(map);
                // Each customer goes in its own single-element list, so one queue message is sent
                // per reservation.
                boolean result = messageConfigInterface.pushNoticeMQ(operationId, list, k);
                ActiveReserveEntity activeReserveEntity = new ActiveReserveEntity();
                // The ID is parsed after the push, so a non-numeric ID throws
                // NumberFormatException here. The catch logs it, and the reservation status is
                // left unchanged even though the push happened.
                activeReserveEntity.setId(Integer.valueOf(customer.get("ID").toString()));
                activeReserveEntity.setIsSend(result ? "1" : "2");
                activeReserveEntity.setSendTime(DateUtils.now());
                reserveInterface.setReserveStatus(activeReserveEntity);
                logger.info("推送预约提醒,用户:[{}],推送结果:[{}]", customer.get("CUSTOMER_ID").toString(), result ? "成功" : "失败");
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return BaseJsonVo.success("");
    }

    /**
     * 获取活动消息配置
     *
     * @param bindCode
     * @return
     */
    private ActivePropertyEntity getActivePushRule(String bindCode) {
        // Returns the first property of the bind code whose key is the ByWeek exec type value as a
        // string and whose value is today's weekday name or the every-day literal. Returns null
        // when the list is empty or nothing matches.
        ActivePropertyEntity query = new ActivePropertyEntity();
        query.setBindCode(bindCode);
        List<ActivePropertyEntity> activePropertyList = activePropertyInterface.getList(query, 0L);
        if (CollectionUtils.isNotEmpty(activePropertyList)) {
            List<WeekEnum> weekEnumList = WeekEnum.getList();
            Optional<ActivePropertyEntity> propertyEntityOptional = activePropertyList.stream().filter(property -> {
                // DayOfWeek runs from 1 (Monday) to 7 (Sunday), and 1 is taken off to index
                // WeekEnum.getList(). Wednesday, for example, is 3 and reads index 2, so the list
                // needs seven names starting with Monday. The weekday is computed again for each
                // property.
                String week = weekEnumList.get(getLocalDate(DateUtils.now()).getDayOfWeek().getValue() - 1).getName();
                logger.info("当天是{},活动:{},配置执行的时间是:{}", week, bindCode, property.getPropertyValue());
                return Objects.equals(property.getPropertyKey(), String.valueOf(TemplateExecTypeEnum.ByWeek.getValue())) && (Objects.equals(property.getPropertyValue(), week) || Objects.equals(property.getPropertyValue(), "每天"));
            }).findFirst();
            if (propertyEntityOptional.isPresent()) {
                return propertyEntityOptional.get();
            }
        }
        return null;
    }

    /**
     * 配置推送排序
     *
     * @param bindCode
     * @param activePropertyEntity
     */
    private void setPushOrderCache(String bindCode, ActivePropertyEntity activePropertyEntity, String operationId) {
        if (activePropertyEntity != null) {
            // propertyRemark must be numeric: Integer.valueOf throws NumberFormatException on null
            // or non-numeric text. The order counter is kept only when the remark equals the Sort
            // order value.
            if (Integer.valueOf(activePropertyEntity.getPropertyRemark()) == TemplateExecOrderEnum.Sort.getValue()) {
                // The counter for each bind code starts at 1 when absent and goes up by one per
                // run; a stored 99 becomes 100, which resets to 1. For example, stored 5 gives 6,
                // so values cycle from 1 to 99. It is written without an expiry argument.
                String orderKey = bindCode + ":" + "MarketMessage" + ":" + "order";
                Integer order = 1;
                if (redisCacheUtil.get(orderKey) == null) {
                    order = 1;
                } else {
                    // The cached value is cast to Integer, so the key must only ever hold an
                    // Integer.
                    order = (Integer) redisCacheUtil.get(orderKey);
                    order++;
                    if (order >= 100) {
                        order = 1;
                    }
                }
                redisCacheUtil.set(orderKey, order);
                logger.info("本次活动:{},预约推送执行顺序:{}", bindCode, order);
            }
            // The push rule is cached under every config's property key for 3600, using the same
            // key scheme that the send methods remove. This runs even when the order counter step
            // was skipped.
            List<MallMessageConfigEntity> messageConfigEntityList = messageConfigInterface.getMessageConfigEntityList(1000, operationId);
            if (CollectionUtils.isNotEmpty(messageConfigEntityList)) {
                messageConfigEntityList.forEach(message -> {
                    String propertyMessageKey = message.getMessageId() + ":" + (3 == message.getMessageType() ? MessageTypeEnum.CUSTOMZICE_MESSAGE.getValue() : message.getMessageType()) + ":" + "MessageProperty";
                    redisCacheUtil.set(propertyMessageKey, activePropertyEntity, 3600L);
                });
            }
        }
    }

    /**
     * 消息推送测试
     *
     * @param openId
     * @param platformGroupId
     * @param actionId
     * @return
     */
    public BaseJsonVo sendPreview(String openId, Integer platformGroupId, String actionId) {
        String customerId = "";
        Map<String, String> map = new HashMap<>();
        //清除消息属性缓存
        List<MallMessageConfigEntity> messageConfigEntityList = messageConfigInterface.getMessageConfigEntityList(actionId);
        if (CollectionUtils.isEmpty(messageConfigEntityList)) {
            return BaseJsonVo.error("消息配置出错，请检查");
        }
        for (MallMessageConfigEntity messageConfigEntity : messageConfigEntityList) {
            String propertyMessageKey = messageConfigEntity.getMessageId() + ":" + (3 == messageConfigEntity.getMessageType() ? MessageTypeEnum.CUSTOMZICE_MESSAGE.getValue() : messageConfigEntity.getMessageType()) + ":" + "MessageProperty";
            redisCacheUtil.remove(propertyMessageKey);
            logger.info("移除缓存:{}成功", propertyMessageKey);
        }

        MallMessageConfigEntity messageConfigEntity = messageConfigEntityList.get(0);
        //公众号
        if (MessageTypeEnum.MP_SUBSCRIBE_MESSAGE.getValue() == messageConfigEntity.getMessageType() || MessageTypeEnum.TEMPLATE_MESSAGE.getValue() == messageConfigEntity.getMessageType() || MessageTypeEnum.CUSTOMZICE_MESSAGE.getValue() == messageConfigEntity.getMessageType()) {
            // An 11-character value starting with "1" is treated as a mobile number and resolved
            // within platformGroupId; any other value is looked up as an openid.
            if (openId.startsWith("1") && openId.length() == 11) {
                CustomerEntity customerEntity = customerInterface.getCustomerByMobile(openId, platformGroupId);
                if (customerEntity == null) {
                    return BaseJsonVo.error("未绑定手机号或者手机号输入有误，请检查后再试");
                }
                map.put("nickName", customerEntity.getNickName());
                map.put("date", DateUtils.date());
                customerId = customerEntity.getCustomerId();
            } else {
                CustomerDetailVo customerDetailVo = customerInterface.getCustomerDetailByOpenid(openId);
                if (customerDetailVo == null) {
                    return BaseJsonVo.error("用户不存在，请检查后再试");
                }
                customerId = customerDetailVo.getCustomerId();
                map.put("nickName", customerDetailVo.getNickName());
                map.put("date", DateUtils.date());
            }
            // An empty actionId falls back to the action id that activeTypeMap lists for type 28.
            BaseJsonVo baseJsonVo = mallTempMsgInvoke.sendTempMsg(StringUtils.isNotEmpty(actionId) ? actionId : "预约提醒模板", customerId, JSONObject.toJSONString(map));
            logger.info("发送状态:{},{}", baseJsonVo.isSuccess(), baseJsonVo.getMessage());
            return baseJsonVo;
        } else if (MessageTypeEnum.SMS_MESSAGE.getValue() == messageConfigEntity.getMessageType()) {
            map.put("proName", "短信");
            map.put("custid", RandomUtils.generateId());
            // For SMS the openId argument is passed unchanged as the recipient, with a fresh
            // random custid.
            BaseJsonVo result = mallTempMsgInvoke.sendTempMsg(actionId, openId, JSONObject.toJSONString(map));
            logger.info("短信推送手机号:{},推送结果:{}", openId, result.isSuccess());
            return result;
        }

        return BaseJsonVo.success("");
    }

    /**
     * Uses the JVM default zone, so the weekday chosen in getActivePushRule depends on the
     * server's time zone setting.
     */
    private LocalDate getLocalDate(Date date) {
        Instant instant = date.toInstant();
        ZoneId zone = ZoneId.systemDefault();
        LocalDateTime localDateTime = LocalDateTime.ofInstant(instant, zone);
        LocalDate localDate = localDateTime.toLocalDate();
        return localDate;
    }

    /**
     * 抽奖
     * @param luckyDrawId
     * @param bindCode
     * @param actionId
     * @return
     */
    public BaseJsonVo sendLuckyDrawMessage(String luckyDrawId,String bindCode, String actionId) {

        logger.info("活动{}没有设置为周期推送", bindCode);

        //清除消息属性缓存
        List<MallMessageConfigEntity> messageConfigEntityList = messageConfigInterface.getMessageConfigEntityList(1000, actionId);

        for (MallMessageConfigEntity messageConfigEntity : messageConfigEntityList) {

            String propertyMessageKey = messageConfigEntity.getMessageId() + ":" + (3 == messageConfigEntity.getMessageType() ? MessageTypeEnum.CUSTOMZICE_MESSAGE.getValue() : messageConfigEntity.getMessageType()) + ":" + "MessageProperty";
            redisCacheUtil.remove(propertyMessageKey);
            logger.info("移除缓存:{}成功", propertyMessageKey);
        }


        List<ActiveLuckyDrawUserMessageVo> customers = drawUserInterface.getLuckyUserMessage(luckyDrawId);
        logger.info("要发送预约提醒了 : 要推送记录数:{}", customers.size());
        int k = 0;
        for (ActiveLuckyDrawUserMessageVo customer : customers) {
            try {
                // The prize level name is looked up once per participant and stored on the value
                // object before the message is built.
                customer.setLevelName(prizeInterface.getPrizeLevelName(customer.getLevel()));
                k++;
                Map<String, String> map = new HashMap<>();
                map.put("CUSTOMER_ID", customer.getCustomerId());
                // An empty nickname falls back to the same default greeting name used for
                // reservation reminders; the header below reuses this value.
                map.put("nickName", StringUtils.isNotEmpty(customer.getNickName()) ? customer.getNickName() : "乐纯的伙伴们");

                map.put("luckyDrawId", customer.getLuckyDrawId());
                map.put("bindCode", customer.getBindCode());
                map.put("luckyDrawName", customer.getLuckyDrawName());
                // getIsUsed() == 1 picks the winning text, made of level name, a full-width colon
                // and prize name. Any other value gives the fixed not-won text and the other
                // header and footer pair.
                String prizeName = customer.getIsUsed() == 1 ? customer.getLevelName() + "：" + customer.getPrizeName() : "暂未获奖";
                String header = "";
                String footer = "";
                if (customer.getIsUsed() == 1) {
                    header = "中奖啦！恭喜你锦鲤附身，抱走" + prizeName;
                    footer = "快来联系小岛体验官领走你的奖品吧～";
                }else {
                    header = "很遗憾,您本次未中奖，再接再厉，中奖概率与预约次数成正比";
                    footer = "别灰心，抽奖次数越多，赢取大奖的几率越大哦～";
                }

                map.put("prizeName", prizeName);
                map.put("openTime", DateUtils.formatDate(customer.getOpenTime(),"yyyy-MM-dd HH:mm:ss"));
                map.put("headImageUrl",customer.getHeadImageUrl());
                // A null subscribeTotalCount throws on toString. The catch below logs it, and that
                // participant gets no push and no status update.
                map.put("subscribeTotalCount",customer.getSubscribeTotalCount().toString());
                // The header starts with "@" and the nickname chosen above, followed by the win or
                // not-won text.
                map.put("header", "@"+map.get("nickName") + header);
                map.put("footer",footer);
                List<Map<String, String>> list = new ArrayList<>();
                list.add(map);
                boolean result = messageConfigInterface.pushNoticeMQ(actionId, list, k);
                ActiveReserveEntity activeReserveEntity = new ActiveReserveEntity();
                // This status entity carries bindCode as proId and the customer id, and no
                // reservation ID as in the reservation path.
                activeReserveEntity.setProId(bindCode);
                activeReserveEntity.setCustomerId(customer.getCustomerId());
                activeReserveEntity.setIsSend(result ? "1" : "2");
                activeReserveEntity.setSendTime(DateUtils.now());
                reserveInterface.setReserveStatus(activeReserveEntity);
                logger.info("推送预约提醒,用户:[{}],推送结果:[{}]", customer.getCustomerId(), result ? "成功" : "失败");
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return BaseJsonVo.success("");
    }


}
