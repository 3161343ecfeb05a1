/*
 * Reports mall main orders and a daily order summary to an external data-reporting API through the
 * YouShuOrderAPI client. addOrder builds a full order record from the main order, its product
 * lines, its pay records, the customer and the WeChat base config. updateOrder sends only a status
 * change, and refundOrder routes a sub-order to it through its main order. Each call signs a fresh
 * URL and resolves its data source id from dictionary type 213 before sending JSON. When no
 * dictionary row is found, nothing is sent, and exceptions thrown inside the try blocks are logged
 * instead of propagated.
 */
package cc.mirifen.mall.service.youshu;

import cc.mirifen.common.enums.pay.PayTypeEnum;
import cc.mirifen.common.enums.trade.OrderClassEnum;
import cc.mirifen.common.enums.trade.OrderSourceEnum;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.math.PriceUtils;
import cc.mirifen.mall.entity.cashticket.CashticketCustomerEntity;
import cc.mirifen.mall.entity.customer.CustomerDetailVo;
import cc.mirifen.mall.entity.dictionary.DictionaryEntity;
import cc.mirifen.mall.entity.trade.MallOrderGroupProductEntity;
import cc.mirifen.mall.entity.trade.MallOrderEntity;
import cc.mirifen.mall.entity.trade.MallOrderMainEntity;
import cc.mirifen.mall.entity.trade.MallOrderPayEntity;
import cc.mirifen.mall.entity.weixin.WeiXinBaseEntity;
import cc.mirifen.mall.iservice.cashticket.CashticketCustomerInterface;
import cc.mirifen.mall.iservice.customer.CustomerInterface;
import cc.mirifen.mall.iservice.dictionary.DictionaryInterface;
import cc.mirifen.mall.iservice.sales.MallGroupInterface;
import cc.mirifen.mall.iservice.trade.MallOrderGroupProductInterface;
import cc.mirifen.mall.iservice.trade.MallOrderInterface;
import cc.mirifen.mall.iservice.trade.MallOrderMainInterface;
import cc.mirifen.mall.iservice.trade.MallOrderPayInterface;
import cc.mirifen.mall.iservice.weixin.WeiXinBaseInterface;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

import weixin.popular.api.YouShuOrderAPI;
import weixin.popular.bean.advertisement.YouShuBaseResult;
import weixin.popular.bean.youshu.order.MainOrderData;
import weixin.popular.bean.youshu.order.ModifyOrder;
import weixin.popular.bean.youshu.order.OrderSum;
import weixin.popular.bean.youshu.order.OrderSumItem;
import weixin.popular.util.JsonUtil;

/**
 * Spring singleton that holds no per-order state; each call builds its own request objects, so
 * concurrent calls share only the injected collaborators and settings.
 */
@Component
public class OrderDataService {
    /**
     * Signing credentials come from youshu.* properties; every setting has a default that applies
     * when the property is absent.
     */
    @Value("${youshu.appid:your-app-id}")
    private String app_id;
    @Value("${youshu.secret:your-app-secret}")
    private String app_secret;
    @Value("${youshu.merchantId:your-merchant-id}")
    private String merchantId;
    /**
     * Base address passed with the signed URL to every YouShuOrderAPI call.
     */
    @Value("${youshu.baseUrl:https://zhls.qq.com/}")
    private String baseUrl;
    @Autowired
    private WeiXinBaseInterface weiXinBaseInterface;
    @Autowired
    private DictionaryInterface dictionaryInterface;
    @Autowired
    private CustomerInterface customerInterface;
    @Autowired
    private MallOrderGroupProductInterface orderGroupProductInterface;
    @Autowired
    private MallOrderPayInterface orderPayInterface;
    @Autowired
    private CashticketCustomerInterface cashticketCustomerInterface;
    @Autowired
    private MallOrderMainInterface orderMainInterface;
    @Autowired
    private MallOrderInterface orderInterface;
    @Autowired
    private MallGroupInterface mallGroupInterface;
    protected Logger logger = LoggerFactory.getLogger(getClass());

