/*
 * Implements the order lifecycle hooks (create, pay page, payment, cancel, delete, confirm,
 * deliver, refund) and returns a BaseJsonVo for each. Many hooks do nothing and return success.
 * The active ones work by mutating the order value objects they are given, calling injected domain
 * services, and pushing events through the order message queue service. When an order carries a
 * bind code, it is resolved to an activity by that code, and the activity's own checks or
 * after-create logic decide the result. Payment success charges balances, creates prepay cards,
 * completes orders, records the paying customer in a Redis set keyed by the bind code, and queues
 * a pay-success event. Cancelling offsets promotion purchase counts with negative records and
 * clears the related caches.
 */
package cc.mirifen.mall.service.trade.defineFieldHandle;

import cc.mirifen.active.entity.active.ActiveEntity;
import cc.mirifen.active.iservice.active.ActiveCashticketInterface;
import cc.mirifen.active.iservice.active.ActiveInterface;
import cc.mirifen.active.service.sales.ActiveSaleContext;
import cc.mirifen.common.cache.RedisService;
import cc.mirifen.common.enums.trade.OrderClassEnum;
import cc.mirifen.common.enums.trade.OrderSourceEnum;
import cc.mirifen.common.enums.trade.OrderStatusEnum;
import cc.mirifen.framework.common.utils.cache.MemcachedService;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.entity.sales.MallPromotionBuyEntity;
import cc.mirifen.mall.entity.sales.MallPromotionEntity;
import cc.mirifen.mall.entity.sales.MallPromotionTimeEntity;
import cc.mirifen.mall.entity.trade.MallMainOrderVo;
import cc.mirifen.mall.entity.trade.MallOrderCacheInVo;
import cc.mirifen.mall.entity.trade.MallOrderCacheVo;
import cc.mirifen.mall.entity.trade.MallOrderEntitiesVo;
import cc.mirifen.mall.entity.trade.MallOrderMainEntity;
import cc.mirifen.mall.entity.trade.MallOrderProductEntity;
import cc.mirifen.mall.entity.weixin.SubscribeTemplateMessageVo;
import cc.mirifen.mall.entity.weixin.TemplateMessageEntity;
import cc.mirifen.mall.iservice.accountBalance.AccountBalanceInterface;
import cc.mirifen.mall.iservice.prepay.PrepayCardInterface;
import cc.mirifen.mall.iservice.prepay.PrepayCardPlanDetailInterface;
import cc.mirifen.mall.iservice.reunion.ReunionOrderInterface;
import cc.mirifen.mall.iservice.sales.MallPromotionBuyInterface;
import cc.mirifen.mall.iservice.sales.MallPromotionInterface;
import cc.mirifen.mall.iservice.sales.MallPromotionTimeInterface;
import cc.mirifen.mall.iservice.trade.MallOrderInterface;
import cc.mirifen.mall.iservice.trade.MallOrderMainInterface;
import cc.mirifen.mall.iservice.trade.MallOrderMessageQueueInterface;
import cc.mirifen.mall.iservice.trade.MallOrderPayInterface;
import cc.mirifen.mall.iservice.trade.MallOrderProductInterface;
import cc.mirifen.mall.iservice.trade.MallOrderSyncInfoInterface;
import cc.mirifen.mall.iservice.trade.orderPlan.MallOrderPlanDomainInterface;
import cc.mirifen.mall.iservice.weixin.TemplateMessageInterface;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

/**
 * Spring creates this class as a bean and injects every field below. The class declares no other
 * fields, so its methods share state only through these services, Redis and memcached.
 */
@Component
public class DefineFiledHandleService extends BaseService implements DefineFiledHandleInterface {

   @Autowired
    private MallOrderMessageQueueInterface messageQueueService;
   @Autowired
   private MallOrderMainInterface orderMainInterface;
    @Autowired
    private MallOrderPayInterface payService;
    @Lazy
    @Autowired
    private ActiveInterface activeInterface;

