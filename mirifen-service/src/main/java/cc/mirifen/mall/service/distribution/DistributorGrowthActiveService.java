/*
 * Runs an invite-to-claim gift campaign identified by a bindCode. One customer (source) shares a
 * link, another customer claims a gift through it, the inviter may earn a cash-ticket reward, and
 * store staff later redeem the claimant's code. Campaign settings come from key/value property
 * rows that getActiveGiftPropertyInfoVo folds into one ActiveGiftPropertyInfoVo; that object is
 * cached for 60 seconds and is reached through the injected distributorGrowthActiveInterface, so
 * calls pass through the Spring bean where the cache annotation applies. getActiveGiftTakedInfoVo
 * and takedGift run the eligibility checks, updateInviteWithoutOrder and updateInvite record a
 * successful claim and start background messaging and ticket sending, and the setRechange
 * overloads mark codes redeemed. Redis is shared state: a per-customer authorization flag,
 * once-only reward markers, and a two-way mapping between a redemption code and the ticket ids
 * that redemption disables.
 */
package cc.mirifen.mall.service.distribution;

import cc.mirifen.active.entity.active.ActiveCustomerEntity;
import cc.mirifen.active.entity.active.ActiveEntity;
import cc.mirifen.active.entity.active.ActiveInviteLogEntity;
import cc.mirifen.active.entity.active.ActivePropertyEntity;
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
import cc.mirifen.common.cache.RedisService;
import cc.mirifen.common.enums.cashticket.CashStatusEnum;
import cc.mirifen.common.enums.platform.PlatFormEnum;
import cc.mirifen.common.enums.trade.SalesTypeEnum;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.customer.CustomerEntity;
import cc.mirifen.mall.entity.customer.CustomerNickVo;
import cc.mirifen.mall.entity.distribution.ActiveGiftAdressVo;
import cc.mirifen.mall.entity.distribution.ActiveGiftInviteInfoVo;
import cc.mirifen.mall.entity.distribution.ActiveGiftPropertyInfoVo;
import cc.mirifen.mall.entity.distribution.ActiveGiftRechangeResultVo;
import cc.mirifen.mall.entity.distribution.ActiveGiftRechangeVo;
import cc.mirifen.mall.entity.distribution.ActiveGiftTakedAuthVo;
import cc.mirifen.mall.entity.distribution.GiftRechangeStatusEnum;
import cc.mirifen.mall.entity.distribution.PromtionerMobileVo;
import cc.mirifen.mall.entity.sales.MallProductEntity;
import cc.mirifen.mall.iservice.cashticket.CashticketCustomerInterface;
import cc.mirifen.mall.iservice.customer.CustomerInterface;
import cc.mirifen.mall.iservice.distribution.DistributorGrowthActiveInterface;
import cc.mirifen.mall.iservice.sales.MallProductInterface;
import cc.mirifen.mall.iservice.sales.MallProductPicInterface;
import cc.mirifen.mall.iservice.trade.MallOrderProductInterface;
import cc.mirifen.mall.iservice.weixin.MessageInterface;
import cc.mirifen.mall.iservice.weixin.TemplateMessageInterface;

import com.alibaba.fastjson.JSONObject;
import com.google.code.ssm.api.ParameterValueKeyProvider;
import com.google.code.ssm.api.ReadThroughSingleCache;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Holds no per-campaign state of its own; every campaign value is looked up by bindCode on each
 * call, so one bean serves all campaigns.
 */
@Service
public class DistributorGrowthActiveService implements DistributorGrowthActiveInterface {
    protected Logger logger = LoggerFactory.getLogger(this.getClass());

    @Autowired
    private MallProductPicInterface picService;

    @Autowired
    private ActiveInterface activeInterface;


    @Autowired
    private ActivePropertyInterface activePropertyInterface;

    @Autowired
    private MallProductInterface productInterface;
    /**
     * Self-reference to this bean's own interface; every call to getActiveGiftPropertyInfoVo in
     * this class goes through it rather than directly, so the read-through cache on that method is
     * consulted.
     */
    @Autowired
    DistributorGrowthActiveInterface distributorGrowthActiveInterface;

    @Autowired
    private ActiveInviteInterface activeInviteInterface;

    @Autowired
    ActiveCommonInterface activeCommonInterface;
    /**
     * Keys used in this class: customerId + ":author" (authorization flag, only read here),
     * inviter + ":Invite:reward:" + bindCode and customerId + ":Join:reward" + bindCode (once-only
     * reward markers), each ticket id mapped to a redemption code, and each redemption code mapped
     * to its list of ticket ids.
     */
    @Autowired
    private RedisService redisService;
    @Autowired
    private CustomerInterface customerInterface;
    @Autowired
    private TemplateMessageInterface templateMessageInterface;

    @Autowired
    private MessageInterface messageInterface;
    @Autowired
    MallOrderProductInterface orderProductInterface;

    @Autowired
    ActiveInviteLogInterface activeInviteLogInterface;
    @Autowired
    ActiveCustomerInterface activeCustomerInterface;

    @Autowired
    private ActiveCashticketInterface cashticketInterface;

    @Autowired
    private CashticketCustomerInterface cashticketCustomerInterface;

    /**
     * Supplies the campaign's QR code rows; updateInviteWithoutOrder uses the first row's bindCode
     * for the inviter's ticket and the second row's for the claimant's ticket.
     */
    @Autowired
    protected ActiveQrcodeInterface activeQrcodeService;

