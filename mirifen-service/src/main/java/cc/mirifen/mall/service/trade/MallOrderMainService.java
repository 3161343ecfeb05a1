/*
 * Stores main (parent) orders, moves them and their child orders through status changes, and
 * builds new main-order records from a checked-out order view. Every status change ends in the
 * four-argument updateOrderMainStatus, which asks the trade-common service for a prepared entity
 * and writes it by primary key. The cancel, pay-success and source-order paths then push the new
 * status to each child order returned by the order service. getMainOrderVo validates the child
 * order views and fills in channel, quantity and group-buy favour strategies, and
 * buildOrderMainEntity turns that result into an entity with defaulted fields. Many other methods
 * pass straight through to the main-order mapper or to the origin-order client.
 */
package cc.mirifen.mall.service.trade;

import cc.mirifen.active.iservice.active.ActiveInterface;
import cc.mirifen.apiinvoke.oms.OriginOrderClient;
import cc.mirifen.cms.dto.MallOrderMainDto;
import cc.mirifen.cms.dto.MallOrderRequestParam;
import cc.mirifen.common.enums.sales.TransportTypeEnum;
import cc.mirifen.common.enums.trade.OrderClassEnum;
import cc.mirifen.common.enums.trade.OrderSourceEnum;
import cc.mirifen.common.enums.trade.OrderStatusEnum;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.database.util.SpringContextUtil;
import cc.mirifen.mall.entity.dictionary.DictionaryEntity;
import cc.mirifen.mall.entity.trade.CancelOrderVo;
import cc.mirifen.mall.entity.trade.MallMainOrderVo;
import cc.mirifen.mall.entity.trade.MallOrderCacheVo;
import cc.mirifen.mall.entity.trade.MallOrderEntity;
import cc.mirifen.mall.entity.trade.MallOrderMainEntity;
import cc.mirifen.mall.entity.trade.MallOrderMainMessageVo;
import cc.mirifen.mall.entity.trade.MallOrderProductEntity;
import cc.mirifen.mall.entity.trade.MallOrderSyncInfoEntity;
import cc.mirifen.mall.entity.trade.MallOrderVo;
import cc.mirifen.mall.entity.trade.OrderListVo;
import cc.mirifen.mall.favorstrategy.OrderFavorStrategy;
import cc.mirifen.mall.favorstrategy.OrderFavorStrategyCollageNewUser;
import cc.mirifen.mall.favorstrategy.OrderFavorStrategyDiscountCollageMulUser;
import cc.mirifen.mall.favorstrategy.OrderFavorStrategyEnum;
import cc.mirifen.mall.iservice.deliver.MallDeliverConfigClassInterface;
import cc.mirifen.mall.iservice.deliver.MallDeliverConfigDetailInterface;
import cc.mirifen.mall.iservice.dictionary.DictionaryInterface;
import cc.mirifen.mall.iservice.platform.PlatFormInterface;
import cc.mirifen.mall.iservice.sales.MallProductInterface;
import cc.mirifen.mall.iservice.sales.MallPromotionProductInterface;
import cc.mirifen.mall.iservice.shoppingcart.MallPriceCalcInterface;
import cc.mirifen.mall.iservice.trade.MallOrderGroupProductInterface;
import cc.mirifen.mall.iservice.trade.MallOrderInterface;
import cc.mirifen.mall.iservice.trade.MallOrderMainInterface;
import cc.mirifen.mall.iservice.trade.MallOrderPayInterface;
import cc.mirifen.mall.iservice.trade.MallOrderProductInterface;
import cc.mirifen.mall.iservice.trade.MallOrderSyncInfoInterface;
import cc.mirifen.mall.iservice.trade.MallTradeCommonInterface;
import cc.mirifen.mall.iservice.trade.MiniShopOrderInterface;
import cc.mirifen.mall.service.trade.cache.MallOrderMainCacheService;
import cc.mirifen.omsv2.entity.order.origin.vo.OriginOrderProductVO;
import cc.mirifen.omsv2.entity.order.origin.vo.OriginOrderVO;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

/**
 * The mallOrderMainMapper and logger used throughout are not declared here, so they come from the
 * MallOrderMainCacheService base class. This class holds no per-call state of its own beyond its
 * injected collaborators.
 */
@Service
public class MallOrderMainService extends MallOrderMainCacheService implements MallOrderMainInterface {

    @Autowired
    private ActiveInterface activeInterface;

    @Autowired
    private PlatFormInterface platFormInterface;

    @Autowired
    private MallOrderInterface orderInterface;

    @Autowired
    private MallOrderProductInterface orderProductInterface;

    @Autowired
    private DictionaryInterface dictionaryInterface;

    @Autowired
    private MallPriceCalcInterface priceCalcInterface;

    @Autowired
    private MallPromotionProductInterface promotionProductInterface;

    @Autowired
    private MallDeliverConfigClassInterface deliverConfigClassInterface;

