/*
 * Runs an invite-for-coupon promotion, looking up the activity for each request from a qrcode bind
 * code. It counts a customer's invites (a granted share count plus invite records), matches that
 * count to a prize rule, and issues the rule's coupon. Both prize paths take a Redis lock keyed on
 * customer and bind code. They then check the join status, recount invites, pick a rule, send the
 * ticket and only then mark the customer as prized. Other methods build the invite progress view,
 * a WeChat share card carrying bindCode and source, and the list of prize tiers.
 */
package cc.mirifen.active.service.fit;

import cc.mirifen.active.entity.active.ActiveCustomerEntity;
import cc.mirifen.active.entity.active.ActiveEntity;
import cc.mirifen.active.entity.active.ActiveQrcodeEntity;
import cc.mirifen.active.entity.active.ActiveRuleEntity;
import cc.mirifen.active.entity.active.PrizeCouponVo;
import cc.mirifen.active.iservice.active.ActiveCashticketInterface;
import cc.mirifen.active.iservice.active.ActiveCustomerInterface;
import cc.mirifen.active.iservice.active.ActiveRuleInterface;
import cc.mirifen.active.iservice.fit.FitInterface;
import cc.mirifen.active.iservice.invite.ActiveInviteInterface;
import cc.mirifen.active.service.active.ActiveBaseService;
import cc.mirifen.active.vo.ActiveCashticketVo;
import cc.mirifen.active.vo.FitActiveInviteResultVo;
import cc.mirifen.common.cache.MallRedisLock;
import cc.mirifen.common.file.OssService;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.cashticket.CashticketBatchEntity;
import cc.mirifen.mall.entity.customer.CustomerDetailVo;
import cc.mirifen.mall.entity.weixin.WeiXinBaseEntity;
import cc.mirifen.mall.entity.weixin.WeiXinMediaEntity;
import cc.mirifen.mall.iservice.cashticket.CashticketBatchInterface;
import cc.mirifen.mall.iservice.customer.CustomerInterface;
import cc.mirifen.mall.iservice.weixin.WeiXinBaseInterface;
import cc.mirifen.mall.iservice.weixin.WeiXinMediaInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import weixin.popular.api.UserAPI;
import weixin.popular.bean.user.User;

/**
 * Spring service; inherited activeService, activeQrcodeService and logger come from
 * ActiveBaseService.
 */
@Service
public class FitService extends ActiveBaseService implements FitInterface {

    @Autowired
    private ActiveCustomerInterface activeCustomerInterface;
    @Autowired
    private ActiveInviteInterface activeInviteInterface;
    @Autowired
    private ActiveRuleInterface activeRuleInterface;
    @Autowired
    private ActiveCashticketInterface activeCashticketInterface;
    @Autowired
    private WeiXinMediaInterface weiXinMediaInterface;
    @Autowired
    private OssService ossService;
    @Autowired
    private WeiXinBaseInterface weiXinBaseService;
    @Autowired
    private MallRedisLock mallRedisLock;
    @Autowired
    private FitServiceContext fitServiceContext;
    @Autowired
    private CashticketBatchInterface cashticketBatchInterface;
    @Autowired
    private CustomerInterface customerService;


    /**
     * Same check with an empty source string.
     */
    @Override
    public BaseJsonVo canJoinActive(String customerId, String bindCode) {
        return canJoinActive(customerId,bindCode,"");
    }

    /**
     * The activity may be null for an unknown bind code; it is passed on to FitServiceContext as
     * is.
     */
    @Override
    public BaseJsonVo canJoinActive(String customerId, String bindCode, String source) {
        ActiveEntity activeEntity = activeService.getActiveEntityByQrcode(bindCode);
        return fitServiceContext.canJoinActive(customerId, activeEntity, bindCode, source);
    }

