/*
 * Runs the invite-gift flow for an activity in which a gift product is redeemed, registered as the
 * bean inviteGift_37. Each public method takes an ActiveEntity whose bindCode selects the gift
 * settings, which baseInviteGift supplies. getActiveGiftTakedInfoVo logs the opened link, checks
 * the inviter, the activity and whether the invitee is new, saves the invite detail and reports
 * which steps the user still has to do. takedGift repeats those gates as plain errors.
 * updateInviteWithoutOrder completes the invite and rewards both sides on a background thread, and
 * getRechangCode returns the redemption code with open shops grouped by city. Redis keys built
 * from customer ids and bindCode hold the authorization flag, one-time reward guards and
 * ticket-to-code mappings.
 */
package cc.mirifen.mall.service.distribution.inviteGift;

import cc.mirifen.active.entity.active.ActiveCustomerEntity;
import cc.mirifen.active.entity.active.ActiveEntity;
import cc.mirifen.active.entity.active.ActiveInviteLogEntity;
import cc.mirifen.active.entity.active.ActiveQrcodeEntity;
import cc.mirifen.active.entity.invite.ActiveInviteDetailEntity;
import cc.mirifen.active.entity.invite.ActiveInviteEntity;
import cc.mirifen.active.iservice.active.ActiveCashticketInterface;
import cc.mirifen.active.iservice.active.ActiveCommonInterface;
import cc.mirifen.active.iservice.active.ActiveCustomerInterface;
import cc.mirifen.active.iservice.active.ActiveInterface;
import cc.mirifen.active.iservice.active.ActiveInviteLogInterface;
import cc.mirifen.active.iservice.active.ActivePropertyInterface;
import cc.mirifen.active.iservice.active.ActiveQrcodeInterface;
import cc.mirifen.active.iservice.invite.ActiveInviteInterface;
import cc.mirifen.apiinvoke.cms.CorpTagInvoke;
import cc.mirifen.common.cache.RedisService;
import cc.mirifen.common.enums.platform.PlatFormEnum;
import cc.mirifen.common.enums.trade.SalesTypeEnum;
import cc.mirifen.common.enums.common.StatusEnum;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.customer.CustomerEntity;
import cc.mirifen.mall.entity.distribution.ActiveGiftAdressVo;
import cc.mirifen.mall.entity.distribution.ActiveGiftInviteInfoVo;
import cc.mirifen.mall.entity.distribution.ActiveGiftPropertyInfoVo;
import cc.mirifen.mall.entity.distribution.ActiveGiftRechangeVo;
import cc.mirifen.mall.entity.distribution.ActiveGiftTakedAuthVo;
import cc.mirifen.mall.entity.distribution.OffLineShopEntity;
import cc.mirifen.mall.entity.distribution.ShopAddressVo;
import cc.mirifen.mall.iservice.customer.CustomerInterface;
import cc.mirifen.mall.iservice.distribution.OffLineShopInterface;
import cc.mirifen.mall.iservice.sales.MallProductInterface;
import cc.mirifen.mall.iservice.sales.MallProductPicInterface;
import cc.mirifen.mall.iservice.trade.MallOrderProductInterface;
import cc.mirifen.mall.iservice.weixin.MessageInterface;
import cc.mirifen.mall.iservice.weixin.TemplateMessageInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 兑换商品邀请有礼处理类
 */
@Component("inviteGift_37")
public class RechangeProduct1Handle implements InviteGiftHandle {

    /**
     * Uses the runtime class, so a subclass logs under its own name.
     */
    protected Logger logger = LoggerFactory.getLogger(this.getClass());

    @Autowired
    ActiveInviteLogInterface activeInviteLogInterface;

    @Autowired
    private MallProductPicInterface picService;
    @Autowired
    private ActiveInterface activeInterface;
    @Autowired
    private ActivePropertyInterface activePropertyInterface;
    @Autowired
    private MallProductInterface productInterface;
    /**
     * Holds the customerId + ":author" flag that marks an authorized profile, the per-user reward
     * guard keys, and the two-way mappings between ticket ids and redemption codes.
     */
    @Autowired
    private RedisService redisService;
    @Autowired
    private CustomerInterface customerInterface;
    @Autowired
    private ActiveInviteInterface activeInviteInterface;
    @Autowired
    MallOrderProductInterface orderProductInterface;