    @Autowired
    private MallDeliverConfigDetailInterface deliverConfigDetailInterface;

    @Autowired
    private MallProductInterface productInterface;

    @Autowired
    private MallTradeCommonInterface tradeCommonInterface;

    @Autowired
    private MallOrderSyncInfoInterface orderSyncInfoService;

    @Autowired
    private MallOrderGroupProductInterface orderGroupProductService;

    @Autowired
    private MiniShopOrderInterface miniShopOrderInterface;

    @Lazy
    @Autowired
    private MallOrderPayInterface orderPayInterface;

    @Override
    public List<MallOrderMainEntity> getMallOrderMainEntityList(Date date, int orderClass, int start, int end) {

        return mallOrderMainMapper.getMallOrderMainEntityList(date, orderClass, start, end);
    }

    @Override
    public List<MallOrderMainEntity> getMallOrderMainEntityList(String sourceOrderMainNo) {
        // A probe entity that carries only the source order number is passed to getList as the
        // query criteria. Zero, one or several main orders can share one source number, so callers
        // get a list back.
        MallOrderMainEntity mallOrderMainEntity = new MallOrderMainEntity();
        mallOrderMainEntity.setSourceOrderNo(sourceOrderMainNo);
        return mallOrderMainMapper.getList(mallOrderMainEntity);

    }

    @Override
    public BaseJsonVo<List<MallOrderMainEntity>> updateOrderMainStatusBySourceOrderNo(String sourceOrderMainNo, Integer status) {
        // Uses the same source-number probe as getMallOrderMainEntityList, so both methods see the
        // same set of main orders.
        MallOrderMainEntity mallOrderMainEntity = new MallOrderMainEntity();
        mallOrderMainEntity.setSourceOrderNo(sourceOrderMainNo);
        List<MallOrderMainEntity> orderMainEntityList = mallOrderMainMapper.getList(mallOrderMainEntity);
        logger.info("根据源单查找到的订单:{}", JsonUtils.toJson(orderMainEntityList, false));
        if (CollectionUtils.isNotEmpty(orderMainEntityList)) {
            for (MallOrderMainEntity orderMainEntity : orderMainEntityList) {
                // Each matched order goes through the entity overload, which takes its customer
                // and current status from the entity and then pushes the paid-confirmed status to
                // its child orders. A failed child update throws out of this loop, so later orders
                // in the list are left untouched.
                updateOrderMainStatus(orderMainEntity, OrderStatusEnum.PAYCONFIRM.getName(), 1);
            }
        }
        // The matched list is returned as a success whether or not each individual update returned
        // true. An empty match also returns success with an empty list.
        return BaseJsonVo.success(orderMainEntityList);
    }

    @Override
    public boolean updateOrderMain(MallOrderMainEntity orderMainEntity) {
        // The method returns true only when exactly one row is affected. A key that matches
        // nothing gives 0 and therefore false.
        int i = mallOrderMainMapper.updateByPrimaryKeySelective(orderMainEntity);
        return i == 1;
    }

    @Override
    public boolean insertOrderMain(MallOrderMainEntity orderMainEntity) {

        // As with updateOrderMain, the method reports success only for exactly one inserted row.
        int i = mallOrderMainMapper.insertSelective(orderMainEntity);
        return i == 1;
    }

    @Override
    public boolean deleteOrderMain(String orderMainNo, String customerId) {

        MallOrderMainEntity orderMainEntity = mallOrderMainMapper.selectByPrimaryKey(orderMainNo);
        // Only orders still in status 0 may be deleted. The one exception is an order the pay
        // service recognises as a milk-card order, which may be deleted from any status.
        if (orderMainEntity.getStatus() != 0 && !orderPayInterface.checkMilkCardOrder(orderMainNo))
            return false;

        // The status just read is passed along as the old status, so the trade-common service
        // receives the value that was current at load time.
        return updateOrderMainStatus(orderMainNo, OrderStatusEnum.DELETE.getName(), customerId, orderMainEntity.getStatus());
    }

    @Transactional
    @Override
    public boolean cancelOrderMain(String orderMainNo, String customerId) {

        MallOrderMainEntity orderMainEntity = mallOrderMainMapper.selectByPrimaryKey(orderMainNo);
        // Cancelling is allowed only from status 1, which is the status buildOrderMainEntity gives
        // every new main order. Any other status returns false without writing anything.
        if (orderMainEntity.getStatus() != 1)
            return false;
        // Each thrown RuntimeException only jumps to the catch. Any failure is logged, rolled back
        // and reported to the caller as false, never rethrown.
        try {
            // The main order is switched first. Its write shares one transaction with the child
            // cancellations, so a child that fails later also undoes this write.
            boolean b = updateOrderMainStatus(orderMainNo, OrderStatusEnum.CANCEL.getName(), customerId, orderMainEntity.getStatus());
            if (!b) {
                throw new RuntimeException();
            }
            List<MallOrderEntity> orderEntities = orderInterface.getOrderList(orderMainNo);
            // A null child list is treated as having no children, and the cancel counts as
            // successful.
            if (orderEntities != null) {
                for (MallOrderEntity o : orderEntities) {
                    if (!orderInterface.cancelOrder(o.getOrderNo(), customerId)) {
                        throw new RuntimeException();
                    }
                }
            }
            return true;
        } catch (RuntimeException e) {
            logger.error(e.toString());
            e.printStackTrace();
            // Because the exception is swallowed and never leaves the method, Spring would
            // otherwise commit. Marking the current transaction rollback-only is what makes the
            // rollback actually happen.
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            return false;
        }
    }