    @Autowired
    private MallOrderInterface mallOrderInterface;
    @Autowired
    private ActiveSaleContext activeContext;
    @Autowired
    private MallOrderProductInterface mallOrderProductInterface;
    @Autowired
    private MallPromotionBuyInterface mallPromotionBuyInterface;
    @Autowired
    private MemcachedService memcachedService;
    @Autowired
    private MallPromotionTimeInterface promotionTimeService;
    @Autowired
    private MallPromotionInterface promotionService;
    @Autowired
    private RedisService redisService;
    @Autowired
    private AccountBalanceInterface balanceService;
    /**
     * Lazy proxy as well; the plan-detail bean is resolved only when the payment hook first uses
     * it.
     */
    @Lazy
    @Autowired
    private PrepayCardPlanDetailInterface planDetailInterface;

    @Autowired
    private PrepayCardInterface prepayCardInterface;

    @Autowired
    MallOrderSyncInfoInterface orderSyncInfoInterface;

    @Autowired
    private TemplateMessageInterface templateMessageInterface;

    @Autowired
    MallOrderPlanDomainInterface orderPlanDomainInterface;

    @Autowired
    ReunionOrderInterface reunionOrderInterface;


    @Autowired
    ActiveCashticketInterface activeCashticketInterface;

    /**
     * Ignores all of its arguments and always answers success with an empty message.
     */
    @Override
    public BaseJsonVo setCache(int platFormId, String customerId, String cacheId, MallOrderCacheInVo cacheInVo) {
        return BaseJsonVo.success("");
    }

    /**
     * Acts only on recharge-card orders whose pay jump type is 1, and fills fields of the given
     * order VO in place. The answer is success in every case, even when a step throws.
     */
    @Override
    public BaseJsonVo toPayPage(MallMainOrderVo mainOrderVo) {
        try {

            // Both conditions must hold; any other order reaches the pay page with its VO
            // unchanged.
            if(mainOrderVo.getOrderCacheVo().getOrderSource() == OrderSourceEnum.RECHANGE_CARD.getValue()
                    && mainOrderVo.getOrderCacheVo().getPayJumpType() == 1){//返回继续支付的对应订阅消息模板
                //拿订阅消息模板
                List<TemplateMessageEntity> list = templateMessageInterface.getTempMessageListBySence(10,mainOrderVo.getPlatFormId());

                // A null or empty template list leaves the VO's subscribe list as it was rather
                // than setting an empty one.
                if(CollectionUtils.isNotEmpty(list)){
                    // Each entity becomes one subscribe VO, keeping the list order; copyProperties
                    // copies the properties whose names match.
                    mainOrderVo.setSubscribeMessageVoList(list.stream().map(templateMessageEntity -> {
                        SubscribeTemplateMessageVo subscribeTemplateMessageVo=new SubscribeTemplateMessageVo();
                        BeanUtils.copyProperties(templateMessageEntity,subscribeTemplateMessageVo);
                        return subscribeTemplateMessageVo;
                    }).collect(Collectors.toList()));
                }

                //拿对应的计划信息以及充值项目信息
                orderPlanDomainInterface.getOrderPlan(mainOrderVo);

            }

        } catch (Exception e) {
            // Only the message is logged. The exception is swallowed, so the caller still gets
            // success below.
            logger.error(e.getMessage());
            e.printStackTrace();
        } finally {

        }
        return BaseJsonVo.success("");
    }

    /**
     * The eligibility gate for an order VO. It saves the order plan for recharge-card orders, then
     * lets the bound activity decide. Any exception turns into a plain error.
     */
    @Override
    public BaseJsonVo createOrderBefore(MallMainOrderVo mainOrderVo) {
        try {
            // The plan is saved before the activity check, so it is already stored when a
            // rejection below returns.
            if(mainOrderVo.getOrderCacheVo().getOrderSource() == OrderSourceEnum.RECHANGE_CARD.getValue()){//当订单来源奶卡的时候保存计划
                orderPlanDomainInterface.saveOrderPlan(mainOrderVo);
            }

            // With no bind code the activity check is skipped and the method answers success.
            if (StringUtils.isNotEmpty(mainOrderVo.getOrderCacheVo().getBindCode())) {
                ActiveEntity activeEntity = activeInterface.getActiveEntityByQrcode(mainOrderVo.getOrderCacheVo().getBindCode());
                // A bind code that matches no activity falls through to success.
                if (activeEntity != null) {
                    // The activity's own result is returned, so a rejection here is what blocks
                    // the order. An exception also blocks the order.
                    return activeContext.checkCanJoin(activeEntity.getActiveType(), mainOrderVo.getCustomerId(), mainOrderVo.getOrderCacheVo().getBindCode(), mainOrderVo);
                }
            }
        } catch (Exception e) {
            logger.error(e.getMessage());
            e.printStackTrace();
            // The error carries no message, so the caller cannot tell which step failed.
            return BaseJsonVo.error();
        } finally {

        }
        return BaseJsonVo.success("");
    }

