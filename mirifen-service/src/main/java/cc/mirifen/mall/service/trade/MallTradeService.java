/*
 * Runs the mall order lifecycle: storing a checkout request as an order cache, building the
 * pre-order view, writing the order rows in one transaction, marking payment success, cancelling,
 * deleting, confirming receipt and building order lists and details. A checkout normally goes
 * setOrderCache, then createOrder, which calls toPayPage, getOrderEntities and buildOrder in turn,
 * with DefineFiledHandleInterface hooks before and after most stages and the ordered
 * OrderHandleInterface chain validating the pre-order. Transactional methods are reached through
 * the injected MallTradeInterface fields so Spring's proxy applies their settings. Card purchases
 * are split into a card order and a delivery order by calling createOrder again with new cache
 * data. Order lists are enriched per order on short-lived 10-thread pools, and the caller waits
 * for the pool to finish.
 */
package cc.mirifen.mall.service.trade;

import cc.mirifen.apiinvoke.refund.CsmsRefundInvoke;
import cc.mirifen.active.iservice.active.ActiveOrderRecordInterface;
import cc.mirifen.common.constants.trade.OrderStatusClassConstants;
import cc.mirifen.common.enums.customer.PasswordTypeEnum;
import cc.mirifen.common.enums.pay.PaySubTypeEnum;
import cc.mirifen.common.enums.pay.PayTypeEnum;
import cc.mirifen.common.enums.sales.ProductPicTypeEnum;
import cc.mirifen.common.enums.sales.TransportTypeEnum;
import cc.mirifen.common.enums.trade.ChannelEnum;
import cc.mirifen.common.enums.trade.OrderClassEnum;
import cc.mirifen.common.enums.trade.OrderSourceEnum;
import cc.mirifen.common.enums.trade.OrderStatusEnum;
import cc.mirifen.common.enums.trade.SalesTypeEnum;
import cc.mirifen.framework.common.utils.cache.MemcachedService;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.ids.IDGenerate;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.math.PriceUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.framework.core.jms.MessageQueueService;
import cc.mirifen.mall.entity.customer.CustomerDetailVo;
import cc.mirifen.mall.entity.deliver.MallAreaEntity;
import cc.mirifen.mall.entity.deliver.MallCityEntity;
import cc.mirifen.mall.entity.deliver.OrderDeliverRecordVo;
import cc.mirifen.mall.entity.dictionary.DictionaryEntity;
import cc.mirifen.mall.entity.prepay.PrepayCardRecommendEntity;
import cc.mirifen.mall.entity.sales.MallGroupVO;
import cc.mirifen.mall.entity.sales.MallProductEntity;
import cc.mirifen.mall.entity.sales.MallProductVO;
import cc.mirifen.mall.entity.sales.MallPromotionProductEntity;
import cc.mirifen.mall.entity.sales.MallPromotionVO;
import cc.mirifen.mall.entity.sales.OrderProductTypeEnum;
import cc.mirifen.mall.entity.trade.CancelOrderVo;
import cc.mirifen.mall.entity.trade.MallMainOrderVo;
import cc.mirifen.mall.entity.trade.MallOrderCacheEntity;
import cc.mirifen.mall.entity.trade.MallOrderCacheInCardVo;
import cc.mirifen.mall.entity.trade.MallOrderCacheInItemVo;
import cc.mirifen.mall.entity.trade.MallOrderCacheInVo;
import cc.mirifen.mall.entity.trade.MallOrderCacheVo;
import cc.mirifen.mall.entity.trade.MallOrderEntitiesVo;
import cc.mirifen.mall.entity.trade.MallOrderEntity;
import cc.mirifen.mall.entity.trade.MallOrderGroupAndProductVo;
import cc.mirifen.mall.entity.trade.MallOrderGroupProductEntity;
import cc.mirifen.mall.entity.trade.MallOrderGroupProductVo;
import cc.mirifen.mall.entity.trade.MallOrderItemVo;
import cc.mirifen.mall.entity.trade.MallOrderMainEntity;
import cc.mirifen.mall.entity.trade.MallOrderPackagePrintrecordEntity;
import cc.mirifen.mall.entity.trade.MallOrderPayEntity;
import cc.mirifen.mall.entity.trade.MallOrderProductDo;
import cc.mirifen.mall.entity.trade.MallOrderProductEntity;
import cc.mirifen.mall.entity.trade.MallOrderProductVo;
import cc.mirifen.mall.entity.trade.MallOrderRecordEntity;
import cc.mirifen.mall.entity.trade.MallOrderVo;
import cc.mirifen.mall.entity.trade.MallPayTypeEntity;
import cc.mirifen.mall.entity.trade.MallPlatformPayTypeEntity;
import cc.mirifen.mall.entity.trade.MallRepurchaseVo;
import cc.mirifen.mall.entity.trade.MiniShopOrderVO;
import cc.mirifen.mall.entity.trade.OrderListVo;
import cc.mirifen.mall.entity.weixin.WeiXinKeywordEntity;
import cc.mirifen.mall.iservice.accountBalance.AccountBalanceInterface;
import cc.mirifen.mall.iservice.customer.CustomerInterface;
import cc.mirifen.mall.iservice.deliver.DeliverInterface;
import cc.mirifen.mall.iservice.deliver.DeliverNewErpInterface;
import cc.mirifen.mall.iservice.deliver.MallAreaInterface;
import cc.mirifen.mall.iservice.deliver.MallCityInterface;
import cc.mirifen.mall.iservice.deliver.MallOrderDeliverRecordInterface;
import cc.mirifen.mall.iservice.dictionary.DictionaryInterface;
import cc.mirifen.mall.iservice.inventory.InventoryInterface;
import cc.mirifen.mall.iservice.pay.PayOrderInterface;
import cc.mirifen.mall.iservice.prepay.PrepayCardRecommendInterface;
import cc.mirifen.mall.iservice.sales.MallGroupInterface;
import cc.mirifen.mall.iservice.sales.MallProductInterface;
import cc.mirifen.mall.iservice.sales.MallProductPicInterface;
import cc.mirifen.mall.iservice.sales.MallProductSalesInterface;
import cc.mirifen.mall.iservice.sales.MallPromotionInterface;
import cc.mirifen.mall.iservice.sales.MallPromotionProductInterface;
import cc.mirifen.mall.iservice.shoppingcart.MallShoppingcartInterface;
import cc.mirifen.mall.iservice.trade.MallMiniShopInterface;
import cc.mirifen.mall.iservice.trade.MallOrderCacheInterface;
import cc.mirifen.mall.iservice.trade.MallOrderGroupProductInterface;
import cc.mirifen.mall.iservice.trade.MallOrderInterface;
import cc.mirifen.mall.iservice.trade.MallOrderLogCacheInterface;
import cc.mirifen.mall.iservice.trade.MallOrderMainInterface;
import cc.mirifen.mall.iservice.trade.MallOrderPackagePrintrecordInterface;
import cc.mirifen.mall.iservice.trade.MallOrderPayInterface;
import cc.mirifen.mall.iservice.trade.MallOrderProductInterface;
import cc.mirifen.mall.iservice.trade.MallOrderRecordInterface;
import cc.mirifen.mall.iservice.trade.MallOrderSyncInfoInterface;
import cc.mirifen.mall.iservice.trade.MallPayTypeInterface;
import cc.mirifen.mall.iservice.trade.MallPlatformPayTypeInterface;
import cc.mirifen.mall.iservice.trade.MallTradeCommonInterface;
import cc.mirifen.mall.iservice.trade.MallTradeInterface;
import cc.mirifen.mall.iservice.trade.MiniShopOrderInterface;
import cc.mirifen.mall.iservice.trade.SetCacheCheckInterface;
import cc.mirifen.mall.iservice.weixin.MessageInterface;
import cc.mirifen.mall.iservice.weixin.WeiXinKeywordInterface;
import cc.mirifen.mall.service.trade.defineFieldHandle.DefineFiledHandleInterface;
import cc.mirifen.mall.service.trade.orderHandle.OrderHandleInterface;
import cc.mirifen.mall.service.youshu.OrderDataService;

import com.alibaba.fastjson.JSON;
import com.github.pagehelper.util.StringUtil;
import com.google.code.ssm.api.ParameterValueKeyProvider;
import com.google.code.ssm.api.ReadThroughSingleCache;

import java.math.BigDecimal;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Isolation;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

@Service
public class MallTradeService extends BaseService implements MallTradeInterface {
    /***
     * 订单处理接口组
     */
    private final Map<String, OrderHandleInterface> orderHandleInterfaces = new TreeMap<>();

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
     * Used only by batchCancelOrder, to remember which unpaid orders have already been handled for
     * a payment reminder.
     */
    @Autowired
    private MemcachedService memcachedService;
    @Autowired
    private MallGroupInterface groupInterface;
    @Autowired
    private MallPromotionInterface promotionInterface;
    @Autowired
    private MallShoppingcartInterface shoppingcartInterface;
    @Autowired
    private DefineFiledHandleInterface defineFiledHandleInterface;
    @Autowired
    private MallOrderPayInterface orderPayInterface;
    @Autowired
    private PayOrderInterface payOrderInterface;
    @Autowired
    private MessageQueueService messageQueueService;
    /**
     * Used only by setOrderCache as the pluggable validation step that runs after the built-in
     * input checks.
     */
    @Autowired
    private SetCacheCheckInterface setCacheCheckInterface;
    @Autowired
    private ActiveOrderRecordInterface activeOrderRecordInterface;
    @Autowired
    private MallProductPicInterface productPicInterface;
    @Autowired
    private MallProductInterface productInterface;
    @Autowired
    private MallAreaInterface areaInterface;
    @Autowired
    private MallCityInterface cityInterface;
    @Autowired
    private MallOrderPackagePrintrecordInterface packagePrintrecordInterface;
    @Autowired
    private MallOrderDeliverRecordInterface deliverRecordInterface;
    @Autowired
    private MallOrderRecordInterface orderRecordInterface;
    @Autowired
    private MessageInterface messageInterface;
    @Autowired
    private CustomerInterface customerInterface;
    @Autowired
    private WeiXinKeywordInterface keywordInterface;
    @Autowired
    private MallOrderCacheInterface orderCacheInterface;
    @Autowired
    private DeliverInterface deliverService;
    @Autowired
    private MallPromotionProductInterface mallPromotionProductInterface;
    @Autowired
    private MallTradeCommonInterface tradeCommonInterface;
    @Autowired
    private MallProductSalesInterface salesInterface;
    /**
     * Holds the MallTradeInterface bean, which this class implements, so spliteSourceOrder,
     * createOrder, setOrderCache, addProduct and the pay-success updates called through it pass
     * through Spring's proxy and get their transaction settings; the same calls made on this would
     * bypass them.
     */
    @Autowired
    private MallTradeInterface tradeInterface;
    /**
     * Supplies the cold-chain and normal sale checks that buildOrder runs for sub-orders that are
     * not using the fixed delivery name.
     */
    @Autowired
    private MallOrderSaleNewErpService mallOrderSaleNewErpService;
    /**
     * A second reference of the same MallTradeInterface type; createOrder uses it for buildOrder
     * so the SERIALIZABLE transaction is applied.
     */
    @Autowired
    private MallTradeInterface mallTradeInterface;
    @Autowired
    private DeliverNewErpInterface deliverNewErpInterface;
    /**
     * Fallback for toPayPage: gives the global default pay type when the platform has no default
     * row of its own.
     */
    @Autowired
    private MallPayTypeInterface payTypeInterface;
    /**
     * Used only by createOrder to store the order log after buildOrder succeeds.
     */
    @Autowired
    private MallOrderLogCacheInterface logCacheInterface;
    /**
     * Used by toPayPage to find the platform's default pay sub type, a lookup cached per platform.
     */
    @Autowired
    MallPlatformPayTypeInterface mallPlatformPayTypeInterface;
    /**
     * Used only by deletePrepayCardOrder to push each sub-order's DELETE status out before the
     * local delete.
     */
    @Autowired
    private MallOrderSyncInfoInterface orderSyncInfoInterface;
    /**
     * Builds the mini-shop order info that createOrder returns for orders whose miniShop flag is
     * 1.
     */
    @Autowired
    private MiniShopOrderInterface miniShopOrderInterface;
    /**
     * Notified by confirmGoods of a received order, inside that method's transaction.
     */
    @Autowired
    private MallMiniShopInterface mallMiniShopInterface;
    /**
     * Called only when cancelCustomerOrder fails to change the main order status.
     */
    @Autowired
    OrderDataService orderDataService;
    /**
     * Used only by spliteSourceOrder to deduct points for delivery children.
     */
    @Autowired
    private AccountBalanceInterface accountBalanceInterface;
    /**
     * Read only by checkStopDilveryDate to load the configured stop-delivery range.
     */
    @Autowired
    DictionaryInterface dictionaryInterface;

    @Autowired
    public MallTradeService(
            Map<String, OrderHandleInterface> orderHandleInterfaces
    ) {
        // Spring passes every OrderHandleInterface bean keyed by bean name, and the TreeMap sorts
        // those names as strings. toPayPage runs the handlers in that order, so renaming a bean
        // can change when its handler runs relative to the others.
        this.orderHandleInterfaces.clear();
        //基于spring的beanId自然顺序进行先后执行
        orderHandleInterfaces.forEach((k, v) -> {
            OrderHandleInterface ohi;
            ohi = this.orderHandleInterfaces.put(k, v);
        });
    }