    /**
     * Builds the claim page for an invited customer and decides whether the claim button may be
     * used. Hard failures (unknown bindCode, missing product category) return an error; every
     * other refusal returns success with canTakedStatus 0 and a reason, so the front end can still
     * render the page. Once the hard gates pass, the invite pairing is saved, and the
     * subscription, authorization and enterprise-contact checks only set flags and a reason
     * without stopping. takedGift enforces those checks later.
     */
    @Override
    public BaseJsonVo<ActiveGiftTakedAuthVo> getActiveGiftTakedInfoVo(String source, String bindCode, String customerId) {
        logger.info("邀请人:{},活动bindCode={},参与用户:{}", source, bindCode, customerId);

        // The visit is logged before the bindCode is validated, so every opening of the link
        // leaves a row, including openings for unknown campaigns or with an empty inviter.
        ActiveInviteLogEntity activeInviteLogEntity = new ActiveInviteLogEntity();
        activeInviteLogEntity.setBindCode(bindCode);
        activeInviteLogEntity.setInviteId(source);
        activeInviteLogEntity.setCustomerId(customerId);
        activeInviteLogEntity.setCreateTime(DateUtils.now());
        activeInviteLogEntity.setFromStatus(0);
        activeInviteLogEntity.setOrderMainNo("");
        activeInviteLogEntity.setMessage("打开邀请连接");
        activeInviteLogInterface.saveInviteLog(activeInviteLogEntity);

        ActiveGiftTakedAuthVo activeGiftTakedAuthVo = new ActiveGiftTakedAuthVo();

        // The bindCode resolves to a campaign through its QR code; an unknown code is the only
        // case that fails before the page object is filled.
        ActiveEntity activeEntity = activeInterface.getActiveEntityByQrcode(bindCode);
        if (activeEntity == null){
            return BaseJsonVo.error("无效的活动");
        }
        activeGiftTakedAuthVo.setActivePicList(
                picService.getProductPicUrlMap(activeEntity.getActiveNo(), SalesTypeEnum.SALES_ACTIVE.getValue()));
        ActiveGiftPropertyInfoVo activeGiftPropertyInfoVo = distributorGrowthActiveInterface.getActiveGiftPropertyInfoVo(bindCode);
        // Copies properties with matching names from the cached settings into the page object. The
        // customer is then assumed able to claim until a check below clears canTakedStatus.
        BeanUtils.copyProperties(activeGiftPropertyInfoVo, activeGiftTakedAuthVo);
        activeGiftTakedAuthVo.setCanTakedStatus(1);

        // Blank defaults, so the page carries empty strings rather than null when the inviter
        // cannot be found.
        activeGiftTakedAuthVo.setHeadImageUrl("");
        activeGiftTakedAuthVo.setNickName("");
        // A reopened page may arrive without source. The inviter is then taken from the invite
        // detail stored earlier for this customer and bindCode; without such a detail the customer
        // was never invited.
        if (StringUtils.isEmpty(source)) {
            ActiveInviteDetailEntity activeInviteDetailEntity = activeInviteInterface.getActiveInviteDetailEntity(customerId, bindCode);
            if (activeInviteDetailEntity == null) {
                activeGiftTakedAuthVo.setCanTakedStatus(0);
                logger.info("用户:{},邀请人为空", customerId);
                activeGiftTakedAuthVo.setReson("需要通过邀请领取噢~~");
                return BaseJsonVo.success(activeGiftTakedAuthVo);
            } else {
                source = activeInviteDetailEntity.getCustomerId();
            }
        }

        // An existing inviter record is required for all further checks. With no record, the else
        // branch refuses the claim without running anything else.
        CustomerEntity customerEntity = customerInterface.getCustomer(source);
        if (customerEntity != null) {
            activeGiftTakedAuthVo.setNickName(customerEntity.getNickName());
            activeGiftTakedAuthVo.setHeadImageUrl(customerEntity.getHeadImageUrl());
            //是否自己
            if (Objects.equals(source, customerId)) {
                // Refusals from here on return success with status 0, so a caller must read
                // canTakedStatus rather than isSuccess to know whether the claim is allowed.
                activeGiftTakedAuthVo.setCanTakedStatus(0);
                activeGiftTakedAuthVo.setReson(activeGiftPropertyInfoVo.getNotAllowSelfTakedDesc());
                return BaseJsonVo.success(activeGiftTakedAuthVo);
            }

            // A campaign that fails checkActiveEnable is reported with the message that check
            // supplies.
            BaseJsonVo baseJsonVo = activeInterface.checkActiveEnable(activeEntity);
            if (!baseJsonVo.isSuccess()) {
                logger.info("活动：{},{}不能邀请了",  activeEntity.getActiveName(),baseJsonVo.getMessage());
                activeGiftTakedAuthVo.setCanTakedStatus(0);
                activeGiftTakedAuthVo.setReson(baseJsonVo.getMessage());
                return BaseJsonVo.success(activeGiftTakedAuthVo);
            }

            //是否新用户
            if (StringUtils.isEmpty(activeGiftPropertyInfoVo.getProductCategoryId())) {
                // Without a category the new-buyer rule cannot be applied. A non-numeric category
                // would make the parseInt below throw NumberFormatException.
                return BaseJsonVo.error("无效的活动");
            }
            // Number of this customer's purchases in the gift product's category. Any value above
            // zero counts as an existing buyer; for example, one earlier order refuses the claim
            // with notAllowOldUserTakedDesc.
            int orderNo = orderProductInterface.getUserCategoryBuyCount(customerId,
                    Integer.parseInt(activeGiftPropertyInfoVo.getProductCategoryId()));

            logger.info("用户:{},品类:{},单数:{}", customerId,
                    activeGiftPropertyInfoVo.getProductCategoryId(), orderNo);
            activeGiftTakedAuthVo.setCanTakedStatus(1);
            if (orderNo > 0) {
                logger.info("用户：{}不是商品:{}新用户,用户该品类订单数:{} 不能领取礼物了",
                        customerId, activeGiftPropertyInfoVo.getProductName(), orderNo);
                activeGiftTakedAuthVo.setCanTakedStatus(0);
                activeGiftTakedAuthVo.setReson(activeGiftPropertyInfoVo.getNotAllowOldUserTakedDesc());
                return BaseJsonVo.success(activeGiftTakedAuthVo);
            }


            // Only campaigns of active type 37 also refuse customers who already joined a campaign
            // of the same type. This refusal also sets takedStatus to 1, which no other refusal
            // here does.
            if (activeEntity.getActiveType() == 37) {
                //是否有类似的活动
                Integer joinStatus = activeCustomerInterface.getJoinActiveStatus(customerId, activeEntity.getActiveType());

                if (joinStatus > 0) {
                    logger.info("用户：{}活动参与状态:{} 不能领取礼物了", customerId, joinStatus);
                    activeGiftTakedAuthVo.setCanTakedStatus(0);
                    activeGiftTakedAuthVo.setTakedStatus(1);
                    activeGiftTakedAuthVo.setReson(activeGiftPropertyInfoVo.getNotAllowOldUserTakedDesc());
                    return BaseJsonVo.success(activeGiftTakedAuthVo);
                }
            }

            // Records the inviter/claimant pairing before the soft checks, so a later visit
            // without source can resolve the inviter through getActiveInviteDetailEntity.
            activeInviteInterface.saveActiveInvite(source, bindCode, customerId);

            // The subscription result is a map keyed "subscribe", and its value is unboxed into
            // the flag; 0 means not subscribed.
            activeGiftTakedAuthVo.setSubscribe(activeCommonInterface.checkUserSubscribe
                    (customerId, PlatFormEnum.MIRIFEN_WECHAT_MAIN.getValue()).getValue().get("subscribe"));
            // The checks from here on overwrite the same reason field, so the last failing check
            // wins. A customer who is neither subscribed nor has an enterprise contact ends with
            // the enterprise-contact reason, although both flags are set.
            if (activeGiftTakedAuthVo.getSubscribe() == 0) {
                activeGiftTakedAuthVo.setReson("需要关注公众号才能领取噢~~");
                activeGiftTakedAuthVo.setArticleUrl(activeGiftPropertyInfoVo.getArticleUrl());
            }
            logger.info("用户{}关注公众号状态:{} 1 已关注 0 未关注", customerId, activeGiftTakedAuthVo.getSubscribe());

            // needAuth 1 means authorized; it drops to 0 only when the Redis key customerId +
            // ":author" is absent. The value stored under that key is not inspected.
            activeGiftTakedAuthVo.setNeedAuth(1);
            if (redisService.get(customerId + ":author") == null) {
                activeGiftTakedAuthVo.setReson("需要授权用户信息才能领取噢~~");
                activeGiftTakedAuthVo.setNeedAuth(0);
            }
            logger.info("用户{} 授权头像昵称状态:{} 0 未授权，1 已授权", customerId, activeGiftTakedAuthVo.getNeedAuth());
            // Any non-empty enterprise contact counts as added (1); an empty or missing contact
            // gives 0.
            activeGiftTakedAuthVo.setQywxStatus(StringUtils.isNotEmpty(customerInterface.getQiyeweixinContactor(customerId)) ? 1 : 0);
            if (activeGiftTakedAuthVo.getQywxStatus() == 0) {
                activeGiftTakedAuthVo.setReson("需要添加企业微信才能领取噢~~");
                activeGiftTakedAuthVo.setArticleUrl(activeGiftPropertyInfoVo.getArticleUrl());
            }
            logger.info("用户{} 加企业微信状态:{} 0 加，1 已加", customerId, activeGiftTakedAuthVo.getQywxStatus());
            return BaseJsonVo.success(activeGiftTakedAuthVo);
        } else {
            // Reached when the resolved source has no customer record.
            activeGiftTakedAuthVo.setCanTakedStatus(0);
            activeGiftTakedAuthVo.setReson("需要经过邀请才能领取礼物噢~~~");

            logger.info("用户：{}邀请人不存在，不能领取礼物了", customerId);
        }
        return BaseJsonVo.success(activeGiftTakedAuthVo);
    }

