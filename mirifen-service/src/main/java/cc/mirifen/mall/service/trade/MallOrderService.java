/*
 * Manages sub-orders, the delivery-level rows that belong to a main order, and covers their whole
 * life cycle. It builds the rows from main-order VOs and rebuilds order VOs from a checkout cache.
 * It also fills list and detail views, edits the address, delivery date or products of a placed
 * order, and applies status pushes from outside. An edit follows a fixed chain: an editability
 * check, a fresh deliverer and stock lookup, inventory unlock and re-check, the row update, a
 * history row, then OMS sync and a queue message. In the non-forced address and date edits and in
 * product edits, a failed OMS sync marks the transaction rollback-only. A status push for "10"
 * queues a record that MallOrderSendMsgService later turns into a template message.
 */
package cc.mirifen.mall.service.trade;

import cc.mirifen.apiinvoke.bi.BIBalanceAnalysisInvoke;
import cc.mirifen.cms.dto.GroupUserlDTO;
import cc.mirifen.common.cache.RedisService;
import cc.mirifen.common.constants.trade.OrderStatusClassConstants;
import cc.mirifen.common.enums.trade.OrderClassEnum;
import cc.mirifen.common.enums.trade.OrderSourceEnum;
import cc.mirifen.common.enums.trade.OrderStatusEnum;
import cc.mirifen.common.enums.trade.SalesTypeEnum;
import cc.mirifen.framework.common.utils.cache.MemcachedService;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.ids.IDGenerate;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.math.PriceUtils;
import cc.mirifen.framework.common.utils.object.ObjectConvert;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.dao.trade.MallOrderSendMsgMapper;
import cc.mirifen.mall.dao.trade.MallOrderUpdateHistoryMapper;
import cc.mirifen.mall.entity.customer.CustomerAddressEntity;
import cc.mirifen.mall.entity.customer.CustomerAddressVo;
import cc.mirifen.mall.entity.customer.CustomerEntity;
import cc.mirifen.mall.entity.deliver.DeliverDateVo;
import cc.mirifen.mall.entity.deliver.DeliverVo;
import cc.mirifen.mall.entity.deliver.MallAreaEntity;
import cc.mirifen.mall.entity.deliver.MallCityEntity;
import cc.mirifen.mall.entity.prepay.PrepayCardItemEntity;
import cc.mirifen.mall.entity.sales.MallGroupVO;
import cc.mirifen.mall.entity.sales.MallPriceVO;
import cc.mirifen.mall.entity.sales.MallProductVO;
import cc.mirifen.mall.entity.sales.MallPromotionVO;
import cc.mirifen.mall.entity.sales.MallRegularEntity;
import cc.mirifen.mall.entity.shoppingcart.MallShoppingcartVO;
import cc.mirifen.mall.entity.trade.EdbOrderProductVO;
import cc.mirifen.mall.entity.trade.MallMainOrderVo;
import cc.mirifen.mall.entity.trade.MallOrderCacheEntity;
import cc.mirifen.mall.entity.trade.MallOrderCacheInItemVo;
import cc.mirifen.mall.entity.trade.MallOrderCacheInVo;
import cc.mirifen.mall.entity.trade.MallOrderCacheVo;
import cc.mirifen.mall.entity.trade.MallOrderDetailVo;
import cc.mirifen.mall.entity.trade.MallOrderEntitiesVo;
import cc.mirifen.mall.entity.trade.MallOrderEntity;
import cc.mirifen.mall.entity.trade.MallOrderGroupAndProductVo;
import cc.mirifen.mall.entity.trade.MallOrderGroupProductEntity;
import cc.mirifen.mall.entity.trade.MallOrderMainEntity;
import cc.mirifen.mall.entity.trade.MallOrderProductEntity;
import cc.mirifen.mall.entity.trade.MallOrderSendMsgEntity;
import cc.mirifen.mall.entity.trade.MallOrderStatusLogEntity;
import cc.mirifen.mall.entity.trade.MallOrderUpdateHistoryEntity;
import cc.mirifen.mall.entity.trade.MallOrderUpdateHistoryProductEntity;
import cc.mirifen.mall.entity.trade.MallOrderVo;
import cc.mirifen.mall.entity.trade.OrderCountVo;
import cc.mirifen.mall.entity.trade.OrderListVo;
import cc.mirifen.mall.iservice.customer.CustomerAddressInterface;
import cc.mirifen.mall.iservice.customer.CustomerInterface;
import cc.mirifen.mall.iservice.deliver.DeliverNewErpInterface;
import cc.mirifen.mall.iservice.deliver.MallAreaInterface;
import cc.mirifen.mall.iservice.deliver.MallCityInterface;
import cc.mirifen.mall.iservice.inventory.InventoryInterface;
import cc.mirifen.mall.iservice.pay.PayOrderInterface;
import cc.mirifen.mall.iservice.platform.PlatFormInterface;
import cc.mirifen.mall.iservice.prepay.PrepayCardItemInterface;
import cc.mirifen.mall.iservice.sales.MallFreeInterface;
import cc.mirifen.mall.iservice.sales.MallGroupInterface;
import cc.mirifen.mall.iservice.sales.MallProductInterface;
import cc.mirifen.mall.iservice.sales.MallPromotionInterface;
import cc.mirifen.mall.iservice.sales.MallRegularInterface;
import cc.mirifen.mall.iservice.shoppingcart.MallPriceCalcInterface;
import cc.mirifen.mall.iservice.shoppingcart.MallShoppingcartInterface;
import cc.mirifen.mall.iservice.trade.MallOrderCacheInterface;
import cc.mirifen.mall.iservice.trade.MallOrderGroupProductInterface;
import cc.mirifen.mall.iservice.trade.MallOrderInterface;
import cc.mirifen.mall.iservice.trade.MallOrderMainInterface;
import cc.mirifen.mall.iservice.trade.MallOrderMessageQueueInterface;
import cc.mirifen.mall.iservice.trade.MallOrderPayInterface;
import cc.mirifen.mall.iservice.trade.MallOrderProductInterface;
import cc.mirifen.mall.iservice.trade.MallOrderStatusLogInterface;
import cc.mirifen.mall.iservice.trade.MallOrderSyncInfoInterface;
import cc.mirifen.mall.iservice.trade.MallOrderUpdateHistoryProductInterface;
import cc.mirifen.mall.iservice.trade.MallSplitOrderInterface;
import cc.mirifen.mall.iservice.trade.MallTradeCommonInterface;
import cc.mirifen.mall.service.trade.defineFieldHandle.DefineFiledHandleInterface;

import com.alibaba.fastjson.JSON;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

/**
 * Extends the order-cache service, which supplies the mallOrderMapper and logger that every method
 * here uses without declaring them.
 */
@Service
public class MallOrderService extends cc.mirifen.mall.service.trade.cache.MallOrderCacheService implements MallOrderInterface {
    /**
     * Used only in buildOrderEntities to turn the chosen address's cityId into the city code
     * stored on the order.
     */
    @Autowired
    private MallCityInterface cityInterface;

    @Autowired
    private MemcachedService memcachedService;

    /**
     * Same interface type as mallProductInterface. This field serves the cache rebuild, the
     * transport and self-made checks, and price and type lookups; mallProductInterface builds
     * product VOs in the edit flows.
     */
    @Autowired
    private MallProductInterface productInterface;

    @Autowired
    private MallGroupInterface groupInterface;

    @Autowired
    private MallPromotionInterface promotionInterface;

    @Autowired
    private PlatFormInterface platFormInterface;

    @Autowired
    private MallPriceCalcInterface priceCalcInterface;

    @Autowired
    private MallFreeInterface freeInterface;

    @Autowired
    private MallRegularInterface regularInterface;

    @Autowired
    private MallShoppingcartInterface shoppingcartInterface;

    @Autowired
    private CustomerAddressInterface customerAddressInterface;

    /**
     * Main-order service. It supplies the main order for a sub-order, the editability check
     * (iseditOrder) and main-order status updates.
     */
    @Autowired
    private MallOrderMainInterface orderMainInterface;

    /**
     * Used for getDeliverByErp, which the edit flows call to find a deliverer, a distribution
     * centre and delivery dates for an address.
     */
    @Autowired
    private DeliverNewErpInterface deliverInterface;

    @Autowired
    private MallSplitOrderInterface splitOrderInterface;

    /**
     * Supplies the stored checkout cache entry, whose JSON content getOrderVoFromCache parses.
     */
    @Autowired
    private MallOrderCacheInterface orderCacheInterface;

    @Autowired
    private CustomerInterface customerInterface;

    /**
     * Builds the sparse entity for a status change in updateOrderStatus and decides whether a main
     * order needs delivery at all.
     */
    @Autowired
    private MallTradeCommonInterface tradeCommonInterface;

    @Autowired
    private MallOrderProductInterface orderProductService;

    @Autowired
    private MallOrderGroupProductInterface orderGroupProductInterface;

    @Autowired
    private MallProductInterface mallProductInterface;

    @Autowired
    private MallOrderStatusLogInterface mallOrderStatusLogInterface;

    @Autowired
    private PayOrderInterface payOrderInterface;

    @Autowired
    private MallOrderPayInterface mallOrderPayInterface;

    @Autowired
    private MallOrderSyncInfoInterface orderSyncInfoService;

    /**
     * Concrete send-message service. updateOrderStatusByEdb calls it to insert the pending
     * template-message record that the scheduled send job later reads.
     */
    @Autowired
    private MallOrderSendMsgService mallOrderSendMsgService;

    /**
     * Used before that insert to look for an existing record with the same main order and order
     * number, so each sub-order gets at most one record.
     */
    @Autowired
    private MallOrderSendMsgMapper mallOrderSendMsgMapper;

    @Autowired
    private RedisService redisService;

    /**
     * Re-checks sale and stock for cold-chain and normal goods after an edit. A non-null string
     * from checkOrderSaleNomal is a failure message.
     */
    @Autowired
    private MallOrderSaleNewErpService mallOrderSaleNewErpService;

    /**
     * Unlocks the inventory held by an order before the edit flows check stock again for the
     * changed order.
     */
    @Autowired
    private InventoryInterface inventoryService;

    /**
     * Stores one history row per edit. The row's generated id links it to the queue message and to
     * the detailed product history.
     */
    @Autowired
    private MallOrderUpdateHistoryMapper orderUpdateHistoryMapper;

    @Autowired
    private MallOrderUpdateHistoryProductInterface orderUpdateHistoryProductInterface;

    @Autowired
    private MallAreaInterface areaService;

    /**
     * Same interface type as cityInterface. The edit flows use it to turn the order's area into
     * city and province ids.
     */
    @Autowired
    private MallCityInterface cityService;

    /**
     * Called with the main order and order number after every accepted status push.
     */
    @Autowired
    private DefineFiledHandleInterface defineFiledHandleInterface;

    /**
     * Receives an update message after each successful edit: type 1 for address, 2 for delivery
     * date and 3 for products, each with the history id.
     */
    @Autowired
    private MallOrderMessageQueueInterface messageQueueService;

    /**
     * Sends edits to OMS: toDetailOrderModifyOrder for address (1) and date (2),
     * toDetailOrderModifyProducts for products.
     */
    @Autowired
    MallOrderSyncInfoInterface orderSyncInfoInterface;

    @Lazy
    @Autowired
    private PrepayCardItemInterface prepayCardItemInterface;

    @Override
    public List<MallOrderEntity> getOrderListByPickTime(String customerId) {
        return this.mallOrderMapper.getOrderListByPickTime(customerId);
    }

    /**
     * True only when exactly one row is affected, so a missing order number gives false. Callers
     * pass entities that hold only the key and the fields they mean to change.
     */
    @Override
    public boolean updateOrder(MallOrderEntity orderEntity) {
        int i = this.mallOrderMapper.updateByPrimaryKeySelective(orderEntity);
        return i == 1;
    }

    @Override
    public boolean insertOrder(MallOrderEntity orderEntity) {
        int i = this.mallOrderMapper.insertSelective(orderEntity);
        return i == 1;
    }

    /**
     * Soft delete: the row stays and only gets the DELETE status and a delete time. customerId
     * plays no part in the update.
     */
    @Override
    public boolean deleteOrder(String orderNo, String customerId) {
        MallOrderEntity orderEntity = new MallOrderEntity();
        orderEntity.setStatus(OrderStatusEnum.DELETE.getValue());
        orderEntity.setDeleteTime(DateUtils.now());
        orderEntity.setOrderNo(orderNo);
        return updateOrder(orderEntity);
    }

    /**
     * Soft cancel that sets the CANCEL status and a cancel time on the row found by order number.
     */
    @Override
    public boolean cancelOrder(String orderNo, String customerId) {
        MallOrderEntity orderEntity = new MallOrderEntity();
        orderEntity.setStatus(OrderStatusEnum.CANCEL.getValue());
        orderEntity.setOrderNo(orderNo);
        orderEntity.setCancelTime(DateUtils.now());
        return updateOrder(orderEntity);
    }

    /**
     * Maps the status name to its numeric value through OrderStatusEnum and writes only that
     * status.
     */
    @Override
    public boolean paySuccessOrder(String orderNo, String statusName) {
        MallOrderEntity orderEntity = new MallOrderEntity();
        Integer status = OrderStatusEnum.getValue(statusName);
        orderEntity.setStatus(status);
        orderEntity.setOrderNo(orderNo);
        return updateOrder(orderEntity);
    }

    /**
     * Moves the sub-order to EXPORT only when its stored status still equals the status on the
     * passed entity. When that works, the main order also moves to EXPORT once every sibling is
     * exported. For example, with three sub-orders of which two were exported earlier, exporting
     * the third moves the main order too. The method then returns the main-order update result;
     * otherwise it returns the sub-order result.
     */
    public boolean exportOrderSuccess(MallOrderMainEntity mainOrder, MallOrderEntity order) {
        Boolean b = updateOrderStatus(order.getOrderNo(), OrderStatusEnum.EXPORT.getName(), mainOrder.getCustomerId(), order.getStatus());
        if (b) {    //判断主订单下的子订单是否都已出库，是，主订单状态更新为 已出库
            // The list is read after the update, so the row just changed already shows EXPORT and
            // does not block the all-exported check.
            List<MallOrderEntity> orderList = getOrderList(mainOrder.getOrderMainNo());
            boolean allExport = true;
            for (MallOrderEntity orderEntity : orderList) {
                if (orderEntity.getStatus() != OrderStatusEnum.EXPORT.getValue()) {
                    allExport = false;
                    break;
                }
            }

            if (allExport) {
                return this.orderMainInterface.updateOrderMainStatus(mainOrder.getOrderMainNo(), OrderStatusEnum.EXPORT.getName(), mainOrder.getCustomerId(), mainOrder.getStatus());//出库
            }
        }
        return b;
    }

