/*
 * Serves mall order data to callers outside the mall: an order export split down to product lines,
 * a refund list, payment lookups, voucher return, and prepaid-card points. getMallOrders fills in
 * a default time window and page, gets a set of main order numbers from orderMainInterface, and
 * expands each through getOrderInfoDetail. getOrderInfoDetail reads the main order, its sub-orders
 * and its payment records. It totals payments per type, shares them out to each sub-order by that
 * sub-order's part of the main order amount, then to each product line by price times quantity.
 * Money leaves as 6-place strings made by parse. The other methods are short lookups that pass
 * straight to a mapper or service, and no state is kept between calls beyond the injected
 * collaborators.
 */
package cc.mirifen.api;

import cc.mirifen.cms.api.MallOrdersApi;
import cc.mirifen.cms.dto.MallOrderPayDto;
import cc.mirifen.cms.dto.MallOrderRefundDTO;
import cc.mirifen.cms.dto.MallOrderRefundRequestParam;
import cc.mirifen.cms.dto.MallOrderRequestParam;
import cc.mirifen.cms.dto.OrderDTO;
import cc.mirifen.cms.dto.OrderInfoDTO;
import cc.mirifen.cms.dto.OrderProductDTO;
import cc.mirifen.common.enums.pay.PaySubTypeEnum;
import cc.mirifen.common.enums.pay.PayTypeEnum;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.math.PriceUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.trade.MallOrderPayMapper;
import cc.mirifen.mall.dao.trade.MallRefundMapper;
import cc.mirifen.mall.entity.sales.MallProductEntity;
import cc.mirifen.mall.entity.trade.MallOrderEntity;
import cc.mirifen.mall.entity.trade.MallOrderGroupProductEntity;
import cc.mirifen.mall.entity.trade.MallOrderMainEntity;
import cc.mirifen.mall.entity.trade.MallOrderPayEntity;
import cc.mirifen.mall.iservice.cashticket.CashticketCustomerInterface;
import cc.mirifen.mall.iservice.sales.MallGroupInterface;
import cc.mirifen.mall.iservice.sales.MallProductInterface;
import cc.mirifen.mall.iservice.trade.MallOrderGroupProductInterface;
import cc.mirifen.mall.iservice.trade.MallOrderInterface;
import cc.mirifen.mall.iservice.trade.MallOrderMainInterface;
import cc.mirifen.mall.iservice.trade.MallOrderPayInterface;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * Spring exposes this bean as a REST controller, so each returned BaseJsonVo is written as the
 * response body.
 */
@RestController
public class MallOrdersApiImpl extends BaseService implements MallOrdersApi {

    /**
     * Main-order service, used for the export query, primary-key lookups and the CSMS main-order
     * lookup.
     */
    @Autowired MallOrderMainInterface orderMainInterface;
    /**
     * Sub-order service; getOrderList lists all sub-orders under one main order number.
     */
    @Autowired MallOrderInterface orderInterface;
    /**
     * Payment-record service; getList gives every payment row of a main order.
     */
    @Autowired MallOrderPayInterface mallOrderPayInterface;
    @Autowired MallGroupInterface groupInterface;
    @Autowired MallOrderGroupProductInterface orderGroupProductInterface;
    /**
     * Used once per exported product line to read its bar code and short name.
     */
    @Autowired MallProductInterface mallProductInterface;

    /**
     * Runs the paged refund query for getMallOrderRefund.
     */
    @Autowired
    private MallRefundMapper mallRefundMapper;

    /**
     * Runs the payment-list query for getOrderPayListByCsms, once for the order and once more for
     * its source order.
     */
    @Autowired
    private MallOrderPayMapper mallOrderPayMapper;

    @Autowired
    private CashticketCustomerInterface cashticketCustomerInterface;

