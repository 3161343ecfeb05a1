/*
 * Runs a shared red-envelope campaign in which a buyer with an eligible order opens a share
 * holding a fixed number of envelopes, and other customers claim them. Each claim picks a random
 * coupon config for the claimer's category and sends that coupon asynchronously. getInvite creates
 * or reuses the share for an order. takeRedpackage runs checkRedpackage first, then decrements the
 * remaining count in the database and records a detail row. The two methods share Redis keys for
 * per-customer claims, daily claim counts, the taken count per share and a 24-hour window opened
 * by the first claim.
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
import cc.mirifen.framework.common.enums.jms.MessageQueueTagEnum;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.common.vo.jms.MessageParam;
import cc.mirifen.framework.core.jms.MessageQueueService;
import cc.mirifen.mall.entity.customer.CustomerEntity;
import cc.mirifen.mall.entity.trade.MallOrderMainEntity;
import cc.mirifen.mall.iservice.accountBalance.AccountBalanceInterface;
import cc.mirifen.mall.iservice.customer.CustomerInterface;
import cc.mirifen.mall.iservice.trade.MallOrderMainInterface;

import com.google.code.ssm.api.ParameterValueKeyProvider;
import com.google.code.ssm.api.ReadThroughSingleCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring service for the envelope campaign; activeService and logger are not declared here, so
 * they come from ActiveBaseService.
 */
@Service
public class RedpackageService extends ActiveBaseService implements RedpackageInterface {

    @Autowired
    private ActiveOrderRecordInterface activeOrderRecordService;

    @Autowired
    private MallOrderMainInterface mallOrderMainService;

    @Autowired
    private ActiveInviteInterface activeInviteService;

    /**
     * Holds the Redis keys that takeRedpackage writes and checkRedpackage reads:
     * customerId:inviteId, inviteId:Record, customerId:date:Num, inviteId:num and
     * inviteId:SendFastCoupon.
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

    /**
     * Asks the invite service to update the recharge status for the order's customer and order
     * number. On success it passes the returned detail's customer, bind code and giveBalance to
     * balanceService.activeCharge. It returns success with an empty value in every case, whatever
     * the update or charge produced.
     */
    @Override
    public BaseJsonVo confirmOrder(MallOrderMainEntity orderMain){
        BaseJsonVo baseJsonVo = activeInviteService.updateRechangeStatus(orderMain.getCustomerId(),orderMain.getOrderMainNo());
        if (baseJsonVo.isSuccess()){
            ActiveInviteDetailEntity activeInviteDetailEntity = (ActiveInviteDetailEntity) baseJsonVo.getValue();
            balanceService.activeCharge(activeInviteDetailEntity.getCustomerId(),activeInviteDetailEntity.getBindCode(),activeInviteDetailEntity.getGiveBalance());
        }
        return BaseJsonVo.success("");

    }

    /**
     * Links the coupon an accepting customer received to that customer's invite detail. A ticket
     * id of 0 from the cashticket lookup means none was found and gives false.
     */
    @Override
    public boolean setTicketId(ActiveInviteDetailEntity activeInviteDetailEntity){
        int ticketId = activeCashticketService.getCashticketTicketId(activeInviteDetailEntity.getBindCode(),activeInviteDetailEntity.getAcceptCustomerId());
        if (ticketId == 0){
            logger.info("查询领取优惠券ticketId出错,{}",activeInviteDetailEntity.toString());
            return false;
        }

        logger.info("抢红包新用户领取优惠券id={}",ticketId);
        // This mutates the caller's entity, so the detail lookup that follows is made with isnew
        // set to 1.
        activeInviteDetailEntity.setIsnew(1);
        ActiveInviteDetailEntity temp = activeInviteService.getActiveInviteDetailEntity(activeInviteDetailEntity);
        if (temp == null){
            logger.info("查询用户邀请明细出错,{}",activeInviteDetailEntity.toString());
            return false;
        }
        // The save gets a fresh entity carrying only the detail id, the ticket id and a fixed
        // giveBalance of 600; the method returns the save's success flag.
        ActiveInviteDetailEntity update = new ActiveInviteDetailEntity();
        update.setInviteDetailId(temp.getInviteDetailId());
        update.setTicketId(ticketId);
        update.setGiveBalance(600);

        return activeInviteService.saveActiveInviteDetail(update).isSuccess();
    }