    /**
     * Re-runs the eligibility rules when the claim button is pressed and returns an error carrying
     * the first failing rule's text. Success carries an empty string and writes nothing, so the
     * claim itself is recorded by a separate call such as updateInviteWithoutOrder. Here the
     * new-buyer check runs first and parses the category without the emptiness test the page
     * performs.
     */
    @Override
    public BaseJsonVo takedGift(String source, String bindCode, String customerId) {
        logger.info(" 邀请人:{},活动bindCode={},参与用户:{}", source, bindCode, customerId);

        // Settings come from the read-through cache and can be up to 60 seconds old.
        ActiveGiftPropertyInfoVo activeGiftPropertyInfoVo = distributorGrowthActiveInterface.getActiveGiftPropertyInfoVo(bindCode);

        //是否新用户
        int orderNo = orderProductInterface.getUserCategoryBuyCount(customerId,
                Integer.parseInt(activeGiftPropertyInfoVo.getProductCategoryId()));

        // Any purchase in the category refuses the claim; for example, a count of 1 is enough.
        if (orderNo > 0) {
            logger.info("用户：{}不是商品:{}新用户,用户该品类订单数:{}", customerId,
                    activeGiftPropertyInfoVo.getProductName(), orderNo);
            return BaseJsonVo.error(activeGiftPropertyInfoVo.getNotAllowOldUserTakedDesc());
        }

        // Same inviter fallback as the claim page: the stored invite detail is used when no source
        // is passed.
        if (StringUtils.isEmpty(source)) {
            ActiveInviteDetailEntity activeInviteDetailEntity = activeInviteInterface.getActiveInviteDetailEntity(customerId, bindCode);
            if (activeInviteDetailEntity == null) {
                logger.info("点击领取按钮，用户:{},邀请人为空", customerId);
                return BaseJsonVo.error("需要通过邀请领取噢~~");
            } else {
                source = activeInviteDetailEntity.getCustomerId();
            }
        }
        // The comparison uses Objects.equals, so two null ids also count as a self-claim.
        if (Objects.equals(source, customerId)) {
            return BaseJsonVo.error(activeGiftPropertyInfoVo.getNotAllowSelfTakedDesc());
        }

        // The inviter's invite record for this campaign must exist. Its inviteCount is the
        // remaining number of claims, the same value the inviter page shows as remain.
        ActiveInviteEntity activeInviteEntity = activeInviteInterface.getActiveInviteEntity(source, bindCode);
        if (activeInviteEntity == null) {
            return BaseJsonVo.error("需要通过邀请领取噢~~");
        }

        // A remaining count of zero or less means the inviter has no gifts left to give.
        if (activeInviteEntity.getInviteCount() <= 0) {
            return BaseJsonVo.error(activeGiftPropertyInfoVo.getNotHasGiftDesc());
        }

        // Unlike the claim page, which only flags it, an unsubscribed customer is refused outright
        // here.
        int subcript = activeCommonInterface.checkUserSubscribe
                (customerId, PlatFormEnum.MIRIFEN_WECHAT_MAIN.getValue()).getValue().get("subscribe");
        logger.info("用户{}关注公众号状态:{} 1 已关注 0 未关注", customerId, subcript);
        if (subcript == 0) {
            return BaseJsonVo.error("需要关注公众号才能领取礼物噢~~");
        }

        //判断授权
        if (redisService.get(customerId + ":author") == null) {
            // Only the presence of customerId + ":author" in Redis is checked.
            return BaseJsonVo.error("需要授权用户头像昵称考验领取礼物噢~~");
        }
        logger.info("用户{}已授权头像昵称 ", customerId);

        //判断加企业微信
        if (StringUtils.isEmpty(customerInterface.getQiyeweixinContactor(customerId))) {
            // An empty or missing enterprise contact blocks the claim.
            return BaseJsonVo.error("需要添加企业微信好友才能领取礼物噢~~");
        }
        logger.info("用户{} 已加企业微信", customerId);

        // Passing every check only confirms eligibility; no invite or customer record is changed.
        return BaseJsonVo.success("");
    }

    /**
     * Builds the inviter's sharing page: campaign pictures, settings, template messages for scene
     * 9 of the given platform, and the number of gifts remaining. status is 1 while at least one
     * gift remains. It is 0 when the campaign is disabled or the remaining count is below 1, and
     * reson says which case applies.
     */
    @Override
    public BaseJsonVo<ActiveGiftInviteInfoVo> getActiveGiftInviteInfoVo(String bindCode, String customerId, Integer platformId) {
        ActiveGiftInviteInfoVo activeGiftInviteInfoVo = new ActiveGiftInviteInfoVo();
        ActiveEntity activeEntity = activeInterface.getActiveEntityByQrcode(bindCode);
        if (activeEntity == null) {
            return BaseJsonVo.error("无效的活动");
        }
        ActiveGiftPropertyInfoVo activeGiftPropertyInfoVo = distributorGrowthActiveInterface.getActiveGiftPropertyInfoVo(bindCode);
        // Copies settings by matching property names before the page-specific fields are filled
        // in.
        BeanUtils.copyProperties(activeGiftPropertyInfoVo, activeGiftInviteInfoVo);
        activeGiftInviteInfoVo.setShareSuccessDesc(activeGiftPropertyInfoVo.getShareSuccessDesc());
        activeGiftInviteInfoVo.setTemplateMessageList(templateMessageInterface.getTempMessageListBySence(9, platformId));
        activeGiftInviteInfoVo.setActivePicList(
                picService.getProductPicUrlMap(activeEntity.getActiveNo(), SalesTypeEnum.SALES_ACTIVE.getValue()));
        activeGiftInviteInfoVo.setBindCode(bindCode);
        activeGiftInviteInfoVo.setProductName(activeGiftPropertyInfoVo.getProductName());
        activeGiftInviteInfoVo.setStatus(1);

        // A disabled campaign still returns success, with status 0 and the enable check's message,
        // so the page renders with the reason.
        BaseJsonVo baseJsonVo = activeInterface.checkActiveEnable(activeEntity);
        if (!baseJsonVo.isSuccess()) {
            activeGiftInviteInfoVo.setStatus(0);
            activeGiftInviteInfoVo.setReson(baseJsonVo.getMessage());
            return BaseJsonVo.success(activeGiftInviteInfoVo);
        }

        ActiveInviteEntity activeInviteEntity = activeInviteInterface.getActiveInviteEntity(customerId, bindCode, activeEntity);
        activeGiftInviteInfoVo.setPrice(activeGiftPropertyInfoVo.getPrice());
        // The remaining count drives three fields together. For example, inviteCount 2 gives
        // status 1, remain 2 and an empty reason; inviteCount 0 gives status 0, remain 0 and
        // notHasGiftDesc.
        activeGiftInviteInfoVo.setStatus((activeInviteEntity.getInviteCount() >= 1) ? 1 : 0);
        activeGiftInviteInfoVo.setRemain(activeInviteEntity.getInviteCount());
        activeGiftInviteInfoVo.setReson(activeInviteEntity.getInviteCount() >= 1 ? "" : activeGiftPropertyInfoVo.getNotHasGiftDesc());
        return BaseJsonVo.success(activeGiftInviteInfoVo);
    }


