/*
 * Implements one invite-gift handler: an invited customer may claim a gift product only through an
 * inviter, and only if they have never bought from the gift's product category.
 * getActiveGiftInviteInfoVo builds the inviter's page, which shows how many gifts remain, and
 * getActiveGiftTakedInfoVo builds the invitee's landing page, logs the visit and binds the invitee
 * to the inviter. takedGift repeats the eligibility checks when the claim button is pressed and
 * answers with an error message or an empty success. All three read the gift's configuration
 * through baseInviteGift by the activity's bindCode.
 */
package cc.mirifen.mall.service.distribution.inviteGift;

import cc.mirifen.active.entity.active.ActiveEntity;
import cc.mirifen.active.entity.active.ActiveInviteLogEntity;
import cc.mirifen.active.entity.invite.ActiveInviteDetailEntity;
import cc.mirifen.active.entity.invite.ActiveInviteEntity;
import cc.mirifen.active.iservice.active.ActiveCommonInterface;
import cc.mirifen.active.iservice.active.ActiveInterface;
import cc.mirifen.active.iservice.active.ActiveInviteLogInterface;
import cc.mirifen.active.iservice.active.ActivePropertyInterface;
import cc.mirifen.active.iservice.invite.ActiveInviteInterface;
import cc.mirifen.common.cache.RedisService;
import cc.mirifen.common.enums.platform.PlatFormEnum;
import cc.mirifen.common.enums.trade.SalesTypeEnum;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.customer.CustomerEntity;
import cc.mirifen.mall.entity.distribution.ActiveGiftInviteInfoVo;
import cc.mirifen.mall.entity.distribution.ActiveGiftPropertyInfoVo;
import cc.mirifen.mall.entity.distribution.ActiveGiftTakedAuthVo;
import cc.mirifen.mall.iservice.customer.CustomerInterface;
import cc.mirifen.mall.iservice.sales.MallProductInterface;
import cc.mirifen.mall.iservice.sales.MallProductPicInterface;
import cc.mirifen.mall.iservice.trade.MallOrderProductInterface;
import cc.mirifen.mall.iservice.weixin.TemplateMessageInterface;

import java.util.Map;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Registered as the Spring bean named inviteGift_33, one of the InviteGiftHandle implementations.
 */
@Component("inviteGift_33")
public class DeliverProductHandle implements InviteGiftHandle {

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
     * Only read, to test whether the key customerId + ":author" exists, which marks a customer as
     * having authorised avatar and nickname.
     */
    @Autowired
    private RedisService redisService;

    /**
     * Used both to load the inviter's profile for display and to look up the customer's enterprise
     * WeChat contactor.
     */
    @Autowired
    private CustomerInterface customerInterface;

    @Autowired
    private ActiveInviteInterface activeInviteInterface;

    @Autowired
    MallOrderProductInterface orderProductInterface;

    /**
     * Supplies the subscription check against the main WeChat platform, read from the "subscribe"
     * entry of the returned map.
     */
    @Autowired
    ActiveCommonInterface activeCommonInterface;

    @Autowired
    private TemplateMessageInterface templateMessageInterface;

    /**
     * Source of the gift configuration (product, price, category, descriptive texts, article URL)
     * for a given bindCode, shared by all three active methods.
     */
    @Autowired
    BaseInviteGift baseInviteGift;