    @Override
    public boolean paySuccessOrderMain(String orderMainNo, boolean enbleDelivery) {

        MallOrderMainEntity orderMainEntity = mallOrderMainMapper.selectByPrimaryKey(orderMainNo);
        String newStatusName = OrderStatusEnum.PAYCONFIRM.getName();
        // Team-buy orders move to the unconfirmed status instead of paid-confirmed. Their child
        // orders receive the same alternative status below.
        if (orderMainEntity.getOrderSource() == OrderSourceEnum.TEAM_BUY.getValue()) {
            newStatusName = OrderStatusEnum.UNCONFIRM.getName();
        }
        logger.info("更新订单状态中：" + orderMainNo);
        // The customer and current status come from the stored main order, not from the caller.
        boolean b = updateOrderMainStatus(orderMainNo, newStatusName, orderMainEntity.getCustomerId(), orderMainEntity.getStatus());
        if (b) {
            // Child orders are updated only after the main order's write succeeded. When it fails,
            // the children are never touched and false is returned.
            List<MallOrderEntity> orderEntities = orderInterface.getOrderList(orderMainNo);
            for (MallOrderEntity o : orderEntities) {
                if (!orderInterface.paySuccessOrder(o.getOrderNo(), newStatusName)) {
                    // Unlike cancelOrderMain, a failed child update here raises an exception
                    // instead of returning false. Whether the main-order write is undone then
                    // depends on any transaction the caller holds.
                    throw new RuntimeException("更新子订单异常");
                }
            }
        }
        return b;
    }

    @Override
    public boolean paySuccessOrderMain(String orderMainNo) {
        // Delegates to the two-argument form with the delivery flag set to true.
        return paySuccessOrderMain(orderMainNo, true);
    }

    @Override
    public boolean updateOrderMainStatus(String orderMainNo, String orderStatus, int oldStatus) {
        // Loads the main order by number so that the entity overload can read its customer and
        // current status.
        MallOrderMainEntity orderMainEntity = mallOrderMainMapper.selectByPrimaryKey(orderMainNo);
        return updateOrderMainStatus(orderMainEntity, orderStatus, oldStatus);
    }

    @Override
    public boolean updateOrderMainStatus(MallOrderMainEntity orderMainEntity, String orderStatus, int oldStatus){
        logger.info("更新订单{}状态中：", orderMainEntity.getOrderMainNo());
        // Writes the main order through the four-argument overload using the entity's own number,
        // customer and stored status. Only when that write succeeds is the same status name
        // applied to every child order through paySuccessOrder.
        boolean b = updateOrderMainStatus(orderMainEntity.getOrderMainNo(), orderStatus, orderMainEntity.getCustomerId(), orderMainEntity.getStatus());
        if (b) {
            List<MallOrderEntity> orderEntities = orderInterface.getOrderList(orderMainEntity.getOrderMainNo());
            for (MallOrderEntity o : orderEntities) {
                if (!orderInterface.paySuccessOrder(o.getOrderNo(), orderStatus)) {
                    throw new RuntimeException("更新子订单异常");
                }
            }
        }
        return b;
    }

    @Override
    public boolean updateOrderMainStatus(String orderMainNo, String orderStatus, String customerId, int oldStatus) {
        logger.info("更改订单状态：订单号：" + orderMainNo + ",状态：" + orderStatus + ",用户：" + customerId + ",老状态：" + oldStatus);

        // The status name is first mapped to its numeric value through OrderStatusEnum. An unknown
        // name gives null, and the method returns false before touching the database.
        Integer status = OrderStatusEnum.getValue(orderStatus);
        if (status == null) return false;

        // The trade-common service builds the entity to write from the new and old status. A null
        // result is reported as false, and nothing is written.
        MallOrderMainEntity orderMainEntity = tradeCommonInterface.getUpdateStatusOrderMainEntity(orderMainNo, status, oldStatus);
        if (orderMainEntity == null) return false;

        // The final write succeeds only when exactly one row changes, as in updateOrderMain.
        return updateOrderMain(orderMainEntity);
    }

