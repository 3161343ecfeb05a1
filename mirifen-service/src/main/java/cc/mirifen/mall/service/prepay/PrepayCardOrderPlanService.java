/*
 * Manages prepaid delivery cards and the delivery plans drawn from them. It builds plan schedules
 * from a card, edits and suspends plans, and reverses counts or balances when a card purchase or a
 * plan's order is refunded. It also assembles the card lists and card detail views shown to a
 * customer. Card rows go through prepayCardService, plan rows and plan orders through
 * prepayCardPlanDetailService, and balances through accountBalanceInterface. The date helpers at
 * the bottom turn a chosen month, day of month or weekday into the pick dates used by
 * saveDeliverRule and saveOrderPlan. Several transactional methods mark the current transaction
 * rollback-only when a later step fails, instead of throwing.
 */
package cc.mirifen.mall.service.prepay;

import cc.mirifen.active.entity.active.ActiveEntity;
import cc.mirifen.active.entity.active.IndexActiveCardVo;
import cc.mirifen.active.entity.active.IndexActiveVo;
import cc.mirifen.active.iservice.active.ActiveInterface;
import cc.mirifen.apiinvoke.refund.PrepayCardInvoke;
import cc.mirifen.common.cache.MallRedisLock;
import cc.mirifen.common.enums.common.EnvironmentEnum;
import cc.mirifen.common.enums.sales.ProductPicTypeEnum;
import cc.mirifen.common.enums.trade.SalesTypeEnum;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.math.PriceUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.customer.CustomerAddressEntity;
import cc.mirifen.mall.entity.customer.CustomerAddressVo;
import cc.mirifen.mall.entity.prepay.MyPrepayCardVo;
import cc.mirifen.mall.entity.prepay.PrepayCardBaseVo;
import cc.mirifen.mall.entity.prepay.PrepayCardBatchEntity;
import cc.mirifen.mall.entity.prepay.PrepayCardBatchTypeEnum;
import cc.mirifen.mall.entity.prepay.PrepayCardDetailEntity;
import cc.mirifen.mall.entity.prepay.PrepayCardDetailProductItemVo;
import cc.mirifen.mall.entity.prepay.PrepayCardDetailVo;
import cc.mirifen.mall.entity.prepay.PrepayCardDo;
import cc.mirifen.mall.entity.prepay.PrepayCardEntity;
import cc.mirifen.mall.entity.prepay.PrepayCardInfoVo;
import cc.mirifen.mall.entity.prepay.PrepayCardPlanDetailVo;
import cc.mirifen.mall.entity.prepay.PrepayCardPlanRefundlVo;
import cc.mirifen.mall.entity.prepay.PrepayCardPlanStatusEnum;
import cc.mirifen.mall.entity.prepay.PrepayCardStatusEnum;
import cc.mirifen.mall.entity.prepay.PrepayCardTypeEnum;
import cc.mirifen.mall.entity.sales.MallPromotionEntity;
import cc.mirifen.mall.entity.trade.MallOrderEntity;
import cc.mirifen.mall.entity.trade.MallOrderGroupProductEntity;
import cc.mirifen.mall.entity.trade.MallOrderMainEntity;
import cc.mirifen.mall.entity.trade.orderPlan.MallOrderPlanProductEntity;
import cc.mirifen.mall.entity.weixin.WeekEnum;
import cc.mirifen.mall.iservice.accountBalance.AccountBalanceInterface;
import cc.mirifen.mall.iservice.customer.CustomerAddressInterface;
import cc.mirifen.mall.iservice.prepay.PrepayCardBatchInterface;
import cc.mirifen.mall.iservice.prepay.PrepayCardInterface;
import cc.mirifen.mall.iservice.prepay.PrepayCardLogInterface;
import cc.mirifen.mall.iservice.prepay.PrepayCardOrderPlanInterface;
import cc.mirifen.mall.iservice.prepay.PrepayCardPlanDetailInterface;
import cc.mirifen.mall.iservice.prepay.PrepayCardPlanLogInterface;
import cc.mirifen.mall.iservice.sales.MallProductInterface;
import cc.mirifen.mall.iservice.sales.MallProductPicInterface;
import cc.mirifen.mall.iservice.sales.MallPromotionInterface;
import cc.mirifen.mall.iservice.shoppingcart.MallShoppingcartInterface;
import cc.mirifen.mall.iservice.trade.MallOrderGroupProductInterface;
import cc.mirifen.mall.iservice.trade.MallOrderInterface;
import cc.mirifen.mall.iservice.trade.MallOrderMainInterface;
import cc.mirifen.mall.iservice.trade.orderPlan.MallOrderPlanInterface;
import cc.mirifen.mall.iservice.trade.orderPlan.MallOrderPlanProductInterface;
import cc.mirifen.mallapi.dto.prepay.DouDianPrepayPlanDTO;

import java.math.BigDecimal;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.NoTransactionException;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

@Service
public class PrepayCardOrderPlanService implements PrepayCardOrderPlanInterface {

    protected Logger logger = LoggerFactory.getLogger(this.getClass());

    @Autowired
    @Lazy
    private PrepayCardPlanDetailInterface prepayCardPlanDetailService;

    @Autowired
    private PrepayCardInterface prepayCardService;

    @Autowired
    private PrepayCardLogInterface prepayCardLogService;

    @Autowired
    private PrepayCardBatchInterface prepayCardBatchService;

    @Autowired
    private CustomerAddressInterface customerAddressService;

    @Autowired
    private MallPromotionInterface promotionService;

    @Autowired
    private MallProductInterface productInterface;

    @Autowired
    private PrepayCardPlanLogInterface prepayCardPlanLogService;

    @Autowired
    private AccountBalanceInterface accountBalanceInterface;

    @Autowired
    private MallOrderInterface orderInterface;

    @Autowired
    private MallOrderGroupProductInterface orderGroupProductInterface;

    @Autowired
    MallProductPicInterface picService;

    @Autowired
    private PrepayCardOrderPlanInterface prepayCardOrderPlanService;

    @Autowired
    private MallRedisLock mallRedisLock;

    @Autowired
    private ActiveInterface activeInterface;

    /**
     * Compared with EnvironmentEnum.PRODUCT in getBuyCardList to decide which link base is put
     * into each card activity view.
     */
    @Value("${mirifen.environment}")
    private String environment;

    @Autowired
    private MallShoppingcartInterface shoppingcartInterface;

    /**
     * Lazily resolved bean that getCardPlanDetail uses to list the products attached to a
     * generated plan.
     */
    @Lazy
    @Autowired
    private MallOrderPlanProductInterface orderPlanProductInterface;

    @Autowired
    private MallOrderPlanInterface orderPlanInterface;

    /**
     * Pure delegation. getCardPlanDetail calls the same method on the plan-detail service to merge
     * a point card's pending plans into its view.
     */
    @Override
    public List<PrepayCardDetailEntity> getPointPrepayCardDetailEntityList(String customerId) {
        return prepayCardPlanDetailService.getPointPrepayCardDetailEntityList(customerId);
    }

    /**
     * Finds the card bought under the given main order number and returns it together with its
     * batch's per-delivery price. A card that is missing, or whose remainCount is below 1, is
     * reported as an error. The batch row is used without a null check, so the card's batchId must
     * point at an existing batch.
     */
    @Override
    public BaseJsonVo getCardInfo(String orderNo) {
        PrepayCardInfoVo prepayCardInfo = new PrepayCardInfoVo();
        PrepayCardEntity query = new PrepayCardEntity();
        query.setOrderMainNo(orderNo);
        PrepayCardEntity prepayCardEntity = prepayCardService.getSingle(query, 0L);
        if (prepayCardEntity == null) {
            return BaseJsonVo.error("无效的奶卡订单!");
        }
        if(prepayCardEntity.getRemainCount()<1)
        {
            return BaseJsonVo.error("卡订单无可退金额!");
        }

        // Same-named card properties are copied first. perPrice is then set from the batch, so the
        // batch value wins over anything the copy put there.
        BeanUtils.copyProperties(prepayCardEntity, prepayCardInfo);
        PrepayCardBatchEntity prepayCardBatchEntity = prepayCardBatchService.selectByPrimaryKey(prepayCardEntity.getBatchId(), 0L);
        prepayCardInfo.setPerPrice(prepayCardBatchEntity.getPerPrice());
        return BaseJsonVo.success(prepayCardInfo);
    }

    /**
     * Moves one existing plan to a new pick date and address for the customer who owns it. The
     * plan must pass checkOrderPlan with card checks off, and weekly mode (month -1) is refused.
     * After the row update, editPlanOrder carries the change to the plan's order. If that fails,
     * the transaction is marked rollback-only so the row update is undone, and its error is
     * returned.
     */
    @Override
    @Transactional(rollbackFor = {Exception.class})
    public BaseJsonVo saveOrderPlan(PrepayCardDo prepayCardDo, String customerId) {
        logger.info("计划修改参数:{}", prepayCardDo.toString());
        PrepayCardDetailEntity prepayCardDetailEntity = prepayCardPlanDetailService.selectByPrimaryKey(prepayCardDo.getDetailedId(), 0L);
        BaseJsonVo x = checkOrderPlan(prepayCardDetailEntity, customerId, "无法修改", false);
        if (!x.isSuccess()) {
            return x;
        }
        if (prepayCardDo.getMonth() == -1) {
            return BaseJsonVo.error("修改计划请选择发货日期!");
        }
        // getFirstDeliveryDate also rewrites prepayCardDo.periodType from month. A month of 0
        // gives monthly mode and the next occurrence of day period; a month such as 5 gives that
        // month's day period, moved to next year if it has passed. For example, on 10 March with
        // month 2 and period 30, the result is 28 February of the next year.
        prepayCardDetailEntity.setPickTime(getFirstDeliveryDate(prepayCardDo));
        prepayCardDetailEntity.setAddrId(prepayCardDo.getAddrId());
        // A fresh entity carries only the key and the fields to change, so other columns of the
        // plan are not written from the loaded copy.
        PrepayCardDetailEntity update = new PrepayCardDetailEntity();
        update.setDetailedId(prepayCardDetailEntity.getDetailedId());
        update.setAddrId(prepayCardDo.getAddrId());
        update.setPickTime(prepayCardDetailEntity.getPickTime());
        // A suspended plan is resumed as DELIVERY in the stored row. The in-memory copy is set to
        // DELIVERY in every case, so editPlanOrder always receives a plan in delivery status
        // whatever the stored status was.
        if (prepayCardDetailEntity.getStatus() == PrepayCardPlanStatusEnum.SUSPEND.getValue()) {
            update.setStatus(PrepayCardPlanStatusEnum.DELIVERY.getValue());
        }
        prepayCardDetailEntity.setStatus(PrepayCardPlanStatusEnum.DELIVERY.getValue());

        // editPlanOrder runs only when the update reports at least one changed row. When none
        // changed, the method still falls through to the success result.
        if (prepayCardPlanDetailService.updateByPrimaryKeySelective(update) > 0) {
            x = prepayCardPlanDetailService.editPlanOrder(prepayCardDetailEntity);
            logger.info("计划:{},修改:{}", prepayCardDetailEntity, x.isSuccess());
            if (!x.isSuccess()) {
                TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
                return x;
            }
        }
        return BaseJsonVo.success("计划修改成功");
    }

