/*
 * Builds refund screen data for a whole order or for one product line, and forwards customer
 * refund requests, cancellations and status lookups to the after-sales system through
 * CsmsRefundInvoke. refundInfo reads order, payment, card and coupon data to list the amount paid
 * by each method, plus the reasons the customer may choose. refundApply turns the order, its
 * payments and its origin products into a RefundParamDto and submits it. The methods share no
 * state; each call reads what it needs from the injected services.
 */
package cc.mirifen.active.service.refund;

import cc.mirifen.active.iservice.refund.RefundInterface;
import cc.mirifen.apiinvoke.refund.CsmsRefundInvoke;
import cc.mirifen.common.file.OssService;
import cc.mirifen.csmsapi.dto.refund.RefundParamDto;
import cc.mirifen.csmsapi.dto.refund.RefundProductParamDto;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.dao.trade.DetailOrderGroupMapper;
import cc.mirifen.mall.entity.cashticket.CashticketCustomerEntity;
import cc.mirifen.mall.entity.cashticket.CashticketEntity;
import cc.mirifen.mall.entity.trade.DetailOrderGroupEntity;
import cc.mirifen.mall.entity.trade.MallOrderEntity;
import cc.mirifen.mall.entity.trade.MallOrderGroupProductEntity;
import cc.mirifen.mall.entity.trade.MallOrderMainEntity;
import cc.mirifen.mall.entity.trade.MallOrderPayEntity;
import cc.mirifen.mall.entity.trade.MallOrderProductEntity;
import cc.mirifen.mall.iservice.cashticket.CashticketCustomerInterface;
import cc.mirifen.mall.iservice.cashticket.CashticketInterface;
import cc.mirifen.mall.iservice.prepay.PrepayCardInterface;
import cc.mirifen.mall.iservice.sales.MallGroupInterface;
import cc.mirifen.mall.iservice.trade.MallOrderGroupProductInterface;
import cc.mirifen.mall.iservice.trade.MallOrderInterface;
import cc.mirifen.mall.iservice.trade.MallOrderMainInterface;
import cc.mirifen.mall.iservice.trade.MallOrderPayInterface;
import cc.mirifen.mall.iservice.trade.MallOrderProductInterface;
import cc.mirifen.omsv2.entity.order.origin.vo.OriginOrderProductVO;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RefundService implements RefundInterface {

    private Logger logger = LoggerFactory.getLogger(getClass());

    @Autowired
    private MallOrderMainInterface mallOrderMainInterface;

    @Autowired
    private MallOrderInterface orderInterface;

    @Autowired
    private MallOrderPayInterface orderPayInterface;

    @Autowired
    private MallOrderProductInterface orderProductInterface;

    @Autowired
    private MallOrderGroupProductInterface orderGroupProductInterface;

    @Autowired
    private MallGroupInterface groupInterface;

    /**
     * Holds the per-product-line row with the WeChat, balance and prepay amounts that refundInfo
     * shows for a product refund.
     */
    @Autowired
    private DetailOrderGroupMapper detailOrderGroupMapper;

    @Autowired
    private CashticketInterface cashticketInterface;

    @Autowired
    private CashticketCustomerInterface cashticketCustomerInterface;

    @Autowired
    private OssService ossService;

    /**
     * Every refund submission, cancellation and status lookup goes through this after-sales
     * client.
     */
    @Autowired
    private CsmsRefundInvoke csmsRefundInvoke;

    @Autowired
    private PrepayCardInterface prepayCardInterface;


    /**
     * Returns a map with switchRefundType, pay (a list of payType/payAmount maps) and
     * refundReason. A non-empty orderProductNo makes this a product refund and takes priority over
     * orderNo. If both are empty, pay is an empty list and the whole-order reasons are returned.
     */
    @Override
    public BaseJsonVo refundInfo(String orderNo, String orderProductNo) {

        Map<String, Object> rtnMap = new HashMap<>();

        // 申请退款类型(1,整单 2,商品)
        Integer afterSaleType = 1;
        if (StringUtils.isNotEmpty(orderProductNo)) {
            afterSaleType = 2;
        }
        // Type 1 (whole order) becomes 0 and type 2 (product) becomes 1.
        rtnMap.put("switchRefundType", afterSaleType == 1 ? 0 : 1);

        // 支付参数信息
        List<Map<String, String>> payRst = new ArrayList<>();

        if (StringUtils.isNotEmpty(orderProductNo)) {
            // The product number is the primary key of the group detail row, and that row's main
            // order number leads to the order source.
            DetailOrderGroupEntity detailOrderGroupEntity = detailOrderGroupMapper.selectByPrimaryKey(orderProductNo);

            MallOrderMainEntity mallOrderMainEntity = mallOrderMainInterface.selectByPrimaryKey(detailOrderGroupEntity.getOrderMainNo());

            //这些订单来源需在卡包里取消计划
            if ((mallOrderMainEntity.getOrderSource() == 26 || mallOrderMainEntity.getOrderSource() == 28
                    || mallOrderMainEntity.getOrderSource() == 29 || mallOrderMainEntity.getOrderSource() == 30
                    || mallOrderMainEntity.getOrderSource() == 31 || mallOrderMainEntity.getOrderSource() == 32
                    || mallOrderMainEntity.getOrderSource() == 33 || mallOrderMainEntity.getOrderSource() == 34
                    || mallOrderMainEntity.getOrderSource() == 35 || mallOrderMainEntity.getOrderSource() == 36
                    || mallOrderMainEntity.getOrderSource() == 42)) {
                // Returning here skips all payment and reason data.
                return BaseJsonVo.error("请在我的卡包里取消计划");
            }

            // Each method is listed only when its amount is non-null and above zero, rounded half
            // up to two places, e.g. 12.345 shows as "12.35".
            if (detailOrderGroupEntity.getWechatPayAmount() != null && detailOrderGroupEntity.getWechatPayAmount().compareTo(BigDecimal.ZERO) > 0) {
                Map<String, String> payMap = new HashMap<>();
                payMap.put("payType", "微信支付");
                payMap.put("payAmount", detailOrderGroupEntity.getWechatPayAmount().setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
                payRst.add(payMap);
            }

            if (detailOrderGroupEntity.getBalanceAmount() != null && detailOrderGroupEntity.getBalanceAmount().compareTo(BigDecimal.ZERO) > 0) {
                Map<String, String> payMap = new HashMap<>();
                payMap.put("payType", "余额支付");
                payMap.put("payAmount", detailOrderGroupEntity.getBalanceAmount().setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
                payRst.add(payMap);
            }

            if (detailOrderGroupEntity.getPrepayAmount() != null && detailOrderGroupEntity.getPrepayAmount().compareTo(BigDecimal.ZERO) > 0) {

                // The milk-card entry appears only when the product line has group products, even
                // if the prepay amount is above zero.
                List<MallOrderGroupProductEntity> orderGroupProductList = orderGroupProductInterface.getOrderGroupProductList(orderProductNo);
                if (orderGroupProductList != null && orderGroupProductList.size() > 0) {

                    //首先从卡的价值上取钱
                    BigDecimal reduce = orderGroupProductList.stream().
                            map(MallOrderGroupProductEntity::getCardPrice).reduce(BigDecimal.ZERO, BigDecimal::add);

                    //卡的价值为0时取奶卡支付金额
                    Map<String, String> payMap = new HashMap<>();
                    payMap.put("payType", "奶卡支付");
                    // When card prices sum above zero the sum is shown: prices 10 and 5.5 give
                    // "15.50". A zero sum falls back to the prepay amount.
                    if (reduce.compareTo(BigDecimal.ZERO) > 0) {
                        payMap.put("payAmount", reduce.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
                    } else {
                        payMap.put("payAmount", detailOrderGroupEntity.getPrepayAmount().setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
                    }
                    payRst.add(payMap);
                }
            }
        } else if (StringUtils.isNotEmpty(orderNo)) {
            // For a whole order, the sub-order gives the main order number, and every payment
            // record of that main order is listed with its plain amount, unrounded.
            String orderMainNo = orderInterface.getmallOrder(orderNo).getOrderMainNo();
            if(StringUtils.isEmpty(orderMainNo)) {
                return BaseJsonVo.error("无法查询订单号");
            }
            List<MallOrderPayEntity> list = orderPayInterface.getList(orderMainNo);
            /*
            2 微信
            3 优惠券
            8 余额
            11 奶卡
             */
            for (MallOrderPayEntity pay : list) {
                if (pay.getPaytypeId() == 11) {
                    // One milk-card payment anywhere in the list ends the call with an error and
                    // drops the entries already gathered.
                    return BaseJsonVo.error("奶卡订单不支持退款，请到我的卡包更改配送计划");
                }
                if (pay.getPaytypeId() == 2) {
                    Map<String, String> payMap = new HashMap<>();
                    payMap.put("payType", "微信支付");
                    payMap.put("payAmount", pay.getPayamount().toPlainString());
                    payRst.add(payMap);
                }
                if (pay.getPaytypeId() == 8) {
                    Map<String, String> payMap = new HashMap<>();
                    payMap.put("payType", "余额支付");
                    payMap.put("payAmount", pay.getPayamount().toPlainString());
                    payRst.add(payMap);
                }
                if (pay.getPaytypeId() == 3) {
                    Map<String, String> payMap = new HashMap<>();

                    if (afterSaleType == 1) {
                        // The coupon's ticket name is shown as its amount, found by going from the
                        // customer coupon id to the ticket id and then to the ticket.
                        CashticketCustomerEntity cashticketCustomer = cashticketCustomerInterface.getCashticketCustomer(pay.getCashticketId());
                        if (cashticketCustomer != null) {
                            CashticketEntity cashticket = cashticketInterface.getCashticket(cashticketCustomer.getTicketId());
                            if (cashticket != null) {
                                payMap.put("payType", "优惠券");
                                payMap.put("payAmount", cashticket.getTicketName());
                            }
                        }

                    } else {
                        payMap.put("payType", "优惠券");
                        payMap.put("payAmount", "未发货才可以退噢");
                    }

                    // The map is added even when neither lookup finds a coupon, which leaves an
                    // entry with no payType or payAmount.
                    payRst.add(payMap);
                }
            }
        }

        rtnMap.put("pay", payRst);

        List<String> refundReason = new ArrayList<>();

        // Whole-order refunds offer reasons about delivery, product refunds offer reasons about
        // the goods, and both end with "other".
        if (afterSaleType == 1) {
            refundReason.add("未收到货");
            refundReason.add("未按约定时间发货");
            refundReason.add("拍错/多拍/不喜欢");
            refundReason.add("其他");
        } else {
            refundReason.add("商品腐烂/变质/有异物");
            refundReason.add("卖家发错货");
            refundReason.add("收到商品少件/破损等");
            refundReason.add("其他");
        }

        rtnMap.put("refundReason", refundReason);

        return BaseJsonVo.success(rtnMap);
    }

    /**
     * Submits a refund request to after-sales. An empty orderNo means the order number comes from
     * the product line and the type is 2 (product). Otherwise the type is 1 (whole order), even
     * when orderProductNo is given, though products are still filtered by it further down.
     */
    @Override
    public BaseJsonVo refundApply(String orderNo, String orderProductNo, Integer refundType,
                                  String refundReason, String refundRemark, String[] files) throws IOException {

        List<String> picUrls = new ArrayList<>();

        // Picture references are copied into the request as given, with no upload here.
        if (files != null && files.length > 0) {
            for (String file : files) {
                picUrls.add(file);
            }
        }

        //申请退款类型(1,整单 2,商品)
        Integer afterSaleType = 1;
        if (StringUtils.isEmpty(orderNo)) {
            MallOrderProductEntity orderProductByID = orderProductInterface.getOrderProductByID(orderProductNo);
            orderNo = orderProductByID.getOrderNo();
            afterSaleType = 2;
        }

        MallOrderEntity mallOrderEntity = orderInterface.getmallOrder(orderNo);

        String orderMainNo = mallOrderEntity.getOrderMainNo();

        MallOrderMainEntity mallOrderMainEntity = mallOrderMainInterface.selectByPrimaryKey(orderMainNo);

        RefundParamDto refundParamDto = new RefundParamDto();
        refundParamDto.setRefundPics(picUrls);
        // The customer id of the main order is sent as the user name.
        refundParamDto.setUserName(mallOrderMainEntity.getCustomerId());
        refundParamDto.setOrderMainNo(orderMainNo);
        refundParamDto.setOrderNo(orderNo);
        refundParamDto.setRefundType(String.valueOf(refundType));
        refundParamDto.setRefundReason(refundReason);
        refundParamDto.setRemark(refundRemark);
        //根据主订单号查询支付记录，判断是否用了优惠券
        List<MallOrderPayEntity> payList = orderPayInterface.getList(orderMainNo);
        // Paytype 3 marks a coupon payment. A whole-order refund with a coupon sends
        // isRefundCoupon 1; a product refund, or an order without a coupon, sends 2.
        List<MallOrderPayEntity> couponPays = payList.stream().filter(pay -> pay.getPaytypeId() == 3).collect(Collectors.toList());
        if (couponPays != null && couponPays.size() > 0) {
            refundParamDto.setIsRefundCoupon(afterSaleType);
        } else {
            refundParamDto.setIsRefundCoupon(2);
        }

        // The order source travels with the request.
        refundParamDto.setOrderSource(mallOrderMainEntity.getOrderSource());

        List<RefundProductParamDto> refundProducts = new ArrayList<>();
        // If fetching the origin products fails, the request is still sent, with an empty product
        // list.
        BaseJsonVo<List<OriginOrderProductVO>> originOrderProductResult = mallOrderMainInterface.getOriginOrderProduct(orderNo);
        if(originOrderProductResult.isSuccess()) {
            List<OriginOrderProductVO> originOrderProducts = originOrderProductResult.getValue();
            originOrderProducts.forEach((OriginOrderProductVO originOrderProduct) -> {
                // With no orderProductNo every origin product is included; otherwise only the
                // products whose parent oid equals it.
                if (StringUtils.isEmpty(orderProductNo) || orderProductNo.equals(originOrderProduct.getParentOid())){
                    RefundProductParamDto refundProduct = new RefundProductParamDto();
                    refundProduct.setOid(originOrderProduct.getOid());
                    refundProduct.setProductId(originOrderProduct.getProductId());
                    refundProduct.setProductName(originOrderProduct.getProductName());
                    // intValue drops any fraction of the quantity before it becomes a string, e.g.
                    // 2.0 becomes "2".
                    refundProduct.setProductNum(String.valueOf(originOrderProduct.getProductNum().intValue()));
                    refundProduct.setProductPrice(originOrderProduct.getProductPrice());
                    refundProduct.setProductRefundAmount(originOrderProduct.getPayAmount());
                    // The applied and the checked refund amounts both start from the product's
                    // WeChat and balance shares.
                    refundProduct.setRefundCashAmountApply(originOrderProduct.getPayWechatPerAmount());
                    refundProduct.setRefundBalanceAmountApply(originOrderProduct.getPayBalancePerAmount());
                    refundProduct.setRefundCashAmountCheck(originOrderProduct.getPayWechatPerAmount());
                    refundProduct.setRefundBalanceAmountCheck(originOrderProduct.getPayBalancePerAmount());
                    refundProduct.setGroupId(originOrderProduct.getSuitId());
                    refundProduct.setGroupName(originOrderProduct.getSuitName());

                    refundProducts.add(refundProduct);
                }
            });
        }
        refundParamDto.setRefundProductList(refundProducts);

        // The after-sales result is returned unchanged. It is always logged at info level, and
        // logged again at error level when it reports failure.
        BaseJsonVo baseJsonVo = csmsRefundInvoke.refundApplyForWeixin(refundParamDto);
        logger.info("用户申请退款，orderNo={},orderProductNo={},参数：{},结果：{}", orderNo, orderProductNo,
                JsonUtils.toJson(refundParamDto, false), JsonUtils.toJson(baseJsonVo, false));
        if (!baseJsonVo.isSuccess()) {
            logger.error("用户申请退款失败，orderNo={},orderProductNo={},参数：{},结果：{}", orderNo, orderProductNo,
                    JsonUtils.toJson(refundParamDto, false), JsonUtils.toJson(baseJsonVo, false));
        }
        return baseJsonVo;
    }

    /**
     * Cancellation and status lookup pass the refund number straight to after-sales and return its
     * reply as is.
     */
    @Override
    public BaseJsonVo refundCancel(String refundNo) {
        return csmsRefundInvoke.refundCancelByCustomer(refundNo);
    }

    @Override
    public BaseJsonVo getRefundInfo(String refundNo) {
        return csmsRefundInvoke.getRefundInfo(refundNo);
    }

}
