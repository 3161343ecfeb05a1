/*
 * Keeps mall orders and OMS in step, and writes a row to a sync log table for each call.
 * toDetailOrder breaks a main order into detail order, group and product rows, prorating payment
 * and balance totals first by sub-order amount and then by line weight. buildVO reads those rows
 * back and transferToOmsVo turns them into the request that syncToOMS, syncOrder and
 * toDetailOrderModifyProducts send through wxOrderClient. The status, edit and delivery methods
 * push narrower updates through the same client, and each of them passes its result to
 * recordOMSInfo in a finally block so a log row is written even when the call throws. syncToOMS
 * and isSuccessSyncEdb read that log back to decide whether a sub-order has already been sent, and
 * the batch methods hand main order numbers from mapper queries to orderSyncInvoke.
 */
package cc.mirifen.mall.service.trade;

import cc.mirifen.apiinvoke.mall.OrderSyncInvoke;
import cc.mirifen.apiinvoke.oms.WxOrderClient;
import cc.mirifen.common.enums.pay.PaySubTypeEnum;
import cc.mirifen.common.enums.pay.PayTypeEnum;
import cc.mirifen.common.enums.trade.OrderSourceEnum;
import cc.mirifen.common.enums.trade.OrderStatusEnum;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.trade.DetailOrderGroupMapper;
import cc.mirifen.mall.dao.trade.DetailOrderMapper;
import cc.mirifen.mall.dao.trade.DetailOrderProductMapper;
import cc.mirifen.mall.dao.trade.MallOrderSyncInfoMapper;
import cc.mirifen.mall.dao.trade.MallOrderUpdateHistoryMapper;
import cc.mirifen.mall.entity.sales.MallProductEntity;
import cc.mirifen.mall.entity.trade.DetailOrderEntity;
import cc.mirifen.mall.entity.trade.DetailOrderGroupEntity;
import cc.mirifen.mall.entity.trade.DetailOrderProductEntity;
import cc.mirifen.mall.entity.trade.MallOrderEntity;
import cc.mirifen.mall.entity.trade.MallOrderGroupProductDeliverEntity;
import cc.mirifen.mall.entity.trade.MallOrderGroupProductEntity;
import cc.mirifen.mall.entity.trade.MallOrderMainEntity;
import cc.mirifen.mall.entity.trade.MallOrderPayEntity;
import cc.mirifen.mall.entity.trade.MallOrderProductEntity;
import cc.mirifen.mall.entity.trade.MallOrderSyncInfoEntity;
import cc.mirifen.mall.entity.trade.MallOrderUpdateHistoryProductEntity;
import cc.mirifen.mall.iservice.customer.CustomerInterface;
import cc.mirifen.mall.iservice.distribution.QiyeweixinExternalContactInterface;
import cc.mirifen.mall.iservice.sales.MallGroupInterface;
import cc.mirifen.mall.iservice.sales.MallProductInterface;
import cc.mirifen.mall.iservice.trade.MallOrderGroupProductDeliverInterface;
import cc.mirifen.mall.iservice.trade.MallOrderGroupProductInterface;
import cc.mirifen.mall.iservice.trade.MallOrderInterface;
import cc.mirifen.mall.iservice.trade.MallOrderMainInterface;
import cc.mirifen.mall.iservice.trade.MallOrderPayInterface;
import cc.mirifen.mall.iservice.trade.MallOrderProductInterface;
import cc.mirifen.mall.iservice.trade.MallOrderSyncInfoInterface;
import cc.mirifen.mall.iservice.trade.MallOrderUpdateHistoryProductInterface;
import cc.mirifen.omsv2.entity.order.third.weixin.WxOrderDetailVO;
import cc.mirifen.omsv2.entity.order.third.weixin.WxOrderEntityVO;
import cc.mirifen.omsv2.entity.order.third.weixin.WxOrderProductVO;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

/**
 * 同步OMS日志
 */
@Service
public class MallOrderSyncInfoService extends BaseService implements MallOrderSyncInfoInterface {

    /**
     * Mapper for the sync log table. recordInfo inserts into it, getList and existsByEntity read
     * successful rows back, and the batch methods use its unsynced-order queries and its fail-list
     * insert and delete.
     */
    @Autowired
    private MallOrderSyncInfoMapper orderSyncInfoMapper;

    /**
     * Detail order table. toDetailOrder deletes and inserts rows in it, toDetailOrderStatus and
     * syncToOMS read its rows by number, and syncOrder loads one row by primary key.
     */
    @Autowired
    DetailOrderMapper detailOrderMapper;

    /**
     * Group rows are written in toDetailOrder's group loop and read back by order number in
     * buildVO.
     */
    @Autowired
    DetailOrderGroupMapper detailOrderGroupMapper;

    /**
     * Product rows are written in toDetailOrder's product loop and read back by order number in
     * buildVO.
     */
    @Autowired
    DetailOrderProductMapper detailOrderProductMapper;

    /**
     * Loads the main order by primary key. The split takes amounts, times, platform and source
     * from it, and the status pushes take pay, cancel and complete times.
     */
    @Autowired
    MallOrderMainInterface orderMainInterface;

    /**
     * Sub-order reads: getOrderList for the split, getmallOrder for single lookups. It also
     * performs the delivered status update in syncDeliverdStatusFromOMS2Mall.
     */
    @Autowired
    MallOrderInterface orderInterface;

    /**
     * Supplies the pay rows of a main order. toDetailOrder reduces them to trade number, pay type
     * and per-channel amounts.
     */
    @Autowired
    MallOrderPayInterface orderPayInterface;

    /**
     * Despite its field name, this interface returns the MallOrderProductEntity lines that
     * toDetailOrder turns into group rows.
     */
    @Autowired
    MallOrderProductInterface orderGroupInterface;

    /**
     * Despite its field name, this interface returns the MallOrderGroupProductEntity rows that
     * toDetailOrder turns into product rows.
     */
    @Autowired
    MallOrderGroupProductInterface orderProductInterface;

    /**
     * Looked up only to copy a group name onto group and product rows when their group id is
     * neither empty nor "0".
     */
    @Autowired
    MallGroupInterface groupInterface;

    /**
     * Product lookups supply the barcode and transport type, and the transport type decides the
     * type codes and the detail order's deliverType.
     */
    @Autowired
    MallProductInterface mallProductInterface;

    /**
     * Every OMS push in this class goes through this client: addOrder, updateSunOrderByOid,
     * updateMainOrderByOrderMainNo and upstatusByOrderMainNo.
     */
    @Autowired
    WxOrderClient wxOrderClient;

    /**
     * Used only in transferToOmsVo to fetch the buyer nickname. A customer id that returns no
     * customer throws there.
     */
    @Autowired
    CustomerInterface customerService;

    @Autowired
    MallOrderUpdateHistoryMapper orderUpdateHistoryMapper;

    /**
     * Returns the edit history rows whose JSON columns hold a sub-order's lines as they were
     * before an edit.
     */
    @Autowired
    MallOrderUpdateHistoryProductInterface orderUpdateHistoryProductInterface;

    /**
     * Receives one insert-or-update per product line of a delivered notice in
     * syncDeliverdStatusFromOMS2Mall.
     */
    @Autowired
    MallOrderGroupProductDeliverInterface orderGroupProductDeliverInterface;

    @Autowired
    QiyeweixinExternalContactInterface qiyeweixinExternalContactInterface;

    /**
     * Logs one OMS call, with its params stored as JSON.
     */
    @Override
    public BaseJsonVo recordOMSInfo(String orderMainNo, String orderNo, String methodName, Map<String, Object> params, BaseJsonVo syncResult) {
        // Builds one log row per OMS call. Both order numbers are stored as given, so a caller
        // that has not resolved orderMainNo yet writes a row with a null main number.
        MallOrderSyncInfoEntity entity = new MallOrderSyncInfoEntity();
        entity.setApiName(methodName);
        entity.setApiParam(JsonUtils.toJson(params, false));
        // Direction and warn level are fixed for every row written through this method, so those
        // columns do not tell one caller apart from another.
        entity.setDirection(3);
        entity.setCreateTime(DateUtils.now());
        entity.setSyncName("mirifen-mall");
        // A null result is stored with an empty return and success 0. Only a non-null failure is
        // logged as an error.
        entity.setApiReturn(syncResult != null ? JsonUtils.toJson(syncResult, false) : "");
        entity.setWarnLevel(5);
        entity.setOrderNo(orderNo);
        entity.setOrderMainNo(orderMainNo);
        entity.setSuccess(syncResult != null && syncResult.isSuccess() ? 1 : 0);
        if (syncResult != null && !syncResult.isSuccess()) {
            logger.error("同步OMS错误[{}][orderMainNo={}][orderNo={}]:{}", methodName, orderMainNo, orderNo, syncResult.getError_msg());
        }
        // The returned result reports only the insert of the log row. A failed OMS call is still
        // returned as success when its row was saved, so callers keep their own result and do not
        // use this one.
        return this.recordInfo(entity);
    }

    @Override
    public BaseJsonVo recordInfo(MallOrderSyncInfoEntity entity) {
        // A null entity returns an error without reaching the mapper.
        if (entity == null) {
            return BaseJsonVo.error("调用信息为空");
        }

        // Success depends only on the mapper reporting at least one inserted row.
        int insertResult = this.orderSyncInfoMapper.insert(entity);
        if (insertResult > 0) {
            logger.info("日志保存成功");
            return BaseJsonVo.success("保存成功");
        }
        logger.info("日志保存失败");
        return BaseJsonVo.error("保存失败");
    }

    @Override
    public List<MallOrderSyncInfoEntity> getList(MallOrderSyncInfoEntity syncInfo) {
        // The entity is passed straight through as the query filter, and no rule is applied here.
        return orderSyncInfoMapper.getList(syncInfo);
    }

    @Override
    public Boolean isSuccessSyncEdb(String orderMainNo, String orderNo) {
        // The filter is built only from the non-empty numbers. An empty string is treated like
        // null, so "" never becomes a condition.
        MallOrderSyncInfoEntity syncInfoEntity = new MallOrderSyncInfoEntity();
        if (orderMainNo != null && !orderMainNo.isEmpty()) {
            syncInfoEntity.setOrderMainNo(orderMainNo);
        }
        if (orderNo != null && !orderNo.isEmpty()) {
            syncInfoEntity.setOrderNo(orderNo);
        }
        // Failed rows never count, so a sub-order whose calls all failed still reads as not
        // synced.
        syncInfoEntity.setSuccess(1);
        List<MallOrderSyncInfoEntity> syncInfoEntities = this.getList(syncInfoEntity);
        // With both numbers empty the filter is only success 1, so any successful row makes this
        // true.
        if (syncInfoEntities != null && syncInfoEntities.size() != 0) {
            return true;
        }
        return false;
    }