    @Override
    public BaseJsonVo buildOrderMainEntity(MallMainOrderVo mainOrderVo) {
        String message = "";
        // Any exception inside this block ends in the error result. That includes the
        // IndexOutOfBoundsException that get(0) raises for an empty child list and a null order
        // cache view.
        try {
            MallOrderMainEntity orderMainEntity = new MallOrderMainEntity();
            orderMainEntity.setCompleteTime(null);
            orderMainEntity.setPayTime(null);
            orderMainEntity.setCacheId(mainOrderVo.getOrderCacheVo().getCacheId());

            orderMainEntity.setConfirmPaytime(null);
            orderMainEntity.setCustomerId(mainOrderVo.getCustomerId());
            // The active number is looked up only when a bind code is present. Otherwise it is
            // stored as an empty string.
            orderMainEntity.setActiveNo(StringUtils.isEmpty(mainOrderVo.getOrderCacheVo().getBindCode()) ? "" : activeInterface.getActiveNoByBindCode(mainOrderVo.getOrderCacheVo().getBindCode()));
            orderMainEntity.setBindCode(mainOrderVo.getOrderCacheVo().getBindCode());
            // buyFlag is 1 only for long-period purchases. On the next line, buyType is 3 only for
            // the please-milk-change source and 0 for every other source.
            orderMainEntity.setBuyFlag(mainOrderVo.getOrderCacheVo().getOrderSource() == OrderSourceEnum.LONGPERIOD_BUY.getValue() ? 1 : 0);
            orderMainEntity.setBuyType((short) (mainOrderVo.getOrderCacheVo().getOrderSource() == OrderSourceEnum.PLEASE_MILK_CHANGE.getValue() ? 3 : 0));
            orderMainEntity.setCancelReason("");
            orderMainEntity.setCancelTime(null);
            orderMainEntity.setChannelId(mainOrderVo.getChannelId());
            orderMainEntity.setChannelOrderNo("");
            orderMainEntity.setCookieBindCode(mainOrderVo.getOrderCacheVo().getCookieBindCode());
            orderMainEntity.setCreateTime(DateUtils.now());
            orderMainEntity.setCustomerId(mainOrderVo.getCustomerId());
            orderMainEntity.setDeleteTime(null);
            // The deliver count stored here is the number of child order views, for example 3 for
            // three views. The deliver period and deliver type are taken from the first view only.
            orderMainEntity.setDeliverCount(mainOrderVo.getMallOrderVos().size());
            orderMainEntity.setDeliverPeriod(mainOrderVo.getMallOrderVos().get(0).getDeliverPeriod());
            orderMainEntity.setFreight(mainOrderVo.getFreight());
            orderMainEntity.setFxUserId("");
            orderMainEntity.setGiftType(mainOrderVo.getOrderCacheVo().getGiftType());
            orderMainEntity.setImportSensorFlag((short) 0);
            orderMainEntity.setImportTime(null);
            orderMainEntity.setInvoiceContent("");
            orderMainEntity.setInvoiceFlag((short) 2);
            orderMainEntity.setInvoiceTitle("");
            orderMainEntity.setInvoiceType(0);
            orderMainEntity.setOrderAmount(mainOrderVo.getOrderAmount());
            // The order class is derived from the whole main-order view. Both the isshow flag and
            // the point rules below read it back.
            orderMainEntity.setOrderClass(tradeCommonInterface.orderSourceConvertOrderClass(mainOrderVo));//源单转换
            orderMainEntity.setOrderMainNo(mainOrderVo.getMainOrderNo());
            orderMainEntity.setOrderType((short) 1);
            orderMainEntity.setPayAmount(mainOrderVo.getPayAmount());
            orderMainEntity.setPayTime(null);
            // The platform group is resolved from the platform id. That same platform id is also
            // stored as the user terminal further down.
            orderMainEntity.setPlatformGroupId(platFormInterface.getPlatFormGroupId(mainOrderVo.getPlatFormId()));
            orderMainEntity.setOrderSource(mainOrderVo.getOrderCacheVo().getOrderSource());
            orderMainEntity.setPlatformId(mainOrderVo.getPlatFormId());
            orderMainEntity.setQuantity(mainOrderVo.getQuantity());
            orderMainEntity.setReleaseSystemId("");
            orderMainEntity.setRemark("");
            orderMainEntity.setRemark2("");
            orderMainEntity.setSoldDeptId(1);
            orderMainEntity.setSoldTypeId(1);
            orderMainEntity.setSourceOrderNo(mainOrderVo.getOrderCacheVo().getSourceOrderNo());
            // Every new main order starts in status 1, the only status from which cancelOrderMain
            // will cancel.
            orderMainEntity.setStatus(1);
            orderMainEntity.setSubBindCode("");
            orderMainEntity.setTotalAmount(mainOrderVo.getTotalAmount());
            orderMainEntity.setUserTerminal(mainOrderVo.getPlatFormId());
            orderMainEntity.setVersionDetailId(mainOrderVo.getOrderCacheVo().getVersionDetailId()); //会员等级
            orderMainEntity.setDeliverType(mainOrderVo.getMallOrderVos().get(0).getDeliverType());//发货周期类型
            // The mini-shop flag is stored as 1 only when the scene check for this platform and
            // scene returns true.
            orderMainEntity.setMiniShop(miniShopOrderInterface.checkMiniShopScene(mainOrderVo.getPlatFormId(), mainOrderVo.getOrderCacheVo().getScene()) ? 1 : 0);//小程序场景
            orderMainEntity.setScene(mainOrderVo.getOrderCacheVo().getScene());

            logger.info("*******checkMiniShopScene*******{}检测场景值{}结果：{}",orderMainEntity.getOrderMainNo(),mainOrderVo.getOrderCacheVo().getScene(),orderMainEntity.getMiniShop());

            orderMainEntity.setVipCutAmount(mainOrderVo.getVipDiffPrice());//vip差额
            orderMainEntity.setPromtionCutAmount(mainOrderVo.getPromotionDiffPrice());//促销差额
            orderMainEntity.setExchangeCutAmount(mainOrderVo.getExchangeCutPrice());//兑换金额

            orderMainEntity.setFullCutAmount(mainOrderVo.getFullcutAmount()); //满减金额
            orderMainEntity.setNcpBat(mainOrderVo.getOrderCacheVo().getNcpBat());
            orderMainEntity.setChanId(mainOrderVo.getOrderCacheVo().getChanId());//渠道ID

            //分单订单隐藏 0-隐藏 1-正常显示
            orderMainEntity.setIsshow( ((orderMainEntity.getOrderSource()!= OrderSourceEnum.SPLITE_CARD_ORDER.getValue())&&(orderMainEntity.getOrderClass()!= OrderClassEnum.SPLITE_DELIVERY_ORDER.getValue()) )  ?(short)1:(short)0);

            // Recharge-card orders store the card order amount as points and a null point cut.
            // Every other source stores points only when useCardPointPrice is positive and the
            // class is buy-card-cut or split-delivery. For example, 12.50 on a buy-card-cut order
            // is stored as 12.50, while the same price on any other class, or a price of zero,
            // stores 0. A null useCardPointPrice throws inside compareTo and ends in the error
            // result.
            if (orderMainEntity.getOrderSource()==OrderSourceEnum.RECHANGE_CARD.getValue()){
                //充值卡订单记录点数
                orderMainEntity.setPoints(mainOrderVo.getCardOrderAmount());
                orderMainEntity.setPointCut(null);
            }else {
                //只有购卡切配订单和分单配送订单才记录点数，其他都是0
                orderMainEntity.setPoints(mainOrderVo.getUseCardPointPrice().compareTo(BigDecimal.ZERO)>0?
                        (orderMainEntity.getOrderClass()==OrderClassEnum.BUY_CARD_CUT_ORDER.getValue()|| orderMainEntity.getOrderClass()==OrderClassEnum.SPLITE_DELIVERY_ORDER.getValue())?
                                mainOrderVo.getUseCardPointPrice() : BigDecimal.ZERO:BigDecimal.ZERO
                );
                // The point cut follows the same two classes: it takes useCardCutAmount for
                // buy-card-cut or split-delivery orders and 0 for every other class.
                orderMainEntity.setPointCut((orderMainEntity.getOrderClass()!=OrderClassEnum.BUY_CARD_CUT_ORDER.getValue()&&orderMainEntity.getOrderClass()!=OrderClassEnum.SPLITE_DELIVERY_ORDER.getValue())?
                        BigDecimal.ZERO:mainOrderVo.getUseCardCutAmount()//点数省
                );
            }

            logger.info("订单:{}支付点数:{},点卡省:{}",orderMainEntity.getOrderMainNo(),mainOrderVo.getCardOrderAmount(),orderMainEntity.getPointCut());
            // The entity is only assembled and returned here; nothing is written to the database
            // by this method.
            return BaseJsonVo.success(orderMainEntity);
        } catch (Exception e) {
            e.printStackTrace();
            message = "创建订单对象异常";
            logger.error(message, e);
        }
        return BaseJsonVo.error(message);
    }