    /**
     * Runs ordered guards on a plan and returns the first failure, with message appended to most
     * errors, or success with an empty message. Card-level checks apply only when the plan has a
     * cardId. A finished card always blocks. A refunded or expired card blocks only when checkCard
     * is true, and saveOrderPlan passes false. A plan still in ACTIVE status is refused only when
     * it is tied to a card.
     */
    private BaseJsonVo checkOrderPlan(PrepayCardDetailEntity prepayCardDetailEntity, String customerId, String message, boolean checkCard) {
        if (prepayCardDetailEntity == null) {
            return BaseJsonVo.error("未知的计划");
        }
        if (!Objects.equals(prepayCardDetailEntity.getCustomerId(), customerId)) {
            return BaseJsonVo.error("请先清除缓存");
        }
        // A DELIVERY plan whose pick time is before or exactly equal to DateUtils.currentDate()
        // counts as in transit and cannot be changed. A DELIVERY plan dated later passes this
        // check. The equality test uses Date.equals, so only an identical instant matches.
        if (prepayCardDetailEntity.getStatus() == PrepayCardPlanStatusEnum.DELIVERY.getValue() && (prepayCardDetailEntity.getPickTime().before(DateUtils.currentDate()) || prepayCardDetailEntity.getPickTime().equals(DateUtils.currentDate()))) {
            return BaseJsonVo.error("订单配送中," + message);
        }
        if (prepayCardDetailEntity.getStatus() == PrepayCardPlanStatusEnum.NOEFFECT.getValue()) {
            return BaseJsonVo.error("计划已退款," + message);
        }

        if (prepayCardDetailEntity.getStatus() == PrepayCardPlanStatusEnum.FINISH.getValue()) {
            return BaseJsonVo.error("计划已完成," + message);
        }

        if (!prepayCardDetailEntity.getCustomerId().equals(customerId)) {
            return BaseJsonVo.error("未知的计划," + message);
        }
        // Plans with an empty cardId skip every card lookup below and pass once the plan-status
        // checks above are cleared.
        if (StringUtils.isNotEmpty(prepayCardDetailEntity.getCardId())) {
            PrepayCardEntity result = prepayCardService.selectByPrimaryKey(prepayCardDetailEntity.getCardId());
            if (result == null) {
                return BaseJsonVo.error("预付卡不存在");
            }
            if (result.getStatus() == PrepayCardStatusEnum.FINISH.getValue()) {
                return BaseJsonVo.error("计划已完成," + message);
            }
            if (checkCard) {
                if (result.getStatus() == PrepayCardStatusEnum.NOEFFECT.getValue()) {
                    return BaseJsonVo.error("卡已退款," + message);
                }
                if (result.getEndTime() != null && result.getEndTime().before(DateUtils.now())) {
                    return BaseJsonVo.error("卡已过期," + message);
                }
            }
            if (prepayCardDetailEntity.getStatus() == PrepayCardPlanStatusEnum.ACTIVE.getValue()) {
                return BaseJsonVo.error("计划未完成," + message);
            }
        }

        return BaseJsonVo.success("");
    }

    @Override
    public BaseJsonVo getOrderPlanDetail(Integer planId) {
        PrepayCardDetailEntity prepayCardDetailEntity = prepayCardPlanDetailService.selectByPrimaryKey(planId);
        if (prepayCardDetailEntity == null) {
            return BaseJsonVo.error("无效的配送计划");
        }
        return BaseJsonVo.success(prepayCardDetailEntity.getPerPrice());
    }

    /**
     * Routes a refund by main order number. If a card was bought under that number, the card
     * purchase is refunded through refundCardNum. Otherwise, if a plan's delivery order carries
     * the number, refundOrderNum handles it. If neither exists, it reports success with a
     * not-a-prepay-order message. After a successful refund that involves a card, setCardStatus is
     * called for that card.
     */
    @Override
    public BaseJsonVo refundOrderPlan(String orderMainNo, BigDecimal amount, List<PrepayCardDetailProductItemVo> list, String operator) {
        //退款调用预付卡
        logger.info("开始调用预付卡退次数:订单号{},金额:{},操作人:{},商品:{},数量:{}", orderMainNo, amount, list, operator);
        if (StringUtils.isEmpty(orderMainNo)) {
            return BaseJsonVo.error("主订单号不能为空!");
        }
        BaseJsonVo baseJsonVo = new BaseJsonVo();
        PrepayCardEntity query = new PrepayCardEntity();
        query.setOrderMainNo(orderMainNo);
        try {
            PrepayCardEntity prepayCardEntity = prepayCardService.getSingle(query, 0L);
            // cardId stays empty when the matched plan has no card. In that case setCardStatus is
            // skipped even after a successful refund.
            String cardId = "";
            if (prepayCardEntity == null) {
                //配送订单退次数
                PrepayCardDetailEntity queryDetail = new PrepayCardDetailEntity();
                queryDetail.setOrderMainNo(orderMainNo);
                PrepayCardDetailEntity prepayCardDetailEntity = prepayCardPlanDetailService.getSingle(queryDetail, 0L);
                if (prepayCardDetailEntity == null) {
                    return BaseJsonVo.success("不是预付卡订单");
                }
                // The plan found here is the one whose own delivery order is being refunded.
                // amount and the product list are passed on unchanged for point or balance
                // calculation.
                baseJsonVo = prepayCardOrderPlanService.refundOrderNum(prepayCardDetailEntity, amount, list, operator, orderMainNo);
                cardId = prepayCardDetailEntity.getCardId();
            } else {
                baseJsonVo = prepayCardOrderPlanService.refundCardNum(prepayCardEntity, amount, operator);
                cardId = prepayCardEntity.getCardId();
            }
            // setCardStatus runs only after the inner refund method has returned success. It is
            // never reached when the refund reports failure or throws.
            if (baseJsonVo.isSuccess() && StringUtils.isNotEmpty(cardId)) {

                prepayCardService.setCardStatus(cardId);
            }
        } catch (Exception e) {
            logger.error("预付卡退次数异常:订单号{}", orderMainNo, e);
            return BaseJsonVo.error("预付卡退次数失败");
        }
        return baseJsonVo;
    }

    @Override
    public BaseJsonVo refundOrderPlanNum(String orderMainNo, String operator) {
        PrepayCardDetailEntity queryDetail = new PrepayCardDetailEntity();
        queryDetail.setOrderMainNo(orderMainNo);
        List<PrepayCardDetailEntity> prepayCardDetailEntityList = prepayCardPlanDetailService.getList(queryDetail, 0L);
        if (CollectionUtils.isEmpty(prepayCardDetailEntityList)) {
            return BaseJsonVo.success("不是预付卡订单");
        }
        for (PrepayCardDetailEntity prepayCardDetailEntity : prepayCardDetailEntityList) {
            // The card is reloaded for each plan, so the remainCount handed to the card service is
            // the stored value at that moment, including changes made for earlier plans in this
            // loop.
            PrepayCardEntity prepayCardEntity = prepayCardService.selectByPrimaryKey(prepayCardDetailEntity.getCardId(), 0L);
            if (prepayCardEntity == null) {
                logger.info("卡不存在");
                continue;
            }
            if (prepayCardDetailEntity.getStatus() == PrepayCardPlanStatusEnum.NOEFFECT.getValue()) {
                logger.info("计划{}已取消", prepayCardDetailEntity.getDetailedId());
                continue;
            }
            // The whole loaded entity, not a partial one, is passed to the update after its status
            // is changed.
            prepayCardDetailEntity.setStatus(5);
            prepayCardPlanDetailService.updateByPrimaryKeySelective(prepayCardDetailEntity);
            prepayCardService.refundOrderPlanNum(prepayCardDetailEntity.getCardId(), prepayCardDetailEntity.getQuantity(), prepayCardEntity.getRemainCount());
        }
        return BaseJsonVo.success("");

    }

    /**
     * Refunds a card purchase by deducting from the card balance and lowering the remaining
     * delivery count. A card that is already FINISH only gets a FINISH to NOEFFECT log row and
     * success, with no balance change. A card with remainCount 0 returns success with no writes at
     * all.
     */
    @Override
    @Transactional(rollbackFor = {Exception.class})
    public BaseJsonVo refundCardNum(PrepayCardEntity prepayCardEntity, BigDecimal amount, String operator) {
        if (prepayCardEntity.getStatus() == PrepayCardStatusEnum.FINISH.getValue()) {
            logger.info("奶卡卡号:{},金额:{},退款人:{} 卡完成了，还要退就是质量问题了， 卡余额都被扣光了，不再扣余额", prepayCardEntity.getRelateCardNo(), amount, operator);
            prepayCardLogService.saveCardPlanLog(prepayCardEntity.getCardId(), PrepayCardStatusEnum.FINISH.getValue(), PrepayCardStatusEnum.NOEFFECT.getValue(), operator + " 退款");
            return BaseJsonVo.success("");
        }
        if (prepayCardEntity.getRemainCount() == 0) {
            logger.info("卡{}都配送完了 还要退，直接返回成功", prepayCardEntity.toString());
            return BaseJsonVo.success("");
        }
        logger.info("奶卡卡号:{},金额:{},退款人:{}", prepayCardEntity.getRelateCardNo(), amount, operator);
        BaseJsonVo baseJsonVo = new BaseJsonVo();
        try {
            PrepayCardBatchEntity prepayCardBatchEntity = prepayCardBatchService.selectByPrimaryKey(prepayCardEntity.getBatchId());
            // Only an amount of at least one per-delivery price touches the balance or the count.
            // For a smaller amount nothing is written, and the result comes from the BaseJsonVo
            // created above in its default state.
            if (amount.compareTo(prepayCardBatchEntity.getPerPrice()) >= 0) {
                //扣卡余额
                baseJsonVo = accountBalanceInterface.cardRefund(prepayCardEntity.getRelateCardNo(), "", amount, operator);
                logger.info("奶卡卡号:{},金额:{},退款人:{},退款状态:{}", prepayCardEntity.getRelateCardNo(), amount, operator, baseJsonVo.isSuccess());
                if (!baseJsonVo.isSuccess()) {
                    TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
                    return baseJsonVo;
                }
                //计算退几次
                BigDecimal[] c = amount.divideAndRemainder(prepayCardBatchEntity.getPerPrice());
                // The count is lowered only when the covered deliveries fit into remainCount. For
                // example, remainCount 10 and 2 covered deliveries leave 8. With remainCount 10, a
                // per price of 60 and an amount of 700, 11 deliveries are covered and the count is
                // left as it is. The balance refund above has already been applied at that point.
                if (prepayCardEntity.getRemainCount() > 0 && c[0].intValue() <= prepayCardEntity.getRemainCount()) {
                    //修改剩余配送次数
                    PrepayCardEntity update = new PrepayCardEntity();
                    update.setCardId(prepayCardEntity.getCardId());
                    update.setRemainCount(prepayCardEntity.getRemainCount() - c[0].intValue());
                    prepayCardService.updateByPrimaryKeySelective(update);
                    PrepayCardDetailEntity query = new PrepayCardDetailEntity();
                    query.setCardId(prepayCardEntity.getCardId());
                    prepayCardPlanDetailService.getList(query, 0L);
                    // The log records the card's current status moving to NOEFFECT, with the
                    // operator and the refunded amount in the note.
                    prepayCardLogService.saveCardPlanLog(prepayCardEntity.getCardId(), prepayCardEntity.getStatus(), PrepayCardStatusEnum.NOEFFECT.getValue(), operator + "用户退卡,余额:" + amount);
                }
            }
        } catch (NoTransactionException e) {
            e.printStackTrace();
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            return BaseJsonVo.error("配送次数退订失败");
        }
        // A successful balance call becomes a fixed already-refunded success message; a failed one
        // is returned as it is.
        return baseJsonVo.isSuccess() ? BaseJsonVo.success("已退") : baseJsonVo;
    }