    /**
     * 根据流水号，获取订单Id
     *
     * @param thirdTradNo 流水号
     * @param date 日期
     */
    @Override
    public BaseJsonVo<String> getOrderNo(String thirdTradNo, Date date){
        String orderNo = "";
        // The lookup is limited to the given date, so a real trade number from another day also
        // ends in the error below.
        MallOrderPayEntity orderPayEntity = this.mallOrderPayInterface.getSingleOrderPayByThirdTradeNo(thirdTradNo, date);
        if(orderPayEntity != null) {
            orderNo = orderPayEntity == null ? "" : orderPayEntity.getOrderMainNo();
            logger.info("根据流水号查询的订单为:{}", orderNo);
            return BaseJsonVo.success(orderNo);
        }
        // A null lookup result is the only case that leads here.
        return BaseJsonVo.error("未知交易流水号，或流水号不在选择的日期内");
    }
    public BaseJsonVo<List<OrderDTO>> getMallOrders(@RequestBody MallOrderRequestParam param) {

        // Logs the page and the raw request, before any defaults are applied.
        logger.info("sync-api-start-page:" + param.getPage() + ",请求订单接口参数:" + JsonUtils.toJson(param, false));
        if(param == null) param = new MallOrderRequestParam();

        // Times are epoch milliseconds; a missing end becomes the current time.
        if(param.getEndCreated() == null) param.setEndCreated(DateUtils.now().getTime());

        if(param.getStartCreated() == null) {
            // A missing start is set 30 days before the end, so an empty request exports the last
            // 30 days.
            param.setStartCreated(DateUtils.getAddDateByDay(new Date(param.getEndCreated()), -30).getTime());
        }

        // Only a start later than the end is rejected; equal start and end pass.
        if(Long.valueOf(param.getStartCreated()).compareTo(Long.valueOf(param.getEndCreated())) > 0) {
            return BaseJsonVo.error("开始时间[" + param.getStartCreated() + "]不能小于结束时间[" + param.getEndCreated() + "]");
        }

        // A missing page becomes 0, the first page.
        if(param.getPage() == null) param.setPage(0);
        // Being a Set, a main order number appears once even if the query matches it through
        // several rows.
        Set<String> orderMainNos = orderMainInterface.findMallOrdersExport(param);
        logger.info("sync-api-middle-page:" + param.getPage() + ",主订单查询条数:" + JsonUtils.toJson(orderMainNos, false));
        List<OrderDTO> orders = new ArrayList<>();
        // Each main order gives zero or more OrderDTOs. getOrderInfoDetail rethrows on error, so
        // one failing order aborts the whole call and no partial list is returned.
        orderMainNos.forEach(orderMainNo -> {
            orders.addAll(getOrderInfoDetail(orderMainNo));
        });
        logger.info("sync-api-end-page:" + param.getPage() + ",子订单个数:" + orders.size());
        return BaseJsonVo.success(orders);
    }