    @Override
    public MallOrderMainEntity getLastOrder(String customerId) {
        return mallOrderMainMapper.getLastOrder(customerId);
    }

    @Override
    public MallMainOrderVo getMainOrderVo(int platFormId, String customerId, List<MallOrderVo> orderVosIn, MallOrderCacheVo orderCacheVo) {
        MallMainOrderVo mallMainOrderVo = new MallMainOrderVo();
        mallMainOrderVo.setOrderCacheVo(orderCacheVo);
        // Prices are totalled across all child views before the loop validates any of them.
        priceCalcInterface.totalOrderPrice(orderVosIn, null);
        for (MallOrderVo orderVo : orderVosIn) {
            // The transport type is written onto each view as the loop reaches it. The first
            // failing view stops the loop, and the main view comes back with only its cache view
            // and base error set.
            orderVo.setTransportType(productInterface.getTransportType(orderVo));
            if (orderVo.getOrderSource() == OrderSourceEnum.PLEASE_MILK_CHANGE.getValue()) {
                // A please-milk-change view must have both a deliver count of 1 and a deliver
                // period of 1. A count of 2, or a period of 7, is rejected.
                if (orderVo.getDeliverCount() != 1 || orderVo.getDeliverPeriod() != 1) {
                    mallMainOrderVo.setBaseError("礼品兑换只能配送一次");
                    return mallMainOrderVo;
                }
            }

            // The deliver period must lie between 0 and 30 inclusive. For example, 30 passes and
            // 31 fails.
            if (orderVo.getDeliverPeriod() > 30 || orderVo.getDeliverPeriod() < 0) {
                mallMainOrderVo.setBaseError("配送数据异常-配送间隔不正确");
                return mallMainOrderVo;
            }

            if (orderVo.getDeliverCount()>100) {
                mallMainOrderVo.setBaseError("配送数据异常-配送次数不能超过100次");
                return mallMainOrderVo;
            }

            // A view that already carries a failure passes its own message up as the main view's
            // error.
            if (!orderVo.isBaseSuccess()) {
                mallMainOrderVo.setBaseError(orderVo.getBaseErrMsg());
                return mallMainOrderVo;
            }

        }

        mallMainOrderVo.setCustomerId(customerId);
        mallMainOrderVo.setPlatFormId(platFormId);
        mallMainOrderVo.setMallOrderVos(orderVosIn);
        mallMainOrderVo.setChannelId(tradeCommonInterface.platformConvertChannel(platFormId));
        // A channel id of 0 means the platform has no channel mapping. By this point the customer,
        // platform and child views are already set on the returned view.
        if (mallMainOrderVo.getChannelId() == 0) {
            mallMainOrderVo.setBaseError("渠道没有定义");
            return mallMainOrderVo;
        }

        // The total quantity is the sum over all child views. For example, views of 2 and 3 give
        // 5.
        mallMainOrderVo.setQuantity(orderVosIn.stream().mapToInt(e -> e.getQuantity()).sum());
        // Only group-buy (collage) orders get favour strategies. The new-user and multi-user
        // strategy beans are fetched from the Spring context, tagged with their enum and display
        // text, and attached in that order.
        if (orderCacheVo.getOrderSource() == OrderSourceEnum.COLLAGE.getValue()) {
            List<OrderFavorStrategy> orderFavorStrategies = new ArrayList<>();
            OrderFavorStrategy collageNewUser = SpringContextUtil.getBean(OrderFavorStrategyCollageNewUser.class);
            collageNewUser.setStrategy(OrderFavorStrategyEnum.ORDER_FAVOR_STRATEGY_ENUM_COLLAGE_NEWUSER);
            collageNewUser.setShowText(OrderFavorStrategyEnum.ORDER_FAVOR_STRATEGY_ENUM_COLLAGE_NEWUSER.getName());
            OrderFavorStrategy collageMulUser = SpringContextUtil.getBean(OrderFavorStrategyDiscountCollageMulUser.class);
            collageMulUser.setStrategy(OrderFavorStrategyEnum.ORDER_FAVOR_STRATEGY_ENUM_COLLAGE_MULUSER);
            collageMulUser.setShowText(OrderFavorStrategyEnum.ORDER_FAVOR_STRATEGY_ENUM_COLLAGE_MULUSER.getName());
            orderFavorStrategies.add(collageNewUser);
            orderFavorStrategies.add(collageMulUser);
            mallMainOrderVo.setOrderFavorStrategies(orderFavorStrategies);
        }
        return mallMainOrderVo;
    }