    /**
     * Skips every order whose source is a card plan, card prepay or recharge-card source in this
     * list; the same list is repeated in updateOrder, so both must change together.
     */
    public void addOrder(MallOrderMainEntity orderMainEntity) {
        //储值卡支付单不上报
        if(orderMainEntity.getOrderSource()==OrderSourceEnum.CARDPLAN.getValue()||//套装计划订单
                orderMainEntity.getOrderSource()==OrderSourceEnum.CARD_PREPAY_TMALL.getValue()||//天猫套餐计划
                orderMainEntity.getOrderSource()==OrderSourceEnum.CARD_PREPAY_JD_POP.getValue()||//京东POP套餐计划
                orderMainEntity.getOrderSource()==OrderSourceEnum.CARD_PREPAY_CHANNEL.getValue()||//渠道套餐计划
                orderMainEntity.getOrderSource()==OrderSourceEnum.CARD_PREPAY_JD_SELF_RUN.getValue()||//京东自营套餐计划
                orderMainEntity.getOrderSource()==OrderSourceEnum.CARD_PREPAY_THIRD_PARTY_CHANNEL.getValue()||//第三方渠道套餐计划
                orderMainEntity.getOrderSource()==OrderSourceEnum.CARD_PREPAY_THIRD_PARTY_STRATEGY.getValue()||//第三方渠道销售策略套餐计划
                orderMainEntity.getOrderSource()==OrderSourceEnum.CARD_PREPAY_SHOP.getValue()||//小店套餐计划
                orderMainEntity.getOrderSource()==OrderSourceEnum.RECHANGE_CARD.getValue()//充值卡生成的工单
        )
            return;
        // Everything below is inside one try, so a missing customer, a missing WeChat config or a
        // failed HTTP call is only logged and the caller never sees it.
        try {
            // The signature is computed on every call, before the dictionary check, so it is built
            // even when the report is then skipped.
            String url = ZhlsApiSignature.sign(app_id, app_secret);
            String data = "";
            DictionaryEntity query = new DictionaryEntity();
            query.setDictionaryTypeId(213);
            query.setDictionaryKey(String.valueOf(DataSource.main_order.getValue()));
            // The dictionary row keyed by the main-order DataSource value supplies the data source
            // id; with no row the method returns silently.
            DictionaryEntity one = this.dictionaryInterface.getSingle(query);
            if (one != null) {
                // A missing customer throws here and is caught below, so no partial order is sent.
                CustomerDetailVo customerDetailVo = customerInterface.getCustomerDetail(orderMainEntity.getCustomerId(), orderMainEntity.getPlatformId());
                if (customerDetailVo == null) {
                    throw new RuntimeException("用户信息有误customerId=" + orderMainEntity.getCustomerId());
                }
                // Product lines are loaded by main order number and feed both the item count and
                // the merged goods list.
                List<MallOrderGroupProductEntity> productList = orderGroupProductInterface.getOrderGroupProductListByMianOrderNo(orderMainEntity.getOrderMainNo());

                String orderSource = one.getDictionaryName();
                MainOrderData mainOrderData = new MainOrderData();
                mainOrderData.setDataSourceId(orderSource);
                MainOrderData.Order order = new MainOrderData.Order();
                List<MainOrderData.Order> orders = new ArrayList<>();
                mainOrderData.setOrders(orders);
                // Create time is sent as epoch milliseconds in a string; goods total is total
                // amount minus freight (100 minus 10 gives 90), and payment amount starts as order
                // amount plus freight but is replaced below whenever pay records exist.
                order.setCreate_time(String.valueOf(orderMainEntity.getCreateTime().getTime()));
                //外部订单id
                order.setExternal_order_id(orderMainEntity.getOrderMainNo());
                //邮费
                order.setFreight_amount(orderMainEntity.getFreight());
                //商品金额
                order.setGoods_amount_total(PriceUtils.subtract(orderMainEntity.getTotalAmount(), orderMainEntity.getFreight()));
                //实际支付金额
                order.setPayment_amount(PriceUtils.add(orderMainEntity.getOrderAmount(), orderMainEntity.getFreight()));
                //应支付金额
                order.setPayable_amount(orderMainEntity.getTotalAmount());
                //订单状态
                if(orderMainEntity.getStatus() >= 4 && orderMainEntity.getStatus() <16) {
                    // Every status from 4 up to 15 is reported under the name for 10, for example
                    // status 7; status 3 or 16 is reported under its own name.
                    order.setOrder_status(OrderStatus.getName(10));
                }else{
                    order.setOrder_status(OrderStatus.getName(orderMainEntity.getStatus()));
                }
                //订单状态变更时间
                order.setStatus_change_time(String.valueOf(DateUtils.now().getTime()));
                //订单类型
                int orderType = OrderType.common_order.getValue();//普通订单
                // Charge-class orders, source 18 and CARD_PREPAY orders are reported as recharge
                // orders, and every other order is reported as a common order.
                if (orderMainEntity.getOrderClass() == OrderClassEnum.CHARGE_ORDER.getValue()||orderMainEntity.getOrderSource()==18||orderMainEntity.getOrderSource()==OrderSourceEnum.CARD_PREPAY.getValue()) {
                    orderType = OrderType.add_recharge_order.getValue();//充值订单
                }
                order.setOrder_type(orderType);
                //订单来源
                order.setOrder_source(orderMainEntity.getPlatformId() == 1 ? OrderSource.mobileweb.getName() :
                        orderMainEntity.getPlatformId() == 4 ? OrderSource.wxapp.getName() : OrderSource.other.getName());
                //订单金额
                order.setOrder_amount(orderMainEntity.getTotalAmount());
                //商品总件数
                order.setGoods_num_total(productList.stream().mapToInt(MallOrderGroupProductEntity::getQuantity).sum());

                //买家openId
                MainOrderData.UserInfo userInfo = new MainOrderData.UserInfo();
                // Open id and union id come from the customer record, while user_id is our own
                // customer id.
                userInfo.setOpen_id(customerDetailVo.getOpenId());
                userInfo.setUnion_id(customerDetailVo.getUnionid());
                //买家用户id--我方
                userInfo.setUser_id(orderMainEntity.getCustomerId());
                //买家用户微信公共号
                WeiXinBaseEntity weiXinBaseEntity = weiXinBaseInterface.getWeixinBaseByFlatformId(orderMainEntity.getPlatformId());
                // The app id comes from the WeChat base config of the order's platform; a missing
                // config fails here and is caught below.
                userInfo.setApp_id(weiXinBaseEntity.getAppid());
                order.setUser_info(userInfo);

                //商品信息
                List<MainOrderData.GoodsInfo> goodsInfoList = new ArrayList<>();
                // The goods list is only set when there are product lines, so an order without
                // lines carries no goods_info field.
                if (productList.size() > 0) {
                    // Lines with the same product id are merged into one entry: quantities 2 and 3
                    // with origin sums 20 and 30 become quantity 5 and sum 50.
                    Map<String, MallOrderGroupProductEntity> listMap = productList.stream().collect(Collectors.toMap(MallOrderGroupProductEntity::getProductId, Function.identity(),
                            (p1, p2) -> {
                                // The merge writes into the first entity itself, so the loaded
                                // line objects are changed in memory.
                                p1.setQuantity(p1.getQuantity() + p2.getQuantity());
                                p1.setOriginPriceSum(PriceUtils.add(p1.getOriginPriceSum(), p2.getOriginPriceSum()));
                                return p1;
                            }
                    ));
                    // Map iteration order is not the line order, so goods appear in no fixed
                    // sequence.
                    listMap.forEach((k, v) -> {
                        MainOrderData.GoodsInfo goodsInfo = new MainOrderData.GoodsInfo();
                        MallOrderGroupProductEntity orderGroupProductEntity = v;
                        goodsInfo.setExternal_sku_id(v.getProductId());
                        // Unit price is the first merged line's price, while payment amount is the
                        // merged origin-price sum.
                        goodsInfo.setGoods_amount(orderGroupProductEntity.getUnitPrice());
                        goodsInfo.setGoods_num(orderGroupProductEntity.getQuantity());
                        goodsInfo.setPayment_amount(orderGroupProductEntity.getOriginPriceSum());
                        goodsInfo.setSku_name_chinese(orderGroupProductEntity.getProductName());
                        goodsInfo.setSpu_name_chinese(orderGroupProductEntity.getProductName());
                        goodsInfo.setExternal_spu_id(orderGroupProductEntity.getProductId());
                        goodsInfoList.add(goodsInfo);
                    });
                    order.setGoods_info(goodsInfoList);
                }
                //优惠券实例对象
                List<MainOrderData.CouponInfo> couponInfoList = new ArrayList<>();
                //支付方式
                List<MainOrderData.PaymentInfo> paymentInfoList = new ArrayList<>();
                //获取券支付单据
                List<MallOrderPayEntity> orderPayList = orderPayInterface.getList(orderMainEntity.getOrderMainNo());
                // Coupon and payment info are only attached when the order has pay records; with
                // none, the earlier payment amount stands.
                if (orderPayList.size() > 0) {
                    BigDecimal couponAmount = BigDecimal.ZERO;
                    //优惠券支付记录
                    List<MallOrderPayEntity> cashPayList = orderPayList.stream().filter(pay -> pay.getPaytypeId() == PaymentType.coupon.getValue()).collect(Collectors.toList());
                    MainOrderData.CouponInfo couponInfo = new MainOrderData.CouponInfo();
                    // Coupon records are those whose pay type equals PaymentType.coupon; their
                    // amounts are summed into one coupon entry of type 1.
                    if(cashPayList!=null&&cashPayList.size()>0) {
                        couponInfo.setCoupon_amount_total(cashPayList.stream().map(MallOrderPayEntity::getPayamount).reduce(BigDecimal.ZERO, BigDecimal::add));
                        couponInfo.setCoupon_type(1);
                        couponInfoList.add(couponInfo);
                        order.setCoupon_info(couponInfoList);
                        List<MainOrderData.CouponDetail> couponDetailList = new ArrayList<>();
                        cashPayList.forEach(orderPay -> {
                            MainOrderData.CouponDetail couponDetail = new MainOrderData.CouponDetail();
                            // Each coupon pay record becomes one detail, with the cash ticket id
                            // as the coupon id and the ticket number as the coupon name.
                            couponDetail.setExternal_coupon_id(String.valueOf(orderPay.getCashticketId()));
                            CashticketCustomerEntity cashticketCustomerEntity = cashticketCustomerInterface.getCashticketCustomer(orderPay.getCashticketId());
                            // The batch id is set to an empty string when no cash ticket customer
                            // record is found.
                            couponDetail.setCoupon_batch_id(cashticketCustomerEntity == null ? "" : cashticketCustomerEntity.getTicketBatchId());
                            couponDetail.setCoupon_name(orderPay.getCashticketNo());
                            couponDetail.setCoupon_amount(orderPay.getPayamount());
                            couponDetailList.add(couponDetail);
                        });
                        couponInfo.setCoupon_detail(couponDetailList);
                        order.setCoupon_info(couponInfoList);
                    }

                    // Payment info reports only bank, WeChat, Alipay and balance records; coupon
                    // amounts are kept out of this sum.
                    MainOrderData.PaymentInfo paymentInfo = new MainOrderData.PaymentInfo();
                    //银行、微信、支付宝、余额支付记录
                    BigDecimal payAmount = orderPayList.stream().filter(pay -> (pay.getPaytypeId() == PayTypeEnum.BANK_PAY.getValue()||pay.getPaytypeId() == PayTypeEnum.WECHAT_PAY.getValue()||pay.getPaytypeId() == PayTypeEnum.ALIPAY_PAY.getValue()||pay.getPaytypeId() == PayTypeEnum.BALANCE_PAY.getValue()))
                            .map(MallOrderPayEntity::getPayamount).reduce(BigDecimal.ZERO, BigDecimal::add);
                    // With a positive cash sum, the type and transaction id come from the first
                    // matching record in list order, for example WeChat 80 plus coupon 20 reports
                    // WeChat and 80.
                    if (payAmount.compareTo(BigDecimal.ZERO) > 0) {
                        //支付方式
                        paymentInfo.setPayment_type(PaymentType.getName(orderPayList.stream().filter(pay -> (pay.getPaytypeId() == PayTypeEnum.BANK_PAY.getValue()||pay.getPaytypeId() == PayTypeEnum.WECHAT_PAY.getValue()||pay.getPaytypeId() == PayTypeEnum.ALIPAY_PAY.getValue()||pay.getPaytypeId() == PayTypeEnum.BALANCE_PAY.getValue()||pay.getPaytypeId() == PayTypeEnum.BALANCE_PAY.getValue())).findFirst().get().getPaytypeId()));
                        //支付流水号
                        paymentInfo.setTrans_id(orderPayList.stream().filter(pay -> (pay.getPaytypeId() == PayTypeEnum.BANK_PAY.getValue()||pay.getPaytypeId() == PayTypeEnum.WECHAT_PAY.getValue()||pay.getPaytypeId() == PayTypeEnum.ALIPAY_PAY.getValue()||pay.getPaytypeId() == PayTypeEnum.BALANCE_PAY.getValue()||pay.getPaytypeId() == PayTypeEnum.BALANCE_PAY.getValue())).findFirst().get().getTradeNo());
                    }else{
                        // With no positive cash sum, the payment is reported as a coupon payment
                        // totalling the coupon records, with the first pay record's trade number.
                        payAmount=cashPayList.stream().map(MallOrderPayEntity::getPayamount).reduce(BigDecimal.ZERO,BigDecimal::add);
                        paymentInfo.setTrans_amount(cashPayList.stream().map(MallOrderPayEntity::getPayamount).reduce(BigDecimal.ZERO,BigDecimal::add));
                        paymentInfo.setPayment_type(PaymentType.getName(PaymentType.coupon.getValue()));
                        paymentInfo.setTrans_id(orderPayList.get(0).getTradeNo());
                    }
                    // Whichever branch ran, payAmount becomes both the transaction amount and the
                    // order payment amount, replacing the order amount plus freight value set
                    // earlier.
                    paymentInfo.setTrans_amount(payAmount);
                    order.setPayment_amount(payAmount);
                    paymentInfoList.add(paymentInfo);
                    order.setPayment_info(paymentInfoList);
                }
                // Orders are always reported as not deleted.
                order.setIs_deleted(0);
                orders.add(order);
                // The whole request, including user ids, is serialized and logged before sending.
                data = JsonUtil.toJSONString(mainOrderData);
                logger.info("上报数据:{},BaseUrl={},url={}", data, baseUrl, url);
                // The result is only logged; a failed report is not retried.
                YouShuBaseResult youShuBaseResult = YouShuOrderAPI.addOrder(baseUrl, url, data);
                logger.info("上报结果:{}", youShuBaseResult.toString());
            }

        } catch (Exception e) {
            // The error log carries the main order number so a failed report can be traced and
            // resent through addOrder(String).
            e.printStackTrace();
            logger.error("有数订单{}上报出错:{}", orderMainEntity.getOrderMainNo(), e.getMessage());
        }
    }