    /**
     * Folds the campaign's property rows into one settings object, cached per bindCode for 60
     * seconds. Each helper takes the first row whose key matches and leaves its field untouched
     * when no row has that key. With no rows at all, the returned object has every field unset.
     * Exceptions from the named helpers leave this method, while setFilds catches and prints its
     * own.
     */
    @Override
    @ReadThroughSingleCache(namespace = "DistributorGrowthActiveService.getActiveGiftPropertyInfoVo", expiration = 60)
    public ActiveGiftPropertyInfoVo getActiveGiftPropertyInfoVo(@ParameterValueKeyProvider String bindCode) {
        ActiveGiftPropertyInfoVo activeGiftPropertyInfoVo = new ActiveGiftPropertyInfoVo();
        List<ActivePropertyEntity> propertyList = activePropertyInterface.getActivePropertyList(bindCode);
        if (CollectionUtils.isEmpty(propertyList)) {
            logger.error("活动bindCode={}属性未配置:请检查", bindCode);
            return activeGiftPropertyInfoVo;
        }
        // The call order does not change the result, because each helper writes different fields;
        // setProductName alone fills name, price, id, category and transport type from the product
        // record.
        setTakedPageDesc(activeGiftPropertyInfoVo, propertyList);
        setArticleUrl(activeGiftPropertyInfoVo, propertyList);
        setJoinActiveAllowNum(activeGiftPropertyInfoVo, propertyList);
        setProductName(activeGiftPropertyInfoVo, propertyList);
        setShareSuccessDesc(activeGiftPropertyInfoVo, propertyList);
        setNotHasGiftDesc(activeGiftPropertyInfoVo, propertyList);
        setNotHasInviteQualification(activeGiftPropertyInfoVo, propertyList);
        setNotAllowSelfTakedDesc(activeGiftPropertyInfoVo, propertyList);
        setNotAllowOldUserTakedDesc(activeGiftPropertyInfoVo, propertyList);
        // These keys are copied by reflection, so each key must equal a field name declared on
        // ActiveGiftPropertyInfoVo. A key whose field or setter is missing, or whose value does
        // not parse, is skipped after its exception is printed.
        setFilds(activeGiftPropertyInfoVo, "ipLimitCount", propertyList);
        setFilds(activeGiftPropertyInfoVo, "addressLimitCount", propertyList);
        setFilds(activeGiftPropertyInfoVo, "miniBuyMilkLimitCount", propertyList);
        setFilds(activeGiftPropertyInfoVo, "allBuyMilkLimitCount", propertyList);
        setFilds(activeGiftPropertyInfoVo, "closeOrderBuy", propertyList);
        setFilds(activeGiftPropertyInfoVo, "salesPersonMoblie", propertyList);
        setFilds(activeGiftPropertyInfoVo, "baseInviteNum", propertyList);
        setFilds(activeGiftPropertyInfoVo, "activeUrl", propertyList);
        logger.info("活动属性:{}",activeGiftPropertyInfoVo.toString());
        return activeGiftPropertyInfoVo;
    }

    /**
     * Delegates to the invite service, which attaches the order number to the invite for this
     * inviter, bindCode and customer.
     */
    @Override
    public BaseJsonVo setInviteOrder(String source, String bindCode, String customerId, String orderMainNo, Integer platFormId) {
      return activeInviteInterface.setActiveInviteOrder(source,bindCode,customerId,orderMainNo);
    }