    /**
     * Re-splits the sub-order, then sends its current lines plus the pre-edit lines from the edit
     * history to OMS in one update.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED)
    public BaseJsonVo toDetailOrderModifyProducts(String orderNo, String editHistoryId) {
        // Both values are declared outside the try so that the finally block can log them
        // whichever way the try ends.
        String orderMainNo = null;
        BaseJsonVo syncResult = null;
        try {
            List<WxOrderDetailVO> details = new ArrayList<>();
            List<WxOrderProductVO> products = new ArrayList<>();
            MallOrderUpdateHistoryProductEntity param = new MallOrderUpdateHistoryProductEntity();
            param.setHistoryId(editHistoryId);
            // Only the first matching history row is used. Any others with the same history id are
            // ignored.
            List<MallOrderUpdateHistoryProductEntity> list = orderUpdateHistoryProductInterface.getList(param);
            if (list == null || list.size() == 0) {
                return BaseJsonVo.error("t_mall_order_update_history_product不存在的history_id：" + editHistoryId);
            }
            MallOrderUpdateHistoryProductEntity historyProductEntity = list.get(0);
            // The casts below expect quantity and groupType as Integer and the numbers and ids as
            // String. Any other type throws ClassCastException, which the catch turns into an
            // error result.
            List<LinkedHashMap<String, Object>> oldGroups = JsonUtils.fromJson(historyProductEntity.getOldValueGroup(), ArrayList.class);
            List<LinkedHashMap<String, Object>> oldProducts = JsonUtils.fromJson(historyProductEntity.getOldValueProduct(), ArrayList.class);
            // The main order number is read from the first pre-edit group. An empty list throws,
            // and the exception is returned as an error.
            orderMainNo = (String) oldGroups.get(0).get("orderMainNo");
            //先重新同步子订单
            BaseJsonVo splitRst = toDetailOrder(orderMainNo, orderNo);
            // A failed split returns its own error. finally still runs with syncResult null, so
            // the log row records success 0 and an empty return.
            if (!splitRst.isSuccess()) return splitRst;
            // The split puts its List of DetailOrderEntity into the value, and that is why this
            // unchecked cast holds.
            List<DetailOrderEntity> detailOrderEntities = (List<DetailOrderEntity>) splitRst.getValue();
            if (detailOrderEntities == null || detailOrderEntities.size() == 0) {
                return BaseJsonVo.error("没有拆分结果:" + orderMainNo);
            }
            // The freshly split first sub-order supplies the current lines, and the pre-edit lines
            // from the history row are added to it below.
            WxOrderEntityVO wxOrderEntityVO = buildVO(detailOrderEntities.get(0));
            oldGroups.forEach(oldGroup -> {
                WxOrderDetailVO detail = new WxOrderDetailVO();
                // Both cguid and oid take the line's orderProductNo. That is the same key
                // toDetailOrder stores as a group's orderGroupId, so old and new lines are keyed
                // alike.
                detail.setCguid((String) oldGroup.get("orderProductNo"));
                detail.setExternalOrderNo(orderNo);
                detail.setOid((String) oldGroup.get("orderProductNo"));
                detail.setOperation(1);
                // A missing quantity makes this unboxing throw, and the whole update is then
                // returned as an error.
                detail.setProductNum(new BigDecimal((Integer) oldGroup.get("quantity")));

                //处理脏数据：按实际的商品或组合重新确定类型
                if ((Integer) oldGroup.get("groupType") == 1) {
                    if (oldGroup.get("productId") != null
                            && StringUtils.isNotEmpty(oldGroup.get("productId"))
                            && !"0".equals(oldGroup.get("productId"))) {
                        oldGroup.put("groupType", 4);
                    }
                    if (oldGroup.get("groupId") != null
                            && StringUtils.isNotEmpty(oldGroup.get("groupId"))
                            && !"0".equals(oldGroup.get("groupId"))) {
                        oldGroup.put("groupType", 2);
                    }
                }

                // This uses the same codes as the rebuilt group rows: a single product becomes 2
                // when its transport type is 3 and 3 otherwise, and any other line is 1 with its
                // groupId as the barcode.
                if ((Integer) oldGroup.get("groupType") == 4) {
                    // A productId with no matching product makes the getBarCode call throw, and
                    // the update is then returned as an error.
                    MallProductEntity product = mallProductInterface.getProduct((String) oldGroup.get("productId"));
                    detail.setProductCbarcode(product.getBarCode());
                    if (product.getTransportType() == 3) {
                        detail.setProductType(2);
                    } else {
                        detail.setProductType(3);
                    }
                } else {
                    detail.setProductType(1);
                    detail.setProductCbarcode((String) oldGroup.get("groupId"));
                }
                details.add(detail);
            });
            // Operation 2 is set on the rebuilt lines before the pre-edit lines are appended, so
            // the appended lines keep the operation 1 they were built with. Doing the addAll first
            // would mark every line 2.
            wxOrderEntityVO.getWxOrderDetailVOList().forEach(detail -> detail.setOperation(2));

            // oid and parentOid cross over here just as in transferToOmsProcutVo, where oid is the
            // source orderGroupId and parentOid is the line's orderProductNo, so each old product
            // points at its old line.
            oldProducts.forEach(oldProduct -> {
                WxOrderProductVO product = new WxOrderProductVO();
                product.setExternalOrderNo(orderNo);
                product.setOid((String) oldProduct.get("orderGroupId"));
                product.setParentOid((String) oldProduct.get("orderProductNo"));
                product.setOperation(1);
                product.setProductNum(new BigDecimal((Integer) oldProduct.get("quantity")));
                MallProductEntity productEntity = mallProductInterface.getProduct((String) oldProduct.get("productId"));
                product.setProductCbarcode(productEntity.getBarCode());
                if (productEntity.getTransportType() == 3) {
                    product.setProductType(2);
                } else {
                    product.setProductType(3);
                }
                products.add(product);
            });
            // The order matters here as it does for detail lines: the rebuilt products are set to
            // operation 2 before the old ones, still at 1, are appended at the next lines.
            wxOrderEntityVO.getWxOrderProductVOList().forEach(product -> product.setOperation(2));
            wxOrderEntityVO.getWxOrderDetailVOList().addAll(details);
            wxOrderEntityVO.getWxOrderProductVOList().addAll(products);

            logger.info(orderNo + " eidt order product param : " + JsonUtils.toJson(wxOrderEntityVO, false));
            //执行OMS同步
            syncResult = wxOrderClient.updateSunOrderByOid(wxOrderEntityVO);
        } catch (Exception e) {
            // Only the exception message is kept, and the stack trace is not logged here.
            syncResult = BaseJsonVo.error(e.getMessage());
            // This return runs after finally has logged the error result.
            return syncResult;
        } finally {
            // orderMainNo is still null here if the failure came before it was read from the
            // history row.
            recordOMSInfo(orderMainNo, orderNo, "updateSunOrderByOid", new HashMap<String, Object>() {{
                // The log params hold only the two inputs, not the built request. The request
                // itself appears only in the info log above.
                put("orderNo", orderNo);
                put("editHistoryId", editHistoryId);
            }}, syncResult);
        }
        return syncResult;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED)
    public BaseJsonVo toDetailOrderModifyOrder(String orderNo, Integer modifyType) {
        BaseJsonVo syncResult = null;
        String orderMainNo = null;

        try {
            // An unknown orderNo returns null here, and the next line then throws. The catch
            // records that as an error and rethrows it.
            MallOrderEntity orderEntity = orderInterface.getmallOrder(orderNo);
            orderMainNo = orderEntity.getOrderMainNo();
            WxOrderEntityVO order = new WxOrderEntityVO();
            order.setExternalOrderNo(orderNo);
            // Type 1 pushes consignee and delivery fields, and type 2 only delivery fields. Any
            // other value sends just the order number.
            if (modifyType == 1) {
                order.setConsigneeName(orderEntity.getConsigneeName());
                order.setConsigneeMobile(orderEntity.getConsigneePhone());
                order.setConsigneeAddress(orderEntity.getConsigneeAddr());
                order.setConsigneeProvince(orderEntity.getConsigneeProvincename());
                order.setConsigneeCity(orderEntity.getConsigneeCityname());
                order.setConsigneeArea(orderEntity.getConsigneeAreaname());
                // A null area id or deliver id makes toString throw. Type 2 has the same
                // dependency on deliver id below.
                order.setConsigneeAreaid(orderEntity.getConsigneeAreaid().toString());
                order.setAddressType(orderEntity.getAddressType());
                order.setPickupTime(orderEntity.getPickupTime());
                order.setDeliveryTime(orderEntity.getDeliverDate());
                // A dcId of "a|b" is sent as "a", and a value without "|" goes out as is.
                order.setStoreId(StringUtils.isNotEmpty(orderEntity.getDcId()) && orderEntity.getDcId().contains("|") ? orderEntity.getDcId().split("\\|")[0] : orderEntity.getDcId());
                order.setLogisticsId(orderEntity.getDeliverId().toString());
                order.setLogisticsName(orderEntity.getDeliverName());
            } else if (modifyType == 2) {
                order.setPickupTime(orderEntity.getPickupTime());
                order.setDeliveryTime(orderEntity.getDeliverDate());
                order.setStoreId(StringUtils.isNotEmpty(orderEntity.getDcId()) && orderEntity.getDcId().contains("|") ? orderEntity.getDcId().split("\\|")[0] : orderEntity.getDcId());
                order.setLogisticsId(orderEntity.getDeliverId().toString());
                order.setLogisticsName(orderEntity.getDeliverName());
            }
            logger.info("print order toDetailOrderModifyOrder : " + JsonUtils.toJson(order, false));
            //执行OMS同步
            syncResult = wxOrderClient.updateMainOrderByOrderMainNo(order);
            if (!syncResult.isSuccess()) {
                logger.error("toDetailOrderModifyOrder[{}]:{}", orderNo, syncResult.getError_msg());
            }
        } catch (Exception e) {
            syncResult = BaseJsonVo.error(e.getMessage());
            // The error result is logged in finally and the exception is then rethrown to the
            // caller.
            throw e;
        } finally {

            // Runs before the rethrow, so a failure is logged with orderMainNo still null when
            // getmallOrder returned null.
            recordOMSInfo(orderMainNo, orderNo, "toDetailOrderModifyOrder", new HashMap<String, Object>() {{
                put("orderNo", orderNo);
                put("modifyType", modifyType);
            }}, syncResult);

        }
        return syncResult;
    }

    @Override
    public BaseJsonVo toDetailOrderStatus(String orderMainNo, String orderNo, OrderStatusEnum orderStatus) {

        List<BaseJsonVo> syncResult = new ArrayList<>();
        // A single-element array lets the lambdas below change the flag, since a plain local would
        // have to be effectively final.
        Boolean[] allSuccess = {true};

        try {
            // This returns early with syncResult still empty, so finally logs nothing for a call
            // that has no numbers.
            if (StringUtils.isEmpty(orderNo) && StringUtils.isEmpty(orderMainNo)) {
                return BaseJsonVo.error("同步订单状态到OMS失败：没有传订单号");
            }
            DetailOrderEntity param = new DetailOrderEntity();
            // orderMainNo selects all of its sub-orders only when orderNo is empty. When orderNo
            // is given, it alone is used.
            if (StringUtils.isEmpty(orderNo) && StringUtils.isNotEmpty(orderMainNo)) {
                param.setOrderMainNo(orderMainNo);
            } else {
                param.setOrderNo(orderNo);
            }
            // One push is made per matched detail row, so the split must have run first.
            // Sub-orders that were never split get no status update.
            List<DetailOrderEntity> orderList = detailOrderMapper.getList(param);
            orderList.forEach(order -> {
                try {
                    WxOrderEntityVO omsOrderVo = new WxOrderEntityVO();
                    omsOrderVo.setExternalOrderNo(order.getOrderNo());
                    // The enum's numeric value is sent as a string, e.g. a value of 5 goes out as
                    // "5".
                    omsOrderVo.setExternalOrderStatus(String.valueOf(orderStatus.getValue()));
                    // Each status adds only its own timestamp, read fresh from the mall tables
                    // rather than from the detail row. Any other status sends only number and
                    // status.
                    if (orderStatus == OrderStatusEnum.DELETE) {
                        MallOrderEntity mallOrderEntity = orderInterface.getmallOrder(order.getOrderNo());
                        // An order with no stored delete time is sent with the current time.
                        omsOrderVo.setDeleteTime(mallOrderEntity.getDeleteTime() == null ? DateUtils.now() : mallOrderEntity.getDeleteTime());
                    } else if (orderStatus == OrderStatusEnum.PAYCONFIRM) {
                        MallOrderMainEntity mallOrderMainEntity = orderMainInterface.selectByPrimaryKey(order.getOrderMainNo());
                        omsOrderVo.setPayTime(mallOrderMainEntity.getPayTime());
                    } else if (orderStatus == OrderStatusEnum.CANCEL) {
                        MallOrderMainEntity mallOrderMainEntity = orderMainInterface.selectByPrimaryKey(order.getOrderMainNo());
                        omsOrderVo.setCancelTime(mallOrderMainEntity.getCancelTime());
                    } else if (orderStatus == OrderStatusEnum.COMPLETION) {
                        MallOrderMainEntity mallOrderMainEntity = orderMainInterface.selectByPrimaryKey(order.getOrderMainNo());
                        omsOrderVo.setCompleteTime(mallOrderMainEntity.getCompleteTime());
                    } else if (orderStatus == OrderStatusEnum.DELIVERED) {
                        // Store and logistics come from the detail row with the split's defaults,
                        // while the waybill, pickup time and deliver date come from the live
                        // sub-order.
                        MallOrderEntity orderEntity = orderInterface.getmallOrder(order.getOrderNo());//getWaybillNo deliverid pickuptime delivertime
                        if (StringUtils.isEmpty(order.getDcId())) {
                            // An empty dcId falls back to a fixed store id, and "a|b" is cut to
                            // "a".
                            omsOrderVo.setStoreId("1364523716756639744");
                        } else {
                            omsOrderVo.setStoreId(order.getDcId().contains("|") ? order.getDcId().split("\\|")[0] : order.getDcId());
                        }
                        // An empty or "0" deliverId is replaced by a fixed logistics id, and an
                        // empty name by "虚拟物流". These are the same defaults the split writes.
                        omsOrderVo.setLogisticsId(StringUtils.isEmpty(order.getDeliverId()) || "0".equals(order.getDeliverId()) ? "1364524343020752896" : order.getDeliverId());
                        omsOrderVo.setLogisticsName(StringUtils.isEmpty(order.getDeliverName()) ? "虚拟物流" : order.getDeliverName());
                        omsOrderVo.setLogisticsNo(orderEntity.getWaybillNo());
                        omsOrderVo.setPickupTime(orderEntity.getPickupTime());
                        omsOrderVo.setDeliverdTime(orderEntity.getDeliverDate());
                    }
                    logger.info("print order toDetailOrderStatus : " + JsonUtils.toJson(omsOrderVo, false));
                    // Every sub-order gets its own call. The inner catch keeps one failure from
                    // stopping the rest, and that failure only clears the flag.
                    BaseJsonVo rst = wxOrderClient.upstatusByOrderMainNo(omsOrderVo);
                    logger.info(JsonUtils.toJson(rst, false));
                    syncResult.add(rst);
                    if (!rst.isSuccess()) {
                        logger.error(JsonUtils.toJson(rst, true));
                        allSuccess[0] = false;
                    }
                } catch (Exception e) {
                    // A thrown exception is stored as an error result, so it too gets a log row in
                    // finally.
                    syncResult.add(BaseJsonVo.error(e.getMessage()));
                    allSuccess[0] = false;
                }
            });

        } finally {

            // Writes one log row per sub-order result, all with the same params. When no detail
            // rows match, or both numbers are empty, nothing is logged.
            syncResult.forEach(syncRst -> recordOMSInfo(orderMainNo, orderNo, "toDetailOrderStatus", new HashMap<String, Object>() {{
                put("orderMainNo", orderMainNo);
                put("orderNo", orderNo);
                // orderStatus is dereferenced again here. Every row written by one call gets
                // identical params, so rows for different sub-orders differ only in their result.
                put("orderStatus", orderStatus.getValue());
            }}, syncRst));
        }
        // One failed sub-order makes the whole call an error, though the others were already
        // pushed.
        return allSuccess[0] ? BaseJsonVo.success(null) : BaseJsonVo.error("部分失败或全部失败");
    }

    @Override
    public BaseJsonVo toDetailOrderDelivered(WxOrderEntityVO wxOrderEntityVO) {
        List<BaseJsonVo> syncResult = new ArrayList<>();
        Boolean[] allSuccess = {true};
        try {
            // The status is always forced to delivered before the push, whatever the caller set.
            wxOrderEntityVO.setExternalOrderStatus(String.valueOf(OrderStatusEnum.DELIVERED.getValue()));
            logger.info("print order toDetailOrderDelivered : " + JsonUtils.toJson(wxOrderEntityVO, false));
            // The whole caller-built object is sent as it is, and no detail rows are read.
            BaseJsonVo rst = wxOrderClient.upstatusByOrderMainNo(wxOrderEntityVO);
            syncResult.add(rst);
            // The result is held before finally runs, so the log row is written before the caller
            // sees it. An exception leaves syncResult empty, and nothing is logged here.
            return rst;
        } catch (Exception e) {
            // The exception is logged with its stack trace, but no sync log row is written for it.
            logger.error("订单发货[" + wxOrderEntityVO.getExternalOrderNo() + "]反向同步OMS失败", e);
            return BaseJsonVo.error(e.getMessage());
        } finally {

            syncResult.forEach(syncRst -> recordOMSInfo(wxOrderEntityVO.getExternalMainOrderNo(), wxOrderEntityVO.getExternalOrderNo(), "toDetailOrderDelivered", new HashMap<String, Object>() {{
                put("orderMainNo", wxOrderEntityVO.getExternalMainOrderNo());
                put("orderNo", wxOrderEntityVO.getExternalOrderNo());
            }}, syncRst));

        }
    }

    /**
     * REQUIRES_NEW runs the delete in its own transaction, committed apart from any caller's.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRES_NEW)
    public void deleteDetailOrder(String orderNo) {
        // toDetailOrder calls the mapper directly instead of this method, so its deletes stay
        // inside the split's own transaction.
        detailOrderMapper.deleteOrder(orderNo);
    }

    /**
     * Rebuilds the detail order, group and product rows for one main order, or for one sub-order
     * when orderNo is set, and returns the built detail orders. Any exception is caught and
     * returned as an error holding the exception as JSON, and the rows deleted or written so far
     * are rolled back.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED)
    public BaseJsonVo toDetailOrder(String orderMainNo, String orderNo) {
        try {
            List<DetailOrderEntity> rtnDetailOrderList = new ArrayList<DetailOrderEntity>();
            // A main order that does not exist makes getOrderAmount throw later. The outer catch
            // returns that as an error and marks the transaction rollback-only.
            MallOrderMainEntity orderMain = orderMainInterface.selectByPrimaryKey(orderMainNo);
            List<MallOrderEntity> orderEntities = orderInterface.getOrderList(orderMainNo);
            logger.info("mainfindsuborder:{}{}", orderMainNo, JsonUtils.toJson(orderEntities, false));
            List<MallOrderPayEntity> orderPays = orderPayInterface.getList(orderMainNo);
            // Single-element arrays let the pay lambda below write these values, and later lambdas
            // read them.
            String[] thirdTradeNo = {null};
            Integer[] payType = {null};
            BigDecimal[] payAmount = {BigDecimal.ZERO};
            BigDecimal[] wechatPayAmount = {BigDecimal.ZERO};
            BigDecimal[] aliPayAmount = {BigDecimal.ZERO};
            BigDecimal[] bankPayAmount = {BigDecimal.ZERO};
            String[] cashtickNo = {null};
            //[充值支付, 赠送支付, 礼品卡支付,全部]
            BigDecimal[] balance = {BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO};
            logger.info("打印1-1:{}", orderMainNo);
            // When several pay rows match, the last one wins for trade number, pay type and pay
            // amount. Balance amounts are kept separately per sub-type.
            orderPays.forEach(pay -> {
                // Each channel branch keeps its own amount and also overwrites the shared pay type
                // and pay amount. Wechat 30 followed by Alipay 20 leaves pay type Alipay, pay
                // amount 20, wechat 30 and alipay 20.
                if (pay.getPaytypeId() == PayTypeEnum.WECHAT_PAY.getValue()) {
                    thirdTradeNo[0] = pay.getThirdTradeNo();
                    wechatPayAmount[0] = pay.getPayamount();
                    payType[0] = pay.getPaytypeId();
                    payAmount[0] = pay.getPayamount();
                } else if (pay.getPaytypeId() == PayTypeEnum.ALIPAY_PAY.getValue()) {
                    thirdTradeNo[0] = pay.getThirdTradeNo();
                    aliPayAmount[0] = pay.getPayamount();
                    payType[0] = pay.getPaytypeId();
                    payAmount[0] = pay.getPayamount();
                } else if (pay.getPaytypeId() == PayTypeEnum.BANK_PAY.getValue()) {
                    thirdTradeNo[0] = pay.getThirdTradeNo();
                    bankPayAmount[0] = pay.getPayamount();
                    payType[0] = pay.getPaytypeId();
                    payAmount[0] = pay.getPayamount();
                } else if (pay.getPaytypeId() == PayTypeEnum.MILKBANK_PAY.getValue()) {
                    payType[0] = pay.getPaytypeId();
                    thirdTradeNo[0] = pay.getThirdTradeNo();
                    payAmount[0] = pay.getPayamount();
                }
                // This check is separate from the chain above, so pay type id 3 supplies the cash
                // ticket number whichever branch matched.
                if (pay.getPaytypeId() == 3) {
                    cashtickNo[0] = pay.getCashticketNo();
                }
                // The sub-type chain runs for every pay row, independent of the pay type chain,
                // and a later row of the same sub-type replaces the earlier amount.
                if (pay.getPaySubtypeId() == PaySubTypeEnum.BALANCE_SUB_CHARGE_PAY.getValue()) {
                    balance[0] = pay.getPayamount();
                } else if (pay.getPaySubtypeId() == PaySubTypeEnum.BALANCE_SUB_GIVE_PAY.getValue()) {
                    balance[1] = pay.getPayamount();
                } else if (pay.getPaySubtypeId() == PaySubTypeEnum.BALANCE_SUB_GIFTCARD_PAY.getValue()) {
                    balance[2] = pay.getPayamount();
                }
            });
            // The total balance, e.g. 10 charge + 5 give + 0 gift card = 15.
            balance[3] = balance[0].add(balance[1]).add(balance[2]);

            // Each sub-order is handled in full, its delete followed by its group, product and
            // detail order inserts, before the next one starts.
            orderEntities.forEach(order -> {
                // Starts at 2 and is overwritten by products: transport type 3 sets 3, transport
                // type 1 sets 1, and others leave it unchanged. The last matching product wins, so
                // products with types 3 then 1 end at 1.
                Integer[] deliverType = {2};
                // When an orderNo is given, every other sub-order of the main order is skipped.
                // When none is given, all are split.
                if (StringUtils.isNotEmpty(orderNo) && !orderNo.equals(order.getOrderNo())) {
                    logger.info("打印1-2:{},{},{},{},{}", orderMainNo, orderNo, order.getOrderNo(), StringUtils.isNotEmpty(orderNo), !orderNo.equals(order.getOrderNo()));
                    return;
                }
                logger.info("打印1-3:{}", orderMainNo);
                //没传orderNo或者传递的orderNo和行循环的orderNo一致才拆分
                detailOrderMapper.deleteOrder(order.getOrderNo());
                // The share of the main order held by this sub-order, to 10 places. 30 of 90 gives
                // 0.3333333333, and a balance of 60 then prorates to 19.9999999980, stored as
                // 20.000000. A main order amount of 0 gives rate 1, as the line weights below do.
                BigDecimal orderRate = BigDecimal.ZERO.compareTo(orderMain.getOrderAmount()) == 0 ? BigDecimal.ONE : order.getOrderAmount().divide(orderMain.getOrderAmount(), 10, RoundingMode.HALF_EVEN);
                DetailOrderEntity detailOrder = new DetailOrderEntity();
                detailOrder.setOrderNo(order.getOrderNo());
                detailOrder.setOrderMainNo(order.getOrderMainNo());
                detailOrder.setPlatformId(orderMain.getPlatformId());
                detailOrder.setCustomerId(orderMain.getCustomerId());
                detailOrder.setOrderClass(orderMain.getOrderClass());
                detailOrder.setOrderSource(orderMain.getOrderSource());
                // This is a placeholder. The real value is set from the products just before the
                // insert at the end of this loop.
                detailOrder.setDeliverType(1);
                detailOrder.setStatus(order.getStatus());
                detailOrder.setCreateTime(orderMain.getCreateTime());
                detailOrder.setPayTime(orderMain.getPayTime());
                // The lifecycle times start empty on each split. Status pushes read their times
                // from the mall tables, not from these fields.
                detailOrder.setCancelTime(null);
                // Missing pickup or delivery dates fall back to the main order's create time.
                // deliverDateFlag 0 records that the date was defaulted, and buildVO then sends no
                // delivery or pickup time.
                detailOrder.setPickupTime(order.getPickupTime() == null ? orderMain.getCreateTime() : order.getPickupTime());
                detailOrder.setDeliverDate(order.getDeliverDate() == null ? orderMain.getCreateTime() : order.getDeliverDate());
                detailOrder.setDeliverDateFlag(order.getDeliverDate() == null ? 0 : 1);
                detailOrder.setDelivingTime(null);
                detailOrder.setDelivedTime(null);
                detailOrder.setArrivedTime(null);
                detailOrder.setCompleteTime(null);
                detailOrder.setDeleteTime(null);
                detailOrder.setConsigneeName(order.getConsigneeName());
                detailOrder.setConsigneePhone(order.getConsigneePhone());
                detailOrder.setConsigneeAddr(order.getConsigneeAddr());
                detailOrder.setConsigneeProvincename(order.getConsigneeProvincename());
                detailOrder.setConsigneeCityname(order.getConsigneeCityname());
                detailOrder.setConsigneeAreaname(order.getConsigneeAreaname());
                detailOrder.setConsigneeAreaid(order.getConsigneeAreaid());
                detailOrder.setAddressType(order.getAddressType());
                if (StringUtils.isEmpty(order.getDcId())) {
                    // Uses the same fallback store id as toDetailOrderStatus, and "a|b" keeps only
                    // "a".
                    detailOrder.setDcId("1364523716756639744");
                } else {
                    detailOrder.setDcId(order.getDcId().contains("|") ? order.getDcId().split("\\|")[0] : order.getDcId());
                }
                // An empty or "0" deliverId and an empty name get the same fixed defaults used in
                // toDetailOrderStatus.
                detailOrder.setDeliverId(StringUtils.isEmpty(order.getDeliverId()) || "0".equals(order.getDeliverId()) ? "1364524343020752896" : order.getDeliverId());
                detailOrder.setDeliverName(StringUtils.isEmpty(order.getDeliverName()) ? "虚拟物流" : order.getDeliverName());
                detailOrder.setWaybillNo(null);
                detailOrder.setPsTimes(order.getPsTimes());
                detailOrder.setQuantity(order.getQuantity());
                detailOrder.setEvaluateStatus(order.getEvaluateStatus());
                detailOrder.setRemark(order.getRemark());
                detailOrder.setDeliverRequest(order.getDeliverRequest());
                // The trade number and cash ticket come from the main order's pay rows, so every
                // sub-order of one main order carries the same values.
                detailOrder.setThirdTradeNo(thirdTradeNo[0]);
                detailOrder.setCashticketNo(cashtickNo[0]);
                detailOrder.setSourceOrderMainNo(orderMain.getSourceOrderNo());
                detailOrder.setTotalAmount(order.getTotalAmount());
                detailOrder.setOrderAmount(order.getOrderAmount());
                // The sub-order pay amount includes its balance part.
                detailOrder.setPayAmount(order.getPayAmount().add(order.getBalanceAmount()));
                detailOrder.setFreight(order.getFreight());
                // Balance and payment totals are main-order figures, so each is scaled by
                // orderRate. Rounding to 6 places means the sub-order parts may not add back to
                // the main total exactly.
                detailOrder.setBalanceAmount(balance[3].multiply(orderRate).setScale(6, BigDecimal.ROUND_HALF_UP));
                detailOrder.setBalanceChargeAmount(balance[0].multiply(orderRate).setScale(6, BigDecimal.ROUND_HALF_UP));
                detailOrder.setBalanceFreeAmount(balance[1].multiply(orderRate).setScale(6, BigDecimal.ROUND_HALF_UP));
                detailOrder.setBalanceGiftAmount(balance[2].multiply(orderRate).setScale(6, BigDecimal.ROUND_HALF_UP));
                detailOrder.setCouponAmount(order.getCouponAmount());
                detailOrder.setPayType(payType[0]);
                // The cash amount prorates the pay amount from the last matched channel row, e.g.
                // 100 at rate 0.25 gives 25.000000.
                detailOrder.setCashAmount(payAmount[0].multiply(orderRate).setScale(6, BigDecimal.ROUND_HALF_UP));
                detailOrder.setWechatPayAmount(wechatPayAmount[0].multiply(orderRate).setScale(6, BigDecimal.ROUND_HALF_UP));
                detailOrder.setAliPayAmount(aliPayAmount[0].multiply(orderRate).setScale(6, BigDecimal.ROUND_HALF_UP));
                detailOrder.setBankPayAmount(bankPayAmount[0].multiply(orderRate).setScale(6, BigDecimal.ROUND_HALF_UP));

                //拆组合
                Set<String> giftSet = new HashSet<>();
                List<MallOrderProductEntity> orderGroups = orderGroupInterface.getOrderProductInfoByOrderNo(order.getOrderNo());
                // The sum of unit price × quantity over all lines, e.g. 10×2 + 5×4 = 40. The
                // quantity goes through toString so that an Integer becomes an exact BigDecimal.
                BigDecimal groupDenominator = orderGroups.stream().map(orderGroup -> orderGroup.getUnitPrice().multiply(new BigDecimal(orderGroup.getQuantity().toString()))).reduce(BigDecimal.ZERO, BigDecimal::add);
                orderGroups.forEach(orderGroup -> {
                    // Weights this line by unit price times quantity. Lines of 10×2 and 5×4 share
                    // a denominator of 40 and get 0.5 each. When every line prices to 0, each line
                    // gets rate 1 and so carries the full order amounts.
                    BigDecimal groupRate = BigDecimal.ZERO.compareTo(groupDenominator) == 0 ? BigDecimal.ONE : orderGroup.getUnitPrice().multiply(new BigDecimal(orderGroup.getQuantity().toString())).divide(groupDenominator, 10, RoundingMode.HALF_EVEN);
                    DetailOrderGroupEntity detailOrderGroup = new DetailOrderGroupEntity();
                    // The group row is keyed by the line's orderProductNo, and that key links the
                    // product rows and the OMS oids back to this row.
                    detailOrderGroup.setOrderGroupId(orderGroup.getOrderProductNo());
                    detailOrderGroup.setStatus(5);
                    detailOrderGroup.setOrderNo(order.getOrderNo());
                    detailOrderGroup.setOrderMainNo(order.getOrderMainNo());
                    //按实际的组合或商品重新确定类型
                    if(orderGroup.getGroupType() == 1){
                        if(orderGroup.getGroupId() != null && StringUtils.isNotEmpty(orderGroup.getGroupId()) && !"0".equals(orderGroup.getGroupId())){
                            orderGroup.setGroupType(2);
                        }else if(orderGroup.getProductId() != null && StringUtils.isNotEmpty(orderGroup.getProductId())  && !"0".equals(orderGroup.getProductId())){
                            orderGroup.setGroupType(4);
                        }
                    }
                    if (orderGroup.getGroupType() == 4) {
                        MallProductEntity product = mallProductInterface.getProduct(orderGroup.getProductId());
                        detailOrderGroup.setBarCode(product.getBarCode());
                        detailOrderGroup.setProductId(orderGroup.getProductId());
                        if (product.getTransportType() == 3) {
                            detailOrderGroup.setGroupType(2);
                        } else {
                            detailOrderGroup.setGroupType(3);
                        }
                    } else {
                        // A combo row stores "" as its productId, and transferToOmsGroupVo later
                        // substitutes its groupId.
                        detailOrderGroup.setGroupType(1);
                        detailOrderGroup.setProductId("");
                    }
                    // An empty or "0" group id stores no group. Otherwise the group name is looked
                    // up by id.
                    if( StringUtils.isEmpty(orderGroup.getGroupId()) || "0".equals(orderGroup.getGroupId())){
                        detailOrderGroup.setGroupId(null);
                        detailOrderGroup.setGroupName(null);
                    }else{
                        //vo组id
                        detailOrderGroup.setGroupId(orderGroup.getGroupId());
                        // An id with no matching group makes getGroupName throw, and the whole
                        // split then fails and rolls back.
                        detailOrderGroup.setGroupName(groupInterface.getGroup(detailOrderGroup.getGroupId()).getGroupName());
                    }
                    detailOrderGroup.setProductName(orderGroup.getProductName());
                    detailOrderGroup.setQuantity(orderGroup.getQuantity());
                    // A total price comparing equal to 0, at any scale, marks the line as a gift
                    // and adds it to giftSet.
                    detailOrderGroup.setIsGift(orderGroup.getTotalPrice().compareTo(BigDecimal.ZERO) == 0 ? 1 : 2);
                    if (orderGroup.getTotalPrice().compareTo(BigDecimal.ZERO) == 0)
                        giftSet.add(detailOrderGroup.getOrderGroupId());
                    detailOrderGroup.setOriginPrice(orderGroup.getOriginalPrice());
                    detailOrderGroup.setUnitPrice(orderGroup.getUnitPrice());
                    // Line amounts are the sub-order totals times the line weight, rounded to 6
                    // places.
                    detailOrderGroup.setTotalAmount(order.getTotalAmount().multiply(groupRate).setScale(6, BigDecimal.ROUND_HALF_UP));
                    detailOrderGroup.setOrderAmount(order.getOrderAmount().multiply(groupRate).setScale(6, BigDecimal.ROUND_HALF_UP));
                    detailOrderGroup.setPayAmount(order.getPayAmount().add(order.getBalanceAmount()).multiply(groupRate).setScale(6, BigDecimal.ROUND_HALF_UP));
                    detailOrderGroup.setFreight(order.getFreight().multiply(groupRate).setScale(6, BigDecimal.ROUND_HALF_UP));
                    // The balance is prorated twice, first by orderRate and then by groupRate,
                    // e.g. a balance of 60 at orderRate 0.5 and groupRate 0.25 gives 7.500000.
                    detailOrderGroup.setBalanceAmount(detailOrder.getBalanceAmount().multiply(groupRate).setScale(6, BigDecimal.ROUND_HALF_UP));
                    detailOrderGroup.setBalanceChargeAmount(detailOrder.getBalanceChargeAmount().multiply(groupRate).setScale(6, BigDecimal.ROUND_HALF_UP));
                    detailOrderGroup.setBalanceFreeAmount(detailOrder.getBalanceFreeAmount().multiply(groupRate).setScale(6, BigDecimal.ROUND_HALF_UP));
                    detailOrderGroup.setBalanceGiftAmount(detailOrder.getBalanceGiftAmount().multiply(groupRate).setScale(6, BigDecimal.ROUND_HALF_UP));
                    // The coupon amount is the sub-order's own figure, copied to the detail order
                    // without orderRate, so here it is scaled by the line weight only.
                    detailOrderGroup.setCouponAmount(detailOrder.getCouponAmount().multiply(groupRate).setScale(6, BigDecimal.ROUND_HALF_UP));
                    detailOrderGroup.setPayType(detailOrder.getPayType());
                    detailOrderGroup.setCashAmount(detailOrder.getCashAmount().multiply(groupRate).setScale(6, BigDecimal.ROUND_HALF_UP));
                    detailOrderGroup.setWechatPayAmount(detailOrder.getWechatPayAmount().multiply(groupRate).setScale(6, BigDecimal.ROUND_HALF_UP));
                    detailOrderGroup.setAliPayAmount(detailOrder.getAliPayAmount().multiply(groupRate).setScale(6, BigDecimal.ROUND_HALF_UP));
                    detailOrderGroup.setBankPayAmount(detailOrder.getBankPayAmount().multiply(groupRate).setScale(6, BigDecimal.ROUND_HALF_UP));
                    // Each line is inserted as soon as it is built. An exception on a later line
                    // leaves earlier inserts to the rollback-only mark.
                    detailOrderGroupMapper.insert(detailOrderGroup);
                });

                //拆商品
                List<MallOrderGroupProductEntity> orderProducts = orderProductInterface.getOrderGroupProductListByOrderNo(order.getOrderNo());
                // Products have their own denominator. Product rows are weighted against each
                // other, not against the group lines.
                BigDecimal productDenominator = orderProducts.stream().map(orderProduct -> orderProduct.getUnitPrice().multiply(new BigDecimal(orderProduct.getQuantity().toString()))).reduce(BigDecimal.ZERO, BigDecimal::add);
                orderProducts.forEach(orderProduct -> {
                    // Same weighting as for groups, taken over the product rows. A zero
                    // denominator gives each product rate 1.
                    BigDecimal productRate = BigDecimal.ZERO.compareTo(productDenominator) == 0 ? BigDecimal.ONE : orderProduct.getUnitPrice().multiply(new BigDecimal(orderProduct.getQuantity().toString())).divide(productDenominator, 10, RoundingMode.HALF_EVEN);
                    DetailOrderProductEntity detailOrderProduct = new DetailOrderProductEntity();
                    // The names cross over here. orderProductId takes the source's orderGroupId,
                    // and orderGroupId takes its orderProductNo, which links each product to its
                    // group row.
                    detailOrderProduct.setOrderProductId(orderProduct.getOrderGroupId());
                    detailOrderProduct.setOrderGroupId(orderProduct.getOrderProductNo());
                    detailOrderProduct.setStatus(5);
                    detailOrderProduct.setOrderNo(order.getOrderNo());
                    detailOrderProduct.setOrderMainNo(order.getOrderMainNo());
                    // Every product row looks up its product, including rows whose parent line is
                    // a combo, so each one needs a matching product.
                    MallProductEntity product = mallProductInterface.getProduct(orderProduct.getProductId());
                    detailOrderProduct.setBarCode(product.getBarCode());
                    logger.info("toDetailOrder判断TransportType[{}]：{}",orderProduct.getProductId(),product.getTransportType());
                    // The transport type sets both this row's type code and the sub-order's
                    // deliverType, through the same 3-to-2, else-3 mapping used for single-product
                    // groups.
                    if (product.getTransportType() == 3) {
                        detailOrderProduct.setGroupType(2);
                        deliverType[0] = 3;
                    } else {
                        detailOrderProduct.setGroupType(3);
                        if(product.getTransportType() == 1){
                            deliverType[0] = 1;
                        }
                    }
                    logger.info("toDetailOrder判断完成deliverType[0]：{}",deliverType[0]);
                    // The same group rule applies as for the group rows: an empty or "0" id stores
                    // no group, and any other id fetches the group name.
                    if( StringUtils.isEmpty(orderProduct.getGroupId()) || "0".equals(orderProduct.getGroupId())){
                        detailOrderProduct.setGroupId(null);
                        detailOrderProduct.setGroupName(null);
                    }else{
                        detailOrderProduct.setGroupId(orderProduct.getGroupId());
                        detailOrderProduct.setGroupName(groupInterface.getGroup(detailOrderProduct.getGroupId()).getGroupName());
                    }
                    detailOrderProduct.setProductId(orderProduct.getProductId());
                    detailOrderProduct.setProductName(orderProduct.getProductName());
                    detailOrderProduct.setQuantity(orderProduct.getQuantity());
                    // This relies on giftSet being filled in the group loop above. The product's
                    // orderGroupId holds the parent line's orderProductNo, the same key the group
                    // rows are stored under, so the group loop must run first.
                    detailOrderProduct.setIsGift(giftSet.contains(detailOrderProduct.getOrderGroupId()) ? 1 : 2);
                    detailOrderProduct.setOriginPrice(orderProduct.getOriginPrice());
                    detailOrderProduct.setUnitPrice(orderProduct.getUnitPrice());
                    detailOrderProduct.setTotalAmount(order.getTotalAmount().multiply(productRate).setScale(6, BigDecimal.ROUND_HALF_UP));
                    detailOrderProduct.setOrderAmount(order.getOrderAmount().multiply(productRate).setScale(6, BigDecimal.ROUND_HALF_UP));
                    detailOrderProduct.setPayAmount(order.getPayAmount().add(order.getBalanceAmount()).multiply(productRate).setScale(6, BigDecimal.ROUND_HALF_UP));
                    detailOrderProduct.setFreight(order.getFreight().multiply(productRate).setScale(6, BigDecimal.ROUND_HALF_UP));
                    detailOrderProduct.setBalanceAmount(detailOrder.getBalanceAmount().multiply(productRate).setScale(6, BigDecimal.ROUND_HALF_UP));
                    detailOrderProduct.setBalanceChargeAmount(detailOrder.getBalanceChargeAmount().multiply(productRate).setScale(6, BigDecimal.ROUND_HALF_UP));
                    detailOrderProduct.setBalanceFreeAmount(detailOrder.getBalanceFreeAmount().multiply(productRate).setScale(6, BigDecimal.ROUND_HALF_UP));
                    detailOrderProduct.setBalanceGiftAmount(detailOrder.getBalanceGiftAmount().multiply(productRate).setScale(6, BigDecimal.ROUND_HALF_UP));
                    detailOrderProduct.setCouponAmount(detailOrder.getCouponAmount().multiply(productRate).setScale(6, BigDecimal.ROUND_HALF_UP));
                    detailOrderProduct.setPayType(detailOrder.getPayType());
                    detailOrderProduct.setCashAmount(detailOrder.getCashAmount().multiply(productRate).setScale(6, BigDecimal.ROUND_HALF_UP));
                    detailOrderProduct.setWechatPayAmount(detailOrder.getWechatPayAmount().multiply(productRate).setScale(6, BigDecimal.ROUND_HALF_UP));
                    detailOrderProduct.setAliPayAmount(detailOrder.getAliPayAmount().multiply(productRate).setScale(6, BigDecimal.ROUND_HALF_UP));
                    detailOrderProduct.setBankPayAmount(detailOrder.getBankPayAmount().multiply(productRate).setScale(6, BigDecimal.ROUND_HALF_UP));
                    // Inserted per row like the groups. The detail order itself is written last,
                    // after the deliverType below.
                    detailOrderProductMapper.insert(detailOrderProduct);
                });
                // Set only after the product loop has settled deliverType, which is why the detail
                // order is inserted after its groups and products.
                detailOrder.setDeliverType(deliverType[0]);
                logger.info("toDetailOrder存到detail_order表里的运输类型：{}",detailOrder.getDeliverType());
                detailOrderMapper.insert(detailOrder);
                // Only sub-orders that were processed are returned, so a call with orderNo returns
                // at most that one.
                rtnDetailOrderList.add(detailOrder);
            });

            // When the main order has no sub-orders, this is a success with an empty list, and
            // callers that need rows check for that themselves.
            return BaseJsonVo.success(rtnDetailOrderList);
        } catch (Exception e) {
            logger.error("MallOrderSyncInfoService split order error 拆分订单失败", e);
            e.printStackTrace();
            // The exception is caught, so nothing would roll back on its own. This marks the
            // current transaction rollback-only, which undoes the deletes and inserts made so far.
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            // The error message is the exception serialized as JSON, not only its message text.
            return BaseJsonVo.error(JsonUtils.toJson(e, false));
        }
    }

    /**
     * Splits the main order and pushes each sub-order that has not yet synced successfully. The
     * transaction lets a failed split roll back its rows.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED)
    public BaseJsonVo syncToOMS(String orderMainNo) {
        logger.info("打印1:{}", orderMainNo);
        // An unknown main order makes getCreateTime throw, and this method does not catch that.
        MallOrderMainEntity mallOrderMainEntity = this.orderMainInterface.selectByPrimaryKey(orderMainNo);
        // Orders younger than 600 seconds are neither split nor pushed; one created 500 seconds
        // ago is skipped. The result is a success carrying a message, so callers do not count it
        // as a failure.
        if(DateUtils.getDateDiffSecond(mallOrderMainEntity.getCreateTime(), DateUtils.now()) < 600){
            BaseJsonVo b = BaseJsonVo.success(null);
            logger.info("[{}]下单不到10分钟不同步", orderMainNo);
            b.setMessage("下单10分钟内的订单不同步");
            return b;
        }
        // Passing null splits every sub-order of the main order, so all of its detail rows are
        // rebuilt before the push.
        BaseJsonVo splitRst = toDetailOrder(orderMainNo, null);
        logger.info("打印2:{}:{}", orderMainNo, JsonUtils.toJson(splitRst, false));
        // A failed split returns before anything is pushed, and no sync log rows are written for
        // it.
        if (!splitRst.isSuccess()) return splitRst;

        List<BaseJsonVo> syncResult = new ArrayList<>();
        Boolean[] allSuccess = {true};
        try {
            DetailOrderEntity param = new DetailOrderEntity();
            param.setOrderMainNo(orderMainNo);
            // The rows are read again from the table rather than taken from splitRst, so buildVO
            // sees exactly what the split inserted.
            List<DetailOrderEntity> orderList = detailOrderMapper.getList(param);
            orderList.forEach(order -> {
                try {
                    MallOrderSyncInfoEntity existEntity = new MallOrderSyncInfoEntity();
                    existEntity.setSuccess(1);
                    existEntity.setOrderNo(order.getOrderNo());
                    // Only sub-orders with no successful sync row are pushed, so a rerun does not
                    // add an order twice. Skipped ones add nothing to syncResult and are not
                    // logged.
                    if (orderSyncInfoMapper.existsByEntity(existEntity) == 0) {
                        WxOrderEntityVO omsOrderVo = buildVO(order);
                        // Each sub-order goes out as its own addOrder request built from the
                        // stored detail rows.
                        BaseJsonVo rst = wxOrderClient.addOrder(omsOrderVo);
                        logger.info("查看oms同步返回值：" + JsonUtils.toJson(rst, false));
                        // The client's value is replaced by the order number, which is what
                        // finally logs against. Anything the client put there is lost.
                        rst.setValue(order.getOrderNo());
                        syncResult.add(rst);
                        if (!rst.isSuccess()) allSuccess[0] = false;
                    }
                } catch (Exception e) {
                    BaseJsonVo error = BaseJsonVo.error(e.getMessage());
                    // The order number is stored as the value so the finally block can log this
                    // failure against its sub-order.
                    error.setValue(order.getOrderNo());
                    syncResult.add(error);
                    allSuccess[0] = false;
                    logger.error("同步订单异常[" + orderMainNo + "]", e);
                }
            });

        } finally {

            // Each result's value is used as the order number of its log row.
            syncResult.forEach(syncRst -> recordOMSInfo(orderMainNo, (String) syncRst.getValue(), "syncToOMS", new HashMap<String, Object>() {{
                put("orderMainNo", orderMainNo);
            }}, syncRst));

        }
        // The error result lists no sub-orders. Their individual results are only in the log rows.
        return allSuccess[0] ? BaseJsonVo.success(null) : BaseJsonVo.error("[" + orderMainNo + "]部分失败或全部失败");
    }

    @Override
    public BaseJsonVo syncOrder(String orderNo) {
        // There is no split, no sent-check and no log row here. The stored detail row is pushed as
        // it is, and an unknown number makes buildVO throw.
        DetailOrderEntity order = detailOrderMapper.selectByPrimaryKey(orderNo);
        WxOrderEntityVO omsOrderVo = buildVO(order);

        return wxOrderClient.addOrder(omsOrderVo);
    }

    /**
     * Reads the stored detail rows by order number, so the VO reflects the last split.
     */
    private WxOrderEntityVO buildVO(DetailOrderEntity order) {
        // Both queries filter on order number alone, so they return every group and product row of
        // the sub-order.
        DetailOrderGroupEntity paramGroup = new DetailOrderGroupEntity();
        paramGroup.setOrderNo(order.getOrderNo());
        List<DetailOrderGroupEntity> groupList = detailOrderGroupMapper.getList(paramGroup);
        DetailOrderProductEntity paramProduct = new DetailOrderProductEntity();
        paramProduct.setOrderNo(order.getOrderNo());
        List<DetailOrderProductEntity> productList = detailOrderProductMapper.getList(paramProduct);
        return transferToOmsVo(order, groupList, productList);
    }

