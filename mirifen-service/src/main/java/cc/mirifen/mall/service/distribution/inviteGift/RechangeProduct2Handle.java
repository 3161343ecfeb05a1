/*
 * Serves one invite-gift activity: an inviter shares a link, each invited customer who opens it is
 * checked and recorded under that inviter, and customers then pass enterprise WeChat,
 * public-account and authorization checks before claiming a gift and viewing a redemption code.
 * Display data, link opening, gift claiming, coupon issuing and code lookup are separate entry
 * points, and each one starts from the activity's bindCode. The activity property VO from
 * baseInviteGift supplies the product data and message texts for all of them. Redis keys keep
 * three pieces of state between calls: the ":author" authorization flag, a one-time "gifts used
 * up" marker per inviter, and a one-time "code generated" notice marker per customer.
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
import cc.mirifen.common.enums.sales.ProductPicTypeEnum;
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
import cc.mirifen.mall.iservice.distribution.BaseInviteGiftInterface;
import cc.mirifen.mall.iservice.distribution.OffLineShopInterface;
import cc.mirifen.mall.iservice.distribution.ShopSalePersionInterface;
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

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 扫码换领邀请活动
 */
@Component("inviteGift_38")
public class RechangeProduct2Handle implements InviteGiftHandle {
    protected Logger logger = LoggerFactory.getLogger(getClass());
    /**
     * Holds one log row for each time an invite link is opened.
     */
    @Autowired
    ActiveInviteLogInterface activeInviteLogInterface;
    @Autowired
    private MallProductPicInterface picService;
    @Autowired
    private ActiveInterface  activeInterface;
    @Autowired
    private ActivePropertyInterface activePropertyInterface;
    @Autowired
    private MallProductInterface productInterface;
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
    @Autowired
    BaseInviteGiftInterface baseInviteGift;
    @Autowired
    ActiveCustomerInterface activeCustomerInterface;
    @Autowired
    private ActiveCashticketInterface cashticketInterface;
    @Autowired
    protected ActiveQrcodeInterface activeQrcodeService;
    @Autowired
    private MessageInterface messageInterface;
    @Autowired
    private OffLineShopInterface offLineShopInterface;
    @Autowired
    private ShopSalePersionInterface shopSalePersionInterface;
    @Autowired
    CorpTagInvoke corpTagInvoke;

    /**
     * 界面显示
     */
    @Override
    public BaseJsonVo<ActiveGiftInviteInfoVo> getActiveGiftInviteInfoVo(ActiveEntity activeEntity, String customerId, Integer platformId) {
        String bindCode = activeEntity.getBindCode();
        // Looked up by customer and activity; its invite count becomes the remaining count and
        // decides the reason text at the end.
        ActiveInviteEntity activeInviteEntity = activeInviteInterface.getActiveInviteEntity(customerId, bindCode, activeEntity);
        ActiveGiftInviteInfoVo activeGiftInviteInfoVo = new ActiveGiftInviteInfoVo();
        ActiveGiftPropertyInfoVo activeGiftPropertyInfoVo = baseInviteGift.getActiveGiftPropertyInfoVo(bindCode);
        // Copies every matching property first, so the explicit setters below override whatever
        // the copy filled in.
        BeanUtils.copyProperties(activeGiftPropertyInfoVo,activeGiftInviteInfoVo);
        activeGiftInviteInfoVo.setShareSuccessDesc(activeGiftPropertyInfoVo.getShareSuccessDesc());
        // Loads the template-message list for scene 9 on the caller's platform.
        activeGiftInviteInfoVo.setTemplateMessageList(templateMessageInterface.getTempMessageListBySence(9, platformId));
        // Returns picture URLs grouped by picture-type name; the head-picture group is read from
        // it by its enum name.
        activeGiftInviteInfoVo.setActivePicList(picService.getProductPicUrlMap(activeEntity.getActiveNo(), SalesTypeEnum.SALES_ACTIVE.getValue()));
        //按用户id选取活动首页头图
        int sort = 0;
        // Spreads customers over the head pictures by hash, and the same customer always gets the
        // same picture. Example: a hash of -7 with 3 pictures gives abs 7, 7 % 3 = 1, so the
        // second picture is shown.
        sort = Math.abs(customerId.hashCode()) % activeGiftInviteInfoVo.getActivePicList().get(ProductPicTypeEnum.ACT_HEAD.getName()).size();
        activeGiftInviteInfoVo.setActiveHeadPic(activeGiftInviteInfoVo.getActivePicList().get(ProductPicTypeEnum.ACT_HEAD.getName()).get(sort));
        activeGiftInviteInfoVo.setBindCode(bindCode);
        activeGiftInviteInfoVo.setProductName(activeGiftPropertyInfoVo.getProductName());
        // Status 1 is the default; it drops to 0 only when the activity check fails.
        activeGiftInviteInfoVo.setStatus(1);
        //活动可用性控制
        BaseJsonVo baseJsonVo =activeInterface.checkActiveEnable(activeEntity);
        // A disabled activity still returns success, with status 0 and the check's message as the
        // reason, and leaves price and remain unset.
        if(!baseJsonVo.isSuccess()){
            activeGiftInviteInfoVo.setStatus(0);
            activeGiftInviteInfoVo.setReson(baseJsonVo.getMessage());
            return BaseJsonVo.success(activeGiftInviteInfoVo);
        }
        activeGiftInviteInfoVo.setPrice(activeGiftPropertyInfoVo.getPrice());
        activeGiftInviteInfoVo.setStatus(1);
        // The remaining count is the customer's own invite count from the lookup at the top of the
        // method.
        activeGiftInviteInfoVo.setRemain(activeInviteEntity.getInviteCount());
        // Reason stays empty while at least one remains. Example: a count of 0 shows the
        // activity's "no gift" description instead.
        activeGiftInviteInfoVo.setReson(activeInviteEntity.getInviteCount() >=1 ?  "":activeGiftPropertyInfoVo.getNotHasGiftDesc());
        return BaseJsonVo.success(activeGiftInviteInfoVo);
    }

