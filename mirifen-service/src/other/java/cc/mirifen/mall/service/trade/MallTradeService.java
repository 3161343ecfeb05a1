/*
 * Builds order views for a mall customer and changes order state. getOrderDetail and getOrderList
 * assemble views from the main order, its sub-orders, order products, payment records and area
 * data. cancelCustomerOrder cancels one unpaid order by closing payment, marking the main order
 * cancelled and releasing inventory, with hooks before and after. confirmGoods completes
 * sub-orders and then the main order. batchCancelOrder and autoConfirmGoods apply these
 * single-order methods to lists of orders. getOrderList fills each page entry on a thread pool
 * through processOrderInfo, and getTransportType combines per-product transport codes using the
 * two getType helpers.
 */
package cc.mirifen.mall.service.trade;

import cc.mirifen.apiinvoke.mall.MiniShopInvoke;
import cc.mirifen.apiinvoke.mall.YouShuOrderApiInvoke;
import cc.mirifen.common.constants.trade.OrderStatusClassConstants;
import cc.mirifen.common.enums.pay.PayTypeEnum;
import cc.mirifen.common.enums.sales.ProductPicTypeEnum;
import cc.mirifen.common.enums.sales.TransportTypeEnum;
import cc.mirifen.common.enums.trade.ChannelEnum;
import cc.mirifen.common.enums.trade.OrderSourceEnum;
import cc.mirifen.common.enums.trade.OrderStatusEnum;
import cc.mirifen.common.enums.trade.SalesTypeEnum;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.entity.deliver.MallAreaEntity;
import cc.mirifen.mall.entity.deliver.MallCityEntity;
import cc.mirifen.mall.entity.sales.MallProductEntity;
import cc.mirifen.mall.entity.sales.MallPromotionProductEntity;
import cc.mirifen.mall.entity.trade.CancelOrderVo;
import cc.mirifen.mall.entity.trade.MallOrderCacheInItemVo;
import cc.mirifen.mall.entity.trade.MallOrderEntity;
import cc.mirifen.mall.entity.trade.MallOrderMainEntity;
import cc.mirifen.mall.entity.trade.MallOrderPayEntity;
import cc.mirifen.mall.entity.trade.MallOrderProductEntity;
import cc.mirifen.mall.entity.trade.MallOrderProductVo;
import cc.mirifen.mall.entity.trade.MallOrderRecordEntity;
import cc.mirifen.mall.entity.trade.OrderListVo;
import cc.mirifen.mall.iservice.deliver.MallAreaInterface;
import cc.mirifen.mall.iservice.deliver.MallCityInterface;
import cc.mirifen.mall.iservice.inventory.InventoryInterface;
import cc.mirifen.mall.iservice.pay.PayOrderInterface;
import cc.mirifen.mall.iservice.sales.MallProductInterface;
import cc.mirifen.mall.iservice.sales.MallProductPicInterface;
import cc.mirifen.mall.iservice.sales.MallPromotionProductInterface;
import cc.mirifen.mall.iservice.trade.MallOrderGroupProductInterface;
import cc.mirifen.mall.iservice.trade.MallOrderInterface;
import cc.mirifen.mall.iservice.trade.MallOrderMainInterface;
import cc.mirifen.mall.iservice.trade.MallOrderPayInterface;
import cc.mirifen.mall.iservice.trade.MallOrderProductInterface;
import cc.mirifen.mall.iservice.trade.MallOrderRecordInterface;
import cc.mirifen.mall.iservice.trade.MallTradeCommonInterface;
import cc.mirifen.mall.iservice.trade.MallTradeInterface;
import cc.mirifen.mall.service.trade.defineFieldHandle.DefineFiledHandleInterface;

import com.alibaba.fastjson.JSON;
import com.github.pagehelper.PageInfo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

/**
 * The logger used by every method is inherited, since no field of that name is declared here. All
 * other state is injected collaborators plus the autoConfirmDays setting, so calls share no
 * mutable fields of this class.
 */
@Service
public class MallTradeService extends BaseService implements MallTradeInterface{

    @Autowired
    private InventoryInterface inventoryInterface;

    @Autowired
    private MallOrderInterface orderInterface;

    @Autowired
    private MallOrderProductInterface orderProductInterface;

    @Autowired
    private MallOrderGroupProductInterface orderGroupProductInterface;

    @Autowired
    private MallOrderMainInterface orderMainInterface;

    /**
     * Hooks around the cancel and confirm flows. cancelOrderBefore and confirmGoodsBefore run
     * before any validation, so they also see requests that are then rejected, while the
     * after-hooks run only once the state changes went through.
     */
    @Autowired
    private DefineFiledHandleInterface defineFiledHandleInterface;

    @Autowired
    private MallOrderPayInterface orderPayInterface;

    @Autowired
    private PayOrderInterface payOrderInterface;

    @Autowired
    private MallProductPicInterface productPicInterface;