    private WxOrderEntityVO transferToOmsVo(DetailOrderEntity order, List<DetailOrderGroupEntity> groupList, List<DetailOrderProductEntity> productList) {
        WxOrderEntityVO vo = new WxOrderEntityVO();
        vo.setExternalOrderNo(order.getOrderNo());
        vo.setOrderMainNo(order.getOrderMainNo());
        vo.setExternalMainOrderNo(order.getOrderMainNo());
        vo.setBuyerId(order.getCustomerId());
        // The buyer nickname needs a customer lookup on every build.
        vo.setBuyerNickname(customerService.getCustomer(order.getCustomerId()).getNickName());
        vo.setCreatedTime(order.getCreateTime());
        vo.setExternalCreateTime(order.getCreateTime());
        vo.setPayTime(order.getPayTime());
        vo.setConsigneeName(order.getConsigneeName());
        vo.setConsigneeMobile(order.getConsigneePhone());
        vo.setConsigneeAddress(order.getConsigneeAddr());
        vo.setConsigneeProvince(order.getConsigneeProvincename());
        vo.setConsigneeCity(order.getConsigneeCityname());
        vo.setConsigneeArea(order.getConsigneeAreaname());
        // String.valueOf turns a null area id into the text "null" rather than leaving the field
        // empty. The logistics id below behaves the same way.
        vo.setConsigneeAreaid(String.valueOf(order.getConsigneeAreaid()));
        // Only a delivery date taken from the order (flag 1) is sent; a defaulted one goes out as
        // null.
        vo.setDeliveryTime(order.getDeliverDateFlag() == 1 ? order.getDeliverDate() : null);
        logger.info("设置同步配货日期:{},{}", vo.getDeliveryTime(), order.getDeliverDateFlag(), order.getDeliverDateFlag());
        vo.setLogisticsId(String.valueOf(order.getDeliverId()));
        vo.setLogisticsNo(StringUtils.isNotEmpty(order.getWaybillNo()) ? order.getWaybillNo() : null);
        vo.setLogisticsName(order.getDeliverName());
        vo.setConsigneeRemark(order.getDeliverRequest());
        vo.setRemark(order.getRemark());
        vo.setExternalOrderStatus(String.valueOf(order.getStatus()));
        vo.setCancelTime(order.getCancelTime());
        vo.setDelivingTime(order.getDelivingTime());
        // Unlike the delivery time, this field always takes the stored deliver date, including one
        // that was defaulted to the create time.
        vo.setDeliverdTime(order.getDeliverDate());
        vo.setArrivedTime(order.getArrivedTime());
        vo.setCompleteTime(order.getCompleteTime());
        // Pickup time follows the same flag as the delivery time above.
        vo.setPickupTime(order.getDeliverDateFlag() == 1 ? order.getPickupTime() : null);
        logger.info("设置同步提货日期:{},{}", vo.getPickupTime(), order.getDeliverDateFlag());
        vo.setDeleteTime(order.getDeleteTime());
        vo.setPsTims(order.getPsTimes());
        vo.setQuantity(order.getQuantity());
        vo.setStoreId(order.getDcId());
        vo.setAddressType(order.getAddressType());

        vo.setOrderClass(order.getOrderClass());
        vo.setOrderSource(order.getOrderSource());
        vo.setSourceOrderMainNo(order.getSourceOrderMainNo());
        //订单类型
        vo.setOrderType(order.getDeliverType() == 2 ? 1 : order.getDeliverType());
        // deliverType 3 gives son type 12. Otherwise a long-period source gives 2, and everything
        // else gives 1.
        vo.setOrderSonType(order.getDeliverType() == 3 ? 12 : order.getOrderSource() == OrderSourceEnum.LONGPERIOD_BUY.getValue() ? 2 : 1);
        vo.setPlatform_type(order.getPlatformId());
        vo.setEvaluateStatus(0);
        // The raw deliverType is sent a second time, in this field, without the remapping applied
        // to the order type.
        vo.setOrderIsCw(order.getDeliverType());
        vo.setThirdTradeNo(order.getThirdTradeNo());
        vo.setCashticketNo(order.getCashticketNo());
        // The order amount field is filled from the total amount, not from the stored order
        // amount.
        vo.setOrderAmount(order.getTotalAmount().setScale(6, BigDecimal.ROUND_HALF_UP));
        vo.setPayAmount(order.getPayAmount().setScale(6, BigDecimal.ROUND_HALF_UP));
        vo.setPostAmount(order.getFreight().setScale(6, BigDecimal.ROUND_HALF_UP));
        vo.setPayBalancePerAmount(order.getBalanceAmount().setScale(6, BigDecimal.ROUND_HALF_UP));
        vo.setPayBalanceChargePerAmount(order.getBalanceChargeAmount().setScale(6, BigDecimal.ROUND_HALF_UP));
        vo.setPayBalanceFreePerAmount(order.getBalanceFreeAmount().setScale(6, BigDecimal.ROUND_HALF_UP));
        vo.setPayBalanceGiftPerAmount(order.getBalanceGiftAmount().setScale(6, BigDecimal.ROUND_HALF_UP));
        vo.setPayCouponPerAmount(order.getCouponAmount().setScale(6, BigDecimal.ROUND_HALF_UP));
        vo.setPayType(order.getPayType());
        vo.setCashAmount(order.getCashAmount().setScale(6, BigDecimal.ROUND_HALF_UP));
        vo.setPayWechatPerAmount(order.getWechatPayAmount().setScale(6, BigDecimal.ROUND_HALF_UP));
        vo.setPayAlipayPerAmount(order.getAliPayAmount().setScale(6, BigDecimal.ROUND_HALF_UP));
        vo.setPayUnionpayPerAmount(order.getBankPayAmount().setScale(6, BigDecimal.ROUND_HALF_UP));
        vo.setOrderCreateMethod(1);
        // platformId 4 selects one fixed shop id, and every other platform selects the other.
        vo.setShopId(order.getPlatformId() == 4 ? "1325743461067264001" : "1325743461067264000");

        // Product lines are built before group lines because each group's sale amount is summed
        // from the product lines whose detailId equals the group's oid.
        List<WxOrderProductVO> omsOrderProductVos = transferToOmsProcutVo(order, productList);

        List<WxOrderDetailVO> omsOrderDetailVos = transferToOmsGroupVo(order, groupList, omsOrderProductVos);

        vo.setWxOrderDetailVOList(omsOrderDetailVos);
        vo.setWxOrderProductVOList(omsOrderProductVos);
        logger.info("同步的VO是：{}", JsonUtils.toJson(vo, false));
        return vo;
    }