    @Override
    public List<OrderListVo> getOrderMainList(String customerId, int[] status, int statusClass, int orderSource, int pageSize, int pageCount) {
        // The page number is turned into a row offset. Pages 0 and 1 both give 0, and page 3 with
        // a page size of 10 gives (3 - 1) × 10 = 20.
        if (pageCount == 0 || pageCount == 1)
            pageCount = 0;
        else
            pageCount = (pageCount - 1) * pageSize;
        return mallOrderMainMapper.getCustomerOrderList(customerId, statusClass, status, orderSource, pageSize, pageCount);
    }

    @Override
    public BaseJsonVo iseditOrder(String orderNo, Date deliverDate, Date pickUpdate, int platformGroupId, int status) {
        if (orderNo != null && !orderNo.isEmpty()) {
            MallOrderEntity order = orderInterface.getmallOrder(orderNo);
            // Orders flagged "1" for speed-up are rejected before any other check runs.
            if ("1".equals(order.getSpeedUp())) {
                logger.info("订单" + orderNo + "极速达，不可修改");
                return BaseJsonVo.error("订单[" + orderNo + "]是极速达，不可修改");
            }

            // A successful sync record under this API name means the order was already sent to the
            // external system, and editing is refused.
            MallOrderSyncInfoEntity syncInfo = new MallOrderSyncInfoEntity();
            syncInfo.setOrderNo(orderNo);
            syncInfo.setApiName("edbTradeAdd_LC");
            syncInfo.setSuccess(1);
            List<MallOrderSyncInfoEntity> list = orderSyncInfoService.getList(syncInfo);
            if (list != null && list.size() > 0) {
                logger.info("订单" + orderNo + "已同步到EDB，不可修改");
                return BaseJsonVo.error("订单[" + orderNo + "]已同步到EDB，不可修改");
            }

            // Dictionary entries of type 16 are read for the platform group. Only the first
            // entry's name is split on commas, and any order product whose id equals one of those
            // parts blocks editing. For example, a name of "P1,P2" together with product P2 gives
            // the error.
            List<DictionaryEntity> dictionaryEntities = dictionaryInterface.getValidDictionaryList(platformGroupId, 16);
            MallOrderProductEntity orderProductEntity = new MallOrderProductEntity();
            orderProductEntity.setOrderNo(orderNo);
            List<MallOrderProductEntity> orderProductEntities = orderProductInterface.getOrderProductList(orderProductEntity);
            if (dictionaryEntities != null && dictionaryEntities.size() > 0) {
                String[] dicName = dictionaryEntities.get(0).getDictionaryName().split(",");
                if (orderProductEntities != null && dicName != null) {
                    for (String d : dicName) {
                        if (orderProductEntities.stream().filter(c -> c.getProductId().equals(d)).count() > 0)
                            return BaseJsonVo.error("订单[" + orderNo + "]存在不能修改订单的商品");
                    }
                }
            }

            if (orderProductEntities != null) {
                orderProductEntities = orderProductEntities.stream().filter(c -> c.getPromotionProductId() != null && !c.getPromotionProductId().isEmpty()).collect(Collectors.toList());
                if (orderProductEntities != null && orderProductEntities.size() > 0) {
                    for (MallOrderProductEntity p : orderProductEntities) {
                        if (!p.getPromotionProductId().isEmpty())
                            promotionProductInterface.getPromotionProduct(p.getPromotionProductId());
                    }
                }
            }

            // The transport type is worked out from the order's group products. Normal-chain
            // (room-temperature) orders cannot be edited.
            int transportType = productInterface.getTransportType(orderGroupProductService.getOrderGroupProductListByOrderNo(orderNo));
            if (transportType == TransportTypeEnum.NORMAL_CHAIN.getValue()) {
                logger.info("常温订单不能修改");
                return BaseJsonVo.error("订单[" + orderNo + "]为常温订单，不能修改订单的商品");
            }

            // Editing is allowed only when a deliver date is given, today is before pickUpdate,
            // and the status equals the paid-confirmed value. Failing any one of these gives the
            // error below.
            if (deliverDate != null && DateUtils.currentDate().before(pickUpdate) && status == OrderStatusEnum.PAYCONFIRM.getValue()) {
                return BaseJsonVo.success("可以修改");
            }

            return BaseJsonVo.error("订单[" + orderNo + "]已过配送日期或订单状态不是已支付");
        }
        // A null or empty order number is rejected before any lookup.
        return BaseJsonVo.error("订单号不能为空");
    }

