/*
 * Keeps a customer's recurring order plan in step with placed orders, and turns point-card plan
 * details into created and paid orders. saveOrderPlan(MallMainOrderVo) either creates the plan or
 * stages changed types in Redis under the orderPlanId plus ":OrderPlan" key.
 * saveOrderPlan(MallOrderMainEntity) then merges that staged copy, advances the plan's dates and,
 * for an order with a zero pay amount, inserts ACTIVE details with copied product rows.
 * execPlan(Date) sends each due detail through this service's own bean to
 * execPlan(PrepayCardDetailEntity), which builds an order cache from the detail's products,
 * creates and pays the order, deletes the detail and queues a delayed pay message.
 * createPlanDetail records card redemptions as DELIVERY details, cancelPlan refunds a recent one,
 * and the notice helpers send WeChat templates through MessageInterface.
 */
package cc.mirifen.mall.service.trade.orderPlan;

import cc.mirifen.apiinvoke.refund.PrepayCardInvoke;
import cc.mirifen.common.enums.common.StatusEnum;
import cc.mirifen.common.enums.trade.CreateOrderNoticeTypeEnum;
import cc.mirifen.common.enums.trade.DeliveryTypeEnum;
import cc.mirifen.common.enums.trade.OrderSourceEnum;
import cc.mirifen.common.enums.trade.OrderStatusEnum;
import cc.mirifen.common.enums.trade.SalesTypeEnum;
import cc.mirifen.common.enums.jms.MessageQueueTagEnum;
import cc.mirifen.framework.common.utils.cache.RedisCacheUtil;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.ids.RandomUtils;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.math.PriceUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.common.vo.jms.MessageParam;
import cc.mirifen.framework.common.vo.jms.MessageResult;
import cc.mirifen.framework.core.jms.MessageQueueService;
import cc.mirifen.mall.entity.pay.PayOutputEntity;
import cc.mirifen.mall.entity.prepay.PrepayCardDetailEntity;
import cc.mirifen.mall.entity.prepay.PrepayCardDetailOrderVo;
import cc.mirifen.mall.entity.prepay.PrepayCardEntity;
import cc.mirifen.mall.entity.prepay.PrepayCardPlanStatusEnum;
import cc.mirifen.mall.entity.prepay.PrepayCardStatusEnum;
import cc.mirifen.mall.entity.sales.MallProductVO;
import cc.mirifen.mall.entity.trade.MallMainOrderVo;
import cc.mirifen.mall.entity.trade.MallOrderCacheInItemVo;
import cc.mirifen.mall.entity.trade.MallOrderCacheInVo;
import cc.mirifen.mall.entity.trade.MallOrderCacheVo;
import cc.mirifen.mall.entity.trade.MallOrderEntity;
import cc.mirifen.mall.entity.trade.MallOrderMainEntity;
import cc.mirifen.mall.entity.trade.MallOrderProductEntity;
import cc.mirifen.mall.entity.trade.orderPlan.MallOrderPlanEntity;
import cc.mirifen.mall.entity.trade.orderPlan.MallOrderPlanMessageEntity;
import cc.mirifen.mall.entity.trade.orderPlan.MallOrderPlanProductEntity;
import cc.mirifen.mall.iservice.pay.PayOrderInterface;
import cc.mirifen.mall.iservice.prepay.PrepayCardBatchInterface;
import cc.mirifen.mall.iservice.prepay.PrepayCardInterface;
import cc.mirifen.mall.iservice.prepay.PrepayCardPlanDetailInterface;
import cc.mirifen.mall.iservice.shoppingcart.MallShoppingcartInterface;
import cc.mirifen.mall.iservice.trade.MallOrderInterface;
import cc.mirifen.mall.iservice.trade.MallOrderMainInterface;
import cc.mirifen.mall.iservice.trade.MallOrderProductInterface;
import cc.mirifen.mall.iservice.trade.MallTradeInterface;
import cc.mirifen.mall.iservice.trade.orderPlan.MallOrderPlanDomainInterface;
import cc.mirifen.mall.iservice.trade.orderPlan.MallOrderPlanInterface;
import cc.mirifen.mall.iservice.trade.orderPlan.MallOrderPlanLogInterface;
import cc.mirifen.mall.iservice.trade.orderPlan.MallOrderPlanMessageInterface;
import cc.mirifen.mall.iservice.trade.orderPlan.MallOrderPlanProductInterface;
import cc.mirifen.mall.iservice.weixin.MessageInterface;

import java.math.BigDecimal;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

/**
 * Ties a customer's order plan to point-card plan details and to the orders created from them.
 * Each detail and its product rows make up the unit that execPlan turns into a paid order.
 */
@Service
public class MallOrderPlanDomainService implements MallOrderPlanDomainInterface {
    protected Logger logger = LoggerFactory.getLogger(this.getClass());
    @Autowired
    private MallOrderPlanInterface orderPlanInterface;
    @Autowired
    private MallOrderPlanProductInterface orderPlanProductInterface;
    @Autowired
    @Lazy
    private MallTradeInterface tradeInterface;
    @Autowired
    MallOrderPlanLogInterface orderPlanLogInterface;
    @Autowired
    @Lazy
    private PrepayCardInterface prepayCardService;
    @Autowired
    @Lazy
    private PrepayCardPlanDetailInterface prepayCardPlanDetailService;
    @Autowired
    @Lazy
    private MallOrderMainInterface orderMainInterface;
    @Autowired
    @Lazy
    private MallOrderProductInterface orderProductInterface;
    @Autowired
    @Lazy
    private MallOrderInterface orderInterface;
    @Autowired
    @Lazy
    private PayOrderInterface payOrderInterface;
    @Autowired
    private MessageInterface messageInterface;
    @Autowired
    private MallOrderPlanMessageInterface orderPlanMessageInterface;
    @Lazy
    @Autowired
    private PrepayCardBatchInterface prepayCardBatchInterface;
    @Lazy
    @Autowired
    private MallOrderPlanDomainInterface orderPlanDomainInterface;
    @Autowired
    protected RedisCacheUtil redisCacheUtil;
    @Autowired
    private MallShoppingcartInterface shoppingcartInterface;
    @Autowired
    PrepayCardInvoke prepayCardInvoke;

    @Autowired
    private MessageQueueService messageQueueService;

