/*
 * Carries the join, order and payment flow for an invite-style activity. checkCanJoin gates a
 * customer before ordering, and afterCreateOrder records participation and the invite link once
 * the order exists. After payment, afterPay marks participation complete, sends coupons, completes
 * the order and increments the inviter's invite record, then assembles the inviter message
 * parameters. The inviter's customer id travels from order creation as the source entry inside the
 * first sub-order's define field.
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
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.customer.CustomerDetailVo;
import cc.mirifen.mall.entity.trade.MallMainOrderVo;
import cc.mirifen.mall.entity.trade.MallOrderCacheVo;
import cc.mirifen.mall.entity.trade.MallOrderMainEntity;
import cc.mirifen.mall.iservice.customer.CustomerInterface;
import cc.mirifen.mall.iservice.weixin.MessageInterface;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

public class BaseFitHandle extends ActiveSaleBase {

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
     * 判断用户是否可以参与活动(基础类)
     *
     * @param customerId
     * @param bindCode
     * @return
     */
    public BaseJsonVo checkCanJoin(String customerId, String bindCode) {
        // Whitelisted customers skip every check and always get success.
        if (!checkIsWhite(customerId)) {
            // A customer already in the Redis set keyed by the bind code plus :customer is
            // rejected before any database check.
            if(this.redisService.sIsMember(bindCode+":customer", customerId)){
                return BaseJsonVo.error("活动已参与");
            }

            BaseJsonVo baseJsonVo = canJoin(customerId, bindCode);
            if (!baseJsonVo.isSuccess()) {
                return baseJsonVo;
            }
            boolean temp = false;
            // Any recorded join status of 1 or more counts as already joined, so this check blocks
            // a second order for the same bind code.
            temp = activeCustomerService.getJoinActiveStatus(customerId, bindCode) >= 1;
            logger.info("提交订单前判断活动是否参与:{}", temp);
            return temp ? BaseJsonVo.error("啊噢~活动已参与,只能参与一次噢!") : BaseJsonVo.success("");
        }
        return BaseJsonVo.success("");
    }


    /**
     * 提交订单后保存活动相关信息
     *
     * @param orderCacheVo
     * @param mainOrderVo
     */
    @Transactional
    public BaseJsonVo afterCreateOrder(MallOrderCacheVo orderCacheVo, MallMainOrderVo mainOrderVo) {
        logger.info("类五块钱活动提交了订单...");

        String sourceCustomerId = "";
        try {
            // The first sub-order's define field is URL-decoded as UTF-8 and parsed as JSON, and
            // its source entry becomes the inviter id; if the encoding exception is raised, the id
            // stays empty.
            sourceCustomerId = JsonUtils.stringToMap(URLDecoder.decode(mainOrderVo.getMallOrderVos().get(0).getDefineField(), "utf-8")).get("source").toString();
            logger.info("邀请sourceCustomerId={}", StringUtils.isNotEmpty(sourceCustomerId) ? sourceCustomerId : "");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        MallOrderMainEntity orderMain = orderMainInterface.selectByPrimaryKey(mainOrderVo.getMainOrderNo());
        ActiveEntity activeEntity = activeService.getActiveEntityByActiveNo(orderMain.getActiveNo());
        BaseJsonVo baseJsonVo = activeCustomerService.saveActiveCustomerRecord(orderMain, sourceCustomerId, activeEntity);
        if (!baseJsonVo.isSuccess()) {
            // Throwing here, rather than returning the error, lets the transaction roll back,
            // since Spring rolls back on unchecked exceptions by default.
            throw new RuntimeException("写入用户参与记录失败");
        }

        // A failure here is returned rather than thrown, so on its own it does not roll back the
        // participation record written above.
        return activeInviteInterface.saveActiveInvite(orderMain, activeEntity, sourceCustomerId);
    }

    /**
     * 支付完成后操作
     *
     * @param orderMain 待支付主订单
     * @param keyworldId
     * @return
     */
    @Transactional
    public BaseJsonVo afterPay(MallOrderMainEntity orderMain,Integer keyworldId) {

        //数据埋点
        collectionActiveOrderData(orderMain);
        // The steps run in a fixed order under @Transactional; the results of these inherited
        // calls are not checked here, so a failed step does not stop the later ones unless it
        // throws.
        logger.info("数据埋点完成,订单号={}", orderMain.getOrderMainNo());

        //更新活动参与状态
        updateActiveJoinStatus(orderMain);
        logger.info("用户活动参与状态更新完成,订单号={}", orderMain.getOrderMainNo());

        //发送优惠券
        sendCoupon(orderMain.getCustomerId(),orderMain.getBindCode(),orderMain.getPlatformId());
        logger.info("支付后发放优惠券完成,订单号={}", orderMain.getOrderMainNo());

        //更新主订单状态
        updateOrderComplete(orderMain,OrderStatusEnum.COMPLETION.getName());
        logger.info("更新订单状态完成,订单号={}", orderMain.getOrderMainNo());

        //更新邀请人参与记录状态
        ActiveInviteDetailEntity activeInviteDetailEntity = new ActiveInviteDetailEntity();
        // addActiveInviteNum is given the paying customer as the acceptor; on success its value is
        // read as the inviter's ActiveInviteEntity, which drives the message branch below.
        activeInviteDetailEntity.setStatus(0);
        activeInviteDetailEntity.setAcceptCustomerId(orderMain.getCustomerId());
        activeInviteDetailEntity.setBindCode(orderMain.getBindCode());
        activeInviteDetailEntity.setOrderMainNo(orderMain.getOrderMainNo());
        BaseJsonVo baseJsonVo = activeInviteInterface.addActiveInviteNum(activeInviteDetailEntity);
        ActiveInviteEntity activeInvite = null;
        if (baseJsonVo.isSuccess()) {
            activeInvite = (ActiveInviteEntity) baseJsonVo.getValue();
            logger.info("活动邀请记录更新完成.邀请记录信息:{}", activeInvite.toString());
        }

        //组装给邀请人的参与活动消息参数
        if (activeInvite != null) {
            //已兑奖不再处理消息
            if (activeInvite.getIsPrize() != null && activeInvite.getIsPrize() < 1) {
                Map<String, String> map = new HashMap<>();
                // Parameters are assembled only when the customer detail is found; a missing
                // nickname is replaced by a fixed placeholder.
                CustomerDetailVo customerDetailVo = customerService.getCustomerDetail(orderMain.getCustomerId(), orderMain.getPlatformId());
                if (customerDetailVo != null) {
                    map.put("nickName", StringUtils.isNotEmpty(customerDetailVo.getNickName()) ? customerDetailVo.getNickName() : "匿名伙伴");
                    baseJsonVo = fitService.getActiveInvite(orderMain.getBindCode(),activeInvite.getCustomerId());
                    if (baseJsonVo.isSuccess()) {
                        FitActiveInviteResultVo fitActiveInviteResultVo = (FitActiveInviteResultVo) baseJsonVo.getValue();
                        if (fitActiveInviteResultVo != null) {
                            // num is the base count minus the current count. For example, base 5
                            // with count 3 gives 2, count 5 gives 0, and count 6 gives -1, for
                            // which neither num nor bindCode is put.
                            int num = fitActiveInviteResultVo.getBaseCount() - fitActiveInviteResultVo.getCount();
                            if (num >= 0) {
                                map.put("num", String.valueOf(num > 0 ? fitActiveInviteResultVo.getBaseCount() - fitActiveInviteResultVo.getCount() : 0));
                                map.put("bindCode", orderMain.getBindCode());
                                logger.info("邀请人消息推送完成.订单号:{}", orderMain.getOrderMainNo());
                            }
                        }
                    } else {
                        logger.error("推送消息失败,查询邀请人记录出错");
                    }
                }
            } else {
                logger.info("已兑奖用户不推送消息,{}", activeInvite.toString());
            }
        } else {
            // Reached whenever addActiveInviteNum did not succeed.
            logger.info("邀请人和被邀请人为同一用户，好友参与活动消息不推送");
        }

        logger.info("五块钱活动支付完成逻辑处理完毕,订单号:{}", orderMain.getOrderMainNo());
        // Returns the addActiveInviteNum result, or the getActiveInvite result when that lookup
        // ran.
        return baseJsonVo;
    }

    /**
     * 更新用户活动参与状态
     *
     * @param orderMain
     */
    @Override
    public BaseJsonVo updateActiveJoinStatus(MallOrderMainEntity orderMain) {
        // Marks participation by main order number with status 0; a failed update is logged and
        // returned but not thrown, so afterPay continues.
        ActiveCustomerEntity activeCustomerEntity = new ActiveCustomerEntity();
        activeCustomerEntity.setOrderMainNo(orderMain.getOrderMainNo());
        activeCustomerEntity.setStatus(0);
        BaseJsonVo baseJsonVo = activeCustomerService.updateCustomerActiveRecordByOrderNo(activeCustomerEntity);
        if (baseJsonVo.isSuccess()) {
            logger.info("活动参与状态更新完成.订单号:{}", orderMain.getOrderMainNo());
        } else {
            logger.error("活动参与状态更新失败,订单号:{}", orderMain.getOrderMainNo());
        }
        return baseJsonVo;
    }

}