    /**
     * Builds one OrderDTO per sub-order that has at least one product line. Payment totals are
     * made once per main order and shared by all its sub-orders.
     */
    private List<OrderDTO> getOrderInfoDetail(String orderMainNo) {

        List<OrderDTO> orderVOS = new ArrayList<>();

        try {
            MallOrderMainEntity orderMain = orderMainInterface.selectByPrimaryKey(orderMainNo);

            List<MallOrderEntity> orderEntities = orderInterface.getOrderList(orderMainNo);

            List<MallOrderPayEntity> payEntities = mallOrderPayInterface.getList(orderMainNo);

            // Every key starts at zero or an empty string, so a payment type with no record still
            // adds nothing to the later sums and casts.
            Map<String, Object> payMap = new HashMap<>();

            payMap.put("wechatAmount", new BigDecimal(0));
            payMap.put("thirdTradeNo", "");
            payMap.put("alipayAmount", new BigDecimal(0));
            payMap.put("couponAmount", new BigDecimal(0));  //代金券金额
            payMap.put("cashticketNo", ""); //代金券号
            payMap.put("unionpayAmount", new BigDecimal(0));
            payMap.put("giftChangeAmount", new BigDecimal(0));
            payMap.put("cashAmount", new BigDecimal(0));
            payMap.put("balanceAmount", new BigDecimal(0));

            payMap.put("balanceChargeAmount", new BigDecimal(0));
            payMap.put("balanceFreeAmount", new BigDecimal(0));
            payMap.put("balanceGiftAmount", new BigDecimal(0));
            payMap.put("balanceCardPlanAmount", new BigDecimal(0));

            /**
             * 按支付方式记录主订单的各项支付金额
             */
            for(MallOrderPayEntity pay : payEntities){
                // Within one type, a later record overwrites an earlier one (put, not add).
                // thirdTradeNo keeps the value from whichever WeChat or Alipay record comes last.
                if(pay.getPaytypeId().intValue() == PayTypeEnum.WECHAT_PAY.getValue()) {
                    payMap.put("wechatAmount", pay.getPayamount());
                    payMap.put("thirdTradeNo", pay.getThirdTradeNo());
                }else if(pay.getPaytypeId().intValue() == PayTypeEnum.ALIPAY_PAY.getValue()){
                    payMap.put("alipayAmount", pay.getPayamount());
                    payMap.put("thirdTradeNo", pay.getThirdTradeNo());
                }else if(pay.getPaytypeId().intValue() == PayTypeEnum.COUPON_PAY.getValue()){
                    payMap.put("couponAmount", pay.getPayamount());
                    payMap.put("cashticketNo", pay.getCashticketNo());
                }else if(pay.getPaytypeId().intValue() == PayTypeEnum.BANK_PAY.getValue()){
                    payMap.put("unionpayAmount", pay.getPayamount());
                }else if(pay.getPaytypeId().intValue() == PayTypeEnum.GIFT_PAY.getValue()){
                    payMap.put("giftChangeAmount", pay.getPayamount());
                }else if(pay.getPaytypeId().intValue() == PayTypeEnum.OFFLINE_PAY.getValue()){
                    payMap.put("cashAmount", pay.getPayamount());
                }else if(pay.getPaytypeId().intValue() == PayTypeEnum.MILKBANK_PAY.getValue()){
                    //奶票兑换
                }else if(pay.getPaytypeId().intValue() == PayTypeEnum.BALANCE_PAY.getValue()){
                    // Only balance payments add up across records. Subtype 0 adds to balanceAmount
                    // alone; each named subtype also stores its own amount. Example: charge 30 and
                    // give 20 give balanceAmount 50, balanceChargeAmount 30 and balanceFreeAmount
                    // 20. Any other subtype adds nothing.
                    if(pay.getPaySubtypeId().intValue() == 0){
                        payMap.put("balanceAmount", PriceUtils.add(pay.getPayamount(), (BigDecimal) payMap.get("balanceAmount")));
                    }else if(pay.getPaySubtypeId().intValue() == PaySubTypeEnum.BALANCE_SUB_CHARGE_PAY.getValue()){
                        payMap.put("balanceChargeAmount", pay.getPayamount());
                        payMap.put("balanceAmount", PriceUtils.add(pay.getPayamount(), (BigDecimal) payMap.get("balanceAmount")));
                    }else if(pay.getPaySubtypeId().intValue() == PaySubTypeEnum.BALANCE_SUB_GIVE_PAY.getValue()){
                        payMap.put("balanceFreeAmount", pay.getPayamount());
                        payMap.put("balanceAmount", PriceUtils.add(pay.getPayamount(), (BigDecimal) payMap.get("balanceAmount")));
                    }else if(pay.getPaySubtypeId().intValue() == PaySubTypeEnum.BALANCE_SUB_GIFTCARD_PAY.getValue()){
                        payMap.put("balanceGiftAmount", pay.getPayamount());
                        payMap.put("balanceAmount", PriceUtils.add(pay.getPayamount(), (BigDecimal) payMap.get("balanceAmount")));
                    }else if(pay.getPaySubtypeId().intValue() == PaySubTypeEnum.BALANCE_SUB_CARDPLAN_PAY.getValue()){
                        payMap.put("balanceCardPlanAmount", pay.getPayamount());
                        payMap.put("balanceAmount", PriceUtils.add(pay.getPayamount(), (BigDecimal) payMap.get("balanceAmount")));
                    }
                }
            }

            Map<String, BigDecimal> orderPayMap = new HashMap<>();

            orderPayMap.put("wechatAmount", new BigDecimal(0));
            orderPayMap.put("alipayAmount", new BigDecimal(0));
            orderPayMap.put("couponAmount", new BigDecimal(0));
            orderPayMap.put("balanceAmount", new BigDecimal(0));

            orderPayMap.put("balanceChargeAmount", new BigDecimal(0));
            orderPayMap.put("balanceFreeAmount", new BigDecimal(0));
            orderPayMap.put("balanceGiftAmount", new BigDecimal(0));
            orderPayMap.put("balanceCardPlanAmount", new BigDecimal(0));

            orderPayMap.put("unionpayAmount", new BigDecimal(0));
            orderPayMap.put("giftChangeAmount", new BigDecimal(0));
            orderPayMap.put("cashAmount", new BigDecimal(0));
            for(MallOrderEntity order : orderEntities){
                List<MallOrderGroupProductEntity> productEntities = orderGroupProductInterface.getOrderGroupProductListByOrderNo(order.getOrderNo());
                // A sub-order with no product lines gets no OrderDTO at all, so the export can
                // have fewer entries than sub-orders.
                if(productEntities == null || productEntities.size() == 0) continue;
                OrderInfoDTO orderInfo = new OrderInfoDTO();

                orderInfo.setOrderMainNo(orderMainNo);
                orderInfo.setOrderNo(order.getOrderNo());

                orderInfo.setConsigneeName(order.getConsigneeName());
                orderInfo.setConsigneePhone(order.getConsigneePhone());
                orderInfo.setConsigneeProvinceName(order.getConsigneeProvincename());
                orderInfo.setConsigneeCityName(order.getConsigneeCityname());
                orderInfo.setConsigneeAreaName(order.getConsigneeAreaname());
                // The parts are joined with no separator. By Java string concatenation, a null
                // part shows up as the text "null".
                orderInfo.setConsigneeAddr(order.getConsigneeProvincename() + order.getConsigneeCityname() + order.getConsigneeAreaname() + order.getConsigneeAddr());
                orderInfo.setConsigneePostcode(order.getConsigneePostcode());

                orderInfo.setPickupDate(DateUtils.formatDate(order.getPickupTime(), ""));
                orderInfo.setStatus(order.getStatus());
                // Creation and payment times come from the main order, so every sub-order of one
                // main order carries the same times.
                if(orderMain.getCreateTime() != null)
                    orderInfo.setCreateTime(orderMain.getCreateTime());
                if(orderMain.getPayTime() != null)
                    orderInfo.setPayTime(orderMain.getPayTime());
                //金额
                orderInfo.setTotalAmount(parse(order.getTotalAmount()));
                // parse throws NullPointerException on a null amount; the catch below turns that
                // into a failed export for the whole main order.
                orderInfo.setOrderAmount(parse(order.getOrderAmount()));
                orderInfo.setPayAmount(parse(order.getPayAmount()));
                orderInfo.setFreight(parse(order.getFreight()));
                orderInfo.setKefuRemark(order.getRemark());
                orderInfo.setChannelId(String.valueOf(orderMain.getChannelId()));
                orderInfo.setCustomerId(orderMain.getCustomerId());

                orderInfo.setInvoiceFlag(String.valueOf(orderMain.getInvoiceFlag()));
                orderInfo.setInvoiceTitle(orderMain.getInvoiceTitle());
                orderInfo.setInvoiceContent(orderMain.getInvoiceContent());
                orderInfo.setInvoiceType(String.valueOf(orderMain.getInvoiceType()));

                // Set provisionally: it is replaced below by the product-group summary.
                orderInfo.setRemark(orderMain.getRemark());
                orderInfo.setBuyFlag(String.valueOf(orderMain.getBuyFlag()));

                orderInfo.setDeliverCount(orderMain.getDeliverCount());

                orderInfo.setPsTime(order.getPsTimes());
                orderInfo.setOrderClass(orderMain.getOrderClass());
                orderInfo.setOrderSource(orderMain.getOrderSource());

                // dcId is expected as "x|y", and only the second segment is used, parsed as an
                // Integer. If it has no "|", dcId stays unset. A non-numeric second segment throws
                // and fails the export through the catch.
                if(order != null && StringUtils.isNotEmpty(order.getDcId())) {
                    String kwAndEdbStoreId = order.getDcId();
                    String[] kwAndEdbStoreIdArray = kwAndEdbStoreId.split("\\|");
                    if(kwAndEdbStoreIdArray != null && kwAndEdbStoreIdArray.length > 1) {
                        //取第二个作为ERP仓库编码信息
                        orderInfo.setDcId(Integer.valueOf(kwAndEdbStoreIdArray[1]));
                    }
                }
                orderInfo.setDeliverName(order.getDeliverName());
                orderInfo.setWaybillNo(order.getWaybillNo());

                // One third-party trade number is shared by all sub-orders of the main order.
                orderInfo.setThirdTradeNo((String) payMap.get("thirdTradeNo"));
                // Each payment type is split across sub-orders by the sub-order's share of the
                // main order amount. The quotient is kept to 10 places (HALF_EVEN), then parse
                // rounds it to 6. Example: WeChat 100, main orderAmount 200, sub-order orderAmount
                // 50 gives 25.000000. A zero main orderAmount gives share 1, as the OMS split does.
                BigDecimal subAmount = orderMain.getOrderAmount().signum() == 0 ? BigDecimal.ONE : order.getOrderAmount();
                BigDecimal mainAmount = orderMain.getOrderAmount().signum() == 0 ? BigDecimal.ONE : orderMain.getOrderAmount();
                orderInfo.setWechatAmount(parse(((BigDecimal)payMap.get("wechatAmount")).multiply(subAmount).divide(mainAmount,10,BigDecimal.ROUND_HALF_EVEN)));
                orderInfo.setAlipayAmount(parse(((BigDecimal)payMap.get("alipayAmount")).multiply(subAmount).divide(mainAmount,10,BigDecimal.ROUND_HALF_EVEN)));
                orderInfo.setCouponAmount(parse(((BigDecimal)payMap.get("couponAmount")).multiply(subAmount).divide(mainAmount,10,BigDecimal.ROUND_HALF_EVEN)));
                orderInfo.setBalanceAmount(parse(((BigDecimal)payMap.get("balanceAmount")).multiply(subAmount).divide(mainAmount,10,BigDecimal.ROUND_HALF_EVEN)));
                orderInfo.setBalanceChargeAmount(parse(((BigDecimal)payMap.get("balanceChargeAmount")).multiply(subAmount).divide(mainAmount,10,BigDecimal.ROUND_HALF_EVEN)));
                orderInfo.setBalanceFreeAmount(parse(((BigDecimal)payMap.get("balanceFreeAmount")).multiply(subAmount).divide(mainAmount,10,BigDecimal.ROUND_HALF_EVEN)));
                orderInfo.setBalanceGiftAmount(parse(((BigDecimal)payMap.get("balanceGiftAmount")).multiply(subAmount).divide(mainAmount,10,BigDecimal.ROUND_HALF_EVEN)));
                orderInfo.setBalanceCardPlanAmount(parse(((BigDecimal)payMap.get("balanceCardPlanAmount")).multiply(subAmount).divide(mainAmount,10,BigDecimal.ROUND_HALF_EVEN)));
                orderInfo.setUnionpayAmount(parse(((BigDecimal)payMap.get("unionpayAmount")).multiply(subAmount).divide(mainAmount,10,BigDecimal.ROUND_HALF_EVEN)));
                orderInfo.setGiftChangeAmount(parse(((BigDecimal)payMap.get("giftChangeAmount")).multiply(subAmount).divide(mainAmount,10,BigDecimal.ROUND_HALF_EVEN)));
                orderInfo.setCashAmount(parse(((BigDecimal)payMap.get("cashAmount")).multiply(subAmount).divide(mainAmount,10,BigDecimal.ROUND_HALF_EVEN)));
                // The voucher number is copied whole to every sub-order; only amounts are split.
                orderInfo.setCashticketNo((String) payMap.get("cashticketNo"));

                Map<String, BigDecimal> productPayMap = new HashMap<>();

                productPayMap.put("orderAmount", new BigDecimal(0));
                productPayMap.put("freightAmount", new BigDecimal(0));
                productPayMap.put("wechatAmount", new BigDecimal(0));
                productPayMap.put("alipayAmount", new BigDecimal(0));
                productPayMap.put("balanceAmount", new BigDecimal(0));

                productPayMap.put("payAmount", new BigDecimal(0));
                productPayMap.put("balanceChargeAmount", new BigDecimal(0));
                productPayMap.put("balanceFreeAmount", new BigDecimal(0));
                productPayMap.put("balanceGiftAmount", new BigDecimal(0));
                productPayMap.put("balanceCardPlanAmount", new BigDecimal(0));

                productPayMap.put("unionpayAmount", new BigDecimal(0));
                productPayMap.put("giftChangeAmount", new BigDecimal(0));
                productPayMap.put("cashAmount", new BigDecimal(0));
                productPayMap.put("couponAmount", new BigDecimal(0));

                ArrayList<OrderProductDTO> productVOS = new ArrayList<>();

                // Maps group name to a text like "nameX2;" built from the group's products, to
                // become the sub-order remark.
                Map<String, String> remark = new HashMap<>();

                // Denominator is the sum of unitPrice × quantity over the product lines. If it is
                // zero, the divide below throws, and the order fails through the catch.
                BigDecimal denominator = productEntities.stream()
                        .reduce(BigDecimal.ZERO, (total, product1) -> total.add(product1.getUnitPrice().multiply(new BigDecimal(product1.getQuantity()))), BigDecimal::add);
                for(MallOrderGroupProductEntity product : productEntities){

                    BigDecimal ratio = product.getUnitPrice().multiply(new BigDecimal(product.getQuantity())).divide(denominator, 10, BigDecimal.ROUND_HALF_EVEN);

                    OrderProductDTO orderProduct = new OrderProductDTO();

                    orderProduct.setOrderMainId(orderMainNo);
                    orderProduct.setOrderId(order.getOrderNo());

                    // A group id of "0" or empty means the line is not in a group, so it gets no
                    // group name and no remark entry.
                    if(StringUtils.isNotEmpty(product.getGroupId()) && !"0".equals(product.getGroupId())){
                        orderProduct.setGroupId(product.getGroupId());
                        orderProduct.setGroupName(this.groupInterface.getGroup(product.getGroupId()).getGroupName());
                    }

                    // A null product here throws on getBarCode and fails the whole main order
                    // through the catch.
                    MallProductEntity pro = this.mallProductInterface.getProduct(product.getProductId());
                    orderProduct.setBarCode(pro.getBarCode());
                    orderProduct.setProductName(product.getProductName());
                    orderProduct.setQuantity(product.getQuantity());
                    orderProduct.setOriginPrice(parse(product.getOriginPrice()));

                    // Price before discounts follows the sub-order totalAmount. The amount
                    // excluding freight is (payAmount − freight) × ratio.
                    orderProduct.setTotalPrice(parse(order.getTotalAmount().multiply(ratio)));
                    orderProduct.setTotalAmount(parse(order.getPayAmount().subtract(order.getFreight()).multiply(ratio)));

                    // Per-line order amount is orderAmount × ratio. Unit price is that amount
                    // divided by quantity, then rounded to 6 places. Example: orderAmount 100,
                    // ratio 0.6, quantity 1 gives 60.000000 for both. A quantity of 0 makes the
                    // divide throw.
                    orderProduct.setOrderPerAmount(parse(order.getOrderAmount().multiply(ratio)));
                    productPayMap.put("orderAmount", productPayMap.get("orderAmount").add(new BigDecimal(orderProduct.getOrderPerAmount())));
                    orderProduct.setUnitPrice(parse(new BigDecimal(orderProduct.getOrderPerAmount()).divide(new BigDecimal(orderProduct.getQuantity()), 10, BigDecimal.ROUND_HALF_EVEN)));

                    orderProduct.setFreightPerAmount(parse(order.getFreight().multiply(ratio)));
                    productPayMap.put("freightAmount", productPayMap.get("freightAmount").add(new BigDecimal(orderProduct.getFreightPerAmount())));

                    // Payment shares are taken from the sub-order's already rounded 6-place
                    // strings, not from payMap, so each value is rounded twice on its way to the
                    // line.
                    orderProduct.setWechatPerAmount(parse(new BigDecimal(orderInfo.getWechatAmount()).multiply(ratio)));
                    productPayMap.put("wechatAmount", productPayMap.get("wechatAmount").add(new BigDecimal(orderProduct.getWechatPerAmount())));

                    orderProduct.setAlipayPerAmount(parse(new BigDecimal(orderInfo.getAlipayAmount()).multiply(ratio)));
                    productPayMap.put("alipayAmount", productPayMap.get("alipayAmount").add(new BigDecimal(orderProduct.getAlipayPerAmount())));

                    orderProduct.setCouponPerAmount(parse(new BigDecimal(orderInfo.getCouponAmount()).multiply(ratio)));
                    productPayMap.put("couponAmount", productPayMap.get("couponAmount").add(new BigDecimal(orderProduct.getCouponPerAmount())));

                    orderProduct.setBalancePerAmount(parse(new BigDecimal(orderInfo.getBalanceAmount()).multiply(ratio)));
                    productPayMap.put("balanceAmount", productPayMap.get("balanceAmount").add(new BigDecimal(orderProduct.getBalancePerAmount())));

                    // Per-line paid amount shares the sub-order payAmount string by the same
                    // ratio.
                    orderProduct.setPayAmount(parse(new BigDecimal(orderInfo.getPayAmount()).multiply(ratio)));
                    productPayMap.put("payAmount", productPayMap.get("payAmount").add(new BigDecimal(orderProduct.getPayAmount())));

                    orderProduct.setBalanceChargePerAmount(parse(new BigDecimal(orderInfo.getBalanceChargeAmount()).multiply(ratio)));
                    productPayMap.put("balanceChargeAmount", productPayMap.get("balanceChargeAmount").add(new BigDecimal(orderProduct.getBalanceChargePerAmount())));

                    orderProduct.setBalanceFreePerAmount(parse(new BigDecimal(orderInfo.getBalanceFreeAmount()).multiply(ratio)));
                    productPayMap.put("balanceFreeAmount", productPayMap.get("balanceFreeAmount").add(new BigDecimal(orderProduct.getBalanceFreePerAmount())));

                    orderProduct.setBalanceGiftPerAmount(parse(new BigDecimal(orderInfo.getBalanceGiftAmount()).multiply(ratio)));
                    productPayMap.put("balanceGiftAmount", productPayMap.get("balanceGiftAmount").add(new BigDecimal(orderProduct.getBalanceGiftPerAmount())));

                    orderProduct.setBalanceCardPlanAmount(parse(new BigDecimal(orderInfo.getBalanceCardPlanAmount()).multiply(ratio)));
                    productPayMap.put("balanceCardPlanAmount", productPayMap.get("balanceCardPlanAmount").add(new BigDecimal(orderProduct.getBalanceCardPlanAmount())));

                    orderProduct.setUnionpayPerAmount(parse(new BigDecimal(orderInfo.getUnionpayAmount()).multiply(ratio)));
                    productPayMap.put("unionpayAmount", productPayMap.get("unionpayAmount").add(new BigDecimal(orderProduct.getUnionpayPerAmount())));
                    orderProduct.setGiftChangePerAmount(parse(new BigDecimal(orderInfo.getGiftChangeAmount()).multiply(ratio)));
                    productPayMap.put("giftChangeAmount", productPayMap.get("giftChangeAmount").add(new BigDecimal(orderProduct.getGiftChangePerAmount())));
                    orderProduct.setCashPerAmount(parse(new BigDecimal(orderInfo.getCashAmount()).multiply(ratio)));
                    productPayMap.put("cashAmount", productPayMap.get("cashAmount").add(new BigDecimal(orderProduct.getCashPerAmount())));

                    // The text is appended onto any earlier text for the same group, so two lines
                    // in one group give "aX1;bX2;".
                    if(StringUtils.isNotEmpty(orderProduct.getGroupName()))
                        remark.put(orderProduct.getGroupName(), (StringUtils.isEmpty(remark.get(orderProduct.getGroupName())) ? "" : remark.get(orderProduct.getGroupName())) + pro.getProNameSx() + "X" + orderProduct.getQuantity() + ";");

                    productVOS.add(orderProduct);
                }

                StringBuilder remarkString = new StringBuilder();
                // HashMap iteration order is unspecified, so groups may appear in any order within
                // the remark.
                for(String groupName : remark.keySet()){
                    remarkString.append("「").append(groupName).append(":").append(remark.get(groupName)).append("」");
                }

                // Replaces the main-order remark set earlier with the group summary, or an empty
                // string if no line had a group.
                orderInfo.setRemark(remarkString.toString());

                OrderDTO orderDTO = new OrderDTO();
                orderDTO.setOrderInfo(orderInfo);
                orderDTO.setProduct_item(productVOS);

                //将订单金额与商品合计的差额补充到最后一个商品上
                BigDecimal proTotalPrice = productVOS.stream().map(productVo -> new BigDecimal(productVo.getUnitPrice()).multiply(new BigDecimal(productVo.getQuantity()))).reduce(BigDecimal.ZERO, BigDecimal::add);
                // compareTo ignores scale, so 100.00 and 100.000000 count as equal. Example:
                // orderAmount 100 over three lines of quantity 1 with ratio 1/3 each gives unit
                // prices 33.333333 and a sum of 99.999999. The gap of 0.000001 is added to the
                // last line's unit price and total price.
                if(proTotalPrice.compareTo(new BigDecimal(orderInfo.getOrderAmount())) != 0){
                    BigDecimal chajiaPrice = new BigDecimal(orderInfo.getOrderAmount()).subtract(proTotalPrice);
                    // The gap is divided by the last line's quantity at 6 places, HALF_UP (mode
                    // 4). With quantity 3, a gap of 0.000001 gives 0.000000, so unit × quantity
                    // can still differ from orderAmount afterwards.
                    BigDecimal perChajia = chajiaPrice.divide(new BigDecimal(productVOS.get(productVOS.size() - 1).getQuantity()), 6, 4);
                    // setScale(6) here has no rounding mode; it works because the unit price and
                    // the per-unit gap both already have 6 places.
                    productVOS.get(productVOS.size() - 1).setUnitPrice(new BigDecimal(productVOS.get(productVOS.size() - 1).getUnitPrice()).add(perChajia).setScale(6).toString());
                    productVOS.get(productVOS.size() - 1).setTotalPrice(new BigDecimal(productVOS.get(productVOS.size() - 1).getTotalPrice()).add(chajiaPrice).setScale(6).toString());
                }

                orderVOS.add(orderDTO);
            }
        } catch (Exception e) {
            // The error is logged and printed, then rethrown below with the main order number in
            // the message.
            logger.error("同步订单时出错" + orderMainNo, e);
            e.printStackTrace();
            // the export fails with the order rather than leave it out or half exported
            throw new RuntimeException("同步订单时出错" + orderMainNo, e);
        }
        return orderVOS;
    }