    @Autowired
    ActiveCommonInterface activeCommonInterface;

    @Autowired
    private TemplateMessageInterface templateMessageInterface;
    /**
     * Resolves the gift settings for a bindCode (product, category, messages, article URL, minimum
     * invite count), which every public method reads.
     */
    @Autowired
    BaseInviteGift baseInviteGift;

    @Autowired
    ActiveCustomerInterface activeCustomerInterface;

    @Autowired
    private ActiveCashticketInterface cashticketInterface;

    @Autowired
    private MessageInterface messageInterface;

    @Autowired
    protected ActiveQrcodeInterface activeQrcodeService;

    @Autowired
    private OffLineShopInterface offLineShopInterface;

    @Autowired
    CorpTagInvoke corpTagInvoke;
    /**
     * Builds the inviter's page: gift settings, template messages requested with scene code 9 and
     * activity pictures, followed by either status 0 with the reason when the activity is not
     * enabled or status 1 with the remaining invite quota.
     */
    @Override
    public BaseJsonVo<ActiveGiftInviteInfoVo> getActiveGiftInviteInfoVo(ActiveEntity activeEntity, String customerId, Integer platformId) {
        ActiveGiftInviteInfoVo activeGiftInviteInfoVo = new ActiveGiftInviteInfoVo();
        String bindCode = activeEntity.getBindCode();
        ActiveGiftPropertyInfoVo activeGiftPropertyInfoVo = baseInviteGift.getActiveGiftPropertyInfoVo(bindCode);
        // copyProperties only fills properties whose names match, so the explicit setters that
        // follow set the fields the VO needs in any case.
        BeanUtils.copyProperties(activeGiftPropertyInfoVo, activeGiftInviteInfoVo);
        activeGiftInviteInfoVo.setShareSuccessDesc(activeGiftPropertyInfoVo.getShareSuccessDesc());
        activeGiftInviteInfoVo.setTemplateMessageList(
                templateMessageInterface.getTempMessageListBySence(9, platformId));
        //活动主推图片
        activeGiftInviteInfoVo.setActivePicList(picService.getProductPicUrlMap(activeEntity.getActiveNo(),
                SalesTypeEnum.SALES_ACTIVE.getValue()));
        activeGiftInviteInfoVo.setBindCode(bindCode);
        activeGiftInviteInfoVo.setProductName(activeGiftPropertyInfoVo.getProductName());
        // Status starts at 1 and drops to 0 only when the enable check fails; that early return
        // still goes out as a success response.
        activeGiftInviteInfoVo.setStatus(1);
        //判断活动是否过期
        BaseJsonVo baseJsonVo = activeInterface.checkActiveEnable(activeEntity);
        if (!baseJsonVo.isSuccess()) {
            activeGiftInviteInfoVo.setStatus(0);
            activeGiftInviteInfoVo.setReson(baseJsonVo.getMessage());
            return BaseJsonVo.success(activeGiftInviteInfoVo);
        }

        // This overload also takes the activity, unlike the two-argument lookup in takedGift; the
        // result is dereferenced below, so it has to be non-null.
        ActiveInviteEntity activeInviteEntity = activeInviteInterface.getActiveInviteEntity(customerId, bindCode, activeEntity);
        activeGiftInviteInfoVo.setPrice(activeGiftPropertyInfoVo.getPrice());
        //可以邀请人数
        activeGiftInviteInfoVo.setStatus(1);
        activeGiftInviteInfoVo.setRemain(activeInviteEntity.getInviteCount());
        //没有邀请数量时给出提示
        activeGiftInviteInfoVo.setReson(activeInviteEntity.getInviteCount() >= 1 ? "" : activeGiftPropertyInfoVo.getNotHasGiftDesc());
        return BaseJsonVo.success(activeGiftInviteInfoVo);    }