    /**
     * Refunds one plan's delivery order in one of two ways. For a point card, it computes the
     * points to give back from the order's group products and cancels them through
     * cancelDirectionCardOrder, leaving plan rows untouched. For any other card, it refunds the
     * balance and marks the plan NOEFFECT, but only when the amount equals the plan's perPrice
     * exactly. In every other case it returns success with no writes.
     */
    @Override
    @Transactional(rollbackFor = {Exception.class})
    public BaseJsonVo refundOrderNum(PrepayCardDetailEntity prepayCardDetailEntity, BigDecimal amount, List<PrepayCardDetailProductItemVo> productList, String operator, String orderMainNo) {
        PrepayCardEntity prepayCardEntity = prepayCardService.selectByPrimaryKey(prepayCardDetailEntity.getCardId(), 0L);
        logger.info("奶卡卡号:{},金额:{},退款人:{}", prepayCardEntity == null ? null : prepayCardEntity.getRelateCardNo(), amount, operator);
        // The null check keeps a missing batch type from being unboxed in the == comparison. A
        // plan whose card row is missing always takes the non-point branch.
        if (prepayCardEntity != null && !Objects.isNull(prepayCardEntity.getBatchType()) && prepayCardEntity.getBatchType() == PrepayCardBatchTypeEnum.POINT_CARD.getValue()) {
            BigDecimal pointAmout = BigDecimal.ZERO;
            List<MallOrderGroupProductEntity> list = orderGroupProductInterface.getOrderGroupProductListByMianOrderNo(orderMainNo);
            if (CollectionUtils.isNotEmpty(productList)) {
                for (PrepayCardDetailProductItemVo productItem : productList) {
                    // A requested item matches a group-product line when both its item id equals
                    // the line's productId and its item type equals the line's groupType. Items
                    // with no match add nothing to the total.
                    Optional<MallOrderGroupProductEntity> itemVoOptional = list.stream().filter(product -> Objects.equals(product.getProductId(), productItem.getItemId()) && Objects.equals(productItem.getItemType(), product.getGroupType())).findFirst();
                    if (itemVoOptional.isPresent()) {
                        // A line's cardPrice is the point total for the whole line, so it is
                        // divided by the line quantity to get a per-unit value at 6 decimals,
                        // rounded half up. For example, 10.00 points over 3 units gives 3.333333
                        // per unit.
                        BigDecimal cardPrice = itemVoOptional.get().getCardPrice().divide(new BigDecimal(itemVoOptional.get().getQuantity()), 6, BigDecimal.ROUND_HALF_UP);
                        logger.info("商品:{}，类型:{},点数单价:{}", productItem.getItemId(), productItem.getItemType(), cardPrice);
                        // Rounding mode 5 is BigDecimal.ROUND_HALF_DOWN. Continuing the example,
                        // refunding 2 units gives 6.666666, which rounds to 6.67; a product of
                        // exactly 0.125 would round down to 0.12.
                        pointAmout = PriceUtils.add(pointAmout, PriceUtils.multiply(cardPrice, productItem.getQuantity()).setScale(2, 5));
                    }
                }
            } else {
                // With no product list, the whole order is refunded by summing every line's
                // cardPrice.
                pointAmout = list.stream().map(MallOrderGroupProductEntity::getCardPrice).reduce(BigDecimal.ZERO, BigDecimal::add);
            }
            logger.info("订单号:{},customerId={},总共要退的点数:{},操作人:{}", orderMainNo, prepayCardEntity.getBelongCustomerId(), pointAmout, operator);
            return accountBalanceInterface.cancelDirectionCardOrder(orderMainNo, pointAmout, operator);
        } else {
            // compareTo ignores scale, so a perPrice of 50.0 matches an amount of 50.00. A partial
            // amount, or a plan whose card is missing, falls through to the success return without
            // any write.
            if (prepayCardEntity != null && prepayCardDetailEntity.getPerPrice().compareTo(amount) == 0) {
                // The plan's own delivery order number goes with this balance refund, which ties
                // the deduction to that order.
                BaseJsonVo baseJsonVo = accountBalanceInterface.cardRefund(prepayCardEntity.getRelateCardNo(), prepayCardDetailEntity.getOrderMainNo(), amount, operator);
                logger.info("奶卡卡号:{},金额:{},退款人:{},余额退款状态:{}", prepayCardEntity.getRelateCardNo(), amount, operator, baseJsonVo.isSuccess());
                if (!baseJsonVo.isSuccess()) {
                    TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
                    return baseJsonVo;
                }
                //改计划状态
                PrepayCardDetailEntity update = new PrepayCardDetailEntity();
                update.setDetailedId(prepayCardDetailEntity.getDetailedId());
                update.setStatus(PrepayCardPlanStatusEnum.NOEFFECT.getValue());
                int k = prepayCardPlanDetailService.updateByPrimaryKeySelective(update);
                logger.info("计划:{},修改计划状态:{}", prepayCardDetailEntity.getDetailedId(), k > 0);
                prepayCardPlanLogService.saveCardPlanLog(prepayCardDetailEntity.getDetailedId(), "用户:" + operator + "退订计划:" + prepayCardDetailEntity.getDetailedId() + ",状态:成功", 1);
            }
            return BaseJsonVo.success("成功退订配送次数");
        }
    }

    @Autowired
    private MallOrderMainInterface orderMainInterface;

    @Autowired
    private PrepayCardInvoke prepayCardInvoke;

    /**
     * Lets a customer refund a card purchase order, or one sub-order of it. The main order must
     * exist and belong to customerId. A given orderNo must exist and carry the same main order
     * number. An empty orderMainNo is reported as a missing order before any lookup.
     */
    @Override
    public BaseJsonVo refundPrepayCardOrder(String orderMainNo, String orderNo, String customerId) {
        MallOrderMainEntity orderMainEntity = StringUtils.isEmpty(orderMainNo) ? null : orderMainInterface.selectByPrimaryKey(orderMainNo);
        if (orderMainEntity == null || !Objects.equals(customerId, orderMainEntity.getCustomerId())) {
            return BaseJsonVo.error("订单不存在");
        }
        if (StringUtils.isNotEmpty(orderNo)) {
            MallOrderEntity orderEntity = orderInterface.getmallOrder(orderNo);
            if (orderEntity == null || !orderMainNo.equals(orderEntity.getOrderMainNo())) {
                return BaseJsonVo.error("订单不存在");
            }
        }
        // 退款金额为空即全额，由 csms 按订单处理
        BaseJsonVo baseJsonVo = prepayCardInvoke.refundPrepayCard(StringUtils.isNotEmpty(orderNo) ? orderNo : orderMainNo, null, customerId);
        logger.info("用户:{}申请购卡订单退款,订单:{},{},结果:{},{}", customerId, orderMainNo, orderNo, baseJsonVo.isSuccess(), baseJsonVo.getMessage());
        return baseJsonVo;
    }

    @Override
    public BaseJsonVo getOrderPlanList(String orderMainNo) {
        PrepayCardDetailEntity prepayCardDetailEntity = new PrepayCardDetailEntity();
        prepayCardDetailEntity.setCardOrderMainNo(orderMainNo);
        List<PrepayCardPlanRefundlVo> refundlVoList = new ArrayList<>();
        List<PrepayCardDetailEntity> list = prepayCardPlanDetailService.getList(prepayCardDetailEntity, 0L);
        if (list.size() > 0) {
            list.forEach(p -> {
                if (StringUtils.isEmpty(p.getOrderMainNo()) && p.getStatus() != PrepayCardPlanStatusEnum.NOEFFECT.getValue()) {
                    PrepayCardPlanRefundlVo prepayCardPlanRefundlVo = new PrepayCardPlanRefundlVo();
                    BeanUtils.copyProperties(p, prepayCardPlanRefundlVo);
                    refundlVoList.add(prepayCardPlanRefundlVo);
                }
            });
        }
        return BaseJsonVo.success(refundlVoList);
    }

    @Override
    public List<PrepayCardBaseVo> getMyCardList(String customerId) {

        return getMyCardList(customerId, PrepayCardTypeEnum.milk_card.getValue(), 1);
    }