    @Override
    public List<MallOrderProductEntity> getOrderProductList(String orderNo) {

        // The same order-number probe as in iseditOrder is used, so both return the same products
        // for an order.
        MallOrderProductEntity orderProductEntity = new MallOrderProductEntity();
        orderProductEntity.setOrderNo(orderNo);
        return orderProductInterface.getOrderProductList(orderProductEntity);
    }

    @Override
    public OrderListVo getOrderMainDetail(String customerId, String orderMainNo) {

        // The detail lookup is scoped to both the customer and the main order number.
        return mallOrderMainMapper.getCustomerOrderDetail(customerId, orderMainNo);
    }

    @Override
    public List<CancelOrderVo> getBacthCancelMainOrderList(String cancelTime, int size) {
        // fistTime is the moment three days before the current date, formatted as yyyy-MM-dd
        // HH:mm:ss. It is passed with cancelTime and the batch size to the mapper.
        Date atDate = DateUtils.getAddDateByDay(DateUtils.currentDate(), -3);

        String fistTime = DateUtils.formatDate(atDate, "yyyy-MM-dd HH:mm:ss");
        return mallOrderMainMapper.getBacthCancelMainOrderList(cancelTime, fistTime, size);
    }

    @Override
    public List<MallOrderMainMessageVo> getCustomerConfirmGoods(int days) {
        // Builds a one-day window that lies days back. For example, days = 7 on the 10th gives
        // sdate as the 3rd and edate as the 4th.
        Date date = DateUtils.getAddDateByDay(DateUtils.currentDate(), -days);
        String sdate = DateUtils.formatDate(date, "yyyy-MM-dd");
        String edate = DateUtils.formatDate(DateUtils.getAddDateByDay(date, 1), "yyyy-MM-dd");
        List<MallOrderMainMessageVo> orderMainMessageVos = mallOrderMainMapper.getConfirmGoodsCustomerByDays(sdate, edate);
        // A null mapper result is normalised to an empty list, so callers can iterate without a
        // null check.
        if (orderMainMessageVos == null)
            return new ArrayList<>();
        return orderMainMessageVos;
    }