    /**
     * Ignores both arguments and always answers success.
     */
    @Override
    public BaseJsonVo createOrderBefore(MallOrderEntitiesVo orderEntitiesVo, MallMainOrderVo mainOrderVo) {

        return BaseJsonVo.success("");
    }

    /**
     * Lighter gate without an order VO. It needs both a source and a bind code before the activity
     * is consulted, and it saves no plan.
     */
    @Override
    public BaseJsonVo createOrderBefore(String customerId, Integer orderSource, String bindCode) {
        try {
            if (orderSource != null && StringUtils.isNotEmpty(bindCode)) {
                ActiveEntity activeEntity = activeInterface.getActiveEntityByQrcode(bindCode);
                if (activeEntity != null) {
                    // Uses the three-argument check, so the activity sees no order VO here.
                    return activeContext.checkCanJoin(activeEntity.getActiveType(), customerId, bindCode);
                }
            }
            return BaseJsonVo.success("");
        } catch (Exception e) {
            logger.error(e.getMessage());
            e.printStackTrace();
        } finally {

        }
        // Reached only after an exception. Unlike the VO overload, which returns an error, this
        // overload logs the failure and still answers success.
        return BaseJsonVo.success("");
    }

    /**
     * Ignores its arguments; the activity check is done by the other overloads.
     */
    @Override
    public BaseJsonVo createOrderBefore(String customerId, Integer orderSource, String bindCode, MallMainOrderVo mainOrderVo) {
        return BaseJsonVo.success("");
    }

    /**
     * Always success.
     */
    @Override
    public BaseJsonVo createOrderBeforeWithTransaction(MallMainOrderVo mainOrderVo) {
        return BaseJsonVo.success("");
    }

    /**
     * Always success.
     */
    @Override
    public BaseJsonVo createOrderAfterWithTransaction(MallMainOrderVo mainOrderVo, boolean createSuccess) {
        return BaseJsonVo.success("");
    }

    /**
     * The commit-order event is sent first and outside the try. If it throws, the exception
     * reaches the caller and the activity hook never runs.
     */
    @Override
    public BaseJsonVo createOrderAfter(MallMainOrderVo mainOrderVo, MallOrderCacheVo orderCacheVo, boolean createSuccess) {
        messageQueueService.sendCommitOrderQueue(mainOrderVo);
        try {

            // The bind code is read from the cache VO parameter, not from the main order VO.
            if (StringUtils.isNotEmpty(orderCacheVo.getBindCode())) {
                ActiveEntity activeEntity = activeInterface.getActiveEntityByQrcode(orderCacheVo.getBindCode());
                if (activeEntity != null) {
                    // The activity's after-create result becomes this hook's result.
                    return activeContext.afterCreateOrder(activeEntity.getActiveType(), orderCacheVo, mainOrderVo);
                }
            }
            return BaseJsonVo.success("");
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            e.printStackTrace();
            // Any failure in the activity lookup or hook is logged with its stack and answered
            // with a plain error.
            return BaseJsonVo.error();
        } finally {

        }
    }

    /**
     * Always success.
     */
    @Override
    public BaseJsonVo orderPayBefore(String orderMainNo) {
        return BaseJsonVo.success("");
    }

    /**
     * Always success.
     */
    @Override
    public BaseJsonVo orderPayAfter(String orderMainNo) {
        return BaseJsonVo.success("");
    }