    @Autowired
    private MallProductInterface productInterface;

    @Autowired
    private MallAreaInterface areaInterface;

    @Autowired
    private MallCityInterface cityInterface;

    @Autowired
    private MallOrderRecordInterface orderRecordInterface;

    @Autowired
    private MallPromotionProductInterface mallPromotionProductInterface;

    @Autowired
    private MallTradeCommonInterface tradeCommonInterface;

    /**
     * Number of days after which autoConfirmGoods treats an unconfirmed order as received; 15 when
     * the property is absent.
     */
    @Value("${autoConfirmDays:15}")
    private Integer autoConfirmDays;

    @Autowired
    private MiniShopInvoke miniShopInvoke;

    @Autowired
    private YouShuOrderApiInvoke youShuOrderApiInvoke;

    @Autowired
    @Lazy
    private MallTradeInterface self;

    /**
     * Loads the main order and hands it to the overload. An unknown number yields null, which the
     * overload dereferences at once, so the call ends in a NullPointerException.
     */
    @Override
    public OrderListVo getOrderDetail(String orderMainNo) {
        MallOrderMainEntity orderMainEntity = orderMainInterface.selectByPrimaryKey(orderMainNo);
        return getOrderDetail(orderMainEntity);
    }
    @Override
    public OrderListVo getOrderDetail(MallOrderMainEntity orderMainEntity) {
        // The header view comes from the main order. Each order product is then mapped to a line
        // view, and the consignee fields are copied from a sub-order.
        OrderListVo orderListVo = orderMainInterface.getOrderMainDetail(orderMainEntity.getCustomerId(), orderMainEntity.getOrderMainNo());
        MallOrderProductEntity orderProductEntity = new MallOrderProductEntity();
        orderProductEntity.setOrderMainNo(orderMainEntity.getOrderMainNo());
        List<MallOrderProductEntity> orderProductEntities = orderProductInterface.getOrderProductList(orderProductEntity);
        List<MallOrderProductVo> orderProductVos = new ArrayList<MallOrderProductVo>();
        for (MallOrderProductEntity p: orderProductEntities){
            MallOrderProductVo orderProductVo= new MallOrderProductVo();
            // The group type selects the item id: 1 takes the promotion id, 2 the group id, 4 the
            // product id and 5 the activity number. Any other type leaves the item id unset, while
            // the remaining fields are still filled.
            if(p.getGroupType()==1){
                orderProductVo.setItemId(p.getPromotionId());
            }
            else if (p.getGroupType()==2){
                orderProductVo.setItemId(p.getGroupId());
            }
            else if (p.getGroupType()==4){
                orderProductVo.setItemId(p.getProductId());
            }
            else if (p.getGroupType()==5){
                orderProductVo.setItemId(p.getActivityNo());
            }
            orderProductVo.setProductType(p.getGroupType());
            orderProductVo.setFactPrice(p.getUnitPrice());
            orderProductVo.setItemName(p.getProductName());
            // Quantities and totals are shown net of refunds, and a null refund count or amount
            // counts as zero. Example: quantity 3 with refundCount 1 shows 2; total 30.00 with
            // refundAmount 9.995 gives 20.005, which rounds half up to 20.01.
            orderProductVo.setQuantity(p.getQuantity()-(p.getRefundCount()==null?0:p.getRefundCount()));
            orderProductVo.setTotalPrice(p.getTotalPrice().subtract(p.getRefundAmount()==null? BigDecimal.ZERO:p.getRefundAmount()).setScale(2,BigDecimal.ROUND_HALF_UP));
            orderProductVo.setUnitPrice(p.getOriginalPrice());
            orderProductVo.setOrderProductId(p.getOrderProductNo());
            orderProductVos.add(orderProductVo);
        }
        orderListVo.setOrderProductVos(orderProductVos);

        // The address fields come only from the first sub-order, so the addresses of other
        // sub-orders are ignored. An empty list makes get(0) throw IndexOutOfBoundsException.
        List<MallOrderEntity> orderList = orderInterface.getOrderList(orderMainEntity.getOrderMainNo());
        orderListVo.setConsigneeAddr(orderList.get(0).getConsigneeAddr());
        orderListVo.setConsigneeAreaname(orderList.get(0).getConsigneeAreaname());
        orderListVo.setConsigneeCityname(orderList.get(0).getConsigneeCityname());
        orderListVo.setConsigneeProvincename(orderList.get(0).getConsigneeProvincename());
        orderListVo.setConsigneeName(orderList.get(0).getConsigneeName());
        orderListVo.setConsigneePhone(orderList.get(0).getConsigneePhone());
        logger.info("订单明细:{}", orderListVo.toString());
        return orderListVo;
    }