    /**
     * Checks, in order, the inviter, self-invitation, the activity, new-buyer status and earlier
     * participation. Every rejection returns a success response with canTakedStatus 0 and a
     * reason, so callers have to read the payload rather than the success flag.
     */
    @Override
    public BaseJsonVo<ActiveGiftTakedAuthVo> getActiveGiftTakedInfoVo(String source, ActiveEntity activeEntity, String customerId) {
        String bindCode = activeEntity.getBindCode();
        logger.info("邀请人:{},活动bindCode={},参与用户:{}", source, bindCode, customerId);
        //保存邀请日志
        ActiveInviteLogEntity activeInviteLogEntity = new ActiveInviteLogEntity();
        // The log is saved before any check, so every opening of the link is recorded, including
        // rejected ones, with fromStatus 0 and an empty order number.
        activeInviteLogEntity.setBindCode(bindCode);
        activeInviteLogEntity.setInviteId(source);
        activeInviteLogEntity.setCustomerId(customerId);
        activeInviteLogEntity.setCreateTime(DateUtils.now());
        activeInviteLogEntity.setFromStatus(0);
        activeInviteLogEntity.setOrderMainNo("");
        activeInviteLogEntity.setMessage("打开邀请连接");
        activeInviteLogInterface.saveInviteLog(activeInviteLogEntity);

        ActiveGiftTakedAuthVo activeGiftTakedAuthVo = new ActiveGiftTakedAuthVo();
        activeGiftTakedAuthVo.setActivePicList(picService.getProductPicUrlMap(activeEntity.getActiveNo(),
                SalesTypeEnum.SALES_ACTIVE.getValue()));
        ActiveGiftPropertyInfoVo activeGiftPropertyInfoVo = baseInviteGift.getActiveGiftPropertyInfoVo(bindCode);
        BeanUtils.copyProperties(activeGiftPropertyInfoVo, activeGiftTakedAuthVo);
        // Defaults are set before the inviter is known, so rejections that happen before the
        // customer lookup return a blank nickname and avatar.
        activeGiftTakedAuthVo.setCanTakedStatus(1);
        activeGiftTakedAuthVo.setHeadImageUrl("");
        activeGiftTakedAuthVo.setNickName("");

        // When the link carries no inviter, the stored invite detail for this customer and
        // bindCode supplies one; without that detail the user is rejected.
        if (StringUtils.isEmpty(source)) {
            ActiveInviteDetailEntity activeInviteDetailEntity = activeInviteInterface.getActiveInviteDetailEntity(customerId, bindCode);
            if (activeInviteDetailEntity == null) {
                activeGiftTakedAuthVo.setCanTakedStatus(0);
                logger.info("用户:{},邀请人为空", customerId);
                activeGiftTakedAuthVo.setReson("需要通过邀请领取噢~~");
                return BaseJsonVo.success(activeGiftTakedAuthVo);
            }
            source = activeInviteDetailEntity.getCustomerId();
        }
        //判断邀请人是否存在
        CustomerEntity customerEntity = customerInterface.getCustomer(source);
        // The inviter must exist as a customer; only then are their nickname and avatar copied
        // into the response.
        if (customerEntity == null) {
            activeGiftTakedAuthVo.setCanTakedStatus(0);
            activeGiftTakedAuthVo.setReson("需要经过邀请才能领取礼物噢~~~");
            logger.info("用户：{}邀请人不存在，不能领取礼物了", customerId);//异常用户
            return BaseJsonVo.success(activeGiftTakedAuthVo);
        }
        activeGiftTakedAuthVo.setNickName(customerEntity.getNickName());
        activeGiftTakedAuthVo.setHeadImageUrl(customerEntity.getHeadImageUrl());

        //判断邀请人是否为自己
        if (Objects.equals(source, customerId)) {
            // Objects.equals accepts nulls; a customer who opens their own link is refused with
            // the configured self-take text.
            activeGiftTakedAuthVo.setCanTakedStatus(0);
            activeGiftTakedAuthVo.setReson(activeGiftPropertyInfoVo.getNotAllowSelfTakedDesc());
            return BaseJsonVo.success(activeGiftTakedAuthVo);
        }

        //判断活动是否过期
        BaseJsonVo baseJsonVo = activeInterface.checkActiveEnable(activeEntity);
        if (!baseJsonVo.isSuccess()) {
            logger.info("活动：{},{}不能邀请了", activeEntity.getActiveName(), baseJsonVo.getMessage());
            // Returns with canTakedStatus 0 and the reason, like the other rejections.
            activeGiftTakedAuthVo.setCanTakedStatus(0);
            activeGiftTakedAuthVo.setReson(baseJsonVo.getMessage());
            return BaseJsonVo.success(activeGiftTakedAuthVo);
        }

        //判断老用户不能领取
        int orderNo = orderProductInterface.getUserCategoryBuyCount(customerId, Integer.parseInt(activeGiftPropertyInfoVo.getProductCategoryId()));
        // The category id is parsed with Integer.parseInt, which throws NumberFormatException for
        // a non-numeric id. Any earlier order in that category, for example a count of 1, marks
        // the user as an existing buyer and refuses the gift.
        logger.info("用户:{},品类:{},单数:{}", customerId, activeGiftPropertyInfoVo.getProductCategoryId(), orderNo);
        activeGiftTakedAuthVo.setCanTakedStatus(1);
        if (orderNo > 0) {
            logger.info("用户：{}不是商品:{}新用户,用户该品类订单数:{} 不能领取礼物了", customerId, activeGiftPropertyInfoVo.getProductName(), orderNo);
            activeGiftTakedAuthVo.setCanTakedStatus(0);
            activeGiftTakedAuthVo.setReson(activeGiftPropertyInfoVo.getNotAllowOldUserTakedDesc());
            return BaseJsonVo.success(activeGiftTakedAuthVo);
        }

        //判断是否参加了活动
        if (activeEntity.getActiveType() == 37) {
            // Runs only when the activity type is 37. A positive join status also sets takedStatus
            // 1, so the page can show that the gift was already taken.
            Integer joinStatus = activeCustomerInterface.getJoinActiveStatus(customerId, activeEntity.getActiveType());
            if (joinStatus > 0) {
                logger.info("用户：{}活动参与状态:{} 不能领取礼物了", customerId, joinStatus);
                activeGiftTakedAuthVo.setCanTakedStatus(0);
                activeGiftTakedAuthVo.setTakedStatus(1);
                activeGiftTakedAuthVo.setReson(activeGiftPropertyInfoVo.getNotAllowOldUserTakedDesc());
                return BaseJsonVo.success(activeGiftTakedAuthVo);
            }
        }

        //保存邀请明细
        activeInviteInterface.saveActiveInvite(source, bindCode, customerId);

        //关注公众号状态
        activeGiftTakedAuthVo.setSubscribe(activeCommonInterface.checkUserSubscribe(customerId, PlatFormEnum.MIRIFEN_WECHAT_MAIN.getValue()).getValue().get("subscribe"));
        // The invite detail is saved just above, before the prerequisite checks, so a user who
        // still has to subscribe, authorize or add the contact already has an inviter on record.
        // The three checks below do not return, and each failure overwrites the reason, so the
        // last failing one wins: a user who is unsubscribed and also lacks the contact sees the
        // contact text.
        if (activeGiftTakedAuthVo.getSubscribe() == 0) {
            activeGiftTakedAuthVo.setReson("需要关注公众号才能领取噢~~");
            activeGiftTakedAuthVo.setArticleUrl(activeGiftPropertyInfoVo.getArticleUrl());
        }
        logger.info("用户{}关注公众号状态:{} 1 已关注 0 未关注", customerId, activeGiftTakedAuthVo.getSubscribe());

        //授权用户头像信息
        activeGiftTakedAuthVo.setNeedAuth(1);
        // needAuth means 1 for authorized and 0 for missing; only the presence of the key
        // customerId + ":author" is tested, never its value.
        if (redisService.get(customerId + ":author") == null) {
            activeGiftTakedAuthVo.setReson("需要授权用户信息才能领取噢~~");
            activeGiftTakedAuthVo.setNeedAuth(0);
        }
        logger.info("用户{} 授权头像昵称状态:{} 0 未授权，1 已授权", customerId, activeGiftTakedAuthVo.getNeedAuth());
        //加企业微信
        activeGiftTakedAuthVo.setQywxStatus(StringUtils.isNotEmpty(customerInterface.getQiyeweixinContactor(customerId)) ? 1 : 0);
        // qywxStatus is 1 when a contact string is returned; a failure here sets the same article
        // URL as the subscription failure.
        if (activeGiftTakedAuthVo.getQywxStatus() == 0) {
            activeGiftTakedAuthVo.setReson("需要添加企业微信才能领取噢~~");
            activeGiftTakedAuthVo.setArticleUrl(activeGiftPropertyInfoVo.getArticleUrl());
        }
        logger.info("用户{} 加企业微信状态:{} 0 加，1 已加", customerId, activeGiftTakedAuthVo.getQywxStatus());
        logger.info("用户领取状态返回:{}", JsonUtils.toJson(activeGiftTakedAuthVo, false));
        return BaseJsonVo.success(activeGiftTakedAuthVo);
    }