    /**
     * Records a claim that needs no order. In one transaction it resolves the inviter, validates
     * the customer and phone against the campaign settings, marks the invite successful and writes
     * the claimant's campaign record; if that record cannot be written, it throws so the
     * transaction rolls back. A background thread then messages the inviter and sends cash
     * tickets. The returned value is the result of the last step that ran: the validation error,
     * the invite update result, or the customer-record result.
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public BaseJsonVo updateInviteWithoutOrder(String source, String bindCode, String customerId, String phone, Integer platFormId) {
        if (StringUtils.isEmpty(source)) {
            ActiveInviteDetailEntity activeInviteDetailEntity = activeInviteInterface.getActiveInviteDetailEntity(customerId, bindCode);
            if (activeInviteDetailEntity == null) {
                return BaseJsonVo.error("需要通过邀请领取噢");
            } else {
                source = activeInviteDetailEntity.getCustomerId();
            }
        }

        ActiveEntity activeEntity = activeInterface.getActiveEntityByQrcode(bindCode);
        ActiveGiftPropertyInfoVo activeGiftPropertyInfoVo =
                distributorGrowthActiveInterface.getActiveGiftPropertyInfoVo(bindCode);
        // validateActive receives the phone and the cached settings, including the limit fields
        // that setFilds filled, such as ipLimitCount and addressLimitCount.
        BaseJsonVo baseJsonVo = activeInterface.validateActive(customerId, bindCode, phone, activeGiftPropertyInfoVo);
        if (!baseJsonVo.isSuccess()) {
            return baseJsonVo;
        }else {

            // An effectively final copy of source. It is needed because source may be reassigned
            // above, and the anonymous Runnable below cannot capture a reassigned local.
            String sourceCustomerId = source;
            // Marks the invite successful without an order; the claimant's record is written only
            // when this succeeds.
            baseJsonVo = activeInviteInterface.setActiveInviteSuccess4NoOrder(bindCode, customerId, source);
            if (baseJsonVo.isSuccess()) {
                // The claimant's campaign record carries the inviter as its source; the final
                // argument 1 is the same value passed when the inviter's record is written below.
                baseJsonVo = activeCustomerInterface.saveActiveCustomerRecord(activeEntity, customerId, source, 1);
                if (!baseJsonVo.isSuccess()) {
                    // Throwing rolls back the transaction, so the caller gets an exception instead
                    // of a BaseJsonVo.
                    throw new RuntimeException("保存出错，请重试");
                }

                // Exceptions thrown inside run() occur on the pool thread and are not seen here;
                // this catch covers only creating the pool and submitting the task.
                try {
                    // A fresh single-thread pool is created for each claim, and its task runs
                    // concurrently with the rest of this method and its caller.
                    ExecutorService pool = Executors.newFixedThreadPool(1);
                    pool.execute(new Runnable() {
                        @Override
                        public void run() {
                            // Message fields for the inviter's notification: gift name, the
                            // claimant's nickname (with a fixed fallback when the claimant has no
                            // record), today's date, a fixed claimed status, and the bindCode.
                            Map<String, String> map = new HashMap<>();
                            CustomerEntity customerEntity = customerInterface.getCustomer(customerId);
                            map.put("giftName", activeGiftPropertyInfoVo.getProductName());
                            map.put("nickName", customerEntity != null ? customerEntity.getNickName() : "星禾的伙伴们");
                            map.put("date", DateUtils.formatDate(DateUtils.now(), ""));
                            map.put("giftStatus", "已领取");
                            map.put("bindCode", bindCode);
                            logger.info("推送消息用户:{}", sourceCustomerId);
                            // The notification goes to the inviter, not to the claimant.
                            messageInterface.sendWechatMessage("inviteGift", sourceCustomerId, map);


                            // QR code rows for the campaign: index 0 supplies the bindCode for the
                            // inviter's ticket, index 1 the bindCode for the claimant's ticket.
                            List<ActiveQrcodeEntity> qrcodeList = activeQrcodeService.getQrcodeListByActiveNo(activeEntity.getActiveNo());
                            // Read again here, after the invite was marked successful above.
                            ActiveInviteEntity activeInviteEntity = activeInviteInterface.getActiveInviteEntity(sourceCustomerId, bindCode);
                            logger.info("活动要求邀请人数:{},还可以邀请人数:{},最少邀请人数:{}", activeEntity.getInviteNum(),
                                    activeInviteEntity.getInviteCount(), activeGiftPropertyInfoVo.getBaseInviteNum());
                            // Claims used so far are inviteNum minus the remaining inviteCount,
                            // and the reward applies once that reaches baseInviteNum. For example,
                            // inviteNum 5 and inviteCount 2 give 3 used, which qualifies with
                            // baseInviteNum 3; inviteCount 3 gives 2 used and does not qualify.
                            if ((activeEntity.getInviteNum() - activeInviteEntity.getInviteCount()) >= activeGiftPropertyInfoVo.getBaseInviteNum()) {
                                // Once-only marker key for this inviter's reward in this campaign.
                                String sourceKey = sourceCustomerId + ":Invite:reward:" + bindCode;
                                logger.info("sourceKey={}", sourceKey);
                                // The interned key gives one lock object per inviter and bindCode
                                // within this JVM, so two claims handled at once in this process
                                // cannot both pass the Redis check below.
                                synchronized (sourceKey.intern()) {
                                if (redisService.get(sourceKey) == null) {
                                    // Creates the inviter's own campaign record with an empty
                                    // source. Its returned value serves as the redemption code
                                    // that ties the inviter's tickets together.
                                    BaseJsonVo baseJsonVo = activeCustomerInterface.saveActiveCustomerRecord(activeEntity, sourceCustomerId, "", 1);
                                    if (baseJsonVo.isSuccess()) {
                                        // Stored below as a Redis key; setRechange later reads
                                        // that key with the code the staff enter.
                                        String ticketNo = baseJsonVo.getValue().toString();

                                        // With no QR rows, the inviter gets no ticket and no
                                        // mapping is written.
                                        ActiveQrcodeEntity activeQrcodeEntity = qrcodeList.isEmpty() ? null : qrcodeList.get(0);

                                        //邀请人优惠券
                                        if (activeQrcodeEntity != null && StringUtils.isNotEmpty(activeQrcodeEntity.getBindCode())) {
                                            // A ticket bound to the first QR code's bindCode goes
                                            // to the inviter. The marker is saved only when
                                            // sending succeeds, so a failed send leaves the reward
                                            // open to a later qualifying claim.
                                            baseJsonVo = cashticketInterface.sendTicket4Base(sourceCustomerId, activeQrcodeEntity.getBindCode(), "", platFormId, true);
                                            logger.info("给送礼用户:{},bindCode={}优惠券发放:{}", customerId, bindCode, baseJsonVo.isSuccess());
                                            if (baseJsonVo.isSuccess()) {
                                                redisService.save(sourceKey, 1);
                                            }
                                        } else {
                                            logger.info("用户:{},活动:{}没有配置二维码", sourceCustomerId, activeEntity.getActiveName());
                                        }
                                        if (activeQrcodeEntity != null) {
                                            // Runs whenever a first QR row exists, whether or not
                                            // the ticket send above succeeded, and collects the
                                            // ticket ids the inviter holds for that QR bindCode.
                                            List<Integer> ticketIdList = cashticketInterface.getCashticketTicketId(activeQrcodeEntity.getBindCode(), sourceCustomerId);
                                            for (Integer item : ticketIdList) {
                                                redisService.save(item.toString(), ticketNo);
                                            }
                                            // Two-way mapping: each ticket id points to the
                                            // redemption code, and the code points to the full id
                                            // list. setRechange reads that list to disable the
                                            // tickets once the code is redeemed.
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

                            // The claimant's gift needs a second QR row; with fewer rows the
                            // claimant gets no ticket.
                            if (qrcodeList.size() > 1) {
                                ActiveQrcodeEntity activeQrcodeEntity = qrcodeList.get(1);
                                //领取者礼物
                                if (redisService.get(customerId + ":Join:reward" + bindCode) == null) {
                                    // The marker key is customerId + ":Join:reward" + bindCode,
                                    // with no separator before bindCode. It is saved only after a
                                    // successful send, so a failed send can be retried on a later
                                    // call.
                                    BaseJsonVo baseResult = cashticketInterface.sendTicket4Base(customerId, activeQrcodeEntity.getBindCode(), "", platFormId, true);
                                    logger.info("给领取用户:{},bindCode={}优惠券发放:{}", customerId, bindCode, baseResult.isSuccess());
                                    if (baseResult.isSuccess()) {
                                        redisService.save(customerId + ":Join:reward" + bindCode, 1);
                                    }
                                }
                            }
                        }
                    });
                    // shutdown lets the submitted task finish and then ends the thread. It does
                    // not wait, so this method returns without the messaging or ticket results.
                    pool.shutdown();
                } catch (Exception e) {
                    e.printStackTrace();
                    logger.error(e.getMessage());
                }
            }
        }
        return baseJsonVo;
    }

    /**
     * Returns the claimant's redemption view: the code's status and its label, a fixed list of
     * pickup cities with their shops, and the code split for display. Status 2 is labelled as
     * redeemed and any other status as not redeemed. An error from the record lookup is returned
     * unchanged.
     */
    @Override
    public BaseJsonVo getRechangCode(String bindCode, String customerId) {
        BaseJsonVo<ActiveCustomerEntity> baseJsonVo = activeCustomerInterface.getRechangeCode(customerId, bindCode);
        if (!baseJsonVo.isSuccess()) {
            return baseJsonVo;
        }
        ActiveGiftRechangeVo activeGiftRechangeVo = new ActiveGiftRechangeVo();
        activeGiftRechangeVo.setRechangeStatus(baseJsonVo.getValue().getStatus());
        activeGiftRechangeVo.setRechangeStatusName(activeGiftRechangeVo.getRechangeStatus() == 2 ? "已核销" : "未核销");
        List<ActiveGiftAdressVo> activeGiftAdressVoList = new ArrayList<>();
        distributorGrowthActiveInterface.getActiveGiftPropertyInfoVo(bindCode);
        // Fixed JSON array in which each element has a cityName and a shopAddress list of objects
        // with a name, matching ActiveGiftAdressVo. It is parsed again on every call.
        String addressJson = "[{\"cityName\":\"北京\",\"shopAddress\":[{\"name\":\"loe北京国贸三期店\"},{\"name\":\"Ole北京金融街店\"},{\"name\":\"7 fresh北京五彩城店\"},{\"name\":\"7fresh北京广安门店\"},{\"name\":\"7fresh北京时代lift店\"},{\"name\":\"7fresh北京泰禾中央广场店\"},{\"name\":\"七鲜超市大族广场店\"},{\"name\":\"七鲜超市北京首创奥特莱斯店\"},{\"name\":\"七鲜超市通州北京ONE店\"},{\"name\":\"北京盒马西直门店\"},{\"name\":\"北京盒马西直门店\"},{\"name\":\"北京盒马十里堡店\"},{\"name\":\"北京盒马红莲店\"},{\"name\":\"北京盒马大成店\"},{\"name\":\"北京盒马石景山八角店\"}]},{\"cityName\":\"西安\",\"shopAddress\":[{\"name\":\"西安盒马大都荟店\"},{\"name\":\"西安盒马曲江店\"},{\"name\":\"西安盒马新兴店\"},{\"name\":\"西安盒马兰岛店\"},{\"name\":\"西安盒马文景店\"},{\"name\":\"西安盒马太白店\"},{\"name\":\"西安盒马星座店\"},{\"name\":\"西安盒马澳堡店\"}]},{\"cityName\":\"上海\",\"shopAddress\":[{\"name\":\"上海盒马新江湾店\"},{\"name\":\"上海盒马曹家渡店\"},{\"name\":\"上海盒马宝地店\"},{\"name\":\"上海盒马金桥店\"},{\"name\":\"上海盒马丁香国际\"},{\"name\":\"上海盒马杨高南路店\"},{\"name\":\"上海静安嘉里OLE店\"}]},{\"cityName\":\"大连\",\"shopAddress\":[{\"name\":\"大连友谊商城\"},{\"name\":\"大连麦凯乐总店\"},{\"name\":\"大连Bigu凯丹\"},{\"name\":\"大连盒马高新店\"},{\"name\":\"大连盒马西岗店\"},{\"name\":\"大连盒马金州店\"},{\"name\":\"大连新玛特青泥\"},{\"name\":\"大连bigu中央大道\"},{\"name\":\"大连麦凯乐西安路\"}]}]";
        activeGiftAdressVoList = JSONObject.parseArray(addressJson, ActiveGiftAdressVo.class);
        activeGiftRechangeVo.setActiveGiftAdressVoList(activeGiftAdressVoList);
        // Splits the first eight characters into two groups of four; for example, "12345678"
        // becomes "1234 5678". Characters after the eighth are dropped, and a code shorter than
        // eight characters throws StringIndexOutOfBoundsException.
        activeGiftRechangeVo.setRechangeCode(baseJsonVo.getValue().
                getRechangeCode().substring(0, 4) + " " + baseJsonVo.getValue().
                getRechangeCode().substring(4, 8));

        return BaseJsonVo.success(activeGiftRechangeVo);
    }