    /**
     * 支付成功做的事情
     *
     * @param orderMainNo
     * @return
     */
    @Override
    public BaseJsonVo orderPaySuccessAfter(String orderMainNo) {
        // Loads the main order by number and runs the post-payment steps in this order: balance
        // charge, prepay card creation, completion of the order status, milk-card plan status, the
        // handling for activity type 30, then the Redis record and the pay-success event.
        logger.info("支付成功的事件开始:{}", orderMainNo);
        try {
            Integer activeType = 0;
            // If no order is found, the next line throws. The outer catch logs it and the method
            // still answers success, with none of the steps run.
            MallOrderMainEntity mallOrderEntity = orderMainInterface.selectByPrimaryKey(orderMainNo);
            logger.info("<><><><><><><><><><>{}", mallOrderEntity.getOrderClass().intValue());
            // Each step below has its own try, so a failure in one step is logged and the later
            // steps still run. Only a failed balance charge returns an error at once, before the
            // order is marked completed; otherwise the method returns success.
            try {
                //1.充值（如果不是prepay或者拆分赠送的话）
                if (mallOrderEntity.getOrderClass() == OrderClassEnum.CHARGE_ORDER.getValue() && mallOrderEntity.getOrderSource() != OrderSourceEnum.CARD_PREPAY.getValue() && mallOrderEntity.getOrderSource() != OrderSourceEnum.SPLITE_CARD_ORDER.getValue()) {
                    // The charge covers only charge-class orders whose source is neither card
                    // prepay nor split card; orders from those two sources are handled by card
                    // creation in step 2 instead.
                    List<MallOrderProductEntity> products = mallOrderProductInterface.getOrderProductInfoByOrderMianNo(orderMainNo);

                    // Only the first product's id is passed to charge. An empty product list
                    // throws here, and the catch of this step answers the error.
                    balanceService.charge(mallOrderEntity.getCustomerId(), orderMainNo, products.get(0).getProductId());
                }
            } catch (Exception e) {
                logger.error("[orderPaySuccessAfter]订单[{}]支付完成回调余额充值发生异常", orderMainNo, e);
                return BaseJsonVo.error("余额充值失败");
            }

            try {
                //2.prepay送的
                if (mallOrderEntity.getOrderSource() == OrderSourceEnum.CARD_PREPAY.getValue() || mallOrderEntity.getOrderSource() == OrderSourceEnum.SPLITE_CARD_ORDER.getValue()) {//prepay生成一张子卡
                    // The error placeholder is replaced at once by the call's result. That result
                    // is only logged, so a failed card creation does not change what this method
                    // returns.
                    BaseJsonVo createCardResult = BaseJsonVo.error();
                    createCardResult = prepayCardInterface.orderPaySuccessCreateCard(orderMainNo);
                    logger.info("<><><><>生成prepay卡结果:{},{}", createCardResult.isSuccess(), createCardResult.getError_msg());
                }
            } catch (Exception e) {
                logger.error("[orderPaySuccessAfter]订单[{}]支付完成回调处理奶卡发生异常", orderMainNo, e);
            }
            try {
                //3.prepay或储值，修改充值订单状态也为已完成
                if (mallOrderEntity.getOrderClass() == OrderClassEnum.CHARGE_ORDER.getValue() || mallOrderEntity.getOrderSource() == OrderSourceEnum.CARD_PREPAY.getValue() ||  mallOrderEntity.getOrderSource() == OrderSourceEnum.SPLITE_CARD_ORDER.getValue()) {
                    // Covers every charge-class order plus both card sources. Example: a charge
                    // order from card prepay skips step 1, gets its card in step 2 and is
                    // completed here. The status read at load time is passed along with the
                    // completion name.
                    Boolean success = orderMainInterface.updateOrderMainStatus(orderMainNo, OrderStatusEnum.COMPLETION.getName(), mallOrderEntity.getStatus());
                    logger.info("储值订单支付成功直接变更成已完成{},{} ", mallOrderEntity.getOrderMainNo(), success);
                }
            } catch (Exception e) {
                logger.error("[orderPaySuccessAfter]订单[{}]支付完成回调变更充值订单状态为已完成发生异常", orderMainNo, e);
            }

            try {

                // This check works from the order number alone, independently of the class and
                // source tests above.
                if (payService.checkMilkCardOrder(orderMainNo)) {//支付完成后，若为生成套奶计划的实物订单
                    planDetailInterface.orderPaySuccessUpdateCardPlanStatus(orderMainNo);
                }
            } catch (Exception e) {
                logger.error("[orderPaySuccessAfter]订单[{}]支付完成回调处理奶卡实物订单发生异常", orderMainNo, e);
            }

            // This block sits outside any inner try. An exception here skips the Redis and queue
            // step, and the outer catch still answers success.
            if (StringUtils.isNotEmpty(mallOrderEntity.getBindCode())) {
                //有趣有爱节点
                ActiveEntity bindActiveEntity = activeInterface.getActiveEntityByQrcode(mallOrderEntity.getBindCode());
                // Only activities of type 30 get the ticket and the paySuccess call; any other
                // type does nothing here.
                if(bindActiveEntity != null && bindActiveEntity.getActiveType()==30){
                    // The ticket call is made before paySuccess, and the empty string, the 4 and
                    // the flag are passed as they stand.
                    activeCashticketInterface.sendTicket4BaseAsynchronous(mallOrderEntity.getCustomerId(), mallOrderEntity.getBindCode(), "", 4, true);
                    BaseJsonVo b = reunionOrderInterface.paySuccess(mallOrderEntity.getCustomerId(), mallOrderEntity.getBindCode());
                    // The paySuccess outcome is only logged; it never changes this method's
                    // result.
                    if (b.isSuccess()) {
                        logger.info("有趣有爱节代叫快递成功：pay-order-no:{},customerId={},bindcode={}", mallOrderEntity.getOrderMainNo(), mallOrderEntity.getCustomerId(), mallOrderEntity.getBindCode());
                    } else {
                        logger.error("有趣有爱节代叫快递失败：pay-order-no:{},customerId={},bindcode={}", mallOrderEntity.getOrderMainNo(), mallOrderEntity.getCustomerId(), mallOrderEntity.getBindCode());
                    }
                }
            }




            // activeType is still 0 when this is logged, because it is assigned only in the block
            // below.
            logger.info("开始推送支付成功消息队列,订单号:{},活动类型:{}", orderMainNo, activeType);
            try {

                if (StringUtils.isNotEmpty(mallOrderEntity.getBindCode())) {
                    // The customer is added to a set named by the bind code plus ":customer". As a
                    // Redis set, it keeps a customer who pays twice under the same code only once.
                    redisService.sadd(mallOrderEntity.getBindCode() + ":customer", mallOrderEntity.getCustomerId());
                    // The same bind code is looked up again here to get the type sent with the
                    // event.
                    ActiveEntity activeEntity = activeInterface.getActiveEntityByQrcode(mallOrderEntity.getBindCode());
                    if (activeEntity != null) {
                        activeType = activeEntity.getActiveType();
                    }
                }
                // Sent for every order. Without a bind code, or when the code matches no activity,
                // the type sent is 0.
                messageQueueService.sendPaySuccessOrderQueue(mallOrderEntity, activeType);
            } catch (Exception e) {
                logger.error("[orderPaySuccessAfter]订单[{}]支付完成回调处理支付消息队列发生异常", orderMainNo, e);
            }


        } catch (Exception e) {
            // Catches failures outside the inner steps, such as a missing order or the activity
            // block, and the method still answers success.
            logger.error("支付后订单异常", e);
            e.printStackTrace();
        } finally {

        }


        logger.info("支付成功的事件结束:{}", orderMainNo);
        return BaseJsonVo.success("");
    }