    /**
     * Gate for the claim button: the same rules as the info method, but each failure is returned
     * as an error. The old-buyer check runs first here, and an empty success payload comes back
     * only when every check passes.
     */
    @Override
    public BaseJsonVo takedGift(String source, ActiveEntity activeEntity, String customerId) {
        String bindCode = activeEntity.getBindCode();
        logger.info(" 邀请人:{},活动bindCode={},参与用户:{}", source, bindCode, customerId);

        ActiveGiftPropertyInfoVo activeGiftPropertyInfoVo = baseInviteGift.getActiveGiftPropertyInfoVo(bindCode);

        //判断老用户不能领取
        int orderNo = orderProductInterface.getUserCategoryBuyCount(customerId, Integer.parseInt(activeGiftPropertyInfoVo.getProductCategoryId()));
        if (orderNo > 0) {
            logger.info("用户：{}不是商品:{}新用户,用户该品类订单数:{}", customerId, activeGiftPropertyInfoVo.getProductName(), orderNo);
            return BaseJsonVo.error(activeGiftPropertyInfoVo.getNotAllowOldUserTakedDesc());
        }

        // The same fallback as in the info method: without an inviter in the link, the stored
        // invite detail supplies it.
        if (StringUtils.isEmpty(source)) {
            ActiveInviteDetailEntity activeInviteDetailEntity = activeInviteInterface.getActiveInviteDetailEntity(customerId, bindCode);
            if (activeInviteDetailEntity == null) {
                logger.info("点击领取按钮，用户:{},邀请人为空", customerId);
                return BaseJsonVo.error("需要通过邀请领取噢~~");
            }
            source = activeInviteDetailEntity.getCustomerId();
        }

        //判断邀请人是否为自己
        if (Objects.equals(source, customerId)) {
            return BaseJsonVo.error(activeGiftPropertyInfoVo.getNotAllowSelfTakedDesc());
        }

        //邀请人是否有领取名额
        ActiveInviteEntity activeInviteEntity = activeInviteInterface.getActiveInviteEntity(source, bindCode);
        // The inviter's own invite record is looked up by inviter and bindCode. If there is none,
        // the claim is treated as uninvited; if inviteCount is 0 or less, the configured no-gift
        // text is returned.
        if (Objects.isNull(activeInviteEntity)) {
            return BaseJsonVo.error("需要通过邀请领取噢~~");
        }
        if (activeInviteEntity.getInviteCount() <= 0) {
            return BaseJsonVo.error(activeGiftPropertyInfoVo.getNotHasGiftDesc());
        }

        //流程前置：1.关注公众号 2.授权头像 3.加企业微信
        //关注公众号状态
        int subcript = activeCommonInterface.checkUserSubscribe(customerId, PlatFormEnum.MIRIFEN_WECHAT_MAIN.getValue()).getValue().get("subscribe");
        // The prerequisites are checked in the fixed order subscribe, profile authorization,
        // enterprise WeChat contact, and the first one missing is returned.
        logger.info("用户{}关注公众号状态:{} 1 已关注 0 未关注", customerId, subcript);
        if (subcript == 0) {
            return BaseJsonVo.error("需要关注公众号才能领取礼物噢~~");
        }
        // Only the presence of the authorization key is tested, as in the info method.
        if (redisService.get(customerId + ":author") == null) {
            return BaseJsonVo.error("需要授权用户头像昵称考验领取礼物噢~~");
        }
        logger.info("用户{}已授权头像昵称 ", customerId);
        String qywxStatus = customerInterface.getQiyeweixinContactor(customerId);
        if (StringUtils.isEmpty(qywxStatus)) {
            return BaseJsonVo.error("需要添加企业微信好友才能领取礼物噢~~");
        }
        logger.info("用户{} 已加企业微信", customerId);
        return BaseJsonVo.success("");
    }