    /**
     * Checks run in this order: the order exists, a customer id is given, it matches the order,
     * the order is not already cancelled, its status is unpaid, and its source is not the card
     * plan. Each failed check returns an error vo before any change is made. cancelSource is only
     * passed on to the hooks.
     */
    @Override
    public BaseJsonVo cancelCustomerOrder(String customerId, String orderMainNo, int cancelSource) {

        logger.info("*************进入取消订单service********方法cancelCustomerOrder*************");
        MallOrderMainEntity orderMainEntity = orderMainInterface.selectByPrimaryKey(orderMainNo);
        defineFiledHandleInterface.cancelOrderBefore(customerId, orderMainNo, cancelSource);
        if(orderMainEntity == null){
            return BaseJsonVo.error("订单不存在");
        }
        if(customerId==null || customerId.isEmpty())
            return BaseJsonVo.error("用户信息为空");
        if(!customerId.equals(orderMainEntity.getCustomerId())){
            return BaseJsonVo.error("用户与订单不一致");
        }
        if(orderMainEntity.getStatus() == OrderStatusEnum.CANCEL.getValue()){
            return BaseJsonVo.error("该订单已经取消");
        }
        if(orderMainEntity.getStatus() != OrderStatusEnum.UNPAY.getValue()){
            return BaseJsonVo.error("该状态不能取消");
        }
        if (orderMainEntity.getOrderSource() == OrderSourceEnum.CARDPLAN.getValue()){
            return  BaseJsonVo.error("该订单为奶卡订单，不能取消");
        }
        // Refuses orders created too recently. The cutoff is now minus 10 seconds, and a
        // non-negative difference means createTime is at or before the cutoff, as in
        // batchCancelOrder's comparison. Example: at 12:00:30 the cutoff is 12:00:20, so an order
        // created at 12:00:25 gives a negative difference and is refused.
        Date createTime = orderMainEntity.getCreateTime();
        String canCancelTime = DateUtils.getAddDateBySecond(DateUtils.now(),-10,"yyyy-MM-dd HH:mm:ss");
        if(DateUtils.getDateDiffSecond(DateUtils.formatDate(createTime,"yyyy-MM-dd HH:mm:ss"),canCancelTime) < 0){
            logger.info("======cancelCustomerOrder====createTime:[{}],canCancelTime:[{}],DateDiff:[{}]",createTime,canCancelTime,DateUtils.getDateDiffSecond(DateUtils.formatDate(createTime,"yyyy-MM-dd HH:mm:ss"),canCancelTime));
            return  BaseJsonVo.error("暂时无法取消");
        }
        try {
            logger.info("*************进入取消订单service********关闭支付************");
            // The steps run in a fixed order: close payment, mark the main order cancelled, release
            // inventory. Each step returns on failure, so inventory is released only for an order
            // that was marked cancelled.
            BaseJsonVo result = payOrderInterface.payClose(customerId, orderMainNo);
            logger.info("-------------------cancelCustomerOrder.closePay.result------result={}", JSON.toJSONString(result));
            // A failed close whose message starts with E006 is let through, and cancellation
            // continues. Any other close failure stops here, before the order or inventory is
            // touched.
            if(!result.isSuccess() && !result.getError_msg().startsWith("E006")){
                return BaseJsonVo.error(result.getError_msg());
            }

            logger.info("*************开始设置订单已取消{}*************", orderMainNo);
            if(!orderMainInterface.cancelOrderMain(orderMainNo, customerId)){
                logger.info("*************订单{}取消失败*************", orderMainNo);
                return BaseJsonVo.error("取消订单失败");
            }

            logger.info("*************进入取消订单service********下一步释放库存*************");
            // A failed release returns the inventory result as the method's answer. In that case
            // the after-hook and the order report below are skipped.
            BaseJsonVo baseJsonVo = inventoryInterface.unLockProductInventory(orderMainNo, orderMainEntity.getPlatformId());
            if(!baseJsonVo.isSuccess()){
                logger.info("*************订单{}返还库存失败,取消失败*************", orderMainNo);
                return baseJsonVo;
            }

            logger.info("*************订单已取消{}*************", orderMainNo);
            defineFiledHandleInterface.cancelOrderAfter(customerId, orderMainNo, cancelSource);

            // Reports the cancelled order through youShuOrderApiInvoke. Any exception from the
            // steps above, this call included, is caught and turned into a generic error vo
            // instead of propagating.
            youShuOrderApiInvoke.addOrder(orderMainNo);
        }catch (Exception e){
            e.printStackTrace();
            logger.error("取消订单错误",e);
            return BaseJsonVo.error("取消订单错误");
        }
        return BaseJsonVo.success("");
    }