    /**
     * Results are cached for 300 seconds, keyed on bindCode then userType, so repeated calls with
     * the same pair skip the lookups. It returns the first config whose own bindCode equals the
     * given one, or null when none matches or the list is empty.
     */
    @Override
    @ReadThroughSingleCache(namespace = "RedpackageService.getTakedRedpackageRecord", expiration = 300)
    public RedpackageConfigVo getTakedRedpackageRecord(@ParameterValueKeyProvider(order = 0) String bindCode, @ParameterValueKeyProvider(order = 1) Integer userType) {
        logger.info("bindCode={},userType={}",bindCode,userType);
        ActiveEntity activeEntity = activeService.getActiveEntityByQrcode(bindCode);
        List<RedpackageConfigDetailVo> list = activeCashticketService.getRedpackageConfigVoList(activeEntity.getActiveNo(), 2, userType);
        if( list != null && list.size() >= 1 ){
            return list.stream().filter((c) -> bindCode.equals(c.getBindCode())).findFirst().orElse(null);

        }
        return null;
    }

    /**
     * Builds the claim list shown for a share, newest first.
     */
    @Override
    public List<TakedRedpackageDetailVo> getTakedRedpackageVoList(String inviteId){
        List<TakedRedpackageDetailVo> list = new ArrayList<>();
        List<ActiveInviteDetailEntity> inviteDetailEntityList = activeInviteService.getInviteDetailList(inviteId);
        // Sorts descending by detail id, so ids 5, 9, 7 become 9, 7, 5.
        inviteDetailEntityList.sort((c1,c2)-> c2.getInviteDetailId()-c1.getInviteDetailId());
        if (inviteDetailEntityList != null && inviteDetailEntityList.size() >= 1){
            inviteDetailEntityList.stream().forEach(d -> {
                TakedRedpackageDetailVo takedRedpackageVo = new TakedRedpackageDetailVo();
                BeanUtils.copyProperties(d,takedRedpackageVo);
                // The displayed amount is taken from fundsStatus and the customer from the
                // accepting customer.
                takedRedpackageVo.setAmount(d.getFundsStatus());
                takedRedpackageVo.setCustomerId(d.getAcceptCustomerId());

                //最后一个用户要判断是谁买的
                if (d.getBalance() > 0){
                    // A row with a positive balance gets type 1 when the sharer took it and 2
                    // otherwise; a row with a zero or negative balance gets 3.
                    takedRedpackageVo.setUserType(d.getCustomerId().equals(d.getAcceptCustomerId()) ? 1 : 2);
                }else {
                    takedRedpackageVo.setUserType(3);
                }
                //拼装领取红包用户信息
                CustomerEntity customerEntity = customerService.getCustomer(d.getAcceptCustomerId());
                // One customer lookup is made per row to fill the nickname and avatar.
                takedRedpackageVo.setNickName(customerEntity.getNickName());
                takedRedpackageVo.setHeadImageUrl(customerEntity.getHeadImageUrl());
                takedRedpackageVo.setSay(getRedpackageSay());
                takedRedpackageVo.setBalance(d.getBalance());
                list.add(takedRedpackageVo);
            });
        }

        return list;
    }

    /**
     * Picks a random sentence from a fixed text split on the Chinese full stop. Java's split drops
     * trailing empty strings, so the final full stop adds no empty entry, and nextInt(length)
     * keeps the index in range.
     */
    private String getRedpackageSay(){
        String[] arr = "耶，抢到乐纯奶票啦。酸奶，认准乐纯哒。多谢！关注乐纯很久了。乐纯饱腹又低脂，我最爱吃。哈哈，从此酸奶当饭吃。三三三倍纯净营养，值得拥有。下周份的乐纯，我来咯。照顾好自己，吃吃吃乐纯。".split("。");
        int k = new Random().nextInt(arr.length);
        return arr[k];
    }

