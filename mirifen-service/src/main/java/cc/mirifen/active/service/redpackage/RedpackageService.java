/*
 * Runs a share-and-claim red packet promotion. getInvite checks an order and creates or reuses the
 * invite tied to it. takeRedpackage then lets other customers claim packets from that invite: it
 * runs checkRedpackage, records the claim, picks a random packet config by customer type and sends
 * its coupon. The two methods share Redis keys that track per-customer claims, exhausted invites,
 * a daily claim count, the invite's claim count and a 24-hour fast-completion window. The
 * remaining methods list claims for display, pick activity pictures, attach ticket ids and a gift
 * balance to new-user details, and credit that balance when an order is confirmed.
 */
package cc.mirifen.active.service.redpackage;

import cc.mirifen.active.entity.active.ActiveEntity;
import cc.mirifen.active.entity.invite.ActiveInviteDetailEntity;
import cc.mirifen.active.entity.invite.ActiveInviteEntity;
import cc.mirifen.active.entity.redpackage.ActiveOrderRecordEntity;
import cc.mirifen.active.entity.redpackage.RedpackageConfigDetailVo;
import cc.mirifen.active.entity.redpackage.RedpackageConfigVo;
import cc.mirifen.active.entity.redpackage.TakedRedpackageDetailVo;
import cc.mirifen.active.iservice.active.ActiveCashticketInterface;
import cc.mirifen.active.iservice.active.ActiveOrderRecordInterface;
import cc.mirifen.active.iservice.invite.ActiveInviteInterface;
import cc.mirifen.active.iservice.redpackage.RedpackageInterface;
import cc.mirifen.active.service.active.ActiveBaseService;
import cc.mirifen.common.cache.RedisService;
import cc.mirifen.common.enums.sales.ProductPicTypeEnum;
import cc.mirifen.common.enums.trade.OrderClassEnum;
import cc.mirifen.common.enums.trade.SalesTypeEnum;
import cc.mirifen.common.enums.jms.MessageQueueTagEnum;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.common.vo.jms.MessageParam;
import cc.mirifen.framework.core.jms.MessageQueueService;
import cc.mirifen.mall.entity.customer.CustomerEntity;
import cc.mirifen.mall.entity.trade.MallOrderMainEntity;
import cc.mirifen.mall.iservice.accountBalance.AccountBalanceInterface;
import cc.mirifen.mall.iservice.customer.CustomerInterface;
import cc.mirifen.mall.iservice.sales.MallProductPicInterface;
import cc.mirifen.mall.iservice.trade.MallOrderMainInterface;