    private List<WxOrderDetailVO> transferToOmsGroupVo(DetailOrderEntity order, List<DetailOrderGroupEntity> groupList, List<WxOrderProductVO> omsOrderProductVos) {
        List<WxOrderDetailVO> vos = new ArrayList<>();
        groupList.forEach(group -> {
            WxOrderDetailVO vo = new WxOrderDetailVO();
            // cguid and oid both carry the group's orderGroupId, the parent key that product lines
            // point back to.
            vo.setCguid(group.getOrderGroupId());
            vo.setExternalOrderNo(group.getOrderNo());
            vo.setOid(group.getOrderGroupId());
            vo.setExternalMainOrderNo(group.getOrderMainNo());
            // The line times and status are copied from the detail order, so every line of a
            // sub-order shares them.
            vo.setDeliveryTime(order.getDeliverDate());
            vo.setStatus(order.getStatus());
            vo.setPartMjzDiscount(BigDecimal.ZERO);
            vo.setDiscountFee(group.getCouponAmount());
            vo.setPostFee(group.getFreight());
            // Combo rows store "" as productId, so they send their groupId as product id and code,
            // and also as barcode for type 1.
            vo.setProductId(StringUtils.isEmpty(group.getProductId()) ? group.getGroupId() : group.getProductId());
            vo.setProductIsGift(group.getIsGift());
            vo.setProductCode(vo.getProductId());
            vo.setProductCbarcode(group.getGroupType() == 1 ? vo.getProductId() : group.getBarCode());
            vo.setProductName(group.getProductName());
            vo.setProductType(group.getGroupType());
            // The quantity is read through toString into an exact BigDecimal, and a null quantity
            // throws.
            vo.setProductNum(new BigDecimal(group.getQuantity().toString()));
            vo.setProductPrice(group.getOriginPrice().setScale(6, BigDecimal.ROUND_HALF_UP));
            // The origin price times quantity, e.g. 12.5 × 2 = 25.000000.
            vo.setProductAmount(group.getOriginPrice().multiply(vo.getProductNum()).setScale(6, BigDecimal.ROUND_HALF_UP));
            // The 6 passed to divide is the legacy rounding-mode constant ROUND_HALF_EVEN, not a
            // scale. The quotient keeps the pay amount's scale until setScale(6) fixes it, and a
            // quantity of 0 throws ArithmeticException.
            vo.setProductSellPrice(group.getPayAmount().divide(vo.getProductNum(), 6).setScale(6, BigDecimal.ROUND_HALF_UP));
            vo.setProductSellAmount(group.getPayAmount().setScale(6, BigDecimal.ROUND_HALF_UP));
            // Sums the sale amounts of this group's product lines, e.g. "12.000000" and "8.000000"
            // give "20.000000". A group with no matching products gets "0.000000".
            vo.setProductSaleAmount(omsOrderProductVos.stream().filter(productVO -> productVO.getDetailId().equals(vo.getOid())).map(pro -> new BigDecimal(pro.getProductSaleAmount())).reduce(BigDecimal.ZERO, BigDecimal::add).setScale(6, BigDecimal.ROUND_HALF_UP).toString());
            // The quotient is rounded half up to 6 places. 20.000000 / 4 gives 5.000000, and
            // 10.000000 / 3 gives 3.333333.
            vo.setProductSalePrice(new BigDecimal(vo.getProductSaleAmount()).divide(vo.getProductNum(), 6, BigDecimal.ROUND_HALF_UP).setScale(6, BigDecimal.ROUND_HALF_UP).setScale(6, BigDecimal.ROUND_HALF_UP).toString());
            vo.setIsPromotion(2);
            // toString on a null deliver id throws. The split defaults empty ids, so stored rows
            // from it carry a value.
            vo.setLogisticsId(order.getDeliverId().toString());
            vo.setLogisticsNo(order.getWaybillNo());
            vo.setStoreId(order.getDcId());
            vo.setCustomerId(order.getCustomerId());
            vo.setPickupTime(order.getPickupTime());
            vo.setPayTime(order.getPayTime());
            vo.setPayAmount(group.getPayAmount().setScale(6, BigDecimal.ROUND_HALF_UP));
            vo.setPayBalancePerAmount(group.getBalanceAmount().setScale(6, BigDecimal.ROUND_HALF_UP));
            vo.setPayBalanceChargePerAmount(group.getBalanceChargeAmount().setScale(6, BigDecimal.ROUND_HALF_UP));
            vo.setPayBalanceFreePerAmount(group.getBalanceFreeAmount().setScale(6, BigDecimal.ROUND_HALF_UP));
            vo.setPayBalanceGiftPerAmount(group.getBalanceGiftAmount().setScale(6, BigDecimal.ROUND_HALF_UP));
            vo.setPayCouponPerAmount(group.getCouponAmount().setScale(6, BigDecimal.ROUND_HALF_UP));
            // A null pay type is sent as 0.
            vo.setPayType(group.getPayType() == null ? 0 : group.getPayType());
            vo.setCashAmount(group.getCashAmount().setScale(6, BigDecimal.ROUND_HALF_UP));
            vo.setPayWechatPerAmount(group.getWechatPayAmount().setScale(6, BigDecimal.ROUND_HALF_UP));
            vo.setPayAlipayPerAmount(group.getAliPayAmount().setScale(6, BigDecimal.ROUND_HALF_UP));
            vo.setPayUnionpayPerAmount(group.getBankPayAmount().setScale(6, BigDecimal.ROUND_HALF_UP));
            vo.setExternalMainOrderStatus(String.valueOf(order.getStatus()));
            vo.setArrivedTime(order.getArrivedTime());
            vos.add(vo);
        });
        return vos;
    }