    /**
     * Creates or reuses the share for an order, after the activity and order checks pass. The
     * first call for an order saves an invite and an order record and returns the campaign's
     * inviteNum and the new inviteId. Later calls return the stored num and inviteId, so one order
     * maps to one share.
     */
    @Override
    @Transactional
    public BaseJsonVo getInvite(String orderNo, String bindCode, String customerId){
        ActiveEntity activeEntity = activeService.getActiveEntityByQrcode(bindCode);
        BaseJsonVo baseJsonVo = checkRedpackageShare(orderNo,activeEntity);
        if (!baseJsonVo.isSuccess()) return baseJsonVo;

        Map<String,Object> map = new HashMap<>();
        ActiveOrderRecordEntity activeOrderRecordEntity = activeOrderRecordService.getActiveOrderRecordEntityByOrderNo(orderNo, activeEntity.getActiveNo());
        if (activeOrderRecordEntity == null){
            baseJsonVo = activeInviteService.saveActiveInvite(activeEntity,bindCode,customerId);
            if (!baseJsonVo.isSuccess()) return BaseJsonVo.error("~噢哦出错了,请稍后重试");
            ActiveInviteEntity activeInviteEntity = (ActiveInviteEntity) baseJsonVo.getValue();
            // A failed order-record save throws instead of returning, so Spring rolls back the
            // transaction holding the invite just saved.
            if (! activeOrderRecordService.saveActiveOrderRecord(activeEntity.getActiveNo(),activeEntity.getInviteNum(),orderNo,activeInviteEntity.getInviteId())){
                throw new RuntimeException("~噢哦出错了,请稍后重试");
            }
            map.put("num",activeEntity.getInviteNum());
            map.put("inviteId",activeInviteEntity.getInviteId());

        }else {
            map.put("num",activeOrderRecordEntity.getNum());
            map.put("inviteId",activeOrderRecordEntity.getInviteId());
        }

        return BaseJsonVo.success(map);
    }

    /**
     * Returns the activity-enable result unchanged when both checks pass, or an error otherwise.
     */
    private BaseJsonVo checkRedpackageShare(String orderNo,ActiveEntity activeEntity){
        //检测红包活动是否已开启
        BaseJsonVo baseJsonVo = activeService.checkActiveEnable(activeEntity);
        if (! baseJsonVo.isSuccess()) return baseJsonVo;
        //订单状态检测
        MallOrderMainEntity orderMainEntity = mallOrderMainService.selectByPrimaryKey(orderNo);
        if(orderMainEntity == null){
            return BaseJsonVo.error("无效的订单号");
        }

        // Only statuses 3 to 19 may share: status 2 and status 20 are both rejected, while 3
        // passes.
        if( orderMainEntity.getStatus() <= 2 || orderMainEntity.getStatus() >= 20){
            return BaseJsonVo.error("该订单状态不能分享红包");

        }

        return baseJsonVo;
    }