import com.google.code.ssm.api.ParameterValueKeyProvider;
import com.google.code.ssm.api.ReadThroughSingleCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class RedpackageService extends ActiveBaseService implements RedpackageInterface {

    @Autowired
    private ActiveOrderRecordInterface activeOrderRecordService;

    @Autowired
    private MallOrderMainInterface mallOrderMainService;

    @Autowired
    private ActiveInviteInterface activeInviteService;

    /**
     * Holds the claim flags and counters that takeRedpackage writes and checkRedpackage reads, so
     * their key formats must stay in step.
     */
    @Autowired
    private RedisService redisService;

    @Autowired
    private ActiveCashticketInterface activeCashticketService;

    @Autowired
    private CustomerInterface customerService;

    @Autowired
    private MessageQueueService messageQueueService;

    @Autowired
    private AccountBalanceInterface balanceService;

    @Autowired
    private MallProductPicInterface picInterface;


    @Override
    public BaseJsonVo confirmOrder(MallOrderMainEntity orderMain) {
        // updateRechangeStatus returns the matching invite detail as its value on success. That
        // detail's giveBalance is credited to its customerId under its bindCode. The method
        // reports success whether or not a detail was found or charged.
        BaseJsonVo baseJsonVo = activeInviteService.updateRechangeStatus(orderMain.getCustomerId(),orderMain.getOrderMainNo());
        if(baseJsonVo.isSuccess()){
            ActiveInviteDetailEntity activeInviteDetailEntity = (ActiveInviteDetailEntity) baseJsonVo.getValue();
            balanceService.activeCharge(activeInviteDetailEntity.getCustomerId(),activeInviteDetailEntity.getBindCode(),activeInviteDetailEntity.getGiveBalance());
        }
        return BaseJsonVo.success("");
    }

    @Override
    public boolean setTicketId(ActiveInviteDetailEntity activeInviteDetailEntity) {
        // Only the first ticket id is used, even when the lookup returns several.
        List<Integer> ticketIdList = activeCashticketService.getCashticketTicketId(activeInviteDetailEntity.getBindCode(),activeInviteDetailEntity.getAcceptCustomerId());
        if(CollectionUtils.isEmpty(ticketIdList)){
            logger.info("查询领取优惠券ticketId出错,{}",activeInviteDetailEntity.toString());
            return false;
        }
        logger.info("抢红包新用户领取优惠券id={}",ticketIdList.get(0));
        // Sets the flag on the caller's own entity before the lookup, so the query filters on
        // new-user details and the caller sees the changed field afterwards.
        activeInviteDetailEntity.setIsnew(1);
        ActiveInviteDetailEntity temp = activeInviteService.getActiveInviteDetailEntity(activeInviteDetailEntity);
        if(temp == null){
            logger.info("查询用户邀请明细出错,{}",activeInviteDetailEntity.toString());
            return false;
        }
        // The update entity carries only the detail id, ticket id and gift balance, rather than
        // reusing the looked-up row.
        ActiveInviteDetailEntity update = new ActiveInviteDetailEntity();
        update.setInviteDetailId(temp.getInviteDetailId());
        update.setTicketId(ticketIdList.get(0));
        update.setGiveBalance(600);    //设置赠送余额
        return activeInviteService.saveActiveInviteDetail(update).isSuccess();
    }

    @Override
    @ReadThroughSingleCache(namespace = "RedpackageService.getTakedRedpackageRecord", expiration = 10 * 60)
    public RedpackageConfigVo getTakedRedpackageRecord(@ParameterValueKeyProvider(order = 0) String bindCode,
                                                              @ParameterValueKeyProvider(order = 1) Integer userType) {
        // Results are cached for 10 * 60 = 600 seconds, keyed by bindCode and userType. A repeat
        // call inside that window returns the cached value without logging or querying again, and
        // a cached null is subject to the cache library's own handling.
        logger.info("bindCode={},userType={}",bindCode,userType);
        ActiveEntity activeEntity = activeService.getActiveEntityByQrcode(bindCode);
        // Activity type 2 is the same value takeRedpackage uses when it loads packet configs, so
        // both read one config set.
        List<RedpackageConfigDetailVo> list = activeCashticketService.getRedpackageConfigVoList(activeEntity.getActiveNo(),2,userType);
        if (list != null && list.size() >= 1) {
            // If the list has entries but none matches bindCode, null is returned, as for a null
            // or empty list.
            return list.stream().filter(c -> bindCode.equals(c.getBindCode())).findFirst().orElse(null);
        }
        return null;
    }

    @Override
    public List<TakedRedpackageDetailVo> getTakedRedpackageVoList(String inviteId) {
        List<TakedRedpackageDetailVo> list = new ArrayList<>();
        List<ActiveInviteDetailEntity> inviteDetailEntityList = activeInviteService.getInviteDetailList(inviteId);
        if (inviteDetailEntityList != null && inviteDetailEntityList.size() >= 1) {
            // Sorts in place by descending inviteDetailId, so the highest id is listed first; the
            // subtraction comparator relies on ids staying small enough not to overflow.
            inviteDetailEntityList.sort((c1, c2) -> c2.getInviteDetailId() - c1.getInviteDetailId());
            inviteDetailEntityList.stream().forEach(d -> {
                TakedRedpackageDetailVo takedRedpackageVo = new TakedRedpackageDetailVo();
                BeanUtils.copyProperties(d, takedRedpackageVo);
                // The displayed amount is the detail's fundsStatus value, not its balance.
                takedRedpackageVo.setAmount(d.getFundsStatus());
                takedRedpackageVo.setCustomerId(d.getAcceptCustomerId());
                // userType is 1 when the balance is positive and the claimant is the sharer, 2
                // when the balance is positive and the claimant is someone else, and 3 otherwise,
                // for example a zero balance.
                if(d.getBalance()>0) {
                        takedRedpackageVo.setUserType(d.getCustomerId().equals(d.getAcceptCustomerId()) ? 1 : 2);
                }else{
                    takedRedpackageVo.setUserType(3);
                }
                // One customer lookup is made per detail row to fill in the nickname and avatar.
                CustomerEntity customerEntity = customerService.getCustomer(d.getAcceptCustomerId());
                takedRedpackageVo.setNickName(customerEntity.getNickName());
                takedRedpackageVo.setHeadImageUrl(customerEntity.getHeadImageUrl());
                // A random saying is drawn per row, so the same list can show different sayings on
                // each call.
                takedRedpackageVo.setSay(getRedpackageSay());
                takedRedpackageVo.setBalance(d.getBalance());
                list.add(takedRedpackageVo);
            });
        }
        return list;
    }

    @Override
    public Map<String, List<String>> getActivePicList(String orderNo, int type) {
        Map<String, List<String>> picUrlMap = picInterface.getProductPicUrlMap("3392696440501367443", SalesTypeEnum.SALES_ACTIVE.getValue());
        int sort = 0;
        if(StringUtils.isNotEmpty(orderNo)){
            // The picture index comes from the order number's hash modulo the ACT_LIST size, so
            // one order number always maps to the same index. For example, an absolute hash of 17
            // with 5 pictures gives index 2. An empty or null order number uses index 0.
            sort = Math.abs(orderNo.hashCode())%picUrlMap.get(ProductPicTypeEnum.ACT_LIST.getName()).size();
        }
        return getActivePicList(picUrlMap, sort, type);
    }

    /**
     * Same as the public variant, but the caller supplies the index directly instead of deriving
     * it from an order number.
     */
    private Map<String, List<String>> getActivePicList(int sort, int type) {
        Map<String, List<String>> picUrlMap = picInterface.getProductPicUrlMap("3392696440501367443", SalesTypeEnum.SALES_ACTIVE.getValue());
        return getActivePicList(picUrlMap, sort, type);
    }

    /**
     * One index is applied to several picture lists, so every list used by the chosen type needs
     * more than sort entries. Type 1 stores the ACT_LIST and ACT_LONGPERIOD pictures under
     * ACT_HEAD. Type 2 replaces the ACT_SAMLL list with its single chosen picture. Type 3 stores
     * the ACT_DETAILBIG picture under ACT_SUGGEST. Any other type returns the map unchanged.
     */
    private Map<String, List<String>> getActivePicList(Map<String, List<String>> picUrlMap, int sort, int type) {
        List<String> list = new ArrayList<>();
        logger.info("随机序数:{}",sort);
        if (type == 1) {
            list.add(picUrlMap.get(ProductPicTypeEnum.ACT_LIST.getName()).get(sort));
            list.add(picUrlMap.get(ProductPicTypeEnum.ACT_LONGPERIOD.getName()).get(sort));
            picUrlMap.put(ProductPicTypeEnum.ACT_HEAD.getName(), list);
        } else if (type == 2) {
            list.add(picUrlMap.get(ProductPicTypeEnum.ACT_SAMLL.getName()).get(sort));
            picUrlMap.put(ProductPicTypeEnum.ACT_SAMLL.getName(), list);
        } else if (type == 3) {
            list.add(picUrlMap.get(ProductPicTypeEnum.ACT_DETAILBIG.getName()).get(sort));
            picUrlMap.put(ProductPicTypeEnum.ACT_SUGGEST.getName(), list);
        }
        return picUrlMap;
    }


    private String getRedpackageSay() {
        // Splitting on the full-stop character turns the fixed text into separate phrases, and one
        // of them is returned at random.
        String[] arr = "耶，抢到乐纯奶票啦。酸奶，认准乐纯哒。多谢！关注乐纯很久了。乐纯饱腹又低脂，我最爱吃。哈哈，从此酸奶当饭吃。三三三倍纯净营养，值得拥有。下周份的乐纯，我来咯。照顾好自己，吃吃吃乐纯。".split("。");
        Random rand = new Random();
        int k = rand.nextInt(arr.length);
        return arr[k];
    }

    @Override
    @Transactional
    public BaseJsonVo getInvite(String orderNo, String bindCode, String customerId) {
        // Marked transactional so that the RuntimeException thrown below rolls back the invite
        // saved earlier in the same call.
        ActiveEntity activeEntity = activeService.getActiveEntityByQrcode(bindCode);
        BaseJsonVo baseJsonVo = checkRedpackageShare(orderNo, activeEntity);
        if (!baseJsonVo.isSuccess()) return baseJsonVo;
        Map<String, Object> map = new HashMap<>();
        // Pictures are chosen from the order number, so the same order gets the same pictures on
        // every share.
        map.put("piclist", getActivePicList(orderNo, 1));
        // An existing record for this order and activity is reused, so sharing the same order
        // again returns its stored remaining count and inviteId instead of creating a second
        // invite.
        ActiveOrderRecordEntity activeOrderRecordEntity = activeOrderRecordService.getActiveOrderRecordEntityByOrderNo(orderNo, activeEntity.getActiveNo());
        if (activeOrderRecordEntity == null) {
            baseJsonVo = activeInviteService.saveActiveInvite(activeEntity, bindCode, customerId);
            if (!baseJsonVo.isSuccess()) return BaseJsonVo.error("~噢哦出错了,请稍后重试");
            ActiveInviteEntity activeInviteEntity = (ActiveInviteEntity) baseJsonVo.getValue();
            // If the order record cannot be saved, throwing rather than returning undoes the
            // invite just created.
            if (!activeOrderRecordService.saveActiveOrderRecord(activeEntity.getActiveNo(), activeEntity.getInviteNum(), orderNo, activeInviteEntity.getInviteId())) {
                throw new RuntimeException("~噢哦出错了,请稍后重试");
            }
            // A new invite starts with the activity's full inviteNum as its count.
            map.put("num", activeEntity.getInviteNum());
            map.put("inviteId", activeInviteEntity.getInviteId());
        } else {
            map.put("num", activeOrderRecordEntity.getNum());
            map.put("inviteId", activeOrderRecordEntity.getInviteId());
        }
        return BaseJsonVo.success(map);
    }

    //邀请探测
    private BaseJsonVo checkRedpackageShare(String orderNo, ActiveEntity activeEntity) {
        BaseJsonVo baseJsonVo = activeService.checkActiveEnable(activeEntity);
        if (!baseJsonVo.isSuccess()) return baseJsonVo;
        MallOrderMainEntity orderMainEntity = mallOrderMainService.selectByPrimaryKey(orderNo);
        if (orderMainEntity == null) return BaseJsonVo.error("无效的订单号");
        // Card-cut orders pass whatever their status. Other orders must have a status from 3 to
        // 19: a status of 2 or 20 is refused.
        if ((orderMainEntity.getOrderClass() != OrderClassEnum.BUY_CARD_CUT_ORDER.getValue())
                && (orderMainEntity.getStatus() <= 2 || orderMainEntity.getStatus() >= 20)) return BaseJsonVo.error("该订单状态不能分享红包");
        return baseJsonVo;
    }

    @Override
    @Transactional
    public BaseJsonVo takeRedpackage(String inviteId, String bindCode, String customerId, Integer platFormId) {
        ActiveEntity activeEntity = activeService.getActiveEntityByQrcode(bindCode);

        // On success the value is the invite entity, which is cast below. On failure the code set
        // by checkRedpackage (2, 4, 7 or an error) is returned unchanged.
        BaseJsonVo baseJsonVo = checkRedpackage(inviteId, customerId, activeEntity);
        if (!baseJsonVo.isSuccess()) return baseJsonVo;
        ActiveInviteEntity activeInviteEntity = (ActiveInviteEntity) baseJsonVo.getValue();
        logger.info("发红包信息2,inviteId={}:{}", inviteId, activeInviteEntity.toString());
        //领取红包
        String message = "";
        String inviteKey = inviteId + ":num";
        RedpackageConfigDetailVo redpackageConfigVo = null; //领取的红包
        // If this update reports failure, the claim ends with code 4 before any detail, coupon or
        // Redis key is written.
        if (!activeInviteService.updateInviteNum(inviteId, 1)) {
            message = "红包抢光了";
            return new BaseJsonVo(4, "红包抢光了");
        }
        int orderNum = 0;
        CustomerEntity customerEntity = customerService.getCustomer(customerId);
        // orderNum is 0 for a customer flagged new and 2 for any other customer. It stays 0 when
        // the customer is not found, so an unknown customer is treated as new.
        if (customerEntity != null) orderNum = customerEntity.getIsNew() == 1 ? 0:2;
        // type is 3 whenever orderNum is 0. Otherwise it is 1 when the claimant is the sharer and
        // 2 for anyone else. For example, an existing customer who is not the sharer gets orderNum
        // 2 and type 2.
        int type = orderNum == 0 ? 3 : (!customerId.equals(activeInviteEntity.getCustomerId()) ? 2 : 1);
        List<RedpackageConfigDetailVo> configVoList = activeCashticketService.getRedpackageConfigVoList(activeEntity.getActiveNo(), 2, type);
        if (configVoList == null || configVoList.size() == 0) {
            logger.error("红包配置错误,activeNo:{},activeType={},type={}", activeEntity.getActiveNo(), 2, type);
            message = "无效的红包配置";
            // Throwing inside the transaction undoes the invite update made above, so no claim is
            // used up when configs are missing.
            throw new RuntimeException("噢哦~无效的红包");
        }
        logger.info("发红包用户:{},领取红包用户:{},订单数:{}", activeInviteEntity.getCustomerId(), customerId, orderNum);
        // Each matching config is equally likely to be picked.
        redpackageConfigVo = configVoList.get(new Random().nextInt(configVoList.size())); //红包配置
        baseJsonVo = activeInviteService.saveActiveInviteDetail(inviteId, customerId, activeInviteEntity.getCustomerId(), orderNum, redpackageConfigVo);
        if (!baseJsonVo.isSuccess()) {
            message = "红包领取失败,请稍后重试";
            throw new RuntimeException("噢哦~红包领取失败,请稍后重试");
        }
        //领取红包
        logger.info("开始给用户{}发放红包:{}", customerId, redpackageConfigVo.toString());

        // The coupon is sent with the chosen config's bindCode, not the activity's bindCode.
        activeCashticketService.sendTicket4BaseAsynchronous(customerId, redpackageConfigVo.getBindCode(),"",platFormId,true);

        String hasRecordKey = customerId + ":" + inviteId;
        // Saved without an expiry, this flag makes checkRedpackage refuse any further claim by
        // this customer on this invite with code 2.
        redisService.save(hasRecordKey, "1");
        String finishKey = customerId + ":" + DateUtils.date() + ":Num";
        // The daily key includes today's date, so the five-claims-per-day limit in checkRedpackage
        // resets with each new date string.
        redisService.increment(finishKey,1L);
        long takedNum = redisService.increment(inviteKey, 1L);
        String canSendFastCouponKey = inviteId + ":SendFastCoupon";
        if (takedNum == 1) {
            // Only the first claim opens the window: 24L * 60 * 60 = 86400 seconds.
            redisService.save(canSendFastCouponKey, 1, 24L * 60 * 60);
        }
        logger.info("红包领取个数:{},红包总个数:{}", takedNum,activeEntity.getInviteNum());
        // Reaching inviteNum marks the invite exhausted, so checkRedpackage answers later claims
        // with code 4. The sharer gets the fixed reward coupon only if the window key set by the
        // first claim still exists, meaning all packets were claimed within 24 hours of the first
        // one.
        if (takedNum >= activeEntity.getInviteNum()) {
            //24小时内领完则奖励分享者
            String notHaveKey = inviteId + ":Record";
            redisService.save(notHaveKey, "1");
            boolean canSendFastCoupon = false;
            canSendFastCoupon = redisService.get(canSendFastCouponKey) != null;
            if (canSendFastCoupon) {
                logger.info("24小时内红包被领取完，奖励用户:{}", activeInviteEntity.getCustomerId());
                activeCashticketService.sendTicket4BaseAsynchronous(activeInviteEntity.getCustomerId(), "e37dc043046c4b82806ae55b80ea73ce","",platFormId,true);
            }
        }
        // Only new-user claims, type 3, queue a redpackageInvite task message. It carries the
        // chosen config's bindCode and amount and passes 2L to the queue service.
        if (type == 3) {
            ActiveInviteDetailEntity activeInviteDetailEntity = new ActiveInviteDetailEntity();
            activeInviteDetailEntity.setInviteId(inviteId);
            activeInviteDetailEntity.setAcceptCustomerId(customerId);
            activeInviteDetailEntity.setCustomerId(activeInviteEntity.getCustomerId());
            activeInviteDetailEntity.setBindCode(redpackageConfigVo.getBindCode());
            activeInviteDetailEntity.setFundsStatus(redpackageConfigVo.getAmount());
            messageQueueService.sendTaskMessage(MessageQueueTagEnum.redpackageInvite, MessageParam.messageParam(customerId, activeInviteDetailEntity), 2L);
            logger.info("新用户customerId={}领取红包邀请记录已推送inviteId={}", customerId, inviteId);
        }
        return BaseJsonVo.success("");
    }

    /**
     * The cheap Redis checks come before the database lookups. Each check returns its own code: 2
     * for already claimed, 4 for exhausted and 7 for over the daily limit.
     */
    private BaseJsonVo checkRedpackage(String inviteId, String customerId, ActiveEntity activeEntity) {
        BaseJsonVo baseJsonVo = activeService.checkActiveEnable(activeEntity);
        if (!baseJsonVo.isSuccess()) return baseJsonVo;
        String hasRecordKey = customerId + ":" + inviteId;
        if (redisService.get(hasRecordKey) != null) {
            logger.info("红包已领取,inviteId={},用户customerId={}", inviteId, customerId);
            return new BaseJsonVo(2, "红包已领取,不可以重复领取");
        }
        String notHaveKey = inviteId + ":Record";
        if (redisService.get(notHaveKey) != null) {

            logger.info("红包领取记录:{}",redisService.get(notHaveKey));
            logger.info("红包抢光了,inviteId={},用户customerId={}", inviteId, customerId);
            return new BaseJsonVo(4, "红包抢光了");
        }
        String finishKey = customerId + ":" + DateUtils.date() + ":Num";
        if (redisService.get(finishKey) != null) {
            // The stored counter is cast to int. A value of 4 still passes, so a customer can make
            // five claims per date before being refused.
            if ((int) redisService.get(finishKey) >= 5) {
                logger.info("当日红包领取超过限制,inviteId={},用户customerId={}", inviteId, customerId);
                return new BaseJsonVo(7, "当日红包领取超过限制");
            }
        }
        ActiveInviteEntity activeInviteEntity = activeInviteService.getActiveInviteEntity(inviteId);
        if (activeInviteEntity == null) {
            logger.error("inviteId={},customerId={}", inviteId, customerId);
            return BaseJsonVo.error("~噢哦,无效的红包分享");
        }
        logger.info("发红包信息{}:{}", inviteId, activeInviteEntity.toString());
        //抢红包控制
        if (activeInviteEntity.getInviteCount() == 0) {
            if (activeInviteEntity.getCreateTime().after(DateUtils.StrToDate("2019-07-02 01:18:23", ""))) {
                logger.info("红包抢光了2,inviteId={},customerId={}", inviteId, customerId);
                return new BaseJsonVo(4, "红包抢光了");
            }
            List<ActiveInviteDetailEntity> list = activeInviteService.getInviteDetailList(inviteId);
            if (list.size() >= activeEntity.getInviteNum()) {
                logger.info("红包抢光了3,inviteId={},customerId={}", inviteId, customerId);
                return new BaseJsonVo(4, "红包抢光了");
            }
        }
        //每个分享只可以领取一次红包
        ActiveInviteDetailEntity temp2 = new ActiveInviteDetailEntity();
        temp2.setAcceptCustomerId(customerId);
        temp2.setInviteId(inviteId);
        // This database lookup also refuses a repeat claim when the Redis flag for this customer
        // and invite is absent.
        ActiveInviteDetailEntity detailEntity = activeInviteService.getActiveInviteDetailEntity(temp2);
        if(detailEntity != null) {
            logger.info("红包已领取2,inviteId={},用户customerId={}", inviteId, customerId);
            return new BaseJsonVo(2, "红包已领取");
        }
        return BaseJsonVo.success(activeInviteEntity);
    }
}