    /**
     * Loads the main order and the sub-order by their keys and delegates to the entity overload.
     */
    public boolean exportOrderSuccess(String orderMainNo, String orderNo) {
        return exportOrderSuccess(this.orderMainInterface.selectByPrimaryKey(orderMainNo), getmallOrder(orderNo));
    }

    /**
     * Guarded status change. An unknown status name returns false. A missing order, or a stored
     * status that differs from oldStatus, also returns false without writing. For example, a
     * caller that saw status 3 while another process already moved the row on gets false.
     */
    @Override
    public boolean updateOrderStatus(String OrderNo, String orderStatus, String customerId, int oldStatus) { //更新子订单状态
        Integer status = OrderStatusEnum.getValue(orderStatus);
        if (status == null) {
            return false;
        }
        MallOrderEntity currentOrder = getmallOrder(OrderNo);
        if (currentOrder == null || !Integer.valueOf(oldStatus).equals(currentOrder.getStatus())) {
            return false;
        }
        MallOrderEntity orderEntity = this.tradeCommonInterface.getUpdateStatusOrderEntity(OrderNo, status);
        return updateOrder(orderEntity);
    }

    /**
     * Turns each MallOrderVo of a checkout into an unsaved MallOrderEntity, in the same order as
     * the VOs. Money values and the order number come from the VO; address fields come from the
     * main order's address; deliverer and dates come from each VO's DeliverVo. Any exception, such
     * as a missing address on a delivered order, turns into a single error result, and no partial
     * list is returned.
     */
    @Override
    public BaseJsonVo buildOrderEntities(MallMainOrderVo mainOrderVo) {
        logger.info("buildOrderEntities mainOrderVo={}", JSON.toJSONString(mainOrderVo, MallOrderCacheVo.HIDE_PAY_PASSWORD));
        String message = "";
        List<MallOrderEntity> orderEntities = new ArrayList<>();
        try {

            for (MallOrderVo orderVo : mainOrderVo.getMallOrderVos()) {
                MallOrderEntity orderEntity = new MallOrderEntity();
                orderEntity.setExportTime(null);
                orderEntity.setArrivedTime(null);
                orderEntity.setDelivedTime(null);
                orderEntity.setTotalAmount(orderVo.getTotalAmount());
                orderEntity.setCancelReason("");
                orderEntity.setCancelTime(null);
                orderEntity.setChannelOrderdedailNo("");
                orderEntity.setCompleteTime(null);

                MallCityEntity cityEntity = null;
                // Decided once for the whole main order, so every sub-order is treated alike. In
                // the non-delivery case the address and deliver VOs are never touched.
                boolean noDeliver = this.tradeCommonInterface.isNoDeliverOrder(mainOrderVo);
                if (!noDeliver) {
                    logger.info("++++++++++++++++++++++orderVo.getDeliverVo()+++++++++++++orderVo.getDeliverVo()={}", JSON.toJSONString(orderVo.getDeliverVo() != null ? orderVo.getDeliverVo() : "")); //非实物不配送订单 配送列表 为空
                    // The city is only needed for the area code (Ac). A non-delivery order keeps
                    // cityEntity null and stores an empty code.
                    cityEntity = cityInterface.getCity(mainOrderVo.getAddressVo().getCityId());//根据选中的地址获取城市信息
                } else {
                    logger.info("非实物不配送订单");
                }
                // Each consignee field is guarded by noDeliver, so a non-delivery order gets empty
                // strings and zeros instead of dereferencing an absent address VO.
                orderEntity.setAddressType(noDeliver ? 0 : mainOrderVo.getAddressVo().getAddressType() );
                orderEntity.setConsigneeAc(cityEntity == null ? "" : cityEntity.getAc());
                orderEntity.setConsigneeAddr(noDeliver ? "" : mainOrderVo.getAddressVo().getAddress());
                orderEntity.setConsigneeAreaid(noDeliver ? 0 : mainOrderVo.getAddressVo().getAreaId());
                orderEntity.setConsigneeAreaname(noDeliver ? "" : mainOrderVo.getAddressVo().getAreaName());
                orderEntity.setConsigneeCityname(noDeliver ? "" : mainOrderVo.getAddressVo().getCityName());
                orderEntity.setConsigneeHousenum("");
                orderEntity.setConsigneeName(noDeliver ? "" : mainOrderVo.getAddressVo().getConsigneeName());
                orderEntity.setConsigneePhone(noDeliver ? "" : mainOrderVo.getAddressVo().getConsigneePhone());
                orderEntity.setConsigneePostcode(noDeliver ? "" : mainOrderVo.getAddressVo().getPostcode());
                orderEntity.setConsigneeProvincename(noDeliver ? "" : mainOrderVo.getAddressVo().getProvinceName());
                orderEntity.setConsigneeTel(noDeliver ? "" : mainOrderVo.getAddressVo().getConsigneeTel());

                orderEntity.setAddrId(noDeliver ? "" : mainOrderVo.getAddressVo().getAddrId());//地址ID
                orderEntity.setDcId(noDeliver ? "" : orderVo.getDeliverVo().getDcId());
                // An empty deliver date string gives null, and any other value is parsed as
                // yyyy-MM-dd. The origin date below starts out equal to it.
                orderEntity.setDeliverDate(noDeliver ? null : StringUtils.isEmpty(orderVo.getDeliverVo().getDeliverDate()) ? null : DateUtils.getDateFromString(orderVo.getDeliverVo().getDeliverDate(), "yyyy-MM-dd"));
                orderEntity.setOriginDeliverDate(orderEntity.getDeliverDate());
                // A non-delivery order stores deliverer id "0" instead of an empty string. The
                // edit flows also treat "0" as no deliverer.
                orderEntity.setDeliverId(noDeliver ? "0" : orderVo.getDeliverVo().getDeliverId());
                orderEntity.setDeliverName(noDeliver ? "" : orderVo.getDeliverVo().getDeliverName());
                orderEntity.setDeliverRequest("");
                orderEntity.setDeliverTime(noDeliver ? "" : "9:00-19:00");
                orderEntity.setFreight(noDeliver ? new BigDecimal(0) : orderVo.getFreight());
                new SimpleDateFormat("yyyy-MM-dd");
                // Parsed like the deliver date: an empty pick date gives null, and the origin
                // pickup time copies the result.
                orderEntity.setPickupTime(noDeliver ? null : StringUtils.isEmpty(orderVo.getDeliverVo().getPickDate()) ? null : DateUtils.getDateFromString(orderVo.getDeliverVo().getPickDate(),"yyyy-MM-dd"));
                orderEntity.setOriginPickupTime(orderEntity.getPickupTime());

                orderEntity.setDeleteTime(null);
                orderEntity.setDelivingTime(null);
                orderEntity.setExportCount(0);
                orderEntity.setExportTime(null);
                orderEntity.setIceBag(0);
                orderEntity.setOrderAmount(orderVo.getOrderAmount());
                orderEntity.setOrderNo(orderVo.getOrderNo());
                orderEntity.setOrderMainNo(mainOrderVo.getMainOrderNo());
                orderEntity.setPayAmount(orderVo.getPayAmount());
                orderEntity.setPickupCount(0);
                // The pick-up number is the order number itself.
                orderEntity.setPickUpNo(orderVo.getOrderNo());
                // Delivery sequence from getOrderVos: 1 to deliverCount when a cached order is
                // split per delivery.
                orderEntity.setPsTimes(orderVo.getDeliverSequence());
                orderEntity.setQuantity(orderVo.getQuantity());
                orderEntity.setRemark("");
                orderEntity.setSoldDeptId(1);
                orderEntity.setSoldTypeId(1);
                orderEntity.setSpec(6);
                orderEntity.setStatus(1);
                orderEntity.setTotalAmount(orderVo.getTotalAmount());
                orderEntity.setWaybillNo("");
                orderEntity.setCouponAmount(orderVo.getCouponAmount());
                orderEntity.setBalanceAmount(orderVo.getBalanceAmount());

                // An order whose deliverer has this specific name is flagged as speed-up "1".
                if (!noDeliver && "美团配送".equals(orderVo.getDeliverVo().getDeliverName())) {
                    orderEntity.setSpeedUp("1");
                }

                // A speed-up value of "-1" is stored as "0". Any other value, including the "1"
                // set just above, is kept.
                if ("-1".equals(orderEntity.getSpeedUp()))
                    orderEntity.setSpeedUp("0");

                orderEntities.add(orderEntity);
            }
            return BaseJsonVo.success(orderEntities);
        } catch (Exception e) {
            e.printStackTrace();
            message = "创建订单对象异常";
            logger.error(message, e);
            return BaseJsonVo.error(message);
        }
    }

    /**
     * Same query as getOrderList(String): all sub-orders whose main order number matches.
     */
    @Override
    public List<MallOrderEntity> findOrders(String orderMainNo) {
        MallOrderEntity searchParam = new MallOrderEntity();
        searchParam.setOrderMainNo(orderMainNo);
        return this.mallOrderMapper.getList(searchParam);
    }

    @Override
    public Integer getUserOrderCount(String customerId) {
        return mallOrderMapper.getUserOrderCount(customerId);
    }

    @Override
    public Integer getUserOrderCountPaid(String customerId) {
        return mallOrderMapper.getUserOrderCountPaid(customerId);
    }

    /**
     * Rebuilds order VOs from a stored checkout cache. The cache JSON gives items, order source
     * and delivery settings, and each item is rebuilt as a live promotion, product or group VO.
     * The first invalid or unknown item stops the call with an error, so no partial order is
     * produced. As a side effect the caller's orderCacheVo receives the cached pay-jump and
     * transport types. The result holds one VO, several per-delivery VOs, or the split produced
     * for delivery type 1.
     */
    @Override
    public BaseJsonVo<List<MallOrderVo>> getOrderVoFromCache(int platFormId, String customerId, MallOrderCacheVo orderCacheVo) {

        MallOrderCacheEntity orderCacheEntity = this.orderCacheInterface.getOrderCacheEntity(orderCacheVo.getCacheId());
        if (orderCacheEntity != null) {
            MallOrderCacheInVo orderCacheInVo;
            try {
                orderCacheInVo = JsonUtils.fromJson(orderCacheEntity.getCacheContent(), MallOrderCacheInVo.class);
                if (orderCacheInVo == null) {
                    return BaseJsonVo.error("缓存不存在");
                }
                orderCacheVo.setPayJumpType(orderCacheInVo.getPayJumpType());
                orderCacheVo.setTransportType(orderCacheInVo.getTransportType());
            } catch (IOException e) {
                return BaseJsonVo.error("数据转换异常");
            }

            // The caller's order source must match the one stored when the cache was written, for
            // example a cart checkout cannot be replayed as a long-period buy.
            if (orderCacheInVo.getOrderSource() != orderCacheVo.getOrderSource()) {
                return BaseJsonVo.error("订单来源不一致");
            }


            List<MallOrderCacheInItemVo> itemVoList = orderCacheInVo.getMallOrderCacheInItemVoList();
            if (itemVoList == null) {
                return BaseJsonVo.error("缓存没有商品信息");
            }

            List<MallGroupVO> groupVOList = new ArrayList<>();
            List<MallProductVO> productVOList = new ArrayList<>();
            List<MallPromotionVO> promotionVOList = new ArrayList<>();
            // Loaded once before the loop. When it is non-empty, card points are attached to each
            // promotion and product VO; group VOs never receive them here.
            List<PrepayCardItemEntity> pointProductList = prepayCardItemInterface.getCardItemEntityList();
            for (MallOrderCacheInItemVo inItemVo : itemVoList) {
                if (inItemVo.getItemType() == SalesTypeEnum.SALES_PROMOTION.getValue()) {
                    // The cached quantity is a string parsed with Integer.valueOf, so a
                    // non-numeric value throws NumberFormatException out of this method instead of
                    // returning an error.
                    BaseJsonVo result = this.promotionInterface.buildPromotionVO(inItemVo.getItemId(), Integer.valueOf(inItemVo.getQuantity()), true);
                    if (result.isSuccess()) {
                        MallPromotionVO promotionVO = (MallPromotionVO) result.getValue();
                        if (promotionVO.getValid()) {
                            if (CollectionUtils.isNotEmpty(pointProductList))
                                promotionInterface.setCardPoint(promotionVO, pointProductList);
                            promotionVOList.add(promotionVO);
                        } else
                            return BaseJsonVo.error("获取促销异常(PromotionVo)" + promotionVO.getInvalidReason());
                    } else
                        return BaseJsonVo.error("获取促销异常(PromotionVo)" + result.getError_msg());
                } else if (inItemVo.getItemType() == SalesTypeEnum.SALES_PRODUCT.getValue()) {
                    // Product VOs are built in long-period mode only when the cached order source
                    // is LONGPERIOD_BUY.
                    boolean longPeriod = orderCacheInVo.getOrderSource() == OrderSourceEnum.LONGPERIOD_BUY.getValue();
                    BaseJsonVo result = this.productInterface.buildProductVO(inItemVo.getItemId(), Integer.valueOf(inItemVo.getQuantity()), Boolean.valueOf(longPeriod), true);
                    if (result.isSuccess()) {
                        MallProductVO productVO = (MallProductVO) result.getValue();
                        if (productVO.getValid()) {
                            if (CollectionUtils.isNotEmpty(pointProductList))
                                productInterface.setProductPoint(productVO, pointProductList);
                            productVOList.add(productVO);
                        } else
                            return BaseJsonVo.error("获取商品异常(ProductVo)" + productVO.getInvalidReason());
                    } else
                        return BaseJsonVo.error("获取商品异常(ProductVo)" + result.getError_msg());
                } else if (inItemVo.getItemType() == SalesTypeEnum.SALES_GROUP.getValue()) {
                    BaseJsonVo result = this.groupInterface.buildGroupVO(inItemVo.getItemId(), Integer.valueOf(inItemVo.getQuantity()), true);
                    if (result.isSuccess()) {
                        MallGroupVO groupVO = (MallGroupVO) result.getValue();
                        if (groupVO.getValid())
                            groupVOList.add(groupVO);
                        else
                            return BaseJsonVo.error("获取组合异常(GroupVo)" + groupVO.getInvalidReason());
                    } else
                        return BaseJsonVo.error("获取组合异常(GroupVo)" + result.getError_msg());
                } else
                    return BaseJsonVo.error("销售类型错误(SalesType)");
            }

            // Only delivery types 1 to 5 are accepted.
            if (orderCacheInVo.getDeliverType() != 1 && orderCacheInVo.getDeliverType() != 2 && orderCacheInVo.getDeliverType() != 3 && orderCacheInVo.getDeliverType() != 4 && orderCacheInVo.getDeliverType() != 5) {
                return BaseJsonVo.error("配送类型错误(deliverType)");
            }

            // Type 1 means one delivery, so period and count are both forced to 1.
            if (orderCacheInVo.getDeliverType() == 1) {
                orderCacheInVo.setDeliverPeriod(1);
                orderCacheInVo.setDeliverCount(1);
            } else {
                // Other types take the delivery count from the regular rule for the platform's
                // group and this type, with a fixed period of 7. When no rule exists, the cached
                // period and count stay as they are.
                MallRegularEntity regularEntity = this.regularInterface.getRegular4GroupDType(this.platFormInterface.getPlatForm(platFormId).getPlatformGroupId(), orderCacheInVo.getDeliverType());
                if (regularEntity != null) {
                    orderCacheInVo.setDeliverPeriod(7);
                    orderCacheInVo.setDeliverCount(regularEntity.getRegularDeliverCount());
                }
            }

            List<MallOrderVo> mallOrderVos = getOrderVos(productVOList, groupVOList, promotionVOList, customerId, orderCacheInVo.getOrderSource(), platFormId, orderCacheInVo.getDeliverCount(), orderCacheInVo.getDeliverPeriod(), orderCacheInVo.getDeliverType(), orderCacheInVo.getBindCode(), orderCacheInVo.getDefineField(), orderCacheVo);

            // An empty or null list counts as failure, so callers never receive an empty success.
            if (mallOrderVos != null && mallOrderVos.size() > 0) {
                return BaseJsonVo.success(mallOrderVos);
            } else {
                return BaseJsonVo.error("获取OrderVo异常");
            }
        } else {
            return BaseJsonVo.error("缓存不存在");
        }


    }