    @Override
    public List<MallOrderMainEntity> getOrderMainList(MallOrderMainEntity mallOrderMainEntity) {
        return mallOrderMainMapper.getList(mallOrderMainEntity);
    }

    @Override
    public int updateOrderStatusByEdb(String orderMainNo, String orderStatus) {
        return mallOrderMainMapper.updateOrderStatusByEdb(orderMainNo, orderStatus);
    }

    @Override
    public int updateOrderStatusByForce(String orderMainNo, Integer orderStatus) {
        return mallOrderMainMapper.updateOrderStatusByForce(orderMainNo, orderStatus);
    }

    @Override
    public List<Map<String, Object>> getOrderInfo(Integer orderClass, String activeNo, String bindCode, String date) {
        return mallOrderMainMapper.getOrderInfo(orderClass, activeNo, bindCode, date);
    }

    @Override
    public List<Map<String, Object>> getOrderSum(Date start, Date end, int success) {
        return mallOrderMainMapper.getOrderSum(start, end, success);
    }

    @Override
    public List<Map<String, Object>> getPayOrderSum(Date start, Date end, int success) {
        return mallOrderMainMapper.getPayOrderSum(start, end, success);
    }

    @Override
    public List<Map<String, Object>> getOrderNumSum(Date start, Date end, int success) {
        return mallOrderMainMapper.getOrderNumSum(start, end, success);
    }

    @Override
    public Integer getOrderNum(String customerId) {
        return mallOrderMainMapper.getOrderNum(customerId);
    }

    @Override
    public BigDecimal  getOrderAmount(String customerId) {
        return mallOrderMainMapper.getOrderAmount(customerId);
    }

    /**
     * This overload narrows the count with a day argument through a separate mapper query. It
     * returns a primitive int, where the one-argument form returns Integer.
     */
    @Override
    public int getOrderNum(String customerId, Integer day) {
        return mallOrderMainMapper.getOrderNumByDay(customerId, day);
    }

    @Override
    public List<MallOrderMainEntity> getTeamSaleOrderList(Date date) {
        return mallOrderMainMapper.getTeamSaleOrderList(date);
    }

    @Override
    public boolean hasFreePrepayCard(String prepayId, String freeId) {

        // The result is true as soon as at least one main order number matches the prepay and free
        // ids. Both null and empty results give false.
        List<String> orderMainNos = mallOrderMainMapper.findFreePrepayCardOrderMainNos(prepayId, freeId);
        return orderMainNos != null && orderMainNos.size() > 0;
    }

    @Override
    public List<Map<String, String>> getRebuildVipLevelBatch() {
        return mallOrderMainMapper.getRebuildVipLevelBatch();
    }

    @Override
    public List<Map<String, String>> getRebuildVipLevelEverydayBatch(String currentDate) {
        return mallOrderMainMapper.getRebuildVipLevelEverydayBatch(currentDate);
    }

    /**
     * Declared here among the methods, this client is used only by the two origin-order lookups
     * that follow, each of which returns the client's response unchanged.
     */
    @Autowired
    private OriginOrderClient originOrderClient;

    @Override
    public BaseJsonVo<OriginOrderVO> getOriginOrder(String orderNo) {
        return originOrderClient.getOriginOrder(orderNo);
    }

    @Override
    public BaseJsonVo<List<OriginOrderProductVO>> getOriginOrderProduct(String orderNo) {
        return originOrderClient.getOriginOrderProduct(orderNo);
    }

	@Override
	public Set<String> findMallOrdersExport(MallOrderRequestParam param) {
		// The last argument is page × 100, so page 0 gives 0 and page 2 gives 200. Because the
		// result is a Set, repeated order numbers collapse into one.
		Set<String> orderMainNos = this.mallOrderMainMapper.findMallOrdersExport(new Date(param.getStartCreated()), new Date(param.getEndCreated()),
				param.getStatus(), param.getOrderClass(), param.getOrderSource(), param.getPage() * 100);
		return orderMainNos;

	}

	@Override
	public MallOrderMainDto selectByPrimaryKeyByCsms(String orderMainNo) {
		return this.mallOrderMainMapper.selectByPrimaryKeyByCsms(orderMainNo);
	}

	@Override
	public List<MallOrderMainEntity> getTempList() {
		return this.mallOrderMainMapper.getTempList();
	}

	/**
	 * Takes no arguments, so which orders count as unmarked is decided entirely by the mapper
	 * query.
	 */
	@Override
	public List<MallOrderMainEntity> getUnMarkOrder() {
		return this.mallOrderMainMapper.getUnMarkOrder();
	}
}