    /**
     * @param date 拆分之前的增值单
     * @return
     */
    @Override
    public BaseJsonVo spliteSourceOrder(Date date) {
        // One order failing is logged and does not stop the rest. Each order is handled by its own
        // transactional call through tradeInterface, and this batch always returns success.
        List<MallOrderMainEntity> list = orderMainInterface.getMallOrderMainEntityList(date,OrderClassEnum.BUY_CARD_CUT_ORDER.getValue(),15,5);
        // Each order is passed to the transactional overload separately, so an exception for one
        // order is printed and the loop goes on with the next one; earlier orders keep whatever
        // their own calls committed.
        for(MallOrderMainEntity orderMainEntity:list){
            try{
                tradeInterface.spliteSourceOrder(orderMainEntity);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return BaseJsonVo.success("");
    }

    /**
     * 收到支付成功回调，拆分增值单处理
     * @param orderMainEntity 待拆分的增值单
     * @return
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public BaseJsonVo spliteSourceOrder(MallOrderMainEntity orderMainEntity) {
        // Only a parent in PAYCONFIRM is split; any other status returns success and changes
        // nothing. Everything below is in one transaction, so a thrown exception undoes every
        // child update.
        if(orderMainEntity.getStatus()==OrderStatusEnum.PAYCONFIRM.getValue()){
           // The children are found by the parent's number, and the parent's pay rows are read
           // through the first child's sourceOrderNo. The child list must therefore be non-empty,
           // or get(0) throws and the whole transaction rolls back.
           String orderMainNo =  orderMainEntity.getOrderMainNo();
           //通过原订单号获取拆分的子订单
            List<MallOrderMainEntity> orderMainEntityList = orderMainInterface.getMallOrderMainEntityList(orderMainNo);
            //获取原订单支付信息
           List<MallOrderPayEntity> orderMainEntityPayList =  orderPayInterface.getList(orderMainEntityList.get(0).getSourceOrderNo());
            // Every child is processed in turn: its pay rows are marked paid, a delivery child
            // also has its status changed and its points deducted, the success hook runs, and the
            // child is made visible.
            for(MallOrderMainEntity order:orderMainEntityList){
               //子订单支付信息
               List<MallOrderPayEntity> payEntityList =  orderPayInterface.getList(order.getOrderMainNo());
               // Each child pay row is set to success with the current time. Its thirdTradeNo is
               // copied only from a parent pay row with the same tradeNo, matched with
               // Objects.equals, so two null trade numbers also count as a match.
               for(MallOrderPayEntity orderPayEntity:payEntityList){
                   //重置支付请求成功状态
                   orderPayEntity.setIssuccess(1);
                   orderPayEntity.setSuccessTime(DateUtils.now());
                   //支付回调查询子订单。thirdTradeNo
                   Optional<MallOrderPayEntity> payEntityOptional =  orderMainEntityPayList.stream().filter(pay->Objects.equals(orderPayEntity.getTradeNo(),pay.getTradeNo())).findFirst();
                   if(payEntityOptional.isPresent()&&StringUtils.isNotEmpty(payEntityOptional.get().getThirdTradeNo())){
                       //父订单存在thirdTradeNo复制给子订单
                       orderPayEntity.setThirdTradeNo(payEntityOptional.get().getThirdTradeNo());
                   }
                   logger.info("更新支付:{}",JsonUtils.toJson(orderPayEntity,false));
                   orderPayInterface.updateByPrimaryKey(orderPayEntity);
               }
               //更新子订单主表信息
                if (order.getOrderClass() == OrderClassEnum.SPLITE_DELIVERY_ORDER.getValue()) {
                    //更新订单
                   boolean updateStatus = orderMainInterface.updateOrderMainStatus(order.getOrderMainNo(), OrderStatusEnum.PAYCONFIRM.getName(), order.getStatus());
                    // A false result from the status update throws, so every pay row and status
                    // change made so far in this transaction is undone.
                    logger.info("订单:{},修改状态:{}",order.getOrderMainNo(),updateStatus);
                   if (!updateStatus) {
                            throw new RuntimeException("更新实物配送单状态失败");
                        }
                    //实物配送订单扣减点数
                    BaseJsonVo result = accountBalanceInterface.useGiftBalance(orderMainEntity.getCustomerId(), order.getOrderMainNo(), order.getPoints(), PaySubTypeEnum.BALANCE_SUB_CARDPLAN_PAY.getValue());
                    // The deduction just above charges the parent order's customer, not a child
                    // field, and books the child's points under the card-plan balance sub type
                    // with the child's order number; a failed deduction throws and rolls
                    // everything back.
                    logger.info("实物订单:{}扣减点数:{}结果:{}",order.getOrderMainNo(),order.getPoints(),result.isSuccess());
                    if (!result.isSuccess()) {
                        //扣减点数异常
                        logger.error("实物订单:{}扣减奶卡余额异常,错误消息:{}",order.getOrderMainNo(),result.getMessage());
                        throw new RuntimeException("扣减余额点数失败");
                        }
                    }
                //订单支付成功
                BaseJsonVo baseJsonVo = defineFiledHandleInterface.orderPaySuccessAfter(order);
               //支付成功业务回调异常
                if (!baseJsonVo.isSuccess()) {
                    //设置支付成功异常
                    logger.error("订单:{}设置支付成功异常,错误消息:{}",order.getOrderMainNo(),baseJsonVo.getMessage());
                    // The pay-success hook runs for every child, not only delivery children, and a
                    // failure from any of them throws and undoes all children processed so far.
                    throw new RuntimeException("设置支付成功异常");
                }
                //订单前端显示
                MallOrderMainEntity update= new MallOrderMainEntity();
                update.setIsshow((short)1);
                update.setOrderMainNo(order.getOrderMainNo());
                orderMainInterface.updateOrderMain(update);
            }
            //删除父订单
            orderMainInterface.updateOrderMainStatus(orderMainNo,OrderStatusEnum.DELETE.getName(),OrderStatusEnum.PAYCONFIRM.getValue());
            //订单前端隐藏
            MallOrderMainEntity update= new MallOrderMainEntity();
            // The parent was moved to DELETE just above, with PAYCONFIRM passed as its status as
            // read on entry; it is then hidden so only the children show on the front end.
            update.setIsshow((short)0);
            update.setOrderMainNo(orderMainNo);
            orderMainInterface.updateOrderMain(update);
        }
       return BaseJsonVo.success("");
    }

    /**
     * 1、预下单生成服务
     * @param platFormId    平台id
     * @param customerId    用户id
     * @param orderCacheVo  缓存信息
     */
    @Override
    public BaseJsonVo toPayPage(int platFormId, String customerId, MallOrderCacheVo orderCacheVo) {
        // A null cache is rejected before the pay type is written into it further down.
        if (orderCacheVo == null) {
            return BaseJsonVo.paramError("参数错误");
        }
        // The platform's default pay subtype wins. Otherwise the global default pay type id is
        // used. With neither, pre-ordering is refused.
        MallPlatformPayTypeEntity defaultPayType =    mallPlatformPayTypeInterface.getDefaultPayType(platFormId);
        if(defaultPayType == null){
            MallPayTypeEntity   mallPayTypeEntity = payTypeInterface.getDefaultPayType();
            if(mallPayTypeEntity == null){
                return BaseJsonVo.paramError("无支付方式");
            }
            // The chosen pay type is written into the caller's orderCacheVo, so any pay type the
            // client sent is replaced and the caller sees the new value after this method returns.
            orderCacheVo.setPayType(mallPayTypeEntity.getPaytypeId());
        }else{
            orderCacheVo.setPayType(defaultPayType.getPaytypeSubId());
        }
        // An order source that OrderSourceEnum cannot name, judged by an empty name, is rejected;
        // this check comes after the pay type has already been set on the cache.
        if (OrderSourceEnum.getName(orderCacheVo.getOrderSource()).isEmpty()) {
            return BaseJsonVo.paramError("输入信息订单来源错误");
        }
        /**
         * 获取订单VO
         */
        MallMainOrderVo mallMainOrderVo = getMainMainOrderVo(customerId, platFormId, orderCacheVo);

        // The private three-argument getMainMainOrderVo is called directly, so the 300-second
        // cache on the public five-argument overload does not apply here and each call rebuilds
        // the VO.
        logger.info("+++++++++++toPayPage+++++++++++mallMainOrderVo={}", JSON.toJSONString(mallMainOrderVo, MallOrderCacheVo.HIDE_PAY_PASSWORD));
        if (!mallMainOrderVo.isBaseSuccess()) {
            return BaseJsonVo.error(mallMainOrderVo.getBaseErrMsg());
        }
        // Handlers run in bean-name order, and the first failure stops the chain. A failure result
        // is returned as is, and an exception becomes an error naming the bean key. The toPayPage
        // hook below runs only when every handler succeeds.
        for (String key : orderHandleInterfaces.keySet()) {
            // Each handler receives the same MallMainOrderVo, so changes a handler makes to it are
            // seen by the handlers that run after it and by the hook below.
            logger.info("业务逻辑执行：{}", key);
            try {
                BaseJsonVo baseJsonVo = orderHandleInterfaces.get(key).orderHandle(mallMainOrderVo);
                if (!baseJsonVo.isSuccess()) {
                    return baseJsonVo;
                }
            } catch (Exception e) {
                e.printStackTrace();
                logger.error("业务逻辑异常：" + key, e);
                return BaseJsonVo.error("业务逻辑异常：" + key);
            }
        }
        // Whatever the toPayPage hook returns is not used; the result is the VO as left by the
        // handlers and the hook.
        defineFiledHandleInterface.toPayPage(mallMainOrderVo);
        return BaseJsonVo.success(mallMainOrderVo);
    }

    @Override
    public BaseJsonVo addFreeProduct(String orderMainNo) {
        // Any exception in building or adding the gift, including an insert failure thrown by
        // addProduct, is printed and logged, and the method then returns success with an empty
        // value.
        try {
            List<MallOrderProductDo> tempList = new ArrayList<>();
            // Math.abs(hashCode) % 2 gives index 0 or 1, so the same order number always gets the
            // same gift. Math.abs(Integer.MIN_VALUE) stays negative but is even, so the result is
            // still 0.
            int temp = Math.abs(orderMainNo.hashCode()) % 2;
            logger.info("随机临时序列：{}", temp);
            // getList builds both gift rows for this order number; only the selected one is passed
            // on, and it goes through tradeInterface to addProduct.
            tempList.add(this.getList(orderMainNo).get(temp));
            BaseJsonVo baseJsonVo = tradeInterface.addProduct(tempList);
            logger.info("订单:{},赠品添加:{}", orderMainNo, baseJsonVo.isSuccess());
            return baseJsonVo;
        } catch (Exception e) {
            e.printStackTrace();
            logger.error("加赠品出错:{}", e.getMessage());
        }
        return BaseJsonVo.success("");
    }

    /**
     * 该接口用于轮番更换赠品
     */
    private List<MallOrderProductDo> getList(String orderMainNo) {
        // The list must keep exactly two entries, because addFreeProduct picks one of them by
        // index 0 or 1.
        List<MallOrderProductDo> list = new ArrayList<>();
        MallOrderProductDo mallOrderProductDo = new MallOrderProductDo();
        mallOrderProductDo.setGroupId("");
        mallOrderProductDo.setGroupType(SalesTypeEnum.SALES_PRODUCT.getValue());
        mallOrderProductDo.setOrderMainNo(orderMainNo);
        mallOrderProductDo.setOrderNo("");
        // Each gift row has a fixed product id and name, quantity 1 and a zero unit price. Its
        // orderNo stays empty because addProduct writes the sub-order number it looks up itself.
        mallOrderProductDo.setProductId("1387406207627038720");
        mallOrderProductDo.setProductName("喵星人口罩");
        mallOrderProductDo.setQuantity(1);
        mallOrderProductDo.setUnitPrice(new BigDecimal(0));
        list.add(mallOrderProductDo);

        MallOrderProductDo mallOrderProductDo2 = new MallOrderProductDo();
        mallOrderProductDo2.setGroupId("");
        mallOrderProductDo2.setGroupType(SalesTypeEnum.SALES_PRODUCT.getValue());
        mallOrderProductDo2.setOrderMainNo(orderMainNo);
        mallOrderProductDo2.setOrderNo("");
        mallOrderProductDo2.setProductId("1387403932174258176");
        mallOrderProductDo2.setProductName("汪星人口罩");
        mallOrderProductDo2.setQuantity(1);
        mallOrderProductDo2.setUnitPrice(new BigDecimal(0));
        list.add(mallOrderProductDo2);

        return list;
    }

    /**
     * Cached for 300 seconds under a key built from all five parameters in the given order. Only
     * bindCode, cacheId and orderSource are copied into the new cache VO, so fields such as
     * isQuick and payType keep the VO's defaults when the private builder reads them.
     */
    @Override
    @ReadThroughSingleCache(namespace = "MallTradeService.getMainMainOrderVo", expiration = 300)
    public MallMainOrderVo getMainMainOrderVo(
            @ParameterValueKeyProvider(order = 0) String customerId,
            @ParameterValueKeyProvider(order = 1) int platFormId,
            @ParameterValueKeyProvider(order = 2) int orderSource,
            @ParameterValueKeyProvider(order = 3) String cacheId,
            @ParameterValueKeyProvider(order = 4) String bindCode
    ) {
        MallOrderCacheVo cacheVo = new MallOrderCacheVo();
        cacheVo.setBindCode(bindCode);
        cacheVo.setCacheId(cacheId);
        cacheVo.setOrderSource(orderSource);
        return getMainMainOrderVo(customerId, platFormId, cacheVo);
    }

    private MallMainOrderVo getMainMainOrderVo(String customerId, int platFormId, MallOrderCacheVo orderCacheVo) {
        MallMainOrderVo mallMainOrderVo = new MallMainOrderVo();
        //获取orderVoList
        List<MallOrderVo> orderVos = new ArrayList<>();
        // Cart orders are built from the live cart, and every other source from the stored order
        // cache. Failures come back as a base error on the VO, not as an exception.
        if (orderCacheVo.getOrderSource() == OrderSourceEnum.CART.getValue()) {
            // The cart builder gets the platform, customer, true, the cache's isQuick value and
            // the fixed string "0"; a failure result is turned into a base error carrying its
            // error_msg.
            BaseJsonVo result = shoppingcartInterface.buildShoppingcartFromShoppingcart(platFormId, customerId, true, orderCacheVo.getIsQuick(), "0");
            if (!result.isSuccess()) {
                mallMainOrderVo.setBaseError(result.getError_msg());
                return mallMainOrderVo;
            }
            // The raw list from the cart result is cast without a type check to the List that
            // ShoppingConvertOrder expects; a conversion yielding no orders is reported as nothing
            // to settle.
            orderVos = orderInterface.ShoppingConvertOrder((List) result.getValue());
            if (orderVos.size() == 0) {
                mallMainOrderVo.setBaseError("当前购物车没有可结算的商品");
                return mallMainOrderVo;
            }
        } else {
            // For non-cart sources the order VOs are rebuilt from the stored cache for this
            // platform and customer; a failure result becomes a base error with its message.
            BaseJsonVo<List<MallOrderVo>> baseJsonVo = orderInterface.getOrderVoFromCache(platFormId, customerId, orderCacheVo);
            if (!baseJsonVo.isSuccess()) {
                mallMainOrderVo.setBaseError(baseJsonVo.getMessage());
                return mallMainOrderVo;
            }
            orderVos = baseJsonVo.getValue();
        }

        //生成mainOrderVo
        return orderMainInterface.getMainOrderVo(platFormId, customerId, orderVos, orderCacheVo);
    }

    /**
     * MallTreadeService   OrderCacheInVo
     *
     * @param platFormId        用户来源平台
     * @param customerId        用户id
     * @param mallOrderCacheInVo 输入的购物车内容
     * @return
     */
    @Override
    public BaseJsonVo<MallOrderCacheVo> setOrderCache(int platFormId, String customerId, MallOrderCacheInVo mallOrderCacheInVo) {
        // Checks run in this order: null input, unknown source, empty item list, then
        // setCacheCheck; the first failure is returned and nothing is stored.
        if (mallOrderCacheInVo == null) {
            return BaseJsonVo.paramError("输入信息错误");
        }
        if (OrderSourceEnum.getName(mallOrderCacheInVo.getOrderSource()).isEmpty()) {
            return BaseJsonVo.paramError("输入信息订单来源错误");
        }
        if (mallOrderCacheInVo.getMallOrderCacheInItemVoList() == null || mallOrderCacheInVo.getMallOrderCacheInItemVoList().size() == 0) {
            return BaseJsonVo.paramError("输入信息商品信息错误");
        }
        //校验
        BaseJsonVo jsonVo = setCacheCheckInterface.setCacheCheck(platFormId, customerId, mallOrderCacheInVo);
        if (!jsonVo.isSuccess()) {
            return jsonVo;
        }
        // The transport type is computed before the payload is stored so the cache carries it.
        // getTransportType throws for an unknown item type or a missing promotion.
        int transportType = getTransportType(mallOrderCacheInVo.getMallOrderCacheInItemVoList());
        mallOrderCacheInVo.setTransportType(transportType);
        // payJumpType is set to 1 on every payload stored by this method, whatever the caller
        // sent.
        mallOrderCacheInVo.setPayJumpType(1);
        // Order source and epoch milliseconds are joined with no separator. Platform 1, customer
        // "c9", source 3 and time 1234 give "MallTreadeService_setOrderCache_1_c9_31234". Two
        // calls in the same millisecond with the same inputs produce the same id.
        String cacheId = "MallTreadeService_setOrderCache_" + platFormId + "_" + customerId + "_" + mallOrderCacheInVo.getOrderSource() + DateUtils.now().getTime();
        // The whole input VO, including the transportType and payJumpType just set, is stored as
        // JSON under cacheId. A false insert result returns the cache error and skips the hook.
        if (orderCacheInterface.insertOrderCacheEntity(cacheId, JsonUtils.toJson(mallOrderCacheInVo, false))) {
            // The returned VO carries only the cache id and a few routing fields; the item list
            // stays in the stored JSON.
            MallOrderCacheVo orderCacheVo = new MallOrderCacheVo();
            orderCacheVo.setCacheId(cacheId);
            orderCacheVo.setTransportType(mallOrderCacheInVo.getTransportType());
            orderCacheVo.setOrderSource(mallOrderCacheInVo.getOrderSource());
            orderCacheVo.setBindCode(mallOrderCacheInVo.getBindCode());
            // Exclusive and invite-gift sources switch account balance use off. Card-plan and the
            // listed card-prepay sources set cacheType 2. Long-period, full-cut, collage,
            // limit-buy and cart keep the VO defaults. Every other source gets both balance off
            // and cacheType 2.
            logger.info("this customerId wants to pay this orderSource : {}",mallOrderCacheInVo.getOrderSource());
            //专享、邀请赠礼不使用余额
            if (mallOrderCacheInVo.getOrderSource() == OrderSourceEnum.EXCLUSIVE.getValue()||mallOrderCacheInVo.getOrderSource()==OrderSourceEnum.INVITE_GIFT.getValue()) {
                orderCacheVo.setUseAccountBalance(0);
                //如果在来源是计划单或者预支付生成订单 ,走计划单优惠流程
            } else if (mallOrderCacheInVo.getOrderSource() == OrderSourceEnum.CARDPLAN.getValue()
                    || mallOrderCacheInVo.getOrderSource() == OrderSourceEnum.CARD_PREPAY_TMALL.getValue()
                    || mallOrderCacheInVo.getOrderSource() == OrderSourceEnum.CARD_PREPAY_JD_POP.getValue()
                    || mallOrderCacheInVo.getOrderSource() == OrderSourceEnum.CARD_PREPAY_CHANNEL.getValue()
                    || mallOrderCacheInVo.getOrderSource() == OrderSourceEnum.CARD_PREPAY_JD_SELF_RUN.getValue()
                    || mallOrderCacheInVo.getOrderSource() == OrderSourceEnum.CARD_PREPAY_THIRD_PARTY_CHANNEL.getValue()
                    || mallOrderCacheInVo.getOrderSource() == OrderSourceEnum.CARD_PREPAY_THIRD_PARTY_STRATEGY.getValue()
                    || mallOrderCacheInVo.getOrderSource() == OrderSourceEnum.CARD_PREPAY_SHOP.getValue()) {
                orderCacheVo.setCacheType(2);
            } else if ((mallOrderCacheInVo.getOrderSource() == OrderSourceEnum.LONGPERIOD_BUY.getValue()
                    || mallOrderCacheInVo.getOrderSource() == OrderSourceEnum.FULLCUT.getValue()
                    || mallOrderCacheInVo.getOrderSource() == OrderSourceEnum.COLLAGE.getValue()
                    || mallOrderCacheInVo.getOrderSource() == OrderSourceEnum.LIMIT_BUY.getValue()
                    || mallOrderCacheInVo.getOrderSource() == OrderSourceEnum.CART.getValue())) {
                //长期购、满减、拼团、限购、购物车保持默认设置
            } else {
                orderCacheVo.setUseAccountBalance(0);
                orderCacheVo.setCacheType(2);
            }
            //3、设置购物车缓存过后业务自定义处理
            defineFiledHandleInterface.setCache(platFormId, customerId, cacheId, mallOrderCacheInVo);
            return BaseJsonVo.success(orderCacheVo);
        }else{
            return BaseJsonVo.error("缓存错误");
        }
    }



/**
     * 携带余额验证支付密码
     * @param platFormId
     * @param customerId
     * @param orderCacheVo
     * @return
 * @throws InvalidKeySpecException
 * @throws NoSuchAlgorithmException
     */
    @Override
    public BaseJsonVo createOrder(int platFormId, String customerId, MallOrderCacheVo orderCacheVo) throws InvalidKeySpecException, NoSuchAlgorithmException {
        // The payment password inside the cache VO is hidden by the HIDE_PAY_PASSWORD filter in
        // this log line.
        logger.info("+++++++++++createOrder+++++++++++orderCacheVo={}", JSON.toJSONString(orderCacheVo, MallOrderCacheVo.HIDE_PAY_PASSWORD));
        //检查停配日
        BaseJsonVo checkBaseJsonVo = checkStopDilveryDate(orderCacheVo);
        // The stop-delivery check comes first, so no pre-order work is done for a blocked deliver
        // date.
        if(!checkBaseJsonVo.isSuccess()){
            return checkBaseJsonVo;
        }
        //获取预下单信息
        BaseJsonVo baseJsonVo = this.toPayPage(platFormId, customerId, orderCacheVo);
        // toPayPage is called on this, not through the proxy; it writes the default pay type into
        // orderCacheVo and runs the handler chain before any entity is built.
        if (!baseJsonVo.isSuccess()) {
            return baseJsonVo;
        }
        // On success toPayPage puts the MallMainOrderVo itself into the value, which this cast
        // relies on.
        MallMainOrderVo mallMainOrderVo=(MallMainOrderVo)baseJsonVo.getValue();
        if(mallMainOrderVo == null){
            return BaseJsonVo.error("订单创建失败");
        }
        //余额全额支付时校验支付密码
        if(mallMainOrderVo.getOrderPayEntities()!=null){
            // Only the charge and give balance sub types count here; a row with the card-plan
            // balance sub type does not lead to a password check.
            boolean balancePay = mallMainOrderVo.getOrderPayEntities().stream().anyMatch(p->p.getPaySubtypeId()== PaySubTypeEnum.BALANCE_SUB_CHARGE_PAY.getValue()||p.getPaySubtypeId()==PaySubTypeEnum.BALANCE_SUB_GIVE_PAY.getValue());
             // The payment password is required only when a balance pay row exists, the balance
             // amount is above 0 and nothing is left to pay. Balance 100 with payAmount 0 asks for
             // it. Balance 60 with payAmount 40 does not.
             balancePay = balancePay&&mallMainOrderVo.getBalanceAmount().compareTo(new BigDecimal(0))>0&&mallMainOrderVo.getPayAmount().compareTo(new BigDecimal(0))==0;
            if (balancePay) {
                // The password checked is the one the client sent in orderCacheVo, validated as
                // the pay password type.
                BaseJsonVo validPass = customerInterface.validatePassword(customerId, orderCacheVo.getPayPassword(), PasswordTypeEnum.pay_password);
                if (!validPass.isSuccess()){
                    return validPass;
                }
            }
        }
        //创建订单实体 校验可用性
        MallOrderEntitiesVo orderEntitiesVo = getOrderEntities(mallMainOrderVo);
        // Entity building reports problems as a base error on the VO, so nothing has been written
        // to the order tables when this returns an error.
        if (!orderEntitiesVo.isBaseSuccess()) {
            return BaseJsonVo.error(orderEntitiesVo.getBaseErrMsg());
        }
        //创建订单前自定义逻辑执行，非事务控制！！
        baseJsonVo = defineFiledHandleInterface.createOrderBefore(mallMainOrderVo);
        // createOrderBefore runs before buildOrder opens its transaction, so it is not part of the
        // rollback if buildOrder fails.
        if (!baseJsonVo.isSuccess()) {
            return baseJsonVo;
        }
        // This call goes through the injected MallTradeInterface rather than this, so the
        // SERIALIZABLE @Transactional on buildOrder applies. Spring only honours it for calls that
        // pass through its proxy.
        baseJsonVo = mallTradeInterface.buildOrder(orderEntitiesVo, mallMainOrderVo);
        if (baseJsonVo.isSuccess()) {
            // resultMap holds the main order number that buildOrder returned and the pay amount
            // computed in the pre-order VO; the mini-shop info is added at the end.
            Map<String,Object> resultMap = new HashMap<>();
            resultMap.put("mainOrderNo", baseJsonVo.getValue());
            resultMap.put("payAmount", mallMainOrderVo.getPayAmount());
            //订单相关日志
            logCacheInterface.saveOrderLog(orderEntitiesVo);
            //订单成功之后逻辑
            defineFiledHandleInterface.createOrderAfter(mallMainOrderVo, orderCacheVo, baseJsonVo.isSuccess());
            //购买奶卡时拆分订单
            if(CollectionUtils.isNotEmpty(orderCacheVo.getCardList())){
                // A card list in the cache turns the order just built into the source order of a
                // split. A failure result from the split replaces the success result and is
                // returned, though buildOrder has already written the main order.
                baseJsonVo = spliteBuyCardCutOrder(platFormId,customerId,orderCacheVo,mallMainOrderVo,resultMap);
                if(!baseJsonVo.isSuccess()){
                    return baseJsonVo;
                }
            }
            // Only when the written main entity has miniShop equal to 1 is the mini-shop order
            // info built; otherwise orderInfo is put as null so the key is always present.
            if(orderEntitiesVo.getOrderMainEntity().getMiniShop()==1){
                MiniShopOrderVO miniShopOrderVO=  miniShopOrderInterface.buildMiniShopOrder(mallMainOrderVo,orderEntitiesVo);
                resultMap.put("orderInfo", miniShopOrderVO);
            }else{
                resultMap.put("orderInfo", null);
            }

            return BaseJsonVo.success(resultMap);
        }else{
            return baseJsonVo;
        }
    }

    private BaseJsonVo checkStopDilveryDate(MallOrderCacheVo orderCacheVo) {
        // A request without a deliver date skips the stop-delivery check and passes.
        if(orderCacheVo.getDeliverDate()!=null){
            // Only the first valid entry of this dictionary group is used as the stop-delivery
            // range.
            List<DictionaryEntity> getValidDictionaryStopDeliverList = dictionaryInterface
                    .getValidDictionaryList(1000, 202);
            // An empty dictionary list or an empty name on its first entry lets any date pass,
            // with only a log line written.
            if(CollectionUtils.isNotEmpty(getValidDictionaryStopDeliverList)){
                // These Date defaults are replaced by the parsed range before they are compared,
                // so they are never used in the check.
                String stopDeliver="";Date startDate=new Date();Date endDate=new Date();
                stopDeliver=getValidDictionaryStopDeliverList.get(0).getDictionaryName();
                if(StringUtils.isNotEmpty(stopDeliver)){
                    // The dictionary name holds a range such as "yyyy.MM.dd-yyyy.MM.dd". It is
                    // split on "-" before dots become hyphens, so the range must contain exactly
                    // one "-".
                    String[] arr = stopDeliver.split("-");
                    String startStr = arr[0].replace(".", "-");
                    String endStr = arr[1].replace(".", "-");
                    logger.info("停止配送开始日期:{},停止配送结束日期:{},选择的配送日期:{}",startStr,endStr,orderCacheVo.getDeliverDate());
                    startDate=DateUtils.getDateFromString(startStr,"yyyy-MM-dd");
                    endDate=DateUtils.getDateFromString(endStr,"yyyy-MM-dd");
                    // The start date itself and dates strictly between start and end are blocked,
                    // and the end date is allowed. With range S..E, S and E-1 are refused and E is
                    // accepted. Start equality is an exact time match.
                    if((orderCacheVo.getDeliverDate().after(startDate) && orderCacheVo.getDeliverDate().before(endDate)) || orderCacheVo.getDeliverDate().compareTo(startDate)==0){
                        return BaseJsonVo.error("选择的配送日期是:" + DateUtils.formatDate(orderCacheVo.getDeliverDate(),"yyyy-MM-dd") + " 期间不发货,请重新选择其他日期!");
                    }
                }else{
                    // With no configured range text the date passes.
                    logger.info("未配置停配日期1");
                }
            }else{
                logger.info("未配置停配日期2");
            }
        }
        return BaseJsonVo.success("");
    }

    //拆分购买奶卡订单
    private BaseJsonVo spliteBuyCardCutOrder(int platFormId,String customerId,MallOrderCacheVo orderCacheVo,MallMainOrderVo mallMainOrderVo,Map<String,Object> resultMap) throws InvalidKeySpecException, NoSuchAlgorithmException {
        // First a separate card order is cached from the first card in the list under the
        // SPLITE_CARD_ORDER source; if that cache write fails, its failure result is returned at
        // the end.
        BaseJsonVo<MallOrderCacheVo> cacheVoBaseJsonVo = this.setBuyCardCache(platFormId,customerId,orderCacheVo.getCardList());
        logger.info("设置用户:{}购买奶卡订单缓存:{}",customerId,cacheVoBaseJsonVo.isSuccess());
        // The card order is linked to the just-built main order through sourceOrderNo and takes
        // the request's channel id before it is created through the proxy.
        if(cacheVoBaseJsonVo.isSuccess()){
            //生成单独的实体订单
            cacheVoBaseJsonVo.getValue().setSourceOrderNo(resultMap.get("mainOrderNo").toString());
            //设置渠道id
            cacheVoBaseJsonVo.getValue().setChanId(orderCacheVo.getChanId());
            // This nested createOrder uses the SPLITE_CARD_ORDER source and carries no card list,
            // so it does not split again. Any failure throws out of createOrder.
            BaseJsonVo baseJsonVo = tradeInterface.createOrder(platFormId,customerId,cacheVoBaseJsonVo.getValue());
            logger.info("用户:{}购买奶卡创建订单:{},{}",customerId,baseJsonVo.isSuccess(),baseJsonVo.getError_msg());
            if(!baseJsonVo.isSuccess()){
                throw new RuntimeException("创建卡订单失败");
            }

            //查询用户购买的奶卡订单信息
            List<MallOrderProductEntity> products = orderProductInterface.getOrderProductInfoByOrderMianNo(resultMap.get("mainOrderNo").toString());
            // When the main order has no product rows, the card order's result is returned and no
            // delivery order is made.
            if(CollectionUtils.isEmpty(products)){
                logger.info("查询购买卡优惠主单：{}商品出错:{}", resultMap.get("mainOrderNo").toString(), "未查询订单商品");
                return baseJsonVo;
            }
            List<MallOrderProductEntity> tempList = new ArrayList<>();
            // Rows are collected once per card. With two cards A and B, a row matching A is added
            // in B's pass, and a row matching neither is added twice, so tempList can hold
            // duplicates.
            for(MallOrderCacheInCardVo cardVo:orderCacheVo.getCardList()){
                // The filter is inverted: it keeps the product rows that do not match the card's
                // type and id. These are the goods that become the delivery order.
                List<MallOrderProductEntity> productList = products.stream().filter(product -> {
                    boolean flag = Objects.equals(product.getGroupType(), cardVo.getItemType())
                            && Objects.equals(product.getPromotionId(), cardVo.getItemId());
                    return !flag;
                }).collect(Collectors.toList());
                if(CollectionUtils.isNotEmpty(productList)){
                    tempList.addAll(productList);
                }
            }

            // For cart orders, the paid goods are put back into the cart and this.createOrder is
            // called again. The card list is cleared first, so the nested call does not split a
            // second time.
            if(orderCacheVo.getOrderSource() == OrderSourceEnum.CART.getValue()){
                for (MallOrderProductEntity mallOrderProductEntity : tempList) {
                    // Only normal product rows with a price above 0 are re-added. Zero-priced and
                    // non-normal rows are left out of the delivery order.
                    if (mallOrderProductEntity.getUnitPrice().compareTo(BigDecimal.ZERO) > 0
                            && Objects.equals(mallOrderProductEntity.getOrderProductType(), OrderProductTypeEnum.normal_product.getValue())) {
                       // The cart item id follows the row's group type: product id for a single
                       // product, promotion id for a promotion, and group id for anything else.
                       String itemId =  mallOrderProductEntity.getGroupType() == SalesTypeEnum.SALES_PRODUCT.getValue() ? mallOrderProductEntity.getProductId()
                               :mallOrderProductEntity.getGroupType() == SalesTypeEnum.SALES_PROMOTION.getValue()?mallOrderProductEntity.getPromotionId()
                               :mallOrderProductEntity.getGroupId();
                        baseJsonVo = shoppingcartInterface.addCart(platFormId, customerId, mallOrderProductEntity.getGroupType(), itemId,"", mallOrderProductEntity.getQuantity(), false, "0");
                        logger.info("用户:{}商品:{}加入购物车:{} {}",customerId,itemId,baseJsonVo.isSuccess(),baseJsonVo.getMessage());
                        if (!baseJsonVo.isSuccess()) {
                           logger.error("商品:{}加入购物车失败:{}",itemId,baseJsonVo.getMessage());
                           throw new RuntimeException("创建订单失败,请稍后重试");
                        }
                    }
                }
                //设置配送订单参数
                orderCacheVo.setCardBatchId(mallMainOrderVo.getOrderCacheVo().getCardList().get(0).getBatchId());
                orderCacheVo.setChanId(orderCacheVo.getChanId());
                orderCacheVo.setCardList(new ArrayList<>());
                if(CollectionUtils.isNotEmpty(mallMainOrderVo.getOrderCacheVo().getExchangeVoList())){
                    orderCacheVo.setExchangeVoList(mallMainOrderVo.getOrderCacheVo().getExchangeVoList());
                }
                orderCacheVo.setSourceOrderNo(resultMap.get("mainOrderNo").toString());
                logger.info("用户:{}开始创建配送订单",customerId);
                // Here sourceOrderNo and cardBatchId are both set, so buildOrder skips promotion
                // limit and inventory deduction for this delivery order.
                baseJsonVo =  this.createOrder(platFormId,customerId,orderCacheVo);
                logger.info("用户:{}通过购物车创建实物配送订单:{}",customerId,baseJsonVo.isSuccess());
                return baseJsonVo;
            }
            //设置配送订单缓存
            cacheVoBaseJsonVo = this.setDeliveryOrderCache(platFormId,customerId,orderCacheVo,tempList);
            logger.info("设置用户:{}实物订单缓存:{}",customerId,cacheVoBaseJsonVo.isSuccess());
            if(cacheVoBaseJsonVo.isSuccess()){
                // The fresh cache VO takes an empty card list, the source order number, cacheType
                // 2, the original address and deliver date for both date fields, and the first
                // card's batch id, so the delivery order skips stock deduction in buildOrder.
                cacheVoBaseJsonVo.getValue().setCardList(new ArrayList<>());
                cacheVoBaseJsonVo.getValue().setSourceOrderNo(resultMap.get("mainOrderNo").toString());
                cacheVoBaseJsonVo.getValue().setCacheType(2);
                cacheVoBaseJsonVo.getValue().setAddressId(orderCacheVo.getAddressId());
                cacheVoBaseJsonVo.getValue().setDeliverDate(orderCacheVo.getDeliverDate());
                cacheVoBaseJsonVo.getValue().setDeliverDate2(orderCacheVo.getDeliverDate());
                cacheVoBaseJsonVo.getValue().setCardBatchId(mallMainOrderVo.getOrderCacheVo().getCardList().get(0).getBatchId());
                baseJsonVo =  tradeInterface.createOrder(platFormId,customerId,cacheVoBaseJsonVo.getValue());
                logger.info("用户:{}通过缓存创建实物配送订单:{}",customerId,baseJsonVo.isSuccess());
                return baseJsonVo;
            }
        }
        // Reached when either cache write fails; that failure result is handed back to
        // createOrder.
        return cacheVoBaseJsonVo;
    }




    /**
     * 设置配送单缓存
     * @param platFormId
     * @param customerId
     * @param orderCacheVo
     * @param productList
     * @return
     */
    private BaseJsonVo<MallOrderCacheVo> setDeliveryOrderCache(int platFormId,String customerId,MallOrderCacheVo orderCacheVo,List<MallOrderProductEntity> productList){
        // Deliver count, period and type are all 1, and the order source is copied from the
        // original request, so setOrderCache applies that source's balance and cacheType rules to
        // the delivery cache.
        MallOrderCacheInVo inVo = new MallOrderCacheInVo();
        inVo.setDeliverCount(1);
        inVo.setDeliverPeriod(1);
        inVo.setDeliverType(1);
        inVo.setOrderSource(orderCacheVo.getOrderSource());
        inVo.setBindCode("");
        inVo.setDefineField("");
        List<MallOrderCacheInItemVo> itemVoList = new ArrayList<>();
        for(MallOrderProductEntity orderProductEntity:productList){
            MallOrderCacheInItemVo itemVo = new MallOrderCacheInItemVo();
            // A group type other than product, promotion or group leaves the item id empty.
            String itemId = "";
            if(Objects.equals(orderProductEntity.getGroupType(), SalesTypeEnum.SALES_PRODUCT.getValue())){
                itemId = orderProductEntity.getProductId();
            }else if(Objects.equals(orderProductEntity.getGroupType(),SalesTypeEnum.SALES_PROMOTION.getValue())){
                itemId = orderProductEntity.getPromotionId();
            }else if(Objects.equals(orderProductEntity.getGroupType(),SalesTypeEnum.SALES_GROUP.getValue())){
                itemId = orderProductEntity.getGroupId();
            }
            itemVo.setItemId(itemId);
            itemVo.setItemType(orderProductEntity.getGroupType());
            itemVo.setQuantity(orderProductEntity.getQuantity());
            itemVoList.add(itemVo);
        }
        inVo.setMallOrderCacheInItemVoList(itemVoList);
        // Exceptions, including those from getTransportType, are logged and turned into an error
        // result.
        try {
            // setOrderCache is called through the proxy; a failure result it returns, such as a
            // rejected item list, is passed back unchanged.
            return tradeInterface.setOrderCache(platFormId, customerId,inVo);
        }catch (Exception e){
            e.getStackTrace();
            logger.error("setOrderCache-error:",e);
        }
        return BaseJsonVo.error("设置配送订单缓存出错");
    }
    /**
     * 设置购买奶卡订单缓存
     * @return
     */
    private BaseJsonVo<MallOrderCacheVo> setBuyCardCache(int platFormId,String customerId,List<MallOrderCacheInCardVo> cardList){
        // The card cache uses the same fixed deliver settings, with the SPLITE_CARD_ORDER source
        // that buildOrder checks to skip stock deduction.
        MallOrderCacheInVo inVo = new MallOrderCacheInVo();
        inVo.setDeliverCount(1);
        inVo.setDeliverPeriod(1);
        inVo.setDeliverType(1);
        inVo.setOrderSource(OrderSourceEnum.SPLITE_CARD_ORDER.getValue());
        inVo.setBindCode("");
        inVo.setDefineField("");
        List<MallOrderCacheInItemVo> itemVoList = new ArrayList<>();
        MallOrderCacheInItemVo itemVo = new MallOrderCacheInItemVo();
        // Only the first card is ordered, with quantity 1. The caller has already checked that the
        // list is not empty.
        itemVo.setItemId(cardList.get(0).getItemId());
        itemVo.setItemType(cardList.get(0).getItemType());
        itemVo.setQuantity(1);
        itemVoList.add(itemVo);
        inVo.setMallOrderCacheInItemVoList(itemVoList);
        try {
            return tradeInterface.setOrderCache(platFormId, customerId,inVo);
        }catch (Exception e){
            e.getStackTrace();
            logger.error("setOrderCache-error:",e);
        }
        // Any exception from setOrderCache ends here as an error with an empty message.
        return BaseJsonVo.error("");
    }

    @Override
    public BaseJsonVo addProduct(List<MallOrderProductDo> list) {
        String message = "";
        // Every row is added to the first sub-order of the first row's main order, so the list
        // must be non-empty and all rows must share one main order.
        String orderNo = orderInterface.findOrders(list.get(0).getOrderMainNo()).get(0).getOrderNo(); //父订单下的子订单号（一对一）
        for (MallOrderProductDo op:list) {
            MallOrderProductEntity orderProductEntity = new MallOrderProductEntity();
            orderProductEntity.setActivityNo("");
            orderProductEntity.setChannelOrderproductNo("");
            orderProductEntity.setDeliverQuantity(0);
            orderProductEntity.setFullCutAmount(new BigDecimal(0));
            orderProductEntity.setGroupId("");
            orderProductEntity.setGroupType(SalesTypeEnum.SALES_PRODUCT.getValue());
            orderProductEntity.setOrderMainNo(op.getOrderMainNo());
            orderProductEntity.setOrderNo(orderNo);
            // Each gift row gets a newly generated order product number, and the detail row below
            // is tied to it through the same orderProductNo.
            orderProductEntity.setOrderProductNo(String.valueOf(IDGenerate.getUniqueID()));
            orderProductEntity.setOriginalPrice(new BigDecimal(0));
            orderProductEntity.setQuantity(op.getQuantity());
            orderProductEntity.setProductId(op.getProductId());
            orderProductEntity.setProductName(op.getProductName());
            orderProductEntity.setPromotionProductId("");
            orderProductEntity.setTicketAmount(new BigDecimal(0));
            orderProductEntity.setTicketFlag((short)1);
            // The line total is 0 × quantity, which is always 0.
            orderProductEntity.setTotalPrice(PriceUtils.multiply(new BigDecimal(0), op.getQuantity()));
            orderProductEntity.setUnitPrice(new BigDecimal(0));
            // The first failed insert throws. Rows already inserted stay unless a calling
            // transaction rolls back.
            boolean success = orderProductInterface.insertOrderProduct(orderProductEntity);
            if (!success) {
                message = "生成订单商品表异常";
                logger.error(message + op.getOrderMainNo().toString());
                throw new RuntimeException(message);
            }

            //形成订单商品明细数据
            MallOrderGroupProductEntity groupProductEntity = new MallOrderGroupProductEntity();
            groupProductEntity.setUnitPrice(new BigDecimal(0));
            groupProductEntity.setGroupId("");
            groupProductEntity.setGroupType(4);
            groupProductEntity.setOrderGroupId(String.valueOf(IDGenerate.getUniqueID()));
            groupProductEntity.setOrderMainNo(op.getOrderMainNo());
            groupProductEntity.setOrderNo(orderNo);
            groupProductEntity.setOrderProductNo(orderProductEntity.getOrderProductNo());
            groupProductEntity.setProductId(op.getProductId());
            groupProductEntity.setProductName(op.getProductName());
            groupProductEntity.setQuantity(op.getQuantity());
            groupProductEntity.setOriginPrice(new BigDecimal(0));
            success = orderGroupProductInterface.insertOrderGroupProduct(groupProductEntity);
            if (!success) {
                message = "生成订单商品明细表异常";
                logger.error(message + op.getOrderMainNo().toString());
                throw new RuntimeException(message);
            }
        }

        // Success is returned only after every row and its detail row have been inserted.
        return BaseJsonVo.success("");
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, rollbackFor = Exception.class, timeout = 100, isolation = Isolation.SERIALIZABLE)
    public BaseJsonVo buildOrder(MallOrderEntitiesVo orderEntitiesVo, MallMainOrderVo mainOrderVo) {
        logger.info("=====================进入=======buildOrder==================orderEntitiesVo={},mainOrderVo={}", JSON.toJSONString(orderEntitiesVo), JSON.toJSONString(mainOrderVo, MallOrderCacheVo.HIDE_PAY_PASSWORD));
        String message = "";
        boolean isSuccess = false;//订单是否写入成功，用于自定义函数判断是否执行下单之后逻辑

        try {
            // A base error from getOrderEntities is thrown so it goes through the same rollback
            // path as every other failure in this method.
            if (!orderEntitiesVo.isBaseSuccess()) {
                message = orderEntitiesVo.getBaseErrMsg();
                throw new RuntimeException(message);
            }
            /*前置逻辑，只限制逻辑，不过渡业务逻辑
            * 如：不允许在这里更改订单缓存内信息之类的代码，实际上订单的修改方法没反复创建就不应该在这里处理，如果这样订单的创建就成了创建-修改-创建，需要避免！
            * */
            BaseJsonVo baseJsonVo = defineFiledHandleInterface.createOrderBeforeWithTransaction(mainOrderVo);
            // createOrderBeforeWithTransaction runs inside this transaction, so anything it writes
            // is undone along with the order rows on failure.
            if (!baseJsonVo.isSuccess()) {
                message = baseJsonVo.getMessage();
                throw new RuntimeException(message);
            }
            boolean updateStock = false;
            // Stock is deducted unless the order is a split child. With both a card batch id and a
            // source order number, nothing is deducted. A SPLITE_CARD_ORDER source is also
            // skipped. For example: batch set plus source set gives false; batch null plus a CART
            // source gives true.
            if(mainOrderVo.getOrderCacheVo().getCardBatchId()==null || !StringUtils.isNotEmpty(mainOrderVo.getOrderCacheVo().getSourceOrderNo())){
                updateStock = (mainOrderVo.getOrderCacheVo().getOrderSource()!=OrderSourceEnum.SPLITE_CARD_ORDER.getValue());
            }
            //扣减限购库存
            if(updateStock){
                baseJsonVo = promotionInterface.updatePromotionLimitCount(mainOrderVo, false);
                if (!baseJsonVo.isSuccess()) {
                    message = baseJsonVo.getMessage();
                    throw new RuntimeException(message);
                }
            }
            /*写入订单主表*/
            boolean success = orderMainInterface.insertOrderMain(orderEntitiesVo.getOrderMainEntity());
            if (!success) {
                message = "生成订单主表异常";
                logger.error(message + orderEntitiesVo.getOrderMainEntity().toString());
                throw new RuntimeException(message);
            }
            /*写入子订单表*/
            for (MallOrderEntity order : orderEntitiesVo.getOrderEntities()) {
                // Rows are written parent first: the main order, then the sub-orders, product
                // rows, group details and finally pay rows, with the first failed insert throwing.
                success = orderInterface.insertOrder(order);
                if (!success) {
                    message = "生成订单表异常";
                    logger.error(message + orderEntitiesVo.getOrderMainEntity().toString());
                    throw new RuntimeException(message);
                }
            }
            /*写入订单商品表*/
            for (MallOrderProductEntity op : orderEntitiesVo.getOrderProductEntities()) {
                success = orderProductInterface.insertOrderProduct(op);
                if (!success) {
                    message = "生成订单商品表异常";
                    logger.error(message + orderEntitiesVo.getOrderMainEntity().toString());
                    throw new RuntimeException(message);
                }
            }
            /*写入订单组合明细表 注意顺序*/
            for (MallOrderGroupProductEntity op : orderEntitiesVo.getOrderGroupProductEntities()) {
                success = orderGroupProductInterface.insertOrderGroupProduct(op);
                if (!success) {
                    message = "生成订单商品明细表异常";
                    logger.error(message + orderEntitiesVo.getOrderMainEntity().toString());
                    throw new RuntimeException(message);
                }
            }
            /*写入订单支付表，注意顺序*/
            for (MallOrderPayEntity op : orderEntitiesVo.getOrderPayEntities()) {
                success = orderPayInterface.insertOrderPay(op);
                if (!success) {
                    message = "生成订单支付表异常";
                    logger.error(message + orderEntitiesVo.getOrderMainEntity().toString());
                    throw new RuntimeException(message);
                }
            }
            // Inventory checks run only for orders that need delivery and that deduct stock.
            // Orders using the fixed delivery name lock local inventory.
            if (!tradeCommonInterface.isNoDeliverOrder(mainOrderVo)&&updateStock) {
                // Sub-orders are matched on their deliver name string, so getDeliverVo must be
                // non-null for every sub-order VO in the main VO.
                Optional<MallOrderVo> mallOrderVoOptional = mainOrderVo.getMallOrderVos().stream().filter(c->"美团配送".equals(c.getDeliverVo().getDeliverName())).findFirst();
                if (mallOrderVoOptional.isPresent()) {
                    //如果是小时达，则走原来的扣减库存
                    logger.info("配送方式是 : " + mallOrderVoOptional.get().getDeliverVo().getDeliverName());
                    //本地同步扣减库存
                    baseJsonVo = inventoryInterface.lockProductInventory(mainOrderVo);
                    logger.info("扣减库存：" + baseJsonVo.isSuccess() + "," + baseJsonVo.getMessage());
                    if (!baseJsonVo.isSuccess()) {
                        logger.error(message + orderEntitiesVo.getOrderMainEntity().toString());
                        message = baseJsonVo.getMessage();
                        throw new RuntimeException(message);
                    }
                }else {
                    if (!baseJsonVo.isSuccess()){
                        logger.error(message + orderEntitiesVo.getOrderMainEntity().toString());
                        message = baseJsonVo.getMessage();
                        throw new RuntimeException(message);
                    }
                }
                // Sub-orders with any other delivery name are checked against the ERP sale rules,
                // so a mixed order goes through both paths.
                mallOrderVoOptional = mainOrderVo.getMallOrderVos().stream().filter(c->!"美团配送".equals(c.getDeliverVo().getDeliverName())).findFirst();
                //存在非美团配送方式时校验NewERP可售
                if (mallOrderVoOptional.isPresent()) {
                    // The ERP sale checks also need a deliver date and at least one sub-order
                    // entity; without a deliver date they are skipped entirely.
                    if (mainOrderVo.getOrderCacheVo().getDeliverDate() != null  && updateStock&&orderEntitiesVo.getOrderEntities() != null && orderEntitiesVo.getOrderEntities().size() > 0) {
                        // Any non-null message from the cold-chain check aborts the order and
                        // becomes the error text returned to the caller.
                        String messageByCold =  mallOrderSaleNewErpService.checkOrderSaleCold(orderEntitiesVo,mainOrderVo);
                        if(messageByCold!=null){
                            message = messageByCold;
                            throw new RuntimeException(message);
                        }
                        String messageByNomal = mallOrderSaleNewErpService.checkOrderSaleNomal(orderEntitiesVo, mainOrderVo);
                        // One exact sold-out message from the normal check is let through; any
                        // other non-null message aborts the order.
                        if (messageByNomal != null && !Objects.equals("商品已售罄,请稍后", messageByNomal)) {
                            message = messageByNomal;
                            throw new RuntimeException(message);
                        }
                    }
                }
            }
            isSuccess = true;//标志是否写入成功

            logger.info("清除购物车标识:{},isquik={},customerId={}",mainOrderVo.getOrderCacheVo().getOrderSource(),mainOrderVo.getOrderCacheVo().getIsQuick(),mainOrderVo.getCustomerId());
            // Non-cart orders remove their cache entry. Cart orders remove the checked cart items
            // for the bindCode, defaulting to "0".
            if(mainOrderVo.getOrderCacheVo().getOrderSource()!= OrderSourceEnum.CART.getValue()){
                //移除订单缓存
                orderCacheInterface.deleteOrderCacheEntity(mainOrderVo.getOrderCacheVo().getCacheId());
            }else{
                //移除购物车已选商品
                shoppingcartInterface.removeCartChecked(mainOrderVo.getPlatFormId(), mainOrderVo.getCustomerId(), true, mainOrderVo.getOrderCacheVo().getIsQuick(),StringUtils.isEmpty(mainOrderVo.getOrderCacheVo().getBindCode())?"0":mainOrderVo.getOrderCacheVo().getBindCode());
            }

            // The value is the main order number, which createOrder puts into resultMap as
            // mainOrderNo.
            return BaseJsonVo.success(mainOrderVo.getMainOrderNo());
        } catch (RuntimeException e) {
            e.printStackTrace();
            // The failure is marked rollback-only and returned as a BaseJsonVo instead of being
            // rethrown. Every insert and the promotion limit deduction made in this transaction
            // are then discarded, and the caller only sees the error result.
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            logger.error("buildOrder写表：" + message + e.getMessage());
            // An empty message means the exception came from a call that set no message, so a
            // generic text is used; otherwise e.getMessage() is returned, which for the throws
            // above is the same text that was set.
            if (message.isEmpty()) {
                message = "订单创建异常";
            } else {
                message = e.getMessage();
            }
        } finally {
            //创建订单之后业务自定义处理，如amount字段的修改。
            defineFiledHandleInterface.createOrderAfterWithTransaction(mainOrderVo, isSuccess);
        }
        // Reached only through the catch. The finally hook has already run with isSuccess false,
        // or with true when the failure came from removing the cache or cart items after the flag
        // was set.
        return BaseJsonVo.error(message);
    }

    /**
     * 获取订单实体信息
     *
     * @param mainOrderVo
     * @return
     */
    private MallOrderEntitiesVo getOrderEntities(MallMainOrderVo mainOrderVo) {
        logger.info("buildOrder:{}", JSON.toJSONString(mainOrderVo, MallOrderCacheVo.HIDE_PAY_PASSWORD));
        MallOrderEntitiesVo orderEntitiesVo = new MallOrderEntitiesVo();
        try {
            //构建订单主表实体
            BaseJsonVo baseJsonVo = orderMainInterface.buildOrderMainEntity(mainOrderVo);
            // Each builder returns a BaseJsonVo, and the first failure's error_msg becomes the
            // base error; the builders after it are not run.
            if (!baseJsonVo.isSuccess()) {
                orderEntitiesVo.setBaseError(baseJsonVo.getError_msg());
                return orderEntitiesVo;
            }
            orderEntitiesVo.setOrderMainEntity((MallOrderMainEntity) baseJsonVo.getValue());

            //构建子订单表实体
            baseJsonVo = orderInterface.buildOrderEntities(mainOrderVo);

            if (!baseJsonVo.isSuccess()) {
                orderEntitiesVo.setBaseError(baseJsonVo.getError_msg());
                return orderEntitiesVo;
            }
            orderEntitiesVo.setOrderEntities((List<MallOrderEntity>) baseJsonVo.getValue());

            //构建订单商品表实体
            baseJsonVo = orderProductInterface.buildOrderProductEntities(mainOrderVo);

            if (!baseJsonVo.isSuccess()) {
                orderEntitiesVo.setBaseError(baseJsonVo.getError_msg());
                return orderEntitiesVo;
            }
            // The product builder returns product rows and group detail rows together in one VO,
            // and both lists are copied over.
            MallOrderGroupAndProductVo orderGroupAndProductVo = (MallOrderGroupAndProductVo) baseJsonVo.getValue();

            orderEntitiesVo.setOrderProductEntities(orderGroupAndProductVo.getOrderProductEntities());
            orderEntitiesVo.setOrderGroupProductEntities(orderGroupAndProductVo.getOrderGroupProductEntities());

            //支付单
            if (mainOrderVo.getOrderPayEntities() != null && mainOrderVo.getOrderPayEntities().size() > 0) {
                // Pay rows are not built here but taken from the pre-order VO; an empty list fails
                // the whole build with the VO dumped as JSON in the error.
                orderEntitiesVo.setOrderPayEntities(mainOrderVo.getOrderPayEntities());
                return orderEntitiesVo;
            } else {
                orderEntitiesVo.setBaseError("支付信息构建异常:" + JsonUtils.toJson(mainOrderVo, false));
                return orderEntitiesVo;
            }
        } catch (Exception e) {
            // Any exception, such as a failed cast of a builder's value, becomes a generic base
            // error.
            e.printStackTrace();
            logger.error(e.toString());
            orderEntitiesVo.setBaseError("订单信息构建异常");
        }

        return orderEntitiesVo;
    }

    @Override
    public BaseJsonVo cancelCustomerOrder(String customerId, String orderMainNo, int cancelSource) {
        logger.info("*************进入取消订单service********方法cancelCustomerOrder*************");
        MallOrderMainEntity orderMainEntity = orderMainInterface.selectByPrimaryKey(orderMainNo);
        // The cancel hook runs before any checks, including for missing or non-matching orders.
        defineFiledHandleInterface.cancelOrderBefore(customerId, orderMainNo, cancelSource);
        if (orderMainEntity == null) {
            return BaseJsonVo.error("订单不存在");
        }
        // Checks run in this order: order exists, caller id present, caller owns the order, not
        // already cancelled, still unpaid, not a milk-card order, at least ten seconds old.
        if (customerId == null || customerId.isEmpty()) {
            return BaseJsonVo.error("用户信息为空");
        }
        if (!customerId.equals(orderMainEntity.getCustomerId())) {
            return BaseJsonVo.error("用户与订单不一致");
        }
        if (orderMainEntity.getStatus() == OrderStatusEnum.CANCEL.getValue()) {
            return BaseJsonVo.error("该订单已经取消");
        }
        // Only unpaid orders can be cancelled; a cancelled order gets its own message above.
        if (orderMainEntity.getStatus() != OrderStatusEnum.UNPAY.getValue()) {
            return BaseJsonVo.error("该状态不能取消");
        }
        //奶卡充值不校验是否可以取消
        if (orderMainEntity.getOrderSource() != OrderSourceEnum.RECHANGE_CARD.getValue()) {
            //检查是否可以取消
            boolean milkCardOrder = orderPayInterface.checkMilkCardOrder(orderMainNo);
            // Orders that checkMilkCardOrder reports as milk-card orders cannot be cancelled;
            // recharge-card sources skip that check.
            if (milkCardOrder == true) {
                return BaseJsonVo.error("该订单为奶卡订单，不能取消");
            }
        }

        Date createTime = orderMainEntity.getCreateTime();
        //创建不足10秒的订单暂不能取消
        String canCancelTime = DateUtils.getAddDateBySecond(DateUtils.now(), -10, "yyyy-MM-dd HH:mm:ss");

        // Both times are formatted to whole seconds before they are compared.
        if (DateUtils.getDateDiffSecond(DateUtils.formatDate(createTime, "yyyy-MM-dd HH:mm:ss"), canCancelTime) < 0) {
            logger.info("======cancelCustomerOrder====createTime:[{}],canCancelTime:[{}],DateDiff:[{}]",
                    createTime, canCancelTime, DateUtils.getDateDiffSecond(DateUtils.formatDate(createTime, "yyyy-MM-dd HH:mm:ss"), canCancelTime));
            return BaseJsonVo.error("暂时无法取消");
        }

        try {
            //关闭支付
            logger.info("*************进入取消订单service********关闭支付************");
            // Payment is closed before the status changes and inventory is released, so no payment
            // can succeed on an order that is being cancelled. Inventory is released only once the
            // order is marked cancelled; if releasing it fails, payment stays closed.
            BaseJsonVo result = payOrderInterface.payClose(customerId, orderMainNo);
            logger.info("-------------------关闭支付结果------result={}", JSON.toJSONString(result));
            if (result.isSuccess()) {
                if (orderMainInterface.cancelOrderMain(orderMainNo, customerId)) {
                    logger.info("*************进入取消订单service********下一步释放库存*************");
                    /*释放库存*/
                    BaseJsonVo baseJsonVo = inventoryInterface.unLockProductInventory(orderMainNo, orderMainEntity.getPlatformId());
                    if (!baseJsonVo.isSuccess()) {
                        return baseJsonVo;
                    }
                    // The after-hook runs only when payment close, the status change and inventory
                    // release have all succeeded.
                    defineFiledHandleInterface.cancelOrderAfter(customerId, orderMainNo, cancelSource);
                    return BaseJsonVo.success("");
                } else {
                    BaseJsonVo.error("取消订单失败");
                    // When the main order status cannot be changed, orderDataService.updateOrder
                    // is called for this order and the method falls through to the generic error
                    // below.
                    orderDataService.updateOrder(orderMainNo);
                }
            } else {
                return BaseJsonVo.error(result.getError_msg());
            }
        } catch (Exception e) {
            // An exception is logged and ends in the same generic error; steps already taken, such
            // as closing payment, are not reversed here.
            e.printStackTrace();
            logger.error("取消订单错误", e);
        }
        return BaseJsonVo.error("取消订单错误");
    }

    @Override
    public BaseJsonVo updateOrderPaySuccess(String tradeNo, String thirdTradeNo) {
        String orderMainNo = "";
        // If the trade number is not found, a second lookup with the same value is tried through
        // getSingle.
        MallOrderPayEntity orderPayEntity = orderPayInterface.getSingleOrderPayByTradeNo(tradeNo);
        String message = "更新订单失败";
        if (orderPayEntity == null) {
            orderPayEntity = orderPayInterface.getSingle(tradeNo);
            if (orderPayEntity == null) {
                return BaseJsonVo.error("支付信息不存在");
            }
        }
        // The overload called here in turn calls updateOrderSuccess through the proxy, so the
        // status check and the order update run in that method's transaction.
        BaseJsonVo updateOrderPaySuccessVO = tradeInterface.updateOrderPaySuccess(orderPayEntity, thirdTradeNo);
        if (updateOrderPaySuccessVO.isSuccess()) {
            // The post-payment hook runs only after the status update succeeded.
            BaseJsonVo orderPaySuccessAfterVO = defineFiledHandleInterface.orderPaySuccessAfter(orderPayEntity.getOrderMainNo());
            // The hook's result is returned in place of the update's, so a hook failure is
            // reported even though the order is already marked paid.
            return orderPaySuccessAfterVO;
        } else {
            return updateOrderPaySuccessVO;
        }
    }

    @Override
    public BaseJsonVo updateOrderPaySuccess(MallOrderPayEntity orderPayEntity, String thirdTradeNo) {
        String orderMainNo = "";
        String message = "更新订单失败";
        // Any failure, whether from updateOrderSuccess or from a null entity, ends in the catch
        // and is returned as an error with the stored message.
        try {
            //更新支付状态为成功
            orderMainNo = orderPayEntity.getOrderMainNo();
            // Only the first success sets successTime and thirdTradeNo, so later callbacks keep
            // the original values.
            if (orderPayEntity.getIssuccess() == 0) {
                orderPayEntity.setIssuccess(1);
                orderPayEntity.setSuccessTime(DateUtils.now());
                orderPayEntity.setThirdTradeNo(thirdTradeNo);
            }
            //更新支付状态和订单状态为成功
            BaseJsonVo baseJsonVo = tradeInterface.updateOrderSuccess(orderMainNo, orderPayEntity);
            if (!baseJsonVo.isSuccess()) {
                message = baseJsonVo.getMessage();
                // A bare Exception is thrown just to reach the catch, which returns the stored
                // message.
                throw new Exception();
            }
            return BaseJsonVo.success("");
        } catch (Exception e) {
            logger.error(message + ",订单号：" + orderMainNo + e.toString());
            return BaseJsonVo.error(message);
        }
    }

    /**
     * 回调成功更新订单状态
     *
     * @param orderMainNo
     * @param orderPayEntity
     * @return
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public BaseJsonVo updateOrderSuccess(String orderMainNo, MallOrderPayEntity orderPayEntity) {
        String message = "";
        try {
            //更新支付成功
            if (orderPayEntity != null && StringUtils.isNotEmpty(orderPayEntity.getPayId())) {
                // The incoming pay row is written first, inside this transaction, so a later
                // failure such as an amount mismatch rolls this write back too.
                orderPayInterface.updateByPrimaryKey(orderPayEntity);
            }

            List<MallOrderPayEntity> orderPayEntities = orderPayInterface.getList(orderMainNo);
            MallOrderMainEntity orderMainEntity = orderMainInterface.selectByPrimaryKey(orderMainNo);
            // An empty pay list is allowed and sums to 0, which then fails the amount check for
            // any non-zero total on a non-recharge order.
            if (orderMainEntity == null || orderPayEntities == null) {
                throw new Exception("订单信息不存在");
            }
            // Once the status is above 1 the call is treated as a repeat and returns success
            // without changing the status. The pay row update above still stays in this
            // transaction.
            if (orderMainEntity.getStatus() > 1) {
                logger.info("订单" + orderMainNo + ",状态已经更新为：" + orderMainEntity.getStatus());
                return BaseJsonVo.success("");
            }

            // The incoming entity replaces its row in the freshly read list, so the sum below sees
            // its success flag even if the list was read with the older state.
            if (orderPayEntity != null && StringUtils.isNotEmpty(orderPayEntity.getPayId())) {
                for (int i = 0; i < orderPayEntities.size(); i++) {
                    if (orderPayEntity.getPayId().equals(orderPayEntities.get(i).getPayId())) {
                        orderPayEntities.set(i, orderPayEntity);
                        break;
                    }
                }
            }
            //校验支付金额与订单金额
            BigDecimal payAmount = orderPayEntities.stream().filter(c -> c.getIssuccess() == 1).map(c -> c.getPayamount()).reduce(BigDecimal.ZERO, BigDecimal::add);
            // Recharge-card orders skip the amount comparison and only need the status update to
            // succeed.
            boolean flag1 = orderMainEntity.getOrderSource() == OrderSourceEnum.RECHANGE_CARD.getValue();
            logger.info("支付金额:{},订单总额:{},订单点数:{}",payAmount,orderMainEntity.getTotalAmount(),orderMainEntity.getPoints());
            // compareTo ignores scale, so 100.00 paid against a total of 100 counts as equal.
            boolean flag2 = payAmount.compareTo(orderMainEntity.getTotalAmount()) == 0;
            //返回值是1、0、-1。 1代表前面的数字大，0代表两者相等，-1代表后面的数字大
            if (!flag1 && !flag2) {
                logger.info("updateOrderSuccess更新订单" + orderMainNo + "方法异常:支付金额与订单金额不符，订单金额：" + orderMainEntity.getTotalAmount().doubleValue() + "，支付金额：" + payAmount.doubleValue());
                throw new Exception("[updateOrderSuccess]更新订单方法异常:支付金额与订单金额不符，订单金额：" + orderMainEntity.getTotalAmount().doubleValue() + "，支付金额：" + payAmount.doubleValue());
            }
            //更新订单状态 通过主订单号更新
            if (!orderMainInterface.paySuccessOrderMain(orderMainNo)) {
                throw new Exception("[updateOrderSuccess]更新订单方法异常:更新订单状态失败");
            }

            return BaseJsonVo.success("");
        } catch (Exception e) {
            // This needs an active transaction, which exists because the method is entered through
            // the transactional proxy; called on this directly, currentTransactionStatus would
            // throw instead of marking rollback.
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            logger.error("[updateOrderSuccess]更新订单方法异常:" + orderMainNo, e);
            return BaseJsonVo.error("更新订单异常");
        }
    }

    @Override
    public Map<String, Long> getOrderCount(String customerId) {
        return orderInterface.getCustomerOrderCount(customerId);
    }

    @Override
    public List<OrderListVo> getOrderList(String customerId, int statusClass, int pageSize, int pageCount) {
        int[] statusArr = null;
        // A statusClass of 0 means no status filter.
        if (statusClass != 0) {
            /**
             * 根据请求的状态大类获取对应的状态数组
             */
            statusArr = OrderStatusClassConstants.getStatusByStatusClass(statusClass);
        }
        // This overload passes -1 as the order source, and details are filled in by getOrderDetail
        // before the pending-evaluation filter runs.
        List<OrderListVo> orderMainEntities = orderMainInterface.getOrderMainList(customerId, statusArr, statusClass, -1, pageSize, pageCount);
        if (orderMainEntities == null || orderMainEntities.size() == 0) {
            // This overload returns null on no rows, while the cached overload returns an empty
            // list.
            return null;
        }
        //获取订单详情数据
        getOrderDetail(orderMainEntities);

        //4代表查询待评价的订单
        if (statusClass == 4) {
            // Keeps only order class 1 rows that are not yet evaluated and have a sub-order
            // number.
            orderMainEntities.removeIf((OrderListVo c) -> c.getOrderClass() != 1 || c.getEvaluateStatus() == 1 || (c.getOrderNo() == null));
        }
        return orderMainEntities;
    }

