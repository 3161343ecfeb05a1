/*
 * Runs a buy-once sales activity through an order's life: checkCanJoin decides entry before an
 * order is placed, afterCreateOrder records the customer's participation and any inviter once the
 * order is saved, and afterPay completes the paid order before updating the inviter's invite count
 * and possibly pushing them a WeChat message. Entry is blocked by a Redis set named from the bind
 * code and by the stored participation count, and white-listed customers skip both. The class
 * carries no component annotation, and its afterPay takes an extra keyword id.
 */
package cc.mirifen.active.service.sales;

import cc.mirifen.active.entity.active.ActiveCustomerEntity;
import cc.mirifen.active.entity.active.ActiveEntity;
import cc.mirifen.active.entity.invite.ActiveInviteDetailEntity;
import cc.mirifen.active.entity.invite.ActiveInviteEntity;
import cc.mirifen.active.iservice.active.ActiveCustomerInterface;
import cc.mirifen.active.iservice.fit.FitInterface;
import cc.mirifen.active.iservice.invite.ActiveInviteInterface;
import cc.mirifen.active.vo.FitActiveInviteResultVo;
import cc.mirifen.common.cache.RedisService;
import cc.mirifen.common.enums.trade.OrderStatusEnum;
import cc.mirifen.common.enums.weixin.MessageTypeEnum;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.customer.CustomerEntity;
import cc.mirifen.mall.entity.trade.MallMainOrderVo;
import cc.mirifen.mall.entity.trade.MallOrderCacheVo;
import cc.mirifen.mall.entity.trade.MallOrderMainEntity;
import cc.mirifen.mall.entity.trade.MallOrderVo;
import cc.mirifen.mall.iservice.customer.CustomerInterface;
import cc.mirifen.mall.iservice.weixin.MessageInterface;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 *五块钱活动
 */
public class BaseFitHandle extends ActiveSaleBase {

    /**
     * Spring injects these services. The protected ones stay reachable from subclasses, while
     * redisService is read only by checkCanJoin for the joined-customer set.
     */
    @Autowired
    protected ActiveCustomerInterface activeCustomerService;

    @Autowired
    protected ActiveInviteInterface activeInviteInterface;

    @Autowired
    protected MessageInterface messageService;
    @Autowired
    protected CustomerInterface customerService;

    @Autowired
    protected FitInterface fitService;

    @Autowired
    private RedisService redisService;
    /**
     * 判断用户是否能够参加活动
     */
    public BaseJsonVo checkCanJoin(String customerId, String bindCode) {

        //判断是否是白名单用户，白名单用户全部放行
        if (!checkIsWhite(customerId)) {
            //先从缓存中进行判断
            if (redisService.sIsMember(bindCode + ":customer", customerId)) {
                // A customer already in the Redis set keyed "<bindCode>:customer" is turned away
                // before any database query; for bind code ABC the set is "ABC:customer".
                return BaseJsonVo.error("活动已参与");
            }
            // The base-class eligibility rules run next, and their error is returned unchanged.
            BaseJsonVo baseJsonVo = this.canJoin(customerId, bindCode);
            if(!baseJsonVo.isSuccess()){
                return baseJsonVo;
            }
            // The stored participation count gives the final answer: a count of 1 or more means
            // the customer already joined, so only a count below 1 lets them in.
            boolean temp = false;
                //判断用户是否能够参与活动
                 temp = activeCustomerService.getJoinActiveStatus(customerId, bindCode) >= 1;
                logger.info("提交订单前判断活动是否参与:{}",temp);
                return temp ? BaseJsonVo.error("啊噢~活动已参与,只能参与一次噢!") : BaseJsonVo.success("");
        }

        // White-listed customers come straight here and skip the Redis, base-class and count
        // checks.
        return BaseJsonVo.success("");
    }