    /**
     * Returns one page of a customer's main orders, each enriched by processOrderInfo, or null
     * when the page is null or empty. A statusClass of 0 passes a null status array; any other
     * value is expanded into its status values by OrderStatusClassConstants.
     */
    @Override
    public PageInfo<OrderListVo> getOrderList(String customerId, int statusClass, int pageSize, int pageCount) {
        int[] statusArr = null;
        if(statusClass != 0){
            statusArr = OrderStatusClassConstants.getStatusByStatusClass(statusClass);
        }

        PageInfo<OrderListVo> orderMainEntities = orderMainInterface.getOrderMainList4cms(customerId,statusArr,statusClass,  pageSize, pageCount);
        if(orderMainEntities == null || orderMainEntities.getList().size() == 0)
            return  null;
        // Each call creates a new pool of 10 threads to fill the page entries concurrently. Each
        // task works on its own OrderListVo.
        ExecutorService pool = Executors.newFixedThreadPool(10);
        for(OrderListVo orderMain: orderMainEntities.getList()){
            pool.execute(new Runnable() {
                @Override
                public void run() {
                    processOrderInfo(orderMain);
                }
            });

            // canShare is 1 only when status is between 3 and 24 inclusive, orderClass is not 2
            // and orderSource is neither 21 nor 22; otherwise it is 2. Example: status 5, class 1
            // and source 1 give 1, while status 25 or source 21 give 2.
            if(orderMain.getStatus() > 2 && orderMain.getStatus() < 25 && orderMain.getOrderClass() != 2 && orderMain.getOrderSource() != 21 && orderMain.getOrderSource() != 22)
                orderMain.setCanShare(1);
            else
                orderMain.setCanShare(2);
        }
        // shutdown accepts no new tasks, and the loop then waits in 2-second slices until every
        // submitted task has ended, so the entries are complete before they are filtered or
        // returned. An interrupt or any other exception ends the wait early and is only printed.
        pool.shutdown();
        boolean loop = true;
        try {
            do {
                //等待所有任务完成
                loop = !pool.awaitTermination(2, TimeUnit.SECONDS);
            } while(loop);
        } catch(Exception e) {
            e.printStackTrace();
        }

        // For status class 4, only entries with orderClass 1, evaluateStatus other than 1 and a
        // non-null orderNo are kept. The filter runs after the wait, so it sees the values the
        // tasks wrote. PageInfo's other fields are not recomputed after the removal.
        if(statusClass == 4)
            orderMainEntities.getList().removeIf(c -> c.getOrderClass() != 1 || c.getEvaluateStatus() == 1 || c.getOrderNo() == null);
        return orderMainEntities;
    }