    @Override
    public BaseJsonVo orderPaySuccessAfter(MallOrderMainEntity mallOrderEntity) {
        // Overload for an order entity already loaded. It runs only card creation, status
        // completion and the Redis and queue step, with no balance charge, no plan-status update
        // and no type-30 handling. Nothing here is caught, so any exception reaches the caller.
        logger.info("支付成功的事件开始:{}", mallOrderEntity.getOrderMainNo());
        Integer activeType = 0;
        logger.info("<><><><><><><><><><>{}", mallOrderEntity.getOrderClass().intValue());

        //2.prepay送的
        if (mallOrderEntity.getOrderSource() == OrderSourceEnum.CARD_PREPAY.getValue() || mallOrderEntity.getOrderSource() == OrderSourceEnum.SPLITE_CARD_ORDER.getValue()) {//prepay生成一张子卡
            BaseJsonVo createCardResult = BaseJsonVo.error();
            // The entity itself is passed, so the card service does not load the order again.
            createCardResult = prepayCardInterface.orderPaySuccessCreateCard(mallOrderEntity);
            logger.info("订单:{}<><><><>生成prepay卡结果:{},{}", mallOrderEntity.getOrderMainNo(), createCardResult.isSuccess(), createCardResult.getMessage());
        }
        //3.prepay或储值，修改充值订单状态也为已完成
        if (mallOrderEntity.getOrderClass() == OrderClassEnum.CHARGE_ORDER.getValue() || mallOrderEntity.getOrderSource() == OrderSourceEnum.CARD_PREPAY.getValue() || mallOrderEntity.getOrderSource() == OrderSourceEnum.SPLITE_CARD_ORDER.getValue()) {
            // The entity is passed rather than its number, along with its current status.
            Boolean success = orderMainInterface.updateOrderMainStatus(mallOrderEntity, OrderStatusEnum.COMPLETION.getName(), mallOrderEntity.getStatus());
            logger.info("储值订单支付成功直接变更成已完成{},{} ", mallOrderEntity.getOrderMainNo(), success);
        }

        logger.info("开始推送支付成功消息队列,订单号:{},活动类型:{}", mallOrderEntity.getOrderMainNo(), activeType);

        if (StringUtils.isNotEmpty(mallOrderEntity.getBindCode())) {
            redisService.sadd(mallOrderEntity.getBindCode() + ":customer", mallOrderEntity.getCustomerId());
            ActiveEntity activeEntity = activeInterface.getActiveEntityByQrcode(mallOrderEntity.getBindCode());
            if (activeEntity != null) {
                activeType = activeEntity.getActiveType();
            }
        }
        // The event goes out whether or not a bind code or activity was found; activeType stays 0
        // otherwise.
        messageQueueService.sendPaySuccessOrderQueue(mallOrderEntity, activeType);
        return BaseJsonVo.success("");
    }