    /**
     * Rounds to 6 places with mode 4, HALF_UP, and returns plain text. Example: 25.0000000000
     * becomes "25.000000" and 1.2345675 becomes "1.234568". A null argument throws
     * NullPointerException.
     */
    private String parse(BigDecimal totalAmount) {
        return totalAmount.setScale(6, 4).toString();
    }

    @Override
    @RequestMapping("/order/getMallOrderRefund")
    public BaseJsonVo<List<MallOrderRefundDTO>> getMallOrderRefund(@RequestBody MallOrderRefundRequestParam param) {
        logger.info("请求订单接口参数:" + JsonUtils.toJson(param, true));

        // As in getMallOrders, missing times default to the 30 days ending now; a start after the
        // end is rejected.
        if(param == null) param = new MallOrderRefundRequestParam();

        if(param.getCreateTimeEnd() == null) param.setCreateTimeEnd(DateUtils.now().getTime());

        if(param.getCreateTimeStart() == null) {
            param.setCreateTimeStart(DateUtils.getAddDateByDay(new Date(param.getCreateTimeEnd()), -30).getTime());
        }

        if(Long.valueOf(param.getCreateTimeStart()).compareTo(Long.valueOf(param.getCreateTimeEnd())) > 0) {
            return BaseJsonVo.error("开始时间[" + param.getCreateTimeStart() + "]不能小于结束时间[" + param.getCreateTimeEnd() + "]");
        }

        // A missing page becomes 0.
        if(param.getPage() == null) param.setPage(0);

        // Passes the window as Dates together with the optional filters, and page × 100 as the
        // last argument; for example, page 2 passes 200.
        List<MallOrderRefundDTO> mallOrderRefundDTOList = mallRefundMapper.getMallOrderRefund(new Date(param.getCreateTimeStart()), new Date(param.getCreateTimeEnd()),param.getOrderMainNo(),param.getRefundId(),  param.getOrderClass(), param.getPage() * 100);

        return BaseJsonVo.success(mallOrderRefundDTOList);
    }