    /**
     * Claims one envelope. After checkRedpackage passes, the database count update is the gate:
     * false means none remain and gives code 4. The method then picks and records a coupon, sends
     * it asynchronously, and updates the Redis counters. The throws below, unlike a returned
     * error, make Spring roll back this transaction after the count has already been decremented.
     */
    @Override
    @Transactional
    public BaseJsonVo takeRedpackage(String inviteId, String bindCode, String customerId, Integer platFormId){
        ActiveEntity activeEntity = activeService.getActiveEntityByQrcode(bindCode);
        BaseJsonVo baseJsonVo = checkRedpackage(inviteId,customerId,activeEntity);
        if (!baseJsonVo.isSuccess()) return baseJsonVo;

        // The success value of checkRedpackage is the share's invite entity.
        ActiveInviteEntity activeInviteEntity = (ActiveInviteEntity) baseJsonVo.getValue();
        logger.info("发红包信息2,inviteId={}:{}",inviteId,activeInviteEntity.toString());

        String message = "";
        //抽取红包(为用户生成一个优惠券)
        String inviteKey = inviteId+":num";
        // 1：判断用户来源
        // 2：查询来源配置数量
        // 3：有配置按照规则送出优惠券
        // 4：没有配置,提示错误
        //原子性update
        RedpackageConfigDetailVo redpackageConfigVo =  null;
       if (!activeInviteService.updateInviteNum(inviteId,1)){
            message = "红包抢光了";
            return new BaseJsonVo(4,"红包抢光了");
        }

        // The claimer's order count sets the config category. With no orders it is 3; otherwise it
        // is 1 when the claimer is the sharer and 2 when not. For example, 4 orders and claimer
        // equal to sharer give 1, while 0 orders give 3 even for the sharer.
        int orderNum = mallOrderMainService.getOrderNum(customerId);
        //获取优惠券类型
        int type = orderNum == 0 ? 3 :(customerId.equals(activeInviteEntity.getCustomerId()) ? 1 :2);
        //type 1:自己买的 2：来自买的朋友 3:其他场景
        List<RedpackageConfigDetailVo> configVoList = activeCashticketService.getRedpackageConfigVoList(activeEntity.getActiveNo(),2,type);
        // With no config for this category there is nothing to give, so it throws and the
        // decrement is rolled back.
        if( configVoList == null || configVoList.size()==0 ){
            logger.error("红包配置错误,activeNo:{},activeType={},type={}",activeEntity.getActiveNo(),2,type);
            message = "无效的红包配置";
            throw  new RuntimeException("噢哦~无效的红包");
        }
        logger.info("发红包用户:{},领取红包用户:{},订单数:{}",activeInviteEntity.getCustomerId(),customerId,orderNum);

        //设置优惠券明细信息
        redpackageConfigVo = configVoList.get(new Random().nextInt(configVoList.size()));
        // The detail row stores the claimer, the sharer, the order count and the randomly chosen
        // config.
        baseJsonVo = activeInviteService.saveActiveInviteDetail(inviteId,customerId,activeInviteEntity.getCustomerId(),orderNum,redpackageConfigVo);
        if (!baseJsonVo.isSuccess()){
            message = "红包领取失败,请稍后重试";
            throw  new RuntimeException("噢哦~红包领取失败,请稍后重试");
        }

        //触发一个发送优惠券任务
        logger.info("开始给用户{}发放红包:{}",customerId,redpackageConfigVo.toString());
        // The coupon for the chosen config's bindCode is sent asynchronously, so a send failure
        // does not undo this claim.
        activeCashticketService.sendTicket4BaseAsynchronous(customerId,redpackageConfigVo.getBindCode(),"",platFormId,true);


        // This marker makes the first check in checkRedpackage return code 2 on a repeat claim.
        String hasRecordKey = customerId+":"+inviteId;
        redisService.save(hasRecordKey,"1");
        // This is a per-customer daily counter, and checkRedpackage refuses further claims once it
        // reaches 5.
        String finishKey = customerId+":"+ DateUtils.date()+":Num";
        redisService.increment(finishKey,1L);

        //判断是否是被抢完
        long takedNum = redisService.increment(inviteKey,1L);
        // takedNum comes from incrementing inviteId:num. The first claim, count 1, opens a window
        // key that expires after 24*60*60 = 86400 seconds.
        String canSendFastCouponKey = inviteId +":SendFastCoupon";
        if (takedNum == 1){
            //第一个领取时开始24小时计时
            redisService.save(canSendFastCouponKey,1,24*60*60L);
        }
        logger.info("红包领取个数:{},红包总个数:{}",takedNum,activeEntity.getInviteNum());

        // With inviteNum 5, the fifth claim gives takedNum 5. It sets inviteId:Record, so later
        // checks return code 4 without touching the database.
        if(takedNum >= activeEntity.getInviteNum()){
             //红包被抢完
            String notHaveKey = inviteId+":Record";
            redisService.save(notHaveKey,"1");



            boolean canSendFastCoupon = false;

            // The window is judged only by whether the key still exists, meaning it has not yet
            // expired.
            canSendFastCoupon = redisService.get(canSendFastCouponKey) != null;

            //判断是否在规定时间内进入
            if(canSendFastCoupon){
                logger.info("24小时内红包被领取完，奖励用户:{}",activeInviteEntity.getCustomerId());
                //奖励邀请的人发优惠券

                activeCashticketService.sendTicket4BaseAsynchronous(activeInviteEntity.getCustomerId(),"e37dc043046c4b82806ae55b80ea73ce","",platFormId,true);
            }
        }


        //将此领取记录信息放到mq
        if(type==3) {
            // Only claims of category 3, customers with no orders, are pushed to the queue. The
            // message carries the sharer, the claimer, the coupon bindCode and the config amount
            // as fundsStatus.
            ActiveInviteDetailEntity activeInviteDetailEntity=new ActiveInviteDetailEntity();
            activeInviteDetailEntity.setInviteId(inviteId);
            activeInviteDetailEntity.setAcceptCustomerId(customerId);
            activeInviteDetailEntity.setCustomerId(activeInviteEntity.getCustomerId());
            activeInviteDetailEntity.setBindCode(redpackageConfigVo.getBindCode());
            activeInviteDetailEntity.setFundsStatus(redpackageConfigVo.getAmount());
            messageQueueService.sendBaseMessage(MessageQueueTagEnum.redpackageInvite, MessageParam.messageParam(customerId,activeInviteDetailEntity));
            logger.info("新用户customerId={}领取红包邀请记录已推送inviteId={}",customerId,inviteId);
        }
        return BaseJsonVo.success("");
    }


