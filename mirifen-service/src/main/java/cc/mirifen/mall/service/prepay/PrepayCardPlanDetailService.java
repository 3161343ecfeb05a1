/*
 * Manages the delivery plans of prepaid cards: it queries them, turns a due plan into a pre-order
 * that is paid at once, and moves the plan's status as its order is paid, confirmed, refunded,
 * edited or deleted. Order creation runs ValidatePlan, then setOrderCache, then a private
 * createPlanOrder that creates the order through the trade service, stores the main order number
 * on the plan and pays it with topay. A payment result of status 6 moves the plan from 2 to 4
 * through the injected self-reference. Later order events move plans to 6 or 5 and may also update
 * the owning card. Plan order creation is guarded by a short Redis lock per plan, and failures are
 * written to the plan log.
 */
package cc.mirifen.mall.service.prepay;

import cc.mirifen.apiinvoke.balance.BalanceAccountInvoke;
import cc.mirifen.apiinvoke.message.SmsInvoke;
import cc.mirifen.common.cache.MallRedisLock;
import cc.mirifen.common.cache.RedisService;
import cc.mirifen.common.enums.platform.PlatFormEnum;
import cc.mirifen.common.enums.trade.OrderSourceEnum;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.prepay.PrepayCardDetailMapper;
import cc.mirifen.mall.entity.pay.PayOutputEntity;
import cc.mirifen.mall.entity.prepay.PrepayCardDetailEntity;
import cc.mirifen.mall.entity.prepay.PrepayCardDo;
import cc.mirifen.mall.entity.prepay.PrepayCardEntity;
import cc.mirifen.mall.entity.prepay.PrepayCardPlanStatusEnum;
import cc.mirifen.mall.entity.trade.MallOrderCacheInItemVo;
import cc.mirifen.mall.entity.trade.MallOrderCacheInVo;
import cc.mirifen.mall.entity.trade.MallOrderCacheVo;
import cc.mirifen.mall.entity.trade.MallOrderEntity;
import cc.mirifen.mall.entity.trade.MallOrderMainEntity;
import cc.mirifen.mall.iservice.pay.PayOrderInterface;
import cc.mirifen.mall.iservice.prepay.PrepayCardInterface;
import cc.mirifen.mall.iservice.prepay.PrepayCardPlanDetailInterface;
import cc.mirifen.mall.iservice.prepay.PrepayCardPlanLogInterface;
import cc.mirifen.mall.iservice.trade.MallOrderInterface;
import cc.mirifen.mall.iservice.trade.MallOrderMainInterface;
import cc.mirifen.mall.iservice.trade.MallTradeInterface;

import com.github.pagehelper.util.StringUtil;

import java.math.BigDecimal;
import java.net.InetAddress;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

@Service
public class PrepayCardPlanDetailService extends BaseService<PrepayCardDetailEntity, Integer> implements PrepayCardPlanDetailInterface {
    /**
     * Mapper used directly for the card-id, order-number and custom queries
     * (getPrepayCardDetailEntityList, getDetailPlanList, checkCardStatus); the inherited
     * BaseService methods cover the other reads and writes.
     */
    @Resource
    PrepayCardDetailMapper prepayCardDetailMapper;

    @Autowired
    private PrepayCardPlanLogInterface planLogInterface;

    @Autowired
    private PrepayCardInterface prepayCardInterface;

    @Autowired
    private MallOrderMainInterface orderMainInterface;

    @Autowired
    private MallTradeInterface tradeInterface;

    @Autowired
    private PayOrderInterface payOrderInterface;

    @Autowired
    @Lazy
    private PrepayCardPlanDetailInterface prepayCardPlanDetailInterface;

    @Autowired
    private MallOrderInterface orderInterface;

    @Autowired
    private BalanceAccountInvoke balanceAccountInvoke;

    /**
     * Supplies the per-plan lock that the public createPlanOrder overloads must obtain before they
     * validate, cache or create anything.
     */
    @Autowired
    private MallRedisLock mallRedisLock;
    @Autowired
    private RedisService redisService;

    @Override
    public List<PrepayCardDetailEntity> getPointPrepayCardDetailEntityList(String customerId) {
        // Lists a customer's ACTIVE plans that can still get an order: pick time strictly later
        // than now, no main order number yet and a point price above zero; rows with a null pick
        // time or point price are dropped before those comparisons run.
        PrepayCardDetailEntity query = new PrepayCardDetailEntity();
        query.setCustomerId(customerId);
        query.setCardId("");
        query.setOrderMainNo("");
        query.setStatus(PrepayCardPlanStatusEnum.ACTIVE.getValue());
        List<PrepayCardDetailEntity> list = this.getList(query, 0L);
        // The filter runs in memory after the database read, so whatever the query fields above
        // match, only rows passing these checks come back.
        return list.stream().filter(prepayCardDetailEntity -> prepayCardDetailEntity.getPickTime() != null
                && prepayCardDetailEntity.getPickTime().after(DateUtils.now())
                && StringUtils.isEmpty(prepayCardDetailEntity.getOrderMainNo())
                && prepayCardDetailEntity.getPricePoint() != null
                && prepayCardDetailEntity.getPricePoint().compareTo(BigDecimal.ZERO) > 0
        ).collect(Collectors.toList());
    }