    @Override
    public BaseJsonVo getMallOrderMainInfoByCsms(String orderMainNo) {
        // Only the value is set, with no success or error call, so an unknown order number returns
        // a response whose value is null.
        BaseJsonVo json=new BaseJsonVo();
        json.setValue(orderMainInterface.selectByPrimaryKeyByCsms(orderMainNo));
        return json;

    }

    /**
     * 获取订单付款方式（对外接口,通过orderid获取订单付款方式列表）
     */
    @Override
    public  BaseJsonVo getOrderPayListByCsms(String orderMainNo) {
        // This probe entity is used for both queries; its order number is changed only after the
        // first list has been fetched.
        MallOrderPayEntity orderPayEntity = new MallOrderPayEntity();
        orderPayEntity.setOrderMainNo(orderMainNo);
        BaseJsonVo json=new BaseJsonVo();
        //判断是否有原始订单号，如果有，则取原始订单有金额
        MallOrderMainEntity mallOrderMainEntity=this.orderMainInterface.selectByPrimaryKey(orderMainNo);
        List<MallOrderPayDto> list=mallOrderPayMapper.getOrderPayListByCsms(orderPayEntity);
        // Runs only when the order has a source order. For each payment with cash type 1, the
        // first source-order payment with the same trade number gives its amount to
        // originPayAmount. Objects.equals makes two null trade numbers match. A payment with no
        // match is left as it is.
        if(mallOrderMainEntity != null && StringUtils.isNotEmpty(mallOrderMainEntity.getSourceOrderNo())){
            orderPayEntity.setOrderMainNo(mallOrderMainEntity.getSourceOrderNo());
            List<MallOrderPayDto> tempList=mallOrderPayMapper.getOrderPayListByCsms(orderPayEntity);
            for (MallOrderPayDto mallOrderPayDto : list) {
                if(mallOrderPayDto.getCashType().intValue()==1){
                    Optional<MallOrderPayDto> temp=tempList.stream().filter(t->Objects.equals(t.getTradeNo(),mallOrderPayDto.getTradeNo())).findFirst();
                    if(temp.isPresent()){
                        mallOrderPayDto.setOriginPayAmount(temp.get().getPayamount());
                    }
                }
            }
        }
        // The list is returned with the BaseJsonVo value set and no success or error call, as in
        // getMallOrderMainInfoByCsms.
        json.setValue(list);
        return json;

    }