    /**
     * Builds the invite progress view: current count, target count, prize flag, remaining-people
     * text and end time. Returns an error when the bind code maps to no activity.
     */
    @Override
    public BaseJsonVo<FitActiveInviteResultVo> getActiveInvite(String bindCode, String customerId) {
        FitActiveInviteResultVo inviteResultVo = new FitActiveInviteResultVo();
        ActiveEntity activeEntity = activeService.getActiveEntityByQrcode(bindCode);
        if (activeEntity != null) {
            Integer defaultCount = 0;
            //获取被邀请人数
            defaultCount = getInviteNum(customerId, bindCode);
            // prizeStatus ends as 1 only when some rule matches the current invite count,
            // otherwise 0.
            ActiveRuleEntity activeRule = getPrizeRule(defaultCount, activeEntity);
            inviteResultVo.setPrizeStatus(0);
            ActiveCustomerEntity activeCustomerEntity = new ActiveCustomerEntity();
            activeCustomerEntity.setCustomerId(customerId);
            activeCustomerEntity.setBindCode(activeEntity.getBindCode());
            // A target stored on the customer's own record wins; a value of 0 falls back to the
            // activity-wide invite target.
            int baseCount = activeCustomerInterface.getInviteNum(activeCustomerEntity);
            if (baseCount == 0) baseCount = activeEntity.getInviteNum();
            inviteResultVo.setBaseCount(baseCount);
            if (activeRule != null) {
                logger.info("查询用户邀请人数为:" + defaultCount);
                inviteResultVo.setPrizeStatus(1);//如果有规则(状态)
            }
            inviteResultVo.setCount(defaultCount);//返回邀请人数
            // Example: target 5 and 3 invites gives 2; 7 invites gives 0, never a negative number.
            int needCount = baseCount - defaultCount >= 0 ? baseCount - defaultCount : 0;//还差人数,最少为0
            // Fills the {num} placeholder in the text already set on the new result object.
            inviteResultVo.setInviteText(inviteResultVo.getInviteText().replace("{num}", String.valueOf(needCount)));
            inviteResultVo.setCityName("");
            logger.info("目标人数:" + inviteResultVo.getBaseCount());
            inviteResultVo.setEndTime(activeEntity.getEndTime());
            return BaseJsonVo.success(inviteResultVo);
        }
        return BaseJsonVo.error("无效的活动");
    }

    /**
     * Adds the follow flag on top of the base result, only when that result succeeded.
     */
    @Override
    public BaseJsonVo getActiveInvite(String bindCode, String customerId, String openId, Integer platFormId) {
        BaseJsonVo baseJsonVo = getActiveInvite(bindCode, customerId);

        if (baseJsonVo.isSuccess()) {
            FitActiveInviteResultVo inviteResultVo = (FitActiveInviteResultVo) baseJsonVo.getValue();

            // With no customer detail the flag is 0 and no WeChat call is made.
            CustomerDetailVo customerDetailVo = customerService.getCustomerDetail(customerId, 1);
            if (customerDetailVo == null) {
                inviteResultVo.setIssubscribe(0);
            } else {
                // The access token always comes from platform 1, whatever platFormId is passed in.
                WeiXinBaseEntity weiXinBaseEntity = weiXinBaseService.getWeixinBaseByFlatformId(1);
                // Asks the WeChat user-info API whether openId follows the account; its subscribe
                // value is copied straight through.
                User user = UserAPI.userInfo(weiXinBaseEntity.getAccessToken(), openId);
                inviteResultVo.setIssubscribe(user.getSubscribe());
            }
        }
        return baseJsonVo;
    }

    /**
     * Asks the rule service for the activity's rule matching defaultCount; customerId plays no
     * part in the lookup.
     */
    private ActiveRuleEntity getPrizeRule(String customerId, ActiveEntity activeEntity, Integer defaultCount) {
        return activeRuleInterface.getRuleByQuantity(activeEntity.getActiveNo(), defaultCount);
    }

    /**
     * Same lookup as the other overload, with the arguments in a different order.
     */
    private ActiveRuleEntity getPrizeRule(Integer defaultCount, ActiveEntity activeEntity) {
        return activeRuleInterface.getRuleByQuantity(activeEntity.getActiveNo(), defaultCount);
    }

    /**
     * Invite count = giveShareCount of the first joined record (status >= 1) plus the invite
     * service's count, where null counts as 0. Example: giveShareCount 2 and 3 invites gives 5.
     */
    private Integer getInviteNum(String customerId, String bindCode) {
        ActiveCustomerEntity activeCustomerEntity = new ActiveCustomerEntity();
        activeCustomerEntity.setCustomerId(customerId);
        activeCustomerEntity.setBindCode(bindCode);
        List<ActiveCustomerEntity> list = activeCustomerInterface.getActiveCustomerEntityList(activeCustomerEntity);
        Integer defaultCount = 0;
        if (list != null && list.size() > 0) {
            //如果用户已经参加活动.那么得初始化基数
            ActiveCustomerEntity result = list.stream().filter(c -> c.getStatus() >= 1).findFirst().orElse(null);
            if(result!=null){
                defaultCount = defaultCount + result.getGiveShareCount();
            }
        }
        Integer inviteNum = activeInviteInterface.getInviteNum(customerId, bindCode);
        defaultCount = defaultCount + (inviteNum == null ? 0 : inviteNum);
        return defaultCount;
    }