    private List<WxOrderProductVO> transferToOmsProcutVo(DetailOrderEntity order, List<DetailOrderProductEntity> productList) {
        List<WxOrderProductVO> vos = new ArrayList<>();
        productList.forEach(product -> {
            WxOrderProductVO vo = new WxOrderProductVO();
            logger.info(">>>>>>>>>>>>>" + product.getOrderGroupId());
            // detailId and parentOid both take the product's orderGroupId, the parent line key,
            // while oid takes the stored orderProductId.
            vo.setDetailId(product.getOrderGroupId());
            vo.setExternalOrderNo(product.getOrderNo());
            vo.setOid(product.getOrderProductId());
            vo.setParentOid(product.getOrderGroupId());
            vo.setExternalMainOrderNo(product.getOrderMainNo());
            vo.setDeliveryTime(order.getDeliverDate());
            vo.setStatus(order.getStatus());
            vo.setPartMjzDiscount(BigDecimal.ZERO);
            vo.setDiscountFee(product.getCouponAmount());
            vo.setPostFee(product.getFreight());
            vo.setProductId(product.getProductId());
            vo.setProductIsGift(product.getIsGift());
            vo.setProductCode(vo.getProductId());
            vo.setProductCbarcode(product.getBarCode());
            vo.setProductName(product.getProductName());
            vo.setProductType(product.getGroupType());
            // The quantity is converted through toString, and the numeric fields below depend on
            // it.
            vo.setProductNum(new BigDecimal(product.getQuantity().toString()));
            vo.setProductPrice(product.getOriginPrice().setScale(6, BigDecimal.ROUND_HALF_UP));
            vo.setProductAmount(product.getOriginPrice().multiply(vo.getProductNum()).setScale(6, BigDecimal.ROUND_HALF_UP));
            // As in the group mapping, the 6 is the rounding mode ROUND_HALF_EVEN rather than a
            // scale. The sell price keeps the scale of the stored pay amount and is not rescaled
            // here, and a zero quantity throws.
            vo.setProductSellPrice(product.getPayAmount().divide(vo.getProductNum(), 6));
            vo.setProductSellAmount(product.getPayAmount().setScale(6, BigDecimal.ROUND_HALF_UP));
            // The sale price is the origin price unscaled. The sale amount is origin price ×
            // quantity at 6 places, e.g. 4.5 × 3 = "13.500000".
            vo.setProductSalePrice(product.getOriginPrice().toString());
            vo.setProductSaleAmount(product.getOriginPrice().multiply(vo.getProductNum()).setScale(6, BigDecimal.ROUND_HALF_UP).toString());
            vo.setIsPromotion(2);
            vo.setLogisticsId(order.getDeliverId().toString());
            vo.setLogisticsNo(order.getWaybillNo());
            vo.setStoreId(order.getDcId());
            vo.setCustomerId(order.getCustomerId());
            vo.setPickupTime(order.getPickupTime());
            vo.setPayTime(order.getPayTime());
            vo.setPayAmount(product.getPayAmount().setScale(6, BigDecimal.ROUND_HALF_UP));
            vo.setPayBalancePerAmount(product.getBalanceAmount().setScale(6, BigDecimal.ROUND_HALF_UP));
            vo.setPayBalanceChargePerAmount(product.getBalanceChargeAmount().setScale(6, BigDecimal.ROUND_HALF_UP));
            vo.setPayBalanceFreePerAmount(product.getBalanceFreeAmount().setScale(6, BigDecimal.ROUND_HALF_UP));
            vo.setPayBalanceGiftPerAmount(product.getBalanceGiftAmount().setScale(6, BigDecimal.ROUND_HALF_UP));
            vo.setPayCouponPerAmount(product.getCouponAmount().setScale(6, BigDecimal.ROUND_HALF_UP));
            vo.setPayType(product.getPayType() == null ? 0 : product.getPayType());
            vo.setCashAmount(product.getCashAmount().setScale(6, BigDecimal.ROUND_HALF_UP));
            vo.setPayWechatPerAmount(product.getWechatPayAmount().setScale(6, BigDecimal.ROUND_HALF_UP));
            vo.setPayAlipayPerAmount(product.getAliPayAmount().setScale(6, BigDecimal.ROUND_HALF_UP));
            vo.setPayUnionpayPerAmount(product.getBankPayAmount().setScale(6, BigDecimal.ROUND_HALF_UP));
            vo.setExternalMainOrderStatus(String.valueOf(order.getStatus()));
            vo.setArrivedTime(order.getArrivedTime());
            // Suit id and name are the group fields, both null when the split stored no group for
            // this row.
            vo.setSuitId(product.getGroupId());
            vo.setSuitName(product.getGroupName());
            vos.add(vo);
        });
        return vos;
    }