    @Override
    public BaseJsonVo<ActiveGiftInviteInfoVo> getActiveGiftInviteInfoVo(ActiveEntity activeEntity, String customerId, Integer platformId) {

        ActiveGiftInviteInfoVo activeGiftInviteInfoVo = new ActiveGiftInviteInfoVo();
        String bindCode = activeEntity.getBindCode();
        ActiveGiftPropertyInfoVo activeGiftPropertyInfoVo = baseInviteGift.getActiveGiftPropertyInfoVo(bindCode);
        // Copies every property with a matching name and type from the configuration into the page
        // VO, then the lines below set page-specific fields.
        BeanUtils.copyProperties(activeGiftPropertyInfoVo, activeGiftInviteInfoVo);

        activeGiftInviteInfoVo.setShareSuccessDesc(activeGiftPropertyInfoVo.getShareSuccessDesc());
        activeGiftInviteInfoVo.setTemplateMessageList(templateMessageInterface.getTempMessageListBySence(9, platformId));
        activeGiftInviteInfoVo.setActivePicList(picService.getProductPicUrlMap(activeEntity.getActiveNo(), SalesTypeEnum.SALES_ACTIVE.getValue()));

        activeGiftInviteInfoVo.setBindCode(bindCode);
        activeGiftInviteInfoVo.setProductName(activeGiftPropertyInfoVo.getProductName());
        // Status starts as 1 and is overwritten below either by the activity check or by the
        // remaining invite count.
        activeGiftInviteInfoVo.setStatus(1);

        // A disabled activity still returns success, carrying status 0 and the check's message as
        // the reason, so the caller can render the page instead of an error.
        BaseJsonVo baseJsonVo = activeInterface.checkActiveEnable(activeEntity);
        if (!baseJsonVo.isSuccess()) {
            activeGiftInviteInfoVo.setStatus(0);
            activeGiftInviteInfoVo.setReson(baseJsonVo.getMessage());
            return BaseJsonVo.success(activeGiftInviteInfoVo);
        }

        ActiveInviteEntity activeInviteEntity = activeInviteInterface.getActiveInviteEntity(customerId, bindCode, activeEntity);
        activeGiftInviteInfoVo.setPrice(activeGiftPropertyInfoVo.getPrice());
        // Status and reason both follow the inviter's remaining count: with inviteCount 0 the
        // status is 0 and the reason is notHasGiftDesc, while with 2 the status is 1, the reason
        // is empty and remain shows 2.
        activeGiftInviteInfoVo.setStatus(activeInviteEntity.getInviteCount() >= 1 ? 1 : 0);
        activeGiftInviteInfoVo.setRemain(activeInviteEntity.getInviteCount());
        activeGiftInviteInfoVo.setReson(activeInviteEntity.getInviteCount() >= 1 ? "" : activeGiftPropertyInfoVo.getNotHasGiftDesc());

        return BaseJsonVo.success(activeGiftInviteInfoVo);

    }