    /**
     * The invite count is computed before the null check; with no activity the result is null.
     */
    private ActiveRuleEntity getPrizeRule(String customerId, String bindCode) {
        ActiveEntity activeEntity = activeService.getActiveEntityByQrcode(bindCode);
        //获取被邀请人数
        Integer defaultCount = getInviteNum(customerId, bindCode);
        //检查活动可兑奖的规则
        return activeEntity != null ? getPrizeRule(customerId, activeEntity, defaultCount) : null;
    }


    /**
     * 兑奖
     */
    @Override
    public BaseJsonVo prizeActive(String bindCode, String customerId, Integer platformId) {
        // Manual prize claim: after the checks, the rule matched by quantity decides which coupon
        // is sent.
        logger.info("用户开始兑奖:{},{}", bindCode, customerId);
        ActiveEntity activeEntity = activeService.getActiveEntityByQrcode(bindCode);
        if (activeEntity != null) {
            //加锁
            boolean lock = mallRedisLock.lock(customerId + bindCode + ":prize", "", 60L, TimeUnit.SECONDS);
            if (!lock) {
                return BaseJsonVo.error("操作频繁,请稍后再试");
            }
            //验证是否已兑
            Integer status = activeCustomerInterface.getJoinActiveStatus(customerId, bindCode);
            if (status == null) {
                return BaseJsonVo.error("未参与活动,不符合兑奖条件");
            } else if (status >= 2) {
                return BaseJsonVo.error("已兑奖");
            }
            Integer inviteNum = getInviteNum(customerId, bindCode);
            // The count is recomputed here, not trusted from the client, so the rule matches the
            // current invites.
            ActiveRuleEntity activeRuleEntity = activeRuleInterface.getRuleByQuantity(activeEntity.getActiveNo(), inviteNum);
            if (activeRuleEntity == null) {
                return BaseJsonVo.error("不符合兑奖条件");
            }
            //分发优惠券
            logger.info("开始发优惠券:{},{}",bindCode,customerId);
            // Sends the coupon bound to the matched rule; the customer's status changes only after
            // this succeeds.
            BaseJsonVo baseJsonVo = activeCashticketInterface.sendTicket4Base(customerId, activeRuleEntity.getBindCode(), 0.0, "", platformId, true, true, false);
            if (baseJsonVo.isSuccess()) {
                logger.info("兑奖成功:{},{}",bindCode,customerId);
                //更新兑奖条件
                baseJsonVo = activeCustomerInterface.prizeActive(customerId, bindCode);
                activeInviteInterface.setPrize(customerId, bindCode);
                return BaseJsonVo.success("");
            }
            // A failed ticket send is reported to the caller as not meeting the conditions.
            return BaseJsonVo.error("不符合兑奖条件");
        }
        return BaseJsonVo.error("无效的活动");
    }

    @Override
    public BaseJsonVo autoPrizeActive(String bindCode, String customerId, Integer platformId) {
        ActiveEntity activeEntity = activeService.getActiveEntityByQrcode(bindCode);
        boolean autoPrize = true;
        if (activeEntity != null) {
            //加锁
            boolean lock = mallRedisLock.lock(customerId + bindCode + ":prize", "", 60L, TimeUnit.SECONDS);
            if (!lock) {
                return BaseJsonVo.error("操作频繁,请稍后再试");
            }
            //验证是否已兑
            Integer status = activeCustomerInterface.getJoinActiveStatus(customerId, bindCode);
            if (status == null) {
                return BaseJsonVo.error("未参与活动,不符合兑奖条件");
            } else if (status >= 2) {
                return BaseJsonVo.error("已兑奖");
            }
            Integer inviteNum = getInviteNum(customerId, bindCode);
            List<ActiveRuleEntity> list = activeRuleInterface.getRuleList(activeEntity.getActiveNo());
            if (list.size() == 0)
                return BaseJsonVo.error("未配置兑奖规则");
            if (list != null && list.size() >= 1) {
                // Sorts rules by ascending minimum, so the first rule below is the lowest matching
                // tier when minimums repeat.
                list.sort((c1,c2)->{
                    return  c1.getInviteQuantityMin() - c2.getInviteQuantityMin();
                });
            }

            if (list.stream().anyMatch(c -> c.getInviteQuantityMin().intValue() == inviteNum.intValue())) {
                // Picks the first rule whose minimum equals the count, in sorted order.
                ActiveRuleEntity ruleEntity = list.stream().filter(c -> c.getInviteQuantityMin().intValue() == inviteNum.intValue()).collect(Collectors.toList()).get(0);
                //分发优惠券
                BaseJsonVo baseJsonVo = activeCashticketInterface.sendTicket4Base(customerId, ruleEntity.getBindCode(), "", platformId, autoPrize);
                if (baseJsonVo.isSuccess()) {
                    //更新兑奖条件
                    baseJsonVo = activeCustomerInterface.prizeActive(customerId, bindCode);
                    return baseJsonVo;
                }
            }
            return BaseJsonVo.error("不符合兑奖条件");
        }
        return BaseJsonVo.error("无效的活动");
    }