    /**
     * Sends only the order number, the current time and the mapped status; amounts and goods are
     * left as they were in the first report.
     */
    public void updateOrder(MallOrderMainEntity orderMainEntity){
        try{
            //储值卡支付单不上报
            if(orderMainEntity.getOrderSource()==OrderSourceEnum.CARDPLAN.getValue()||//套装计划订单
                    orderMainEntity.getOrderSource()==OrderSourceEnum.CARD_PREPAY_TMALL.getValue()||//天猫套餐计划
                    orderMainEntity.getOrderSource()==OrderSourceEnum.CARD_PREPAY_JD_POP.getValue()||//京东POP套餐计划
                    orderMainEntity.getOrderSource()==OrderSourceEnum.CARD_PREPAY_CHANNEL.getValue()||//渠道套餐计划
                    orderMainEntity.getOrderSource()==OrderSourceEnum.CARD_PREPAY_JD_SELF_RUN.getValue()||//京东自营套餐计划
                    orderMainEntity.getOrderSource()==OrderSourceEnum.CARD_PREPAY_THIRD_PARTY_CHANNEL.getValue()||//第三方渠道套餐计划
                    orderMainEntity.getOrderSource()==OrderSourceEnum.CARD_PREPAY_THIRD_PARTY_STRATEGY.getValue()||//第三方渠道销售策略套餐计划
                    orderMainEntity.getOrderSource()==OrderSourceEnum.CARD_PREPAY_SHOP.getValue()||//小店套餐计划
                    orderMainEntity.getOrderSource()==OrderSourceEnum.RECHANGE_CARD.getValue()//充值卡生成的工单
            )
                return;
            // Here the skip check sits inside the try, so the null guard in the catch can apply.
            String url = ZhlsApiSignature.sign(app_id, app_secret);
            String data = "";
            DictionaryEntity query = new DictionaryEntity();
            query.setDictionaryTypeId(213);
            query.setDictionaryKey(String.valueOf(DataSource.main_order.getValue()));
            DictionaryEntity one = this.dictionaryInterface.getSingle(query);
            // Uses the same main-order data source key as addOrder, so updates target the same
            // records.
            if(one!=null) {
                ModifyOrder modifyOrder = new ModifyOrder();
                modifyOrder.setDataSourceId(one.getDictionaryName());
                ModifyOrder.ModifyOrderItem modifyOrderItem = new ModifyOrder.ModifyOrderItem();
                modifyOrderItem.setExternal_order_id(orderMainEntity.getOrderMainNo());
                modifyOrderItem.setStatus_change_time(String.valueOf(DateUtils.now().getTime()));
                // Same status mapping as addOrder: every status from 4 up to 15 becomes the name
                // for 10.
                if(orderMainEntity.getStatus() >= 4 && orderMainEntity.getStatus() <16) {
                    modifyOrderItem.setOrder_status(OrderStatus.getName(10));
                }else{
                    modifyOrderItem.setOrder_status(OrderStatus.getName(orderMainEntity.getStatus()));
                }
                List<ModifyOrder.ModifyOrderItem> list = new ArrayList<>();
                list.add(modifyOrderItem);
                modifyOrder.setOrders(list);
                data = JsonUtil.toJSONString(modifyOrder);
                logger.info("上报数据:{},BaseUrl={},url={}", data, baseUrl, url);
                YouShuBaseResult youShuBaseResult = YouShuOrderAPI.updateOrder(baseUrl, url, data);
                logger.info("上报结果:{}", youShuBaseResult.toString());
            }
        }catch (Exception e){
            e.printStackTrace();
            // The order number is logged as null when the entity itself is null.
            logger.error("有数订单{}上报出错:{}", orderMainEntity == null ? null : orderMainEntity.getOrderMainNo(), e.getMessage());
        }
    }