    /*
保存/更新订单计划
1.是否关联订单
2.删除计划商品明细
3.获取购物车商品
4.重新生成计划商品明细
*/
    @Override
    @Transactional
    public BaseJsonVo saveOrderPlan(int detailedId) {
        // Rebuilds the product rows of one plan detail from the customer's current cart, then
        // rewrites the detail's points and quantity. The status and order-number checks run before
        // the delete, so a refused edit leaves the rows untouched. Failures after the delete mark
        // the transaction rollback-only before returning.
        PrepayCardDetailEntity prepayCardDetailEntity = prepayCardPlanDetailService.selectByPrimaryKey(detailedId);
        if (prepayCardDetailEntity == null) {
            // An unknown detail id ends here before anything is deleted.
            return BaseJsonVo.error("无效的计划");
        }
        //已发货及之后的状态不能修改
        if (prepayCardDetailEntity.getStatus() >= PrepayCardPlanStatusEnum.DELIVERY.getValue()) {
            // Statuses are compared as numbers, so DELIVERY and every status above it are locked.
            // getName only supplies the status text for the message.
            return BaseJsonVo.error("计划" + PrepayCardPlanStatusEnum.getName(prepayCardDetailEntity.getStatus()) + "不能修改");
        }
        //判断是否生成订单
        if (StringUtils.isNotEmpty(prepayCardDetailEntity.getOrderMainNo())) {
            // A detail that already carries an orderMainNo has produced its order, so its products
            // can no longer change here.
            return BaseJsonVo.error("订单已生成,请联系客服修改订单");
        }
        //删除商品计划
        int i = orderPlanProductInterface.deleteOrderPlanProduct(String.valueOf(detailedId));
        //获取购物车对应商品
        if (i >= 0) {
            //获取用户是否开启计划
            MallOrderPlanEntity orderPlanEntity = orderPlanInterface.getOrderPlan(prepayCardDetailEntity.getCustomerId());
            // Reached when the delete count is zero or more; zero is normal for a detail with no
            // products yet. Without the customer's plan there is no bind code to read the cart
            // with, so the delete is undone.
            if (orderPlanEntity == null || StringUtils.isEmpty(orderPlanEntity.getOrderPlanId())) {
                logger.error("用户:{}计划不存在", prepayCardDetailEntity.getCustomerId());
                TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
                return BaseJsonVo.error("计划不存在");
            }
            // Reads the cart under the plan's bind code. An unsuccessful result is handed back to
            // the caller as is, after the delete has been marked for rollback.
            BaseJsonVo<List<MallProductVO>> productSR = shoppingcartInterface.buildShoppingcartProducts(prepayCardDetailEntity.getCustomerId(), true, orderPlanEntity.getBindCode());
            if (!productSR.isSuccess()) {
                logger.error("用户:{}购物车没有商品", orderPlanEntity.getCustomerId());
                TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
                return productSR;
            }
            logger.info("查询用户:{},购物车商品:{}", prepayCardDetailEntity.getCustomerId(), JsonUtils.toJson(productSR.getValue(), false));
            //生成订单商品计划
            BigDecimal usedPoint = BigDecimal.ZERO;
            List<MallOrderPlanProductEntity> planProductEntityList = new ArrayList<>();
            // Each cart product becomes one row of type SALES_PRODUCT, and its cardFactPrice times
            // count adds to the detail's points. Example: products at 12 points times 2 and 5
            // points times 1 give 24 + 5 = 29 points.
            for (MallProductVO productVO : productSR.getValue()) {
                logger.info("商品:{}", JsonUtils.toJson(productVO, false));
                MallOrderPlanProductEntity orderPlanProductEntity = new MallOrderPlanProductEntity();
                orderPlanProductEntity.setProductId(productVO.getProId());
                orderPlanProductEntity.setQuantity(productVO.getCount());
                orderPlanProductEntity.setProductName(productVO.getProName());
                orderPlanProductEntity.setProductType(SalesTypeEnum.SALES_PRODUCT.getValue());
                // Plan product rows store the plan detail id in orderPlanId, not the customer's
                // plan id. execPlan(PrepayCardDetailEntity) looks products up by the same detail
                // id.
                orderPlanProductEntity.setOrderPlanId(String.valueOf(detailedId));
                planProductEntityList.add(orderPlanProductEntity);
                //积分计算
                usedPoint = PriceUtils.add(usedPoint, PriceUtils.multiply(productVO.getCardFactPrice(), productVO.getCount()));
            }
            // All rows go in through one batchInsert call, and only a returned count of 0 is
            // treated as failure.
            i = orderPlanProductInterface.batchInsert(planProductEntityList);
            if (i == 0) {
                logger.info("用户:{}批量写入商品失败", orderPlanEntity.getCustomerId());
                // The method returns instead of throwing, so the transaction has to be marked
                // rollback-only here. Otherwise the deletion above would commit and leave the
                // detail without products.
                TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
                return BaseJsonVo.error("保存失败,请稍后重试");
            }
            //更新计划总点数/数量
            prepayCardDetailEntity.setPricePoint(usedPoint);
            // Quantity is the sum of counts starting at 0, so an empty list gives quantity 0 and
            // points 0.
            prepayCardDetailEntity.setQuantity(productSR.getValue().stream().map(MallProductVO::getCount).reduce(0, (total, count) -> total + count));
            // Writes the new pricePoint and quantity onto the detail row loaded at the start. The
            // other fields are the values read from that row.
            prepayCardPlanDetailService.updateByPrimaryKeySelective(prepayCardDetailEntity);
        }
        // Success is also returned when the delete count is negative. In that case no products are
        // rebuilt and the detail's points are not touched.
        return BaseJsonVo.success("");
    }

    /*
    保存订单计划，如果无记录则增加
     */
    @Override
    public BaseJsonVo saveOrderPlan(MallMainOrderVo mallMainOrderVo) {
        // Either inserts a new plan row built from the vo's order cache, or stages changed
        // delivery and notice types for an existing plan. getOrderCacheVo is dereferenced on both
        // paths, so it must be present.
        logger.info("开始保存订单计划:{}", mallMainOrderVo.getCustomerId());
        MallOrderPlanEntity query = new MallOrderPlanEntity();
        query.setCustomerId(mallMainOrderVo.getCustomerId());
        // getSingle with 0L finds the plan by customer id. Several methods in this class open with
        // the same lookup.
        MallOrderPlanEntity orderPlanEntity = orderPlanInterface.getSingle(query, 0L);
        // A row without an orderPlanId counts as no plan, the same as null.
        if (orderPlanEntity == null || StringUtils.isEmpty(orderPlanEntity.getOrderPlanId())) {
            //新增数据
            logger.info("查询用户:{}计划为空,新建计划", mallMainOrderVo.getCustomerId());
            orderPlanEntity = new MallOrderPlanEntity();
            orderPlanEntity.setCustomerId(mallMainOrderVo.getCustomerId());
            orderPlanEntity.setCreateTime(DateUtils.now());
            orderPlanEntity.setFirstOrderMainNo("");
            // The new plan gets a fresh id from RandomUtils.generateId. The staging key and the
            // plan details refer to the plan by this id.
            orderPlanEntity.setOrderPlanId(RandomUtils.generateId());
            orderPlanEntity.setSystemStatus(StatusEnum.STATUS_OK.getValue());//正常
            // Auto-created plans start disabled for the user. execPlan(MallOrderPlanEntity)
            // refuses them until userStatus is STATUS_OK.
            orderPlanEntity.setUserStatus(StatusEnum.STATUS_FAIL.getValue());//自动生成的默认为停用
            orderPlanEntity.setProductSelType(1);//商品选择方式 1.购物车 2.上周订单
            orderPlanEntity.setPlatformId(mallMainOrderVo.getPlatFormId());
            // Period is the day count that DeliveryTypeEnum maps the delivery type to. The other
            // plan methods step dates with the same getDay mapping.
            orderPlanEntity.setPeriod(DeliveryTypeEnum.getDay(mallMainOrderVo.getOrderCacheVo().getDeliveryType()));
            orderPlanEntity.setDeliveryType(mallMainOrderVo.getOrderCacheVo().getDeliveryType());
            orderPlanEntity.setNoticeType(mallMainOrderVo.getOrderCacheVo().getNoticeType());
            orderPlanEntity.setUpdateTime(DateUtils.now());
            orderPlanEntity.setBindCode(mallMainOrderVo.getOrderCacheVo().getBindCode());
            // firstTime is the chosen delivery date plus one period. Example: delivery on the 3rd
            // with a 7 day type gives firstTime on the 10th. Without a delivery date, firstTime
            // stays unset.
            if (mallMainOrderVo.getOrderCacheVo().getDeliverDate() != null) {
                //设置下次取货时间
                orderPlanEntity.setFirstTime(DateUtils.getAddDateByDay(mallMainOrderVo.getOrderCacheVo().getDeliverDate(),
                        DeliveryTypeEnum.getDay(mallMainOrderVo.getOrderCacheVo().getDeliveryType())));
                logger.info("开始更新用户{}计划 ", orderPlanEntity.getCustomerId());
            }
            // An insert count of 0 is reported as an error. Nothing else was written, so no
            // rollback is needed.
            int result = orderPlanInterface.insertSelective(orderPlanEntity);
            if (result == 0) {
                logger.info("用户:{}订单计划保存失败", mallMainOrderVo.getCustomerId());
                return BaseJsonVo.error("保存失败");
            }
        } else {
            // Set when either type is supplied. Only then is the plan staged; with neither type
            // the method does nothing.
            boolean updateFlag = false;
            logger.info("用户选择的配送周期类型:{},提醒周期类型:{}", mallMainOrderVo.getOrderCacheVo().getDeliveryType(),
                    mallMainOrderVo.getOrderCacheVo().getNoticeType());
            //更新用户选择配送周期
            if (mallMainOrderVo.getOrderCacheVo().getDeliveryType() != null) {
                // Period is recomputed from the new type, so the two fields cannot disagree in the
                // staged copy.
                orderPlanEntity.setPeriod(DeliveryTypeEnum.getDay(mallMainOrderVo.getOrderCacheVo().getDeliveryType()));
                orderPlanEntity.setDeliveryType(mallMainOrderVo.getOrderCacheVo().getDeliveryType());
                updateFlag = true;
            }
            //更新提醒类型
            if (mallMainOrderVo.getOrderCacheVo().getNoticeType() != null) {
                // A null notice type keeps the stored one. The staged copy still carries it,
                // because the whole entity is cached.
                orderPlanEntity.setNoticeType(mallMainOrderVo.getOrderCacheVo().getNoticeType());
                updateFlag = true;
            }
            if (updateFlag) {
                orderPlanEntity.setUpdateTime(DateUtils.now());
                // The address is only carried along when a type changed.
                orderPlanEntity.setAddrId(mallMainOrderVo.getOrderCacheVo().getAddressId());
                // The update path does not write to the database here. The changed plan is only
                // cached for 3600 seconds under "<orderPlanId>:OrderPlan".
                // saveOrderPlan(MallOrderMainEntity) picks it up after an order is placed and
                // persists it, so changes not followed by an order within an hour are lost.
                redisCacheUtil.set(orderPlanEntity.getOrderPlanId() + ":OrderPlan", orderPlanEntity, 3600L);
                logger.info("用户:{},计划:{}已设置缓存", orderPlanEntity.getCustomerId(), orderPlanEntity.toString());
            }
        }
        // Success is returned whether the plan was inserted, staged or left unchanged.
        return BaseJsonVo.success("");
    }