    /**
     * Applies a delivered notice from OMS to the mall order, saves per-product delivery rows, then
     * reports the delivery back to OMS.
     */
    @Override
    public BaseJsonVo<String> syncDeliverdStatusFromOMS2Mall(WxOrderEntityVO wxOrderEntityVO) {
        logger.info("[{}]订单发货调用:{}", wxOrderEntityVO.getExternalOrderNo(), JsonUtils.toJson(wxOrderEntityVO, false));
        BaseJsonVo syncResult = null;
        try {
            try {
                // Input checks run in this order, and each failure returns before anything is
                // written.
                if (wxOrderEntityVO == null || StringUtils.isEmpty(wxOrderEntityVO.getExternalOrderNo())) {
                    return BaseJsonVo.error("WxOrderEntityVO的externalOrderNo不能为空");
                }

                // Only the sub-order's existence is checked here. Its status is not compared
                // before it is set to delivered.
                MallOrderEntity orderEntity = orderInterface.getmallOrder(wxOrderEntityVO.getExternalOrderNo());
                if (orderEntity == null) {
                    return BaseJsonVo.error("订单不存在");
                }

                // Pre check
                if(StringUtils.isEmpty(wxOrderEntityVO.getStoreId())
                        || StringUtils.isEmpty(wxOrderEntityVO.getLogisticsId())
                        || StringUtils.isEmpty(wxOrderEntityVO.getLogisticsName())
                        || StringUtils.isEmpty(wxOrderEntityVO.getLogisticsNo())
                        || wxOrderEntityVO.getDeliverdTime() == null){
                    logger.info("storeId={},logisticsId={},logisticsName={},logisticsNo={},deliverdTime={}",wxOrderEntityVO.getStoreId(),wxOrderEntityVO.getLogisticsId(),wxOrderEntityVO.getLogisticsName(),wxOrderEntityVO.getLogisticsNo(),wxOrderEntityVO.getDeliverdTime());
                    return BaseJsonVo.error("保存失败，请检查以下参数:storeId、logisticsId，logisticsName、logisticsNo、deliverdTime是否为空！");
                }

                // A return inside forEach only ends the current element, so the flag carries the
                // result out of the loop.
                final Boolean[] missOid = {false};
                // An empty or null product list skips the oid check and later skips the delivery
                // rows.
                if(wxOrderEntityVO.getWxOrderProductVOList() != null && wxOrderEntityVO.getWxOrderProductVOList().size() > 0) {
                    wxOrderEntityVO.getWxOrderProductVOList().forEach(product -> {
                        if(StringUtils.isEmpty(product.getOid())) {
                            missOid[0] = true;
                            return;
                        }
                    });
                    if(missOid[0]) {
                        return BaseJsonVo.error("子订单商品的oid不能为空");
                    }
                }

                // Real update
                syncResult = orderInterface.updateOrderStatusByEdb(wxOrderEntityVO.getExternalOrderNo(),
                        String.valueOf(OrderStatusEnum.DELIVERED.getValue()),
                        DateUtils.formatDate(wxOrderEntityVO.getDeliverdTime(), ""),
                        wxOrderEntityVO.getLogisticsNo(),
                        wxOrderEntityVO.getLogisticsId(),
                        wxOrderEntityVO.getLogisticsName(),
                        wxOrderEntityVO.getDeleteTime());

                if(!syncResult.isSuccess()) return syncResult;

                // 保存分组货品的更新状态
                if(wxOrderEntityVO.getWxOrderProductVOList() != null && wxOrderEntityVO.getWxOrderProductVOList().size() > 0) {
                    // One row is written per product line, keyed by its oid and order number. The
                    // line's own pickup, delivery, store and waybill values are stored, not the
                    // order-level ones.
                    wxOrderEntityVO.getWxOrderProductVOList().forEach(wxOrderProductVO -> {

                        MallOrderGroupProductDeliverEntity entity = new MallOrderGroupProductDeliverEntity();
                        entity.setOrderGroupId(wxOrderProductVO.getOid());
                        entity.setOrderNo(wxOrderProductVO.getExternalOrderNo());
                        entity.setProductId(wxOrderProductVO.getProductId());
                        entity.setPickupTime(wxOrderProductVO.getPickupTime());
                        entity.setDeliverDate(wxOrderProductVO.getDeliveryTime());
                        entity.setDcId(wxOrderProductVO.getStoreId());
                        entity.setWayBillNo(wxOrderProductVO.getLogisticsNo());
                        orderGroupProductDeliverInterface.insertOrUpdate(entity);
                    });
                }

                // Sync to oms
                syncResult = toDetailOrderDelivered(wxOrderEntityVO);
                if(!syncResult.isSuccess()) return syncResult;

            } catch (Exception e) {
                e.printStackTrace();
                logger.error("异常", e);
                // The caught exception becomes the result, which both the log row in finally and
                // the return below use.
                syncResult = BaseJsonVo.error(e.getMessage());
            }
        } finally {

            // The early returns leave syncResult null, which is logged as a failed call with an
            // empty return.
            recordOMSInfo(wxOrderEntityVO.getExternalMainOrderNo(), wxOrderEntityVO.getExternalOrderNo(), "syncDeliverdStatusFromOMS2Mall", new HashMap<String, Object>() {{
                put("wxOrderEntityVO", wxOrderEntityVO);
            }}, syncResult);
        }
        // A null here becomes a generic error, so callers always receive a result object.
        return syncResult == null ? BaseJsonVo.error("内部错误") : syncResult;
    }