    /**
     * 获取我的卡劵包列表
     *
     * @param customerId
     * @param cardType
     * @param cardStatus
     */
    private List<PrepayCardBaseVo> getMyCardList(String customerId, Integer cardType, int cardStatus) {
        PrepayCardEntity prepayCardEntity = new PrepayCardEntity();
        prepayCardEntity.setBelongCustomerId(customerId);
        //卡类型  1奶卡、2酸奶卡
        prepayCardEntity.setCardType(cardType);
        List<PrepayCardEntity> list = prepayCardService.getList(prepayCardEntity, 0L);
        List<PrepayCardBaseVo> result = new ArrayList<>();
        if (list.size() > 0) {
            list.forEach(c -> {
                boolean flag = false;
                //计划暂停状态，可用，配置中
                if (cardStatus == PrepayCardStatusEnum.NOEFFECT.getValue() || cardStatus == PrepayCardStatusEnum.FINISH.getValue()) {
                    if (c.getStatus().intValue() == cardStatus) {
                        flag = true;
                    }
                } else {
                    if (c.getStatus().intValue() < PrepayCardStatusEnum.NOEFFECT.getValue()) {
                        flag = true;
                    }
                }
                if (!flag) return;
                PrepayCardBaseVo prepayCardBaseVo = new PrepayCardBaseVo();
                BeanUtils.copyProperties(c, prepayCardBaseVo);
                // The batch is read once per card without a null check, so every listed card needs
                // an existing batch row.
                PrepayCardBatchEntity prepayCardBatchEntity = prepayCardBatchService.selectByPrimaryKey(c.getBatchId());
                prepayCardBaseVo.setBatchName(prepayCardBatchEntity.getBatchName());
                prepayCardBaseVo.setTitle(prepayCardBatchEntity.getTitle());
                prepayCardBaseVo.setUnit(StringUtils.isEmpty(c.getUnit()) ? "箱" : c.getUnit());
                prepayCardBaseVo.setBatchType(prepayCardBatchEntity.getBatchType());
                prepayCardBaseVo.setBatchTypeName(PrepayCardBatchTypeEnum.getName(prepayCardBatchEntity.getBatchType()));
                prepayCardBaseVo.setSaleValue(prepayCardBatchEntity.getSaleValue());
                prepayCardBaseVo.setBindCode(prepayCardBatchEntity.getBindCode());
                // Only the view changes: a card with deliveries left whose end time has passed is
                // shown as NOEFFECT, while the stored card keeps its status. statusName is then
                // derived from this display status.
                if (c.getRemainCount() > 0) {
                    //激活的计划，过期后状态改成无效
                    if (c.getEndTime() != null && c.getEndTime().before(DateUtils.now()))
                        prepayCardBaseVo.setStatus(PrepayCardStatusEnum.NOEFFECT.getValue());
                }
                prepayCardBaseVo.setStatusName(PrepayCardStatusEnum.getName(prepayCardBaseVo.getStatus()));
                PrepayCardDetailEntity prepayCardDetailEntity = new PrepayCardDetailEntity();
                prepayCardDetailEntity.setCardId(c.getCardId());
                List<PrepayCardDetailEntity> detailList = prepayCardPlanDetailService.getList(prepayCardDetailEntity, 0L);
                // Sums quantities of plans in DELIVERY or ACTIVE status whose pick time is
                // strictly after DateUtils.currentDate(). For example, plans of 2, 2 and 1 dated
                // tomorrow, next week and today give 4.
                Integer noDeliveryNum = 0;
                if (detailList.size() > 0) {
                    for (int j = 0; j < detailList.size(); j++) {
                        if (detailList.get(j).getStatus().intValue() == PrepayCardPlanStatusEnum.DELIVERY.getValue()
                                || detailList.get(j).getStatus().intValue() == PrepayCardPlanStatusEnum.ACTIVE.getValue()) {
                            if (detailList.get(j).getPickTime().after(DateUtils.currentDate())) {
                                //计算未配送数
                                noDeliveryNum += detailList.get(j).getQuantity();
                            }
                        }
                    }
                    prepayCardBaseVo.setNoDeliveryNum(noDeliveryNum);
                } else {
                    prepayCardBaseVo.setNoDeliveryNum(noDeliveryNum);
                }
                prepayCardBaseVo.setRemainCount(c.getRemainCount());
                //主图
                Map<String, List<String>> pics = picService.getProductPicUrlMap(String.valueOf(c.getBatchId()), SalesTypeEnum.SALES_PRODUCT.getValue());
                if (pics != null && pics.containsKey("picProductHead") && pics.get("picProductHead") != null && pics.get("picProductHead").size() > 0)
                    prepayCardBaseVo.setPic(pics.get("picProductHead").get(0));
                // Point cards also show the usableAccount value from the balance service; without
                // that key, usableValue is left as copied.
                if (c.getBatchType() == PrepayCardBatchTypeEnum.POINT_CARD.getValue()) {
                    Map<String, BigDecimal> remain = accountBalanceInterface.getSpecialCardRemain(c.getRelateCardNo());
                    if (remain.containsKey("usableAccount")) {
                        prepayCardBaseVo.setUsableValue(remain.get("usableAccount"));
                    }
                }
                result.add(prepayCardBaseVo);
            });

            //排序，起作用的在前，不起作用的在后，根据购买时间排序
            result.sort(new Comparator<PrepayCardBaseVo>() {
                @Override
                public int compare(PrepayCardBaseVo o1, PrepayCardBaseVo o2) {
                    int num = 0;
                    if (o1.getStatus() < PrepayCardStatusEnum.NOEFFECT.getValue() && o2.getStatus() < PrepayCardStatusEnum.NOEFFECT.getValue()) {
                        num = o1.getStatus() - o2.getStatus();
                    } else {
                        if (o2.getStatus() == PrepayCardStatusEnum.NOEFFECT.getValue()) {
                            num = -1;
                        }
                        if (o1.getStatus() == PrepayCardStatusEnum.NOEFFECT.getValue()) {
                            num = 1;
                        }
                    }
                    if (num == 0) {
                        num = o2.getCreateTime().compareTo(o1.getCreateTime());
                    }
                    return num;
                }
            });
        }
        return result;
    }

    @Override
    public BaseJsonVo getCardList(String customerId) {
        List<MyPrepayCardVo> list = new ArrayList<>();
        List<PrepayCardStatusEnum> cardStatusEnumList = PrepayCardStatusEnum.getList();
        for (PrepayCardStatusEnum statusEnum : cardStatusEnumList) {
            list.addAll(prepayCardOrderPlanService.getCardList(customerId, statusEnum.getValue()));
        }

        return BaseJsonVo.success(list);
    }

    @Override
    public List<MyPrepayCardVo> getCardList(String customerId, Integer cardUseStatus) {
        List<PrepayCardTypeEnum> prepayCardList = PrepayCardTypeEnum.getList();
        List<MyPrepayCardVo> list = new ArrayList<>();
        for (PrepayCardTypeEnum typeEnum : prepayCardList) {
            MyPrepayCardVo myPrepayCardVo1 = new MyPrepayCardVo();
            myPrepayCardVo1.setName("我的" + PrepayCardTypeEnum.getName(typeEnum.getValue()));
            myPrepayCardVo1.setList(getMyCardList(customerId, typeEnum.getValue(), cardUseStatus));
            myPrepayCardVo1.setNum(myPrepayCardVo1.getList().size());
            list.add(myPrepayCardVo1);
        }
        return list;
    }

    @Override
    public List<PrepayCardBaseVo> getMyCardList(String customerId, Integer cardStatus) {
        PrepayCardEntity prepayCardEntity = new PrepayCardEntity();
        prepayCardEntity.setBelongCustomerId(customerId);

        List<PrepayCardEntity> list = prepayCardService.getList(prepayCardEntity, 0L);
        List<PrepayCardBaseVo> result = new ArrayList<>();
        if (list.size() > 0) {
            list.forEach(c -> {
                boolean flag = false;
                //计划暂停状态，可用，配置中
                if (cardStatus == PrepayCardStatusEnum.NOEFFECT.getValue() || cardStatus == PrepayCardStatusEnum.FINISH.getValue()) {
                    if (c.getStatus().intValue() == cardStatus) {
                        flag = true;
                    }
                } else {
                    if (c.getStatus().intValue() < PrepayCardStatusEnum.NOEFFECT.getValue()) {
                        flag = true;
                    }
                }
                if (!flag) return;
                PrepayCardBaseVo prepayCardBaseVo = new PrepayCardBaseVo();
                BeanUtils.copyProperties(c, prepayCardBaseVo);
                PrepayCardBatchEntity prepayCardBatchEntity = prepayCardBatchService.selectByPrimaryKey(c.getBatchId());
                prepayCardBaseVo.setBatchName(prepayCardBatchEntity.getBatchName());
                prepayCardBaseVo.setTitle(prepayCardBatchEntity.getTitle());
                prepayCardBaseVo.setUnit(StringUtils.isEmpty(c.getUnit()) ? "箱" : c.getUnit());
                prepayCardBaseVo.setBatchType(prepayCardBatchEntity.getBatchType());
                prepayCardBaseVo.setSaleValue(prepayCardBatchEntity.getSaleValue());
                prepayCardBaseVo.setBindCode(prepayCardBatchEntity.getBindCode());
                if (c.getRemainCount() > 0) {
                    //激活的计划，过期后状态改成无效
                    if (c.getEndTime() != null && c.getEndTime().before(DateUtils.now()))
                        prepayCardBaseVo.setStatus(PrepayCardStatusEnum.NOEFFECT.getValue());
                }
                prepayCardBaseVo.setStatusName(PrepayCardStatusEnum.getName(prepayCardBaseVo.getStatus()));
                PrepayCardDetailEntity prepayCardDetailEntity = new PrepayCardDetailEntity();
                prepayCardDetailEntity.setCardId(c.getCardId());
                List<PrepayCardDetailEntity> detailList = prepayCardPlanDetailService.getList(prepayCardDetailEntity, 0L);
                Integer noDeliveryNum = 0;
                if (detailList.size() > 0) {
                    for (int j = 0; j < detailList.size(); j++) {
                        if (detailList.get(j).getStatus().intValue() == PrepayCardPlanStatusEnum.DELIVERY.getValue()
                                || detailList.get(j).getStatus().intValue() == PrepayCardPlanStatusEnum.ACTIVE.getValue()) {
                            if (detailList.get(j).getPickTime().after(DateUtils.currentDate())) {
                                //计算未配送数
                                noDeliveryNum += detailList.get(j).getQuantity();
                            }
                        }
                    }
                    prepayCardBaseVo.setNoDeliveryNum(noDeliveryNum);
                } else {
                    prepayCardBaseVo.setNoDeliveryNum(noDeliveryNum);
                }
                prepayCardBaseVo.setRemainCount(c.getRemainCount());
                //主图
                Map<String, List<String>> pics = picService.getProductPicUrlMap(String.valueOf(c.getBatchId()), SalesTypeEnum.SALES_PRODUCT.getValue());
                if (pics != null && pics.containsKey(ProductPicTypeEnum.PRO_HEAD.getName()) && pics.get(ProductPicTypeEnum.PRO_HEAD.getName()) != null && pics.get(ProductPicTypeEnum.PRO_HEAD.getName()).size() > 0) {
                    prepayCardBaseVo.setPic(pics.get(ProductPicTypeEnum.PRO_HEAD.getName()).get(0));
                }
                if (c.getBatchType() == PrepayCardBatchTypeEnum.POINT_CARD.getValue()) {
                    Map<String, BigDecimal> remain = accountBalanceInterface.getSpecialCardRemain(c.getRelateCardNo());
                    if (remain.containsKey("usableAccount")) {
                        prepayCardBaseVo.setUsableValue(remain.get("usableAccount"));
                        // A point card still ACTIVE in storage whose usable balance is exactly
                        // zero is left out of the result altogether.
                        if (prepayCardBaseVo.getUsableValue().compareTo(BigDecimal.ZERO) == 0 && c.getStatus() == PrepayCardStatusEnum.ACTIVE.getValue()) {
                            return;
                        }
                    }
                }
                result.add(prepayCardBaseVo);
            });

            //排序，起作用的在前，不起作用的在后，根据购买时间排序
            result.sort(new Comparator<PrepayCardBaseVo>() {
                @Override
                public int compare(PrepayCardBaseVo o1, PrepayCardBaseVo o2) {
                    int num = 0;
                    if (o1.getStatus() < PrepayCardStatusEnum.NOEFFECT.getValue() && o2.getStatus() < PrepayCardStatusEnum.NOEFFECT.getValue()) {
                        num = o1.getStatus() - o2.getStatus();
                    } else {
                        if (o2.getStatus() == PrepayCardStatusEnum.NOEFFECT.getValue()) {
                            num = -1;
                        }
                        if (o1.getStatus() == PrepayCardStatusEnum.NOEFFECT.getValue()) {
                            num = 1;
                        }
                    }
                    if (num == 0) {
                        num = o2.getCreateTime().compareTo(o1.getCreateTime());
                    }
                    return num;
                }
            });
        }
        return result;
    }