    /**
     * 保存订单后的处理逻辑
     */
    @Transactional
    public BaseJsonVo afterCreateOrder(MallOrderCacheVo orderCacheVo, MallMainOrderVo mainOrderVo) {

       logger.info("类五块钱活动提交了订单...");
        // Stays empty when decoding throws, because the assignment inside the try never completes.
        String sourceCustomerId = "";
        try {
            // The inviter comes from the "source" key of the first sub-order's defineField, which
            // is URL-decoded as UTF-8 and then parsed as JSON. An empty field or a missing "source"
            // leaves it empty.
            sourceCustomerId = defineFieldValue(mainOrderVo, "source");
            logger.info("邀请sourceCustomerId={}", StringUtils.isNotEmpty(sourceCustomerId) ? sourceCustomerId : "");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        //查询活动信息，并保存活动参与记录信息
        MallOrderMainEntity orderMain = orderMainInterface.selectByPrimaryKey(mainOrderVo.getMainOrderNo());
        // Needs the main order row to exist; its active number selects the activity handed to both
        // record writers below.
        ActiveEntity activeEntity = activeService.getActiveEntityByActiveNo(orderMain.getActiveNo());
        //保存用户参与五块钱活动记录
        BaseJsonVo baseJsonVo = activeCustomerService.saveActiveCustomerRecord(orderMain, sourceCustomerId,activeEntity);
        if (!baseJsonVo.isSuccess()) {
            // An unchecked exception inside this @Transactional method makes Spring roll the
            // transaction back, and the caller sees a failure instead of a success result.
            throw new RuntimeException("写入用户参与记录失败");
        }

        //传入sourceCustomerId 则需要创建邀请记录
        if (StringUtils.isNotEmpty(sourceCustomerId)) {
            // When an inviter is present, the invite-save result becomes the return value, so a
            // failure there is reported but not thrown.
            BaseJsonVo baseJsonVo2=activeInviteInterface.saveActiveInvite(orderMain, activeEntity, sourceCustomerId);
            return baseJsonVo2;
        }
        return BaseJsonVo.success("");
    }

    /**
     * 支付完成后订单处理逻辑
     */
    @Transactional
    public BaseJsonVo afterPay(MallOrderMainEntity orderMain, Integer keyworldId) {
        //数据埋点
        collectionActiveOrderData(orderMain);
        logger.info("数据埋点完成,订单号={}", orderMain.getOrderMainNo());
        //更新用户活动参与记录表状态
        updateActiveJoinStatus(orderMain);
        logger.info("用户活动参与状态更新完成,订单号={}", orderMain.getOrderMainNo());
        //发放优惠券
        sendCoupon(orderMain.getCustomerId(), orderMain.getBindCode(), orderMain.getPlatformId());
        logger.info("支付后发放优惠券完成,订单号={}", orderMain.getOrderMainNo());
        //更新订单状态完成
        updateOrderComplete(orderMain, OrderStatusEnum.COMPLETION.getName());
        logger.info("更新订单状态完成,订单号={}", orderMain.getOrderMainNo());

        //更新邀请记录
        ActiveEntity activeEntity = activeService.getActiveEntityByActiveNo(orderMain.getActiveNo());
        // Two invite services run in turn. The base-class activeInviteService is called with the
        // activity, bind code and buyer, then activeInviteInterface adds to the inviter's count
        // using a detail row with status 0 tied to this order.
        activeInviteService.saveActiveInvite(activeEntity, orderMain.getBindCode(), orderMain.getCustomerId());
        ActiveInviteDetailEntity activeInviteDetailEntity=new ActiveInviteDetailEntity();
        activeInviteDetailEntity.setStatus(0);
        activeInviteDetailEntity.setAcceptCustomerId(orderMain.getCustomerId());
        activeInviteDetailEntity.setBindCode(orderMain.getBindCode());
        activeInviteDetailEntity.setOrderMainNo(orderMain.getOrderMainNo());
        BaseJsonVo baseJsonVo=activeInviteInterface.addActiveInviteNum(activeInviteDetailEntity);
        ActiveInviteEntity activeInvite=null;
        if(baseJsonVo.isSuccess()){
            // On success the value is the inviter's invite record, and its customer id and prize
            // flag drive the push below.
            activeInvite=(ActiveInviteEntity)baseJsonVo.getValue();
            logger.info("活动邀请记录更新完成.邀请记录信息:{}",activeInvite.toString());
        }
        //如果没有邀请人不需要跟踪
        if(activeInvite!=null){
            //根据邀请人的邀请记录判断是否需要推送
            if(activeInvite.getIsPrize()!=null && activeInvite.getIsPrize()<1){
                Map<String,String> map=new HashMap<>();
                //拿出购买人的昵称
                CustomerEntity customerDetailVo=customerService.getCustomer(orderMain.getCustomerId());
                if(customerDetailVo!=null){
                    // Uses a fixed nickname when the buyer has none, and a missing customer row
                    // skips the push entirely.
                    map.put("nickName",StringUtils.isNotEmpty(customerDetailVo.getNickName())?customerDetailVo.getNickName():"乐纯的伙伴们");
                    baseJsonVo=fitService.getActiveInvite(orderMain.getBindCode(),activeInvite.getCustomerId());
                    if(baseJsonVo.isSuccess()){
                        FitActiveInviteResultVo fitActiveInviteResultVo=(FitActiveInviteResultVo)baseJsonVo.getValue();
                        if(fitActiveInviteResultVo!=null){
                            // Remaining invites are base count minus count. Base 3 with count 1
                            // gives 2, count 3 gives 0 and still sends, and count 4 gives -1 and
                            // sends nothing.
                            int num=fitActiveInviteResultVo.getBaseCount()-fitActiveInviteResultVo.getCount();
                            if(num>=0){
                                map.put("num",String.valueOf(num>0?fitActiveInviteResultVo.getBaseCount()-fitActiveInviteResultVo.getCount():0));
                                map.put("bindCode",orderMain.getBindCode());
                                // The message template receives nickName, num and bindCode, and
                                // keyworldId is passed through from the caller.
                                messageService.sendWechatMessage(MessageTypeEnum.CUSTOMZICE_MESSAGE,keyworldId, activeInvite.getCustomerId(), map);
                                logger.info("邀请人消息推送完成.订单号:{}",orderMain.getOrderMainNo());
                            }
                        }
                    }else{
                        logger.error("推送消息失败,查询邀请人记录出错");
                    }
                }
            }else{
                logger.info("已兑奖用户不推送消息,{}",activeInvite.toString());
            }
        }else{
            // Reached whenever addActiveInviteNum did not report success.
            logger.info("邀请人和被邀请人为同一用户，好友参与活动消息不推送");
        }

        logger.info("五块钱活动支付完成逻辑处理完毕,订单号:{}", orderMain.getOrderMainNo());

        // Returns the last result held, which is the invite-count update or, when the push path
        // ran, the inviter lookup; the outcomes of the earlier steps are not part of it.
        return baseJsonVo;
    }

    /**
     * 活动参与状态更新
     *
     * @param orderMain
     */
    @Override
    public BaseJsonVo updateActiveJoinStatus(MallOrderMainEntity orderMain) {
        // Marks the participation row for this order with status 0, matched by main order number.
        ActiveCustomerEntity activeCustomerEntity = new ActiveCustomerEntity();
        activeCustomerEntity.setOrderMainNo(orderMain.getOrderMainNo());
        activeCustomerEntity.setStatus(0);

        BaseJsonVo baseJsonVo = activeCustomerService.updateCustomerActiveRecordByOrderNo(activeCustomerEntity);
        if (baseJsonVo.isSuccess()) {
            logger.info("活动参与状态更新完成.订单号:{}", orderMain.getOrderMainNo());
        } else {
            // A failed update is only logged, and afterPay ignores the returned result and carries
            // on.
            logger.error("活动参与状态更新失败,订单号:{}", orderMain.getOrderMainNo());
        }
        return baseJsonVo;

    }

}