    /**
     * 检查订单参数
     */
    private BaseJsonVo checkOrderParma(WxOrderEntityVO wxOrderEntityVO) {

        if (StringUtils.isEmpty(wxOrderEntityVO.getStoreId())
                || StringUtils.isEmpty(wxOrderEntityVO.getLogisticsName())
                || StringUtils.isEmpty(wxOrderEntityVO.getLogisticsNo())
                || wxOrderEntityVO.getDeliverdTime() == null) {
            return BaseJsonVo.error("保存失败，请检查以下参数:storeId、logisticsId，logisticsName、logisticsNo、deliverdTime是否为空！");
        }

        // 其余参数齐全时再单独校验logisticsId
        if (StringUtils.isEmpty(wxOrderEntityVO.getLogisticsId())) {
            return BaseJsonVo.error("保存失败，请检查以下参数: logisticsId， 是否为空！");
        }

        return BaseJsonVo.success("");
    }

    /**
     * Used by the batch methods and by omsOrderSyncStatus. What it does with a main order number
     * is decided outside this class.
     */
    @Autowired
    OrderSyncInvoke orderSyncInvoke;

    @Override
    public BaseJsonVo batchSyncOrderToOMS(String orderMainNo) {
        // A given main order number bypasses the batch query and the MAIN_STATUS filter, and its
        // result is returned as it is.
        if(StringUtils.isNotEmpty(orderMainNo)){
            BaseJsonVo rst = orderSyncInvoke.syncOrderToOMS(orderMainNo);
            if(!rst.isSuccess()){
                logger.info("[{}]同步到OMS错误：{}", orderMainNo, rst.getError_msg());
            }
            return rst;
        }
        logger.info("批量同步OMS订单开始");
        Boolean[] allSuccess = new Boolean[]{true};
        // Each row is a column map read by the upper-case keys ORDER_MAIN_NO, ORDER_NO and
        // MAIN_STATUS. The status cast needs an Integer value.
        List<Map<String, Object>> orderMainNos = orderSyncInfoMapper.getBatchUnsyncedOrderMainNos();
        int[] i = {0};
        orderMainNos.forEach(order -> {
            // Only rows with a status above 2 are sent, e.g. 3 is synced and 2 is skipped without
            // touching the fail list.
            if((int)order.get("MAIN_STATUS")>2){
                BaseJsonVo rst = orderSyncInvoke.syncOrderToOMS((String) order.get("ORDER_MAIN_NO"));
                if(!rst.isSuccess()){
                    allSuccess[0] = false;
                    logger.error("[{}]同步到OMS错误：{}", order.get("ORDER_MAIN_NO"), rst.getError_msg());
                    i[0]++;
                    // Failures are tracked by ORDER_NO even though the sync is by main number.
                    // Success removes that number from the fail list.
                    orderSyncInfoMapper.insertSyncFailOrder((String) order.get("ORDER_NO"));
                }else{
                    orderSyncInfoMapper.deleteSyncFailOrder((String) order.get("ORDER_NO"));
                    logger.info("[{}]同步到OMS成功", order.get("ORDER_MAIN_NO"));
                }
            }

        });
        logger.error("失败了这么多 : "+i[0]);
        // The result tells only whether every eligible row succeeded. The failure count goes only
        // to the log.
        return allSuccess[0] ? BaseJsonVo.success(null) : BaseJsonVo.error("部分失败，请刷新查看");
    }