    @Override
    public List<PrepayCardBaseVo> getHistoryCardList(String customerId, Integer cardUseStatus) {
        List<PrepayCardTypeEnum> prepayCardList = PrepayCardTypeEnum.getList();
        List<PrepayCardBaseVo> list = new ArrayList<>();
        for (PrepayCardTypeEnum typeEnum : prepayCardList) {
            list.addAll(getMyCardList(customerId, typeEnum.getValue(), cardUseStatus));
        }
        return list;
    }

    @Override
    public List<IndexActiveCardVo> getBuyCardList(String customerId, int platformGroupId, int cardType) {
        logger.info("查询用户:{} 平台:{},卡类型:{}", customerId, platformGroupId, cardType);
        List<ActiveEntity> activeList = activeInterface.getPrepayActiveList(cardType == 1 ? 27 : 36);
        List<IndexActiveCardVo> list = new ArrayList<>();
        Set<ActiveEntity> activeSet = new HashSet<>();
        if (activeList != null && activeList.size() > 0) {
            activeList.forEach(active -> {
                // The activity must have status 1, and the current time must lie strictly between
                // its begin and end times.
                if (active.getStatus() == 1 && active.getBeginTime().before(DateUtils.now()) && active.getEndTime().after(DateUtils.now())) {
                    // HashSet.add returns false for an activity equal to one already seen, as
                    // judged by ActiveEntity's equals and hashCode, so that activity is skipped.
                    if (activeSet.add(active)) {
                        BaseJsonVo<IndexActiveVo> baseJsonVo = activeInterface.buildIndexActiveVo(active.getActiveNo(), customerId);
                        if (baseJsonVo.isSuccess()) {
                            IndexActiveVo indexActiveVo = baseJsonVo.getValue();
                            IndexActiveCardVo indexActiveCardVo = new IndexActiveCardVo();
                            // webFlag carries the activity's prepay type, or the milk card value
                            // when the activity has none.
                            Integer tempCardType = activeInterface.getPrepayType(active.getActiveNo());
                            indexActiveVo.setWebFlag(tempCardType == null ? String.valueOf(PrepayCardTypeEnum.milk_card.getValue()) : tempCardType.toString());
                            BeanUtils.copyProperties(indexActiveVo, indexActiveCardVo);
                            // The link base depends on whether environment equals the PRODUCT
                            // value. Both forms append the activity's bindCode and an orderSource
                            // parameter.
                            indexActiveCardVo.setMiniUrl(EnvironmentEnum.PRODUCT.getValue().equals(environment) ? "https://wechat.mall.example/limit_sale?bindCode=" + indexActiveVo.getBindCode() + "&orderSource=19" : "http://wxtest.mall.example/limit_sale?bindCode=" + indexActiveVo.getBindCode() + "&orderSource=19");
                            list.add(indexActiveCardVo);
                        } else {
                            logger.info("促销{},不能购买", baseJsonVo.getError());
                        }
                    }
                } else {
                    logger.info("活动{}未启用 未开始已结束", active);
                }
            });
        }
        return list;
    }

    @Override
    public List<IndexActiveCardVo> getBuyCardList(String customerId, int platformGroupId) {
        return this.getBuyCardList(customerId, platformGroupId, 1);
    }

    @Override
    public BaseJsonVo getBuyCardList(String customerId, String bindCode) {
        return activeInterface.buildIndexActiveVoByBindCode(bindCode, customerId);
    }

    @Override
    public BaseJsonVo saveCustomDeliverRule(PrepayCardEntity card, List<DouDianPrepayPlanDTO> plans) {
        List<PrepayCardDetailEntity> list = new ArrayList<>();
        for (DouDianPrepayPlanDTO plan : plans) {
            PrepayCardDetailEntity detail = new PrepayCardDetailEntity();
            BeanUtils.copyProperties(card, detail);
            detail.setOrderMainNo("");
            detail.setCardOrderMainNo(card.getOrderMainNo());
            detail.setOid(plan.getOrderNo());
            detail.setCreateTime(DateUtils.now());
            detail.setStatus(PrepayCardPlanStatusEnum.ACTIVE.getValue());
            detail.setCustomerId(card.getBelongCustomerId());
            detail.setOrderSource(card.getOrderSource());
            // Quantity is the total of productNum over the plan's products, so products of 2 and 3
            // give 5.
            detail.setQuantity(plan.getProducts().stream().mapToInt(DouDianPrepayPlanDTO.Product::getProductNum).sum());
            // ROUND_UP rounds away from zero. For example, a payAmount of 12.331 plus a freight of
            // 0.01 gives 12.341, which becomes 12.35.
            detail.setPerPrice(plan.getPayAmount().add(plan.getFreight()).setScale(2, BigDecimal.ROUND_UP));
            list.add(detail);
        }
        if (prepayCardPlanDetailService.batchInsert(list) == 0) {
            return BaseJsonVo.error("创建计划失败");
        }
        return BaseJsonVo.success("创建成功");
    }