    @Override
    public List<PrepayCardDetailEntity> getUnExecPrepayCardDetailEntityList(String customerId) {
        // Same selection as the point list but with an inclusive time test against
        // DateUtils.currentDate(): adding 1 ms turns the strict comparison into at-or-after, e.g.
        // pick time 1000 and current time 1000 gives 1001 > 1000, so the plan is kept.
        PrepayCardDetailEntity query = new PrepayCardDetailEntity();
        query.setCustomerId(customerId);
        query.setStatus(PrepayCardPlanStatusEnum.ACTIVE.getValue());
        List<PrepayCardDetailEntity> list = this.getList(query, 0L);
        return list.stream().filter(prepayCardDetailEntity ->
                prepayCardDetailEntity.getPickTime() != null
                        && prepayCardDetailEntity.getPickTime().getTime() + 1L > DateUtils.currentDate().getTime()
                        && prepayCardDetailEntity.getPricePoint() != null
                        && StringUtils.isEmpty(prepayCardDetailEntity.getOrderMainNo())
                        && prepayCardDetailEntity.getPricePoint().compareTo(BigDecimal.ZERO) > 0
        ).collect(Collectors.toList());
    }

    @Override
    public List<PrepayCardDetailEntity> getPrepayCardDetailEntityList(String customerId, Integer status, Integer hour) {
        // Passes straight to the mapper; what status and hour select is defined by the mapper's
        // query.
        return this.prepayCardDetailMapper.getPrepayCardDetailEntityList(customerId, status, hour);
    }

    @Override
    public List<PrepayCardDetailEntity> getPlanDetailList(String cardId) {
        // Returns every plan of one card whatever its status; the platform lookup in
        // createPlanOrder(Date) scans this list for a plan that already has an order.
        PrepayCardDetailEntity query = new PrepayCardDetailEntity();
        query.setCardId(cardId);
        return prepayCardDetailMapper.getList(query);
    }

    @Override
    public List<PrepayCardDetailEntity> getPlanDetailListByCardOrderMainNo(String cardOrderMainNo) {
        // Keyed by the order number under which the card itself was bought, the same value later
        // copied into each plan order as its source order number.
        PrepayCardDetailEntity query = new PrepayCardDetailEntity();
        query.setCardOrderMainNo(cardOrderMainNo);
        return prepayCardDetailMapper.getList(query);
    }

    @Override
    @Transactional
    public BaseJsonVo suspendPrepayCardPlan(String carId) {

        // Suspends every plan of the card that is ACTIVE or DELIVERY and whose pick time is still
        // after the current date; plans at or before that date keep their status.
        PrepayCardDetailEntity prepayCardDetailEntity = new PrepayCardDetailEntity();
        prepayCardDetailEntity.setCardId(carId);
        List<PrepayCardDetailEntity> list = prepayCardDetailMapper.getList(prepayCardDetailEntity);
        List<PrepayCardDetailEntity> result = new ArrayList<>();
        if (list.size() > 0)
            list.forEach(d -> {
                if ((d.getStatus() == PrepayCardPlanStatusEnum.ACTIVE.getValue()
                        || d.getStatus() == PrepayCardPlanStatusEnum.DELIVERY.getValue())

                        && d.getPickTime().after(DateUtils.currentDate())
                )
                {

                    // Each update object carries only the plan id and the SUSPEND status.
                    PrepayCardDetailEntity update = new PrepayCardDetailEntity();
                    update.setDetailedId(d.getDetailedId());
                    update.setStatus(PrepayCardPlanStatusEnum.SUSPEND.getValue());
                    result.add(update);

                }

            });
        // An error is returned whenever no row was updated, which includes a card with no matching
        // plans, so callers get the same result for an empty card and a failed write.
        return batchUpdate(result) > 0 ? BaseJsonVo.success("") : BaseJsonVo.error("");
    }

    /**
     * Reads all plans in status 2, the status that updateOrderMainNo and
     * orderPaySuccessUpdateCardPlanStatus require before they act.
     */
    private List<PrepayCardDetailEntity> getTodayValidPlan(Date today) {
        PrepayCardDetailEntity searchDetail = new PrepayCardDetailEntity();
        searchDetail.setStatus(2);
        return getList(searchDetail, 0L);
    }

    @Override
    public List<PrepayCardDetailEntity> getTodayValidPointPlan(Date today) {
        // Mapper query for RECHANGE_CARD-source plans in ACTIVE status for the given day, with the
        // empty string passed as the second filter argument.
        return prepayCardDetailMapper.getDetailPlanList(OrderSourceEnum.RECHANGE_CARD.getValue(),
                "", PrepayCardPlanStatusEnum.ACTIVE.getValue(),today);
    }