    /**
     * Redeems a code for one campaign at a store. The campaign must pass the enable check, the
     * code must be found and not yet redeemed, and mobile must match an entry in the campaign's
     * salesPersonMoblie list. The record is then marked status 2 with the time and the redeeming
     * customer, and any tickets mapped to the code in Redis are disabled. A failure returns the
     * BaseJsonVo of the failing step, and only success carries the result object.
     */
    @Override
    public BaseJsonVo setRechange(String bindCode, String rechangeCode, String mobile, String customerId) {
        logger.info("核销员:{},兑换码:{},bindCode:{},核销员手机号{}", customerId, rechangeCode, bindCode,mobile);
        ActiveGiftRechangeResultVo activeGiftRechangeResultVo = new ActiveGiftRechangeResultVo();

        ActiveEntity activeEntity = activeInterface.getActiveEntityByQrcode(bindCode);
        BaseJsonVo baseJsonVo = activeInterface.checkActiveEnable(activeEntity);
        if (!baseJsonVo.isSuccess()) {
            activeGiftRechangeResultVo.setRechangeStatus(GiftRechangeStatusEnum.Rechange_fail.getValue());
            activeGiftRechangeResultVo.setMessage(baseJsonVo.getMessage());
            return baseJsonVo;
        }

        BaseJsonVo<ActiveCustomerEntity> rechangStatusJsonVo = activeCustomerInterface.getGiftRechangeStatus(rechangeCode, bindCode);
        if (!rechangStatusJsonVo.isSuccess()) {
            activeGiftRechangeResultVo.setMessage(rechangStatusJsonVo.getMessage());
            activeGiftRechangeResultVo.setRechangeStatus(0);
            return rechangStatusJsonVo;
        }

        // The update below writes the literal 2, and getRechangCode labels 2 as redeemed, so
        // refusing a second redemption depends on Rechanged having that same value.
        if (rechangStatusJsonVo.getValue().getStatus() == GiftRechangeStatusEnum.Rechanged.getValue()) {
            activeGiftRechangeResultVo.setMessage(GiftRechangeStatusEnum.Rechanged.getName());
            activeGiftRechangeResultVo.setRechangeStatus(GiftRechangeStatusEnum.Rechanged.getValue());
            return BaseJsonVo.error("核销失败，兑换码已兑换");
        }

        //判断手机号是否存在
        ActiveGiftPropertyInfoVo activeGiftPropertyInfoVo = distributorGrowthActiveInterface.getActiveGiftPropertyInfoVo(bindCode);
        // salesPersonMoblie holds a JSON array parsed into PromtionerMobileVo entries. When
        // parsing yields no entries, a RuntimeException is thrown instead of an error result.
        List<PromtionerMobileVo> mobileVoList = JSONObject.parseArray(activeGiftPropertyInfoVo.getSalesPersonMoblie(), PromtionerMobileVo.class);
        if (CollectionUtils.isEmpty(mobileVoList)) {
            throw new RuntimeException("促销员手机号有误");
        }

        // Each entry's getM() value is trimmed and compared exactly with mobile. mobile itself is
        // not trimmed, so spaces around the stored value are tolerated but spaces around the
        // passed value are not.
        if(!mobileVoList.stream().anyMatch(m -> Objects.equals(m.getM().trim(),mobile))){
            activeGiftRechangeResultVo.setMessage("兑换失败,促销员手机号不存在");
            activeGiftRechangeResultVo.setRechangeStatus(0);
            return  BaseJsonVo.error("兑换失败,促销员手机号不存在或没有绑定手机号");
        }

        // The fetched record is changed in place and then saved.
        ActiveCustomerEntity update = rechangStatusJsonVo.getValue();
        update.setRechangeTime(DateUtils.now());
        update.setRechangeUser(customerId);
        update.setStatus(2);
        activeCustomerInterface.updateActiveCustomerRecord(update);
        activeGiftRechangeResultVo.setMessage(GiftRechangeStatusEnum.Rechange_succ.getName());
        activeGiftRechangeResultVo.setRechangeStatus(GiftRechangeStatusEnum.Rechange_succ.getValue());

        //禁用兑换码关联的优惠券
        if (redisService.get(rechangeCode) != null) {
            // The list stored under this code by updateInviteWithoutOrder. Each ticket id in it is
            // set to jinyong for the record's owner, not for the staff customer doing the
            // redemption.
            List<Integer> ticketIdList = (List<Integer>) redisService.get(rechangeCode);
            if (CollectionUtils.isNotEmpty(ticketIdList)) {
                for (Integer item : ticketIdList) {
                    rechangStatusJsonVo.getValue();
                    cashticketInterface.updateCashticketStatus
                            (item, update.getCustomerId(), CashStatusEnum.jinyong);
                }
            }
        }

        return BaseJsonVo.success(activeGiftRechangeResultVo);

    }