    /**
     * Fills one list entry in place with sub-order data, balance and coupon amounts, channel and
     * status names, status class, the time left before auto-cancel, editability, product lines
     * with pictures, transport type and the delivery date label. It runs on getOrderList's pool
     * threads and touches only the entry passed in and the injected interfaces.
     */
    public void processOrderInfo(OrderListVo orderMain)
    {
        // The order number is read before getOrderInfo, so the product query below uses the value
        // the entry came with. When it was set, products are limited to that sub-order; otherwise
        // all products of the main order are listed.
        String orderNo = orderMain.getOrderNo();
        orderInterface.getOrderInfo(orderMain);
        // When getOrderInfo leaves no order number, the rest of the enrichment is skipped, and the
        // entry keeps only what the page query and getOrderInfo gave it.
        if(orderMain.getOrderNo() == null || orderMain.getOrderNo().isEmpty()){
            return ;
        }

        List<MallOrderPayEntity> orderPayEntities = orderPayInterface.getList(orderMain.getOrderMainNo());
        // Each sum starts from BigDecimal.ZERO, so an order without balance or coupon payments
        // shows 0. Payment records of other types are ignored.
        orderMain.setBalanceAmount(orderPayEntities.stream().filter(c -> c.getPaytypeId() == PayTypeEnum.BALANCE_PAY.getValue()).map(c -> c.getPayamount()).reduce(BigDecimal.ZERO, BigDecimal::add));
        orderMain.setCouponAmount(orderPayEntities.stream().filter(c -> c.getPaytypeId() == PayTypeEnum.COUPON_PAY.getValue()).map(c -> c.getPayamount()).reduce(BigDecimal.ZERO, BigDecimal::add));
        orderMain.setChannelName(ChannelEnum.getName(orderMain.getChannelId()));
        orderMain.setStatusName(OrderStatusEnum.getName(orderMain.getStatus()));
        int statusClass = orderInterface.getStatusClass(orderMain.getStatus(), orderMain.getEvaluateStatus(), orderMain.getOrderClass());
        orderMain.setStatusClass(statusClass);
        // For unpaid orders, cancelTimes is the number of seconds left until 570 seconds after
        // creation, floored at 0. Example: an order created 100 seconds ago gives 470, while one
        // created 600 seconds ago gives a negative value stored as 0, which triggers another
        // status class lookup. All other statuses get 0.
        if(orderMain.getStatus() == OrderStatusEnum.UNPAY.getValue()){
            int cancelTimes = 570;
            long i =  DateUtils.getDateDiffSecond(DateUtils.now("yyyy-MM-dd HH:mm:ss"),DateUtils.getAddDateBySecond(orderMain.getCreateTime(),cancelTimes,"yyyy-MM-dd HH:mm:ss"));
            if(i<0)
                i = 0;
            orderMain.setCancelTimes(i);
            if(i == 0){
                statusClass = orderInterface.getStatusClass(orderMain.getStatus(), orderMain.getEvaluateStatus(), orderMain.getOrderClass());
                orderMain.setStatusClass(statusClass);
            }
        }
        else
            orderMain.setCancelTimes(0L);
        // Editability is decided by orderMainInterface from the order number, the deliver and
        // pick-up dates, the platform group and the status.
        boolean isEdit = orderMainInterface.iseditOrder(orderMain.getOrderNo(), orderMain.getDeliverDate(), orderMain.getPickUpDate(), orderMain.getPlatformGroupId(), orderMain.getStatus());
        orderMain.setEdit(isEdit);

        //商品明细
        MallOrderProductEntity orderProductEntity = new MallOrderProductEntity();
        orderProductEntity.setOrderMainNo(orderMain.getOrderMainNo());
        if(orderNo !=null && !orderNo.isEmpty()){
            orderProductEntity.setOrderNo(orderNo);
        }
        List<MallOrderProductEntity> orderProductEntities = orderProductInterface.getOrderProductList(orderProductEntity);
        List<MallOrderProductVo> orderProductVos = new ArrayList<MallOrderProductVo>();
        int transportType = 1;
        for (MallOrderProductEntity p: orderProductEntities){
            MallOrderProductVo orderProductVo= new MallOrderProductVo();
            // The group type picks both the item id and the small-picture type; unlike
            // getOrderDetail, type 1 uses the promotion product id here. A null id is looked up as
            // an empty string, and the first element of the returned list is taken as the picture
            // URL, so an empty list throws.
            if(p.getGroupType()==1){
                orderProductVo.setItemId(p.getPromotionProductId());
                orderProductVo.setPicUrl( (String)(productPicInterface.getProductPicUrl(p.getPromotionProductId()==null?"":p.getPromotionProductId(), ProductPicTypeEnum.PROMO_SAMLL.getValue())).get(0));
            }
            if (p.getGroupType()==2){
                orderProductVo.setItemId(p.getGroupId());
                orderProductVo.setPicUrl( (String)(productPicInterface.getProductPicUrl(p.getGroupId()==null?"":p.getGroupId(), ProductPicTypeEnum.GRO_SAMLL.getValue())).get(0));
            }
            if (p.getGroupType()==4){
                orderProductVo.setItemId(p.getProductId());
                orderProductVo.setPicUrl( (String)(productPicInterface.getProductPicUrl(p.getProductId()==null?"":p.getProductId(),ProductPicTypeEnum.PRO_SAMLL.getValue())).get(0));
            }
            if(p.getGroupType()==5){
                orderProductVo.setItemId(p.getActivityNo());
                orderProductVo.setPicUrl((String)(productPicInterface.getProductPicUrl(p.getActivityNo()==null? "":p.getActivityNo(),ProductPicTypeEnum.ACT_SAMLL.getValue())).get(0));
            }
            orderProductVo.setProductType(p.getGroupType());
            orderProductVo.setFactPrice(p.getUnitPrice());
            orderProductVo.setItemName(p.getProductName());
            // Unlike getOrderDetail, quantity and total are shown without subtracting refunds.
            orderProductVo.setQuantity(p.getQuantity());
            orderProductVo.setTotalPrice(p.getTotalPrice());
            orderProductVo.setUnitPrice(p.getOriginalPrice());
            orderProductVo.setOrderProductId(p.getOrderProductNo());
            // The unit, product type id and title come from the product record. When no product is
            // found, the unit falls back to "套" and the other two stay unset.
            MallProductEntity productEntity = productInterface.getProduct(p.getProductId());
            if(productEntity != null){
                orderProductVo.setProDw(productEntity.getProDw());
                orderProductVo.setProTypeId(productEntity.getProTypeId());
                orderProductVo.setProTitle(productEntity.getProTitle());
            }
            else orderProductVo.setProDw("套");
            orderProductVos.add(orderProductVo);
        }
        // The starting value 1 is always replaced here by productInterface's result for the group
        // products of this sub-order.
        transportType = productInterface.getTransportType(orderGroupProductInterface.getOrderGroupProductListByOrderNo(orderMain.getOrderNo()));
        orderMain.setOrderProductVos(orderProductVos);
        // openCityStatus is set only when both the area and its city are found; otherwise the
        // entry keeps whatever value it held.
        MallAreaEntity areaEntity = areaInterface.getArea(orderMain.getConsigneeAreaid());
        if(areaEntity != null){
            MallCityEntity cityEntity = cityInterface.getCity(areaEntity.getCityId());
            if(cityEntity != null){
                orderMain.setOpenCityStatus (cityEntity.getOpenCityStatus());
            }
        }
        orderMain.setTransportType(transportType);
        // The delivery label is built from the creation, deliver and pick-up dates formatted as
        // yyyy-MM-dd, an empty string, and the entry's source, transport type, open-city status,
        // status class, deliver type and order class.
        if(transportType == 2){

            orderMain.setDeliverDateShow(tradeCommonInterface.getDelayDateName(DateUtils.formatDate(orderMain.getCreateTime(),"yyyy-MM-dd"),
                    DateUtils.formatDate(orderMain.getDeliverDate(),"yyyy-MM-dd"), DateUtils.formatDate(orderMain.getPickUpDate(),"yyyy-MM-dd"),
                    "", orderMain.getOrderSource(), orderMain.getTransportType(),orderMain.getOpenCityStatus(), orderMain.getStatusClass(),
                    orderMain.getDeliverType(), orderMain.getOrderClass()));
        }
        else {
            orderMain.setDeliverDateShow(tradeCommonInterface.getDelayDateName(DateUtils.formatDate(orderMain.getCreateTime(), "yyyy-MM-dd"),
                    DateUtils.formatDate(orderMain.getDeliverDate(),"yyyy-MM-dd"), DateUtils.formatDate(orderMain.getPickUpDate(),"yyyy-MM-dd"),
                    "", orderMain.getOrderSource(), orderMain.getTransportType(),orderMain.getOpenCityStatus(), orderMain.getStatusClass(),
                    orderMain.getDeliverType(), orderMain.getOrderClass()));
        }
        // The status class is computed again with the same inputs, and its display name is derived
        // from the stored value, so class and name agree.
        orderMain.setStatusClass( orderInterface.getStatusClass(orderMain.getStatus(),orderMain.getEvaluateStatus(), orderMain.getOrderClass()));
        orderMain.setStatusClassName(OrderStatusClassConstants.getStatusClassName(orderMain.getStatusClass()));
        logger.info(orderMain.toString());
    }