    /**
     * Completes an invite that needs no order. It resolves the inviter, validates the customer and
     * phone against the activity, marks the invite successful and records participation, then
     * notifies and rewards on a background thread.
     */
    @Override
    public BaseJsonVo updateInviteWithoutOrder(String source, ActiveEntity activeEntity, String customerId, String phone, Integer platFormId) {
        String bindCode = activeEntity.getBindCode();
        if (StringUtils.isEmpty(source)) {
            ActiveInviteDetailEntity activeInviteDetailEntity = activeInviteInterface.getActiveInviteDetailEntity(customerId, bindCode);
            if (activeInviteDetailEntity == null) {
                return BaseJsonVo.error("需要通过邀请领取噢");
            }
            source = activeInviteDetailEntity.getCustomerId();
        }
        ActiveGiftPropertyInfoVo activeGiftPropertyInfoVo = baseInviteGift.getActiveGiftPropertyInfoVo(bindCode);
        // Any failure from validateActive is returned unchanged, and nothing is written.
        BaseJsonVo baseJsonVo = activeInterface.validateActive(customerId, bindCode, phone, activeGiftPropertyInfoVo);
        if (!baseJsonVo.isSuccess()) {
            return baseJsonVo;
        }
        //邀请成功后发放奖励
        String sourceCustomerId = source;
        // When marking the invite fails, that result is returned directly and no participation
        // record, message or reward follows.
        baseJsonVo = activeInviteInterface.setActiveInviteSuccess4NoOrder(bindCode, customerId, source);
        if (baseJsonVo.isSuccess()) {
            // Records the invitee's participation with the inviter as source; a failure here
            // throws a RuntimeException instead of returning an error response.
            baseJsonVo = activeCustomerInterface.saveActiveCustomerRecord(activeEntity, customerId, source, 1);
            if (!baseJsonVo.isSuccess()) {
                throw new RuntimeException("保存出错，请重试");
            }

            try {
                //奖励邀请人
                ExecutorService pool = Executors.newFixedThreadPool(1);
                pool.execute(new Runnable() {
                    @Override
                    public void run() {
                        //推送消息
                        Map<String, String> map = new HashMap<>();
                        // Notifies the inviter through the inviteGift message with the invitee's
                        // nickname, or a fixed fallback nickname when the customer is not found.
                        CustomerEntity customerEntity = customerInterface.getCustomer(customerId);
                        map.put("giftName", activeGiftPropertyInfoVo.getProductName());
                        map.put("nickName", customerEntity != null ? customerEntity.getNickName() : "乐纯的伙伴们");
                        map.put("date", DateUtils.formatDate(DateUtils.now(), ""));
                        map.put("giftStatus", "已领取");
                        map.put("bindCode", bindCode);
                        logger.info("推送消息用户:{}", sourceCustomerId);
                        messageInterface.sendWechatMessage("inviteGift", sourceCustomerId, map);
                        // The first QR code of the activity configures the inviter's ticket and
                        // the second configures the invitee's.
                        List<ActiveQrcodeEntity> qrcodeList = activeQrcodeService.getQrcodeListByActiveNo(activeEntity.getActiveNo());
                        ActiveInviteEntity activeInviteEntity = activeInviteInterface.getActiveInviteEntity(sourceCustomerId, bindCode);
                        logger.info("活动要求邀请人数:{},还可以邀请人数:{},最少邀请人数:{}", activeEntity.getInviteNum(), activeInviteEntity.getInviteCount(), activeGiftPropertyInfoVo.getBaseInviteNum());
                        // Invites used equals inviteNum minus remaining inviteCount. For example,
                        // inviteNum 5 with 2 remaining means 3 used, which meets a baseInviteNum
                        // of 3 and triggers the reward; with 3 remaining only 2 are used and
                        // nothing is sent.
                        if ((activeEntity.getInviteNum() - activeInviteEntity.getInviteCount()) >= activeGiftPropertyInfoVo.getBaseInviteNum()) {
                            String sourceKey = sourceCustomerId + ":Invite:reward:" + bindCode;
                            logger.info("sourceKey={}", sourceKey);
                            // intern() yields one lock object per distinct key text inside this
                            // JVM, so concurrent tasks for the same inviter and bindCode check and
                            // set the Redis guard one at a time.
                            synchronized (sourceKey.intern()) {
                            if (redisService.get(sourceKey) == null) {
                                // Creates the inviter's participation record with an empty source;
                                // its returned value, turned into a string, serves as the
                                // redemption code ticketNo.
                                BaseJsonVo baseJsonVo = activeCustomerInterface.saveActiveCustomerRecord(activeEntity, sourceCustomerId, "", 1);
                                if (baseJsonVo.isSuccess()) {
                                    String ticketNo = baseJsonVo.getValue().toString();
                                    //第一个二维码
                                    ActiveQrcodeEntity activeQrcodeEntity = qrcodeList.isEmpty() ? null : qrcodeList.get(0);
                                    if (activeQrcodeEntity != null && StringUtils.isNotEmpty(activeQrcodeEntity.getBindCode())) {
                                        baseJsonVo = cashticketInterface.sendTicket4Base(sourceCustomerId, activeQrcodeEntity.getBindCode(), "", platFormId, true);
                                        logger.info("给送礼用户:{},bindCode={}优惠券发放:{}", customerId, bindCode, baseJsonVo.isSuccess());
                                        if (baseJsonVo.isSuccess()) {
                                            // The guard key is written only after the ticket is
                                            // sent successfully, so a failed send leaves it absent
                                            // and a later qualifying invite can try again.
                                            redisService.save(sourceKey, 1);
                                        }
                                    } else {
                                        logger.info("用户:{},活动:{}没有配置二维码", sourceCustomerId, activeEntity.getActiveName());
                                    }
                                    if (activeQrcodeEntity != null) {
                                        // Each ticket id is mapped to the redemption code, and the
                                        // code is mapped to the full id list, so either one can be
                                        // found from the other.
                                        List<Integer> ticketIdList = cashticketInterface.getCashticketTicketId(activeQrcodeEntity.getBindCode(), sourceCustomerId);
                                        for (Integer item : ticketIdList) {
                                            redisService.save(item.toString(), ticketNo);
                                        }
                                        redisService.save(ticketNo, ticketIdList);
                                    }

                                } else {
                                    logger.info("用户:{}保存兑换码失败", sourceCustomerId);

                                }
                            } else {
                                logger.info("用户:{}奖励已领取", sourceCustomerId);
                            }
                            }
                        }
                        //奖励领取人
                        if (qrcodeList.size() > 1) {
                            // The invitee's reward needs at least two QR codes and does not depend
                            // on the inviter's threshold; its guard key, customerId +
                            // ":Join:reward" + bindCode, is set only after a successful send.
                            ActiveQrcodeEntity activeQrcodeEntity = qrcodeList.get(1);
                            if (redisService.get(customerId + ":Join:reward" + bindCode) == null) {
                                BaseJsonVo baseResult = cashticketInterface.sendTicket4Base(customerId, activeQrcodeEntity.getBindCode(), "", platFormId, true);
                                logger.info("给领取用户:{},bindCode={}优惠券发放:{}", customerId, bindCode, baseResult.isSuccess());
                                if (baseResult.isSuccess()) {
                                    redisService.save(customerId + ":Join:reward" + bindCode, 1);
                                }
                            }
                        }
                    }
                });
                pool.shutdown();
            } catch (Exception e) {
                e.printStackTrace();
                logger.error(e.getMessage());
            }
        }
        // Returns the participation-record result on the success path, or the failed
        // invite-success result otherwise; it does not wait for the background task.
        return baseJsonVo;
    }