    /**
     * Cached for 600 seconds under all five arguments, so a new order or a status change may not
     * appear in this list until the entry expires.
     */
    @Override
    @ReadThroughSingleCache(namespace = "getOrderList", expiration = 600)
    public List<OrderListVo> getOrderList(
            @ParameterValueKeyProvider(order = 0) String customerId,
            @ParameterValueKeyProvider(order = 1) int statusClass,
            @ParameterValueKeyProvider(order = 2) int orderSource,
            @ParameterValueKeyProvider(order = 3) int pageSize,
            @ParameterValueKeyProvider(order = 4) int pageCount) {
        /**
         * 默认状态：部分完成、已完成、部分配送、已发货、已送达
         */
        int[] statusArr = new int[]{
                OrderStatusEnum.PART_COMPLETION.getValue(),
                OrderStatusEnum.COMPLETION.getValue(),
                OrderStatusEnum.PART_DELIVERED.getValue(),
                OrderStatusEnum.DELIVERED.getValue(),
                OrderStatusEnum.ARRIVED.getValue()
        };

        if (statusClass != 0) {
            statusArr = OrderStatusClassConstants.getStatusByStatusClass(statusClass);
        }
        List<OrderListVo> orderMainEntities = orderMainInterface.getOrderMainList(customerId, statusArr, statusClass, orderSource, pageSize, pageCount);
        if (orderMainEntities == null || orderMainEntities.size() == 0) {
            // Collections.emptyList is immutable, and it is returned before the removeIf calls
            // below could touch it.
            return Collections.emptyList();
        }

        // Each call creates its own 10-thread pool. Every task only writes its own OrderListVo,
        // and the method waits for all of them before filtering.
        ExecutorService pool = Executors.newFixedThreadPool(10);
        for (OrderListVo orderMain : orderMainEntities) {
            pool.execute(new Runnable() {
                @Override
                public void run() {
                    processOrderListInfo(orderMain);
                }
            });
        }
        // shutdown lets the queued tasks finish while refusing new ones; the loop below then waits
        // for them to end.
        pool.shutdown();
        boolean loop = true;
        try {
            do {
                // Polls every 2 seconds until the pool has finished. An interrupt ends the wait
                // early with tasks possibly still running.
                loop = !pool.awaitTermination(2, TimeUnit.SECONDS);
            } while (loop);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Non-recharge milk-card orders whose pickup date is still in the future are hidden from
        // this list.
        orderMainEntities.removeIf(c->c.getOrderSource() != OrderSourceEnum.RECHANGE_CARD.getValue()&&orderPayInterface.checkMilkCardOrder(c.getOrderMainNo()) == true
                &&c.getPickUpDate().compareTo(DateUtils.now())>0);

        //4代表查询待评价的订单
        if (statusClass == 4) {
            // The pending-evaluation filter runs after paging, so a page can hold fewer than
            // pageSize rows.
            orderMainEntities.removeIf((OrderListVo c) -> c.getOrderClass() != 1 || c.getEvaluateStatus() == 1 || (c.getOrderNo() == null));
        }


        return orderMainEntities;
    }

    /**
     * 获取订单详情
     *
     * @param orderMainEntities
     */
    private void getOrderDetail(List<OrderListVo> orderMainEntities) {
        // 设置需要的线程数
        ExecutorService pool = Executors.newFixedThreadPool(10);
        // Same fan-out and wait as the cached getOrderList, but each task runs processOrderInfo,
        // which also loads pictures, edit flags, countdowns and delivery text.
        for (OrderListVo orderMain : orderMainEntities) {
            pool.execute(new Runnable() {
                @Override
                public void run() {
                    processOrderInfo(orderMain);
                }
            });
            // canShare is set on the calling thread from the row as listed, while processOrderInfo
            // runs in parallel.
            if (orderMain.getStatus() > 2 && orderMain.getStatus() < 25
                    && orderMain.getOrderClass() != 2
                    && orderMain.getOrderSource() != 21
                    && orderMain.getOrderSource() != 22) {
                // canShare is 1 only for status strictly between 2 and 25, order class other than
                // 2 and source neither 21 nor 22; status 3 can qualify, status 25 cannot.
                orderMain.setCanShare(1);//可分享
            } else {
                orderMain.setCanShare(2);//不可分享
            }
        }
        pool.shutdown();
        boolean loop = true;
        try {
            do {
                // An exception from awaitTermination, such as an interrupt, is printed and the
                // method returns, possibly before every task has finished.
                loop = !pool.awaitTermination(2, TimeUnit.SECONDS);
            } while (loop);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 用于多线程循环设置数据
     *
     * @param orderMain
     */
    public void processOrderInfo(OrderListVo orderMain) {
        // orderNo is captured before getOrderInfo may change it, and the product query below uses
        // this captured value. A null or empty value queries all products of the main order.
        String orderNo = orderMain.getOrderNo();
        // getOrderInfo fills the list VO in place; if it leaves no sub-order number, the VO keeps
        // only what getOrderInfo set and no products are loaded.
        orderInterface.getOrderInfo(orderMain);
        //订单编号为空，就不存在订单商品等信息
        if (orderMain.getOrderNo() == null || orderMain.getOrderNo().isEmpty()) {
            return;
        }
        orderMain.setChannelName(ChannelEnum.getName(orderMain.getChannelId()));
        orderMain.setStatusName(OrderStatusEnum.getName(orderMain.getStatus()));
        int statusClass = orderInterface.getStatusClass(orderMain.getStatus(), orderMain.getEvaluateStatus(), orderMain.getOrderClass());
        orderMain.setStatusClass(statusClass);
        //未付款的，计算取消时间
        if (orderMain.getStatus() == OrderStatusEnum.UNPAY.getValue()) {
            // The displayed pay window is 9*60+30 = 570 seconds (9 min 30 s) from creation, and
            // the countdown never goes below 0. batchCancelOrder only cancels after 600 seconds.
            int cancelTimes = 9 * 60 + 30;
            // Created at 10:00:00 and viewed at 10:05:00, the deadline is 10:09:30, so 270 seconds
            // remain; viewed at 10:10:00 the value is clamped to 0.
            long i = DateUtils.getDateDiffSecond(DateUtils.now("yyyy-MM-dd HH:mm:ss")
                    , DateUtils.getAddDateBySecond(orderMain.getCreateTime(), cancelTimes, "yyyy-MM-dd HH:mm:ss"));
            if (i < 0) {
                i = 0;
            }
            orderMain.setCancelTimes(i);
            //剩余支付时间为0时重新计算状态分类
            if (i == 0) {
                statusClass = orderInterface.getStatusClass(orderMain.getStatus(), orderMain.getEvaluateStatus(), orderMain.getOrderClass());
                orderMain.setStatusClass(statusClass);
            }
        } else {
            orderMain.setCancelTimes(0L);
        }
        // iseditOrder uses the sub-order number set by getOrderInfo, while the product query below
        // uses the number captured before that call.
        boolean isEdit = orderMainInterface.iseditOrder(orderMain.getOrderNo(), orderMain.getDeliverDate(), orderMain.getPickUpDate(), orderMain.getPlatformGroupId(), orderMain.getStatus()).isSuccess();
        //可修改
        orderMain.setEdit(isEdit);
        //根据mainOrderNo或者orderNo获取子单商品信息
        MallOrderProductEntity orderProductEntity = new MallOrderProductEntity();
        orderProductEntity.setOrderMainNo(orderMain.getOrderMainNo());

        if (orderNo != null && !orderNo.isEmpty()) {
            orderProductEntity.setOrderNo(orderNo);
        }
        List<MallOrderProductEntity> orderProductEntities = orderProductInterface.getOrderProductList(orderProductEntity);
        List<MallOrderProductVo> orderProductVos = new ArrayList<>();
        int transportType = 1;
        for (MallOrderProductEntity p : orderProductEntities) {
            MallOrderProductVo orderProductVo = new MallOrderProductVo();
            //促销单品取小图
            if (p.getGroupType() == 1) {
                /***  先取促销商品小图，取不到再取促销小图*/
                orderProductVo.setItemId(p.getPromotionProductId());
                // The promotion-product small picture is tried first, then the promotion's own
                // small picture.
                List<String> productPicUrl = productPicInterface.getProductPicUrl(p.getPromotionProductId() == null ? "" : p.getPromotionProductId(), ProductPicTypeEnum.PROMO_SAMLL.getValue());
                if (productPicUrl == null || productPicUrl.size() == 0 || StringUtils.isEmpty(productPicUrl.get(0))) {
                    productPicUrl = productPicInterface.getProductPicUrl(p.getPromotionId() == null ? "" : p.getPromotionId(), ProductPicTypeEnum.PROMO_SAMLL.getValue());
                }
                // If neither lookup yields a URL, the picture URL is set to an empty string.
                orderProductVo.setPicUrl(productPicUrl != null && productPicUrl.size() > 0 ? productPicUrl.get(0) : "");
            }
            //如果是组合商品，取组合商品小图
            if (p.getGroupType() == 2) {
                orderProductVo.setItemId(p.getGroupId());
                // The picture service must return at least one URL here, because .get(0) is used
                // without a check.
                orderProductVo.setPicUrl(productPicInterface.getProductPicUrl(p.getGroupId() == null ? "" : p.getGroupId(), ProductPicTypeEnum.GRO_SAMLL.getValue()).get(0));
            }
            //如果是单品，取单品小图
            if (p.getGroupType() == 4) {
                // Product and activity rows also take get(0) without checking, so their picture
                // lists must have at least one URL too.
                orderProductVo.setItemId(p.getProductId());
                orderProductVo.setPicUrl(productPicInterface.getProductPicUrl(p.getProductId() == null ? "" : p.getProductId(), ProductPicTypeEnum.PRO_SAMLL.getValue()).get(0));
            }
            //如果是活动，取活动小图
            if (p.getGroupType() == 5) {
                orderProductVo.setItemId(p.getActivityNo());
                orderProductVo.setPicUrl(productPicInterface.getProductPicUrl(p.getActivityNo() == null ? "" : p.getActivityNo(), ProductPicTypeEnum.ACT_SAMLL.getValue()).get(0));
            }
            // Group types other than 1, 2, 4 and 5 get no item id or picture, but every field
            // below is still filled.
            orderProductVo.setProductType(p.getGroupType());
            orderProductVo.setFactPrice(p.getUnitPrice());//实际单品价
            orderProductVo.setItemName(p.getProductName());
            // Quantity and total are shown net of refunds. 3 bought with 1 refunded shows 2. 25.50
            // minus 5.125 refunded rounds HALF_UP to 20.38.
            orderProductVo.setQuantity(p.getQuantity() - (p.getRefundCount() == null ? 0 : p.getRefundCount()));
            orderProductVo.setTotalPrice(p.getTotalPrice().subtract((p.getRefundAmount() == null) ? BigDecimal.ZERO : p.getRefundAmount()).setScale(2, BigDecimal.ROUND_HALF_UP));
            orderProductVo.setUnitPrice(p.getOriginalPrice());//单品原价
            orderProductVo.setOrderProductId(p.getOrderProductNo());
            if (StringUtils.isNotEmpty(p.getProductId())) {
                MallProductEntity productEntity = productInterface.getProduct(p.getProductId());
                if (productEntity != null) {
                    orderProductVo.setProDw(productEntity.getProDw());//单位
                    orderProductVo.setProTypeId(productEntity.getProTypeId());//商品类型id
                    orderProductVo.setProTitle(productEntity.getProTitle());//商品标题
                } else {
                    // The unit defaults to "套" when there is no product id or the product is not
                    // found.
                    orderProductVo.setProDw("套");
                }
            } else {
                orderProductVo.setProDw("套");
            }
            orderProductVos.add(orderProductVo);
        }

        // The displayed transport type comes from the sub-order's group product rows, not from the
        // product loop, and replaces the initial value of 1.
        transportType = productInterface.getTransportType(orderGroupProductInterface.getOrderGroupProductListByOrderNo(orderMain.getOrderNo()));

        orderMain.setOrderProductVos(orderProductVos);
        MallAreaEntity areaEntity = areaInterface.getArea(orderMain.getConsigneeAreaid());
        // The open-city status is set only when both the area and its city are found; otherwise it
        // keeps whatever getOrderInfo left.
        if (areaEntity != null) {
            MallCityEntity cityEntity = cityInterface.getCity(areaEntity.getCityId());
            if (cityEntity != null)
                orderMain.setOpenCityStatus(cityEntity.getOpenCityStatus());
        }

        orderMain.setTransportType(transportType);
        if (transportType == 2) {
            orderMain.setDeliverDateShow(tradeCommonInterface.getDelayDateName(DateUtils.formatDate(orderMain.getCreateTime(), "yyyy-MM-dd"),
                    DateUtils.formatDate(orderMain.getDeliverDate(), "yyyy-MM-dd"), DateUtils.formatDate(orderMain.getPickUpDate(), "yyyy-MM-dd"), "", orderMain.getOrderSource(), orderMain.getTransportType(), orderMain.getOpenCityStatus(), orderMain.getStatusClass(), orderMain.getDeliverType(),orderMain.getOrderClass()));
        } else {
            orderMain.setDeliverDateShow(tradeCommonInterface.getDelayDateName(DateUtils.formatDate(orderMain.getCreateTime(), "yyyy-MM-dd"),
                    DateUtils.formatDate(orderMain.getDeliverDate(), "yyyy-MM-dd"), DateUtils.formatDate(orderMain.getPickUpDate(), "yyyy-MM-dd"), "", orderMain.getOrderSource(), orderMain.getTransportType(), orderMain.getOpenCityStatus(), orderMain.getStatusClass(), orderMain.getDeliverType(),orderMain.getOrderClass()));
        }
        // The status class is recomputed at the end and overwrites the earlier values.
        orderMain.setStatusClass(orderInterface.getStatusClass(orderMain.getStatus(), orderMain.getEvaluateStatus(), orderMain.getOrderClass()));
        orderMain.setStatusClassName(OrderStatusClassConstants.getStatusClassName(orderMain.getStatusClass()));
        //不可评价时待评价显示为已完成
        if ("待评价".equals(orderMain.getStatusClassName()) && orderMain.getCanEvaluateStatus() == 0) {
            orderMain.setStatusClassName("已完成");
        }
    }


    /**
     * 用于多线程循环设置数据
     *
     * @param orderMain
     */
    private void processOrderListInfo(OrderListVo orderMain) {
        // A lighter form of processOrderInfo for the cached list: the same status fields and net
        // quantities and totals, but no pictures, countdown, edit check, area or delivery text.
        String orderNo = orderMain.getOrderNo();
        orderInterface.getOrderInfo(orderMain);
        //订单编号为空，就不存在订单商品等信息
        if (orderMain.getOrderNo() == null || orderMain.getOrderNo().isEmpty()) {
            return;
        }
        orderMain.setChannelName(ChannelEnum.getName(orderMain.getChannelId()));
        orderMain.setStatusName(OrderStatusEnum.getName(orderMain.getStatus()));
        int statusClass = orderInterface.getStatusClass(orderMain.getStatus(), orderMain.getEvaluateStatus(), orderMain.getOrderClass());
        orderMain.setStatusClass(statusClass);
        // The list view always reports no countdown and no edit, and loads no pictures.
        orderMain.setCancelTimes(0L);
        orderMain.setEdit(false);

        MallOrderProductEntity orderProductEntity = new MallOrderProductEntity();
        orderProductEntity.setOrderMainNo(orderMain.getOrderMainNo());

        if (orderNo != null && !orderNo.isEmpty()) {
            orderProductEntity.setOrderNo(orderNo);
        }
        List<MallOrderProductEntity> orderProductEntities = orderProductInterface.getOrderProductList(orderProductEntity);
        List<MallOrderProductVo> orderProductVos = new ArrayList<>();
        for (MallOrderProductEntity p : orderProductEntities) {
            MallOrderProductVo orderProductVo = new MallOrderProductVo();
            orderProductVo.setProductType(p.getGroupType());
            orderProductVo.setFactPrice(p.getUnitPrice());//实际单品价
            orderProductVo.setItemName(p.getProductName());
            orderProductVo.setQuantity(p.getQuantity() - (p.getRefundCount() == null ? 0 : p.getRefundCount()));
            orderProductVo.setTotalPrice(p.getTotalPrice().subtract((p.getRefundAmount() == null) ? BigDecimal.ZERO : p.getRefundAmount()).setScale(2, BigDecimal.ROUND_HALF_UP));
            orderProductVo.setUnitPrice(p.getOriginalPrice());//单品原价
            orderProductVo.setOrderProductId(p.getOrderProductNo());
            // Promotion rows use the promotion id and all others the product id.
            orderProductVo.setItemId(p.getGroupType() == SalesTypeEnum.SALES_PROMOTION.getValue() ? p.getPromotionId() : p.getProductId());
            orderProductVos.add(orderProductVo);
        }
        orderMain.setOrderProductVos(orderProductVos);
    }

    @Override
    public OrderListVo getOrderDetail(String customerId, String orderMainNo, String orderNo) {
        // Returns null when getOrderMainDetail finds nothing for this customer and main order
        // number.
        OrderListVo orderListVo = orderMainInterface.getOrderMainDetail(customerId, orderMainNo);
        if (orderListVo == null) {
            return null;
        }
        // The caller's orderNo replaces the stored one before details are filled in.
        orderListVo.setOrderNo(orderNo);
        // processOrderInfo runs on the calling thread here, not in a pool, using the caller's
        // orderNo as the sub-order to show.
        this.processOrderInfo(orderListVo);

        //设置重新购买状态
        orderListVo.setRepurchaseStatus((orderListVo.getOrderSource() == OrderSourceEnum.CART.getValue() && orderListVo.getStatus() != 1) ? 1 : 0);
        // Repurchase is offered for cart orders whose status is not 1; the customer's current cart
        // under the order's bindCode is then loaded so the client can offer to clear it.
        if (orderListVo.getRepurchaseStatus() == 1) {
            orderListVo.setClearProductList(this.getShoppingCarProductList(customerId, orderListVo.getBindCode()));
        }
        // The clear flag is 1 only when that cart list has items, and 0 when repurchase was not
        // offered.
        orderListVo.setClearShoppingCarFlag(CollectionUtils.isEmpty(orderListVo.getClearProductList()) ? 0 : 1);

        // The main entity must exist here, because its order source is read below without a null
        // check.
        MallOrderMainEntity orderMainEntity = orderMainInterface.selectByPrimaryKey(orderMainNo);
        List<MallOrderPayEntity> orderPayEntities = orderPayInterface.getList(orderMainNo);
        if (orderPayEntities != null) {
            // Coupon and balance amounts are sums over pay rows by pay type id, with no filter on
            // whether a row has succeeded.
            orderListVo.setCouponAmount(orderPayEntities.stream().filter(c -> c.getPaytypeId() == PayTypeEnum.COUPON_PAY.getValue()).map(c -> c.getPayamount()).reduce(BigDecimal.ZERO, BigDecimal::add));
            orderListVo.setBalanceAmount(orderPayEntities.stream().filter(c -> c.getPaytypeId() == PayTypeEnum.BALANCE_PAY.getValue()).map(c -> c.getPayamount()).reduce(BigDecimal.ZERO, BigDecimal::add));
            // For recharge-card orders the card balance shown is the order's points, and the card
            // coupon amount is the same coupon sum as above.
            if (orderMainEntity.getOrderSource() == OrderSourceEnum.RECHANGE_CARD.getValue()) {
                orderListVo.setCardBalanceAmount(orderMainEntity.getPoints());
                orderListVo.setCardCouponAmount(orderPayEntities.stream().filter(c -> c.getPaytypeId() == PayTypeEnum.COUPON_PAY.getValue()).map(c -> c.getPayamount()).reduce(BigDecimal.ZERO, BigDecimal::add));
            }
        }

        //封装订单组合数据信息，为了可以实现子订单获取套装明细，一个子订单对应一个订单商品，一个订单商品对应的多个订单组合商品
        int productQuantity = 0;
        if (orderListVo.getOrderProductVos() != null) {
            for (MallOrderProductVo orderProductVo : orderListVo.getOrderProductVos()) {
                // Group rows are looked up per order product number; when a product is missing,
                // the group row's own id and name are used with type 0 and transport type 1.
                List<MallOrderGroupProductEntity> orderGroupProductEntities = orderGroupProductInterface.getOrderGroupProductList(orderProductVo.getOrderProductId());
                if (CollectionUtils.isNotEmpty(orderGroupProductEntities)) {
                    List<MallOrderGroupProductVo> orderGroupProductVos = new ArrayList<>();
                    for (MallOrderGroupProductEntity g : orderGroupProductEntities) {
                        MallOrderGroupProductVo orderGroupProductVo = new MallOrderGroupProductVo();
                        MallProductEntity productEntity = productInterface.getProduct(g.getProductId());
                        orderGroupProductVo.setProTypeId(productEntity == null ? 0 : productEntity.getProTypeId());//商品类型id
                        orderGroupProductVo.setProType(productEntity == null ? "" : productEntity.getProType());//商品分类中文
                        orderGroupProductVo.setGetProductNameEx(productEntity == null ? "" : productEntity.getProNameSx());// 商品扩展名字
                        orderGroupProductVo.setProductId(productEntity == null ? g.getProductId() : productEntity.getProId());
                        orderGroupProductVo.setProductName(productEntity == null ? g.getProductName() : productEntity.getProName());
                        orderGroupProductVo.setTransportType(productEntity == null ? 1 : productEntity.getTransportType());
                        orderGroupProductVos.add(orderGroupProductVo);
                        if (orderMainEntity.getOrderSource() == OrderSourceEnum.RECHANGE_CARD.getValue()) {
                            // The card unit price is cardPrice / quantity, so 30 over 3 gives 10.
                            // With several group rows, the last row's values remain.
                            orderProductVo.setCardFactPrice(PriceUtils.divide(g.getCardPrice(), new BigDecimal(g.getQuantity())));
                            orderProductVo.setCardTotalPrice(g.getCardPrice());
                        }
                    }
                    orderProductVo.setOrderGroupProductVos(orderGroupProductVos);
                }
                // productQuantity adds up the net quantities that processOrderInfo set, so
                // refunded units are not counted.
                productQuantity += orderProductVo.getQuantity();
            }
            orderListVo.setSubOrderProductQuantity(productQuantity);
        }

        //商城订单展示物流记录
        if ((orderListVo.getStatusClass() == 3 ||orderListVo.getStatusClass() == 4 || orderListVo.getStatusClass() == 5 || orderListVo.getStatusClass() == 7) &&
                orderListVo.getOrderClass() == OrderClassEnum.MALL_ORDER.getValue()) {
            // Logistics are shown only for mall orders whose status class is 3, 4, 5 or 7; a null
            // record list becomes an empty list.
            List<OrderDeliverRecordVo> orderDeliverRecordVos = deliverRecordInterface.getDeliverRecordList(orderListVo.getOrderNo());
            if (orderDeliverRecordVos == null) {
                orderDeliverRecordVos = new ArrayList<>();
            }

            //获取打包信息
            MallOrderPackagePrintrecordEntity packagePrintrecordEntity = packagePrintrecordInterface.getSingle(orderNo);
            // The package record is read by the caller's orderNo; a print time together with a
            // waybill number adds one entry showing the waybill at the print time.
            if (packagePrintrecordEntity != null && packagePrintrecordEntity.getPrintTime() != null && orderListVo.getWayBillNo() != null) {
                OrderDeliverRecordVo deliverRecordVo = new OrderDeliverRecordVo();
                deliverRecordVo.setContent("物流单号：" + orderListVo.getWayBillNo());
                deliverRecordVo.setCreateTime(DateUtils.getDateFromString(packagePrintrecordEntity.getPrintTime(), "yyyy-MM-dd HH:mm:ss"));
                deliverRecordVo.setPushTime(deliverRecordVo.getCreateTime());
                orderDeliverRecordVos.add(deliverRecordVo);
            }
            // When no logistics record exists, a single entry shows the status name at the
            // creation time.
            if (orderDeliverRecordVos.size() == 0) {
                OrderDeliverRecordVo deliverRecordVo = new OrderDeliverRecordVo();
                deliverRecordVo.setContent(orderListVo.getStatusClassName());
                deliverRecordVo.setCreateTime(orderListVo.getCreateTime());
                deliverRecordVo.setPushTime(deliverRecordVo.getCreateTime());
                orderDeliverRecordVos.add(deliverRecordVo);
            }
            if (orderDeliverRecordVos != null && orderDeliverRecordVos.size() > 0) {
                orderDeliverRecordVos.forEach(d -> {
                    if (d != null && StringUtils.isNotEmpty(d.getContent())) {
                        // A fixed carrier delay text is replaced with a reassuring message for the
                        // customer.
                        d.setContent(d.getContent().replace("滞留原因:配送延误 配送力不足-配送力不足", "客户您好，您的包裹正在全力配送，请耐心等待"));
                    }
                });
            }
            orderListVo.setOrderDeliverRecordVos(orderDeliverRecordVos);
        }

        // The pre-discount total is rebuilt by adding back the discounts. 80 paid + 5 VIP + 10
        // promotion + 3 points + 2 full-cut = 100. With 8 freight, orderAmount is 92.
        orderListVo.setTotalAmount(orderListVo.getTotalAmount().add(orderListVo.getVipCutAmount())
                .add(orderListVo.getPromtionCutAmount())
                .add(orderListVo.getPointCut())
                .add(orderListVo.getFullCutAmount()));
        //除开运费
        orderListVo.setOrderAmount(orderListVo.getTotalAmount().subtract(orderListVo.getFreight()));
        //兑换卡，实际支付就是预存款
        if (orderMainEntity.getOrderSource() == OrderSourceEnum.RECHANGE_CARD.getValue()) {
            // For recharge-card orders the card amounts are based on points: with 50 points and 8
            // freight, the card order and card pay amounts are both 42.
            orderListVo.setCardTotalAmount(orderMainEntity.getPoints());
            orderListVo.setCardOrderAmount(orderListVo.getCardTotalAmount().subtract(orderListVo.getFreight()));
            orderListVo.setCardPayAmount(orderListVo.getCardOrderAmount());
        }

        logger.info("订单明细:{}",orderListVo.toString());
        return orderListVo;
    }

    @Override
    public BaseJsonVo repurchase(String orderMainNo, String orderNo, int clearStatus, int platformId, String customerId) {
        MallRepurchaseVo mallRepurchaseVo = new MallRepurchaseVo();
        List<MallOrderItemVo> failList = new ArrayList<>();
        //清空购物车
        if (clearStatus == 1) {
            /*这是清除所有购物车商品的方法*/
            BaseJsonVo baseJsonVo = shoppingcartInterface.removeCartChecked(platformId, customerId, true, -1, "0");
            // With clearStatus 1 the whole cart is emptied first through removeCartChecked with -1
            // and "0"; its result is only logged.
            logger.info("清除用户:{}购物车商品{}", customerId, baseJsonVo.isSuccess());
        }
        List<String> orderList = new ArrayList<>();
        // A given orderNo limits repurchase to that sub-order; otherwise every sub-order of the
        // main order is used, and finding none is an error.
        if (StringUtils.isNotEmpty(orderNo)) {
            orderList.add(orderNo);
        } else {
            List<MallOrderEntity> orderEntityList = orderInterface.getOrderList(orderMainNo);
            if (CollectionUtils.isEmpty(orderEntityList)) {
                return BaseJsonVo.error("无效的订单号");
            }
            orderList.addAll(orderEntityList.stream().map(MallOrderEntity::getOrderNo).collect(Collectors.toList()));
        }
        StringBuffer sb = new StringBuffer();
        for (String orderItem : orderList) {
            List<MallOrderProductEntity> mallOrderProductEntityList = orderMainInterface.getOrderProductList(orderItem);
            /*这个是获取的商品明细，这边需要把订单中的商品全部添加进购物车，需要继续优化*/
            if (mallOrderProductEntityList != null && mallOrderProductEntityList.size() > 0) {
                for (MallOrderProductEntity mallOrderProductEntity : mallOrderProductEntityList) {
                    String itemId = mallOrderProductEntity.getGroupType() == SalesTypeEnum.SALES_PRODUCT.getValue() ? mallOrderProductEntity.getProductId()
                            : mallOrderProductEntity.getGroupType() == SalesTypeEnum.SALES_PROMOTION.getValue() ? mallOrderProductEntity.getPromotionId() : mallOrderProductEntity.getGroupId();
                    BaseJsonVo baseJsonVo = shoppingcartInterface.addCart(platformId, customerId, mallOrderProductEntity.getGroupType(), itemId,"", mallOrderProductEntity.getQuantity(), false, "0");
                    // Each failed add records name, quantity, type, id and a small picture, and
                    // its message is appended to the joined text followed by a comma.
                    if (!baseJsonVo.isSuccess()) {
                        MallOrderItemVo mallOrderItemVo = new MallOrderItemVo();
                        mallOrderItemVo.setProductName(mallOrderProductEntity.getProductName());
                        mallOrderItemVo.setQuantity(mallOrderProductEntity.getQuantity());
                        mallOrderItemVo.setItemType(mallOrderProductEntity.getGroupType());
                        // Product and SALES_OFF_PRODUCT rows use the product picture map, groups
                        // the group map and promotions the promotion map; a missing picture key
                        // gives an empty URL.
                        if (mallOrderProductEntity.getGroupType() == SalesTypeEnum.SALES_PRODUCT.getValue() || mallOrderProductEntity.getGroupType() == SalesTypeEnum.SALES_OFF_PRODUCT.getValue()) {
                            mallOrderItemVo.setItemId(mallOrderProductEntity.getProductId());
                            sb.append("商品:" + mallOrderProductEntity.getProductName() + "添加失败," + baseJsonVo.getMessage() + ",");
                            Map<String, List<String>> map = productInterface.getProductPicUrlMap(mallOrderProductEntity.getProductId());
                            mallOrderItemVo.setSmallPicUrl(map.containsKey(ProductPicTypeEnum.PRO_SAMLL.getName()) ? map.get(ProductPicTypeEnum.PRO_SAMLL.getName()).get(0) : "");
                        } else if (mallOrderProductEntity.getGroupType() == SalesTypeEnum.SALES_GROUP.getValue()) {
                            sb.append("商品:" + mallOrderProductEntity.getProductName() + "添加失败," + baseJsonVo.getMessage() + ",");
                            mallOrderItemVo.setItemId(mallOrderProductEntity.getGroupId());
                            Map<String, List<String>> map = groupInterface.getGroupPicUrlMap(mallOrderProductEntity.getGroupId());
                            mallOrderItemVo.setSmallPicUrl(map.containsKey(ProductPicTypeEnum.GRO_SAMLL.getName()) ? map.get(ProductPicTypeEnum.GRO_SAMLL.getName()).get(0) : "");
                        } else if (mallOrderProductEntity.getGroupType() == SalesTypeEnum.SALES_PROMOTION.getValue()) {
                            sb.append("商品:" + mallOrderProductEntity.getProductName() + "添加失败," + baseJsonVo.getMessage() + ",");
                            mallOrderItemVo.setItemId(mallOrderProductEntity.getPromotionId());
                            Map<String, List<String>> map = promotionInterface.getPromotionPicUrlMap(mallOrderProductEntity.getPromotionId());
                            // Only the promotion picture lookup is wrapped; an exception there
                            // leaves the URL unset but the failure is still recorded.
                            try {
                                mallOrderItemVo.setSmallPicUrl(map.isEmpty() ? "" : map.containsKey(ProductPicTypeEnum.PROMO_SAMLL.getName()) ? map.get(ProductPicTypeEnum.PROMO_SAMLL.getName()).get(0) : "");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        failList.add(mallOrderItemVo);
                    }
                }
                mallRepurchaseVo.setFailList(failList);
            }
        }
        if (sb.length() > 0) {
            // The trailing comma of the failure message is dropped.
            mallRepurchaseVo.setMessage(sb.substring(0, sb.length() - 1));
        }
        // The result is always success; failed items are reported only through failList and the
        // message.
        return BaseJsonVo.success(mallRepurchaseVo);
    }

    private List<MallOrderItemVo> getShoppingCarProductList(String customerId, String shoppingType) {
        List<MallOrderItemVo> result = new ArrayList<>();
        MallOrderItemVo mallOrderItemVo;
        boolean checked = false;
        try {
            // Products are requested with false as the second argument; groups and promotions
            // below get the local checked value, which is also false.
            BaseJsonVo<List<MallProductVO>> productSR = shoppingcartInterface.buildShoppingcartProducts(customerId, false,shoppingType);
            if (productSR.isSuccess()) {
                List<MallProductVO> productVOs = productSR.getValue();
                for (MallProductVO productVO : productVOs) {
                    mallOrderItemVo = new MallOrderItemVo();
                    mallOrderItemVo.setItemId(productVO.getProId());
                    mallOrderItemVo.setItemType(SalesTypeEnum.SALES_PRODUCT.getValue());
                    mallOrderItemVo.setQuantity(productVO.getCount());
                    mallOrderItemVo.setProductName(productVO.getProName());
                    mallOrderItemVo.setSmallPicUrl("");
                    if (productVO.getProductPic() != null && productVO.getProductPic().get(ProductPicTypeEnum.PRO_SAMLL) != null) {
                        List<String> urls = productVO.getProductPic().get(ProductPicTypeEnum.PRO_SAMLL);
                        mallOrderItemVo.setSmallPicUrl(urls.get(0));
                    }
                    result.add(mallOrderItemVo);
                }
            }

            BaseJsonVo<List<MallGroupVO>> groupSR = shoppingcartInterface.buildShoppingcartGroups(customerId, checked,shoppingType);
            if (groupSR.isSuccess()) {
                List<MallGroupVO> groupVOS = groupSR.getValue();
                for (MallGroupVO groupVO : groupVOS) {
                    mallOrderItemVo = new MallOrderItemVo();
                    mallOrderItemVo.setItemId(groupVO.getGroupId());
                    mallOrderItemVo.setItemType(SalesTypeEnum.SALES_GROUP.getValue());
                    mallOrderItemVo.setQuantity(groupVO.getCount());
                    mallOrderItemVo.setProductName(groupVO.getGroupName());
                    if (groupVO.getGroupPic() != null && groupVO.getGroupPic().get(ProductPicTypeEnum.GRO_SAMLL) != null) {
                        List<String> urls = groupVO.getGroupPic().get(ProductPicTypeEnum.GRO_SAMLL);
                        mallOrderItemVo.setSmallPicUrl(urls.get(0));
                    } else {
                        mallOrderItemVo.setSmallPicUrl("");
                    }
                    result.add(mallOrderItemVo);
                }
            }
            BaseJsonVo<List<MallPromotionVO>> promotionSR = shoppingcartInterface.buildShoppingcartPromotions(customerId, checked,shoppingType);
            // Only the promotion result is checked for a null value; the product and group lists
            // must be non-null when their results succeed.
            if (promotionSR.isSuccess() && promotionSR.getValue() != null) {
                List<MallPromotionVO> promotionVOS = promotionSR.getValue();
                for (MallPromotionVO promotionVO : promotionVOS) {
                    mallOrderItemVo = new MallOrderItemVo();
                    mallOrderItemVo.setItemId(promotionVO.getPromotionId());
                    mallOrderItemVo.setItemType(SalesTypeEnum.SALES_PROMOTION.getValue());
                    mallOrderItemVo.setQuantity(promotionVO.getCount());
                    mallOrderItemVo.setProductName(promotionVO.getPromotionName());
                    if (promotionVO.getPromotionPic() != null && promotionVO.getPromotionPic().get(ProductPicTypeEnum.PROMO_SAMLL) != null) {
                        List<String> urls = promotionVO.getPromotionPic().get(ProductPicTypeEnum.PROMO_SAMLL);
                        mallOrderItemVo.setSmallPicUrl(urls.get(0));
                    } else {
                        mallOrderItemVo.setSmallPicUrl("");
                    }
                    result.add(mallOrderItemVo);
                }
            }
        } catch (Exception e) {
            // Errors are swallowed, and the items collected so far are returned.
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void batchCancelOrder() {

        logger.info("*************进入批量取消订单方法*****batchCancelOrder************");
        // Each run takes at most 50 unpaid orders older than 5 minutes. Those older than 10
        // minutes are cancelled, and the rest get one payment reminder stating 10 - 5 = 5 minutes
        // left.
        int sendMessageSecond = 5 * 60;
        int second = 10 * 60;
        int size = 50;
        String sendMessageTime = DateUtils.getAddDateBySecond(DateUtils.now(), -sendMessageSecond, "yyyy-MM-dd HH:mm:ss");
        String cancelTime = DateUtils.getAddDateBySecond(DateUtils.now(), -second, "yyyy-MM-dd HH:mm:ss");
        List<CancelOrderVo> cancelOrderVos = orderMainInterface.getBacthCancelMainOrderList(sendMessageTime, size);
        // A reminder key is this prefix plus the main order number, one per order.
        String memcacheKey = "mirifen_sendmessage_cancelorder_";
        for (CancelOrderVo c : cancelOrderVos) {
            int balanceTime = second / 60 - sendMessageSecond / 60;
            logger.info("*************进入批量取消订单方法********batchCancelOrder*********CreateTime={},cancelTime={}", DateUtils.formatDate(c.getCreateTime(), "yyyy-MM-dd HH:mm:ss"), cancelTime);
            logger.info("****************DateUtils.getDateDiffSecond(DateUtils.formatDate(c.getCreateTime(),\"yyyy-MM-dd HH:mm:ss\"),cancelTime)>=0**********res={}", DateUtils.getDateDiffSecond(DateUtils.formatDate(c.getCreateTime(), "yyyy-MM-dd HH:mm:ss"), cancelTime) >= 0);
            //超过取消时间则取消订单，否则发送待支付提醒
            if (DateUtils.getDateDiffSecond(DateUtils.formatDate(c.getCreateTime(), "yyyy-MM-dd HH:mm:ss"), cancelTime) >= 0) {
                // The record below is written whatever the cancel result was.
                this.cancelCustomerOrder(c.getCustomerId(), c.getOrderMainNo(), 2);

                MallOrderRecordEntity orderRecordEntity = new MallOrderRecordEntity();
                orderRecordEntity.setOrderMainNo(c.getOrderMainNo());
                // The cancel count is isExists + 1. When isExists is 0 a record is inserted with
                // count 1; otherwise the existing record is updated.
                orderRecordEntity.setCancelCount(c.getIsExists() + 1);
                //更新或者插入取消订单次数
                if (c.getIsExists() == 0) {
                    orderRecordInterface.insert(orderRecordEntity);
                } else {
                    orderRecordEntity.setRecordId(c.getRecordId());
                    orderRecordInterface.update(orderRecordEntity);
                }
            } else {
                // The memcached key marks an order as handled for reminders, so it is sent at most
                // once. The key is also set when there is no openId, so such orders are not
                // retried.
                if (memcachedService.get("", memcacheKey + c.getOrderMainNo()) == null) {
                    CustomerDetailVo customerDetailVo = customerInterface.getCustomerDetail(c.getCustomerId(), c.getPlatformId());
                    if (customerDetailVo == null || customerDetailVo.getOpenId() == null || customerDetailVo.getOpenId().isEmpty()) {
                        memcachedService.set("", memcacheKey + c.getOrderMainNo(), c);
                        continue;
                    }
                    // The reminder text is the title of the platform's keyword entry named
                    // ordertopaymessage; a missing entry marks the order as handled without
                    // sending.
                    WeiXinKeywordEntity keywordEntity = keywordInterface.getKeywordByKeyword("ordertopaymessage", c.getPlatformId());
                    if (keywordEntity == null) {
                        memcachedService.set("", memcacheKey + c.getOrderMainNo(), c);
                        continue;
                    }
                    String content = keywordEntity.getTitle();
                    // Single quotes are doubled because MessageFormat treats ' as a quote
                    // character. {0} is the nickname and {1} the minutes left.
                    content = MessageFormat.format(content.replace("'", "''"), customerDetailVo.getNickName(), balanceTime);
                    // The key is set only after sending, so an exception from sending leaves it
                    // unset and ends this run, and the order is tried again on a later run.
                    messageInterface.sendCustomerTextMessage(customerDetailVo.getOpenId(), c.getPlatformId(), content, 0);
                    memcachedService.set("", memcacheKey + c.getOrderMainNo(), c);
                }
            }
        }
    }

    @Override
    public BaseJsonVo deleteCustomerOrder(String customerId, String orderMainNo) {
        //删除订单逻辑 只改变订单的状态
        MallOrderMainEntity orderMainEntity = orderMainInterface.selectByPrimaryKey(orderMainNo);
        // The delete hook runs before any checks.
        defineFiledHandleInterface.deleteOrderBefore(customerId, orderMainNo);
        if (orderMainEntity == null) {
            return BaseJsonVo.error("订单不存在");
        }
        if (customerId == null || customerId.isEmpty()) {
            return BaseJsonVo.error("用户信息为空");
        }
        if (!customerId.equals(orderMainEntity.getCustomerId())) {
            return BaseJsonVo.error("用户与订单不一致");
        }
        // Only cancelled orders can be deleted, and deleting only changes the status.
        if (orderMainEntity.getStatus() != OrderStatusEnum.CANCEL.getValue()) {
            return BaseJsonVo.error("该状态不能删除");
        }
        if (!orderMainInterface.deleteOrderMain(orderMainNo, customerId)) {
            return BaseJsonVo.error("删除订单失败");
        }
        // The after-hook runs only when the status change succeeded.
        defineFiledHandleInterface.deleteOrderAfter(customerId, orderMainNo);
        return BaseJsonVo.success("");
    }

    @Override
    public MallOrderCacheEntity getOrderCache(String cacheId) {
        return orderCacheInterface.getOrderCacheEntity(cacheId);
    }

    /**
     * 确认收货
     *
     * @param customerId
     * @param orderMainNo
     * @param orderNo
     * @return
     */
    @Override
    @Transactional
    public BaseJsonVo confirmGoods(String customerId, String orderMainNo, String orderNo) {
        MallOrderMainEntity orderMainEntity = orderMainInterface.selectByPrimaryKey(orderMainNo);
        // The before-hook runs ahead of the ownership check, so it is called for any caller and
        // any order number.
        defineFiledHandleInterface.confirmGoodsBefore(customerId, orderMainNo, orderNo);
        // Only the owner can confirm receipt. With orderNo set, only that sub-order is confirmed;
        // otherwise all sub-orders in class 3 are.
        if (orderMainEntity == null || !orderMainEntity.getCustomerId().equals(customerId)) {
            return BaseJsonVo.error("该订单不能确认收货");
        }
        List<MallOrderEntity> orderList = new ArrayList<>();
        orderList = orderInterface.getOrderList(orderMainNo);
        if (orderList == null || orderList.size() == 0) {
            return BaseJsonVo.error("订单不存在");
        }
        boolean isAllComplete = true;
        boolean success = false;
        try {
            for (MallOrderEntity order : orderList) {
                //当前子订单状态分类
                int statusSubClass = orderInterface.getStatusClass(order.getStatus(), order.getEvaluateStatus(), orderMainEntity.getOrderClass());
                //用户指定的子订单可以更新；当前的子订单状态可修改（状态分类为3）
                if (StringUtils.isNotEmpty(orderNo)) {
                    // A named sub-order that is not in class 3 is left unchanged; while its class
                    // stays between 0 and 3 it keeps isAllComplete false.
                    if (orderNo.equals(order.getOrderNo()) && statusSubClass == 3) {
                        // The new COMPLETION status is written together with the sub-order's
                        // status as read above.
                        success = orderInterface.updateOrderStatus(orderNo, OrderStatusEnum.COMPLETION.getName(), customerId, order.getStatus());
                        if (!success) {
                            throw new RuntimeException("更新订单失败");
                        }
                        // The local class is set to 4 so this sub-order counts as complete in the
                        // check below.
                        statusSubClass = 4;//已完成
                    }

                } else {
                    if (statusSubClass == 3) {
                        success = orderInterface.updateOrderStatus(order.getOrderNo(), OrderStatusEnum.COMPLETION.getName(), customerId, order.getStatus());
                        if (!success) {
                            throw new RuntimeException("更新订单失败");
                        }
                        statusSubClass = 4;//已完成
                    }
                }
                //状态分类0到3的子订单视为未完成
                if (statusSubClass == 0 || statusSubClass == 1 || statusSubClass == 2 || statusSubClass == 3) {
                    isAllComplete = false;
                }
            }
            //如果所有的子订单都确认完成，则修改父订单的状态
            if (isAllComplete == true) {
                // The main order is completed only when no sub-order is left in classes 0 to 3,
                // counting just-confirmed ones as 4. With sub-orders in classes 3 and 4 and no
                // orderNo, the first is confirmed, both count as complete and the main order is
                // completed.
                success = orderMainInterface.updateOrderMainStatus(orderMainNo, OrderStatusEnum.COMPLETION.getName(), customerId, orderMainEntity.getStatus());
                if (!success) {
                    throw new RuntimeException("更新订单失败");
                }
            }

            defineFiledHandleInterface.confirmGoodsAfter(orderMainEntity, orderNo);
            // orderRecieve runs inside this transaction, so a RuntimeException from it or from the
            // after-hook undoes every status update made above.
            mallMiniShopInterface.orderRecieve(orderMainNo);
            return BaseJsonVo.success("确认收货成功");
        } catch (RuntimeException e) {
            e.printStackTrace();
            logger.error("user:" + customerId + "," + "主订单：" + orderMainNo + ",子订单：" + orderNo + ",异常：" + e.getMessage());
            // Even sub-orders that were updated successfully are undone, and the caller sees only
            // the error result.
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
        }

        return BaseJsonVo.error("确认收货失败");
    }

    /**
     * 根据购物车商品获取对应的运输方式
     *
     * @param itemVoList
     * @return 订单的运输方式 1:冷链 2:普通 3:线上发送
     */
    public int getTransportType(List<MallOrderCacheInItemVo> itemVoList) {
        // Returns 0 for an empty list. Unknown item types and missing promotions throw a
        // RuntimeException.
        int type = 0;//购物车商品的运输方式
        boolean normatTransport = false;//存在普通单品
        if (itemVoList == null || itemVoList.size() == 0) {
            logger.error("输入商品集合为为空");
            return type;
        }
        // Each item overwrites type, so only the last item decides before the final fold. Cold
        // then normal gives 2; normal then cold gives 1; normal then online-send gives 3, which
        // becomes 2 below.
        for (MallOrderCacheInItemVo vo : itemVoList) {
            //如果是单品
            if (vo.getItemType() == SalesTypeEnum.SALES_PRODUCT.getValue()) {
                type = getType(vo.getItemId());
                switch (type) {
                    case 1:
                        break;
                    case 2:
                        normatTransport = true;
                        break;
                    default:
                        break;
                }
                continue;
            }

            //如果是套装
            if (vo.getItemType() == SalesTypeEnum.SALES_GROUP.getValue()) {
                List<MallProductEntity> list = productInterface.getProductListByGroupId(vo.getItemId());
                type = getType(list);
                switch (type) {
                    case 1:
                        break;
                    case 2:
                        normatTransport = true;
                        break;
                    default:
                        break;
                }
                continue;
            }

            //如果是促销
            if (vo.getItemType() == SalesTypeEnum.SALES_PROMOTION.getValue()) {
                MallPromotionProductEntity mallPromotionProductEntity = mallPromotionProductInterface.getPromotionProductEntity(vo.getItemId());
                if (mallPromotionProductEntity != null) {
                    logger.info("促销绑定套装类型:{}", mallPromotionProductEntity.getProductType());
                    // productType is a string and is parsed with Integer.valueOf. A promotion
                    // bound to neither a group nor a product leaves the type from the previous
                    // item.
                    if (SalesTypeEnum.SALES_GROUP.getValue() == Integer.valueOf(mallPromotionProductEntity.getProductType())) {
                        // A group-bound promotion is resolved through the bound group's products,
                        // and a product-bound one through the bound product.
                        List<MallProductEntity> list = productInterface.getProductListByGroupId(mallPromotionProductEntity.getProductId());
                        type = getType(list);
                        switch (type) {
                            case 1:
                                break;
                            case 2:
                                normatTransport = true;
                                break;
                            default:
                                break;
                        }
                         continue;
                    }
                    if (SalesTypeEnum.SALES_PRODUCT.getValue() == Integer.valueOf(mallPromotionProductEntity.getProductType())) {
                        type = getType(mallPromotionProductEntity.getProductId());
                        switch (type) {
                            case 1:
                                break;
                            case 2:
                                normatTransport = true;
                                break;
                            default:
                                break;
                        }
                        continue;
                    }
                } else {
                    logger.error("促销id不存在,promotionId=" + vo.getItemId());
                    throw new RuntimeException("促销不存在");
                }
                continue;
            }

            logger.error("无效的类型, ItemType=" + vo.getItemType());
            throw new RuntimeException("无效的类型");
        }

        //如果存在普通单品
        if (normatTransport && type == 3) {
            type = 2;
        }

        return type;
    }

    /**
     * 获取商品的运输类型
     *
     * @param productId
     * @return
     */
    private int getType(String productId) {
        int type = 0;
        // The product must exist. A null or unmatched transport type maps to 0.
        Integer transportType = productInterface.getProduct(productId).getTransportType();
        if (transportType != null) {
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

    /**
     * 获取套装的运输类型
     *
     * @param list
     * @return
     */
    private int getType(List<MallProductEntity> list) {
        // This applies the same folding as getTransportType; an empty group gives 0.
        int type = 0;
        boolean normatTransport = false;
        // The list must not be null, because it is iterated without a check.
        for (MallProductEntity item : list) {
            logger.info("遍历套装产品:{}", item.getProId());
            type = getType(item.getProId());
            logger.info("遍历套装产品,type={}", type);
            switch (type) {
                case 1:
                    break;
                case 2:
                    normatTransport = true;
                    break;
                default:
                    break;
            }
        }

        //如果存在普通单品
        if (normatTransport && type == 3) {
            type = 2;
        }
        logger.info("返回值,type={}", type);
        return type;
    }

    @Autowired
    private PrepayCardRecommendInterface prepayCardRecommendInterface;
    @Autowired
    private CsmsRefundInvoke csmsRefundInvoke;

    @Override
    public BaseJsonVo buyCardRefundLastOrder(String orderMainNo) {
        // Only a CARD_PREPAY order with a sourceOrderNo qualifies; that source order is the
        // earlier order to be refunded.
        MallOrderMainEntity cardOrder = StringUtils.isEmpty(orderMainNo) ? null : orderMainInterface.selectByPrimaryKey(orderMainNo);
        if (cardOrder == null || cardOrder.getOrderSource() != OrderSourceEnum.CARD_PREPAY.getValue() || StringUtils.isEmpty(cardOrder.getSourceOrderNo())) {
            return BaseJsonVo.error("不是补差价购卡订单");
        }
        // The card order's status must lie between PAYCONFIRM and COMPLETION inclusive, by their
        // numeric values.
        if (cardOrder.getStatus() < OrderStatusEnum.PAYCONFIRM.getValue() || cardOrder.getStatus() > OrderStatusEnum.COMPLETION.getValue()) {
            return BaseJsonVo.error("购卡订单状态不正确");
        }
        // 补差价记录只能成功一次，成功后上一笔订单不再退
        PrepayCardRecommendEntity recommend = prepayCardRecommendInterface.getEnableRecommendByOrderMainNo(cardOrder.getSourceOrderNo());
        if (recommend == null || recommend.getCardBatchId() == null) {
            return BaseJsonVo.error("上一笔订单不可补差价或已退过");
        }
        // refundDirect refunds the earlier order for the card order's customer; the recommend
        // record is marked successful only when the refund succeeds and is left unchanged
        // otherwise.
        BaseJsonVo baseJsonVo = csmsRefundInvoke.refundDirect(cardOrder.getSourceOrderNo(), cardOrder.getCustomerId());
        if (baseJsonVo.isSuccess()) {
            prepayCardRecommendInterface.updateRecommendSuccessByOrderMainNo(cardOrder.getSourceOrderNo());
        }
        logger.info("购卡订单:{}退上一笔订单:{},结果:{},{}", orderMainNo, cardOrder.getSourceOrderNo(), baseJsonVo.isSuccess(), baseJsonVo.getMessage());
        return baseJsonVo;
    }

    @Override
    public BaseJsonVo deletePrepayCardOrder(String orderMainNo) throws Exception {
        if (StringUtil.isEmpty(orderMainNo)) {
            return BaseJsonVo.error("订单号为空，无需修改订单");
        }

        //1.校验该订单是否存在
        MallOrderMainEntity orderMainEntity = orderMainInterface.selectByPrimaryKey(orderMainNo);
        if (orderMainEntity == null) {
            return BaseJsonVo.error("订单不存在，不能删除订单");
        }

        //仅状态为3的主订单允许删除
        if (orderMainEntity.getStatus() != 3) {
            return BaseJsonVo.error("该订单处理中不允许删除");
        }

        List<MallOrderEntity> orderEntities = orderInterface.getOrderList(orderMainNo);
        if (orderEntities == null || orderEntities.size() == 0) {
            return BaseJsonVo.error("子订单不存在，无法修改该订单");
        }

        //2.判断能否修改，发货日期不能为空
        long emptyCount = orderEntities.stream().filter(c -> c.getPickupTime() == null).count();
        if (emptyCount > 0) {
            return BaseJsonVo.error("子订单发货日期为空");
        }
        //发货日期须晚于明天
        long canDeliverCount = orderEntities.stream().filter(c -> c.getPickupTime().before(DateUtils.getAddDateByDay(DateUtils.currentDate(), 1))).count();
        if (canDeliverCount > 0) {
            return BaseJsonVo.error("发货日期已到，不能修改订单");
        }
        // Each sub-order's DELETE status is synced before its local delete. A sync or delete
        // failure returns at once, and sub-orders handled before it stay deleted.
        for (MallOrderEntity order : orderEntities) {
            //同步oms
            BaseJsonVo baseJsonVo = orderSyncInfoInterface.toDetailOrderStatus(orderMainNo, order.getOrderNo(), cc.mirifen.common.enums.trade.OrderStatusEnum.DELETE);
            logger.info("同步oms 订单号:{} ,{}", order.getOrderNo(),baseJsonVo.isSuccess());
            if(!baseJsonVo.isSuccess()){
                return baseJsonVo;
            }

            boolean success = orderInterface.deleteOrder(order.getOrderNo(), orderMainEntity.getCustomerId());
            logger.info("删除子订单:{} ,{}", order.getOrderNo(),success);
            if (!success) {
                return BaseJsonVo.error("删除子订单失败");
            }
        }
        //3.逻辑删除
        boolean success = orderMainInterface.deleteOrderMain(orderMainNo, orderMainEntity.getCustomerId());
        if (!success) {
            return BaseJsonVo.error("删除主订单失败");
        }
        //4.释放库存
        BaseJsonVo baseJsonVo = inventoryInterface.unLockProductInventory(orderMainNo, orderMainEntity.getPlatformId());
        // An inventory release failure is thrown as a checked Exception after the sub-orders and
        // main order have already been deleted.
        if (!baseJsonVo.isSuccess()) {
            throw new Exception(baseJsonVo.getMessage());
        }
        return BaseJsonVo.success("");
    }
    /**
     * 根据购物车商品设置订单缓存
     * @param customerId
     * @param platFormId
     * @param orderSource
     * @param bindCode
     * @param deliverType
     * @param deliverCount
     * @param deliverPeriod
     * @param defineField
     * @return
     */
    @Override
    public BaseJsonVo setOrderCacheByShoppingcat(String customerId, Integer platFormId, Integer orderSource, String bindCode, Integer deliverType, Integer deliverCount, Integer deliverPeriod, String defineField) {
        // A bindCode and an order source are both required.
        if(StringUtils.isEmpty(bindCode)||orderSource==null){
            return  BaseJsonVo.error("绑定码和订单来源不能空");
        }
        // The cart items for this customer and bindCode become the cache items; the null second
        // argument is passed to the cart service as it is.
        MallOrderCacheInVo inVo = new MallOrderCacheInVo();
        inVo.setDeliverCount(deliverCount);
        inVo.setDeliverPeriod(deliverPeriod);
        inVo.setDeliverType(deliverType);
        inVo.setOrderSource(orderSource);
        inVo.setBindCode(bindCode);
        inVo.setDefineField(defineField);
        List<MallOrderCacheInItemVo> itemVoList = shoppingcartInterface.getCacheInItemVoByShoppingCart(customerId, null,bindCode);
        inVo.setMallOrderCacheInItemVoList(itemVoList);
        BaseJsonVo baseJsonVo = BaseJsonVo.success("");
        try {
            // The call goes through the proxy; any exception, including one from getTransportType,
            // becomes the cache error.
            baseJsonVo = tradeInterface.setOrderCache(platFormId, customerId,inVo);
        }catch (Exception e){
            e.getStackTrace();
            logger.error("setOrderCache-error:",e);
            baseJsonVo = BaseJsonVo.error("缓存错误");
        }
        return baseJsonVo;
    }


}