    /**
     * 获取是否可以领取权限
     */
    @Override
    public BaseJsonVo<ActiveGiftTakedAuthVo> getActiveGiftTakedInfoVo(String source, ActiveEntity activeEntity, String customerId) {
        // Every step below keys on this bindCode: the log row, the property lookup, the invite
        // records and the Redis markers.
        String bindCode = activeEntity.getBindCode();
        logger.info("邀请人:{},活动bindCode={},参与用户:{}",source,bindCode,customerId);
        //记录打开邀请链接
        ActiveInviteLogEntity activeInviteLogEntity =new ActiveInviteLogEntity();
        activeInviteLogEntity.setBindCode(bindCode);
        activeInviteLogEntity.setInviteId(source);
        activeInviteLogEntity.setCustomerId(customerId);
        activeInviteLogEntity.setCreateTime(DateUtils.now());
        // Each open is logged with fromStatus 0 and an empty order number, before any check, so
        // rejected opens are logged too.
        activeInviteLogEntity.setFromStatus(0);
        activeInviteLogEntity.setOrderMainNo("");
        activeInviteLogEntity.setMessage("打开邀请连接");
        activeInviteLogInterface.saveInviteLog(activeInviteLogEntity);

        ActiveGiftTakedAuthVo activeGiftTakedAuthVo = new ActiveGiftTakedAuthVo();
        ActiveGiftPropertyInfoVo activeGiftPropertyInfoVo = baseInviteGift.getActiveGiftPropertyInfoVo(bindCode);
        // The copied head image and nickname are blanked right after the copy, so this response
        // never carries them.
        BeanUtils.copyProperties(activeGiftPropertyInfoVo,activeGiftTakedAuthVo);
        activeGiftTakedAuthVo.setHeadImageUrl("");
        activeGiftTakedAuthVo.setNickName("");
        //活动可用性控制
        BaseJsonVo baseJsonVo =activeInterface.checkActiveEnable(activeEntity);
        // A disabled activity returns success with canTakedStatus 0, so the page can show the
        // reason instead of an error.
        if(!baseJsonVo.isSuccess()){
            logger.info("活动：{},{}不能邀请了", activeEntity.getActiveName(), baseJsonVo.getMessage());
            activeGiftTakedAuthVo.setCanTakedStatus(0);
            activeGiftTakedAuthVo.setReson(baseJsonVo.getMessage());
            return BaseJsonVo.success(activeGiftTakedAuthVo);
        }
        ActiveInviteDetailEntity activeInviteDetailEntity = activeInviteInterface.getActiveInviteDetailEntity(customerId, bindCode);
        // Rejects a customer who already has an invite detail under a different inviter. An empty
        // source or the same inviter passes. Example: a customer recorded under A who opens B's
        // link gets this error.
        if(activeInviteDetailEntity != null && StringUtils.isNotEmpty(source) && !source.equals(activeInviteDetailEntity.getCustomerId())){
            return BaseJsonVo.error("你已经接受过其他好友邀请，不能再接受邀请啦~");
        }
        // Any join status above 0 counts as already taking part; takedStatus 1 marks the gift as
        // already taken.
        Integer joinStatus =activeCustomerInterface.getJoinActiveStatus(customerId,bindCode);
        if(joinStatus > 0){
            logger.info("用户：{}活动参与状态:{} 不能领取礼物了", customerId, joinStatus);
            activeGiftTakedAuthVo.setCanTakedStatus(0);
            activeGiftTakedAuthVo.setTakedStatus(1);
            activeGiftTakedAuthVo.setReson(activeGiftPropertyInfoVo.getNotAllowOldUserTakedDesc());
            return BaseJsonVo.success(activeGiftTakedAuthVo);
        }
        // A customer opening their own link is refused with the activity's self-invite text.
        if (Objects.equals(source , customerId)){
            activeGiftTakedAuthVo.setCanTakedStatus(0);
            activeGiftTakedAuthVo.setReson(activeGiftPropertyInfoVo.getNotAllowSelfTakedDesc());
            return BaseJsonVo.success(activeGiftTakedAuthVo);
        }
        // Set before the enterprise WeChat, subscription and authorization checks. Those checks
        // only add a reason and flags; they never reset this value.
        activeGiftTakedAuthVo.setCanTakedStatus(1);
        //记录参与者，邀请者可领取状态
        if(StringUtils.isNotEmpty(source)){
            //活动参与记录
            activeInviteInterface.saveActiveInvite(source, activeEntity, customerId);
            updateInvite(source, activeEntity, customerId, "", PlatFormEnum.MIRIFEN_MINI.getValue());
            //邀请人剩余邀请次数用完时推送一次消息
            String sourceCustomerId=source;
            // The marker key is inviter + ":Join:reward" + bindCode. It is saved before the push
            // is queued, so while the key exists the "gifts used up" message goes out at most once
            // per inviter per activity.
            if (redisService.get(source + ":Join:reward" + bindCode) == null) {
                ActiveInviteEntity activeInviteEntity = activeInviteInterface.getActiveInviteEntity(sourceCustomerId, bindCode);
                // Re-reads the inviter's own invite record after the save above; a count of zero
                // or less means the inviter's invites are used up.
                if(activeInviteEntity.getInviteCount() <= 0) {
                    redisService.save(source + ":Join:reward" + bindCode, 1);
                    try {
                        // A one-thread pool is created on each call so the push runs off the
                        // request thread; the response does not wait for it.
                        ExecutorService pool = Executors.newFixedThreadPool(1);
                        pool.execute(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        ActiveGiftPropertyInfoVo activeGiftPropertyInfoVo = baseInviteGift.getActiveGiftPropertyInfoVo(bindCode);
                                        Map<String, String> map = new HashMap<>();
                                        // The nickname comes from the invited customer, but the
                                        // message goes to the inviter (sourceCustomerId).
                                        CustomerEntity customerEntity = customerInterface.getCustomer(customerId);
                                        map.put("giftName", "乐纯礼物");
                                        map.put("nickName", customerEntity != null ? customerEntity.getNickName() : "乐纯的伙伴们");
                                        map.put("date", DateUtils.formatDate(DateUtils.now(), ""));
                                        map.put("giftStatus", "礼物已领取完");
                                        map.put("bindCode", bindCode);
                                        logger.info("推送消息用户:{}", sourceCustomerId);
                                        //推送公众号
                                        messageInterface.sendWechatMessage("inviteGift", sourceCustomerId, map);
                                    }
                                }
                        );
                        // Shutdown lets the queued task finish and then ends the pool's thread.
                        pool.shutdown();
                    } catch (Exception e) {
                        e.printStackTrace();
                        logger.error(e.getMessage());
                    }
                }
            }
        }
        // 用户是否加入企业微信
        activeGiftTakedAuthVo.setQywxStatus(StringUtils.isNotEmpty(customerInterface.getQiyeweixinContactor(customerId)) ? 1 : 0);
        // Without an enterprise WeChat contact the method returns here, so subscription and
        // authorization are never checked or reported.
        if(activeGiftTakedAuthVo.getQywxStatus() == 0) {
            activeGiftTakedAuthVo.setReson("需要添加企业微信才能领取喔~~");
            activeGiftTakedAuthVo.setArticleUrl(activeGiftPropertyInfoVo.getArticleUrl());
            return BaseJsonVo.success(activeGiftTakedAuthVo);
        }
        logger.info("用户{} 加企业微信状态:{} 0 加，1 已加",customerId,activeGiftTakedAuthVo.getQywxStatus());

        // 用户是否关注公众号
        activeGiftTakedAuthVo.setSubscribe(activeCommonInterface.checkUserSubscribe(customerId, PlatFormEnum.MIRIFEN_WECHAT_MAIN.getValue()).getValue().get("subscribe"));
        // No return here, so the authorization check still runs and its reason replaces this one
        // when both fail.
        if(activeGiftTakedAuthVo.getSubscribe() == 0) {
            activeGiftTakedAuthVo.setReson("需要关注公众号才能领取喔~~");
            activeGiftTakedAuthVo.setArticleUrl(activeGiftPropertyInfoVo.getArticleUrl());
        }
        logger.info("用户{}关注公众号状态:{} 1 已关注 0 未关注",customerId,activeGiftTakedAuthVo.getSubscribe());

        //是否需要授权微信信息
        activeGiftTakedAuthVo.setNeedAuth(1);
        if (redisService.get(customerId + ":author") == null) {
            activeGiftTakedAuthVo.setReson("需要授权用户信息才能领取喔~~");
            activeGiftTakedAuthVo.setNeedAuth(0);
        }
        logger.info("用户{} 授权头像昵称状态:{} 0 未授权，1 已授权",customerId,activeGiftTakedAuthVo.getNeedAuth());

        // Logs the whole response as JSON so the final combination of flags can be traced.
        logger.info("用户领取状态返回:{}", JsonUtils.toJson(activeGiftTakedAuthVo, false));
        return BaseJsonVo.success(activeGiftTakedAuthVo);
    }

    /**
     * 领取礼物 是否可领取
     */
    @Override
    public BaseJsonVo takedGift(String source,ActiveEntity activeEntity,String customerId ) {
        String bindCode = activeEntity.getBindCode();
        logger.info(" 邀请人:{},活动bindCode={},参与用户:{}",source,bindCode,customerId);
        ActiveGiftPropertyInfoVo activeGiftPropertyInfoVo = baseInviteGift.getActiveGiftPropertyInfoVo(bindCode);
        // Reads the caller's own invite record, meaning they claim as an inviter whose invites
        // must be used up.
        ActiveInviteEntity activeInviteEntity = activeInviteInterface.getActiveInviteEntity(customerId, bindCode);
        // Only a count of exactly 0 allows a claim. A missing record or any other count goes to
        // the fixed error below, whose text always says three friends.
        if (activeInviteEntity!= null && activeInviteEntity.getInviteCount() == 0) {
            //是否加了企业微信
            if (StringUtils.isEmpty(customerInterface.getQiyeweixinContactor(customerId))) {
                return BaseJsonVo.error("需要添加企业微信好友才能领取礼物喔~~");
            }
            logger.info("用户{} 已加企业微信", customerId);
            //是否关注了公众号
            int subcript = activeCommonInterface.checkUserSubscribe(customerId, PlatFormEnum.MIRIFEN_WECHAT_MAIN.getValue()).getValue().get("subscribe");
            logger.info("用户{}关注公众号状态:{} 1 已关注 0 未关注",customerId,subcript);
            if (subcript == 0) {
                return BaseJsonVo.error("需要关注公众号才能领取礼物喔~~");
            }
            //授权昵称头像
            if (redisService.get(customerId + ":author") == null) {
                return BaseJsonVo.error("需要授权用户头像昵称考验领取礼物喔~~");
            }
            logger.info("用户{}已授权头像昵称 ", customerId);
            //参与活动成功
            return BaseJsonVo.success("");
        }
        // This text is fixed and does not use the activity's invite number, unlike the message in
        // getRechangCode.
        return BaseJsonVo.error("需要邀请3位好友参与活动才能领取喔~~");
    }

    /**
     * 保存参与记录并发放优惠券
     */
    @Override
    public BaseJsonVo updateInviteWithoutOrder(String source, ActiveEntity activeEntity, String customerId, String phone, Integer platFormId) {
        String bindCode =activeEntity.getBindCode();
        //活动保存参与记录，创建领取码，领取码关系
        BaseJsonVo saveJsonVo = activeCustomerInterface.saveActiveCustomerRecord(activeEntity, customerId, "", 1);
        if(!saveJsonVo.isSuccess()){
            return BaseJsonVo.error("保存出错，请重试");
        }
        try {
            // The record is saved above and a failed save is returned as an error. The coupon work
            // runs on its own thread, so whatever happens inside does not reach the response.
            ExecutorService pool = Executors.newFixedThreadPool(1);
            pool.execute(
                    new Runnable() {
                        @Override
                        public void run() {
                            // The QR codes are fetched inside the task, so a slow lookup does not
                            // hold up the response.
                            List<ActiveQrcodeEntity> qrcodeList = activeQrcodeService.getQrcodeListByActiveNo(activeEntity.getActiveNo());
                            BaseJsonVo baseJsonVo = saveJsonVo;
                            if(!baseJsonVo.isSuccess()){
                                throw new RuntimeException("保存出错，请重试");
                            }
                            // The save result's value, as a string, is the ticket number that the
                            // coupon ids are linked to.
                            String ticketNo = baseJsonVo.getValue().toString();
                            // Only the activity's first QR code is used; a null or empty list
                            // leads to the "no QR code" log branch.
                            ActiveQrcodeEntity activeQrcodeEntity = qrcodeList != null && !qrcodeList.isEmpty() ? qrcodeList.get(0) : null;
                            if (activeQrcodeEntity != null && StringUtils.isNotEmpty(activeQrcodeEntity.getBindCode())) {
                                //发放操作
                                baseJsonVo = cashticketInterface.sendTicket4Base(customerId, activeQrcodeEntity.getBindCode(), "", platFormId, true);
                                if (baseJsonVo.isSuccess()) {
                                    // Links ticket and coupons both ways in Redis. Example: coupon
                                    // ids 11 and 12 with ticket T store "11"→T, "12"→T and T→[11,
                                    // 12].
                                    List<Integer> ticketIdList = cashticketInterface.getCashticketTicketId(activeQrcodeEntity.getBindCode(), customerId);
                                    for (Integer item : ticketIdList) {
                                        redisService.save(item.toString(), ticketNo);
                                    }
                                    //对应多张优惠券的关系
                                    redisService.save(ticketNo, ticketIdList);
                                } else {
                                    logger.info("用户:{},bindCode={}优惠券发放失败:", "", bindCode);
                                }
                            } else {
                                logger.info("用户:{},活动:{}没有配置二维码", "", activeEntity.getActiveName());
                            }
                        }
                    }
            );
            pool.shutdown();
        }  catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage());
        }
        // Returns success once the record is saved, whatever later happens to the coupon task.
        return BaseJsonVo.success("");
    }
    /**
     * 更新邀请关系
     */
    private  BaseJsonVo updateInvite(String source,ActiveEntity activeEntity,String customerId,String phone,Integer platFormId){
        String bindCode =activeEntity.getBindCode();
        // With no inviter given, the inviter is taken from the customer's existing invite detail;
        // with no detail either, an error is returned and nothing is updated.
        if (StringUtils.isEmpty(source) ) {
            ActiveInviteDetailEntity  activeInviteDetailEntity= activeInviteInterface.getActiveInviteDetailEntity(customerId,bindCode);
            if(activeInviteDetailEntity == null){
                return BaseJsonVo.error("需要通过邀请领取喔");
            }else{
                source=activeInviteDetailEntity.getCustomerId();
            }
        }
        // Marks the invitation as successful without an order, using the given or recovered
        // inviter.
        return activeInviteInterface.setActiveInviteSuccess4NoOrder(bindCode,customerId,source);
    }

    /**
     * 领取礼物通知
     */
    private void pushTakedGiftNotice(String customerId, String bindCode, ActiveGiftPropertyInfoVo activeGiftPropertyInfoVo){
        Map<String, String> map = new HashMap<>();
        CustomerEntity customerEntity = customerInterface.getCustomer(customerId);
        // The gift name here is the activity's product name, unlike the fixed gift name in the
        // "gifts used up" push.
        map.put("giftName", activeGiftPropertyInfoVo.getProductName());
        map.put("nickName", customerEntity != null ? customerEntity.getNickName() : "乐纯的伙伴们");
        map.put("date", DateUtils.formatDate(DateUtils.now(), ""));
        map.put("giftStatus", "生成兑换码");
        map.put("bindCode", bindCode);
        logger.info("推送消息用户:{}", customerId);
        //推送公众号
        messageInterface.sendWechatMessage("takedGiftNotice", customerId, map);
    }

    @Override
    public BaseJsonVo getRechangCode(ActiveEntity activeEntity, String customerId) {
        String bindCode =activeEntity.getBindCode();
        // A failed lookup is treated as not yet eligible; the error text includes the activity's
        // invite number.
        BaseJsonVo<List<ActiveCustomerEntity>> baseJsonVo =activeCustomerInterface.getRechangeCodeList(customerId,bindCode);
        if(!baseJsonVo.isSuccess()){
            return BaseJsonVo.error("邀请"+activeEntity.getInviteNum()+"位朋友参与活动就可免费领取哦～");
        }
        ActiveGiftRechangeVo activeGiftRechangeVo  = new ActiveGiftRechangeVo();
        //给出提货码，提货码状态
        if (CollectionUtils.isNotEmpty(baseJsonVo.getValue())) {
            // Status comes from the first record only; 2 shows as verified and any other value as
            // not verified.
            activeGiftRechangeVo.setRechangeStatus(baseJsonVo.getValue().get(0).getStatus());
            activeGiftRechangeVo.setRechangeStatusName(activeGiftRechangeVo.getRechangeStatus() == 2 ? "已核销" : "未核销");
        }

        List<ActiveGiftAdressVo> activeGiftAdressVoList =new ArrayList<>();
        // 按城市分组的兑换门店
        OffLineShopEntity shopQuery = new OffLineShopEntity();
        // Only shops whose status equals STATUS_OK are listed as redemption locations.
        shopQuery.setStatus(StatusEnum.STATUS_OK.getValue());
        List<OffLineShopEntity>  shopEntityList= offLineShopInterface.getList(shopQuery);
        // distinct() on the ordered stream keeps each city in first-seen order. Example: shops in
        // X, Y, X give cities [X, Y].
        List<String> cityList = shopEntityList.stream().map(d ->  d.getCityName()).collect(Collectors.toList()).stream().distinct().collect(Collectors.toList());
        for (String city :cityList ) {
            // Filters the full shop list again for each city; Objects.equals also groups shops
            // whose city name is null.
            List<OffLineShopEntity> cityShopList = shopEntityList.stream().filter(shop -> Objects.equals(city,shop.getCityName())).collect(Collectors.toList());
            ActiveGiftAdressVo activeGiftAdressVo = new ActiveGiftAdressVo();
            List<ShopAddressVo>  shopAddress =new ArrayList<>();
            activeGiftAdressVo.setCityName(city);
            for(OffLineShopEntity shop : cityShopList) {
                ShopAddressVo shopAddressVo = new ShopAddressVo();
                shopAddressVo.setName(shop.getShopName());
                // Only the shop name is filled in for each address entry.
                shopAddress.add(shopAddressVo);
            }
            activeGiftAdressVo.setShopAddress(shopAddress);
            activeGiftAdressVoList.add(activeGiftAdressVo);
        }
        activeGiftRechangeVo.setActiveGiftAdressVoList(activeGiftAdressVoList);
        if (CollectionUtils.isNotEmpty(baseJsonVo.getValue())) {
            // Shows the first eight characters as two groups of four, e.g. "12345678" becomes
            // "1234 5678"; the code needs at least eight characters, and any characters after the
            // eighth are left out.
            activeGiftRechangeVo.setRechangeCode(baseJsonVo.getValue().get(0).getRechangeCode().substring(0,4)+" "+baseJsonVo.getValue().get(0).getRechangeCode().substring(4,8));

            //推送领取通知
            if (redisService.get(customerId + ":takedGiftNotice" + bindCode) == null) {
                redisService.save(customerId + ":takedGiftNotice" + bindCode, 1);
                pushTakedGiftNotice(customerId, bindCode, baseInviteGift.getActiveGiftPropertyInfoVo(bindCode));
            }
        }

        return BaseJsonVo.success(activeGiftRechangeVo);
    }

}