    /**
     * Reports totals for the day before the given date: the window runs from date minus one day to
     * date.
     */
    public void addOrderSum(Date date){
        try{
            String url = ZhlsApiSignature.sign(app_id, app_secret);
            String data = "";
            DictionaryEntity query = new DictionaryEntity();
            query.setDictionaryTypeId(213);
            query.setDictionaryKey(String.valueOf(DataSource.add_order_sum.getValue()));
            DictionaryEntity one = this.dictionaryInterface.getSingle(query);
            if(one!=null) {
                OrderSum orderSum = new OrderSum();
                orderSum.setDataSourceId(one.getDictionaryName());
                List<OrderSumItem> orders = new ArrayList<>();
                OrderSumItem orderSumItem = new OrderSumItem();
                // The reference date is the window start in epoch milliseconds.
                orderSumItem.setRef_date(String.valueOf(DateUtils.getAddDateByDay(date, -1).getTime()));
                // Flag 0 yields the amount stored as give_order_amount_sum and flag 1 the amount
                // stored as payment_amount_sum.
                List<Map<String, Object>> orderAmountSumList = orderMainInterface.getPayOrderSum(DateUtils.getAddDateByDay(date, -1),date,0);
                // Each row overwrites the same field, so the last row wins; an empty list leaves
                // the field unset, and a null amount becomes zero.
                orderAmountSumList.forEach(item->{
                    BigDecimal amount_sum = new BigDecimal(0);
                    if(item.get("amount_sum")!=null){
                        amount_sum = new BigDecimal(item.get("amount_sum").toString());
                    }
                    orderSumItem.setGive_order_amount_sum(amount_sum);
                });
                // The list variable is reused for the flag 1 query.
                orderAmountSumList = orderMainInterface.getPayOrderSum(DateUtils.getAddDateByDay(date, -1),date,1);
                orderAmountSumList.forEach(item->{
                    BigDecimal amount_sum = new BigDecimal(0);
                    if(item.get("amount_sum")!=null){
                        amount_sum = new BigDecimal(item.get("amount_sum").toString());
                    }
                    orderSumItem.setPayment_amount_sum(amount_sum);
                });
                // Count queries follow the same flag split: 0 fills give_order_num_sum and 1 fills
                // payed_num_sum.
                List<Map<String, Object>> orderSumList = orderMainInterface.getOrderNumSum(DateUtils.getAddDateByDay(date, -1),date,0);
                // A null num_sum counts as 0; a value that is not an integer string throws and is
                // caught below.
                orderSumList.forEach(item->{
                    int orderNumSum = 0;
                    if(item.get("num_sum")!=null){
                        orderNumSum = Integer.valueOf(item.get("num_sum").toString());
                    }
                    orderSumItem.setGive_order_num_sum(orderNumSum);
                });
                orderSumList = orderMainInterface.getOrderNumSum(DateUtils.getAddDateByDay(date, -1),date,1);
                orderSumList.forEach(item->{
                    int orderNumSum = 0;
                    if(item.get("num_sum")!=null){
                        orderNumSum = Integer.valueOf(item.get("num_sum").toString());
                    }
                    orderSumItem.setPayed_num_sum(orderNumSum);
                });
                // The summary always holds exactly one item for the single day.
                orders.add(orderSumItem);
                orderSum.setOrders(orders);
                data = JsonUtil.toJSONString(orderSum);
                logger.info("订单汇总上报数据:{},BaseUrl={},url={}", data, baseUrl, url);
                YouShuBaseResult youShuBaseResult = YouShuOrderAPI.addOrderSum(baseUrl, url, data);
                logger.info("订单汇总上报数据:{}", youShuBaseResult.toString());
            }
        }catch (Exception e){
            // Failures here are only printed, not written through the logger.
            e.printStackTrace();
        }
    }


    /**
     * Loads the main order by its number and reports it as a new order.
     */
    public void addOrder(String orderMainNo){
        MallOrderMainEntity orderMainEntity = orderMainInterface.selectByPrimaryKey(orderMainNo);
        this.addOrder(orderMainEntity);
    }

    /**
     * Loads the main order by its number and sends its current status.
     */
    public void updateOrder(String orderMainNo){
        MallOrderMainEntity orderMainEntity = orderMainInterface.selectByPrimaryKey(orderMainNo);
        this.updateOrder(orderMainEntity);
    }

    /**
     * 退款后上报：子订单所属主订单的最新状态经订单状态变更上报有数
     */
    public void refundOrder(String orderNo, String refundNo, Date refundTime) {
        logger.info("有数退款上报,订单号:{},退款单号:{},退款时间:{}", orderNo, refundNo, refundTime);
        // Only the sub-order's main order number is used; refund number and time are logged but
        // not sent, and an unknown order number sends nothing.
        MallOrderEntity orderEntity = orderInterface.getmallOrder(orderNo);
        if (orderEntity != null) {
            // The main order is reloaded, so the report carries the main order's status at this
            // moment.
            this.updateOrder(orderEntity.getOrderMainNo());
        }
    }
}