    /**
     * 校验计划对应的卡状态、发货日期及收货地址
     */
    BaseJsonVo ValidatePlan(PrepayCardDetailEntity detailEntity) {

        //重新读取计划并验证卡状态
        detailEntity = selectByPrimaryKey(detailEntity.getDetailedId(), 0L);
        // The plan was just re-read by primary key into the local variable, so the card, pick time
        // and address checks use the stored row while the caller's own object is left unchanged.
        PrepayCardEntity prepayCardEntity = prepayCardInterface.selectByPrimaryKey(detailEntity.getCardId());
        if (prepayCardEntity == null) {
            return BaseJsonVo.error("对应的卡不存在");
        }

        // Only a card in status 2 may get plan orders; the null test comes first so the comparison
        // never unboxes a null status.
        if (prepayCardEntity.getStatus() == null || prepayCardEntity.getStatus() != 2) {
            return BaseJsonVo.error("对应的卡状态不正确");
        }

        // Pick time and address must both be set because they become the order's deliver dates and
        // address id.
        if (detailEntity.getPickTime() == null) {
            return BaseJsonVo.error("计划没有选择发货日期");
        }
        if (detailEntity.getAddrId() == null) {
            return BaseJsonVo.error("计划没有选择收货地址");
        }
        return BaseJsonVo.success("");
    }

    private BaseJsonVo createPlanOrder(PrepayCardDetailEntity detailEntity, MallOrderCacheVo orderCacheVo, int platFormId) throws InvalidKeySpecException, NoSuchAlgorithmException {
        // ValidatePlan runs again here on the freshly stored row before any order is written.
        BaseJsonVo baseJsonVo = ValidatePlan(detailEntity);
        if (!baseJsonVo.isSuccess()) {
            return baseJsonVo;
        }
        Object o = null;
        // Without a main order number a pre-order (cache type 2) is built from the cached cart
        // with the plan's address, its pick time as both deliver dates and the card purchase order
        // as source; with one, the stored number is reused, so a retry after failed payment pays
        // the same order instead of creating a second one.
        if (StringUtil.isEmpty(detailEntity.getOrderMainNo())) {
            orderCacheVo.setCacheType(2);//预订单
            orderCacheVo.setAddressId(detailEntity.getAddrId());
            orderCacheVo.setDeliverDate(detailEntity.getPickTime());
            orderCacheVo.setDeliverDate2(detailEntity.getPickTime());
            orderCacheVo.setSourceOrderNo(detailEntity.getCardOrderMainNo());
            orderCacheVo.setMildCardPay(1);
            baseJsonVo = tradeInterface.createOrder(platFormId, detailEntity.getCustomerId(), orderCacheVo);
            logger.info("createResult : " + JsonUtils.toJson(baseJsonVo, true));
            if (!baseJsonVo.isSuccess()) {
                return baseJsonVo;
            }
            // The trade service returns the new number under the "mainOrderNo" key; it is written
            // to the plan at once, before payment, so the next attempt takes the reuse branch.
            Map<String, Object> result = (Map<String, Object>) baseJsonVo.getValue();
            o = result.get("mainOrderNo");
            updateOrderMainNo(detailEntity.getDetailedId(), o.toString());
        } else {
            o = detailEntity.getOrderMainNo();
        }


        // topay is given the fixed loopback address as the client IP.
        String ip = "127.0.0.1";
        PayOutputEntity payOutputEntity = payOrderInterface.topay(detailEntity.getCustomerId(), o.toString(), ip);
        logger.info("payResult : " + JsonUtils.toJson(payOutputEntity, true));

        // Payment status 6 is the only success; any other status logs the pay message against the
        // plan and leaves the plan in status 2 with its order number kept.
        if (payOutputEntity.getStatus() != 6) {
            //支付失败，记录计划日志
            planLogInterface.saveCardPlanLog(detailEntity.getDetailedId(), payOutputEntity.getMessage());
            return BaseJsonVo.error(payOutputEntity.getMessage());
        } else {// 支付成功
            //更新计划状态
            prepayCardPlanDetailInterface.orderPaySuccessUpdateCardPlanStatus(o.toString());
            // After the plan moves to status 4, the plan's log entry is marked with status 1.
            planLogInterface.updateLogStatus(detailEntity.getDetailedId(), 1);
            return BaseJsonVo.success(payOutputEntity);
        }

    }