    @Override
    @Transactional
    public BaseJsonVo saveOrderPlan(MallOrderMainEntity orderMainEntity) {
        // Takes a placed order and merges any staged plan. It records the order as
        // firstOrderMainNo and advances the plan's dates. For a recurring order with a zero pay
        // amount, it also creates as many future ACTIVE details as the remaining points cover. The
        // method is one transaction, so the details and the plan update commit together.
        logger.info("用户:{}下单成功，开始更新计划", orderMainEntity.getCustomerId());
        MallOrderPlanEntity query = new MallOrderPlanEntity();
        query.setCustomerId(orderMainEntity.getCustomerId());
        MallOrderPlanEntity orderPlanEntity = orderPlanInterface.getSingle(query, 0L);
        if (orderPlanEntity == null || StringUtils.isEmpty(orderPlanEntity.getOrderPlanId())) {
            // Customers without a plan need nothing here, so success is returned and nothing is
            // written.
            return BaseJsonVo.success("");
        }
        logger.info("用户计划:{}下单成功，开始更新计划", JsonUtils.toJson(orderPlanEntity, false));
        // A cached plan replaces the database row as a whole, so every field of the cached copy is
        // what gets written at the end of this method.
        if (redisCacheUtil.get(orderPlanEntity.getOrderPlanId() + ":OrderPlan") != null) {
            orderPlanEntity = (MallOrderPlanEntity) redisCacheUtil.get(orderPlanEntity.getOrderPlanId() + ":OrderPlan");
        }
        // The order's sub-orders. Most dates set below come from the first one's pickup and
        // delivery times.
        List<MallOrderEntity> orderEntityList = orderInterface.getOrderList(orderMainEntity.getOrderMainNo());
        orderPlanEntity.setFirstOrderMainNo(orderMainEntity.getOrderMainNo());
        //判断用户选择的配送方式
        if (orderPlanEntity.getDeliveryType() > DeliveryTypeEnum.ONLY_ONE_DELIVERY.getValue()) {
            //设置下次取货时间
            orderPlanEntity.setNextDate(DateUtils.getAddDateByDay(orderEntityList.get(0).getPickupTime(), DeliveryTypeEnum.getDay(orderPlanEntity.getDeliveryType())));
            // nextDate steps from the first sub-order's pickup time and firstTime from its
            // delivery date, each by one period. Example: pickup on the 1st, delivery on the 2nd
            // and a 7 day period give nextDate on the 8th and firstTime on the 9th.
            orderPlanEntity.setFirstTime(DateUtils.getAddDateByDay(orderEntityList.get(0).getDeliverDate(), DeliveryTypeEnum.getDay(orderPlanEntity.getDeliveryType())));
            //实付金额为0视为点卡支付,获取点卡余额,判断是否可创建计划
            if (orderMainEntity.getPayAmount().compareTo(BigDecimal.ZERO) == 0) {
                //判断用户的点卡是否够创建计划
                BaseJsonVo<BigDecimal> baseJsonVo = prepayCardService.getSpecialTotal(orderMainEntity.getCustomerId());
                // A failed balance lookup returns before anything is written, so the plan keeps
                // its stored state and the staged copy stays in Redis.
                if (!baseJsonVo.isSuccess()) {
                    return baseJsonVo;
                }
                // Details not yet executed. The points of those still in the future are held back
                // from the balance.
                List<PrepayCardDetailEntity> list = prepayCardPlanDetailService.getUnExecPrepayCardDetailEntityList(orderMainEntity.getCustomerId());
                // Without pending details, the whole balance counts as remaining.
                BigDecimal remainPoint = baseJsonVo.getValue();
                logger.info("用户:{},剩余点数:{}", orderMainEntity.getCustomerId(), remainPoint);
                if (CollectionUtils.isNotEmpty(list)) {
                    // Only details whose pickTime is still in the future count as reserved points.
                    // Example: a balance of 100 with two future details of 30 each leaves 40.
                    BigDecimal usedPoint = list.stream().filter(d -> d.getPickTime().after(DateUtils.now())).map(PrepayCardDetailEntity::getPricePoint).reduce(BigDecimal.ZERO, BigDecimal::add);
                    remainPoint = PriceUtils.subtract(baseJsonVo.getValue(), usedPoint);
                    logger.info("用户:{},剩余点数:{},计划占用点数:{}", orderMainEntity.getCustomerId(), remainPoint, usedPoint);
                }
                // With no points left, no details are created, but the plan itself is still
                // updated at the end.
                if (remainPoint.compareTo(BigDecimal.ZERO) > 0) {
                    logger.info("剩余点数:{},订单点数:{}", remainPoint, orderMainEntity.getPoints());
                    // This is the number of future plan details the remaining points can cover.
                    // intValue below drops the fraction. Example: 40 remaining and an order worth
                    // 15 points gives 2.66, so 2 details are created.
                    BigDecimal num = PriceUtils.divide(remainPoint, orderMainEntity.getPoints());
                    logger.info("用户:{}可以创建计划次数{}", remainPoint, num);
                    // Less than one order's worth of points creates nothing. Example: 10 remaining
                    // against a 15 point order gives 0.66.
                    if (num.compareTo(BigDecimal.ONE) >= 0) {
                        // Same order number as orderEntityList, read again. Its first sub-order
                        // supplies intervalDay and each detail's address.
                        List<MallOrderEntity> orderList = orderInterface.getOrderList(orderMainEntity.getOrderMainNo());
                        //配送间隔天数
                        if (orderList.get(0).getDeliverDate() != null) {
                            // Stored so execPlan(PrepayCardDetailEntity) can derive each delivery
                            // date from the detail's pickTime.
                            orderPlanEntity.setIntervalDay(new Long(DateUtils.getDateDiff(orderList.get(0).getPickupTime(), orderList.get(0).getDeliverDate())).intValue());
                        }
                        // Every new detail gets a full copy of these lines, so each future order
                        // repeats the one just placed.
                        List<MallOrderProductEntity> orderProductList = orderProductInterface.getOrderProductInfoByOrderMianNo(orderMainEntity.getOrderMainNo());
                        //生成对应点卡计划
                        for (int i = 0; i < num.intValue(); i++) {
                            // New details start ACTIVE with empty order and card numbers, which
                            // execPlan(PrepayCardDetailEntity) requires before it creates an
                            // order. It also requires the RECHANGE_CARD source, which is taken
                            // here from the placed order.
                            PrepayCardDetailEntity prepayCardDetailEntity = new PrepayCardDetailEntity();
                            prepayCardDetailEntity.setOrderMainNo("");
                            prepayCardDetailEntity.setCardId("");
                            prepayCardDetailEntity.setCardOrderMainNo("");
                            prepayCardDetailEntity.setCreateTime(DateUtils.now());
                            prepayCardDetailEntity.setStatus(PrepayCardPlanStatusEnum.ACTIVE.getValue());
                            prepayCardDetailEntity.setCustomerId(orderMainEntity.getCustomerId());
                            prepayCardDetailEntity.setOrderSource(orderMainEntity.getOrderSource());
                            prepayCardDetailEntity.setAddrId(orderList.get(0).getAddrId());
                            prepayCardDetailEntity.setPromotionId("");
                            // Each detail falls one period after the previous one, counted from
                            // the first order's delivery date. Example: delivery on the 1st with a
                            // 7 day period and two details gives pickTimes on the 8th and the
                            // 15th.
                            prepayCardDetailEntity.setPickTime(DateUtils.getAddDateByDay(orderEntityList.get(0).getDeliverDate(), (i + 1) * DeliveryTypeEnum.getDay(orderPlanEntity.getDeliveryType())));
                            // Quantity, total amount and points are copied from the placed order,
                            // so every detail reserves the same number of points.
                            prepayCardDetailEntity.setQuantity(orderMainEntity.getQuantity());
                            prepayCardDetailEntity.setPerPrice(orderMainEntity.getTotalAmount());
                            prepayCardDetailEntity.setPricePoint(orderMainEntity.getPoints());
                            prepayCardDetailEntity.setOrderPlanId(orderPlanEntity.getOrderPlanId());
                            // A detail whose insert returns 0 gets no product rows, and the loop
                            // goes on to the next one without an error.
                            int j = prepayCardPlanDetailService.insert(prepayCardDetailEntity);
                            if (j > 0) {
                                //记录商品计划
                                for (MallOrderProductEntity orderProductEntity : orderProductList) {
                                    MallOrderPlanProductEntity orderPlanProductEntity = new MallOrderPlanProductEntity();
                                    // The product rows are keyed by the generated detailedId, so
                                    // the insert above must have filled it in on the entity.
                                    orderPlanProductEntity.setOrderPlanId(prepayCardDetailEntity.getDetailedId().toString());
                                    orderPlanProductEntity.setQuantity(orderProductEntity.getQuantity());
                                    orderPlanProductEntity.setProductType(orderProductEntity.getGroupType());
                                    orderPlanProductEntity.setProductName(orderProductEntity.getProductName());
                                    // Group types other than these three leave productId unset.
                                    if (orderProductEntity.getGroupType() == SalesTypeEnum.SALES_PRODUCT.getValue()) {
                                        orderPlanProductEntity.setProductId(orderProductEntity.getProductId());
                                    } else if (orderProductEntity.getGroupType() == SalesTypeEnum.SALES_PROMOTION.getValue()) {
                                        orderPlanProductEntity.setProductId(orderProductEntity.getPromotionId());
                                    } else if (orderProductEntity.getGroupType() == SalesTypeEnum.SALES_GROUP.getValue()) {
                                        orderPlanProductEntity.setProductId(orderProductEntity.getGroupId());
                                    }
                                    j = orderPlanProductInterface.insert(orderPlanProductEntity);
                                    if (j == 0) {
                                        // Returning an error does not roll back by itself. This
                                        // marks the details and product rows already inserted for
                                        // rollback.
                                        TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
                                        return BaseJsonVo.error("保存失败");
                                    }
                                }
                            }
                        }
                    }
                } else {
                    logger.info("用户{}剩余点数不足:{},", orderMainEntity.getCustomerId(), remainPoint);
                }
            } else {
                // A non-zero pay amount creates no details. The plan still gets its new dates and
                // the final update.
                logger.info("用户有补微信支付:{}", orderMainEntity.getCustomerId());
            }
        } else {
            // Here the delivery type is at or below ONLY_ONE_DELIVERY, so no delivery dates change
            // and only pushTime is set. The branch is chosen by comparing noticeType with that
            // value.
            if (orderPlanEntity.getNoticeType() == DeliveryTypeEnum.ONLY_ONE_DELIVERY.getValue()) {
                // Push time is set to yesterday, which is already past.
                orderPlanEntity.setPushTime(DateUtils.getAddDateByDay(DateUtils.now(), -1));
            } else {
                // Push time is one day before the next pickup. Example: pickup on the 1st with a 7
                // day period gives a push on the 7th.
                orderPlanEntity.setPushTime(DateUtils.getAddDateByDay(orderEntityList.get(0).getPickupTime(), (DeliveryTypeEnum.getDay(orderPlanEntity.getDeliveryType()) - 1)));
            }
        }
        //更新orderPlan的信息
        orderPlanEntity.setUpdateTime(DateUtils.now());
        // After every order the plan is left disabled for the user, even when the cached copy
        // carried another status.
        orderPlanEntity.setUserStatus(StatusEnum.STATUS_FAIL.getValue());
        // Writes the merged plan, including every field of a staged copy, in the same transaction
        // as the new details. The staged cache entry itself is not removed here.
        orderPlanInterface.updateByPrimaryKeySelective(orderPlanEntity);
        logger.info("用户:{}下单成功，更新计划{}", orderMainEntity.getCustomerId(), orderPlanEntity.toString());
        return BaseJsonVo.success("");
    }