    /**
     * Redeems a code with no campaign or staff phone check. The lookup gets an empty bindCode, an
     * already redeemed code is refused, and the record is marked status 2 with the time and the
     * redeeming customer. No tickets are disabled on this path.
     */
    @Override
    public BaseJsonVo setRechange(String rechangeCode, String customerId) {
        logger.info("核销员:{},兑换码:{}", customerId, rechangeCode);
        BaseJsonVo<ActiveCustomerEntity> rechangStatusJsonVo = activeCustomerInterface.getGiftRechangeStatus(rechangeCode, "");
        if (!rechangStatusJsonVo.isSuccess()) {
            return rechangStatusJsonVo;
        }
        if (rechangStatusJsonVo.getValue().getStatus() == GiftRechangeStatusEnum.Rechanged.getValue()) {
            return BaseJsonVo.error("核销失败，兑换码已兑换");
        }
        ActiveCustomerEntity update = rechangStatusJsonVo.getValue();
        update.setRechangeTime(DateUtils.now());
        update.setRechangeUser(customerId);
        update.setStatus(2);
        activeCustomerInterface.updateActiveCustomerRecord(update);
        return BaseJsonVo.success("");
    }


    /**
     * Records a claim tied to an order. When the invite service reports success, its value is the
     * id of the customer to notify, and a background thread sends the same claimed-gift message as
     * updateInviteWithoutOrder; no tickets are sent on this path. The invite service's result is
     * returned in either case.
     */
    @Override
    public BaseJsonVo updateInvite(String bindCode, String customerId, String orderMainNo) {

        BaseJsonVo baseJsonVo = activeInviteInterface.setActiveInviteSuccess(bindCode, customerId, orderMainNo);
        if (baseJsonVo.isSuccess()) {

            try {
                ExecutorService pool = Executors.newFixedThreadPool(1);
                pool.execute(new Runnable() {
                    @Override
                    public void run() {
                        Map<String, String> map = new HashMap<>();
                        // Settings are read inside the task, through the cached lookup.
                        ActiveGiftPropertyInfoVo activeGiftPropertyInfoVo = distributorGrowthActiveInterface.getActiveGiftPropertyInfoVo(bindCode);
                        CustomerEntity customerEntity = customerInterface.getCustomer(customerId);
                        map.put("giftName", activeGiftPropertyInfoVo.getProductName());
                        map.put("nickName", customerEntity != null ? customerEntity.getNickName() : "星禾的伙伴们");
                        map.put("date", DateUtils.formatDate(DateUtils.now(), ""));
                        map.put("giftStatus", "已领取");
                        map.put("bindCode", bindCode);
                        logger.info("推送消息用户:{}", baseJsonVo.getValue());
                        // The value is cast to String, so a successful result must carry the
                        // recipient id as a string.
                        messageInterface.sendWechatMessage("inviteGift", (String) baseJsonVo.getValue(), map);
                    }
                });
                // Does not wait for the message to be sent.
                pool.shutdown();
            } catch (Exception e) {
                e.printStackTrace();
                logger.error(e.getMessage());
            }
        }

        return baseJsonVo;
    }

    /**
     * Delegates to the invite service for the nicknames of customers linked to this campaign and
     * customer.
     */
    @Override
    public List<CustomerNickVo> getInviteCustomerNickVoList(String bindCode, String customerId) {
        return activeInviteInterface.getInviteCustomerNickVoList(bindCode, customerId);
    }

    /**
     * Like the other single-key helpers below, takes the first row with this key and leaves the
     * field unset when no row matches.
     */
    private void setTakedPageDesc(ActiveGiftPropertyInfoVo activeGiftPropertyInfoVo
            , List<ActivePropertyEntity> propertyList) {
        Optional<ActivePropertyEntity> propertyEntityOptional = propertyList.stream().
                filter(activePropertyEntity -> Objects
                        .equals("takedPageDesc", activePropertyEntity.getPropertyKey())).findFirst();
        if (propertyEntityOptional.isPresent()) {
            activeGiftPropertyInfoVo.setTakedPageDesc(propertyEntityOptional.get().getPropertyValue());
        }

    }

    /**
     * Article link attached to the claim page when the customer is not subscribed or has no
     * enterprise contact.
     */
    private void setArticleUrl(ActiveGiftPropertyInfoVo activeGiftPropertyInfoVo, List<ActivePropertyEntity> propertyList) {
        Optional<ActivePropertyEntity> propertyEntityOptional = propertyList.stream().
                filter(activePropertyEntity -> Objects
                        .equals("articleUrl", activePropertyEntity.getPropertyKey())).findFirst();
        if (propertyEntityOptional.isPresent()) {
            activeGiftPropertyInfoVo.setArticleUrl(propertyEntityOptional.get().getPropertyValue());
        }
    }

    /**
     * Integer.valueOf throws NumberFormatException for a non-numeric value, and unlike in setFilds
     * the exception propagates out of getActiveGiftPropertyInfoVo.
     */
    private void setJoinActiveAllowNum(ActiveGiftPropertyInfoVo activeGiftPropertyInfoVo, List<ActivePropertyEntity> propertyList) {
        Optional<ActivePropertyEntity> propertyEntityOptional = propertyList.stream().
                filter(activePropertyEntity -> Objects
                        .equals("joinActiveAllowNum", activePropertyEntity.getPropertyKey())).findFirst();
        if (propertyEntityOptional.isPresent()) {
            activeGiftPropertyInfoVo.setJoinActiveAllowNum(Integer.valueOf(propertyEntityOptional.get().getPropertyValue()));
        }
    }

    /**
     * The productId value selects the gift product, which fills five fields at once.
     * productCategoryId is the value the new-buyer checks parse as an integer.
     */
    private void setProductName(ActiveGiftPropertyInfoVo activeGiftPropertyInfoVo, List<ActivePropertyEntity> propertyList) {
        Optional<ActivePropertyEntity> propertyEntityOptional = propertyList.stream().
                filter(activePropertyEntity -> Objects
                        .equals("productId", activePropertyEntity.getPropertyKey())).findFirst();
        if (propertyEntityOptional.isPresent()) {
            MallProductEntity productEntity = productInterface.getProduct(propertyEntityOptional.get().getPropertyValue());
            activeGiftPropertyInfoVo.setProductName(productEntity.getProName());
            activeGiftPropertyInfoVo.setPrice(new BigDecimal(productEntity.getProPrice()));
            activeGiftPropertyInfoVo.setProductId(productEntity.getProId());
            activeGiftPropertyInfoVo.setProductCategoryId(productEntity.getProductCategoryId());
            activeGiftPropertyInfoVo.setTransportType(productEntity.getTransportType());
        }
    }