    /**
     * 生成发货订单
     */
    private BaseJsonVo createPlanOrder(PrepayCardDetailEntity detailEntity, MallOrderCacheVo orderCacheVo, PrepayCardEntity prepayCardEntity, int platFormId) throws InvalidKeySpecException, NoSuchAlgorithmException {
        // Same flow as the overload above, except that the plan's card id is also set as the
        // order's prepay card id.
        BaseJsonVo baseJsonVo = ValidatePlan(detailEntity);
        if (!baseJsonVo.isSuccess()) {
            return baseJsonVo;
        }
        Object o = null;
        if (StringUtil.isEmpty(detailEntity.getOrderMainNo())) {
            orderCacheVo.setCacheType(2);//预订单
            orderCacheVo.setAddressId(detailEntity.getAddrId());
            orderCacheVo.setDeliverDate(detailEntity.getPickTime());
            orderCacheVo.setDeliverDate2(detailEntity.getPickTime());
            orderCacheVo.setSourceOrderNo(detailEntity.getCardOrderMainNo());
            orderCacheVo.setPrepayCardId(detailEntity.getCardId());
            orderCacheVo.setMildCardPay(1);
            baseJsonVo = tradeInterface.createOrder(platFormId, detailEntity.getCustomerId(), orderCacheVo);
            logger.info("createResult : {}", JsonUtils.toJson(baseJsonVo, true));
            if (!baseJsonVo.isSuccess()) {
                return baseJsonVo;
            }
            Map<String, Object> result = (Map<String, Object>) baseJsonVo.getValue();
            o = result.get("mainOrderNo");
            updateOrderMainNo(detailEntity.getDetailedId(), o.toString());
        } else {
            o = detailEntity.getOrderMainNo();
        }

        String ip = "127.0.0.1";
        PayOutputEntity payOutputEntity = payOrderInterface.topay(detailEntity.getCustomerId(), o.toString(), ip);
        logger.info("payResult : " + JsonUtils.toJson(payOutputEntity, true));

        if (payOutputEntity.getStatus() != 6) {
            //支付失败，记录计划日志
            planLogInterface.saveCardPlanLog(detailEntity.getDetailedId(), payOutputEntity.getMessage());
            return BaseJsonVo.error(payOutputEntity.getMessage());
        } else {// 支付成功
            // Moves the plan from status 2 to 4 through the proxied bean so the update runs in its
            // own transactional method.
            prepayCardPlanDetailInterface.orderPaySuccessUpdateCardPlanStatus(o.toString());
            planLogInterface.updateLogStatus(detailEntity.getDetailedId(), 1);
            return BaseJsonVo.success(payOutputEntity);
        }

    }

    /**
     * 为所有有效计划生成订单
     */
    @Override
    public BaseJsonVo createPlanOrder(Date today) {
        // Runs the lock, validate, cache, create and pay flow for every status-2 plan that has a
        // card id, one plan at a time; plans with an empty card id are skipped and the method
        // reports success in every case, so failures show only in the plan log.
        List<PrepayCardDetailEntity> detailEntities = getTodayValidPlan(today);

        if (CollectionUtils.isNotEmpty(detailEntities)) {
            Integer platFormId = null;

            for (PrepayCardDetailEntity detailEntity : detailEntities) {
                if (StringUtils.isNotEmpty(detailEntity.getCardId())) {
                    // The platform is derived from the main order of the first plan of that card
                    // that already has an order. If the card has no such plan, MIRIFEN_MINI is
                    // used.
                    platFormId = null;
                    // platFormId is cleared just above, so this branch runs for every plan and the
                    // card's plan list and main order are fetched again each time.
                    if (platFormId == null) {
                        List<PrepayCardDetailEntity> list = getPlanDetailList(detailEntity.getCardId());
                        List<PrepayCardDetailEntity> temp = list.stream().filter(detail -> {
                            if (StringUtils.isNotEmpty(detail.getOrderMainNo()))
                                return true;
                            else
                                return false;
                        }).collect(Collectors.toList());
                        if (CollectionUtils.isNotEmpty(temp)) {
                            // temp.get(0) follows the order of the list returned by
                            // getPlanDetailList.
                            MallOrderMainEntity orderMainEntity = orderMainInterface.selectByPrimaryKey(temp.get(0).getOrderMainNo());
                            platFormId = orderMainEntity.getPlatformId();
                        } else {
                            platFormId = PlatFormEnum.MIRIFEN_MINI.getValue();
                        }
                    }
                    // The result is not used; a plan that fails before payment succeeds stays in
                    // status 2 and is read again by the next run.
                    createPlanOrder(detailEntity, platFormId);
                }
            }
        }
        return BaseJsonVo.success("");

    }


    /**
     * 为卡下所有有效计划生成订单
     */
    @Override
    @Async
    public BaseJsonVo createPlanOrder(String cardId, int platFormId) {

        // Creates and pays orders for every status-2 plan of one card on the caller-given
        // platform, logging each success flag; because of @Async, a call through the Spring proxy
        // runs on another thread and the caller does not wait for the orders.
        PrepayCardDetailEntity search = new PrepayCardDetailEntity();
        search.setCardId(cardId);
        search.setStatus(2);
        List<PrepayCardDetailEntity> detailEntities = getList(search, 0L);
        for (PrepayCardDetailEntity detailEntity : detailEntities) {

            BaseJsonVo baseJsonVo = createPlanOrder(detailEntity, platFormId);
            logger.info("创建订单:{},参数:{}", baseJsonVo.isSuccess(), detailEntity);
        }

        return BaseJsonVo.success("");
    }