    /**
     * orderMainNo must exist, because the overload uses the entity without a null check.
     */
    @Override
    public BaseJsonVo saveOrderPlan(String orderMainNo) {
        // Loads the main order by its number and hands it to the entity overload.
        MallOrderMainEntity orderMainEntity = orderMainInterface.selectByPrimaryKey(orderMainNo);
        return saveOrderPlan(orderMainEntity);
    }

    @Override
    public BaseJsonVo getOrderPlan(MallMainOrderVo mallMainOrderVo) {
        // The result carries no data. Callers read the plan's types from mallMainOrderVo after the
        // call, and without a plan those fields keep the values they had.
        MallOrderPlanEntity query = new MallOrderPlanEntity();
        query.setCustomerId(mallMainOrderVo.getCustomerId());
        MallOrderPlanEntity orderPlanEntity = orderPlanInterface.getSingle(query, 0L);
        if (orderPlanEntity == null || StringUtils.isEmpty(orderPlanEntity.getOrderPlanId())) {
            //当前暂未设置配送周期
            logger.info("用户：{},计划配送周期，提醒周期都没有配置", mallMainOrderVo.getCustomerId());
            return BaseJsonVo.success("");
        } else {
            logger.info("用户{}设置的配送计划:{},提醒计划:{}", orderPlanEntity.getCustomerId(), orderPlanEntity.getDeliveryType(), orderPlanEntity.getNoticeType());
            // Writes the stored types onto the caller's vo. Success is returned whether or not a
            // plan exists.
            mallMainOrderVo.setDeliveryType(orderPlanEntity.getDeliveryType());
            mallMainOrderVo.setNoticeType(orderPlanEntity.getNoticeType());
        }
        return BaseJsonVo.success("");
    }

    /**
     * 执行计划
     *
     * @param date 到期日期
     */
    @Override
    public BaseJsonVo execPlan(Date date) {
        // Batch entry point. It loads the details due for the given date and runs each through
        // execPlan(PrepayCardDetailEntity).
        logger.info("date:{}", date);
        // getTodayValidPointPlan picks the details for the date. The per-detail method then checks
        // source, status, card id and order number again for each one.
        List<PrepayCardDetailEntity> detailList = prepayCardPlanDetailService.getTodayValidPointPlan(date);
        if (CollectionUtils.isEmpty(detailList)) {
            logger.info("符合条件的计划为空");
            return BaseJsonVo.success("");
        }
        for (PrepayCardDetailEntity detailEntity : detailList) {
            // Each detail goes through the injected proxy of this service rather than this, so
            // proxy advice on that method applies per detail. A detail that returns an error does
            // not stop the loop, but an exception does.
            orderPlanDomainInterface.execPlan(detailEntity);
        }
        // The message does not report how many details produced paid orders; per-detail outcomes
        // appear only in the logs and notices.
        return BaseJsonVo.success("执行完毕");
    }

    /**
     * 取消计划
     *
     * @param customerId
     */
    @Override
    public BaseJsonVo cancelPlan(String customerId) {
        // Refunds the customer's point-card order from the last 12 hours and sends a notice for
        // each outcome. A missing plan or no recent DELIVERY detail ends with a cancel-fail notice
        // and an error.
        MallOrderPlanEntity query = new MallOrderPlanEntity();
        query.setCustomerId(customerId);
        MallOrderPlanEntity orderPlanEntity = orderPlanInterface.getSingle(query, 0L);
        //用户没有订单计划
        if (orderPlanEntity == null || StringUtils.isEmpty(orderPlanEntity.getOrderPlanId())) {
            logger.info("用户:{},不存在周期配送计划", customerId);
            // Both failure branches send the same cancel-fail notice texts, even when the plan
            // itself is missing.
            orderCancelFailNotice(customerId, "去商城我的订单看看 t.shop.example/a1b2c3", "不存在12小时内点卡订单");
            return BaseJsonVo.error("取消失败");
        }
        //判断用户12小时内的订单
        int hour = 12;
        logger.info("开始查询用户:{},{}小时内的订单", customerId, hour);
        PrepayCardDetailEntity cardDetailEntity = new PrepayCardDetailEntity();
        // The 12 hour window is passed as a literal. Changing hour alone only changes the logs and
        // the error text.
        List<PrepayCardDetailEntity> detailList = prepayCardPlanDetailService.getPrepayCardDetailEntityList(customerId, PrepayCardPlanStatusEnum.DELIVERY.getValue(), 12);
        if (CollectionUtils.isEmpty(detailList)) {
            logger.info("用户:{},{}小时内的订单不存在", customerId, hour);
            orderCancelFailNotice(orderPlanEntity.getCustomerId(), "去商城我的订单看看 t.shop.example/a1b2c3", "不存在12小时内点卡订单");
            return BaseJsonVo.error("用户不存在" + hour + "小时内的计划订单");
        }
        // Only the order of the first matching detail is refunded.
        MallOrderMainEntity orderMainEntity = orderMainInterface.selectByPrimaryKey(detailList.get(0).getOrderMainNo());
        // The refund takes the order number, a null second argument and the customer. Its success
        // flag and message decide which cancel notice is sent.
        BaseJsonVo baseJsonVo = prepayCardInvoke.refundPrepayCard(orderMainEntity.getOrderMainNo(), null, customerId);
        logger.info("用户:{},订单:{}取消:{},原因:{}", customerId, detailList.get(0).getOrderMainNo(), baseJsonVo.isSuccess(), baseJsonVo.getMessage());
        if (baseJsonVo.isSuccess()) {
            // On success the notice carries fixed status and notice texts, plus the order's
            // creation time.
            cancelOrderNotice(orderPlanEntity.getCustomerId(), orderMainEntity.getOrderMainNo(), "取消成功", "已取消", orderMainEntity.getCreateTime());
        } else {
            // On failure the notice shows the refund's message and the order's current status
            // name.
            cancelOrderNotice(orderPlanEntity.getCustomerId(), orderMainEntity.getOrderMainNo(), baseJsonVo.getMessage(), OrderStatusEnum.getName(orderMainEntity.getStatus()), orderMainEntity.getCreateTime());
        }
        // Success is returned whether or not the refund worked; the outcome reaches the user only
        // through the notice.
        return BaseJsonVo.success("");
    }