    /**
     * Fetches up to 50 main orders, using sendMessageTime (five minutes back) as the threshold. Of
     * these, it cancels those created at or before cancelTime (ten minutes back), passing
     * cancelSource 2.
     */
    @Override
    public void batchCancelOrder() {
        logger.info("*************进入批量取消订单方法*****batchCancelOrder************");
        final int sendMessageSecond = 300;
        final int second = 600;
        final int size = 50;
        String sendMessageTime = DateUtils.getAddDateBySecond(DateUtils.now(),-sendMessageSecond, "yyyy-MM-dd HH:mm:ss");
        String cancelTime = DateUtils.getAddDateBySecond(DateUtils.now(),-second, "yyyy-MM-dd HH:mm:ss");

        List<CancelOrderVo> cancelOrderVos = orderMainInterface.getBacthCancelMainOrderList(sendMessageTime, size);
        String memcacheKey = "mirifen_sendmessage_cancelorder_";
        for (CancelOrderVo c : cancelOrderVos) {
            int balanceTime = second / 60 - sendMessageSecond / 60;
            logger.info("*************进入批量取消订单方法********batchCancelOrder*********CreateTime={},cancelTime={}", DateUtils.formatDate(c.getCreateTime(), "yyyy-MM-dd HH:mm:ss"), cancelTime);
            logger.info("****************DateUtils.getDateDiffSecond(DateUtils.formatDate(c.getCreateTime(),\"yyyy-MM-dd HH:mm:ss\"),cancelTime)>=0**********res={}", (DateUtils.getDateDiffSecond(DateUtils.formatDate(c.getCreateTime(), "yyyy-MM-dd HH:mm:ss"), cancelTime) >= 0));
            //创建时间早于 cancelTime 的订单直接取消
            if (DateUtils.getDateDiffSecond(DateUtils.formatDate(c.getCreateTime(), "yyyy-MM-dd HH:mm:ss"), cancelTime) >= 0) {
                cancelCustomerOrder(c.getCustomerId(), c.getOrderMainNo(), 2);
                // The record is written whatever cancelCustomerOrder returned, with a cancel count
                // of isExists + 1. When isExists is 0 a new record is inserted; otherwise the
                // record with the given recordId is updated.
                MallOrderRecordEntity orderRecordEntity = new MallOrderRecordEntity();
                orderRecordEntity.setOrderMainNo(c.getOrderMainNo());
                orderRecordEntity.setCancelCount(c.getIsExists() + 1);
                if (c.getIsExists() == 0) {
                    orderRecordInterface.insert(orderRecordEntity);
                } else {
                    orderRecordEntity.setRecordId(c.getRecordId());
                    orderRecordInterface.update(orderRecordEntity);
                }

            }

        }
    }