    /**
     * Turns a card into delivery plans. It validates the request, activates the card with a first
     * delivery date and a remaining count, then inserts the plan rows. Monthly and weekly modes
     * get a whole schedule of plans; other modes get one plan. It then creates the order for the
     * first ACTIVE plan. Failures after the card update mark the transaction rollback-only so the
     * card change is undone.
     */
    @Override
    @Transactional(rollbackFor = {Exception.class})
    public BaseJsonVo saveDeliverRule(PrepayCardDo prepayCardDo, int platFormId) {
        PrepayCardEntity prepayCardEntity = new PrepayCardEntity();
        BeanUtils.copyProperties(prepayCardDo, prepayCardEntity);
        // result is the stored card and prepayCardEntity is the request copy. checkCard needs
        // both, and result supplies status, counts and batch throughout this method.
        PrepayCardEntity result = prepayCardService.selectByPrimaryKey(prepayCardEntity.getCardId(), 0L);

        BaseJsonVo x = checkCard(prepayCardDo, prepayCardEntity, result);
        if (!x.isSuccess()) {
            return x;
        }
        String message = "创建成功";
        List<PrepayCardDetailEntity> list = new ArrayList<>();
        if (result.getStatus() == PrepayCardStatusEnum.TAKED.getValue()) {
            //计算卡过期时间
            prepayCardEntity.setEndTime(LocalDateTodate((getLocalDate(DateUtils.now()).plusMonths(result.getTotalCount() * 2))));
            message = "创建成功";
        }
        prepayCardEntity.setStatus(PrepayCardStatusEnum.ACTIVE.getValue());
        // getFirstDeliveryDate sets prepayCardDo.periodType from month, so this call must come
        // before the periodType tests below.
        prepayCardEntity.setFirstDate(getFirstDeliveryDate(prepayCardDo));
        logger.info("首次配送日期:{}", prepayCardEntity.getFirstDate());
        // 0无  1每月 2每周周期购买
        if (prepayCardDo.getPeriodType() == 1 || prepayCardDo.getPeriodType() == 2) {
            // Periodic modes keep the requested remainCount, or the stored one when none is sent.
            // A single delivery stores the requested number as the remaining count.
            prepayCardEntity.setRemainCount(prepayCardDo.getRemainCount() == null ? result.getRemainCount() : prepayCardDo.getRemainCount());
        } else {
            prepayCardEntity.setRemainCount(prepayCardDo.getNumber());
        }

        int resultNum = prepayCardService.updateCardCount(prepayCardEntity);
        // A zero result from updateCardCount is reported as too few remaining boxes, and nothing
        // else is written.
        if (resultNum == 0) {
            return BaseJsonVo.error("剩余箱数不足!计划创建失败!");
        }
        // Plans are built only for a card that was TAKED or ACTIVE before this call. For any other
        // stored status, the card update above stands and success is returned without plans.
        if (result.getStatus() == PrepayCardStatusEnum.TAKED.getValue() || result.getStatus() == PrepayCardStatusEnum.ACTIVE.getValue()) {
            if (result.getRemainCount() > 0) {
                list = new ArrayList<>();
                PrepayCardBatchEntity prepayCardBatchEntity = prepayCardBatchService.selectByPrimaryKey(result.getBatchId());
                PrepayCardDetailEntity prepayCardDetailEntity = new PrepayCardDetailEntity();
                BeanUtils.copyProperties(result, prepayCardDetailEntity);
                prepayCardDetailEntity.setOrderMainNo("");
                prepayCardDetailEntity.setCardOrderMainNo(result.getOrderMainNo());
                prepayCardDetailEntity.setCreateTime(DateUtils.now());
                prepayCardDetailEntity.setStatus(PrepayCardPlanStatusEnum.ACTIVE.getValue());
                prepayCardDetailEntity.setCustomerId(result.getBelongCustomerId());
                prepayCardDetailEntity.setOrderSource(result.getOrderSource());
                prepayCardDetailEntity.setAddrId(prepayCardEntity.getAddrId());
                prepayCardDetailEntity.setPromotionId(prepayCardBatchEntity.getProductPromotionId());
                prepayCardDetailEntity.setPickTime(prepayCardEntity.getFirstDate());
                prepayCardDetailEntity.setQuantity(prepayCardDo.getNumber());
                // A plan's perPrice is the batch per-box price times the boxes in that plan, so a
                // price of 50 and 3 boxes give 150.
                prepayCardDetailEntity.setPerPrice(prepayCardBatchEntity.getPerPrice().multiply(new BigDecimal(prepayCardDo.getNumber())));
                list.add(prepayCardDetailEntity);
                logger.info(prepayCardEntity.toString());
                if (prepayCardDo.getPeriodType() == 1 || prepayCardDo.getPeriodType() == 2) {
                    //生成配送计划详情
                    boolean isSameDeliveryNum = result.getRemainCount() % prepayCardDo.getNumber() == 0;
                    // deliveryNum is the remaining count divided by the number, rounded up. For
                    // example, a remainCount of 10 and a number of 3 give 10 % 3 = 1, not even, so
                    // there are 4 deliveries. number must be positive here, or the modulo throws
                    // ArithmeticException.
                    Integer deliveryNum = isSameDeliveryNum ? (result.getRemainCount() / prepayCardDo.getNumber()) : (result.getRemainCount() / prepayCardDo.getNumber() + 1);
                    // The list already holds the first plan, so deliveryNum - 1 more plans are
                    // added, each dated one period after the one before it.
                    getPrepayCardDetailEntity(list, prepayCardDetailEntity, prepayCardDo.getPeriodType(), prepayCardDo.getPeriod(), deliveryNum - 1);
                    // Every plan, including the first, gets the full box number and the matching
                    // price before the last one is corrected.
                    list.forEach(d -> {
                        d.setQuantity(prepayCardDo.getNumber());
                        d.setPerPrice(prepayCardBatchEntity.getPerPrice().multiply(new BigDecimal(d.getQuantity())));
                    });
                    //纠正最后一次计划的配送箱数
                    if (!isSameDeliveryNum) {
                        list.get(list.size() - 1).setQuantity(result.getRemainCount() % prepayCardDo.getNumber());
                        list.get(list.size() - 1).setPerPrice(prepayCardBatchEntity.getPerPrice().multiply(new BigDecimal(list.get(list.size() - 1).getQuantity())));
                    }
                }

                int resultNum2 = prepayCardPlanDetailService.batchInsert(list);
                if (resultNum2 == 0) {
                    TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
                    return BaseJsonVo.error("创建失败，请稍后重试");
                }

                // The ACTIVE plans of the card are read back, and the first one returned is the
                // plan that gets an order created now.
                PrepayCardDetailEntity queryTemp = new PrepayCardDetailEntity();
                queryTemp.setStatus(PrepayCardPlanStatusEnum.ACTIVE.getValue());
                queryTemp.setCardId(result.getCardId());
                List<PrepayCardDetailEntity> tempList = prepayCardPlanDetailService.getList(queryTemp);
                BaseJsonVo baseJsonVo = prepayCardPlanDetailService.createPlanOrder(tempList.get(0), result, platFormId);
                logger.info("计划:{},创建订单:{},{},平台:{}", tempList.get(0), baseJsonVo.isSuccess(), baseJsonVo.getMessage(), platFormId);
                if (!baseJsonVo.isSuccess()) {
                    TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
                    message = "创建失败!" + baseJsonVo.getMessage();
                    // When the order failure message contains the sold-out text, the customer's
                    // default address is used to ask for the earliest deliverable date, and a
                    // suggestion to pick that date is added to the message. An exception in this
                    // lookup is printed, and the plain failure message is still returned.
                    if (baseJsonVo.getMessage().contains("已售罄")) {
                        try {
                            String earliesDeliveryDate = "";
                            CustomerAddressVo addressVo = customerAddressService.getCustomerDefaultAddress(result.getBelongCustomerId(), "", "", "127.0.0.1", null);
                            BaseJsonVo<String> earlyDeliverDateBaseJsonVo = shoppingcartInterface.getEarlyDeliverDate(platFormId, result.getBelongCustomerId(), addressVo, prepayCardBatchEntity.getProductPromotionId(), 1, "0");
                            // If the earliest-date call fails, today plus 8 days, formatted as
                            // yyyy-MM-dd, is used instead.
                            earliesDeliveryDate = earlyDeliverDateBaseJsonVo.isSuccess() ? earlyDeliverDateBaseJsonVo.getValue() : DateUtils.formatDate(DateUtils.getAddDateByDay(new Date(), 8), "yyyy-MM-dd");
                            message = message.replace("请稍后", "") + "请选择" + DateUtils.formatDateChina(earliesDeliveryDate, "") + "试试";
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    return BaseJsonVo.error(message);
                }
            } else {
                return BaseJsonVo.error("可用次数不足,创建失败!");
            }

        }
        return BaseJsonVo.success(message);
    }

    /**
     * 校验卡状态及剩余箱数
     */
    private BaseJsonVo checkCard(PrepayCardDo prepayCardDo, PrepayCardEntity prepayCardEntity, PrepayCardEntity result) {

        if (prepayCardEntity.getPeriod() == null) {
            return BaseJsonVo.error("请选择配送哪一天配送!");
        }
        if (prepayCardEntity.getPeriod() < 1 || prepayCardEntity.getPeriod() > 31) {
            return BaseJsonVo.error("配送天必须在1号到31号之间!");
        }
        if (StringUtils.isEmpty(prepayCardEntity.getAddrId())) {
            return BaseJsonVo.error("请选择配送地址!");
        }
        if (result == null) {
            return BaseJsonVo.error("预付卡不存在");
        }

        if (result.getStatus() == PrepayCardStatusEnum.FINISH.getValue()) {
            return BaseJsonVo.error("配送计划已完成,无法定制计划!");
        }
        if (result.getStatus() == PrepayCardStatusEnum.NOEFFECT.getValue()) {
            return BaseJsonVo.error("预付卡已退款,无法定制计划!");
        }

        if (result.getEndTime() != null && result.getEndTime().before(DateUtils.now())) {
            return BaseJsonVo.error("预付卡已过期,无法定制计划!");
        }
        if (result.getRemainCount() == 0) {
            return BaseJsonVo.error("剩余箱数为0，无法定制计划!");
        }

        if (result.getRemainCount() < prepayCardDo.getNumber()) {
            return BaseJsonVo.error("剩余箱数" + result.getRemainCount() + "小于配置箱数" + prepayCardDo.getNumber() + ",无法定制计划!");
        }
        return BaseJsonVo.success("");
    }

    /**
     * 生成所有计划明细订单
     *
     * @param list                   已生成的计划明细
     * @param prepayCardDetailEntity 上一次配送的计划明细
     * @param periodType             配送类型
     * @param period                 配送时间点
     * @param remainCount            还需生成的次数
     */
    private List<PrepayCardDetailEntity> getPrepayCardDetailEntity(List<PrepayCardDetailEntity> list, PrepayCardDetailEntity prepayCardDetailEntity, int periodType, Integer period, Integer remainCount) {
        if (list.size() > remainCount) {
            return list;
        }
        PrepayCardDetailEntity result = new PrepayCardDetailEntity();
        BeanUtils.copyProperties(prepayCardDetailEntity, result);
        // For monthly mode, a 31 January pick with period 31 is followed by 28 February in a
        // non-leap year, then 31 March. Each step uses period, not the shortened day, so later
        // months are not stuck on the 28th.
        Date nextDeliverDate = LocalDateTodate(getNextDeliveryDate(getLocalDate(prepayCardDetailEntity.getPickTime()), periodType, period, false));
        logger.info("第{}次配送时间:{}", list.size(), nextDeliverDate);
        result.setPickTime(nextDeliverDate);
        list.add(result);
        return getPrepayCardDetailEntity(list, result, periodType, period, remainCount);
    }


    /**
     * LocalDate转date（系统时区当天零点）
     *
     * @param localDate
     * @return
     */
    private Date LocalDateTodate(LocalDate localDate) {
        if (localDate != null) {
            ZoneId zone = ZoneId.systemDefault();
            Instant instant = localDate.atStartOfDay().atZone(zone).toInstant();
            Date date = Date.from(instant);
            return date;
        }
        return null;
    }


    /**
     * date转LocalDate
     *
     * @param date
     * @return
     */
    private LocalDate getLocalDate(Date date) {
        Instant instant = date.toInstant();
        ZoneId zone = ZoneId.systemDefault();
        LocalDateTime localDateTime = LocalDateTime.ofInstant(instant, zone);
        LocalDate localDate = localDateTime.toLocalDate();
        return localDate;
    }


    @Override
    public Date getFirstDeliveryDate(int periodType, Integer period) {
        logger.info("配送类型:{},配送时间点:{}", periodType, period);
        return LocalDateTodate(getNextDeliveryDate(LocalDate.now(), periodType, period, true));
    }


    @Override
    public Date getFirstDeliveryDate(int month, int periodType, Integer period) {
        LocalDate localDate = LocalDate.of(LocalDate.now().getYear(), month, 1);
        localDate = localDate.withDayOfMonth(Math.min(period, localDate.lengthOfMonth()));
        if (LocalDate.now().getMonth().getValue() > month || (LocalDate.now().getMonth().getValue() == month && LocalDate.now().getDayOfMonth() >= localDate.getDayOfMonth())) {
            localDate = localDate.plusYears(1);
        }
        return LocalDateTodate(localDate);
    }

    @Override
    public Date getFirstDeliveryDate(PrepayCardDo prepayCardDo) {
        if (prepayCardDo.getMonth() == 0) {
            prepayCardDo.setPeriodType(1);
        } else if (prepayCardDo.getMonth() == -1) {
            prepayCardDo.setPeriodType(2);
        } else {
            prepayCardDo.setPeriodType(0);
        }
        // 0无  1每月 2每周周期购买
        if (prepayCardDo.getPeriodType() == 1 || prepayCardDo.getPeriodType() == 2) {
            logger.info("配送类型:{},配送时间点:{}", prepayCardDo.getPeriodType(), prepayCardDo.getPeriod());
            return getFirstDeliveryDate(prepayCardDo.getPeriodType(), prepayCardDo.getPeriod());
        }
        return getFirstDeliveryDate(prepayCardDo.getMonth(), prepayCardDo.getPeriodType(), prepayCardDo.getPeriod());
    }

    /**
     * 获取下一次配送日期
     *
     * @param deliverDate 上一次配送日期
     * @param periodType  配送类型
     * @param period      配送时间点
     * @param isFirstTime 是否第一次配送
     * @return
     */
    private LocalDate getNextDeliveryDate(LocalDate deliverDate, int periodType, Integer period, boolean isFirstTime) {
        logger.info("上一次配送日期{},配送类型:{},配送时间点:{}", deliverDate, periodType, period);
        if (periodType == 1) {
            // 1号2号跨月购买问题
            if (isFirstTime) {

                // 提前一年购买下个月
                if (deliverDate.getYear() > LocalDate.now().getYear()) {
                    if (period < deliverDate.with(TemporalAdjusters.lastDayOfMonth()).getDayOfMonth()) {
                        return LocalDate.of(deliverDate.getYear(), deliverDate.getMonth(), period);
                    }
                    return deliverDate.with(TemporalAdjusters.lastDayOfMonth());
                }

                // 购买这个月时间迟于当前时间，且当前时间小于这个月最后配送天
                if (period > LocalDate.now().getDayOfMonth() && LocalDate.now().getDayOfMonth() < deliverDate.with(TemporalAdjusters.lastDayOfMonth()).getDayOfMonth()) {
                    if (period < deliverDate.with(TemporalAdjusters.lastDayOfMonth()).getDayOfMonth()) {
                        return LocalDate.of(deliverDate.getYear(), deliverDate.getMonth(), period);
                    }
                    return deliverDate.with(TemporalAdjusters.lastDayOfMonth());
                }

                // Otherwise the next month is used. For example, on 10 April a period of 5 gives 5
                // May, and on 31 January a period of 31 gives 28 February in a non-leap year,
                // since plusMonths already clamps to the month end.
                LocalDate nextMonthDay = deliverDate.plusMonths(1);
                if (period > nextMonthDay.getDayOfMonth()) {
                    if (period > nextMonthDay.with(TemporalAdjusters.lastDayOfMonth()).getDayOfMonth()) {
                        return nextMonthDay.with(TemporalAdjusters.lastDayOfMonth());
                    }
                    return LocalDate.of(nextMonthDay.getYear(), nextMonthDay.getMonth(), period);
                }

                return LocalDate.of(nextMonthDay.getYear(), nextMonthDay.getMonth(), period);
            }

            //非首次配送，顺延到下个月，超出月末取月末
            LocalDate nextMonthDay = deliverDate.plusMonths(1);
            if (period > nextMonthDay.with(TemporalAdjusters.lastDayOfMonth()).getDayOfMonth()) {
                return nextMonthDay.with(TemporalAdjusters.lastDayOfMonth());
            }
            return LocalDate.of(nextMonthDay.getYear(), nextMonthDay.getMonth(), period);
        } else if (periodType == 2) {
            if (isFirstTime) {
                // 周一为1，周日为7
                if (period <= deliverDate.getDayOfWeek().getValue()) {
                    return deliverDate.plusDays(7 - (deliverDate.getDayOfWeek().getValue() - period));
                } else {
                    return deliverDate.plusDays(period - deliverDate.getDayOfWeek().getValue());
                }
            }
            //非首次配送，顺延一周
            return deliverDate.plusDays(7L);
        }
        return null;
    }

    @Override
    @Transactional
    public BaseJsonVo suspendDeliveryPlan(String cardId) {
        PrepayCardEntity result = prepayCardService.selectByPrimaryKey(cardId);
        if (result == null) {
            return BaseJsonVo.error("未知的预付卡");
        }
        if (result.getStatus() == PrepayCardStatusEnum.FINISH.getValue()) {
            return BaseJsonVo.error("计划已完成,无法暂停");
        }
        if (result.getStatus() == PrepayCardStatusEnum.NOEFFECT.getValue()) {
            return BaseJsonVo.error("预付卡已退款,无法暂停");
        }

        if (result.getEndTime() != null && result.getEndTime().before(DateUtils.now())) {
            return BaseJsonVo.error("预付卡已失效，无法暂停");
        }

        PrepayCardDetailEntity query = new PrepayCardDetailEntity();
        query.setCardId(cardId);
        List<PrepayCardDetailEntity> list = prepayCardPlanDetailService.getList(query, 0L);
        // Any plan still in ACTIVE status blocks the suspend, so a card whose plans are still
        // being turned into orders cannot be paused yet.
        if (list.stream().anyMatch(p -> p.getStatus() == PrepayCardPlanStatusEnum.ACTIVE.getValue())) {
            return BaseJsonVo.error("刚生成订单，不允许暂停计划，请稍候再试");
        }
        if (result.getStatus() == PrepayCardStatusEnum.ACTIVE.getValue()) {
            try {
                BaseJsonVo baseJsonVo = prepayCardPlanDetailService.suspendPrepayCardPlan(cardId);
                //计划日志
                prepayCardLogService.saveCardPlanLog(cardId, result.getStatus(), PrepayCardPlanStatusEnum.SUSPEND.getValue(), "用户暂停配送计划");
                if (baseJsonVo.isSuccess()) {
                    query = new PrepayCardDetailEntity();
                    query.setCardId(cardId);
                    query.setStatus(PrepayCardPlanStatusEnum.SUSPEND.getValue());
                    list = new ArrayList<>();
                    list = prepayCardPlanDetailService.getList(query, 0L);
                    for (int i = 0; i < list.size(); i++) {
                        if (StringUtils.isNotEmpty(list.get(i).getOrderMainNo())) {
                            BaseJsonVo tempBaseJsonVo = prepayCardPlanDetailService.editPlanOrder(list.get(i));
                            if (!tempBaseJsonVo.isSuccess()) {
                                TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
                                return BaseJsonVo.error("计划暂停失败，"+tempBaseJsonVo.getMessage());
                            }
                        }
                    }
                    return BaseJsonVo.success("计划暂停成功");
                }
            } catch (Exception e) {
                e.printStackTrace();
                TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            }
            return BaseJsonVo.error("配送计划暂停失败");
        } else {
            return BaseJsonVo.error("预付卡未激活，无法暂停");
        }

    }

    @Override
    public BaseJsonVo<PrepayCardDetailVo> getCardPlanDetail(String cardId) {
        PrepayCardEntity prepayCardEntity = prepayCardService.selectByPrimaryKey(cardId, 0L);
        return getCardPlanDetail(prepayCardEntity, "127.0.0.1");
    }

    @Override
    public BaseJsonVo getCardPlanDetail(String customerId, String cardId, Integer platformId, String ip) {
        PrepayCardEntity prepayCardEntity = prepayCardService.selectByPrimaryKey(cardId, 0L);
        if (prepayCardEntity == null || !Objects.equals(prepayCardEntity.getBelongCustomerId(), customerId)) {
            return BaseJsonVo.error("卡无效，请稍后再试");
        }
        return getCardPlanDetail(prepayCardEntity, ip);

    }

    /**
     * 根据卡获取卡详情
     * @param prepayCardEntity prepayCardEntity
     * @param ip ip
     * @return
     */
    private BaseJsonVo<PrepayCardDetailVo> getCardPlanDetail(PrepayCardEntity prepayCardEntity, String ip) {
        PrepayCardDetailVo prepayCardDetailVo = new PrepayCardDetailVo();
        BeanUtils.copyProperties(prepayCardEntity, prepayCardDetailVo);
        prepayCardDetailVo.setCardTypeName(PrepayCardTypeEnum.getName(prepayCardEntity.getCardType()));
        PrepayCardBatchEntity prepayCardBatchEntity = prepayCardBatchService.selectByPrimaryKey(prepayCardEntity.getBatchId());
        prepayCardDetailVo.setBatchName(prepayCardBatchEntity.getBatchName());
        //激活的卡才允许暂停
        prepayCardDetailVo.setCanSuspend(prepayCardEntity.getStatus() == PrepayCardStatusEnum.ACTIVE.getValue());
        prepayCardDetailVo.setBatchType(prepayCardBatchEntity.getBatchType());
        prepayCardDetailVo.setBatchTypeName(PrepayCardBatchTypeEnum.getName(prepayCardBatchEntity.getBatchType()));
        prepayCardDetailVo.setBindCode(prepayCardBatchEntity.getBindCode());
        if (StringUtils.isNotEmpty(prepayCardBatchEntity.getProductPromotionId())) {
            prepayCardDetailVo.setTransportType(promotionService.getPromotionDeliveryType(prepayCardBatchEntity.getProductPromotionId()));
            prepayCardDetailVo.setUnit(promotionService.getPromotionUnit(prepayCardBatchEntity.getProductPromotionId()));
        }
        prepayCardDetailVo.setStatusName(PrepayCardStatusEnum.getName(prepayCardEntity.getStatus()));
        //激活的计划，过期后状态改成无效
        if (prepayCardEntity.getEndTime() != null && prepayCardEntity.getEndTime().before(DateUtils.now()) && prepayCardEntity.getStatus() == PrepayCardStatusEnum.ACTIVE.getValue())
            prepayCardDetailVo.setStatus(PrepayCardStatusEnum.NOEFFECT.getValue());
        //配送计划
        PrepayCardDetailEntity prepayCardDetailEntity = new PrepayCardDetailEntity();
        prepayCardDetailEntity.setCardId(prepayCardEntity.getCardId());
        List<PrepayCardDetailEntity> list = prepayCardPlanDetailService.getList(prepayCardDetailEntity, 0L);
        //如果是点卡
        if (prepayCardBatchEntity.getBatchType() == PrepayCardBatchTypeEnum.POINT_CARD.getValue()) {
            PrepayCardEntity cardQuery = new PrepayCardEntity();
            cardQuery.setBelongCustomerId(prepayCardEntity.getBelongCustomerId());
            cardQuery.setCardType(PrepayCardTypeEnum.yogurt_card.getValue());
            List<PrepayCardEntity> cardList = prepayCardService.getList(cardQuery, 0L);
            if (CollectionUtils.isNotEmpty(cardList)) {
                prepayCardDetailVo.setSaleValue(cardList.stream().filter(card -> card.getSaleValue() != null)
                        .map(PrepayCardEntity::getSaleValue)
                        .reduce(BigDecimal.ZERO, BigDecimal::add));
            }
            Map<String, BigDecimal> remain = accountBalanceInterface.getSpecialCardRemain(prepayCardEntity.getRelateCardNo());
            if (remain.containsKey("usableAccount")) {
                // When the balance service reports a usableAccount for this card, the shown usable
                // value is the customer's total for the yogurt card type, not this card's own
                // balance. A total of zero shows the card as FINISH.
                prepayCardDetailVo.setUsableValue(accountBalanceInterface.getSpecialTotal(prepayCardEntity.getBelongCustomerId(), PrepayCardTypeEnum.yogurt_card.getValue()));
                if (prepayCardDetailVo.getUsableValue().compareTo(BigDecimal.ZERO) == 0) {
                    prepayCardDetailVo.setStatus(PrepayCardStatusEnum.FINISH.getValue());
                }
                if (prepayCardDetailVo.getStatus() == PrepayCardStatusEnum.ACTIVE.getValue()) {
                    List<PrepayCardDetailEntity> pointPlanList = prepayCardPlanDetailService.getPointPrepayCardDetailEntityList(prepayCardEntity.getBelongCustomerId());
                    if (CollectionUtils.isNotEmpty(pointPlanList)) {
                        list.addAll(pointPlanList);
                        // Points reserved by point plans without orders are taken off the usable
                        // value, and those plans are added to the list. For example, 100 usable
                        // and plans of 30 and 20 leave 50.
                        BigDecimal usedPoint = pointPlanList.stream().map(PrepayCardDetailEntity::getPricePoint).reduce(BigDecimal.ZERO, BigDecimal::add);
                        prepayCardDetailVo.setUsableValue(PriceUtils.subtract(prepayCardDetailVo.getUsableValue(), usedPoint));
                    }
                }
            }
            prepayCardDetailVo.setTitle("");
        }
        prepayCardDetailVo.setStatusName(PrepayCardStatusEnum.getName(prepayCardDetailVo.getStatus()));
        int noDeliveryNum = 0;
        if (CollectionUtils.isNotEmpty(list)) {
            List<PrepayCardPlanDetailVo> result = new ArrayList<>();
            // productName is declared outside the loop, so a name found for one plan stays in
            // place for later plans unless a later branch recomputes it. The promotion name is
            // fetched only while productName is still empty.
            String productName = "";
            int length = list.size();
            List<WeekEnum> weekEnumList = WeekEnum.getList();
            for (int j = 0; j < length; j++) {
                PrepayCardPlanDetailVo prepayCardPlanDetailVo = new PrepayCardPlanDetailVo();
                BeanUtils.copyProperties(list.get(j), prepayCardPlanDetailVo);
                if (prepayCardEntity.getCardType() != null) {
                    prepayCardPlanDetailVo.setCardType(prepayCardEntity.getCardType());
                }
                prepayCardPlanDetailVo.setBox(StringUtils.isEmpty(prepayCardEntity.getUnit()) ? "箱" : prepayCardEntity.getUnit());
                if (StringUtils.isNotEmpty(list.get(j).getOrderMainNo())) {
                    //获取订单信息
                    List<MallOrderEntity> orderEntities = orderInterface.getOrderList(list.get(j).getOrderMainNo());
                    if (CollectionUtils.isNotEmpty(orderEntities)) {
                        MallOrderEntity orderEntity = orderEntities.get(0);
                        prepayCardPlanDetailVo.setConsigneePhone(orderEntity.getConsigneePhone());
                        prepayCardPlanDetailVo.setAddress(orderEntity.getConsigneeProvincename() + orderEntity.getConsigneeCityname() + orderEntity.getConsigneeAreaname() + orderEntity.getConsigneeAddr());
                        prepayCardPlanDetailVo.setConsigneeName(orderEntity.getConsigneeName());
                        // The order's pickup time replaces the plan's pick time in memory, which
                        // also changes the weekday and sort order below.
                        if (orderEntity.getPickupTime() != null) {
                            //以订单的发货日期为准
                            list.get(j).setPickTime(orderEntity.getPickupTime());
                        }
                        prepayCardPlanDetailVo.setOrderNo(orderEntity.getOrderNo());
                        prepayCardPlanDetailVo.setPickupDate(orderEntity.getPickupTime());
                        // The first order's status sets the shown plan status. 3 counts the plan's
                        // quantity as not yet delivered and shows ACTIVE; 4 to 15 shows DELIVERY;
                        // 16 to 19 shows FINISH; 20 and above shows NOEFFECT. Lower values keep
                        // the stored plan status.
                        if (orderEntity.getStatus() == 3) {
                            //未配送
                            noDeliveryNum += list.get(j).getQuantity();
                            list.get(j).setStatus(PrepayCardPlanStatusEnum.ACTIVE.getValue());
                        } else if (orderEntity.getStatus() > 3 && orderEntity.getStatus() < 16) {
                            list.get(j).setStatus(PrepayCardPlanStatusEnum.DELIVERY.getValue());
                        } else if (orderEntity.getStatus() >= 16 && orderEntity.getStatus() < 20) {
                            list.get(j).setStatus(PrepayCardPlanStatusEnum.FINISH.getValue());
                        } else if (orderEntity.getStatus() >= 20) {
                            list.get(j).setStatus(PrepayCardPlanStatusEnum.NOEFFECT.getValue());
                        }
                    }

                    // A plan with no promotion takes its name from the order's group products,
                    // joined with commas. For point-card batches, its quantity becomes the sum of
                    // those product quantities, shown in boxes of the smaller unit.
                    if (StringUtils.isEmpty(list.get(j).getPromotionId())) {
                        //获取商品名称

                        List<MallOrderGroupProductEntity> mallOrderGroupProductEntityList = orderGroupProductInterface.getOrderGroupProductListByMianOrderNo(list.get(j).getOrderMainNo());
                        StringBuilder productBuilder = new StringBuilder();
                        for (MallOrderGroupProductEntity orderGroupProductEntity : mallOrderGroupProductEntityList) {
                            productBuilder.append(orderGroupProductEntity.getProductName() + ",");
                        }
                        // The substring drops the trailing comma, so a,b, becomes a,b.
                        productName = productBuilder.toString().substring(0, productBuilder.length() - 1);
                        if (Objects.equals(prepayCardBatchEntity.getBatchType(), PrepayCardBatchTypeEnum.POINT_CARD.getValue())) {
                            prepayCardPlanDetailVo.setBox("盒");
                            prepayCardPlanDetailVo.setQuantity(mallOrderGroupProductEntityList.stream().map(MallOrderGroupProductEntity::getQuantity).reduce(0, (a1, b1) -> a1 + b1));
                        }
                    } else {
                        // A promotion plan shows its perPrice as its point value.
                        prepayCardPlanDetailVo.setPricePoint(list.get(j).getPerPrice());
                        if (StringUtils.isEmpty(productName)) {
                            MallPromotionEntity promotionEntity = promotionService.getPromotion(prepayCardBatchEntity.getProductPromotionId());
                            productName = promotionEntity == null ? "奶卡" : promotionEntity.getPromotionName();
                        }
                    }
                } else {
                    prepayCardPlanDetailVo.setOrderNo("");
                    prepayCardPlanDetailVo.setConsigneeName("");
                    prepayCardPlanDetailVo.setPickupDate(list.get(j).getPickTime());
                    //新生成计划
                    if (StringUtils.isNotEmpty(list.get(j).getOrderPlanId())) {
                        prepayCardPlanDetailVo.setBox("盒");
                        CustomerAddressEntity customerAddressEntity = customerAddressService.getCustomerAddress(list.get(j).getAddrId());
                        if (customerAddressEntity != null) {
                            prepayCardPlanDetailVo.setConsigneePhone(customerAddressEntity.getConsigneePhone());
                            prepayCardPlanDetailVo.setAddress(customerAddressEntity.getProvinceName() + customerAddressEntity.getCityName() + customerAddressEntity.getAreaName() + customerAddressEntity.getAddress());
                            prepayCardPlanDetailVo.setConsigneeName(customerAddressEntity.getConsigneeName());
                        }
                    }
                    // Plans without an order show a fixed pending-order label in the order-number
                    // field.
                    prepayCardPlanDetailVo.setOrderMainNo("点卡订单待生成");

                }

                //新生成计划取商品的名称
                if (StringUtils.isEmpty(productName) && StringUtils.isNotEmpty(list.get(j).getOrderPlanId())) {
                    MallOrderPlanProductEntity orderPlanProductEntity = new MallOrderPlanProductEntity();
                    orderPlanProductEntity.setOrderPlanId(String.valueOf(list.get(j).getDetailedId()));
                    List<MallOrderPlanProductEntity> orderPlanProductEntityList = orderPlanProductInterface.getList(orderPlanProductEntity);
                    StringBuilder productBuilder = new StringBuilder();
                    for (MallOrderPlanProductEntity planProductEntity : orderPlanProductEntityList) {
                        productBuilder.append(planProductEntity.getProductName() + "[" + planProductEntity.getQuantity() + "],");
                    }
                    productName = productBuilder.toString().substring(0, productBuilder.length() - 1);
                    prepayCardPlanDetailVo.setBox("盒");
                    prepayCardPlanDetailVo.setQuantity(orderPlanProductEntityList.stream().map(MallOrderPlanProductEntity::getQuantity).reduce(0, (a1, b1) -> a1 + b1));
                }

                prepayCardPlanDetailVo.setStatusName(PrepayCardPlanStatusEnum.getName(list.get(j).getStatus()));
                prepayCardPlanDetailVo.setNum(j + 1);
                // getDayOfWeek is 1 for Monday through 7 for Sunday, so Monday reads element 0 and
                // Sunday element 6 of the weekday list.
                prepayCardPlanDetailVo.setWeek(weekEnumList.get(getLocalDate(list.get(j).getPickTime()).getDayOfWeek().getValue() - 1).getName());
                prepayCardPlanDetailVo.setProductName(productName);
                prepayCardPlanDetailVo.setStatus(list.get(j).getStatus());
                result.add(prepayCardPlanDetailVo);
            }

            //排序
            result.sort(new Comparator<PrepayCardPlanDetailVo>() {
                @Override
                public int compare(PrepayCardPlanDetailVo o1, PrepayCardPlanDetailVo o2) {
                    if (o1.getPickupDate() != null && o2.getPickupDate() != null) {
                        return o1.getPickupDate().compareTo(o2.getPickupDate());
                    }
                    return 1;
                }
            });
            prepayCardDetailVo.setPlanDetailList(result);
            // canSuspend is replaced here: it is true when any listed plan shows ACTIVE status
            // after the order-based remapping above.
            prepayCardDetailVo.setCanSuspend(result.stream().anyMatch(d -> d.getStatus() == PrepayCardPlanStatusEnum.ACTIVE.getValue()));
            prepayCardDetailVo.setNoDeliveryNum(noDeliveryNum);
            // The customer's default address fills the card-level consignee fields. Any exception
            // from the lookup or from reading its fields is printed, and those fields are left as
            // they were.
            try {
                CustomerAddressVo addressVo = customerAddressService.getCustomerDefaultAddress(prepayCardEntity.getBelongCustomerId(), "", "", ip, null);
                prepayCardDetailVo.setConsigneePhone(addressVo.getConsigneePhone());
                prepayCardDetailVo.setAddress(addressVo.getProvinceName() + addressVo.getCityName() + addressVo.getAreaName() + addressVo.getAddress());
                prepayCardDetailVo.setConsigneeName(addressVo.getConsigneeName());
                prepayCardDetailVo.setAddrId(addressVo.getAddrId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            prepayCardDetailVo.setNoDeliveryNum(0);
            prepayCardDetailVo.setAddrId("");
            prepayCardDetailVo.setAddress("");

        }
        // The head picture is looked up by the batch id as a string under the picProductHead key,
        // and the first URL is used.
        Map<String, List<String>> pics = picService.getProductPicUrlMap(String.valueOf(prepayCardEntity.getBatchId()), SalesTypeEnum.SALES_PRODUCT.getValue());
        if (pics != null && pics.containsKey("picProductHead") && pics.get("picProductHead") != null && pics.get("picProductHead").size() > 0)
            prepayCardDetailVo.setPic(pics.get("picProductHead").get(0));
        return BaseJsonVo.success(prepayCardDetailVo);
    }
}