    /**
     * Turns cart VOs into order VOs. Invalid products, groups, promotions and pool products are
     * removed from the cart's own lists in place, so the caller's objects change. A cart left
     * without products, groups or promotions is skipped even if its pool still has items. Quantity
     * is the sum of pool counts: pool counts 2 and 3 give 5. An exception on one cart is printed
     * and that cart is skipped; the rest still convert.
     */
    @Override
    public List<MallOrderVo> ShoppingConvertOrder(List<MallShoppingcartVO> shoppingcartVOs) {
        List<MallOrderVo> orderVos = new ArrayList<MallOrderVo>();
        for (MallShoppingcartVO shoppingcartVO : shoppingcartVOs) {
            MallOrderVo orderVo = new MallOrderVo();
            try {
                //预过滤下架的货品信息
                Iterator<MallProductVO> itrProduct = shoppingcartVO.getProducts().iterator();
                while (itrProduct.hasNext()) {
                    final MallProductVO product = itrProduct.next();
                    if (!product.getValid()) {
                        itrProduct.remove();
                    }
                }

                //预过滤下架的组合信息
                Iterator<MallGroupVO> itrGroup = shoppingcartVO.getGroups().iterator();
                while (itrGroup.hasNext()) {
                    final MallGroupVO group = itrGroup.next();
                    if (!group.getValid()) {
                        itrGroup.remove();
                    }
                }

                //预过滤下架的营销信息
                Iterator<MallPromotionVO> itrPromotion = shoppingcartVO.getPromotions().iterator();
                while (itrPromotion.hasNext()) {
                    final MallPromotionVO promotion = itrPromotion.next();
                    if (!promotion.getValid()) {
                        itrPromotion.remove();
                    }
                }

                //预过滤下架的货品信息Pool
                Iterator<MallProductVO> itrProductsPool = shoppingcartVO.getProductsPool().iterator();
                while (itrProductsPool.hasNext()) {
                    final MallProductVO product = itrProductsPool.next();
                    if (!product.getValid()) {
                        itrProductsPool.remove();
                    }
                }

                if ((shoppingcartVO.getProducts() == null || shoppingcartVO.getProducts().size() == 0)
                        && (shoppingcartVO.getGroups() == null || shoppingcartVO.getGroups().size() == 0)
                        && (shoppingcartVO.getPromotions() == null || shoppingcartVO.getPromotions().size() == 0)
                        ) {
                    continue;
                } else {
                    // Copies the cart fields into the order VO, which extends the cart VO type,
                    // including the filtered lists.
                    ObjectConvert.fatherConvertToChild(shoppingcartVO, orderVo);
                }

                orderVo.setQuantity(orderVo.getProductsPool().stream().mapToInt(e -> e.getCount()).sum());
                orderVos.add(orderVo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return orderVos;
    }

    /**
     * Assembles one MallOrderVo from the rebuilt items, then expands it according to delivery type
     * and prices every result. Transport and self-made types are computed after the item lists are
     * set, because both read them from the VO. The pricing call at the end gets the whole list, so
     * a split order is priced as a set.
     */
    private List<MallOrderVo> getOrderVos(List<MallProductVO> productVOs, List<MallGroupVO> groupVOs, List<MallPromotionVO> promotionVOs, String customerId, int orderSource, int platFormId, int deliverCount, int deliverPeriod, int deliverType, String bindCode, String defineFiled, MallOrderCacheVo orderCacheVo) {
        List<MallOrderVo> orderVos = new ArrayList<>();
        MallOrderVo orderVo = new MallOrderVo();
        orderVo.setProducts(productVOs);
        orderVo.setGroups(groupVOs);
        orderVo.setPromotions(promotionVOs);
        orderVo.setCustomerId(customerId);
        orderVo.setOrderSource(orderSource);
        orderVo.setPlatFormId(platFormId);
        orderVo.setPlatFormGroupId(this.platFormInterface.getPlatFormGroupId(platFormId));
        orderVo.setDeliverCount(deliverCount);
        orderVo.setDeliverPeriod(deliverPeriod);
        orderVo.setDeliverType(deliverType);
        orderVo.setTransportType(this.productInterface.getTransportType(orderVo));
        orderVo.setBindCode(bindCode);
        orderVo.setDefineField(defineFiled);
        orderVo.setSelfMadeType(this.productInterface.getSelfMode(orderVo));
        // Not type 1: products are first merged into productsPool, and quantity is the sum of pool
        // counts.
        if (deliverType != 1) {
            this.shoppingcartInterface.collectProducts(orderVo);
            orderVo.setQuantity(orderVo.getProductsPool().stream().mapToInt(e -> e.getCount()).sum());
            // For cache type 2 the order is expanded into deliverCount VOs, each marked as one
            // delivery with sequence i. With deliverCount 3 the result is sequences 1, 2 and 3,
            // and the first one is the original object. BeanUtils.copyProperties copies
            // references, so the copies share the same item lists.
            if (orderCacheVo.getCacheType() == 2) {
                for (int i = 1; i <= deliverCount; i++) {
                    if (i == 1) {
                        orderVo.setDeliverSequence(i);
                        orderVo.setDeliverCount(1);
                        orderVos.add(orderVo);
                    } else {
                        MallOrderVo tmpVo = new MallOrderVo();
                        BeanUtils.copyProperties(orderVo, tmpVo);
                        tmpVo.setDeliverSequence(i);
                        tmpVo.setDeliverCount(1);
                        orderVos.add(tmpVo);
                    }
                }
            } else {
                orderVos.add(orderVo);
            }
        } else {
            // Type 1 is handed whole to the split service, which decides how many order VOs to
            // return.
            orderVos = this.splitOrderInterface.splitOrder(orderVo);
        }

        this.priceCalcInterface.totalOrderPrice(orderVos, null);

        return orderVos;
    }

    @Override
    public List<MallOrderEntity> getOrderList(String orderMainNo) {
        MallOrderEntity orderEntity = new MallOrderEntity();
        orderEntity.setOrderMainNo(orderMainNo);
        return this.mallOrderMapper.getList(orderEntity);
    }

    /**
     * When orderNo is given, the result is a one-element list holding that row, read by key alone.
     * orderMainNo does not filter it in that case.
     */
    public List<MallOrderEntity> getOrderList(String orderMainNo, String orderNo) {
        MallOrderEntity orderEntity = new MallOrderEntity();
        orderEntity.setOrderMainNo(orderMainNo);
        if (orderNo != null && !orderNo.isEmpty()) {
            List<MallOrderEntity> orderEntities = new ArrayList<>();
            orderEntities.add(this.mallOrderMapper.selectByPrimaryKey(orderNo));
            return orderEntities;
        }

        return this.mallOrderMapper.getList(orderEntity);
    }

    /**
     * Fills a list entry from its main order's sub-orders. Fields first come from the last
     * sub-order in query order. With more than one sub-order, the loop then overwrites them with
     * the first sub-order whose deliver date is after today, and again with the sub-order matching
     * the requested number. For sub-orders A (past), B (future) and C (future) with no number
     * asked, B is shown; asking for C shows C. One detail entry per sub-order carries its status
     * class and status name.
     */
    @Override
    public void getOrderInfo(OrderListVo orderListVo) {
        // Saved before the next lines overwrite orderNo on the VO, because the loop matches
        // against the number the caller asked for.
        String orderNo = orderListVo.getOrderNo();
        List<MallOrderEntity> orderEntities = new ArrayList();
        orderEntities = getOrderList(orderListVo.getOrderMainNo());
        if (orderEntities != null && orderEntities.size() > 0) {
            orderListVo.setOrderNo(orderEntities.get(orderEntities.size() - 1).getOrderNo());
            orderListVo.setDeliverDate(orderEntities.get(orderEntities.size() - 1).getDeliverDate());
            orderListVo.setPickUpDate(orderEntities.get(orderEntities.size() - 1).getPickupTime());
            // The entry counts as unevaluated (0) when any sub-order still has evaluate status 0,
            // otherwise 1.
            orderListVo.setEvaluateStatus(((Optional) orderEntities.stream().filter(order -> (order.getEvaluateStatus().intValue() == 0)).findAny()).isPresent() ? 0 : 1);
            // Reads the status already on the VO, which is the caller's value here because the
            // last sub-order's status is only copied a few lines further down.
            if (orderListVo.getOrderClass() == 1 && orderListVo.getEvaluateStatus() == 0
                    && orderListVo.getStatus() == OrderStatusEnum.COMPLETION.getValue())
                orderListVo.setCanEvaluateStatus(1);
            orderListVo.setSubBalanceAmount(orderEntities.get(orderEntities.size() - 1).getBalanceAmount());
            orderListVo.setSubCouponAmount(orderEntities.get(orderEntities.size() - 1).getCouponAmount());
            orderListVo.setSubFreight(orderEntities.get(orderEntities.size() - 1).getFreight());
            orderListVo.setSubOrderAmount(orderEntities.get(orderEntities.size() - 1).getOrderAmount());
            orderListVo.setSubPayAmount(orderEntities.get(orderEntities.size() - 1).getPayAmount());
            orderListVo.setSubTotalAmount(orderEntities.get(orderEntities.size() - 1).getTotalAmount());
            orderListVo.setPsTimes(orderEntities.get(orderEntities.size() - 1).getPsTimes());
            orderListVo.setArrivedTime(orderEntities.get(orderEntities.size() - 1).getArrivedTime());
            orderListVo.setWayBillNo(orderEntities.get(orderEntities.size() - 1).getWaybillNo());
            orderListVo.setAddressType(orderEntities.get(orderEntities.size() - 1).getAddressType());
            orderListVo.setConsigneeProvincename(orderEntities.get(orderEntities.size() - 1).getConsigneeProvincename());
            orderListVo.setConsigneeCityname(orderEntities.get(orderEntities.size() - 1).getConsigneeCityname());
            orderListVo.setConsigneeAreaname(orderEntities.get(orderEntities.size() - 1).getConsigneeAreaname());
            orderListVo.setConsigneeAreaid(orderEntities.get(orderEntities.size() - 1).getConsigneeAreaid());
            orderListVo.setConsigneeHousenum(orderEntities.get(orderEntities.size() - 1).getConsigneeHousenum());
            orderListVo.setConsigneeAddr(orderEntities.get(orderEntities.size() - 1).getConsigneeAddr());
            orderListVo.setConsigneeName(orderEntities.get(orderEntities.size() - 1).getConsigneeName());
            orderListVo.setConsigneePhone(orderEntities.get(orderEntities.size() - 1).getConsigneePhone());
            orderListVo.setDeliverName(orderEntities.get(orderEntities.size() - 1).getDeliverName());
            // The stored speed-up string is parsed to an integer, so the column must hold digits
            // such as "0" or "1".
            orderListVo.setSpeedUp(Integer.valueOf(orderEntities.get(orderEntities.size() - 1).getSpeedUp()));
            orderListVo.setStatus(orderEntities.get(orderEntities.size() - 1).getStatus());

            boolean exists = false;
            List<MallOrderDetailVo> orderDetailVos = new ArrayList<>();
            for (MallOrderEntity o : orderEntities) {
                // The deliver-date branch only fires while exists is false, but an order-number
                // match fires even after an earlier future-date match and overwrites it.
                if (orderEntities.size() > 1
                        && ((o.getDeliverDate() != null && o.getDeliverDate().after(DateUtils.currentDate()) && !exists) //判断在所有订单中是否有预约日期大于当前日期的
                        || o.getOrderNo().equals(orderNo))) {       //或者匹配上了传入的订单号

                    orderListVo.setOrderNo(o.getOrderNo());
                    orderListVo.setDeliverDate(o.getDeliverDate());
                    orderListVo.setPickUpDate(o.getPickupTime());
                    orderListVo.setEvaluateStatus(o.getEvaluateStatus());

                    // Uses the status already on the VO, which at this point comes from the
                    // earlier copy or an earlier match; this sub-order's status is written at the
                    // end of the block.
                    if (orderListVo.getOrderClass() == 1 && orderListVo.getEvaluateStatus() == 0
                            && orderListVo.getStatus() == OrderStatusEnum.COMPLETION.getValue())
                        orderListVo.setCanEvaluateStatus(1);
                    orderListVo.setSubBalanceAmount(o.getBalanceAmount());
                    orderListVo.setSubCouponAmount(o.getCouponAmount());
                    orderListVo.setSubFreight(o.getFreight());
                    orderListVo.setSubOrderAmount(o.getOrderAmount());
                    orderListVo.setSubPayAmount(o.getPayAmount());
                    orderListVo.setSubTotalAmount(o.getTotalAmount());
                    orderListVo.setPsTimes(o.getPsTimes());
                    orderListVo.setArrivedTime(o.getArrivedTime());
                    orderListVo.setWayBillNo(o.getWaybillNo());
                    orderListVo.setAddressType(o.getAddressType());
                    orderListVo.setConsigneeProvincename(o.getConsigneeProvincename());
                    orderListVo.setConsigneeCityname(o.getConsigneeCityname());
                    orderListVo.setConsigneeAreaname(o.getConsigneeAreaname());
                    orderListVo.setConsigneeAreaid(o.getConsigneeAreaid());
                    orderListVo.setConsigneeHousenum(o.getConsigneeHousenum());
                    orderListVo.setConsigneeAddr(o.getConsigneeAddr());
                    orderListVo.setConsigneeName(o.getConsigneeName());
                    orderListVo.setConsigneePhone(o.getConsigneePhone());
                    orderListVo.setDeliverName(o.getDeliverName());
                    orderListVo.setStatus(o.getStatus());
                    exists = true;
                }

                MallOrderDetailVo orderDetailVo = new MallOrderDetailVo();
                orderDetailVo.setOrderMainNo(orderListVo.getOrderMainNo());
                orderDetailVo.setOrderNo(o.getOrderNo());
                orderDetailVo.setPsTimes(o.getPsTimes());

                // Each sub-order's class is derived with the main order's class taken from the
                // list entry.
                int statusClass = getStatusClass(o, Integer.valueOf(orderListVo.getOrderClass()));

                orderDetailVo.setStatusClassName(OrderStatusClassConstants.getStatusClassName(statusClass));
                orderDetailVo.setStatusName(OrderStatusEnum.getName(o.getStatus().intValue()));

                orderDetailVos.add(orderDetailVo);
            }
            orderListVo.setOrderDetailVos(orderDetailVos);
            // The display date is formatted as month and day with Chinese unit characters, from
            // whichever sub-order was chosen last.
            orderListVo.setDeliverDateShow(DateUtils.formatDate(orderListVo.getDeliverDate(), "MM月dd日"));
        }
    }

    @Override
    public MallOrderEntity getmallOrder(String orderNo) {
        return this.mallOrderMapper.selectByPrimaryKey(orderNo);
    }

    /**
     * Query by example: the non-null fields of the entity act as filters, and getSingle returns
     * one row.
     */
    @Override
    public MallOrderEntity getmallOrder(MallOrderEntity orderEntity) {
        return this.mallOrderMapper.getSingle(orderEntity);
    }

    /**
     * Marks the order as evaluated (1). The affected-row count is not checked, so even an unknown
     * order number returns success.
     */
    @Override
    public BaseJsonVo updateOrderEvaluate(String orderNo) {
        MallOrderEntity mallOrderEntity = new MallOrderEntity();
        mallOrderEntity.setOrderNo(orderNo);
        mallOrderEntity.setEvaluateStatus(1);
        this.mallOrderMapper.updateByPrimaryKeySelective(mallOrderEntity);
        return BaseJsonVo.success("更新评价成功");
    }

    /**
     * Changes the consignee of one sub-order inside a transaction. Without isForce, the address
     * and the main order must belong to customerId. The order must also be editable, either as a
     * milk-card order or through iseditOrder, and stay in the same city. When the area or street
     * changes, the deliverer and stock are found again for the new address before anything is
     * written. A forced call skips these checks and OMS sync and only rewrites the consignee
     * fields, but still writes history and sends the queue message.
     */
    @Override
    @Transactional
    public BaseJsonVo editOrderAddress(String customerId, String orderNo, CustomerAddressEntity addressEntity, Boolean isForce) {
        if (addressEntity == null) {
            return BaseJsonVo.error("地址不存在");
        }

        if (!isForce) {
            if (!addressEntity.getCustomerId().equals(customerId)) {
                return BaseJsonVo.error("用户地址错误");
            }
        }

        MallOrderEntity orderEntity = this.mallOrderMapper.selectByPrimaryKey(orderNo);
        if (orderEntity == null) {
            return BaseJsonVo.error("订单不存在");
        }

        MallOrderMainEntity orderMainEntity = this.orderMainInterface.selectByPrimaryKey(orderEntity.getOrderMainNo());
        if (orderMainEntity == null) {
            return BaseJsonVo.error("主订单不存在");
        }

        if (!isForce) {
            if (!orderMainEntity.getCustomerId().equals(customerId)) {
                return BaseJsonVo.error("订单错误");
            }
        }
        // Either a milk-card order or a successful iseditOrder result allows the edit. The value
        // is computed for forced calls too but only checked when not forced.
        boolean b = this.mallOrderPayInterface.checkMilkCardOrder(orderMainEntity.getOrderMainNo()) || this.orderMainInterface.iseditOrder(orderEntity.getOrderNo(), orderEntity.getDeliverDate(), orderEntity.getPickupTime(), orderMainEntity.getPlatformGroupId(), orderEntity.getStatus()).isSuccess();
        if (!isForce) {
            if (!b) {
                return BaseJsonVo.error("订单不能修改");
            }

            // Only the city name is compared, so a new address in another city is refused even
            // when the area is valid.
            if (!orderEntity.getConsigneeCityname().equals(addressEntity.getCityName()))
                return BaseJsonVo.error("暂不允许跨市修改");
        }

        // Both strings use name, phone, area id, street and the order's current deliver date,
        // captured before any change; for example "name,phone,101,street,date". The history row
        // stores them as old and new values.
        String oldAddress = orderEntity.getConsigneeName() + "," + orderEntity.getConsigneePhone() + "," + orderEntity.getConsigneeAreaid() + "," + orderEntity.getConsigneeAddr() + "," + DateUtils.formatDate(orderEntity.getDeliverDate(), "");
        String newAddress = addressEntity.getConsigneeName() + "," + addressEntity.getConsigneePhone() + "," + addressEntity.getAreaId() + "," + addressEntity.getAddress() + "," + DateUtils.formatDate(orderEntity.getDeliverDate(), "");

        // The full redelivery path runs only when the area id or street text differs. A change of
        // name or phone alone takes the short path below.
        if (!isForce && (orderEntity.getConsigneeAreaid() != addressEntity.getAreaId() || !orderEntity.getConsigneeAddr().equals(addressEntity.getAddress()))) {
            MallOrderVo orderVo = new MallOrderVo();
            orderVo.setOrderSource(OrderSourceEnum.CART.getValue());
            orderVo.setPlatFormId(orderMainEntity.getPlatformId());
            orderVo.setDeliverCount(1);
            orderVo.setBindCode(orderMainEntity.getBindCode());
            orderVo.setCustomerId(customerId);

            List<MallProductVO> productVOS = new ArrayList<>();
            List<MallOrderGroupProductEntity> orderGroupProductEntities = this.orderGroupProductInterface.getOrderGroupProductListByOrderNo(orderNo);
            orderGroupProductEntities.forEach(mallOrderGroupProductEntity -> {
                // One product VO per order line; lines whose VO cannot be built are dropped
                // without an error.
                BaseJsonVo sr = this.mallProductInterface.buildProductVO(mallOrderGroupProductEntity.getProductId(), mallOrderGroupProductEntity.getQuantity(), null, null, null, null, false, false, null, null);
                if (sr.isSuccess()) {
                    MallProductVO productVO = (MallProductVO) sr.getValue();
                    productVOS.add(productVO);
                }
            });
            orderVo.setProducts(productVOS);
            CustomerAddressVo addressVo = new CustomerAddressVo();
            try {
                ObjectConvert.fatherConvertToChild(addressEntity, addressVo);
                addressVo.setEnable(true);
                addressVo.setSpeedUp("0");

            } catch (Exception e) {
                logger.error("修改订单地址错误：" + orderNo, e);
                return BaseJsonVo.error("地址错误");
            }
            this.shoppingcartInterface.collectProducts(orderVo);
            // Cold-chain handling follows the first product's transport type; an order with no
            // buildable product lines throws IndexOutOfBoundsException here.
            Boolean isColdTransport = productVOS.get(0).getTransportType().intValue() == 1;
            // Looks up a deliverer for the new address on the order's current deliver date.
            DeliverVo deliverVo = this.deliverInterface.getDeliverByErp(orderVo, addressVo, DateUtils.formatDate(orderEntity.getDeliverDate(), ""), 0, 2);
            // No result, an empty deliverer id or "0" all count as no stock at the new address.
            if (deliverVo == null || !StringUtils.isNotEmpty(deliverVo.getDeliverId()) || "0".equals(deliverVo.getDeliverId())) {
                return BaseJsonVo.error("修改后地址库存不足");
            } else {
                List<MallOrderEntity> entities = new ArrayList<>(1);
                entities.add(orderEntity);
                // Same distribution centre: the current inventory lock is released so the sale
                // check below can take it again. Another centre: the order switches to the new
                // deliverer and centre.
                if (deliverVo.getDcId().equals(orderEntity.getDcId())) {
                    this.inventoryService.unLockProductInventoryByErpThr(entities);
                } else {
                    orderEntity.setDeliverId(deliverVo.getDeliverId());
                    orderEntity.setDeliverName(deliverVo.getDeliverName());
                    orderEntity.setDcId(deliverVo.getDcId());
                }

                // Cold-chain orders take their deliver and pick dates from the deliverer result,
                // and the origin dates follow.
                if (isColdTransport) {
                    orderEntity.setDeliverDate(DateUtils.StrToDate(deliverVo.getDeliverDate(), ""));
                    orderEntity.setPickupTime(DateUtils.StrToDate(deliverVo.getPickDate(), "yyyy-MM-dd"));
                    orderEntity.setOriginDeliverDate(orderEntity.getDeliverDate());
                    orderEntity.setOriginPickupTime(orderEntity.getPickupTime());
                }

                MallOrderEntitiesVo orderEntitiesVo = new MallOrderEntitiesVo();
                orderEntitiesVo.setOrderEntities(entities);
                orderEntitiesVo.setOrderMainEntity(orderMainEntity);
                MallMainOrderVo mallMainOrderVo = new MallMainOrderVo();
                mallMainOrderVo.setMallOrderVos(new ArrayList<>(Arrays.asList(orderVo)));
                if (orderEntitiesVo.getOrderEntities() != null && orderEntitiesVo.getOrderEntities().size() > 0) {
                    // The cold-chain check's result is not read; only a non-null message from the
                    // normal check aborts with an error.
                    this.mallOrderSaleNewErpService.checkOrderSaleCold(orderEntitiesVo, mallMainOrderVo);
                    String messageByNomal = this.mallOrderSaleNewErpService.checkOrderSaleNomal(orderEntitiesVo, mallMainOrderVo);
                    if (messageByNomal != null) {
                        return BaseJsonVo.error(messageByNomal);
                    }
                }

                // Deliverer id and name are written again here, so they always come from the new
                // lookup whether or not the centre changed.
                orderEntity.setConsigneeName(addressEntity.getConsigneeName());
                orderEntity.setConsigneePhone(addressEntity.getConsigneePhone());
                orderEntity.setConsigneeAddr(addressEntity.getAddress());
                orderEntity.setConsigneeProvincename(addressEntity.getProvinceName());
                orderEntity.setConsigneeCityname(addressEntity.getCityName());
                orderEntity.setConsigneeAreaname(addressEntity.getAreaName());
                orderEntity.setConsigneeAreaid(addressEntity.getAreaId());
                orderEntity.setDeliverId(deliverVo.getDeliverId());
                orderEntity.setDeliverName(deliverVo.getDeliverName());
                // Cold-chain dates are parsed a second time with the default StrToDate format and
                // overwrite the values set above.
                if (isColdTransport){
                    orderEntity.setDeliverDate(DateUtils.StrToDate(deliverVo.getDeliverDate()));
                    orderEntity.setPickupTime(DateUtils.StrToDate(deliverVo.getPickDate()));
                    orderEntity.setOriginDeliverDate(orderEntity.getDeliverDate());
                    orderEntity.setOriginPickupTime(orderEntity.getPickupTime());
                }
                orderEntity.setAddressType(addressEntity.getAddressType());
                this.mallOrderMapper.updateByPrimaryKeySelective(orderEntity);
            }
        } else {
            // Forced call, or unchanged area and street: only the consignee fields change, with no
            // deliverer, date or inventory work.
            orderEntity.setConsigneeName(addressEntity.getConsigneeName());
            orderEntity.setConsigneePhone(addressEntity.getConsigneePhone());
            orderEntity.setConsigneeAddr(addressEntity.getAddress());
            orderEntity.setConsigneeProvincename(addressEntity.getProvinceName());
            orderEntity.setConsigneeCityname(addressEntity.getCityName());
            orderEntity.setConsigneeAreaname(addressEntity.getAreaName());
            orderEntity.setConsigneeAreaid(addressEntity.getAreaId());
            this.mallOrderMapper.updateByPrimaryKeySelective(orderEntity);
        }

        //增加日志记录
        MallOrderUpdateHistoryEntity historyEntity = new MallOrderUpdateHistoryEntity();
        // The generated id is reused for the queue message, which links the message to this
        // history row.
        historyEntity.setId(IDGenerate.getUniqueIdStr());
        historyEntity.setUserId(customerId);
        historyEntity.setOrderMainNo(orderMainEntity.getOrderMainNo());
        historyEntity.setOrderNo(orderNo);
        historyEntity.setCreateTime(DateUtils.now(""));
        // Update-type code for address edits in this class; date edits use 21, product edits 24
        // and forced status changes 25.
        historyEntity.setUpdateType(22);
        historyEntity.setOldValue(oldAddress);
        historyEntity.setNewValue(newAddress);
        historyEntity.setValueStr("商城");

        this.orderUpdateHistoryMapper.insert(historyEntity);

        //同步OMS
        if (!isForce) {
            BaseJsonVo syncResult = null;
            // OMS modify type 1 marks an address change; the date edit sends 2.
            syncResult = this.orderSyncInfoInterface.toDetailOrderModifyOrder(orderNo, 1);
            if (!syncResult.isSuccess()) {
                this.logger.error("修改订单{}同步到OMS失败：{}", orderEntity.getOrderMainNo(), syncResult.getError_msg());
                // Marks the @Transactional method's transaction rollback-only, so the order update
                // and history insert are undone. The method still returns normally with the failed
                // sync result instead of throwing.
                TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
                return syncResult;
            }
        }

        //修改成功引发队列
        this.messageQueueService.sendOrderUpdateQueue(orderMainEntity.getOrderMainNo(), orderNo, 1, historyEntity.getId());

        return BaseJsonVo.success("修改成功");
    }

    @Override
    public BaseJsonVo editOrderAddress(String customerId, String orderNo, String addressId) {
        CustomerAddressEntity addressEntity = this.customerAddressInterface.getCustomerAddress(addressId);
        return editOrderAddress(customerId, orderNo, addressEntity, false);
    }

    /**
     * Returns the dates a customer may choose when moving a delivery, plus a count for display.
     * Unlike the edit methods, only iseditOrder decides editability here; the milk-card exception
     * is not applied. The deliverer lookup uses the order's stored area, city and products with no
     * fixed date. The returned list is relabelled, and seven more days are appended after its last
     * date.
     */
    @Override
    public BaseJsonVo getOrderDefaultDeliverDate(String orderNo) {
        MallOrderEntity orderEntity = this.mallOrderMapper.selectByPrimaryKey(orderNo);
        if (orderEntity == null) {
            return BaseJsonVo.error("订单不存在");
        }
        MallOrderMainEntity orderMainEntity = this.orderMainInterface.selectByPrimaryKey(orderEntity.getOrderMainNo());
        if (orderMainEntity == null) {
            return BaseJsonVo.error("主订单不存在");
        }
        boolean b = this.orderMainInterface.iseditOrder(orderEntity.getOrderNo(), orderEntity.getDeliverDate(), orderEntity.getPickupTime(), orderMainEntity.getPlatformGroupId(), orderEntity.getStatus()).isSuccess();
        if (!b) {
            return BaseJsonVo.error("订单不能修改");
        }
        MallOrderVo orderVo = new MallOrderVo();
        orderVo.setOrderSource(OrderSourceEnum.CART.getValue());
        orderVo.setPlatFormId(orderMainEntity.getPlatformId());
        orderVo.setDeliverCount(1);
        orderVo.setBindCode(orderMainEntity.getBindCode());
        List<MallProductVO> productVOS = new ArrayList<>();
        List<MallOrderGroupProductEntity> orderGroupProductEntities = this.orderGroupProductInterface.getOrderGroupProductListByOrderNo(orderNo);
        orderGroupProductEntities.forEach(mallOrderGroupProductEntity -> {
            BaseJsonVo sr = this.mallProductInterface.buildProductVO(mallOrderGroupProductEntity.getProductId(), mallOrderGroupProductEntity.getQuantity(), null, null, null, null, false, false, null, null);
            if (sr.isSuccess()) {
                MallProductVO productVO = (MallProductVO) sr.getValue();
                productVOS.add(productVO);
            }
        });
        orderVo.setProducts(productVOS);
        CustomerAddressVo addressVo = new CustomerAddressVo();
        MallAreaEntity area = this.areaService.getArea(orderEntity.getConsigneeAreaid());
        logger.info(JsonUtils.toJson(area, true));
        MallCityEntity city = this.cityService.getCity(area.getCityId());
        logger.info(JsonUtils.toJson(city, true));
        addressVo.setAddrId("1");
        addressVo.setProvinceId(city.getProvinceId());
        addressVo.setProvinceName(orderEntity.getConsigneeProvincename());
        addressVo.setCityId(city.getCityId());
        addressVo.setCityName(orderEntity.getConsigneeCityname());
        addressVo.setAreaName(orderEntity.getConsigneeAreaname());
        addressVo.setAreaId(orderEntity.getConsigneeAreaid());
        addressVo.setAddress(orderEntity.getConsigneeAddr());
        addressVo.setEnable(true);
        addressVo.setSpeedUp("0");
        this.shoppingcartInterface.collectProducts(orderVo);
        DeliverVo deliverVo = this.deliverInterface.getDeliverByErp(orderVo, addressVo, null, 0, 1);
        // Only a null result is treated as no stock in this method.
        if (deliverVo == null) {
            return BaseJsonVo.error("库存不足");
        }
        // The returned deliver date is replaced with the order's current date, so the current
        // choice is marked.
        deliverVo.setDeliverDate(DateUtils.formatDate(orderEntity.getDeliverDate(), "yyyy-MM-dd"));
        List<DeliverDateVo> deliverDateVos = deliverVo.getDeliverDateVos();
        deliverDateVos.forEach(vo1 -> {
            // Entries shown as tomorrow or the day after get the formatted date with the relative
            // label in brackets; every other entry gets its weekday in brackets.
            if ("明日".equals(vo1.getDeliverDateShow())) {         //改变“明日”、“后日”的显示
                vo1.setDeliverDateShow(DateUtils.formatDateChina(vo1.getDeliverDate(), "") + "(明日)");
            } else if ("后日".equals(vo1.getDeliverDateShow())) {
                vo1.setDeliverDateShow(DateUtils.formatDateChina(vo1.getDeliverDate(), "") + "(后日)");
            } else {
                vo1.setDeliverDateShow(vo1.getDeliverDateShow() + "(" + vo1.getWeek() + ")");
            }

        });
        // Expects at least one date from the lookup; an empty list throws
        // IndexOutOfBoundsException.
        DeliverDateVo lastDeliverDateVo = deliverDateVos.get(deliverDateVos.size() - 1);
        if (lastDeliverDateVo != null) {
            // Appends seven days after the last returned date, each marked in stock with sort 8 to
            // 14. If the last date is day D, entries D+1 to D+7 are added with weekday labels.
            for (int i = 1; i <= 7; i++) {
                DeliverDateVo vo = new DeliverDateVo();
                vo.setInventory(1);
                vo.setDeliverDate(DateUtils.formatDate(DateUtils.getAddDateByDay(DateUtils.getDateFromString(lastDeliverDateVo.getDeliverDate(), "yyyy-MM-dd"), i), "yyyy-MM-dd"));
                vo.setDeliverDateShow(DateUtils.formatDateChina(DateUtils.formatDate(DateUtils.getAddDateByDay(DateUtils.getDateFromString(lastDeliverDateVo.getDeliverDate(), "yyyy-MM-dd"), i), "yyyy-MM-dd"), ""));
                vo.setSpeedUp(0);
                vo.setSort(7 + i);
                vo.setWeek(DateUtils.getShortWeekOfDate(DateUtils.getAddDateByDay(DateUtils.getDateFromString(lastDeliverDateVo.getDeliverDate(), "yyyy-MM-dd"), i)));//获取该日期是星期几

                vo.setDeliverDateShow(vo.getDeliverDateShow() + "(" + vo.getWeek() + ")");
                deliverDateVos.add(vo);
            }
        }
        Integer undelivercount = this.mallOrderMapper.getCurOrderAfterUndeliverOrder(orderEntity.getOrderMainNo(), orderEntity.getOrderNo(), DateUtils.formatDate(orderEntity.getDeliverDate(), ""));
        Map<String, Object> map = new HashMap<>();
        map.put("deliver", deliverVo);
        // One is added to the mapper's count, so the current order is included in the number
        // shown.
        map.put("undelivercount", undelivercount + 1);
        return BaseJsonVo.success(map);
    }

    /**
     * Moves one sub-order's delivery date inside a transaction. A date equal to the stored one
     * returns success without writing. Without isForce the caller must own the main order, the
     * order must be editable, and the new date must have a deliverer and stock. Cold-chain goods
     * then take dates from the deliverer; other goods use the requested date for both deliver and
     * pickup. A forced call writes both given dates as they are, with no stock check or OMS sync.
     * History and the queue message follow in both cases.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED)
    public BaseJsonVo editOrderDeliverDate(String customerId, String orderNo, Date deliverDate, Date pickupDate, Boolean isForce) {
        if (deliverDate == null) {
            return BaseJsonVo.error("时间不存在");
        }

        MallOrderEntity orderEntity = this.mallOrderMapper.selectByPrimaryKey(orderNo);
        if (orderEntity == null) {
            return BaseJsonVo.error("订单不存在");
        }
        MallOrderMainEntity orderMainEntity = this.orderMainInterface.selectByPrimaryKey(orderEntity.getOrderMainNo());
        if (orderMainEntity == null) {
            return BaseJsonVo.error("主订单不存在");
        }

        if (!isForce) {
            if (!orderMainEntity.getCustomerId().equals(customerId)) {
                return BaseJsonVo.error("订单错误");
            }
        }

        // compareTo compares down to the millisecond, so the same day with a different time counts
        // as a change.
        if (orderEntity.getDeliverDate().compareTo(deliverDate) == 0) {
            return BaseJsonVo.success("修改成功");
        }

        //step 1: 检查是否允许修改送达时间
        BaseJsonVo isEditRst = this.orderMainInterface.iseditOrder(orderEntity.getOrderNo(), orderEntity.getDeliverDate(), orderEntity.getPickupTime(), orderMainEntity.getPlatformGroupId(), orderEntity.getStatus());
        // A milk-card order may be moved even when iseditOrder refuses, and in that case the
        // refusal message is not used.
        boolean b = this.mallOrderPayInterface.checkMilkCardOrder(orderMainEntity.getOrderMainNo()) || isEditRst.isSuccess();
        if (!isForce) {
            if (!b) {
                return BaseJsonVo.error(isEditRst.getError_msg());
            }
        }

        // Captured before any change so the history row keeps the previous date.
        String oldDeliverDate = DateUtils.formatDate(orderEntity.getDeliverDate(), "");
        if (!isForce) {
            //step 2: 判断时间是否可配送
            MallOrderVo orderVo = new MallOrderVo();
            orderVo.setOrderSource(OrderSourceEnum.CART.getValue());
            orderVo.setPlatFormId(orderMainEntity.getPlatformId());
            orderVo.setDeliverCount(1);
            orderVo.setBindCode(orderMainEntity.getBindCode());
            List<MallProductVO> productVOS = new ArrayList<>();
            List<MallOrderGroupProductEntity> orderGroupProductEntities = this.orderGroupProductInterface.getOrderGroupProductListByOrderNo(orderNo);
            orderGroupProductEntities.forEach(mallOrderGroupProductEntity -> {
                BaseJsonVo sr = this.mallProductInterface.buildProductVO(mallOrderGroupProductEntity.getProductId(), mallOrderGroupProductEntity.getQuantity(), null, null, null, null, false, false, null, null);
                if (sr.isSuccess()) {
                    MallProductVO productVO = (MallProductVO) sr.getValue();
                    productVOS.add(productVO);
                }
            });
            orderVo.setProducts(productVOS);

            orderVo.setCustomerId(customerId);
            CustomerAddressVo addressVo = new CustomerAddressVo();
            MallAreaEntity area = this.areaService.getArea(orderEntity.getConsigneeAreaid());
            MallCityEntity city = this.cityService.getCity(area.getCityId());
            addressVo.setAddrId("1");
            logger.info(city.toString());
            addressVo.setProvinceId(city.getProvinceId());
            addressVo.setProvinceName(orderEntity.getConsigneeProvincename());
            addressVo.setCityId(city.getCityId());
            addressVo.setCityName(orderEntity.getConsigneeCityname());
            addressVo.setAreaName(orderEntity.getConsigneeAreaname());
            addressVo.setAreaId(orderEntity.getConsigneeAreaid());
            addressVo.setAddress(orderEntity.getConsigneeAddr());
            addressVo.setEnable(true);
            addressVo.setSpeedUp("0");

            this.shoppingcartInterface.collectProducts(orderVo);
            Boolean isColdTransport = productVOS.get(0).getTransportType().intValue() == 1;
            // The lookup is made for the requested new date, not the stored one.
            DeliverVo deliverVo = this.deliverInterface.getDeliverByErp(orderVo, addressVo, DateUtils.formatDate(deliverDate, ""), 0, 2);
            if (deliverVo == null || !StringUtils.isNotEmpty(deliverVo.getDeliverId()) || "0".equals(deliverVo.getDeliverId())) {
                return BaseJsonVo.error("修改后日期库存不足");
            } else {    //库存充足
                List<MallOrderEntity> entities = new ArrayList<>(1);
                entities.add(orderEntity);
                // Same centre: the existing lock is released so the sale check can lock again for
                // the new date. Another centre: the order moves to the new deliverer.
                if (deliverVo.getDcId().equals(orderEntity.getDcId())) {    //匹配上了原先配送中心的DCId，先解锁原订单的库存
                    this.inventoryService.unLockProductInventoryByErpThr(entities);
                } else {         //否则的话更换deliverId、deliverName、DCId
                    orderEntity.setDeliverId(deliverVo.getDeliverId());
                    orderEntity.setDeliverName(deliverVo.getDeliverName());
                    orderEntity.setDcId(deliverVo.getDcId());
                }

                // Non-cold goods use the requested date for both deliver and pickup; the
                // pickupDate argument is only used in the forced branch.
                if (isColdTransport) {
                    orderEntity.setDeliverDate(DateUtils.StrToDate(deliverVo.getDeliverDate(), ""));
                    orderEntity.setPickupTime(DateUtils.StrToDate(deliverVo.getPickDate(), "yyyy-MM-dd"));
                } else {
                    orderEntity.setDeliverDate(deliverDate);
                    orderEntity.setPickupTime(deliverDate);
                }
                orderEntity.setOriginDeliverDate(orderEntity.getDeliverDate());
                orderEntity.setOriginPickupTime(orderEntity.getPickupTime());

                //扣减库存
                MallOrderEntitiesVo orderEntitiesVo = new MallOrderEntitiesVo();
                orderEntitiesVo.setOrderEntities(entities);
                orderEntitiesVo.setOrderMainEntity(orderMainEntity);
                MallMainOrderVo mallMainOrderVo = new MallMainOrderVo();
                mallMainOrderVo.setMallOrderVos(new ArrayList<>(Arrays.asList(orderVo)));
                if (orderEntitiesVo.getOrderEntities() != null && orderEntitiesVo.getOrderEntities().size() > 0) {
                    // As in the address edit, only the normal sale check's message can stop the
                    // edit.
                    this.mallOrderSaleNewErpService.checkOrderSaleCold(orderEntitiesVo, mallMainOrderVo);
                    String messageByNomal = this.mallOrderSaleNewErpService.checkOrderSaleNomal(orderEntitiesVo, mallMainOrderVo);
                    if (messageByNomal != null) {
                        return BaseJsonVo.error(messageByNomal);
                    }
                }
                orderEntity.setDeliverId(deliverVo.getDeliverId());
                orderEntity.setDeliverName(deliverVo.getDeliverName());
                if (isColdTransport) {
                    // The deliverer dates are set again with explicit patterns. The pick date is a
                    // plain date string, so " 00:00:00" is added to fit the full pattern, which
                    // gives midnight of that day.
                    orderEntity.setDeliverDate(DateUtils.StrToDate(deliverVo.getDeliverDate(), "yyyy-MM-dd HH:mm:ss"));
                    orderEntity.setPickupTime(DateUtils.StrToDate(deliverVo.getPickDate() + " 00:00:00", "yyyy-MM-dd HH:mm:ss"));
                } else {
                    orderEntity.setDeliverDate(deliverDate);
                    orderEntity.setPickupTime(deliverDate);
                }
                orderEntity.setOriginDeliverDate(orderEntity.getDeliverDate());
                orderEntity.setOriginPickupTime(orderEntity.getPickupTime());
                this.mallOrderMapper.updateByPrimaryKeySelective(orderEntity);

                //同步OMS
                BaseJsonVo syncResult = null;
                // Sync runs only in the non-forced branch. A failure marks the transaction
                // rollback-only and returns the sync result.
                syncResult = this.orderSyncInfoInterface.toDetailOrderModifyOrder(orderNo, 2);
                if (!syncResult.isSuccess()) {
                    this.logger.error("修改订单{}同步到OMS失败：{}", orderEntity.getOrderMainNo(), syncResult.getError_msg());
                    TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
                    return syncResult;
                }
            }
        } else {
            // Forced path: both dates are taken as given, pickupDate may differ from deliverDate,
            // and origin dates follow.
            orderEntity.setDeliverDate(deliverDate);
            orderEntity.setPickupTime(pickupDate);
            orderEntity.setOriginDeliverDate(orderEntity.getDeliverDate());
            orderEntity.setOriginPickupTime(orderEntity.getPickupTime());
            this.mallOrderMapper.updateByPrimaryKeySelective(orderEntity);
        }

        //step 3: 增加修改记录
        MallOrderUpdateHistoryEntity historyEntity = new MallOrderUpdateHistoryEntity();
        historyEntity.setId(IDGenerate.getUniqueIdStr());
        historyEntity.setUserId(customerId);
        historyEntity.setOrderMainNo(orderMainEntity.getOrderMainNo());
        historyEntity.setOrderNo(orderNo);
        historyEntity.setCreateTime(DateUtils.now(""));
        historyEntity.setUpdateType(21);
        historyEntity.setOldValue(oldDeliverDate);
        // The new value is the requested date even when a cold-chain order received its date from
        // the deliverer.
        historyEntity.setNewValue(DateUtils.formatDate(deliverDate, ""));
        historyEntity.setValueStr("商城");

        this.orderUpdateHistoryMapper.insert(historyEntity);


        //修改成功引发队列
        this.messageQueueService.sendOrderUpdateQueue(orderMainEntity.getOrderMainNo(), orderNo, 2, historyEntity.getId());

        return BaseJsonVo.success("修改成功");
    }

    /**
     * Lists products a customer may swap into a sub-order. A regular product from the platform
     * group's list is offered only when its price equals the origin price of some line on the
     * order; it carries that line's quantity, or 0. Lines whose product is not offered are
     * appended with isedit 1. For an order of P1 at 10 and a regular list with P1 10, P2 10 and P3
     * 12, the result is P1 with its quantity and P2 with 0, while P3 is left out.
     */
    @Override
    public BaseJsonVo getOrderEditProducts(String orderNo) {
        List<MallOrderGroupProductEntity> orderProducts = this.orderGroupProductInterface.getOrderGroupProductListByOrderNo(orderNo);
        if (orderProducts == null || orderProducts.size() == 0){
            return BaseJsonVo.error("订单不存在");
        }
        MallOrderEntity order = getmallOrder(orderNo);
        MallOrderMainEntity orderMain = this.orderMainInterface.selectByPrimaryKey(order.getOrderMainNo());
        BaseJsonVo regularResult = this.regularInterface.getRegularProductList(orderMain.getPlatformGroupId(),1);
        List<MallProductVO> productList = null;
        if (regularResult.isSuccess()){
            productList = (List<MallProductVO>)regularResult.getValue();
        }else{
            return BaseJsonVo.error("暂无可替换商品");
        }

        List<Map<String,Object>> list = new ArrayList<>();
        productList.forEach(product -> {
            Map<String,Object> map = new HashMap<>();
            map.put("PRO_ID",product.getProId());
            map.put("PRO_NAME",product.getProName());
            map.put("PRO_PRICE",product.getProPrice());
            map.put("PRO_TYPE_ID",product.getProTypeId());
            Optional<MallOrderGroupProductEntity> resultQuantity = orderProducts.stream().filter(orderProduct -> orderProduct.getProductId().equals(product.getProId())).findAny();
            if (resultQuantity.isPresent()){
                map.put("QUANTITY",resultQuantity.get().getQuantity());
            }else {
                map.put("QUANTITY",0);
            }
            // The price string becomes a BigDecimal and compareTo ignores scale, so 10 and 10.00
            // match.
            Optional<MallOrderGroupProductEntity> resultPrice = orderProducts.stream().filter(orderProduct -> orderProduct.getOriginPrice().compareTo(new BigDecimal(product.getProPrice())) == 0).findAny();
            if (resultPrice.isPresent()){
                map.put("isedit",1);
                map.put("LIMIT_BUY_COUNT",product.getLimitBuyCount());
                list.add(map);
            }else{
                // A product without a matching price gets isedit 0, but its map is not added to
                // the list.
                map.put("isedit",0);
            }

        });

        // Order lines not already listed are added with their origin price and current quantity.
        // The type id is read from the product table.
        orderProducts.forEach(orderProduct -> {
            Optional<Map<String,Object>> pros = list.stream().filter(map -> map.get("PRO_ID").equals(orderProduct.getProductId())).findAny();
            if (!pros.isPresent()){
                Map<String,Object> map = new HashMap<>();
                map.put("PRO_ID",orderProduct.getProductId());
                map.put("PRO_NAME",orderProduct.getProductName());
                map.put("PRO_PRICE",orderProduct.getOriginPrice());
                map.put("PRO_TYPE_ID",this.productInterface.getProduct(orderProduct.getProductId()).getProTypeId());
                map.put("QUANTITY",orderProduct.getQuantity());
                map.put("isedit",1);
                list.add(map);
            }
        });
        return BaseJsonVo.success(list);
    }

    /**
     * Replaces a sub-order's products in a transaction while keeping its date. Non-forced checks
     * come first: editability, every new product on the regular list, a non-zero new total equal
     * to the old one, and the quantity bookkeeping. The order's stored date must then still be
     * offered with stock. Inventory is unlocked, and the product rows are rebuilt and inserted.
     * Sale re-checks follow, then history, OMS sync and the queue message. An error while building
     * the product entities, or a failed sync, marks the transaction rollback-only.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED)
    public BaseJsonVo editOrderProducts(String orderNo, List<Map<String, String>> productList, Boolean isForce) {
        MallOrderEntity order = getmallOrder(orderNo);
        MallOrderMainEntity orderMain = this.orderMainInterface.selectByPrimaryKey(order.getOrderMainNo());

        //修改之前订单对应的商品列表
        List<MallOrderGroupProductEntity> oldOrderGroupProducts = this.orderGroupProductInterface.getOrderGroupProductListByOrderNo(orderNo);

        //Step  1 : 修改前的初步判断
        //1 判断状态
        //2 判断商品是否存在
        //3 新旧商品的总额和数量是否相等
        //4 修改后商品数量发生改变的对应更改子订单、主订单的数量
        if (!isForce) {
            // The milk-card exception used by the address and date edits is not applied here.
            Boolean isEdit = this.orderMainInterface.iseditOrder(orderNo, order.getDeliverDate(), order.getPickupTime(), orderMain.getPlatformGroupId(), order.getStatus()).isSuccess();
            if (!isEdit) {
                return BaseJsonVo.error("当前订单不可修改");
            }

            BaseJsonVo regularResult = this.regularInterface.getRegularProductList(orderMain.getPlatformGroupId(), 1);
            if (!regularResult.isSuccess()) {
                return BaseJsonVo.error("暂无可替换商品");
            }
            List<MallProductVO> regularProductList = (List<MallProductVO>) regularResult.getValue();
            // Array holders let the lambdas below change a flag and totals that are captured as
            // effectively final.
            Boolean[] hasNotExist = {false};
            productList.forEach(map -> {
                Optional<MallProductVO> result = regularProductList.stream().filter(orderProduct -> orderProduct.getProId().equals(map.get("proId"))).findAny();
                if (!result.isPresent()) {
                    hasNotExist[0] = true;
                }
            });

            if (hasNotExist[0]) {
                return BaseJsonVo.error("修改后的商品不存在");
            }

            Double oldTotal = oldOrderGroupProducts.stream().mapToDouble(orderProduct -> orderProduct.getOriginPrice().multiply(new BigDecimal(orderProduct.getQuantity())).doubleValue()).sum();
            BigDecimal[] newTotal = {new BigDecimal(0)};
            // New total uses the current product price string times the requested count string, so
            // both must be numeric.
            productList.forEach(product -> newTotal[0] = newTotal[0].add(new BigDecimal(this.productInterface.getProduct(product.get("proId")).getProPrice()).multiply(new BigDecimal(product.get("count")))));
            if (newTotal[0].doubleValue() <= 0 || newTotal[0].compareTo(PriceUtils.format(oldTotal)) != 0) {
                return BaseJsonVo.error("修改后的商品金额" + newTotal[0] + "需等于原来商品金额" + PriceUtils.format(oldTotal));
            }

            Integer oldTotalCount = oldOrderGroupProducts.stream().mapToInt(orderProduct -> orderProduct.getQuantity()).sum();
            Integer[] newTotalCount = {0};
            productList.forEach(product -> newTotalCount[0] = newTotalCount[0] + Integer.valueOf(product.get("count")));
            this.logger.info("子订单商品数量新[" + orderNo + "]：" + newTotalCount[0]);
            this.logger.info("子订单商品数量旧[" + orderNo + "]：：" + oldTotalCount);

            // When the item count changes, the sub-order gets the new count, written with the full
            // non-selective update of the row as read. The main order changes by the difference:
            // old 3 and new 5 add 2 to it.
            if (newTotalCount[0].compareTo(oldTotalCount) != 0) {
                order.setQuantity(newTotalCount[0]);
                this.mallOrderMapper.updateByPrimaryKey(order);

                orderMain.setQuantity(orderMain.getQuantity() + (newTotalCount[0] - oldTotalCount));
                this.logger.info("子订单商品数量[" + orderNo + "]：update：" + order.getQuantity());
                this.logger.info("主订单商品数量[" + orderNo + "]：update：" + orderMain.getQuantity());
                this.orderMainInterface.updateOrderMain(orderMain);
            }
        }

        //Step  2 : 初步判断没问题后，开始走之后的逻辑
        //1 生成MallOrderVo,需要有部分数据，如promotionVOList、groupVOList、promotionVOList
        //2 判断商品的配送日期是否合理
        //3 插入orderProduct、orderGroupProduct等对应的数据
        //4 其余校验库存等数据的校验
        MallOrderVo orderVo = new MallOrderVo();
        orderVo.setOrderSource(OrderSourceEnum.CART.getValue());
        orderVo.setPlatFormId(orderMain.getPlatformId());
        orderVo.setDeliverCount(1);
        orderVo.setBindCode(orderMain.getBindCode());
        orderVo.setOrderNo(orderNo);

        //原订单商品列表vo
        List<MallProductVO> oldProductVOS = new ArrayList<>();
        // Old product rows are read before they are deleted below, because the detailed history
        // stores them.
        List<MallOrderProductEntity> oldOrderProducts = this.orderProductService.getOrderProductInfoByOrderNo(orderNo);
        oldOrderGroupProducts.forEach(mallOrderGroupProductEntity -> {
            BaseJsonVo sr = this.mallProductInterface.buildProductVO(mallOrderGroupProductEntity.getProductId(), mallOrderGroupProductEntity.getQuantity(), null, null, null, null, false, false, null, null);
            if (sr.isSuccess()) {
                MallProductVO productVO = (MallProductVO) sr.getValue();
                oldProductVOS.add(productVO);
            }
        });

        //新订单商品列表vo
        List<MallProductVO> newProductVOS = new ArrayList<>();
        productList.forEach(map -> {
            BaseJsonVo sr = this.mallProductInterface.buildProductVO(map.get("proId"), Integer.valueOf(map.get("count")), null, null, null, null, false, false, null, null);
            if (sr.isSuccess()) {
                MallProductVO productVO = (MallProductVO) sr.getValue();
                // Prices come from the long-period source with the main order's delivery count.
                // The origin price replaces the displayed price and the fact price is copied when
                // present.
                MallPriceVO priceVO = priceCalcInterface.getPrice(OrderSourceEnum.LONGPERIOD_BUY, SalesTypeEnum.SALES_PRODUCT, productVO.getProId(), orderMain.getCustomerId(), orderMain.getDeliverCount());
                if (priceVO != null && priceVO.getOriginPrice() != null) {
                    productVO.setProPrice(String.valueOf(priceVO.getOriginPrice()));
                }
                if (priceVO != null && priceVO.getFactPrice() != null) {
                    productVO.setFactPrice(priceVO.getFactPrice());
                }
                newProductVOS.add(productVO);
            }
        });

        orderVo.setProducts(newProductVOS);
        orderVo.setCustomerId(orderMain.getCustomerId());
        CustomerAddressVo addressVo = new CustomerAddressVo();
        MallAreaEntity area = this.areaService.getArea(order.getConsigneeAreaid());
        MallCityEntity city = this.cityService.getCity(area.getCityId());
        addressVo.setAddrId("1");
        addressVo.setProvinceId(city.getProvinceId());
        addressVo.setProvinceName(order.getConsigneeProvincename());
        addressVo.setCityId(city.getCityId());
        addressVo.setCityName(order.getConsigneeCityname());
        addressVo.setAreaName(order.getConsigneeAreaname());
        addressVo.setAreaId(order.getConsigneeAreaid());
        addressVo.setAddress(order.getConsigneeAddr());
        addressVo.setEnable(true);
        addressVo.setSpeedUp("0");

        this.shoppingcartInterface.collectProducts(orderVo);
        DeliverVo deliverVo = this.deliverInterface.getDeliverByErp(orderVo, addressVo, null, 0, 1);
        if (deliverVo == null || !StringUtils.isNotEmpty(deliverVo.getDeliverId()) || "0".equals(deliverVo.getDeliverId())) {
            return BaseJsonVo.error("库存不足");
        } else {
            List<DeliverDateVo> deliverDateVos = deliverVo.getDeliverDateVos();
            Boolean[] inventory = {false};
            String deliverDate = DateUtils.formatDate(order.getDeliverDate(), "yyyy-MM-dd");
            // An order dated after the last offered date passes without a match. Otherwise its
            // exact date must be listed with inventory 1. For example, if the last offered date is
            // before the stored date the check passes, while a listed date with inventory 0 does
            // not.
            if (DateUtils.getDateFromString(deliverDateVos.get(deliverDateVos.size() - 1).getDeliverDate(), "yyyy-MM-dd").compareTo(order.getDeliverDate()) < 0) {
                inventory[0] = true;
            }
            deliverDateVos.forEach(vo1 -> {
                this.logger.info("循环判断有没有配送日期，当前循环[" + vo1.getInventory() + "][" + vo1.getDeliverDate() + "]，订单配送日期[" + deliverDate + "]");
                if (vo1.getDeliverDate().equals(deliverDate) && vo1.getInventory() == 1) {
                    inventory[0] = true;
                }
            });

            if (!inventory[0]) {
                return BaseJsonVo.error("库存不足");
            }

            List<MallOrderEntity> entities = new ArrayList<>(1);
            entities.add(order);
            // Releases the current lock before the product rows are rebuilt; a failed unlock
            // returns its own result unchanged.
            BaseJsonVo baseJsonVo = this.inventoryService.unLockProductInventoryByErpThr(entities);
            if (!baseJsonVo.isSuccess()) {
                return baseJsonVo;
            }
            MallOrderCacheVo cacheVo = new MallOrderCacheVo();
            // The product builder runs as for a long-period order, matching the pricing used
            // above.
            cacheVo.setOrderSource(OrderSourceEnum.LONGPERIOD_BUY.getValue());
            MallMainOrderVo mainOrderVo = new MallMainOrderVo();
            mainOrderVo.setOrderCacheVo(cacheVo);
            List<MallOrderVo> orderVos = new ArrayList<>();
            orderVos.add(orderVo);
            mainOrderVo.setMallOrderVos(orderVos);
            mainOrderVo.setMainOrderNo(orderMain.getOrderMainNo());
            // Existing product rows are removed first so the rebuilt set fully replaces them.
            this.orderProductService.deleteByOrderNo(orderNo);
            BaseJsonVo productsResult = this.orderProductService.buildOrderProductEntities(mainOrderVo);
            if (!productsResult.isSuccess()) {
                TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
                return productsResult;
            }

            MallOrderGroupAndProductVo orderGroupAndProductVo = (MallOrderGroupAndProductVo) productsResult.getValue();
            orderGroupAndProductVo.getOrderProductEntities().forEach(orderProductEntity -> {
                this.orderProductService.insertOrderProduct(orderProductEntity);
            });
            orderGroupAndProductVo.getOrderGroupProductEntities().forEach(orderGroupProductEntity -> {
                this.orderGroupProductInterface.insertOrderGroupProduct(orderGroupProductEntity);
            });
            //不生成新订单，直接配送新商品
            MallOrderEntitiesVo orderEntitiesVo = new MallOrderEntitiesVo();
            orderEntitiesVo.setOrderEntities(entities);
            orderEntitiesVo.setOrderMainEntity(orderMain);
            if (orderEntitiesVo.getOrderEntities() != null && orderEntitiesVo.getOrderEntities().size() > 0) {
                // The sale checks run without a main-order VO, and a failure is only logged. The
                // edit still goes on to history and sync.
                String messageByCold = this.mallOrderSaleNewErpService.checkOrderSaleCold(orderEntitiesVo, null);
                if (messageByCold != null) {
                    this.logger.error("[" + orderNo + "]修改订单商品，扣减库存失败");
                }
                String messageByNomal = this.mallOrderSaleNewErpService.checkOrderSaleNomal(orderEntitiesVo, null);
                if (messageByNomal != null) {
                    this.logger.error("[" + orderNo + "]修改订单商品，扣减库存失败");
                }
            }

            //增加日志记录
            MallOrderUpdateHistoryEntity historyEntity = new MallOrderUpdateHistoryEntity();
            historyEntity.setId(IDGenerate.getUniqueIdStr());
            historyEntity.setUserId(orderMain.getCustomerId());
            historyEntity.setOrderMainNo(orderMain.getOrderMainNo());
            historyEntity.setOrderNo(orderNo);
            historyEntity.setCreateTime(DateUtils.now(""));
            historyEntity.setUpdateType(24);
            // Old and new values are written as "proId:count;" pairs. For example, two of P1 and
            // one of P2 give "P1:2;P2:1;".
            StringBuilder sb = new StringBuilder();
            for (MallProductVO vo : oldProductVOS) {
                sb.append(vo.getProId()).append(":").append(vo.getCount()).append(";");
            }
            historyEntity.setOldValue(sb.toString());
            sb = new StringBuilder();

            for (Map pro : productList) {
                sb.append(pro.get("proId")).append(":").append(pro.get("count")).append(";");
            }
            historyEntity.setNewValue(sb.toString());
            historyEntity.setValueStr("商城");
            this.orderUpdateHistoryMapper.insert(historyEntity);

            //增加详细的更改记录
            MallOrderUpdateHistoryProductEntity historyProductEntity = new MallOrderUpdateHistoryProductEntity();
            historyProductEntity.setHistoryId(historyEntity.getId());
            historyProductEntity.setOldValueGroup(JsonUtils.toJson(oldOrderProducts, false));
            historyProductEntity.setOldValueProduct(JsonUtils.toJson(oldOrderGroupProducts, false));
            historyProductEntity.setNewValueGroup(JsonUtils.toJson(orderGroupAndProductVo.getOrderProductEntities(), false));
            historyProductEntity.setNewValueProduct(JsonUtils.toJson(orderGroupAndProductVo.getOrderGroupProductEntities(), false));
            this.orderUpdateHistoryProductInterface.insert(historyProductEntity);

            //同步OMS
            BaseJsonVo syncResult = null;
            // The products sync receives the history id so OMS can relate the change to this edit.
            syncResult = this.orderSyncInfoInterface.toDetailOrderModifyProducts(orderNo, historyEntity.getId());
            if (!syncResult.isSuccess()) {
                this.logger.error("修改订单{}同步到OMS失败：{}", order.getOrderMainNo(), syncResult.getError_msg());
                TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
                return syncResult;
            }

            //修改成功引发队列
            this.messageQueueService.sendOrderUpdateQueue(orderMain.getOrderMainNo(), orderNo, 3, historyEntity.getId());

            return BaseJsonVo.success("修改成功");
        }
    }

    /**
     * Counts a customer's orders by status class for badges. status0 and status1 count distinct
     * main orders: all of them, and those whose rows have class 1 while the main status is 1.
     * status2, status3 and status5 count sub-order rows of those classes. status4 counts class-4
     * rows of order class 1 that are not evaluated. For rows M1/a (class 1), M1/b (class 1) and
     * M2/c (class 2) with main status 1, status0 is 2, status1 is 1 and status2 is 1. An unknown
     * customer returns null instead of a map.
     */
    @Override
    public Map<String, Long> getCustomerOrderCount(String customerId) {
        CustomerEntity customerEntity = this.customerInterface.getCustomer(customerId);
        if (customerEntity == null) {
            return null;
        }
        List<OrderCountVo> orderCountVos = this.mallOrderMapper.getCustomerOrderCount(customerId, customerEntity.getPlatformGroupId());
        if (orderCountVos == null) {
            orderCountVos = new ArrayList<>();
        }

        for (OrderCountVo o : orderCountVos) {
            o.setStatusClass(getStatusClass(Integer.valueOf(o.getStatus()), Integer.valueOf(o.getEvaluateStatus()), Integer.valueOf(o.getOrderClass())));
        }
        Map<String, Long> map = new HashMap<>();
        Map<String, List<OrderCountVo>> mapCount = (Map) orderCountVos.stream().collect(Collectors.groupingBy(c -> c.getOrderMainNo()));
        map.put("status0", Long.valueOf(mapCount.size()));

        mapCount = (Map) orderCountVos.stream().filter(c -> (c.getStatusClass() == 1 && c.getMainOrderStatus() == 1)).collect(Collectors.groupingBy(c -> c.getOrderMainNo()));
        map.put("status1", Long.valueOf(mapCount.size()));

        List<OrderCountVo> vos = (List) orderCountVos.stream().filter(c -> (c.getStatusClass() == 2)).collect(Collectors.toList());
        map.put("status2", Long.valueOf(vos.size()));

        map.put("status3", Long.valueOf(orderCountVos.stream().filter(c -> (c.getStatusClass() == 3)).count()));
        map.put("status4", Long.valueOf(orderCountVos.stream().filter(c -> (c.getStatusClass() == 4 && c.getOrderClass() == 1 && c.getEvaluateStatus() == 0)).count()));
        map.put("status5", Long.valueOf(orderCountVos.stream().filter(c -> (c.getStatusClass() == 5)).count()));

        return map;
    }

    /**
     * Each overload fills in what is missing, the order row or the main order's class, and ends in
     * the three-value version.
     */
    @Override
    public int getStatusClass(String orderNo) {
        MallOrderEntity order = getmallOrder(orderNo);
        MallOrderMainEntity orderMain = this.orderMainInterface.selectByPrimaryKey(order.getOrderMainNo());
        return getStatusClass(order, orderMain.getOrderClass());
    }

    @Override
    public int getStatusClass(String orderNo, Integer orderClass) {
        MallOrderEntity order = getmallOrder(orderNo);
        return getStatusClass(order, orderClass);
    }

    @Override
    public int getStatusClass(MallOrderEntity order) {
        MallOrderMainEntity orderMain = this.orderMainInterface.selectByPrimaryKey(order.getOrderMainNo());
        return getStatusClass(order, orderMain.getOrderClass());
    }

    @Override
    public int getStatusClass(MallOrderEntity order, Integer orderClass) {
        return getStatusClass(order.getStatus(), order.getEvaluateStatus(), orderClass);
    }

    /**
     * The base class comes from the status mapping. Class 4 is split further: with order class 1
     * and evaluate status 1 it becomes 7, while any other pair keeps 4. When the base is 4, a null
     * orderClass or evaluateStatus throws NullPointerException on unboxing.
     */
    @Override
    public int getStatusClass(Integer orderStatus, Integer evaluateStatus, Integer orderClass) {
        int statusClass = OrderStatusClassConstants.getStatusClassByStatus(orderStatus);
        /****************状态的进一步划分*******************/
        if ((statusClass == 4) && (orderClass == 1)) {
            if (evaluateStatus == 1)
                statusClass = 7;
        }
        return statusClass;
    }


    /**
     * Applies a status pushed from outside to one sub-order and its main order. A status lower
     * than the stored one is ignored with success, so late messages cannot move an order back.
     * Only DELIVING and DELIVERED write the sub-order; other statuses still update the main order
     * and write a log entry. For status "10" a pending send-message record is added once. The
     * post-pickup handler then runs for every accepted push.
     */
    @Override
    @Transactional
    public BaseJsonVo updateOrderStatusByEdb(String orderNo, String orderStatus, String deliverDate, String waybillNo, String deliverId, String deliverName, Date deliveryTime) {
        if (!StringUtils.isNotEmpty(orderNo) || !StringUtils.isNotEmpty(orderStatus)) {
            this.logger.info("****error****调用方法updateOrderStatusByEdb参数错误*******参数：orderNo={},orderStatus={}", new Object[]{orderNo, orderStatus});
            return BaseJsonVo.paramError("参数错误");
        }
        List<MallOrderEntity> mallOrderEntityList = this.mallOrderMapper.getOrderMainInfoByOrderNo(orderNo);
        if (mallOrderEntityList != null && mallOrderEntityList.size() > 0) {
            MallOrderEntity mallOrderEntity = mallOrderEntityList.get(0);

            // Keeps statuses from moving back: a stored status greater than the incoming one
            // returns success with no change.
            if (orderStatus != null && mallOrderEntity.getStatus().compareTo(Integer.valueOf(orderStatus)) > 0)
                return BaseJsonVo.success("");

            // Defaults to now. For a DELIVERED push a non-empty deliverDate replaces it, and the
            // value is also used as the send-message record's create time.
            Date pickupTime = DateUtils.now();
            if (OrderStatusEnum.DELIVING.getValue() == Integer.valueOf(orderStatus).intValue()) {
                this.mallOrderMapper.updateOrderStatusCheckByEdb(orderNo, orderStatus);
            } else if (OrderStatusEnum.DELIVERED.getValue() == Integer.valueOf(orderStatus).intValue()) {
                if (deliverDate != null && StringUtils.isNotEmpty(deliverDate)) {
                    pickupTime = DateUtils.getDateFromString(deliverDate);
                }
                this.mallOrderMapper.updateOrderStatusByEdb(orderNo, orderStatus, pickupTime, waybillNo, deliverId, deliverName, deliveryTime);
            }

            MallOrderMainEntity orderMain = this.orderMainInterface.selectByPrimaryKey(mallOrderEntity.getOrderMainNo());

            // "10" on a sub-order whose delivery sequence is below the main order's delivery count
            // gives the main order PART_DELIVERED; sequence 2 of 4 does, sequence 4 of 4 passes
            // "10" through.
            if ("10".equals(orderStatus) && mallOrderEntity.getPsTimes().intValue() < orderMain.getDeliverCount().intValue()) {
                this.logger.info("多子单更新主订单[" + orderMain.getOrderMainNo() + "]状态 : " + orderMain.getStatus() + " -> " + orderStatus);
                this.orderMainInterface.updateOrderStatusByEdb(mallOrderEntity.getOrderMainNo(), String.valueOf(OrderStatusEnum.PART_DELIVERED.getValue()));
            } else {
                this.logger.info("更新主订单[" + orderMain.getOrderMainNo() + "]状态 : " + orderMain.getStatus() + " -> " + orderStatus);
                this.orderMainInterface.updateOrderStatusByEdb(mallOrderEntity.getOrderMainNo(), orderStatus);
            }

            //记录订单状态变更日志
            MallOrderStatusLogEntity mallOrderStatusLogEntity = new MallOrderStatusLogEntity();
            mallOrderStatusLogEntity.setOrderMainNo(mallOrderEntity.getOrderMainNo());
            mallOrderStatusLogEntity.setOrderNo(orderNo);
            mallOrderStatusLogEntity.setMethodName("MallOrderService.updateOrderStatusByEdb");

            StringBuffer sb = new StringBuffer();
            sb.append("waybillNo:" + waybillNo).append(",");
            sb.append("deliverName:" + deliverName);

            mallOrderStatusLogEntity.setMethodParam(sb.toString());
            mallOrderStatusLogEntity.setOldStatus(mallOrderEntity.getStatus());
            mallOrderStatusLogEntity.setNewStatus(Integer.valueOf(orderStatus));
            mallOrderStatusLogEntity.setCreateTime(new Date());
            this.mallOrderStatusLogInterface.insertOrderStatusLog(mallOrderStatusLogEntity);

            //子订单状态为10时，往t_mall_order_send_msg添加一条数据
            if ("10".equals(orderStatus)) {
                MallOrderSendMsgEntity mallOrderSendMsgEntity = new MallOrderSendMsgEntity();
                mallOrderSendMsgEntity.setOrderMainNo(mallOrderEntity.getOrderMainNo());
                mallOrderSendMsgEntity.setOrderNo(orderNo);
                // Checks by main order and order number, so a repeated "10" push does not add a
                // second record.
                List<MallOrderSendMsgEntity> mallOrderSendMsgEntityList = this.mallOrderSendMsgMapper.getMsgInfoList(mallOrderSendMsgEntity);
                if (mallOrderSendMsgEntityList == null || mallOrderSendMsgEntityList.size() == 0) {
                    // Starts unsent (0). The scheduled send job picks up records flagged 0 and
                    // sets 1 once the message succeeds.
                    mallOrderSendMsgEntity.setIsSendMsg(0);
                    mallOrderSendMsgEntity.setCreateTime(pickupTime);
                    mallOrderSendMsgEntity.setPlatformId(orderMain.getPlatformId());
                    this.mallOrderSendMsgService.insertOrderSendMsgInfo(mallOrderSendMsgEntity);
                }
            }

            //取货之后开始的操作
            this.defineFiledHandleInterface.TakeGoodAfter(orderMain.getOrderMainNo(), orderNo);

            // Success carries the value 200; an unknown order number falls through to a parameter
            // error below.
            return BaseJsonVo.success(Integer.valueOf(200));
        }
        this.logger.info("****error****调用方法updateOrderStatusByEdb参数错误**t_mall_order 表中无数据*****参数：orderNo={},orderStatus={}", new Object[]{orderNo, orderStatus});
        return BaseJsonVo.paramError("参数错误");
    }


    @Override
    public BaseJsonVo updateOrderStatusByEdb(String orderNo, String orderStatus, String deliverDate, String waybillNo, String deliverId, String deliverName) {
        // Same as the full version with no delivery time.
        return updateOrderStatusByEdb(orderNo, orderStatus, deliverDate, waybillNo, deliverId, deliverName, null);
    }

    @Override
    public BaseJsonVo edbOrderSync(String orderMainNo) {
        // Returns a fixed success message without reading orderMainNo or writing anything.
        return BaseJsonVo.success("不再同步EDB，改为同步OMS");
    }

    @Override
    public BaseJsonVo confirmOrder(String orderNo) {
        return BaseJsonVo.success("不再同步EDB，现在同步OMS");
    }

    /**
     * Reads the main order numbers the mapper reports as unsynced, logs them and calls
     * edbOrderSync for each. It returns success regardless of the individual results.
     */
    @Override
    public BaseJsonVo edbOrderSyncQuartz() {
        List<String> orderMainNos = this.mallOrderMapper.findUnsyncEdbOrders();
        this.logger.info("EDB同步任务，即将同步：" + orderMainNos.toString());
        orderMainNos.forEach(orderMainNo -> {
            edbOrderSync(orderMainNo);
        });
        return BaseJsonVo.success("");
    }

    @Override
    public PageInfo findUnsyncEDBOrders(int currentPage, int pageSize) {
        // PageHelper pages the next query run on this thread, so the mapper call must come
        // straight after startPage.
        Page<Map> page = PageHelper.startPage(currentPage, pageSize);
        List<Map<String, Object>> orderMainNos = this.mallOrderMapper.findUnsyncEdbOrdersDetail();
        // Each code column becomes its enum name with the raw code in brackets, such as "name(1)".
        // The columns must come back as Integer or the cast throws ClassCastException.
        orderMainNos.forEach(order -> {
            order.put("ORDER_CLASS", OrderClassEnum.getName(((Integer) order.get("ORDER_CLASS")).intValue()) + "(" + order.get("ORDER_CLASS") + ")");
            order.put("ORDER_SOURCE", OrderSourceEnum.getName(((Integer) order.get("ORDER_SOURCE")).intValue()) + "(" + order.get("ORDER_SOURCE") + ")");
            order.put("MAIN_STATUS", OrderStatusEnum.getName(((Integer) order.get("MAIN_STATUS")).intValue()) + "(" + order.get("MAIN_STATUS") + ")");
            order.put("SUB_STATUS", OrderStatusEnum.getName(((Integer) order.get("SUB_STATUS")).intValue()) + "(" + order.get("SUB_STATUS") + ")");
        });
        PageInfo pg = page.toPageInfo();
        // The page info keeps the paging totals, and its list is set to the relabelled rows.
        pg.setList(orderMainNos);
        return pg;
    }

    @Override
    public int insertOrderUpdateHistory(MallOrderUpdateHistoryEntity historyEntity) {
        return this.orderUpdateHistoryMapper.insert(historyEntity);
    }

    /**
     * Sets both dates and their origin copies directly with a selective update. No editability,
     * stock, history or sync work is done; only the row's existence is checked.
     */
    @Override
    public BaseJsonVo<String> editOrderDeliverDateByForce(String orderNo, Date pickupDate, Date deliverDate) {
        if (this.mallOrderMapper.exists(orderNo) == 0) {
            return BaseJsonVo.error("订单[" + orderNo + "]不存在");
        }

        MallOrderEntity order = new MallOrderEntity();
        order.setOrderNo(orderNo);
        order.setPickupTime(pickupDate);
        order.setDeliverDate(deliverDate);
        order.setOriginDeliverDate(order.getDeliverDate());
        order.setOriginPickupTime(order.getPickupTime());
        this.mallOrderMapper.updateByPrimaryKeySelective(order);

        return BaseJsonVo.success("订单修改成功");
    }

    /**
     * Forces a sub-order's status in a transaction. The main order follows only when refundAll is
     * 1. The main order is still read in every case, because the history row needs its customer
     * id. History uses update type 25 with the old and new status numbers.
     */
    @Override
    @Transactional
    public BaseJsonVo<String> refundOrderStatusByForce(String orderNo, Integer refundAll, Integer orderStatus) {
        MallOrderEntity orderEntity = this.mallOrderMapper.selectByPrimaryKey(orderNo);
        if (orderEntity != null) {
            Integer oldStatus = orderEntity.getStatus();
            orderEntity.setStatus(orderStatus);
            this.mallOrderMapper.updateByPrimaryKeySelective(orderEntity);

            //更改主订单状态
            MallOrderMainEntity mallOrderMainEntity = this.orderMainInterface.selectByPrimaryKey(orderEntity.getOrderMainNo());
            if (refundAll != null && refundAll == 1) {
                this.orderMainInterface.updateOrderStatusByForce(orderEntity.getOrderMainNo(), orderStatus);
            }

            //增加日志记录
            MallOrderUpdateHistoryEntity historyEntity = new MallOrderUpdateHistoryEntity();
            historyEntity.setId(IDGenerate.getUniqueIdStr());
            historyEntity.setUserId(mallOrderMainEntity.getCustomerId());
            historyEntity.setOrderMainNo(orderEntity.getOrderMainNo());
            historyEntity.setOrderNo(orderNo);
            historyEntity.setCreateTime(DateUtils.now(""));
            historyEntity.setUpdateType(25);
            historyEntity.setOldValue(String.valueOf(oldStatus));
            historyEntity.setNewValue(String.valueOf(orderStatus));
            historyEntity.setValueStr("商城");
            this.orderUpdateHistoryMapper.insert(historyEntity);

            return BaseJsonVo.success("修改为退款状态成功");
        } else {
            return BaseJsonVo.error(orderNo + "订单不存在");
        }
    }

    /**
     * Unit price times quantity as BigDecimal: a unit price of 2.5 and a quantity of 4 give 10.0.
     */
    private static BigDecimal productAmount(EdbOrderProductVO productVo) {
        return new BigDecimal(productVo.getUnitPrice()).multiply(new BigDecimal(productVo.getQuantity().intValue()));
    }

	@Autowired
	BIBalanceAnalysisInvoke biBalanceAnalysisInvoke;

	/**
	 * Returns customers with unpicked reserved pickups in a day window. The window bounds are
	 * passed to the mapper as greaterDay first, then smallerDay. Each row must hold customerId,
	 * mobile and openId, or toString throws NullPointerException.
	 */
	@Override
	public List<GroupUserlDTO> getPickupOrderList(Integer smallerDay, Integer greaterDay) {

		List<GroupUserlDTO> result = new ArrayList<>();
		//预约自提未提货待通知用户
		List<Map<String, String>> list = mallOrderMapper.getPickupOrderList(greaterDay, smallerDay);
		if (list != null) {
			list.forEach(customerInfo -> {
				GroupUserlDTO groupUserlDTO = new GroupUserlDTO();
				groupUserlDTO.setCustomerId(customerInfo.get("customerId").toString());
				groupUserlDTO.setMobile(customerInfo.get("mobile").toString());
				groupUserlDTO.setOpenId(customerInfo.get("openId").toString());
				logger.info("查询用户:{}", groupUserlDTO.toString());
				result.add(groupUserlDTO);
			});
			//去重
			HashSet set = new HashSet(result);
			result.clear();
			result.addAll(set);
		}
		return result;
	}

	/**
	 * Takes a daily balance snapshot keyed by today's date as yyyyMMdd. The wealth backup runs
	 * outside the try, so its failure propagates and the card count is skipped. The card count and
	 * its insert are guarded, so their failure is only logged.
	 */
	@Override
	public void backupWealthData() {
		String curDate = DateUtils.formatDate(DateUtils.now(), "yyyyMMdd");
		logger.info(curDate);
		mallOrderMapper.insertWealthBack(curDate);

		try{
			BaseJsonVo<Map<String,Object>> mapBaseJsonVo=biBalanceAnalysisInvoke.countSpecialCardEveryday("");
			// The special-card backup is written only when the BI call reports success.
			if(mapBaseJsonVo.isSuccess()){
				mallOrderMapper.insertSpecialBack(mapBaseJsonVo.getValue());
			}
		}catch(Exception e){
			logger.error("备份奶卡余额失败",e);
		}


	}

	@Override
	public List<MallOrderEntity> getDeliveringOrder() {
		return mallOrderMapper.getDeliveringOrder();
	}

	@Override
	public int getDouyinOrderNum(String customerId, String orderMainNo) {
		// An empty customer id or main order number returns 0 without querying.
		if (StringUtils.isEmpty(customerId) || StringUtils.isEmpty(orderMainNo)) return 0;
		return mallOrderMapper.getDouyinOrderNum(customerId, orderMainNo);
	}

	@Override
	public Set<String> getOrderConsigneeMobiles(Date beginDate, Date endDate, Integer limitCount) {
		return mallOrderMapper.getOrderConsigneeMobiles(beginDate, endDate, limitCount);
	}
}