    /**
     * Always success.
     */
    @Override
    public BaseJsonVo cancelOrderBefore(String customerId, String orderMainNo, int cancelSource) {
        return BaseJsonVo.success("");
    }

    @Override
    public BaseJsonVo cancelOrderAfter(String customerId, String orderMainNo, int cancelSource) {
        // Loads the order's promotion products. Each one gets a purchase record with its quantity
        // negated, which offsets the count from the original purchase; for example, a quantity of
        // 3 becomes a buy count of -3.
        List<MallOrderProductEntity> mallOrderProductEntityList = mallOrderProductInterface.getOrderProductInfoByOrderMianNoPromotion(orderMainNo);//得到促销商品
        // With no promotion products, all offsetting is skipped and only the cancel event is sent.
        if (mallOrderProductEntityList.size() > 0) {
            List<String> promotionIdList = new ArrayList<>();
            List<MallPromotionBuyEntity> mallPromotionBuyEntityList = new ArrayList<>();
            for (MallOrderProductEntity mallOrderProductEntity : mallOrderProductEntityList) {//商品
                MallPromotionBuyEntity promotionBuyEntity = new MallPromotionBuyEntity();
                promotionBuyEntity.setPromotionId(mallOrderProductEntity.getPromotionId());
                promotionBuyEntity.setBuyCount(-mallOrderProductEntity.getQuantity());
                promotionBuyEntity.setCreateTime(DateUtils.now());
                mallPromotionBuyEntityList.add(promotionBuyEntity);
                // Ids are not deduplicated, so two products under one promotion clear that
                // promotion's caches twice.
                promotionIdList.add(mallOrderProductEntity.getPromotionId());
            }
            if (mallPromotionBuyEntityList != null && mallPromotionBuyEntityList.size() > 0) {
                // Caches are cleared only when the batch insert reports at least one row.
                int i = mallPromotionBuyInterface.insertPromotionBuyBatch(mallPromotionBuyEntityList);//插入负数记录，抵消之前购买记录
                if (i > 0 && promotionIdList.size() > 0 && promotionIdList != null) {
                    for (String promotionId : promotionIdList) {
                        MallPromotionEntity promotionEntity = promotionService.getPromotion(promotionId);
                        // The time window is the one found for the current date.
                        MallPromotionTimeEntity promotionTimeEntity = promotionTimeService.getSingleEntityByTime(promotionId, DateUtils.date());
                        if (promotionTimeEntity != null && promotionEntity != null) {
                            Date beginTime = promotionTimeEntity.getBeginTime();
                            Date endTime = promotionTimeEntity.getEndTime();
                            // Type 2 promotions clear the window from the current date to one day
                            // later instead of the window that was found.
                            if (promotionEntity.getPromotionType() == 2) {
                                beginTime = DateUtils.currentDate();
                                endTime = DateUtils.getAddDateByDay(DateUtils.currentDate(), 1);
                            }
                            // Skipped when either the promotion or its current window is missing.
                            mallPromotionBuyInterface.clearPromotionBuyCache(promotionId, beginTime, endTime);
                        }
                        // Runs for every id, even when the window clearing above was skipped.
                        memcachedService.delete("promotionEntity", promotionId);//清除促销缓存
                    }
                }
            }
        }
        // The cancel event is sent in every case, after any promotion offsetting.
        messageQueueService.sendCancelOrderQueue(orderMainNo);

        return BaseJsonVo.success("");
    }