    /*按计划创建及支付订单*/
    @Override
    @Transactional(rollbackFor = Exception.class)
    public BaseJsonVo execPlan(MallOrderPlanEntity orderPlanEntity) {
        //判断系统及用户是否启用计划
        if (orderPlanEntity.getSystemStatus() != StatusEnum.STATUS_OK.getValue() || orderPlanEntity.getUserStatus() != StatusEnum.STATUS_OK.getValue()) {
            // A plan failing either status check gets an error, and its dates are not advanced.
            return BaseJsonVo.error("用户没有启用计划");
        }
        // Builds the order cache from the customer's live cart with the plan's platform and bind
        // code. On success its value is the MallOrderCacheVo handed to createPlanOrder.
        BaseJsonVo baseJsonVo = setOrderCache(orderPlanEntity);
        logger.info("计划:{},用户:{},设置缓存:{} message={}", orderPlanEntity.getOrderPlanId(), orderPlanEntity.getCustomerId(), baseJsonVo.isSuccess(), baseJsonVo.getMessage());
        if (!baseJsonVo.isSuccess()) {
            return baseJsonVo;
        }
        // Only the two checked exceptions from createPlanOrder are caught. When one is thrown, the
        // plan dates are not advanced and success is returned. Runtime exceptions leave the method
        // and roll back the transaction.
        try {
            //缓存成功，开始生成订单,baseJsonVo.getValue():mallOrderCacheVo
            baseJsonVo = createPlanOrder(orderPlanEntity, (MallOrderCacheVo) baseJsonVo.getValue());
            logger.info("计划:{},创建订单:{}", orderPlanEntity.getOrderPlanId(), baseJsonVo.isSuccess());
            if (baseJsonVo.isSuccess()) {
                // On success, createOrder's value is a map from which mainOrderNo is read.
                Map<String, Object> result = (Map<String, Object>) baseJsonVo.getValue();
                //获取主订单编号
                String mainOrderNo = result.get("mainOrderNo").toString();
                mainOrderNo = result.get("mainOrderNo").toString();
                // A fixed loopback address is passed as the payer IP.
                String ip = "127.0.0.1";
                // topay takes the customer, the order number and the payer IP. Only status 6 leads
                // on to the created-order notice.
                PayOutputEntity payOutputEntity = payOrderInterface.topay(orderPlanEntity.getCustomerId(), mainOrderNo, ip);
                logger.info("订单:{}payResult {} ", mainOrderNo, JsonUtils.toJson(payOutputEntity, true));
                //判断支付结果
                if (payOutputEntity.getStatus() != 6) {
                    logger.info("订单:{}支付失败,支付结果:{}", mainOrderNo, payOutputEntity.toString());
                } else {
                    MallOrderMainEntity orderMainEntity = orderMainInterface.selectByPrimaryKey(mainOrderNo);
                    // The notice reads the order and its first sub-order, so the paid order must
                    // have at least one sub-order.
                    BaseJsonVo messagePushBaseJsonVo = pushCreatedOrderNotice(orderMainEntity);
                    logger.info("用户：{}下单成功后通知推送{}", orderMainEntity.getCustomerId(), messagePushBaseJsonVo.isSuccess());
                }
            } else {
                logger.info("用户:{},开始推送创单失败通知", orderPlanEntity.getCustomerId());
                // A failed creation sends the fail notice, with createOrder's message as the
                // reason. The plan dates still advance below.
                pushCreatedOrderFailNotice(orderPlanEntity.getCustomerId(), baseJsonVo.getMessage(), "下单失败", "去商城选择发货日期试试");
            }
            //更新用户计划
            if (orderPlanEntity.getDeliveryType() > DeliveryTypeEnum.ONLY_ONE_DELIVERY.getValue()) {
                // Recurring plans step nextDate and firstTime forward one period whether or not
                // the order was created or paid. Example: nextDate on the 8th with a 7 day period
                // becomes the 15th.
                orderPlanEntity.setNextDate(DateUtils.getAddDateByDay(orderPlanEntity.getNextDate(), DeliveryTypeEnum.getDay(orderPlanEntity.getDeliveryType())));
                orderPlanEntity.setFirstTime(DateUtils.getAddDateByDay(orderPlanEntity.getFirstTime(), DeliveryTypeEnum.getDay(orderPlanEntity.getDeliveryType())));
                logger.info("设置用户:{}下次提货时间:{}", orderPlanEntity.getCustomerId(), orderPlanEntity.getNextDate());
            } else {
                logger.info("设置用户:{}设置下次手动下单:{}", orderPlanEntity.getCustomerId(), orderPlanEntity.getDeliveryType());
                // A single-delivery plan has its nextDate moved back one day instead.
                orderPlanEntity.setNextDate(DateUtils.getAddDateByDay(orderPlanEntity.getNextDate(), -1));
            }
            // Push time only advances when a notice type is chosen.
            if (orderPlanEntity.getNoticeType() > CreateOrderNoticeTypeEnum.NO_NOTICE.getValue()) {
                // pushTime steps by CreateOrderNoticeTypeEnum's day count for the notice type.
                // That count is separate from the delivery period used above.
                orderPlanEntity.setPushTime(DateUtils.getAddDateByDay(orderPlanEntity.getPushTime(), CreateOrderNoticeTypeEnum.getDay(orderPlanEntity.getNoticeType())));
            }
            // Saves the advanced dates in this transaction. The value returned is createOrder's
            // result, not the payment's.
            orderPlanInterface.updateByPrimaryKeySelective(orderPlanEntity);
            return baseJsonVo;
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only after one of the two caught exceptions. The plan row is left unchanged.
        return BaseJsonVo.success("");
    }

    @Override
    public BaseJsonVo execPlan(PrepayCardDetailEntity prepayCardDetailEntity) {
        // Skipped details return success, so the caller treats them as handled rather than failed.
        if (!Objects.equals(prepayCardDetailEntity.getOrderSource(), OrderSourceEnum.RECHANGE_CARD.getValue())) {
            // Only RECHANGE_CARD details that are ACTIVE and have no card id and no order number
            // go on to create an order. The checks run in that order, and the first one that fails
            // ends the call.
            logger.info("计划:{},非点卡计划", prepayCardDetailEntity.getDetailedId());
            return BaseJsonVo.success("");
        }
        if (!Objects.equals(prepayCardDetailEntity.getStatus(), PrepayCardPlanStatusEnum.ACTIVE.getValue())) {
            logger.info("计划:{},状态:{},不能创建计划");
            return BaseJsonVo.success("");
        }
        if (StringUtils.isNotEmpty(prepayCardDetailEntity.getCardId())) {
            logger.info("计划:{},卡id:{},不能创建计划", prepayCardDetailEntity.getDetailedId(), prepayCardDetailEntity.getCardId());
            return BaseJsonVo.success("");
        }
        if (StringUtils.isNotEmpty(prepayCardDetailEntity.getOrderMainNo())) {
            logger.info("计划:{},已生成订单:{},不能创建计划", prepayCardDetailEntity.getDetailedId(), prepayCardDetailEntity.getOrderMainNo());
            return BaseJsonVo.success("");
        }
        //初始化地址，平台id,发货日期
        PrepayCardDetailOrderVo prepayCardDetailOrderVo = new PrepayCardDetailOrderVo();
        // copyProperties copies the detail's properties into the vo wherever names match. The vo's
        // customer, address and detail id read below come from this copy.
        BeanUtils.copyProperties(prepayCardDetailEntity, prepayCardDetailOrderVo);
        // Without an orderPlanId, the delivery date is the pickTime itself.
        prepayCardDetailOrderVo.setDeliverDate(prepayCardDetailEntity.getPickTime());
        // With a plan, the delivery date is pickTime plus the plan's intervalDay. Example: a
        // pickTime on the 8th with intervalDay 1 gives delivery on the 9th.
        if (StringUtils.isNotEmpty(prepayCardDetailEntity.getOrderPlanId())) {
            // When orderPlanId is set, that plan must exist and have intervalDay set, because both
            // are read here without a check.
            MallOrderPlanEntity mallOrderPlanEntity = orderPlanInterface.selectByPrimaryKey(prepayCardDetailEntity.getOrderPlanId());
            prepayCardDetailOrderVo.setDeliverDate(DateUtils.getAddDateByDay(prepayCardDetailEntity.getPickTime(), mallOrderPlanEntity.getIntervalDay()));
        }
        // The detail must reference an existing plan, because the platform id and bind code come
        // from it.
        MallOrderPlanEntity orderPlanEntity = orderPlanInterface.selectByPrimaryKey(prepayCardDetailEntity.getOrderPlanId());
        prepayCardDetailOrderVo.setPlatformId(orderPlanEntity.getPlatformId());
        prepayCardDetailOrderVo.setBindCode(orderPlanEntity.getBindCode());
        //获取计划的商品
        MallOrderPlanProductEntity orderPlanProductEntity = new MallOrderPlanProductEntity();
        orderPlanProductEntity.setOrderPlanId(prepayCardDetailEntity.getDetailedId().toString());
        // Products are looked up by the detail id, the same key used when they were saved.
        List<MallOrderPlanProductEntity> mallOrderPlanProductEntityList = orderPlanProductInterface.getList(orderPlanProductEntity, 0L);
        // A detail with no product rows returns an error and keeps its ACTIVE state.
        if (CollectionUtils.isEmpty(mallOrderPlanProductEntityList)) {
            logger.error("计划:{},没有商品", prepayCardDetailEntity.getDetailedId());
            return BaseJsonVo.error("计划商品为空");
        }
        //设置缓存
        MallOrderCacheInVo inVo = new MallOrderCacheInVo();
        // The cache request lists one item per saved product row. Its source is fixed to
        // RECHANGE_CARD, and its defined field is empty.
        inVo.setOrderSource(OrderSourceEnum.RECHANGE_CARD.getValue());
        inVo.setBindCode(prepayCardDetailOrderVo.getBindCode());
        inVo.setDefineField("");
        inVo.setMallOrderCacheInItemVoList(new ArrayList<MallOrderCacheInItemVo>());
        for (MallOrderPlanProductEntity planProductEntity : mallOrderPlanProductEntityList) {
            MallOrderCacheInItemVo orderCacheInItemVo = new MallOrderCacheInItemVo();
            orderCacheInItemVo.setItemId(planProductEntity.getProductId());
            orderCacheInItemVo.setItemType(planProductEntity.getProductType());
            orderCacheInItemVo.setQuantity(planProductEntity.getQuantity());
            inVo.getMallOrderCacheInItemVoList().add(orderCacheInItemVo);
        }
        // Builds the priced order cache for the detail's platform and customer from those items,
        // rather than from the cart as execPlan(MallOrderPlanEntity) does.
        BaseJsonVo<MallOrderCacheVo> baseJsonVo = tradeInterface.setOrderCache(prepayCardDetailOrderVo.getPlatformId(),
                prepayCardDetailOrderVo.getCustomerId(), inVo);
        logger.info("计划:{},用户:{},设置缓存:{} message={}", prepayCardDetailOrderVo.getDetailedId(), prepayCardDetailOrderVo.getCustomerId(), baseJsonVo.isSuccess(), baseJsonVo.getMessage());
        if (!baseJsonVo.isSuccess()) {
            return baseJsonVo;
        }
        try {
            //设置缓存成功,创建订单
            baseJsonVo.getValue().setDeliverDate(prepayCardDetailOrderVo.getDeliverDate());
            BaseJsonVo tempBaseJson = createPlanOrder(prepayCardDetailOrderVo, baseJsonVo.getValue());
            logger.info("计划:{},创建订单:{}", prepayCardDetailEntity.getDetailedId(), tempBaseJson.isSuccess());
            if (tempBaseJson.isSuccess()) {
                Map<String, Object> result = (Map<String, Object>) tempBaseJson.getValue();
                //获取主订单编号
                String mainOrderNo = result.get("mainOrderNo").toString();
                String ip = "127.0.0.1";
                // Payment follows the same route as in the plan-based execPlan, with the loopback
                // address as payer IP.
                PayOutputEntity payOutputEntity = payOrderInterface.topay(prepayCardDetailOrderVo.getCustomerId(), mainOrderNo, ip);
                logger.info("订单:{}payResult {} ", mainOrderNo, JsonUtils.toJson(payOutputEntity, false));
                //判断支付结果
                if (payOutputEntity.getStatus() == 6) {
                    MallOrderMainEntity orderMainEntity = orderMainInterface.selectByPrimaryKey(mainOrderNo);
                    // The detail is deleted once the order is paid, so the same detail cannot
                    // create a second order.
                    prepayCardPlanDetailService.deleteByPrimaryKey(prepayCardDetailEntity.getDetailedId());
                    // The queued message carries the customer id, the order number and an empty
                    // ticketNo.
                    Map<String, Object> cot = new HashMap<>();
                    cot.put("userId", orderMainEntity.getCustomerId());
                    cot.put("orderMainNo", orderMainEntity.getOrderMainNo());
                    String ticketNo = "";
                    cot.put("ticketNo", ticketNo);
                    //20分钟后推送订单支付消息队列
                    Date sendTime  = DateUtils.getAddDateBySecond(DateUtils.now(),20*60);
                    // The message is keyed by the order number under the orderPayMessage tag and
                    // sent 20 * 60 = 1200 seconds from now. Its result is only logged, so a failed
                    // send still returns success.
                    MessageResult mr = messageQueueService.sendTaskMessage(MessageQueueTagEnum.orderPayMessage, MessageParam.messageParam(orderMainEntity.getOrderMainNo(),cot), sendTime);
                    logger.info("推送消息队列结果：{},{}", mr.isStatus(),mr.getMsg().toString());
                    return BaseJsonVo.success("");
                } else {
                    // A failed payment leaves the created order and the ACTIVE detail in place,
                    // and falls through to the error below.
                    logger.info("订单:{}支付失败,支付结果:{}", mainOrderNo, payOutputEntity.toString());
                }
            } else {
                logger.info("用户:{},开始推送创单失败通知", prepayCardDetailOrderVo.getCustomerId());
                pushCreatedOrderFailNotice(prepayCardDetailOrderVo.getCustomerId(), tempBaseJson.getMessage(), "下单失败", "去商城选择发货日期试试");
                // A failed order creation marks the detail NOEFFECT, so the ACTIVE check above
                // skips it on later runs. A failed payment leaves it ACTIVE.
                prepayCardDetailEntity.setStatus(PrepayCardPlanStatusEnum.NOEFFECT.getValue());
                prepayCardPlanDetailService.updateByPrimaryKeySelective(prepayCardDetailEntity);
            }
            // Reached when payment did not return status 6.
            return BaseJsonVo.error("下单失败");
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only through one of the caught exceptions; the detail keeps whatever state it
        // had.
        return BaseJsonVo.error("下单失败");
    }

    /**
     * 创建消息推送
     *
     * @param orderMainEntity
     * @return
     */
    @Override
    public BaseJsonVo pushCreatedOrderNotice(MallOrderMainEntity orderMainEntity) {
        // Fills the createdOrderNotice template from the main order and its first sub-order, so
        // the order must have at least one sub-order.
        String actionId = "createdOrderNotice";
        Map<String, String> map = new HashMap<>();
        // The date shown is 43200 seconds, that is 12 hours, from now. This matches the 12 hour
        // window cancelPlan searches.
        map.put("date", DateUtils.formatDate(DateUtils.getAddDateBySecond(DateUtils.now(),43200), ""));
        // The status name comes from the main order's current status, read when the notice is
        // built.
        map.put("orderStatus", OrderStatusEnum.getName(orderMainEntity.getStatus()));
        List<MallOrderEntity> orderList = orderInterface.getOrderList(orderMainEntity.getOrderMainNo());
        map.put("orderMainNo",orderMainEntity.getOrderMainNo());
        // Only the first sub-order's number and delivery time are sent.
        map.put("orderNo", orderList.get(0).getOrderNo());
        map.put("deliverDate", orderList.get(0).getDeliverTime());
        return messageInterface.sendWechatMessage(actionId, orderMainEntity.getCustomerId(), map);
    }

    @Override
    public BaseJsonVo pushCreatedOrderNotice(String orderMainNo) {
        // Loads the main order by number and delegates. The row must exist, because the overload
        // reads it without a check.
        MallOrderMainEntity orderMainEntity = orderMainInterface.selectByPrimaryKey(orderMainNo);
        return pushCreatedOrderNotice(orderMainEntity);
    }

    /***
     * 推送创单失败通知
     *
     * @param customerId
     * @param reson
     * @param order
     * @param notice
     */
    private BaseJsonVo pushCreatedOrderFailNotice(String customerId, String reson, String order, String notice) {
        // The order parameter fills the template's orderNo slot. The callers in this class pass a
        // fixed text there, not an order number.
        String actionId = "createOrderFail";
        Map<String, String> map = new HashMap<>();
        map.put("orderNo", order);
        map.put("reson", reson);
        map.put("notice", notice);
        return messageInterface.sendWechatMessage(actionId, customerId, map);
    }

    private BaseJsonVo cancelOrderNotice(String customerId, String order, String notice, String statusName, Date orderCreateDate) {
        // Notice for a cancel attempt. The date slot shows the order's creation time, formatted
        // with an empty pattern as in pushCreatedOrderNotice.
        String actionId = "orderCancel";
        Map<String, String> map = new HashMap<>();
        map.put("orderNo", order);
        map.put("date", DateUtils.formatDate(orderCreateDate, ""));
        map.put("orderStatus", statusName);
        map.put("notice", notice);
        return messageInterface.sendWechatMessage(actionId, customerId, map);
    }

    public BaseJsonVo orderCancelFailNotice(String customerId, String notice, String reson) {
        // Unlike the other notice helpers it is public. cancelPlan sends it when the customer has
        // no plan or no recent order.
        String actionId = "orderCancelFail";
        Map<String, String> map = new HashMap<>();
        map.put("reson", reson);
        map.put("notice", notice);
        return messageInterface.sendWechatMessage(actionId, customerId, map);
    }

    /**
     * 记录消息日志
     */
    private void saveMessageLog(MallOrderPlanEntity orderPlanEntity, Integer pushStatus) {
        // Builds a message log row for a plan with the given push status. Its amount, quantity and
        // message id are zero, and both the push and send times are now.
        MallOrderPlanMessageEntity orderPlanMessageEntity = new MallOrderPlanMessageEntity();
        orderPlanMessageEntity.setAddress("");
        orderPlanMessageEntity.setCreateTime(DateUtils.now());
        orderPlanMessageEntity.setCustomerId(orderPlanEntity.getCustomerId());
        orderPlanEntity.setPlatformId(orderPlanEntity.getPlatformId());
        // nextDate must be set, since toString is called on it.
        orderPlanMessageEntity.setDeliverDate(orderPlanEntity.getNextDate().toString());
        orderPlanMessageEntity.setMessageId(0);
        orderPlanMessageEntity.setOrderAmount(BigDecimal.ZERO.toString());
        orderPlanMessageEntity.setOrderPlanId(orderPlanEntity.getOrderPlanId());
        orderPlanMessageEntity.setPushDate(DateUtils.now());
        orderPlanMessageEntity.setQuantity(0);
        orderPlanMessageEntity.setProductName("");
        orderPlanMessageEntity.setRemark("");
        orderPlanMessageEntity.setSendTime(DateUtils.now());
        orderPlanMessageEntity.setStatus(pushStatus);
        orderPlanMessageEntity.setName("");
        orderPlanMessageEntity.setTitle("");
        // The insert result is not checked, and the method returns nothing.
        orderPlanMessageInterface.insertSelective(orderPlanMessageEntity);
    }

    @Override
    public BaseJsonVo setOrderCache(MallOrderPlanEntity orderPlanEntity) {
        // Builds the order cache from the customer's shopping cart for a RECHANGE_CARD order,
        // using the plan's platform and bind code. The three 1 arguments and the empty string are
        // passed unchanged to setOrderCacheByShoppingcat.
        return tradeInterface.setOrderCacheByShoppingcat(orderPlanEntity.getCustomerId(), orderPlanEntity.getPlatformId(), OrderSourceEnum.RECHANGE_CARD.getValue(), orderPlanEntity.getBindCode(), 1, 1, 1, "");
    }

    /**
     * 按计划创建订单
     */
    private BaseJsonVo<Map<String, Object>> createPlanOrder(MallOrderPlanEntity orderPlanEntity, MallOrderCacheVo orderCacheVo) throws InvalidKeySpecException, NoSuchAlgorithmException {
        // Replaced by createOrder's result below, so this empty instance is not what the caller
        // receives.
        BaseJsonVo baseJsonVo = new BaseJsonVo();
        // Cache type 2 and mildCardPay 1 are set the same way in both createPlanOrder overloads.
        orderCacheVo.setCacheType(2);
        // Address comes from the plan's addrId, which saveOrderPlan(MallMainOrderVo) stages
        // together with changed types.
        orderCacheVo.setAddressId(orderPlanEntity.getAddrId());
        // Both delivery dates come from the plan's firstTime.
        orderCacheVo.setDeliverDate(orderPlanEntity.getFirstTime());
        orderCacheVo.setDeliverDate2(orderPlanEntity.getFirstTime());
        //配送日期只保留到天,为空时取当天
        String date = orderCacheVo.getDeliverDate() == null ? DateUtils.date() : DateUtils.formatDate(orderCacheVo.getDeliverDate(), "yyyy-MM-dd");
        orderCacheVo.setDeliverDate(DateUtils.getDateFromString(date, "yyyy-MM-dd"));
        date = orderCacheVo.getDeliverDate2() == null ? DateUtils.date() : DateUtils.formatDate(orderCacheVo.getDeliverDate2(), "yyyy-MM-dd");
        orderCacheVo.setDeliverDate2(DateUtils.getDateFromString(date, "yyyy-MM-dd"));
        orderCacheVo.setSourceOrderNo("");
        orderCacheVo.setMildCardPay(1);
        // Creates the order for the plan's platform and customer from the adjusted cache; the
        // result is logged and returned as is.
        baseJsonVo = tradeInterface.createOrder(orderPlanEntity.getPlatformId(), orderPlanEntity.getCustomerId(), orderCacheVo);
        logger.info("createResult : {}", JsonUtils.toJson(baseJsonVo, false));
        return baseJsonVo;

    }

    /**
     * 按点卡计划明细创建订单
     */
    private BaseJsonVo<Map<String, Object>> createPlanOrder(PrepayCardDetailOrderVo prepayCardDetailOrderVo, MallOrderCacheVo orderCacheVo) throws InvalidKeySpecException, NoSuchAlgorithmException {
        // Same steps as the plan-based overload, but the address and the delivery date come from
        // the detail vo.
        BaseJsonVo baseJsonVo = new BaseJsonVo();
        orderCacheVo.setCacheType(2);
        orderCacheVo.setAddressId(prepayCardDetailOrderVo.getAddrId());
        orderCacheVo.setDeliverDate(prepayCardDetailOrderVo.getDeliverDate());
        //第二次配送日期与第一次相同
        orderCacheVo.setDeliverDate2(prepayCardDetailOrderVo.getDeliverDate());
        // Drops the time of day by formatting to yyyy-MM-dd and parsing back. A null date becomes
        // today.
        String date = orderCacheVo.getDeliverDate() == null ? DateUtils.date() : DateUtils.formatDate(orderCacheVo.getDeliverDate(), "yyyy-MM-dd");
        orderCacheVo.setDeliverDate(DateUtils.getDateFromString(date, "yyyy-MM-dd"));
        date = orderCacheVo.getDeliverDate2() == null ? DateUtils.date() : DateUtils.formatDate(orderCacheVo.getDeliverDate2(), "yyyy-MM-dd");
        orderCacheVo.setDeliverDate2(DateUtils.getDateFromString(date, "yyyy-MM-dd"));
        orderCacheVo.setSourceOrderNo("");
        orderCacheVo.setMildCardPay(1);
        // Creates the order for the detail's platform and customer. Its map value holds the
        // mainOrderNo that execPlan(PrepayCardDetailEntity) pays.
        baseJsonVo = tradeInterface.createOrder(prepayCardDetailOrderVo.getPlatformId(), prepayCardDetailOrderVo.getCustomerId(), orderCacheVo);
        logger.info("createPlanOrder createResult : {}", JsonUtils.toJson(baseJsonVo, false));
        return baseJsonVo;

    }

    /**
     * 点卡兑换订单写入兑换明细记录
     *
     * @param orderMainNo
     * @return
     */
    @Override
    public BaseJsonVo createPlanDetail(String orderMainNo, Map<String, BigDecimal> cardMap) {
        // The order must exist, since its source is read without a check. The source decides
        // whether any details are written.
        MallOrderMainEntity orderMainEntity = orderMainInterface.selectByPrimaryKey(orderMainNo);
        // Orders from other sources are ignored and reported as success.
        if (orderMainEntity.getOrderSource() == OrderSourceEnum.RECHANGE_CARD.getValue()) {
            return createPlanDetail(orderMainEntity, cardMap);
        } else {
            logger.info("订单:{}不是点卡兑换订单", orderMainNo);
            return BaseJsonVo.success("");
        }
    }

    /**
     * 创建点卡兑换明细
     */
    @Override
    public BaseJsonVo createPlanDetail(MallOrderMainEntity orderMainEntity, Map<String, BigDecimal> cardMap) {
        // Any exception is logged and an error is returned.
        try {
            // Requires the customer's plan, although the three-argument overload uses that plan
            // only in its log line.
            MallOrderPlanEntity query = new MallOrderPlanEntity();
            query.setCustomerId(orderMainEntity.getCustomerId());
            MallOrderPlanEntity orderPlanEntity = orderPlanInterface.getSingle(query, 0L);
            if (orderPlanEntity == null || StringUtils.isEmpty(orderPlanEntity.getOrderPlanId())) {
                logger.info("用户:{},不存在周期配送计划", orderMainEntity.getCustomerId());
                // A customer without a plan gets an error with an empty message.
                return BaseJsonVo.error("");
            }
            //写入订单计划记录
            createPlanDetail(orderPlanEntity, orderMainEntity, cardMap);
            // Logged after the three-argument overload returns; that overload does not report
            // failure through its return value.
            logger.info("订单:{}写入兑换明细记录中", orderMainEntity.getOrderMainNo());
        } catch (Exception e) {
            e.printStackTrace();
            logger.info("创建点卡计划明细出错:{}", e.getMessage());
            // Any exception, including a missing card or sub-order, ends here as an error. Details
            // inserted before the failure stay, because this method declares no transaction.
            return BaseJsonVo.error("创建点卡计划明细出错");
        }
        return BaseJsonVo.success("");
    }

    /**
     * 保存点卡专用
     *
     * @param orderPlanEntity
     * @param orderMainEntity
     * @return
     */
    public BaseJsonVo createPlanDetail(MallOrderPlanEntity orderPlanEntity, MallOrderMainEntity orderMainEntity, Map<String, BigDecimal> cardMap) {
        // Walks the card map, keyed by relateCardNo with each card's point share as the value.
        // Values must be non-null, and an empty map writes nothing but still returns success.
        for (Map.Entry<String, BigDecimal> entry : cardMap.entrySet()) {
            //排除卡价格为0的卡
            if (entry.getValue().compareTo(BigDecimal.ZERO) == 0){
                continue;
            }
            // Fetched once per card entry. The first sub-order supplies the address and pickup
            // time for that card's detail.
            List<MallOrderEntity> orderList = orderInterface.getOrderList(orderMainEntity.getOrderMainNo());
            PrepayCardEntity query = new PrepayCardEntity();
            query.setRelateCardNo(entry.getKey());
            // The card is found by relateCardNo equal to the map key and must exist.
            PrepayCardEntity prepayCardEntity = prepayCardService.getSingle(query, 0L);
            //修改卡状态
            if (prepayCardEntity.getStatus() == PrepayCardStatusEnum.TAKED.getValue()) {
                prepayCardEntity.setStatus(PrepayCardStatusEnum.ACTIVE.getValue());
                prepayCardService.updateByPrimaryKeySelective(prepayCardEntity);
            }

            PrepayCardDetailEntity prepayCardDetailEntity = new PrepayCardDetailEntity();
            prepayCardDetailEntity.setOrderMainNo(orderMainEntity.getOrderMainNo());
            prepayCardDetailEntity.setCardId(prepayCardEntity.getCardId());
            // A card without its own order number gets an empty string instead.
            prepayCardDetailEntity.setCardOrderMainNo(StringUtils.isNotEmpty(prepayCardEntity.getOrderMainNo()) ? prepayCardEntity.getOrderMainNo() : "");
            prepayCardDetailEntity.setCreateTime(DateUtils.now());
            // Details written here start at DELIVERY. saveOrderPlan(int) refuses to edit that
            // status, and cancelPlan searches for it.
            prepayCardDetailEntity.setStatus(PrepayCardPlanStatusEnum.DELIVERY.getValue());
            prepayCardDetailEntity.setCustomerId(orderMainEntity.getCustomerId());
            prepayCardDetailEntity.setOrderSource(OrderSourceEnum.RECHANGE_CARD.getValue());
            prepayCardDetailEntity.setAddrId(orderList.get(0).getAddrId());
            prepayCardDetailEntity.setPromotionId("");
            // A missing pickup time falls back to now.
            prepayCardDetailEntity.setPickTime(orderList.get(0).getPickupTime() == null ? DateUtils.now() : orderList.get(0).getPickupTime());
            // perPrice is the whole order amount, the same for every card of the order; only
            // pricePoint differs per card.
            prepayCardDetailEntity.setPerPrice(orderMainEntity.getOrderAmount());
            // Each non-zero card gets its own detail, carrying that card's share of points.
            prepayCardDetailEntity.setPricePoint(entry.getValue());
            // The insert result is not checked, so the loop goes on regardless.
            prepayCardPlanDetailService.insertSelective(prepayCardDetailEntity);
            logger.info("用户:{},计划:{},订单:{} 已保存执行保存计划明细", orderPlanEntity.getCustomerId(), orderPlanEntity.getOrderPlanId(), orderMainEntity.getOrderMainNo());
        }
        return BaseJsonVo.success("");
    }

    /**
     * 推送计划通知,当前不做处理直接返回成功
     *
     * @param date
     * @return
     */
    @Override
    public BaseJsonVo pushPlanNotice(Date date) {
        return BaseJsonVo.success("");
    }

    /**
     * 推送计划通知
     */
    @Override
    public BaseJsonVo pushPlanNotice(MallOrderPlanEntity orderPlanEntity) {
        // Sends the remainCreateOrderNotice with fixed texts and an empty product name, then logs
        // the attempt against the plan.
        String actionId = "remainCreateOrderNotice";
        Map<String, String> map = new HashMap<>();
        map.put("notice", "根据你的预约提醒，示例商城提醒你下单了");
        map.put("orderStatus", "未下单");
        map.put("productName", "");
        BaseJsonVo baseJsonVo = messageInterface.sendWechatMessage(actionId, orderPlanEntity.getCustomerId(), map);
        //发送成功/失败均记录日志
        MallOrderPlanMessageEntity orderPlanMessageEntity = new MallOrderPlanMessageEntity();
        orderPlanMessageEntity.setAddress("");
        orderPlanMessageEntity.setAddress("");
        orderPlanMessageEntity.setCreateTime(DateUtils.now());
        orderPlanMessageEntity.setCustomerId(orderPlanEntity.getCustomerId());
        orderPlanEntity.setPlatformId(orderPlanEntity.getPlatformId());
        orderPlanMessageEntity.setMessageId(0);
        orderPlanMessageEntity.setOrderPlanId(orderPlanEntity.getOrderPlanId());
        // pushDate records the plan's scheduled pushTime, while sendTime records the moment of
        // sending.
        orderPlanMessageEntity.setPushDate(orderPlanEntity.getPushTime());
        orderPlanMessageEntity.setQuantity(0);
        orderPlanMessageEntity.setProductName("");
        orderPlanMessageEntity.setRemark("发送下单提醒");
        orderPlanMessageEntity.setSendTime(DateUtils.now());
        // Status 1 records a successful send and 2 a failed one. The row is written either way.
        orderPlanMessageEntity.setStatus(baseJsonVo.isSuccess() ? 1 : 2);
        orderPlanMessageEntity.setName("");
        orderPlanMessageEntity.setTitle("");
        orderPlanMessageInterface.insertSelective(orderPlanMessageEntity);
        // Returns the send result, whatever the log insert returned.
        return baseJsonVo;
    }

}