    @Override
    public BaseJsonVo<ActiveGiftTakedAuthVo> getActiveGiftTakedInfoVo(String source, ActiveEntity activeEntity, String customerId) {

        String bindCode = activeEntity.getBindCode();
        logger.info("邀请人:{},活动bindCode={},参与用户:{}", source, bindCode, customerId);
        //记录邀请日志
        ActiveInviteLogEntity activeInviteLogEntity=new ActiveInviteLogEntity();
        // The visit is logged before any check, so every opening of the invite link is recorded,
        // even one that is rejected later.
        activeInviteLogEntity.setBindCode(bindCode);
        activeInviteLogEntity.setInviteId(source);
        activeInviteLogEntity.setCustomerId(customerId);
        activeInviteLogEntity.setCreateTime(DateUtils.now());
        activeInviteLogEntity.setFromStatus(0);
        activeInviteLogEntity.setOrderMainNo("");
        activeInviteLogEntity.setMessage("打开邀请连接");
        activeInviteLogInterface.saveInviteLog(activeInviteLogEntity);

        ActiveGiftTakedAuthVo activeGiftTakedAuthVo = new ActiveGiftTakedAuthVo();

        activeGiftTakedAuthVo.setActivePicList(picService.getProductPicUrlMap(activeEntity.getActiveNo(), SalesTypeEnum.SALES_ACTIVE.getValue()));
        ActiveGiftPropertyInfoVo activeGiftPropertyInfoVo = baseInviteGift.getActiveGiftPropertyInfoVo(bindCode);
        BeanUtils.copyProperties(activeGiftPropertyInfoVo, activeGiftTakedAuthVo);
        // canTakedStatus starts at 1, and each blocking check below sets it to 0, sets a reason
        // and returns at once.
        activeGiftTakedAuthVo.setCanTakedStatus(1);
        activeGiftTakedAuthVo.setHeadImageUrl("");
        activeGiftTakedAuthVo.setNickName("");

        //判断当前用户是否绑定邀请人，没有直接扫描进来的
        if (StringUtils.isEmpty(source)) {
            // With no inviter in the request, the invitee's existing binding for this bindCode
            // supplies the inviter; with no binding the invitee cannot claim.
            ActiveInviteDetailEntity activeInviteDetailEntity = activeInviteInterface.getActiveInviteDetailEntity(customerId, bindCode);
            if (activeInviteDetailEntity == null) {
                activeGiftTakedAuthVo.setCanTakedStatus(0);

                logger.info("用户:{},邀请人为空", customerId);
                activeGiftTakedAuthVo.setReson("需要通过邀请领取噢~~");
                return BaseJsonVo.success(activeGiftTakedAuthVo);
            }
            source = activeInviteDetailEntity.getCustomerId();
        }

        // The resolved inviter must be a known customer, and their nickname and avatar are shown
        // on the page.
        CustomerEntity customerEntity = customerInterface.getCustomer(source);
        if (customerEntity != null) {
            activeGiftTakedAuthVo.setNickName(customerEntity.getNickName());
            activeGiftTakedAuthVo.setHeadImageUrl(customerEntity.getHeadImageUrl());
        } else {
            activeGiftTakedAuthVo.setCanTakedStatus(0);
            activeGiftTakedAuthVo.setReson("需要经过邀请才能领取礼物噢~~~");
            logger.info("用户：{}邀请人不存在，不能领取礼物了", customerId);
            return BaseJsonVo.success(activeGiftTakedAuthVo);
        }

        // Opening one's own invite link is refused with the configured self-claim text.
        if (Objects.equals(source, customerId)) {
            activeGiftTakedAuthVo.setCanTakedStatus(0);
            activeGiftTakedAuthVo.setReson(activeGiftPropertyInfoVo.getNotAllowSelfTakedDesc());
            return BaseJsonVo.success(activeGiftTakedAuthVo);
        }

        BaseJsonVo baseJsonVo = activeInterface.checkActiveEnable(activeEntity);
        if (!baseJsonVo.isSuccess()) {
            logger.info("活动：{},{}不能邀请了", activeEntity.getActiveName(), baseJsonVo.getMessage());
            // A disabled activity returns here with canTakedStatus 0 and the check's message.
            activeGiftTakedAuthVo.setCanTakedStatus(0);
            activeGiftTakedAuthVo.setReson(baseJsonVo.getMessage());
            return BaseJsonVo.success(activeGiftTakedAuthVo);
        }

        //验证购买数  判断用户是否购买过奖品的品类
        int orderNo = orderProductInterface.getUserCategoryBuyCount(customerId, Integer.parseInt(activeGiftPropertyInfoVo.getProductCategoryId()));

        logger.info("用户:{},品类:{},单数:{}", customerId, activeGiftPropertyInfoVo.getProductCategoryId(), orderNo);
        // Set back to 1 explicitly because every path that reaches this point has passed all
        // blocking checks.
        activeGiftTakedAuthVo.setCanTakedStatus(1);
        if (orderNo > 0) {
            logger.info("用户：{}不是商品:{}新用户,用户该品类订单数:{} 不能领取礼物了", customerId, activeGiftPropertyInfoVo.getProductName(), orderNo);
            activeGiftTakedAuthVo.setCanTakedStatus(0);
            activeGiftTakedAuthVo.setReson(activeGiftPropertyInfoVo.getNotAllowOldUserTakedDesc());
            return BaseJsonVo.success(activeGiftTakedAuthVo);
        }

        // The invitee is bound to the inviter only after every blocking check passes, so rejected
        // visitors never get a binding.
        activeInviteInterface.saveActiveInvite(source, bindCode, customerId);

        //验证是否关注公众号
        activeGiftTakedAuthVo.setSubscribe(activeCommonInterface.checkUserSubscribe(customerId, PlatFormEnum.MIRIFEN_WECHAT_MAIN.getValue()).getValue().get("subscribe"));
        if (activeGiftTakedAuthVo.getSubscribe() == 0) {
            activeGiftTakedAuthVo.setReson("需要关注公众号才能领取噢~~");
            activeGiftTakedAuthVo.setArticleUrl(activeGiftPropertyInfoVo.getArticleUrl());
        }
        logger.info("用户{}关注公众号状态:{} 1 已关注 0 未关注", customerId, activeGiftTakedAuthVo.getSubscribe());

        //判断是否需要授权用户信息
        activeGiftTakedAuthVo.setNeedAuth(1);
        // needAuth ends as 1 when the Redis key exists and 0 when it is absent.
        if (redisService.get(customerId + ":author") == null) {
            activeGiftTakedAuthVo.setReson("需要授权用户信息才能领取噢~~");
            activeGiftTakedAuthVo.setNeedAuth(0);
        }
        logger.info("用户{} 授权头像昵称状态:{} 0 未授权，1 已授权", customerId, activeGiftTakedAuthVo.getNeedAuth());

        //判断是否需要加企业微信
        activeGiftTakedAuthVo.setQywxStatus(StringUtils.isNotEmpty(customerInterface.getQiyeweixinContactor(customerId)) ? 1 : 0);
        if (activeGiftTakedAuthVo.getQywxStatus() == 0) {
            activeGiftTakedAuthVo.setReson("需要添加企业微信才能领取噢~~");
            activeGiftTakedAuthVo.setArticleUrl(activeGiftPropertyInfoVo.getArticleUrl());
        }
        logger.info("用户{} 加企业微信状态:{} 0 加，1 已加", customerId, activeGiftTakedAuthVo.getQywxStatus());

        return BaseJsonVo.success(activeGiftTakedAuthVo);

    }