    @Override
    public BaseJsonVo createPlanOrder(PrepayCardDetailEntity detailEntity, int platFormId) {
        // The lock key is the plan id plus ":createOrder" with a 20-second expiry; when lock
        // returns false nothing is tried and the generic creation error is returned without a plan
        // log entry.
        if (mallRedisLock.lock(detailEntity.getDetailedId() + ":createOrder", "1", 20, TimeUnit.SECONDS)) {

            BaseJsonVo baseJsonVo = ValidatePlan(detailEntity);

            if (!baseJsonVo.isSuccess()) {
                // Validation failures go to the plan log so a batch caller that ignores the result
                // still leaves a trace.
                planLogInterface.saveCardPlanLog(detailEntity.getDetailedId(), baseJsonVo.getMessage());
                return baseJsonVo;
            }

            try {
                baseJsonVo = setOrderCache(detailEntity, platFormId);

                logger.info("计划:{},设置缓存:{}", detailEntity.getDetailedId(), baseJsonVo.isSuccess());

                if (!baseJsonVo.isSuccess()) {
                    planLogInterface.saveCardPlanLog(detailEntity.getDetailedId(), baseJsonVo.getMessage());
                    return baseJsonVo;
                }
                // A successful setOrderCache carries the MallOrderCacheVo that the private
                // overload turns into the order.
                baseJsonVo= createPlanOrder(detailEntity, (MallOrderCacheVo) baseJsonVo.getValue(), platFormId);
                logger.info("计划:{},创建订单:{}", detailEntity.getDetailedId(), baseJsonVo.isSuccess());
                return baseJsonVo;
            } catch (InvalidKeySpecException e) {
                planLogInterface.saveCardPlanLog(detailEntity.getDetailedId(), baseJsonVo.getMessage());
                e.printStackTrace();
            } catch (NoSuchAlgorithmException e) {
                planLogInterface.saveCardPlanLog(detailEntity.getDetailedId(), baseJsonVo.getMessage());
                e.printStackTrace();
            }
            catch (Exception e)
            {
                planLogInterface.saveCardPlanLog(detailEntity.getDetailedId(), baseJsonVo.getMessage());
                e.printStackTrace();
            }
            // Reached only after one of the catches above, so an exception writes the plan log
            // twice before the generic error is returned.
            planLogInterface.saveCardPlanLog(detailEntity.getDetailedId(), baseJsonVo.getMessage());
        }
        return BaseJsonVo.error("创建订单失败");

    }