    @Override
    public BaseJsonVo batchSyncOrderPaySuccessToOMS() {
        List<String> unsyncedOrderPaySuccessMainNos = orderSyncInfoMapper.getBatchUnsyncedOrderPaySuccessMainNos();
        logger.info("同步订单支付成功，查询出了这么多：{}", unsyncedOrderPaySuccessMainNos.size());
        // Each number is pushed with status PAYCONFIRM. The results are only logged inside
        // omsOrderSyncStatus, and this method reports success once the loop ends.
        unsyncedOrderPaySuccessMainNos.forEach(unsyncedOrderPaySuccessMainNo -> {
            omsOrderSyncStatus(unsyncedOrderPaySuccessMainNo, OrderStatusEnum.PAYCONFIRM);
        });
        return BaseJsonVo.success("同步完成");
    }

    @Override
    public BaseJsonVo batchSyncOrderConfirmSuccessToOMS() {
        List<String> unsyncedOrderConfirmMainNos = orderSyncInfoMapper.getBatchUnsyncedOrderConfirmMainNos();
        logger.info("同步订单签收成功，查询出了这么多：{}", unsyncedOrderConfirmMainNos.size());
        // It works like the pay batch but pushes COMPLETION for the numbers the confirm query
        // returns, and it also reports success after the loop.
        unsyncedOrderConfirmMainNos.forEach(unsyncedOrderConfirmMainNo -> {
            omsOrderSyncStatus(unsyncedOrderConfirmMainNo, OrderStatusEnum.COMPLETION);
        });
        return BaseJsonVo.success("同步完成");
    }

    public BaseJsonVo omsOrderSyncStatus(String orderMainNo,OrderStatusEnum orderStatusEnum) {
        // An empty orderNo is passed, so the status applies to the main order number alone.
        BaseJsonVo< String > rstt = orderSyncInvoke.orderStatusSyncToOMS(orderMainNo, "", orderStatusEnum.getValue());
        if (!rstt.isSuccess()) {
            logger.info("订单[{}]支付、签收成功状态同步到OMS错误，原因：{}", orderMainNo, rstt.getError_msg());
        }
        logger.info("这个订单支付成功状态同步成功了：{}", orderMainNo);
        return rstt;
    }
}