    @Override
    public BaseJsonVo takedGift(String source, ActiveEntity activeEntity, String customerId) {

        String bindCode = activeEntity.getBindCode();
        logger.info(" 邀请人:{},活动bindCode={},参与用户:{}", source, bindCode, customerId);
        // Each check below returns an error with its message on the first failure; the order is
        // category purchase, inviter resolution, self-claim, inviter's remaining gifts,
        // subscription, authorisation, enterprise WeChat.
        ActiveGiftPropertyInfoVo activeGiftPropertyInfoVo = baseInviteGift.getActiveGiftPropertyInfoVo(bindCode);

        //验证购买数  判断用户是否购买过奖品的品类
        int orderNo = orderProductInterface.getUserCategoryBuyCount(customerId, Integer.parseInt(activeGiftPropertyInfoVo.getProductCategoryId()));
        if (orderNo > 0) {
            logger.info("用户：{}不是商品:{}新用户,用户该品类订单数:{}", customerId, activeGiftPropertyInfoVo.getProductName(), orderNo);
            return BaseJsonVo.error(activeGiftPropertyInfoVo.getNotAllowOldUserTakedDesc());
        }

        //判断当前用户是否绑定邀请人，没有直接扫描进来的
        if (StringUtils.isEmpty(source)) {
            // As on the landing page, a missing inviter falls back to the invitee's stored binding
            // for this bindCode.
            ActiveInviteDetailEntity activeInviteDetailEntity = activeInviteInterface.getActiveInviteDetailEntity(customerId, bindCode);
            if (activeInviteDetailEntity == null) {
                logger.info("点击领取按钮，用户:{},邀请人为空", customerId);
                return BaseJsonVo.error("需要通过邀请领取噢~~");
            }
            source = activeInviteDetailEntity.getCustomerId();
        }

        if (Objects.equals(source, customerId)) {
            return BaseJsonVo.error(activeGiftPropertyInfoVo.getNotAllowSelfTakedDesc());
        }

        // The gift count is read from the inviter's invite record, not from the invitee's, so
        // claims draw on the inviter's balance.
        ActiveInviteEntity activeInviteEntity = activeInviteInterface.getActiveInviteEntity(source, bindCode);
        //判断邀请人是否还有可领取的礼物

        if (activeInviteEntity == null) {
            return BaseJsonVo.error("需要通过邀请领取噢~~");
        }

        // A count of zero or below means the inviter has no gifts left to give.
        if (activeInviteEntity.getInviteCount() <= 0) {
            return BaseJsonVo.error(activeGiftPropertyInfoVo.getNotHasGiftDesc());
        }

        int subcript = activeCommonInterface.checkUserSubscribe(customerId, PlatFormEnum.MIRIFEN_WECHAT_MAIN.getValue()).getValue().get("subscribe");
        logger.info("用户{}关注公众号状态:{} 1 已关注 0 未关注", customerId, subcript);
        if (subcript == 0) {
            return BaseJsonVo.error("需要关注公众号才能领取礼物噢~~");
        }

        //判断是否需要授权用户信息
        if (redisService.get(customerId + ":author") == null) {
            return BaseJsonVo.error("需要授权用户头像昵称考验领取礼物噢~~");
        }
        logger.info("用户{}已授权头像昵称 ", customerId);

        //判断是否加企业微信
        if (StringUtils.isEmpty(customerInterface.getQiyeweixinContactor(customerId))) {
            return BaseJsonVo.error("需要添加企业微信好友才能领取礼物噢~~");
        }
        logger.info("用户{} 已加企业微信", customerId);
        // An empty success means all checks passed; this method itself neither saves a claim nor
        // changes the invite count.
        return BaseJsonVo.success("");
    }


    @Override
    public BaseJsonVo updateInviteWithoutOrder(String source, ActiveEntity activeEntity, String customerId, String phone, Integer platFormId) {
        // Only logs and returns an empty success, changing no state.
        logger.info("方法updateInviteWithoutOrder未实现 常温商品走线上配送");
        return BaseJsonVo.success("");
    }

    @Override
    public BaseJsonVo getRechangCode(ActiveEntity activeEntity, String customerId) {
        // Only logs and returns an empty success, producing no code.
        logger.info("方法getRechangCode未实现 常温商品走线上配送");
        return BaseJsonVo.success("");
    }


}