    @Override
    public BaseJsonVo deleteOrderBefore(String customerId, String orderMainNo) {
        return BaseJsonVo.success("");
    }

    @Override
    public BaseJsonVo deleteOrderAfter(String customerId, String orderMainNo) {
        // Pushes the DELETE status for the order, with null as the second argument. A failed sync
        // is only logged, and the hook still answers success.
        BaseJsonVo syncResult = orderSyncInfoInterface.toDetailOrderStatus(orderMainNo, null, OrderStatusEnum.DELETE);
        if (!syncResult.isSuccess()) {
            logger.error("删除订单{}同步状态到EDB失败：{}", orderMainNo, syncResult.getError_msg());
        }

        return BaseJsonVo.success("");
    }

    @Override
    public BaseJsonVo confirmGoodsBefore(String customerId, String orderMainNo, String orderNo) {
        return BaseJsonVo.success("");
    }

    @Override
    public BaseJsonVo confirmGoodsAfter(String customerId, String orderMainNo, String orderNo) {
// Loads the main order by number and hands it to the entity overload, which sends the event.
MallOrderMainEntity mallOrderEntity=orderMainInterface.selectByPrimaryKey(orderMainNo);
return confirmGoodsAfter(mallOrderEntity,orderNo);
    }

    @Override
    public BaseJsonVo confirmGoodsAfter(MallOrderMainEntity orderMainEntity, String orderNo) {
        try{
            // A queue failure is logged and rethrown wrapped in a RuntimeException, so the caller
            // sees an exception rather than an error result.
            messageQueueService.sendConfirmGoodsQueue(orderMainEntity.getCustomerId(), orderMainEntity.getOrderMainNo(), orderNo);
        }catch (Exception e){
            e.printStackTrace();
            logger.error("确认收货出错,订单号:{},用户customerId={}", orderMainEntity.getOrderMainNo(), orderMainEntity.getCustomerId(),e);
            throw new RuntimeException(e);
        }
        return BaseJsonVo.success("");
    }

    @Override
    public BaseJsonVo TakeGoodAfter(String orderMainNo, String orderNo) {
        // Sends the deliver-goods event for the sub-order. With no try here, a queue failure
        // reaches the caller.
        messageQueueService.sendDeliverGoodsQueue(orderMainNo, orderNo);
        return BaseJsonVo.success("");
    }

    @Override
    public BaseJsonVo RefundApplyAfter(String orderMainNo) {
        // Sends the refund-apply event. A queue failure reaches the caller.
        messageQueueService.sendRefundApplyQueue(orderMainNo);
        return BaseJsonVo.success("");
    }

    @Override
    public BaseJsonVo RefundAfter(String orderMainNo) {
        // Sends the refund event. A queue failure reaches the caller.
        messageQueueService.sendRefundQueue(orderMainNo);
        return BaseJsonVo.success("");
    }


}