    @Override
    public BaseJsonVo createPlanOrder(PrepayCardDetailEntity detailEntity, PrepayCardEntity prepayCardEntity, int platFormId) {
        // Same lock, validation and cache steps as the overload above, passing the card through to
        // the order step; when the lock is not obtained this overload returns success instead of
        // an error.
        if (mallRedisLock.lock(detailEntity.getDetailedId() + ":createOrder", "1", 20, TimeUnit.SECONDS)) {
            /**
             * 基础校验地址日期，卡状态
             *
             */
            BaseJsonVo baseJsonVo = ValidatePlan(detailEntity);
            if (!baseJsonVo.isSuccess()) {
                planLogInterface.saveCardPlanLog(detailEntity.getDetailedId(), baseJsonVo.getMessage());
                return baseJsonVo;
            }

            baseJsonVo = setOrderCache(detailEntity, platFormId);
            if (!baseJsonVo.isSuccess()) {
                planLogInterface.saveCardPlanLog(detailEntity.getDetailedId(), baseJsonVo.getMessage());
                return baseJsonVo;
            }
            // If one of the two checked exceptions is thrown, baseJsonVo still holds the
            // successful cache result, so the check below passes and success is returned; other
            // exceptions propagate to the caller.
            try {
                baseJsonVo = createPlanOrder(detailEntity, (MallOrderCacheVo) baseJsonVo.getValue(), prepayCardEntity, platFormId);
            } catch (InvalidKeySpecException e) {
                e.printStackTrace();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
            if (!baseJsonVo.isSuccess()) {
                planLogInterface.saveCardPlanLog(detailEntity.getDetailedId(), baseJsonVo.getMessage());
                return baseJsonVo;
            }

        }
        return BaseJsonVo.success("");

    }

    private BaseJsonVo setOrderCache(PrepayCardDetailEntity detailEntity, int platFormId) {
        // Builds a one-line cart for the plan: a single delivery (count, period and type 1), the
        // plan's promotion as an item of type 1 with the plan's quantity, and the plan's order
        // source, with empty bind code and custom field.
        MallOrderCacheInVo inVo = new MallOrderCacheInVo();
        inVo.setDeliverCount(1);
        inVo.setDeliverPeriod(1);
        inVo.setDeliverType(1);
        inVo.setOrderSource(detailEntity.getOrderSource());
        inVo.setBindCode("");
        inVo.setDefineField("");

        List<MallOrderCacheInItemVo> itemVoList = new ArrayList<>();
        MallOrderCacheInItemVo itemVo = new MallOrderCacheInItemVo();
        itemVo.setItemId(detailEntity.getPromotionId());
        itemVo.setItemType(1);
        itemVo.setQuantity(detailEntity.getQuantity());
        itemVoList.add(itemVo);
        inVo.setMallOrderCacheInItemVoList(itemVoList);
        // The trade service caches this cart for the customer on the given platform; callers read
        // the result value as the MallOrderCacheVo used to create the order.
        return tradeInterface.setOrderCache(platFormId, detailEntity.getCustomerId(), inVo);
    }

    @Override
    @Transactional
    public BaseJsonVo orderPaySuccessUpdateCardPlanStatus(String orderMainNo) {
        // Finds the single plan that carries this main order number and moves it from status 2 to
        // 4; a plan already in 4 is refused, so a repeated pay callback cannot move it again.
        PrepayCardDetailEntity entity = new PrepayCardDetailEntity();
        entity.setOrderMainNo(orderMainNo);
        entity = this.getSingle(entity, 0L);
        if (entity != null) {
            if (entity.getStatus() != 2) {
                return BaseJsonVo.error("状态不正确，不能更新");
            }
            entity.setStatus(4);
            if (this.updateByPrimaryKeySelective(entity) > 0)
                return BaseJsonVo.success("更新成功");
        }
        // Reached when no plan has this order number or the update touched no row.
        return BaseJsonVo.error("更新失败");
    }

    @Override
    public BaseJsonVo orderConfirmGoodsUpdateCardPlanStatus(String orderMainNo) {
        try {
            // Moves a plan of this order from status 4 to 6 and asks the card service to set the
            // card's status; the loop returns on its first element, so only the first plan found
            // is handled.
            PrepayCardDetailEntity entity = new PrepayCardDetailEntity();
            entity.setOrderMainNo(orderMainNo);
            List<PrepayCardDetailEntity> list = this.getList(entity, 0L);
            // An order with no plan is not an error: success is returned and nothing changes.
            if (!CollectionUtils.isNotEmpty(list)) {
                return BaseJsonVo.success("");
            }
            for (PrepayCardDetailEntity detailEntity : list) {
                // Any status other than 4 ends the call with an error before anything is written.
                if (detailEntity.getStatus() != 4) {
                    return BaseJsonVo.error("状态不正确，不能更新");
                } else {
                    detailEntity.setStatus(6);//预付卡系统已完结
                    updateByPrimaryKeySelective(detailEntity);
                    PrepayCardDetailEntity search = new PrepayCardDetailEntity();
                    search.setCardId(detailEntity.getCardId());
                    prepayCardInterface.setCardStatus(detailEntity.getCardId());
                    return BaseJsonVo.success("");
                }

            }
        } catch (Exception e) {
            // Exceptions are printed and turned into the generic update-failed error.
            e.printStackTrace();
        }
        return BaseJsonVo.error("更新失败");
    }

    @Override
    public BaseJsonVo orderRefundUpdateCardPlanStatus(String orderMainNo) {
        // Marks the order's plan as refunded (status 5) from any other status; a plan already in 5
        // is refused, so a repeated refund changes nothing.
        PrepayCardDetailEntity entity = new PrepayCardDetailEntity();
        entity.setOrderMainNo(orderMainNo);
        entity = this.getSingle(entity);
        if (entity != null) {
            if (entity.getStatus() == 5) {
                return BaseJsonVo.error("状态不正确，不能更新");
            }
            entity.setStatus(5);
            updateByPrimaryKeySelective(entity);
            PrepayCardDetailEntity search = new PrepayCardDetailEntity();
            search.setCardId(entity.getCardId());
            List<PrepayCardDetailEntity> lst = this.getList(search);
            // If, after this update, none of the card's plans is left in status 0, 1, 2, 3, 4 or
            // 6, the card itself is refunded; e.g. a card whose plans are all in 5 triggers it,
            // while one plan still in 4 prevents it.
            if (lst.stream().filter(c ->
                    c.getStatus() == 0
                            || c.getStatus() == 1
                            || c.getStatus() == 2
                            || c.getStatus() == 3
                            || c.getStatus() == 4
                            || c.getStatus() == 6

            ).count() == 0) {
                prepayCardInterface.orderRefundUpdateCardPlanStatus(entity.getCardId());
            }
            return BaseJsonVo.success("");

        }
        return BaseJsonVo.error("更新失败");
    }

    private BaseJsonVo updateOrderMainNo(Integer detailId, String orderMainNo) {
        // Sets the main order number only on a row matching both the plan id and status 2, so a
        // plan that has already moved past status 2 keeps its order number.
        PrepayCardDetailEntity detailEntity = new PrepayCardDetailEntity();
        detailEntity.setOrderMainNo(orderMainNo);
        PrepayCardDetailEntity search = new PrepayCardDetailEntity();
        search.setDetailedId(detailId);
        search.setStatus(2);
        if (updateByEntity(detailEntity, search) > 0) {
            return BaseJsonVo.success("");
        }
        return BaseJsonVo.error("更新异常");
    }

    @Override
    public BaseJsonVo editPlanOrder(PrepayCardDetailEntity cardDetailEntity) {
        List<MallOrderEntity> orderEntities = new ArrayList<>();

        // Only plans in status 3 or 4 have an order to edit; other statuses return success with a
        // note instead of an error.
        if (cardDetailEntity.getStatus() != 4 && cardDetailEntity.getStatus() != 3) {
            return BaseJsonVo.success("该状态无需修改订单");
        }
        if (StringUtil.isEmpty(cardDetailEntity.getOrderMainNo())) {
            return BaseJsonVo.success("订单号为空，无需修改订单");
        }
        // Sub-orders of the main order; only the first one's order number is used for both edits
        // below.
        orderEntities = orderInterface.getOrderList(cardDetailEntity.getOrderMainNo());
        if (orderEntities == null || orderEntities.size() == 0) {
            return BaseJsonVo.error("子订单不存在，无法修改该订单");
        }
        // In status 4 the address is changed first; if that fails, the deliver date is left
        // untouched.
        if (cardDetailEntity.getStatus() == 4) {
            BaseJsonVo baseJsonVo = orderInterface.editOrderAddress(cardDetailEntity.getCustomerId(),
                    orderEntities.get(0).getOrderNo(), cardDetailEntity.getAddrId());
            if (!baseJsonVo.isSuccess()) {
                return BaseJsonVo.error("订单收货地址修改失败，原因：" + baseJsonVo.getMessage() + "；");
            }
        }
        // Formatting and re-parsing at seconds precision drops milliseconds, e.g. 08:00:00.750
        // becomes 08:00:00.000 before it is sent.
        Date pickTime = DateUtils.StrToDate(DateUtils.formatDate(cardDetailEntity.getPickTime(), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd HH:mm:ss");


        // In status 3 the plan's pick time is replaced by a fixed constant date.
        if (cardDetailEntity.getStatus() == 3) {
            //订单无配送日期，设置预订单的时间
            pickTime = DateUtils.StrToDate("2038-01-01 00:00:00", "yyyy-MM-dd HH:mm:ss");
        }

        // The last two arguments, null and false, are passed as they stand to
        // editOrderDeliverDate.
        BaseJsonVo baseJsonVo = orderInterface.editOrderDeliverDate(cardDetailEntity.getCustomerId(), orderEntities.get(0).getOrderNo(), pickTime, null, false);
        if (!baseJsonVo.isSuccess()) {
            return BaseJsonVo.error("订单配送日期修改失败，原因：" + baseJsonVo.getMessage() + "；");
        }
        return BaseJsonVo.success("");
    }


    @Override
    @Transactional(rollbackFor = Exception.class)
    public BaseJsonVo deletePlanOrder(PrepayCardDetailEntity cardDetailEntity) {
        // The log entry naming card, plan and order is written before any check, so it exists even
        // when the status check below refuses the delete.
        planLogInterface.saveCardPlanLog(cardDetailEntity.getDetailedId(),
                "cardId:" + cardDetailEntity.getCardId() + "计划:" + cardDetailEntity.getDetailedId() + ",订单:" +
                        cardDetailEntity.getOrderMainNo() + ",将被删除");
        // The card row is read up front; its updateTimeStamp is the version that the
        // remaining-count update below must still match.
        PrepayCardEntity cardEntity = prepayCardInterface.selectByPrimaryKey(cardDetailEntity.getCardId());
        // Only plans in status 3 or 4 are handled; any other status returns success with a message
        // and nothing is deleted.
        if (cardDetailEntity.getStatus() != 4 && cardDetailEntity.getStatus() != 3) {
            return BaseJsonVo.success("计划该状态不能删除订单");
        }
        try {
            // A plan without a main order number falls through to the final success return with no
            // change.
            if (StringUtils.isNotEmpty(cardDetailEntity.getOrderMainNo())) {
                // Each failure below marks the transaction rollback-only and returns an error
                // object instead of throwing, so the rollbackFor rule is not what undoes the
                // writes on these paths.
                MallOrderMainEntity orderMainEntity = orderMainInterface.selectByPrimaryKey(cardDetailEntity.getOrderMainNo());
                if (orderMainEntity == null) {
                    TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
                    return BaseJsonVo.error("订单不存在,订单号：" + cardDetailEntity.getOrderMainNo());
                }

                //删除订单
                BaseJsonVo baseJsonVo = tradeInterface.deletePrepayCardOrder(cardDetailEntity.getOrderMainNo());
                // The main order is deleted through the trade service before any refund is
                // requested.
                if (!baseJsonVo.isSuccess()) {
                    TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
                    return baseJsonVo;
                }
                //退款
                BigDecimal orderAmount = orderMainEntity.getOrderAmount();
                //积分订单处理
                if (orderMainEntity.getOrderSource() == OrderSourceEnum.RECHANGE_CARD.getValue()) {
                    // For RECHANGE_CARD orders the refund amount is the order's points and an
                    // empty card number is sent; other orders refund the order amount to the
                    // card's related card number.
                    orderAmount = orderMainEntity.getPoints();
                }
                logger.info("调用余额系统还支付金的接口:cancelSpecialCardOrder,参数" +
                        "cardNo:{},ordrMainNo:{},price:{},operater:{}", cardEntity.getRelateCardNo(), cardDetailEntity.getOrderMainNo(), orderAmount, cardDetailEntity.getCustomerId());
                baseJsonVo = balanceAccountInvoke.cancelSpecialCardOrder(orderMainEntity.getOrderSource() == OrderSourceEnum.RECHANGE_CARD.getValue() ? "" : cardEntity.getRelateCardNo(),
                        cardDetailEntity.getOrderMainNo(), orderAmount, cardDetailEntity.getCustomerId());
                logger.info("调用余额系统还支付金的接口:cancelSpecialCardOrder,返回" + "：success:{},message:{}", baseJsonVo.isSuccess(), baseJsonVo.getMessage());
                // A failed refund rolls back and returns the balance service's own result.
                if (!baseJsonVo.isSuccess()) {
                    TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
                    return baseJsonVo;
                }
                //积分订单情况处理 ，删除预订单归还计划
                if (orderMainEntity.getOrderSource() == OrderSourceEnum.RECHANGE_CARD.getValue()) {
                    // For point orders every plan carrying this main order number is deleted
                    // outright and no card count is given back.
                    PrepayCardDetailEntity query = new PrepayCardDetailEntity();
                    query.setOrderMainNo(orderMainEntity.getOrderMainNo());
                    List<PrepayCardDetailEntity> detailEntityList = getList(query, 0L);
                    for (PrepayCardDetailEntity item : detailEntityList) {
                        int count = deleteByPrimaryKey(item.getDetailedId());
                        logger.info("删除计划:{},{}", item.getDetailedId(), count > 0 ? "成功" : "失败");
                    }
                } else {
                    //归还卡次数
                    PrepayCardEntity valueCard = new PrepayCardEntity();
                    // For other orders the plan's quantity goes back to the card's remaining count
                    // under an optimistic check: the filter matches the card id and the
                    // updateTimeStamp read at the start, and a fresh random UUID is written as the
                    // new stamp; if another update changed the stamp meanwhile, count is 0 and the
                    // delete is rolled back with a retry message.
                    valueCard.setRemainCount(cardDetailEntity.getQuantity());
                    valueCard.setUpdateTimeStamp(UUID.randomUUID().toString());
                    PrepayCardEntity filterCard = new PrepayCardEntity();
                    filterCard.setCardId(cardEntity.getCardId());
                    filterCard.setUpdateTimeStamp(cardEntity.getUpdateTimeStamp());
                    int count = prepayCardInterface.updatePlusByEntity(valueCard, filterCard);
                    if (count == 0) {
                        TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
                        logger.error("奶卡：{} 归还次数失败：计划明细:{}，失败", cardEntity.getCardId(), cardDetailEntity.getDetailedId());
                        return BaseJsonVo.error("删除失败，请重试");
                    }

                    //删除计划明细
                    count = deleteByPrimaryKey(cardDetailEntity.getDetailedId());
                    // The plan row is deleted only after the count was given back; a failed delete
                    // marks the same transaction rollback-only.
                    if (count == 0) {
                        TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
                        logger.error("奶卡：{} 删除计划明细：{}，失败", cardEntity.getCardId(), cardDetailEntity.getDetailedId());
                        return BaseJsonVo.error("删除失败，请重试");
                    }
                }

                return BaseJsonVo.success("删除成功");
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception in the steps above is caught here, logged and turned into a rollback
            // plus a retry message instead of propagating.
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            logger.error("奶卡：{}明细：{}，删除异常：{}", cardEntity.getCardId(), cardDetailEntity.getDetailedId(), e.getMessage());
            return BaseJsonVo.error("删除失败，请重试");
        }

        return BaseJsonVo.success("删除成功");
    }

    @Override
    public BaseJsonVo setOrderCacheByShoppingcat(PrepayCardDo prepayCardDo) {
        // Fills the customer's order cache from the shopping cart with source CARDPLAN and the
        // card type as a string; the 1, 1, 1 and empty-string arguments are passed as they stand.
        return tradeInterface.setOrderCacheByShoppingcat(prepayCardDo.getCustomerId(), prepayCardDo.getPlatformId(),
                OrderSourceEnum.CARDPLAN.getValue(), String.valueOf(prepayCardDo.getCardType()), 1, 1, 1, "");
    }

    @Override
    public BaseJsonVo createPlanOrder(MallOrderCacheVo orderCacheVo, String customerId, Integer platformId) throws InvalidKeySpecException, NoSuchAlgorithmException {
        // Creates a pre-order from an already prepared cache and pays it straight away, with no
        // plan validation, lock or plan update; the main order number is read from the
        // "mainOrderNo" key and the client IP is the JVM's loopback address.
        orderCacheVo.setCacheType(2);//预订单
        BaseJsonVo baseJsonVo = tradeInterface.createOrder(platformId, customerId, orderCacheVo);
        if (!baseJsonVo.isSuccess()) {
            return baseJsonVo;
        }
        String orderMainNo = ((Map<String, Object>) baseJsonVo.getValue()).get("mainOrderNo").toString();
        PayOutputEntity payOutputEntity = payOrderInterface.topay(customerId, orderMainNo, InetAddress.getLoopbackAddress().getHostAddress());
        // As in the plan flow, payment status 6 is the success case; otherwise the pay message is
        // returned as an error.
        if (payOutputEntity.getStatus() != 6) {
            return BaseJsonVo.error(payOutputEntity.getMessage());
        }
        return BaseJsonVo.success(payOutputEntity);
    }

    /**
     * Used only by checkCardStatus to send its inconsistency alert.
     */
    @Autowired
    private SmsInvoke smsInvoke;

    @Override
    public BaseJsonVo checkCardStatus() {
        // Each returned row is a card that the mapper query reports; when there is at least one, a
        // text message with the count is sent to a fixed number and an error result is returned.
        List<Map<String, Object>> errorCards = prepayCardDetailMapper.checkCardStatus();
        if (errorCards != null && errorCards.size() > 0) {

            smsInvoke.send("10000000000", errorCards.size() + "张奶卡状态不一致");
            return BaseJsonVo.error("奶卡状态存在不一致的");

        }
        // Success is returned when the query gives null or no rows.
        return BaseJsonVo.success("奶卡状态都一致", null);
    }
}