    /**
     * Runs the Redis checks first and the database checks after them. The checks and their codes,
     * in order, are: activity enabled (error), already claimed (2), share sold out (4), daily
     * limit (7), share exists (error), zero remaining, and existing detail row (2). On success the
     * value is the invite entity.
     */
    private BaseJsonVo checkRedpackage(String inviteId,String customerId,ActiveEntity activeEntity){

        //1：检测红包活动是否已开启
        BaseJsonVo baseJsonVo = activeService.checkActiveEnable(activeEntity);
        if (! baseJsonVo.isSuccess()) return BaseJsonVo.error("~噢哦,活动已过期");

        //2:用户是否已领取


        String hasRecordKey = customerId+":"+inviteId;
        if(redisService.get(hasRecordKey)!=null){
            logger.info("红包已领取,inviteId={},用户customerId={}",inviteId,customerId);
            return new BaseJsonVo(2,"红包已领取");
        }
        String notHaveKey = inviteId+":Record";
        if(redisService.get(notHaveKey)!=null){
            logger.info("红包领取记录:{}",redisService.get(notHaveKey));
            logger.info("红包抢光了,inviteId={},用户customerId={}",inviteId,customerId);
            return new BaseJsonVo(4,"红包抢光了");
        }
        String finishKey = customerId+":"+ DateUtils.date()+":Num";
        // The stored counter is read back as an Integer; 5 or more claims today blocks the claim.
        if(redisService.get(finishKey)!=null&&(Integer)redisService.get(finishKey)>=5){
            logger.info("当日红包领取超过限制,inviteId={},用户customerId={}",inviteId,customerId);
            return new BaseJsonVo(7,"当日红包领取超过限制");
        }

        ActiveInviteEntity activeInviteEntity = activeInviteService.getActiveInviteEntity(inviteId);
        if (activeInviteEntity == null){
            logger.error("inviteId={},customerId={}",inviteId,customerId);
            return BaseJsonVo.error("~噢哦,无效的红包分享");
        }

        logger.info("发红包信息{}:{}",inviteId,activeInviteEntity.toString());

        // When inviteCount is 0, shares created after a fixed cutoff are sold out outright. For
        // older shares the detail rows are counted instead and compared with inviteNum.
        if (activeInviteEntity.getInviteCount() == 0){
            //此时间之后创建的分享,剩余个数为0即视为抢光
            if (activeInviteEntity.getCreateTime().after(DateUtils.StrToDate("2019-07-02 01:18:23", ""))){
                logger.info("红包抢光了2,inviteId={},customerId={}",inviteId,customerId);
                return  new BaseJsonVo(4,"红包抢光了");
            }
            List<ActiveInviteDetailEntity> list = activeInviteService.getInviteDetailList(inviteId);
            if (  list.size() >= activeEntity.getInviteNum()){
                logger.info("红包抢光了3,inviteId={},customerId={}",inviteId,customerId);
                return  new BaseJsonVo(4,"红包抢光了");
            }
        }


        // This database check catches an earlier claim by this customer even when the Redis marker
        // is absent.
        ActiveInviteDetailEntity temp2 = new ActiveInviteDetailEntity();
        temp2.setAcceptCustomerId(customerId);
        temp2.setInviteId(inviteId);
        ActiveInviteDetailEntity detailEntity = activeInviteService.getActiveInviteDetailEntity(temp2);
        if (detailEntity != null){
            logger.info("红包已领取2,inviteId={},用户customerId={}",inviteId,customerId);
            return new BaseJsonVo(2,"红包已领取");
        }

        return BaseJsonVo.success(activeInviteEntity);
    }

}