    @Override
    public BaseJsonVo getShareByBindCode(String bindCode, String nickName, String customerId) {
        ActiveQrcodeEntity activeQrcodeEntity = activeQrcodeService.getActiveQrcode(bindCode);
        if (activeQrcodeEntity != null && StringUtils.isNotEmpty(activeQrcodeEntity.getShareMedia())) {
            WeiXinMediaEntity weiXinMediaEntity = weiXinMediaInterface.getMediaByMediaId(activeQrcodeEntity.getShareMedia());
            if (weiXinMediaEntity != null) {
                if (StringUtils.isNotEmpty(weiXinMediaEntity.getUrl())) {
                    // A query string already present (a '?' after position 0) means the parameters
                    // are appended with '&'. Otherwise '?' starts a new query.
                    if (weiXinMediaEntity.getUrl().indexOf("?") > 0) {
                        // With no existing bindCode, "/p?a=1" becomes
                        // "/p?a=1&bindCode=B&source=C".
                        if (weiXinMediaEntity.getUrl().indexOf("bindCode") <= 0) {
                            weiXinMediaEntity.setUrl(weiXinMediaEntity.getUrl() + "&bindCode=" + bindCode + "&source=" + customerId);
                        } else {
                            String url = weiXinMediaEntity.getUrl();
                            // Cuts the URL at the first "bindCode" and rewrites both parameters,
                            // so anything after that point is dropped.
                            weiXinMediaEntity.setUrl(url.substring(0, url.indexOf("bindCode")) + "bindCode=" + bindCode + "&source=" + customerId);
                        }
                    } else {
                        weiXinMediaEntity.setUrl(weiXinMediaEntity.getUrl() + "?bindCode=" + bindCode + "&source=" + customerId);
                    }
                }
                // A null or empty nickName replaces the placeholder with an empty string in both
                // digest and title.
                weiXinMediaEntity.setDigest(weiXinMediaEntity.getDigest().replace("{nickName}", StringUtils.isEmpty(nickName) ? "" : nickName));
                weiXinMediaEntity.setTitle(weiXinMediaEntity.getTitle().replace("{nickName}", StringUtils.isEmpty(nickName) ? "" : nickName));
                //封面图转为资源地址
                weiXinMediaEntity.setImageUrl(ossService.getImageResoure(weiXinMediaEntity.getImageUrl()));
                return BaseJsonVo.success(weiXinMediaEntity);
            }
        }
        // A missing qrcode, media id or media record still returns success, with a message as the
        // value.
        return BaseJsonVo.success("未绑定分享连接");
    }

    @Override
    public List<PrizeCouponVo> getActiveRuleList(String bindCode) {
        List<PrizeCouponVo> ruleVoList = new ArrayList<>();
        ActiveEntity activeEntity = activeService.getActiveEntityByQrcode(bindCode);
        if (activeEntity == null) {
            return ruleVoList;
        }
        List<ActiveRuleEntity> list = activeRuleInterface.getRuleList(activeEntity.getActiveNo());
        if (list != null && list.size() >= 1) {
            list.sort((c1,c2)->{
                return  c1.getInviteQuantityMin() - c2.getInviteQuantityMin();
            });
            list.forEach(c -> {
                PrizeCouponVo vo = new PrizeCouponVo();
                vo.setInviteQuantityMin(c.getInviteQuantityMin());
                // Name and amount are filled only when the rule's bind code resolves to a coupon;
                // otherwise the tier keeps just its minimum.
                ActiveCashticketVo activeCashticketVo = activeCashticketInterface.getCashticketByBindCode(c.getBindCode());
                if (activeCashticketVo != null) {
                    vo.setTicketBatchName(activeCashticketVo.getTicketBatchName());
                    CashticketBatchEntity cashticketBatchEntity = cashticketBatchInterface.getCashticketBatch(activeCashticketVo.getTicketBatchId());
                    vo.setAmount(cashticketBatchEntity.getAmount());
                }
                ruleVoList.add(vo);
            });

            return ruleVoList;
        }
        return null;
    }
}