    /**
     * 自动确认收货，天数由 autoConfirmDays 配置
     */
    @Override
    public BaseJsonVo autoConfirmGoods() {
        logger.info(this.autoConfirmDays.toString());
        logger.info(String.valueOf(0 - autoConfirmDays));
        logger.info(DateUtils.getAddDateByDay(DateUtils.currentDate(), 0 - autoConfirmDays).toString() );
        logger.info(DateUtils.formatDate(DateUtils.getAddDateByDay(DateUtils.currentDate(), 0 - autoConfirmDays), "yyyy-MM-dd"));
        logger.info(DateUtils.formatDate(DateUtils.getAddDateByDay(DateUtils.currentDate(), 0 - autoConfirmDays), "yyyy-MM-dd") + " 00:00:00");
        logger.info(DateUtils.getDateFromString(DateUtils.formatDate(DateUtils.getAddDateByDay(DateUtils.currentDate(), 0 - autoConfirmDays), "yyyy-MM-dd") + " 00:00:00").toString() );
        // The cutoff is 00:00:00 at the start of the day autoConfirmDays days before today. With
        // the default of 15, every run on the same day uses the same midnight fifteen days
        // earlier, whatever the time of the run.
        Date fifteenDaysAgo = DateUtils.getDateFromString(DateUtils.formatDate(DateUtils.getAddDateByDay(DateUtils.currentDate(), 0 - autoConfirmDays), "yyyy-MM-dd") + " 00:00:00");
        List<Map<String,String>> orders = orderInterface.getUnConfirmedOrders(fifteenDaysAgo);
        // Each order is confirmed through self, so each gets its own transaction. A
        // RuntimeException inside confirmGoods' try block rolls back only that order and returns
        // an error vo, which is not inspected, so the loop goes on and this method still returns
        // success.
        orders.forEach(order ->{
            self.confirmGoods(order.get("CUSTOMER_ID"), order.get("ORDER_MAIN_NO"), order.get("ORDER_NO"));
        });
        return BaseJsonVo.success(null);
    }

    /**
     *  订单没拆单：orderNo传null
     *  拆单，整单确认：orderNo传null
     *  拆单，按照子单进行确认：orderNo传值
     * @param customerId
     * @param orderMainNo
     * @param orderNo
     * @return
     */
    @Override
    @Transactional
    public BaseJsonVo confirmGoods(String customerId, String orderMainNo, String orderNo){
        // The main order must exist and belong to customerId; otherwise an error vo is returned
        // before any update. A null customerId also fails the equals check.
        MallOrderMainEntity orderMainEntity = orderMainInterface.selectByPrimaryKey(orderMainNo);
        defineFiledHandleInterface.confirmGoodsBefore(customerId, orderMainNo, orderNo);
        if(orderMainEntity == null || !orderMainEntity.getCustomerId().equals(customerId)){
            return BaseJsonVo.error("该订单不能确认收货");
        }

        List<BaseJsonVo> result = new ArrayList<>();
        List<MallOrderEntity> orderList = orderInterface.getOrderList(orderMainNo);
        if(orderList == null || orderList.size() == 0){
            return BaseJsonVo.error("订单不存在");
        }

        boolean isAllComplete = true;
        boolean success = false;
        try {
            // Status class 3 marks a sub-order awaiting receipt. With orderNo set, only that
            // sub-order is completed, and only when it is in class 3; without orderNo, every
            // class-3 sub-order is completed. A completed sub-order is counted as class 4 locally
            // for the check below, with no second lookup.
            for (MallOrderEntity order : orderList) {
                int statusSubClass = orderInterface.getStatusClass(order.getStatus(), order.getEvaluateStatus(), orderMainEntity.getOrderClass());
                if (StringUtils.isNotEmpty(orderNo)) {
                    if (orderNo.equals(order.getOrderNo()) && statusSubClass == 3) { //待收货
                        success = orderInterface.updateOrderStatus(orderNo, OrderStatusEnum.COMPLETION.getName(), customerId, order.getStatus());
                        if (!success) {
                            throw new RuntimeException("更新订单失败");
                        }
                        statusSubClass = 4; //置为已完成
                    }
                }else{
                    if(statusSubClass == 3){
                        success = orderInterface.updateOrderStatus(order.getOrderNo(), OrderStatusEnum.COMPLETION.getName(), customerId, order.getStatus());
                        if(!success){
                            throw new RuntimeException("更新订单失败");
                        }
                        statusSubClass = 4; //置为已完成
                    }
                }

                //存在未完成的子单时，主单不置为完成
                if (statusSubClass == 0 || statusSubClass == 1 || statusSubClass == 2 || statusSubClass == 3) {
                    isAllComplete = false;
                }
            }

            if (isAllComplete) {
                success = orderMainInterface.updateOrderMainStatus(orderMainNo, OrderStatusEnum.COMPLETION.getName(), customerId, orderMainEntity.getStatus());
                if (!success) {
                    throw new RuntimeException("更新订单失败");
                } //所有子单都已完成，置主单完成
            }
            // The after-hook and the mini shop receipt call run inside the try, so a
            // RuntimeException from either one also rolls back the status updates.
            defineFiledHandleInterface.confirmGoodsAfter(orderMainEntity, orderNo);

            miniShopInvoke.orderRecieve(orderMainNo);
            return BaseJsonVo.success("确认收货成功");

        } catch(RuntimeException e){
            e.printStackTrace();
            logger.error("user:"+customerId+",主订单："+orderMainNo+",子订单："+orderNo+",异常："+e.getMessage());
            // Instead of rethrowing, the transaction is marked rollback-only and an error vo is
            // returned. Every sub-order and main-order update made in this call is then undone,
            // while the caller still gets a normal return. This needs an active transaction, which
            // the call has when it comes through the proxy.
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            return BaseJsonVo.error("确认收货失败");
        }
    }