    /**
     * Text copied onto the inviter's sharing page.
     */
    private void setShareSuccessDesc(ActiveGiftPropertyInfoVo activeGiftPropertyInfoVo, List<ActivePropertyEntity> propertyList) {
        Optional<ActivePropertyEntity> propertyEntityOptional = propertyList.stream().
                filter(activePropertyEntity -> Objects
                        .equals("shareSuccessDesc", activePropertyEntity.getPropertyKey())).findFirst();
        if (propertyEntityOptional.isPresent()) {
            activeGiftPropertyInfoVo.setShareSuccessDesc(propertyEntityOptional.get().getPropertyValue());
        }
    }

    /**
     * Reason shown when the inviter has no remaining gifts, on both the inviter page and at claim
     * time.
     */
    private void setNotHasGiftDesc(ActiveGiftPropertyInfoVo activeGiftPropertyInfoVo, List<ActivePropertyEntity> propertyList) {
        Optional<ActivePropertyEntity> propertyEntityOptional = propertyList.stream().
                filter(activePropertyEntity -> Objects
                        .equals("notHasGiftDesc", activePropertyEntity.getPropertyKey())).findFirst();
        if (propertyEntityOptional.isPresent()) {
            activeGiftPropertyInfoVo.setNotHasGiftDesc(propertyEntityOptional.get().getPropertyValue());
        }
    }

    private void setNotHasInviteQualification(ActiveGiftPropertyInfoVo activeGiftPropertyInfoVo, List<ActivePropertyEntity> propertyList) {
        Optional<ActivePropertyEntity> propertyEntityOptional = propertyList.stream().
                filter(activePropertyEntity -> Objects
                        .equals("notHasInviteQualification", activePropertyEntity.getPropertyKey())).findFirst();
        if (propertyEntityOptional.isPresent()) {
            activeGiftPropertyInfoVo.setNotHasInviteQualification(propertyEntityOptional.get().getPropertyValue());
        }
    }

    /**
     * Reason shown when the claimant is the inviter.
     */
    private void setNotAllowSelfTakedDesc(ActiveGiftPropertyInfoVo activeGiftPropertyInfoVo, List<ActivePropertyEntity> propertyList) {
        Optional<ActivePropertyEntity> propertyEntityOptional = propertyList.stream().
                filter(activePropertyEntity -> Objects
                        .equals("notAllowSelfTakedDesc", activePropertyEntity.getPropertyKey())).findFirst();
        if (propertyEntityOptional.isPresent()) {
            activeGiftPropertyInfoVo.setNotAllowSelfTakedDesc(propertyEntityOptional.get().getPropertyValue());
        }
    }

    /**
     * Reason shown to existing buyers in the category and, for type 37 campaigns, to earlier
     * participants.
     */
    private void setNotAllowOldUserTakedDesc(ActiveGiftPropertyInfoVo activeGiftPropertyInfoVo, List<ActivePropertyEntity> propertyList) {
        Optional<ActivePropertyEntity> propertyEntityOptional = propertyList.stream().
                filter(activePropertyEntity -> Objects
                        .equals("notAllowOldUserTakedDesc", activePropertyEntity.getPropertyKey())).findFirst();
        if (propertyEntityOptional.isPresent()) {
            activeGiftPropertyInfoVo.setNotAllowOldUserTakedDesc(propertyEntityOptional.get().getPropertyValue());
        }
    }

    /**
     * Copies one property into the field of the same name by reflection. The field must be
     * declared on ActiveGiftPropertyInfoVo itself, because getDeclaredField ignores inherited
     * fields. The setter name is built from the field name; for example, "baseInviteNum" gives
     * setBaseInviteNum taking the field's type. Any failure, such as a missing field or setter or
     * a value that does not parse, is printed and the field stays unset.
     */
    private void setFilds(ActiveGiftPropertyInfoVo activeGiftPropertyInfoVo,
                          String propertyName, List<ActivePropertyEntity> propertyList) {
        Optional<ActivePropertyEntity> propertyEntityOptional = propertyList.stream().
                filter(activePropertyEntity -> Objects
                        .equals(propertyName, activePropertyEntity.getPropertyKey())).findFirst();
        if (propertyEntityOptional.isPresent()) {
            try {

                Class<?> type = activeGiftPropertyInfoVo.getClass().getDeclaredField(propertyName).getType();

                Method setMethod = activeGiftPropertyInfoVo.getClass().getMethod("set" + captureName(propertyName), type);
                // isAssignableFrom tests whether the field's type accepts the listed class. For
                // each listed type exactly one branch matches, and a field of any other type is
                // left unset.
                if (type.isAssignableFrom(String.class)) {
                    setMethod.invoke(activeGiftPropertyInfoVo, propertyEntityOptional.get().getPropertyValue());
                }
                if (type.isAssignableFrom(int.class) || type.isAssignableFrom(Integer.class)) {
                    setMethod.invoke(activeGiftPropertyInfoVo, Integer.parseInt(propertyEntityOptional.get().getPropertyValue()));
                }
                if (type.isAssignableFrom(double.class) || type.isAssignableFrom(Double.class)) {
                    setMethod.invoke(activeGiftPropertyInfoVo, Double.parseDouble(propertyEntityOptional.get().getPropertyValue()));
                }
                if (type.isAssignableFrom(float.class) || type.isAssignableFrom(Float.class)) {
                    setMethod.invoke(activeGiftPropertyInfoVo, Float.parseFloat(propertyEntityOptional.get().getPropertyValue()));
                }
                if (type.isAssignableFrom(boolean.class) || type.isAssignableFrom(Boolean.class)) {
                    setMethod.invoke(activeGiftPropertyInfoVo, Boolean.parseBoolean(propertyEntityOptional.get().getPropertyValue()));
                }
                if (type.isAssignableFrom(BigDecimal.class)) {
                    setMethod.invoke(activeGiftPropertyInfoVo, new BigDecimal(propertyEntityOptional.get().getPropertyValue()));
                }
                // Date values must be written as yyyy-MM-dd.
                if (type.isAssignableFrom(Date.class)) {
                    setMethod.invoke(activeGiftPropertyInfoVo, DateUtils.StrToDate(propertyEntityOptional.get().getPropertyValue(), "yyyy-MM-dd"));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //把一个字符串的第一个字母转换成大写
    public String captureName(String name) {
        // Upper-cases the first character; for example, "ipLimitCount" becomes "IpLimitCount". An
        // empty string throws StringIndexOutOfBoundsException.
        name = name.substring(0, 1).toUpperCase() + name.substring(1);
        return name;
    }

    /**
     * Sends the cash ticket with the given id to the customer through the customer ticket service.
     * The id is passed as a string along with the fixed values 1, three empty strings and true.
     */
    @Override
    public BaseJsonVo sendCash(String customerId, Integer cashticketId, int platformId) {
        return cashticketCustomerInterface.sendTicket4Base(customerId, String.valueOf(cashticketId), 1, "", "", "", platformId, true);
    }

}