    /**
     * Returns the customer's redemption code with its redeemed status and the open shops grouped
     * by city, then sends the gift-taken notice; a failed code lookup is returned as is.
     */
    @Override
    public BaseJsonVo getRechangCode(ActiveEntity activeEntity, String customerId) {
        String bindCode = activeEntity.getBindCode();
        BaseJsonVo<ActiveCustomerEntity> baseJsonVo = activeCustomerInterface.getRechangeCode(customerId, bindCode);
        if (!baseJsonVo.isSuccess()) {
            return baseJsonVo;
        }
        // Tags the customer with type 1 and today's date; any exception is printed and ignored, so
        // the code is still returned.
        try {
            //当前活动标签
            corpTagInvoke.markTag(customerId, 1, DateUtils.formatDate(DateUtils.now(), "yyyy-MM-dd"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        ActiveGiftRechangeVo activeGiftRechangeVo = new ActiveGiftRechangeVo();
        // Status 2 is labelled as redeemed; every other value is labelled as not redeemed.
        activeGiftRechangeVo.setRechangeStatus(baseJsonVo.getValue().getStatus());
        activeGiftRechangeVo.setRechangeStatusName(activeGiftRechangeVo.getRechangeStatus() == 2 ? "已核销" : "未核销");
        List<ActiveGiftAdressVo> activeGiftAdressVoList = new ArrayList<>();
        OffLineShopEntity offLineShopEntity = new OffLineShopEntity();
        //排除关闭的店
        offLineShopEntity.setStatus(StatusEnum.STATUS_OK.getValue());
        // The example entity filters shops to the OK status, which leaves closed shops out.
        List<OffLineShopEntity> shopEntityList = offLineShopInterface.getList(offLineShopEntity);
        //去重
        List<String> cityList = shopEntityList.stream().map(OffLineShopEntity::getCityName).collect(Collectors.toList()).stream().distinct().collect(Collectors.toList());
        // distinct() keeps first-seen order, so shops A (city X), B (city Y) and C (city X) give
        // X: [A, C], then Y: [B]; shops with a null city collect under one null group, because
        // Objects.equals matches nulls.
        for (String city : cityList) {
            List<OffLineShopEntity> cityShopList = shopEntityList.stream().filter(shop -> Objects.equals(city, shop.getCityName())).collect(Collectors.toList());
            ActiveGiftAdressVo activeGiftAdressVo = new ActiveGiftAdressVo();
            List<ShopAddressVo> shopAddress = new ArrayList<>();
            activeGiftAdressVo.setCityName(city);
            for (OffLineShopEntity shop : cityShopList) {
                ShopAddressVo shopAddressVo = new ShopAddressVo();
                shopAddressVo.setName(shop.getShopName());
                shopAddress.add(shopAddressVo);
            }
            activeGiftAdressVo.setShopAddress(shopAddress);
            activeGiftAdressVoList.add(activeGiftAdressVo);
        }
        activeGiftRechangeVo.setActiveGiftAdressVoList(activeGiftAdressVoList);
        // The code is split after its fourth character, so ABCD1234 becomes "ABCD 1234"; the
        // second substring needs at least eight characters.
        activeGiftRechangeVo.setRechangeCode(baseJsonVo.getValue().getRechangeCode().substring(0, 4) + (" ") + baseJsonVo.getValue().getRechangeCode().substring(4, 8));

        //推送消息
        pushTakedGiftNotice(customerId, bindCode, baseInviteGift.getActiveGiftPropertyInfoVo(bindCode));
        return BaseJsonVo.success(activeGiftRechangeVo);
    }

    /**
     * Sends the takedGiftNotice message to the redeeming customer. The map has the same fields as
     * the inviter notice in updateInviteWithoutOrder, with a different giftStatus text and the
     * same fallback nickname.
     */
    private void pushTakedGiftNotice(String customerId, String bindCode, ActiveGiftPropertyInfoVo activeGiftPropertyInfoVo) {
        //推送消息
        Map<String, String> map = new HashMap<>();
        CustomerEntity customerEntity = customerInterface.getCustomer(customerId);
        map.put("giftName", activeGiftPropertyInfoVo.getProductName());
        map.put("nickName", customerEntity != null ? customerEntity.getNickName() : "乐纯的伙伴们");
        map.put("date", DateUtils.formatDate(DateUtils.now(), ""));
        map.put("giftStatus", "礼物已领取完");
        map.put("bindCode", bindCode);
        logger.info("推送消息用户:{}", customerId);
        messageInterface.sendWechatMessage("takedGiftNotice", customerId, map);
    }
}