    /**返回商品集合的运输类型*/
    public int  getTransportType( List<MallOrderCacheInItemVo> itemVoList){
        int type = 0;
        boolean normatTransport=false;
        if(itemVoList==null ||itemVoList.size()==0){
            logger.error("输入商品集合为为空");
            return type;
        }
        for(MallOrderCacheInItemVo vo : itemVoList) {
            logger.info("促销类型为:"+vo.getItemType()+",促销id="+vo.getItemId());
            // Products are resolved directly, groups through their member products, and promotions
            // through the product or group they are bound to. Any other item type throws, and so
            // does a promotion id that is not found.
            if( vo.getItemType() == SalesTypeEnum.SALES_PRODUCT.getValue()) {
                type=getType(vo.getItemId());
                switch (type) {
                    case 2:normatTransport=true;break;
                }
            }
            else if(vo.getItemType() == SalesTypeEnum.SALES_GROUP.getValue()){
                List<MallProductEntity> list = productInterface.getProductListByGroupId(vo.getItemId());
                type=getType(list);
                switch (type) {
                    case 2:normatTransport=true;break;
                }
            }
            else if(vo.getItemType() == SalesTypeEnum.SALES_PROMOTION.getValue()){
                MallPromotionProductEntity mallPromotionProductEntity = mallPromotionProductInterface.getPromotionProductEntity(vo.getItemId()) ;

                if(mallPromotionProductEntity != null){
                    logger.info("促销绑定套装类型:"+Integer.valueOf(mallPromotionProductEntity.getProductType()));
                    // A promotion bound to something other than a group or a product leaves type
                    // at the previous item's value.
                    if(SalesTypeEnum.SALES_GROUP.getValue() == Integer.valueOf(mallPromotionProductEntity.getProductType())){
                        List<MallProductEntity> list = productInterface.getProductListByGroupId(mallPromotionProductEntity.getProductId());
                        type=getType(list);
                        switch (type) {
                            case 2:normatTransport=true;break;
                        }
                    }
                    else if(SalesTypeEnum.SALES_PRODUCT.getValue() == Integer.valueOf(mallPromotionProductEntity.getProductType())){
                        type=getType(mallPromotionProductEntity.getProductId());
                        switch (type) {
                            case 2:normatTransport=true;break;
                        }
                    }
                }else{
                    logger.error("促销id不存在,promotionId="+vo.getItemId());
                    throw new RuntimeException("促销不存在");
                }
            }
            else{
                logger.error("无效的类型, ItemType="+vo.getItemType());
                throw new RuntimeException("无效的类型");
            }
        }
        // Example: items normal (2) then online (3) leave type at 3 with the flag set, so 2 is
        // returned. Online then cold (1) returns 1, since only a final value of 3 is overridden.
        if(normatTransport){
            if(type==3){//有快递商品
                type=2;
            }
        }

        return type;
    }
    /**根据商品返回商品的运输类型*/
    private int  getType(String productId){
        int type = 0;
        Integer transportType=  productInterface.getProduct(productId).getTransportType();
        if(transportType!=null) {
            if (TransportTypeEnum.COLD_CHAIN.getValue() == transportType) {
                type = 1;
            } else if (TransportTypeEnum.NORMAL_CHAIN.getValue() == transportType) {
                type = 2;
            } else if (TransportTypeEnum.ONLINE_SEND.getValue() == transportType) {
                type = 3;
            }
        }
        return type;
    }

    /**根据套装内商品返回运输类型*/
    private int  getType( List<MallProductEntity> list){
        int type = 0;
        boolean normatTransport = false;

        for(MallProductEntity item:list){
            logger.info("遍历套装产品:"+item.getProId());
            type=getType(item.getProId());
            logger.info("遍历套装产品,type="+type);
            switch (type){
                case 2:normatTransport=true;break;
            }
        }

        if(normatTransport){
            if(type==3){//有快递商品
                type=2;
            }
        }
        logger.info("返回值,type="+type);
        return type;
    }


}