    @Override
    public BaseJsonVo<MallOrderPayDto> getOrderPayByTradeNoByCsms(String tradeNo) {
        // A null lookup result is turned into an error response below.
        MallOrderPayDto mallOrderPayDto=this.mallOrderPayInterface.getOrderPayByTradeNoByCsms(tradeNo);
        if(mallOrderPayDto!=null)
            return BaseJsonVo.success(mallOrderPayDto);
        return BaseJsonVo.error("参数有误");
    }

    @Override
    public BaseJsonVo returnCashTicketCustomerByCsms(int cashticketId, String orderMainNo) {
        // Passes the voucher id and main order number on unchanged and returns that service's
        // response as is.
        return this.cashticketCustomerInterface.returnCashTicketCustomer(cashticketId,orderMainNo);
    }

    /**
     * 查询指定orderMainNo 或orderNo的预付卡积分
     */
    @Override
    public BaseJsonVo<String> getOrderPrepayCardPoint(String orderNoOrOrderMainNo) {
        // The input is first tried as a main order number; a hit returns that order's full points.
        MallOrderMainEntity mallOrderMainEntity=this.orderMainInterface.selectByPrimaryKey(orderNoOrOrderMainNo);
        if(mallOrderMainEntity!=null){
            return BaseJsonVo.success(mallOrderMainEntity.getPoints().toString());
        }
        // Otherwise it is tried as a sub-order number, and the points of its main order are shared
        // out.
        MallOrderEntity mallOrderEntity=this.orderInterface.getmallOrder(orderNoOrOrderMainNo);
        if(mallOrderEntity!=null) {
            MallOrderMainEntity mallOrderMainEntity1 = this.orderMainInterface.selectByPrimaryKey(mallOrderEntity.getOrderMainNo());
            List<MallOrderEntity> orderList = this.orderInterface.getOrderList(mallOrderEntity.getOrderMainNo());
            // With one sub-order, all the points belong to it.
            if (orderList.size() == 1)
                return BaseJsonVo.success(mallOrderMainEntity1.getPoints().toString());
            else {
                // With several sub-orders, the share is this sub-order's orderAmount over the sum
                // of all sub-orders, to 10 places HALF_UP, times the points, then 6 places.
                // Example: points 100 and sub-order amounts 30 and 70 give "30.000000" for the
                // first. A sum of zero makes the divide throw.
                BigDecimal orderAmountSum = orderList.stream().map(MallOrderEntity::getOrderAmount).reduce(BigDecimal::add).get();
                return BaseJsonVo.success(mallOrderEntity.getOrderAmount().divide(orderAmountSum, 10, RoundingMode.HALF_UP)
                        .multiply(mallOrderMainEntity1.getPoints()).setScale(6, RoundingMode.HALF_UP).toString());
            }
        }
        // Reached when the number matches neither a main order nor a sub-order.
        return BaseJsonVo.error("订单号不存在");

    }
}
