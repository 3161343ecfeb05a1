/*
 * Turns an order's stored payment rows into gateway request entities and drives payment query,
 * close and refund calls through the pay interface, then writes the resulting order, refund and
 * customer state. getPayInputEntityList joins the main order, customer details and per-platform
 * pay-type settings into one sorted list that the query, close and refund flows build on. The
 * order-level payRefund splits an amount across payment types and calls the per-payment payRefund
 * for each; failures there mark pay details that refundPay later retries. A memcached entry keeps
 * a main order's pre-refund status across those per-payment calls and is dropped when the
 * order-level refund ends.
 */
package cc.mirifen.mall.service.pay;

import cc.mirifen.common.enums.pay.PayTypeEnum;
import cc.mirifen.common.enums.trade.OrderClassEnum;
import cc.mirifen.common.enums.trade.OrderSourceEnum;
import cc.mirifen.common.enums.trade.OrderStatusEnum;
import cc.mirifen.framework.common.enums.jms.MessageQueueTagEnum;
import cc.mirifen.framework.common.utils.cache.MemcachedService;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.ids.IDGenerate;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.math.PriceUtils;
import cc.mirifen.framework.common.utils.sign.InterfaceSign;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.common.vo.jms.MessageParam;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.framework.core.jms.MessageQueueService;
import cc.mirifen.mall.dao.trade.MallOrderPayMapper;
import cc.mirifen.mall.entity.customer.CustomerDetailVo;
import cc.mirifen.mall.entity.customer.CustomerEntity;
import cc.mirifen.mall.entity.dictionary.DictionaryEntity;
import cc.mirifen.mall.entity.pay.PayInputEntity;
import cc.mirifen.mall.entity.pay.WechatRefundReturnEntity;
import cc.mirifen.mall.entity.trade.MallOrderEntity;
import cc.mirifen.mall.entity.trade.MallOrderMainEntity;
import cc.mirifen.mall.entity.trade.MallOrderPayEntity;
import cc.mirifen.mall.entity.trade.MallOrderPayRecordEntity;
import cc.mirifen.mall.entity.trade.MallPlatformPayTypeEntity;
import cc.mirifen.mall.entity.trade.MallRefundEntity;
import cc.mirifen.mall.entity.trade.MallRefundFailRecordEntity;
import cc.mirifen.mall.entity.trade.MallRefundPayDetailEntity;
import cc.mirifen.mall.entity.trade.MallRefundRecordEntity;
import cc.mirifen.mall.iservice.customer.CustomerInterface;
import cc.mirifen.mall.iservice.dictionary.DictionaryInterface;
import cc.mirifen.mall.iservice.pay.PayInterface;
import cc.mirifen.mall.iservice.pay.PayOrderInterface;
import cc.mirifen.mall.iservice.trade.MallOrderGroupProductInterface;
import cc.mirifen.mall.iservice.trade.MallOrderInterface;
import cc.mirifen.mall.iservice.trade.MallOrderMainInterface;
import cc.mirifen.mall.iservice.trade.MallOrderPayInterface;
import cc.mirifen.mall.iservice.trade.MallOrderPayRecordInterface;
import cc.mirifen.mall.iservice.trade.MallPlatformPayTypeInterface;
import cc.mirifen.mall.iservice.trade.MallRefundFailRecordInterface;
import cc.mirifen.mall.iservice.trade.MallRefundInterface;
import cc.mirifen.mall.iservice.trade.MallRefundPayDetailInterface;
import cc.mirifen.mall.iservice.trade.MallRefundRecordInterface;
import cc.mirifen.mall.iservice.trade.OrderRefundInterface;
import cc.mirifen.mall.service.trade.defineFieldHandle.DefineFiledHandleInterface;

import com.alibaba.fastjson.JSON;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Keeps no state of its own beyond injected collaborators; the only data shared between calls is
 * the memcached status entry.
 */
@Service
public class PayOrderService extends BaseService implements PayOrderInterface {

    @Autowired
    private PayInterface payInterface;
    /**
     * Holds the "refund_orderMain_status" entry keyed by main order number, written on the first
     * per-payment refund and deleted at the end of the order-level refund.
     */
    @Autowired
    private MemcachedService memcachedService;
    @Autowired
    private CustomerInterface customerInterface;
    @Autowired
    private MallOrderPayInterface mallOrderPayInterface;
    @Autowired
    private MallOrderMainInterface mallOrderMainInterface;
    @Autowired
    private MallOrderInterface mallOrderInterface;
    @Autowired
    private MallOrderGroupProductInterface mallOrderGroupProductService;
    @Autowired
    private MallPlatformPayTypeInterface mallPlatformPayTypeInterface;
    /**
     * Post-refund hook, called with the main order number after refunds that succeed.
     */
    @Autowired
    private DefineFiledHandleInterface defineFiledHandleInterface;
    @Autowired
    private MallRefundInterface refundInterface;
    @Autowired
    private MallRefundRecordInterface refundRecordInterface;
    @Autowired
    private MallOrderPayRecordInterface orderPayRecordInterface;
    @Autowired
    private MallRefundPayDetailInterface mallRefundPayDetailInterface;
    @Autowired
    private MessageQueueService messageQueueService;
    @Autowired
    private MallOrderPayMapper payMapper;
    @Autowired
    private OrderRefundInterface orderRefundInterface;
    @Autowired
    private DictionaryInterface dictionaryInterface;
    /**
     * Read by the retry sweep to stop retrying a pay detail, and written when a retried gateway
     * refund fails.
     */
    @Autowired
    private MallRefundFailRecordInterface mallRefundFailRecordInterface;

    /**
     * Returns an empty list when the main order or its payment rows are missing, otherwise one
     * entity per payment row sorted by the row's sort value; the ip is copied into every entry,
     * and callers here pass "".
     */
    private List<PayInputEntity> getPayInputEntityList(String orderMainNo, String ip) {
        MallOrderMainEntity mallOrderMainEntity = mallOrderMainInterface.selectByPrimaryKey(orderMainNo);
        if (mallOrderMainEntity == null) {
            return new ArrayList<>();
        }

        // When no customer detail is found, openId stays "" and the customer id from the main
        // order is kept.
        CustomerDetailVo customerDetail = customerInterface.getCustomerDetail(mallOrderMainEntity.getCustomerId(), mallOrderMainEntity.getPlatformId());

        String openId = "";
        String customerId = mallOrderMainEntity.getCustomerId();

        if (customerDetail != null) {
            openId = customerDetail.getOpenId();
            customerId = customerDetail.getCustomerId();
        }
        List<MallOrderPayEntity> mallOrderPayEntitis = mallOrderPayInterface.getList(orderMainNo);
        if (mallOrderPayEntitis == null) {
            return new ArrayList<>();
        }
        List<PayInputEntity> inputEntitis = new ArrayList<>();

        for (MallOrderPayEntity e : mallOrderPayEntitis) {
            PayInputEntity pe = new PayInputEntity();
            pe.setPayId(e.getPayId());
            pe.setOrderMainNo(orderMainNo);
            pe.setPayType(e.getPaytypeId());
            pe.setPaySubType(e.getPaySubtypeId());
            pe.setPayAmount(e.getPayamount());
            // Only a stored value of 1 counts as paid; any other value gives false.
            pe.setSuccess(e.getIssuccess() == 1);
            // Must be set before fillPayInputEntity runs, because the cancel time is derived from
            // it.
            pe.setOrderCreateTime(mallOrderMainEntity.getCreateTime());//订单创建
            pe.setOpenId(openId);
            pe.setOrder(e.getSort());
            pe.setTradeNo(e.getTradeNo());
            pe.setThirdTradeNo(e.getThirdTradeNo()); //获取第三方交易单号
            pe.setCustomerId(customerId);
            pe.setIp(ip);
            pe.setCashType(e.getCashType());
            // Adds gateway settings for this platform and pay subtype; they stay unset when no
            // config row exists.
            fillPayInputEntity(pe, mallOrderMainEntity.getPlatformId(), e.getPaySubtypeId());
            inputEntitis.add(pe);
        }

        // Stream sorting is stable, so rows with equal sort values keep the order getList
        // returned; sort values 2, 1, 2 come out as 1, 2, 2.
        Comparator<PayInputEntity> orderSort = Comparator.comparingInt(PayInputEntity::getOrder);
        return inputEntitis.stream().sorted(orderSort).collect(Collectors.toList());
    }

    /**
     * Resolves the payment row by trade number, falling back to getSingle with the same string,
     * then rebuilds the whole list for its main order and returns the first entry whose trade
     * number or pay id equals the input; null when nothing matches.
     */
    private PayInputEntity getPayInputEntity(String tradeNo) {
        MallOrderPayEntity mallOrderPayEntity = mallOrderPayInterface.getSingleOrderPayByTradeNo(tradeNo);
        if (mallOrderPayEntity == null) {
            mallOrderPayEntity = mallOrderPayInterface.getSingle(tradeNo);
            if (mallOrderPayEntity == null) {
                return null;
            }
        }

        String orderMainNo = mallOrderPayEntity.getOrderMainNo();
        PayInputEntity pe = null;
        List<PayInputEntity> payInputEntities = getPayInputEntityList(orderMainNo, "");
        if (payInputEntities != null) {
            payInputEntities = payInputEntities.stream().filter(c -> c.getTradeNo().equals(tradeNo) || c.getPayId().equals(tradeNo)).collect(Collectors.toList());
            if (!payInputEntities.isEmpty()) {
                pe = payInputEntities.get(0);
            }
        }
        return pe;
    }

    /**
     * Uses the same two-step lookup as getPayInputEntity and returns "" when the payment row, the
     * main order or the platform pay-type config is missing.
     */
    private String getWechatPayKey(String tradeNo) {
        String key = "";
        int paySubId = 0;
        int platformId = 0;
        MallOrderPayEntity orderPayEntity = mallOrderPayInterface.getSingleOrderPayByTradeNo(tradeNo);
        if (orderPayEntity == null) {
            orderPayEntity = mallOrderPayInterface.getSingle(tradeNo);
            if (orderPayEntity == null) {
                return key;
            }
        }

        paySubId = orderPayEntity.getPaySubtypeId();

        MallOrderMainEntity mallOrderMainEntity = mallOrderMainInterface.selectByPrimaryKey(orderPayEntity.getOrderMainNo());
        if (mallOrderMainEntity == null) {
            return key;
        }

        platformId = mallOrderMainEntity.getPlatformId();

        MallPlatformPayTypeEntity platformPayTypeEntity = mallPlatformPayTypeInterface.getEntityByPlatIdAndPayTypeSubId(platformId, paySubId);

        if (platformPayTypeEntity != null) {
            key = platformPayTypeEntity.getPayKey();
        }

        return key;
    }

    /**
     * Copies gateway settings from the platform pay-type config for the given platform and subtype
     * onto the entity.
     */
    private void fillPayInputEntity(PayInputEntity pe, int platformId, int payTypeSubId) {
        MallPlatformPayTypeEntity platformPayTypeEntity = mallPlatformPayTypeInterface.getEntityByPlatIdAndPayTypeSubId(platformId, payTypeSubId);
        // Logs only whether a config row was found for this platform and subtype.
        logger.info("refundfile_is_here1:" + (platformPayTypeEntity != null));
        if (platformPayTypeEntity != null) {
            pe.setPayKey(platformPayTypeEntity.getPayKey());
            pe.setAppId(platformPayTypeEntity.getAppid());
            pe.setBody(platformPayTypeEntity.getBody());
            pe.setMchId(platformPayTypeEntity.getMchId());
            pe.setTradeType(platformPayTypeEntity.getTradeType());
            pe.setDomain(platformPayTypeEntity.getDomain());
            pe.setAppName(platformPayTypeEntity.getAppName());
            pe.setPublicKey(platformPayTypeEntity.getPublicKey());
            pe.setRequestDomain(platformPayTypeEntity.getRequestDomain());
            pe.setCharset(platformPayTypeEntity.getCharset());
            pe.setSignType(platformPayTypeEntity.getSignType());
            pe.setReturnUrl(platformPayTypeEntity.getReturnUrl());
            pe.setNotifyUrl(platformPayTypeEntity.getNotifyUrl());
            pe.setSellerEmail(platformPayTypeEntity.getSellerEmail());
            pe.setDataFormat(platformPayTypeEntity.getDataFormat());
            pe.setTimeOut(platformPayTypeEntity.getTimeout());
            pe.setRefundCertFile(platformPayTypeEntity.getRefundCertFile());
            // Cancel time is create time plus the configured timeout in seconds; created at
            // 10:00:00 with timeout 900 gives 10:15:00.
            pe.setOrderCancelTime(DateUtils.getAddDateBySecond(pe.getOrderCreateTime(), platformPayTypeEntity.getTimeout()));
        }
    }

    /**
     * Queries every payment of the main order in sort order and returns the first failing result,
     * or the last result if all succeed; an order with no payment rows gets an error.
     */
    public BaseJsonVo paySearch(String orderMainNo) {
        BaseJsonVo result = new BaseJsonVo();
        List<PayInputEntity> payInputEntities = this.getPayInputEntityList(orderMainNo, "");
        if (payInputEntities == null || payInputEntities.size() == 0) {
            result.setError("支付信息不存在");
            return result;
        }

        for (PayInputEntity p : payInputEntities) {
            result = payInterface.paySearch(p);
            if (!result.isSuccess()) {
                break;
            }
        }

        return result;
    }

    /**
     * Closes the single payment matched by tradeNo; a payment not marked successful is rejected
     * before the gateway is called.
     */
    public BaseJsonVo payClose(String userId, String tradeNo, String thirdTradeNo) {
        BaseJsonVo result = new BaseJsonVo();
        PayInputEntity payInputEntity = getPayInputEntity(tradeNo);
        if (payInputEntity == null) {
            result.setError("支付信息不存在");
            return result;
        }

        if (!payInputEntity.isSuccess()) {
            result.setError("没有支付成功不需要退款");
            return result;
        }

        return payInterface.payClose(payInputEntity);
    }


    /**
     * Closes a main order's payments in two passes: first the earliest cash type 1 entry, whether
     * or not it is marked paid, then each paid cash type 0 entry in sort order, stopping at the
     * first failure.
     */
    @Override
    public BaseJsonVo payClose(String customerId, String orderMainNo) {
        BaseJsonVo result = new BaseJsonVo();
        List<PayInputEntity> payInputEntities = this.getPayInputEntityList(orderMainNo, "");
        if (payInputEntities == null || payInputEntities.size() == 0) {
            result.setError("支付信息不存在");
            return result;
        }
        logger.info("--------payClose--------payInputEntities={}", JSON.toJSONString(payInputEntities));
        // True when at least one entry has cash type 1; only the first such entry in sort order is
        // handled.
        if(payInputEntities.stream().filter(c -> c.getCashType() == 1).collect(Collectors.toList())!=null && payInputEntities.stream().filter(c -> c.getCashType() == 1).collect(Collectors.toList()).size()>0){
            PayInputEntity payInputEntity = payInputEntities.stream().filter(c -> c.getCashType() == 1).collect(Collectors.toList()).get(0);
            logger.info("--------payClose--------payInputEntity={}", JSON.toJSONString(payInputEntity));
            List<MallOrderPayRecordEntity> mallOrderPayRecordEntityList = orderPayRecordInterface.queryOrderPayRecordInfo(payInputEntity.getOrderMainNo(), payInputEntity.getTradeNo());

            // A pay record of the same pay type that already has a notify time blocks the close,
            // and no gateway call is made for any payment.
            if(mallOrderPayRecordEntityList != null && mallOrderPayRecordEntityList.size() >0){
                for(MallOrderPayRecordEntity mallOrderPayRecordEntity: mallOrderPayRecordEntityList){
                    logger.info("=========cc.lechun.mall.service.pay.PayOrderService.payClose==========mallOrderPayRecordEntity={}", JSON.toJSONString(mallOrderPayRecordEntity));
                    if(mallOrderPayRecordEntity.getPaytypeId().equals(payInputEntity.getPayType())){
                        Date notifyTime = mallOrderPayRecordEntity.getNotifyTime();
                        if(notifyTime != null ){
                            logger.info("=========cc.lechun.mall.service.pay.PayOrderService.payClose==========notifyTime={}", notifyTime);
                            result.setError("暂时无法取消");
                            return result;
                        }
                    }
                }
            }
            // The result of this close decides whether the cash type 0 pass runs.
            result = payInterface.payClose(payInputEntity);
            logger.info("=========cc.lechun.mall.service.pay.PayOrderService.payClose.result==========result={}", JSON.toJSONString(result));
        }

        // With no cash type 1 entry, result is still the BaseJsonVo made at the top, so its
        // initial success state decides whether the next pass runs.
        if (!result.isSuccess()) {
            return result;
        }

        // Unpaid entries and cash type 1 entries are left out of the second pass.
        payInputEntities = payInputEntities.stream().filter(c -> c.isSuccess() &&
         c.getCashType() == 0).collect(Collectors.toList());
        for (PayInputEntity payInputEntity : payInputEntities) {
            result = payInterface.payClose(payInputEntity);
            if (!result.isSuccess()) {
                break;
            }
        }

        return result;
    }

    /**
     * Refunds one sub-order across all payments of its main order inside one transaction. When the
     * caller gives zero for the WeChat, Alipay and balance amounts, they are derived from
     * returnAmount; otherwise the given split is used as is. The split is stored on the refund
     * row, then the per-payment payRefund runs for each payment with its share, the cached status
     * is dropped and the customer's paid order count is refreshed. The per-payment results are not
     * checked, so the method returns success once the loop finishes.
     */
    @Override
    @Transactional
    public BaseJsonVo payRefund(String orderNo, BigDecimal returnAmount, BigDecimal wechatAmount, BigDecimal alipayAmount, BigDecimal balanceAmount) {
        logger.info("++++++++++++payOrderService.payRefund params+++++++++orderNo={}," +
                "returnAmount={},wechatAmount={},alipayAmount={},balanceAmount={}", orderNo,
                returnAmount, wechatAmount, alipayAmount, balanceAmount);
        MallOrderEntity order = mallOrderInterface.getmallOrder(orderNo);
        if (order == null)
            return BaseJsonVo.error("订单不存在");

        MallOrderMainEntity orderMain = mallOrderMainInterface.selectByPrimaryKey(order.getOrderMainNo());
        if (orderMain == null)
            return  BaseJsonVo.error("订单不存在");

        List<PayInputEntity> payInputEntityList = this.getPayInputEntityList(order.getOrderMainNo(), "");
        if (payInputEntityList == null || payInputEntityList.size() == 0)
            return BaseJsonVo.error("支付信息不存在");
        // Sorts by pay type compared as text, so type 10 comes before type 2; this order decides
        // which entries run before the balance entry in the split below.
        payInputEntityList.sort((f1, f2) -> String.valueOf(f1.getPayType()).compareTo(String.valueOf(f2.getPayType())));
        BigDecimal couponAmount = new BigDecimal("0");
        // Derivation example: returnAmount 50 with a WeChat payment of 30 and a balance payment of
        // 40 gives wechatAmount 30 and surplus 20, then balanceAmount min(40, 20) = 20.
        if(wechatAmount.compareTo(BigDecimal.ZERO)==0 && alipayAmount.compareTo(BigDecimal.ZERO)==0 && balanceAmount.compareTo(BigDecimal.ZERO)==0) {
            BigDecimal surplusAmount = returnAmount;
            for (PayInputEntity payInputEntity : payInputEntityList) {
                // WeChat takes min(paid, returnAmount) and sets the surplus to what remains of
                // returnAmount.
                if (payInputEntity.getPayType() == PayTypeEnum.WECHAT_PAY.getValue() && payInputEntity.getPayAmount().compareTo(BigDecimal.ZERO) > 0) {
                    if (payInputEntity.getPayAmount().compareTo(returnAmount) >= 0) {
                        wechatAmount = returnAmount;
                        surplusAmount = BigDecimal.ZERO;
                    } else {
                        wechatAmount = payInputEntity.getPayAmount();
                        surplusAmount = returnAmount.subtract(payInputEntity.getPayAmount());
                    }
                    continue;
                }
                // Bank payments share wechatAmount with WeChat; when the bank payment covers the
                // whole return, the surplus is left as it was.
                if (payInputEntity.getPayType() == PayTypeEnum.BANK_PAY.getValue() && payInputEntity.getPayAmount().compareTo(BigDecimal.ZERO) > 0) {
                    if (payInputEntity.getPayAmount().compareTo(returnAmount) >= 0) {
                        wechatAmount = returnAmount;
                    } else {
                        wechatAmount = payInputEntity.getPayAmount();
                        surplusAmount = returnAmount.subtract(payInputEntity.getPayAmount());
                    }
                    continue;
                }
                // Alipay likewise takes min(paid, returnAmount); it resets the surplus only when
                // the payment falls short.
                if (payInputEntity.getPayType() == PayTypeEnum.ALIPAY_PAY.getValue() && payInputEntity.getPayAmount().compareTo(BigDecimal.ZERO) > 0) {
                    if (payInputEntity.getPayAmount().compareTo(returnAmount) >= 0) {
                        alipayAmount = returnAmount;
                    } else {
                        alipayAmount = payInputEntity.getPayAmount();
                        surplusAmount = returnAmount.subtract(payInputEntity.getPayAmount());
                    }
                    continue;
                }
                // Balance takes min(paid, surplus), using the surplus left by entries sorted
                // before it, or the full returnAmount if none changed it; a zero balance payment
                // leaves balanceAmount unchanged.
                if (payInputEntity.getPayType() == PayTypeEnum.BALANCE_PAY.getValue()) {
                    if (payInputEntity.getPayAmount().compareTo(BigDecimal.ZERO) > 0) {
                        if (payInputEntity.getPayAmount().compareTo(surplusAmount) >= 0) {
                            balanceAmount = surplusAmount;
                        } else {
                            balanceAmount = payInputEntity.getPayAmount();
                        }
                    }
                    continue;
                }

                // The coupon amount is recorded only when one coupon payment covers the whole
                // return; otherwise it stays zero.
                if(payInputEntity.getPayType() == PayTypeEnum.COUPON_PAY.getValue() && payInputEntity.getPayAmount().compareTo(BigDecimal.ZERO) > 0 && payInputEntity.getPayAmount().compareTo(returnAmount) >= 0){
                    couponAmount = payInputEntity.getPayAmount();
                }
            }
            logger.info("++++++++++++payOrderService.payRefund for payInputEntityList后的值+++++++++orderNo={}，" +
                    "returnAmount={},wechatAmount={},alipayAmount={},balanceAmount={}，couponAmount={}"
                    , orderNo, returnAmount, wechatAmount, alipayAmount, balanceAmount, couponAmount);
        }
        // Returns the refund row for this order, existing or new; its id doubles as the refund
        // bill number passed to each per-payment call.
        MallRefundEntity refund = refundInterface.findOrCreateRefund(orderMain, order, payInputEntityList, 1);
        // Stores the final split, derived or given, on the refund row before any gateway call.
        refundInterface.updateRefundAmount(refund.getRefundId(), wechatAmount, alipayAmount, balanceAmount, couponAmount);
        // Each call skips signature checking; WeChat and bank both use wechatAmount as their
        // refund amount.
        for (PayInputEntity payInputEntity : payInputEntityList) {
            if (payInputEntity.getPayType() == PayTypeEnum.WECHAT_PAY.getValue()) {//微信
                this.payRefund(refund, orderNo, payInputEntity.getTradeNo(), refund.getRefundId(), payInputEntity.getPayAmount(), wechatAmount, orderMain.getCustomerId(), "", false);
            } else if (payInputEntity.getPayType() == PayTypeEnum.BANK_PAY.getValue()) {//银行
                this.payRefund(refund, orderNo, payInputEntity.getTradeNo(), refund.getRefundId(), payInputEntity.getPayAmount(), wechatAmount, orderMain.getCustomerId(), "", false);
            } else if (payInputEntity.getPayType() == PayTypeEnum.ALIPAY_PAY.getValue()) {//支付宝
                this.payRefund(refund, orderNo, payInputEntity.getTradeNo(), refund.getRefundId(), payInputEntity.getPayAmount(), alipayAmount, orderMain.getCustomerId(), "", false);
            } else if (payInputEntity.getPayType() == PayTypeEnum.BALANCE_PAY.getValue()) {//余额
                this.payRefund(refund, orderNo, payInputEntity.getTradeNo(), refund.getRefundId(), payInputEntity.getPayAmount(), balanceAmount, orderMain.getCustomerId(), "", false);
            }else if(payInputEntity.getPayType() == PayTypeEnum.COUPON_PAY.getValue()){//优惠券
                // Coupon payments are processed only for refund order type 1 with order status
                // below 9, and with a refund amount of zero.
                if(refund.getRefundOrderType()==1 && refund.getOrderStatus()<9) {
                    this.payRefund(refund, orderNo, payInputEntity.getTradeNo(), refund.getRefundId(), payInputEntity.getPayAmount(), new BigDecimal(0), orderMain.getCustomerId(), "", false);
                }
            }
        }
        // Clears the pre-refund status cached by the per-payment calls so a later refund of this
        // main order starts from fresh status.
        memcachedService.delete("refund_orderMain_status", orderMain.getOrderMainNo());

        updateCustomerOrderNo(orderMain);

        return BaseJsonVo.success("");
    }

    /**
     * Refreshes the customer's paid order count for mall and gift card orders and publishes a
     * userInfo message; exceptions are printed and swallowed so they do not end the refund.
     */
    private void updateCustomerOrderNo(MallOrderMainEntity orderMain) {
        if (orderMain.getOrderClass() == OrderClassEnum.MALL_ORDER.getValue() || orderMain.getOrderClass() == OrderClassEnum.GIFTCARD_ORDER.getValue()) {
            try {
                Integer num = this.mallOrderInterface.getUserOrderCountPaid(orderMain.getCustomerId());
                // A count of null, 0 or 1 marks the customer as new; 3 paid orders, for example,
                // leave isNew unset in the selective update.
                boolean newUser = num == null ? true : num <= 1;

                CustomerEntity customerEntity = new CustomerEntity();
                customerEntity.setCustomerId(orderMain.getCustomerId());
                customerEntity.setCurrentOrderCount(num);
                if (newUser) {
                    customerEntity.setIsNew(1);
                    // Only a null or zero count sets first order time to null on the update
                    // entity.
                    if (num == null || num == 0) {
                        customerEntity.setFirstOrderTime(null);
                    }
                }
                this.customerInterface.updateCustomerEntitySelective(customerEntity);

                this.messageQueueService.sendBaseMessage(MessageQueueTagEnum.userInfo, MessageParam.messageParam("", customerEntity.getCustomerId()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Refunds one payment. With needSign, the caller's sign must match InterfaceSign over the
     * rebuilt parameter string. The payment must be marked paid, and the refund bill must exist
     * and share the payment's main order. On gateway success the refund row, sub-order and main
     * order are marked refunded and the refund record is replaced; on failure the matching pay
     * detail gets status "0", which is what refundPay selects for retry.
     */
    @Override
    public BaseJsonVo payRefund(MallRefundEntity refund, String orderNo, String tradeNo, String refundBillNo, BigDecimal payAmount, BigDecimal refundAmount, String customerId, String sign, boolean needSign) {
        logger.info("----Start----PayOrderService.payRefund param MallRefundEntity:[{}] and orderNo:[{}] and tradeNo:[{}] and refundBillNo:[{}] and payAmount:[{}] and refundAmount:[{}] and customerId:[{}] and sign:[{}] and needSign:[{}]", JSON.toJSONString(refund), orderNo, tradeNo, refundBillNo, payAmount, refundAmount, customerId, sign, needSign);
        BaseJsonVo result = new BaseJsonVo();
        if (needSign) {
            // Amounts are concatenated with BigDecimal.toString, so scale matters: 12.5 and 12.50
            // produce different strings and so different signatures.
            String urlParams = "tradeNo=" + tradeNo + "&refundBillNo=" + refundBillNo + "&payAmount=" + payAmount + "&refundAmount=" + refundAmount + "&customerId=" + customerId;
            String signnew = InterfaceSign.getSign(urlParams);
            if (!signnew.equals(sign)) {
                logger.error("payRefund,签名：传入：" + sign);
                result.setError("签名错误");
                return result;
            }
        }
        // Unlike the sign check, this lookup may match tradeNo against either the trade number or
        // the pay id.
        PayInputEntity payInputEntity = getPayInputEntity(tradeNo);
        if (payInputEntity == null) {
            result.setError("支付信息不存在");
            return result;
        }
        MallRefundRecordEntity refundRecordEntity=null;
        MallRefundEntity refundEntity=null;
        // Unpaid payments fall to the else branch and are refused.
        if (payInputEntity.isSuccess()) {
            refundEntity = refundInterface.selectByPrimaryKey(refundBillNo);
            if(refundEntity == null){
                result.setError("退款单号不正确"+refundBillNo);
                return result;
            }
            // 防篡改，判断订单的一致性
            if(!refundEntity.getOrderMainNo().equals(payInputEntity.getOrderMainNo())) {
                result.setError("退款单不正确");
                return result;
            }

            // Read before the gateway call so an earlier record for the same bill and trade can be
            // deleted when the new one is written.
            refundRecordEntity=refundRecordInterface.selectEntity(refundBillNo,tradeNo);
            // Caller amounts and ids override the stored values on the entity sent to the gateway.
            payInputEntity.setRefundAmount(refundAmount);
            payInputEntity.setPayAmount(payAmount);
            payInputEntity.setRefundBillNo(refundBillNo);
            payInputEntity.setCustomerId(customerId);
            // An empty orderNo falls back to the sub-order stored on the refund row.
            if (StringUtils.isEmpty(orderNo)) {
                orderNo = refundEntity.getOrderNo();
            }
            MallOrderEntity order = mallOrderInterface.getmallOrder(orderNo);
            if (order == null) {
                result.setError("订单信息有误");
                return result;
            }
            MallOrderMainEntity orderMain = mallOrderMainInterface.selectByPrimaryKey(order.getOrderMainNo());

            if (orderMain == null) {
                result.setError("主订单信息有误");
                return result;
            }
            // Only the first per-payment call for a main order caches its status, so later calls
            // in the same order-level refund still see the status from before this method marks it
            // refunded.
            if(memcachedService.get("refund_orderMain_status", orderMain.getOrderMainNo())==null){
                memcachedService.set("refund_orderMain_status", orderMain.getOrderMainNo(),orderMain.getStatus());
            }
            //如果有两个以上预约单判断是否已经退款
            if(orderMain.getDeliverCount()>1) {
                // Only for orders with more than one delivery is orderNo put on the gateway
                // entity.
                payInputEntity.setOrderNo(orderNo);
                // When the cached pre-refund status is 9 or higher, a pay type 3 payment returns
                // the untouched BaseJsonVo without calling the gateway.
                if (memcachedService.get("refund_orderMain_status", orderMain.getOrderMainNo()) != null
                        && (Integer) memcachedService.get("refund_orderMain_status", orderMain.getOrderMainNo())>=9){
                    if (payInputEntity.getPayType() == 3) {
                        return result;
                    }
                }
            }

            // The gateway result decides both the status updates below and what this method
            // returns.
            result = payInterface.payRefund(payInputEntity);
            logger.info("退款状态:" + JsonUtils.toJson(result, true));
            if (result.isSuccess()) {
                if (refund != null && StringUtils.isNotEmpty(refund.getRefundId())) {
                    // Status 3 is written to the refund row only when the caller supplied one with
                    // a non-empty id.
                    refund.setStatus(3);
                    refund.setOperaterTime(new Date());
                    this.refundInterface.updateRefund(refund);
                }
                order.setStatus(OrderStatusEnum.REFUNDED.getValue());
                orderMain.setStatus(OrderStatusEnum.REFUNDED.getValue());
                mallOrderMainInterface.updateOrderMain(orderMain);
                mallOrderInterface.updateOrder(order);
                // Runs even when the gateway result carries no refund details in its value.
                refundInterface.PassOrderRefund(refundBillNo,null,null);
                // The value is read as a WeChat refund result; the record below is written only
                // when it is present.
                WechatRefundReturnEntity refundReturnEntity = (WechatRefundReturnEntity) result.getValue();
                if (refundReturnEntity != null) {
                    logger.info("支付返回：" + JsonUtils.toJson(refundReturnEntity, true));
                    // 更新退款ID状态
                    if(refundRecordEntity!=null){
                        refundRecordInterface.deleteEntity(refundRecordEntity.getRefundRecordId());
                    }
                    refundRecordEntity = new MallRefundRecordEntity();
                    refundRecordEntity.setRefundRecordId(String.valueOf(IDGenerate.getUniqueID()));
                    refundRecordEntity.setTradeBillNo(tradeNo);
                    refundRecordEntity.setRefundBillNo(refundBillNo);
                    refundRecordEntity.setCreateTime(DateUtils.now());
                    refundRecordEntity.setIssuccess(1);
                    // Amounts are stored as longs after multiplying by 100 and truncating; 12.34
                    // becomes 1234 and 12.345 also becomes 1234.
                    refundRecordEntity.setOrderAmount(PriceUtils.multiply(payAmount,100).longValue());
                    refundRecordEntity.setReceiveData(JsonUtils.toJson(refundReturnEntity, false));
                    refundRecordEntity.setRefundAmount(PriceUtils.multiply(refundAmount,100).longValue());
                    // The gateway's refund fee goes through the same times 100 conversion as the
                    // other amounts.
                    refundRecordEntity.setWechatApplyAmount(PriceUtils.multiply(new BigDecimal(refundReturnEntity.getRefundFee()),100).longValue());
                    refundRecordEntity.setWechatTradeId(refundReturnEntity.getThirdRefundId());
                    refundRecordInterface.insertEntity(refundRecordEntity);
                }
                //退款后的定制处理
                defineFiledHandleInterface.RefundAfter(orderMain.getOrderMainNo());
            }else{
                // Status "0" marks the detail for this refund and pay type for the refundPay retry
                // sweep.
                String refundStatus = "0";
                this.mallRefundPayDetailInterface.updateRefundPayDetailStatusByRefundId(refund.getRefundId(), payInputEntity.getPayType(), refundStatus);
            }
        } else {
            result.setError("订单不能退款");
            return result;
        }

        return result;
    }

    /**
     * 重新退款失败的支付
     * @return
     */
    @Override
    public BaseJsonVo refundPay(){
        // Retries failed pay details of refunds in status 2 whose check time is compared with a
        // cutoff, by default 5 minutes before now, or the dictionary value when an entry exists.
        // Each detail with status 0 is retried unless its fail record shows 5 requests; card
        // prepay range orders skip the gateway and count as successful. Successes are recorded
        // through the order refund interface and the post-refund hook, failures write a fail
        // record. The returned result is the last one set, or an empty BaseJsonVo when nothing was
        // processed.
        logger.info("================cc.mirifen.mall.service.pay.PayOrderService.refundPay start================");
        BaseJsonVo result = new BaseJsonVo();
        int status = 2;
        int refundTime = 5;
        //查找重新退款时间;
        List<DictionaryEntity> getValidDictionaryList= dictionaryInterface.getValidDictionaryList(1000, 201);
        if(getValidDictionaryList != null && getValidDictionaryList.size() >0){
            DictionaryEntity dictionaryEntity = getValidDictionaryList.get(0);
            // The first valid dictionary entry's key is read as minutes; a non-numeric key makes
            // Integer.valueOf throw.
            refundTime = Integer.valueOf(dictionaryEntity.getDictionaryKey());
        }
        Date nowDate = new Date();
        // Minutes become seconds for the shift; the default 5 sets the cutoff 300 seconds before
        // now.
        Date refundDate = DateUtils.getAddDateBySecond(nowDate, -(refundTime*60));
        List<MallRefundEntity> refundEntityList = refundInterface.queryRefundInfoByStatusCheckTime(status, refundDate);
        if(refundEntityList != null && refundEntityList.size() >0){
            for(MallRefundEntity refundEntity:refundEntityList){
                MallOrderMainEntity orderMainInfo = mallOrderMainInterface.selectByPrimaryKey(refundEntity.getOrderMainNo());
                // Refunds whose main order no longer exists are skipped without touching their
                // details.
                if(orderMainInfo == null){
                    continue;
                }
                int refundStatus = 0; // 为0  重新退款
                List<MallRefundPayDetailEntity> mallRefundPayDetailEntityList = mallRefundPayDetailInterface.queryRefundPayDetailListByRefundIdStatus(refundStatus, refundEntity.getRefundId());
                if(mallRefundPayDetailEntityList != null && mallRefundPayDetailEntityList.size() >0){
                    // Declared per refund, not per detail, so a cash type 0 detail processed after
                    // a cash type 1 detail carries that earlier refund number.
                    String refundNo = "";
                    for(MallRefundPayDetailEntity refundPayDetailEntity:mallRefundPayDetailEntityList){
                        //查看是否重新退款失败结束;
                        MallRefundFailRecordEntity refundFailRecordEntity = new MallRefundFailRecordEntity();
                        refundFailRecordEntity.setRefundPayId(refundPayDetailEntity.getRefundPayId());
                        List<MallRefundFailRecordEntity> mallRefundFailRecordEntityList = this.mallRefundFailRecordInterface.getRefundFailRecord(refundFailRecordEntity);
                        if(mallRefundFailRecordEntityList!=null && mallRefundFailRecordEntityList.size() >0){
                            refundFailRecordEntity = mallRefundFailRecordEntityList.get(0);
                            // Only a first fail record whose request count equals 5 stops further
                            // retries of this detail.
                            if(refundFailRecordEntity.getReqNum() == 5){
                                continue;
                            }
                        }
                        // Cash type 1 details need a refund record first; its number comes back as
                        // the result value, and a failure to build it skips the detail.
                        if(refundPayDetailEntity.getCashType() == 1){
                            //生成MallRefundRecord数据
                            BaseJsonVo baseJsonVo = orderRefundInterface.buildRefundRecord(refundPayDetailEntity.getRefundPayId());
                            if(!baseJsonVo.isSuccess()){
                                continue;
                            }
                            refundNo = baseJsonVo.getValue().toString();
                        }
                        // A detail whose payment cannot be resolved is skipped with no fail
                        // record.
                        PayInputEntity payInputEntity = getPayInputEntity(refundPayDetailEntity.getTradeNo());
                        if (payInputEntity == null) {
                            continue;
                        }
                        // The gateway is asked for the detail's actual return amount, not the full
                        // payment.
                        payInputEntity.setRefundAmount(refundPayDetailEntity.getFactReturnAmount());
                        payInputEntity.setRefundBillNo(refundNo);
                        payInputEntity.setCustomerId(refundEntity.getCustomerId());

                        // Orders whose source lies in the card prepay range are not sent to the
                        // payment refund interface; their detail goes on as a success with no
                        // gateway answer, not with the result of an earlier detail.
                        if(orderMainInfo.getOrderSource()>= OrderSourceEnum.CARD_PREPAY_TMALL.getValue() &&
                                orderMainInfo.getOrderSource()<=OrderSourceEnum.CARD_PREPAY_SHOP.getValue()){  //5项预购卡  不走支付的退款接口
                            result = new BaseJsonVo();
                        }else{
                            result = payInterface.payRefund(payInputEntity);
                            logger.info("++++++++++cc.mirifen.mall.service.pay.PayOrderService.refundPay payRefund++++++++++payRefundResult={},OrderMainNo={}", JSON.toJSONString(result), payInputEntity.getOrderMainNo());

                            // The gateway's map value, when it gives one, is reused so its fields
                            // are stored with the fail record.
                            if (!result.isSuccess()) {// 失败
                                Map<String, Object> map = new HashMap<>();
                                if(result.getValue() instanceof Map){
                                    map = (Map<String, Object>)result.getValue();
                                }
                                // 记录失败信息;
                                map.put("refundPayId", refundPayDetailEntity.getRefundPayId());
                                map.put("errorMessage", result.getError_msg());
                                // The fail record carries the pay input and the merged map,
                                // including the refund pay id that the lookup above searches by.
                                mallRefundFailRecordInterface.saveRefundFailRecordInfo(payInputEntity, map);
                                continue;
                            }
                        }
                        // For cash type 1, completion depends on the gateway's WeChat refund
                        // details; without them the detail is left as it is.
                        if(refundPayDetailEntity.getCashType() == 1){
                            WechatRefundReturnEntity refundReturnEntity = (WechatRefundReturnEntity) result.getValue();
                            if (refundReturnEntity != null) {
                                // Saves the third-party refund id and the detail's amount times
                                // 100, truncated to a long, on the record built earlier.
                                orderRefundInterface.returnUpdateRecord(refundNo, refundReturnEntity.getThirdRefundId(), PriceUtils.multiply(refundPayDetailEntity.getFactReturnAmount(),100).longValue(), JSON.toJSONString(payInputEntity), JSON.toJSONString(result));
                                if(result.isSuccess()){
                                    orderRefundInterface.successOrderRefund(refundEntity.getRefundId(), refundPayDetailEntity.getPaytypeId(), refundNo);
                                    // Card prepay orders also get their order statuses reconciled
                                    // against the total refunded.
                                    if(OrderSourceEnum.CARD_PREPAY.getValue() == orderMainInfo.getOrderSource()){
                                        updateMilkRefund(orderMainInfo, refundEntity, refundPayDetailEntity);
                                    }
                                    defineFiledHandleInterface.RefundAfter(orderMainInfo.getOrderMainNo());
                                }
                            }
                        }else if(result.isSuccess()) {
                            // Other cash types are completed with no refund number.
                            orderRefundInterface.successOrderRefund(refundEntity.getRefundId(), refundPayDetailEntity.getPaytypeId(), null);
                            defineFiledHandleInterface.RefundAfter(orderMainInfo.getOrderMainNo());
                        }
                    }
                }
            }
        }
        return result;
    }


    // 预付卡退款后更新订单状态
    public BaseJsonVo updateMilkRefund(MallOrderMainEntity orderMainInfo, MallRefundEntity refundEntity, MallRefundPayDetailEntity refundPayDetailEntity){
        logger.info("=======+++++++++++updateMilkRefund={},orderMainInfo={}", JSON.toJSONString(refundEntity), JSON.toJSONString(orderMainInfo));
        BaseJsonVo updateMilkRefundJson = new BaseJsonVo();
        String otherTkOrderNo = refundEntity.getOrderMainNo();
        int orderSource = 27;
        if(!orderMainInfo.getOrderMainNo().equals(refundEntity.getOtherTkOrderNo())){
            otherTkOrderNo = refundEntity.getOtherTkOrderNo();
            orderSource =26;
        }
        logger.info("=======+++++++++++orderSource={}", orderSource);
        if(OrderSourceEnum.CARD_PREPAY.getValue() == orderSource ){
            // 订单根据订单编号取总计退款，
            String orderMainNo = refundEntity.getOrderMainNo();
            MallRefundEntity cardRefundEntity = new MallRefundEntity();
            cardRefundEntity.setOrderMainNo(orderMainNo);
            cardRefundEntity = this.refundInterface.getReturnAmountTotalByInfo(cardRefundEntity);
            List<MallOrderPayEntity> cardOrderPayList = this.mallOrderPayInterface.getList(orderMainNo);
            MallOrderPayEntity cardOrderPayEntity = cardOrderPayList.get(0);
            logger.info("===============updateMilkRefund=======cardRefundEntity={}，cardOrderPayEntity={}", JSON.toJSONString(cardRefundEntity), JSON.toJSONString(cardOrderPayEntity));
            // compareTo ignores scale but needs an exact sum: payment 100 with refunds 60 and 40
            // totals 100 and marks the order refunded, while 60 alone does not.
            if(cardRefundEntity !=null && cardRefundEntity.getFactReturnAmount().compareTo(cardOrderPayEntity.getPayamount()) == 0){
                MallOrderMainEntity mallOrderMainEntity = mallOrderMainInterface.selectByPrimaryKey(orderMainNo);
                // Only the first sub-order returned for the main order is passed on.
                MallOrderEntity mallOrderEntity = this.mallOrderInterface.getOrderList(orderMainNo).get(0);
                this.orderRefundInterface.updateOrderStatusRefund(orderMainNo, mallOrderEntity.getOrderNo(), OrderStatusEnum.REFUNDED.getName(), mallOrderMainEntity.getCustomerId());
            }
        }

        // 变更订单状态
        if(OrderSourceEnum.CARDPLAN.getValue() == orderSource){
            // Refund order type 1 also marks the order named by otherTkOrderNo as refunded, before
            // the total check.
            if(refundEntity.getRefundOrderType() ==1){
                logger.info("=======+++++++++++refundEntity.getRefundOrderType().intValue() ");
                MallOrderMainEntity mallOrderMainEntity = mallOrderMainInterface.selectByPrimaryKey(otherTkOrderNo);
                MallOrderEntity mallOrderEntity = this.mallOrderInterface.getOrderList(otherTkOrderNo).get(0);
                this.orderRefundInterface.updateOrderStatusRefund(otherTkOrderNo, mallOrderEntity.getOrderNo(), OrderStatusEnum.REFUNDED.getName(), mallOrderMainEntity.getCustomerId());
            }
            MallRefundEntity goodRefundEntity = new MallRefundEntity();
            goodRefundEntity.setOrderMainNo(refundEntity.getOrderMainNo());
            // This total counts only refunds in status 3.
            goodRefundEntity.setStatus(3);
            goodRefundEntity = this.refundInterface.getReturnAmountTotalByInfo(goodRefundEntity);
            List<MallOrderPayEntity> mallOrderPayList = this.mallOrderPayInterface.getList(refundEntity.getOrderMainNo());
            MallOrderPayEntity mallOrderPayEntity = mallOrderPayList.get(0);
            logger.info("==============updateMilkRefund=========mallOrderPayEntity={},goodRefundEntity={},factReturnAmountCompareToPayamount={}", JSON.toJSONString(mallOrderPayEntity), JSON.toJSONString(goodRefundEntity), goodRefundEntity == null ? null : goodRefundEntity.getFactReturnAmount().compareTo(mallOrderPayEntity.getPayamount()));
            if(goodRefundEntity !=null && goodRefundEntity.getFactReturnAmount().compareTo(mallOrderPayEntity.getPayamount()) == 0){
                MallOrderMainEntity mallOrderMainEntity = mallOrderMainInterface.selectByPrimaryKey(refundEntity.getOrderMainNo());
                MallOrderEntity mallOrderEntity = this.mallOrderInterface.getOrderList(refundEntity.getOrderMainNo()).get(0);
                this.orderRefundInterface.updateOrderStatusRefund(refundEntity.getOrderMainNo(), mallOrderEntity.getOrderNo(), OrderStatusEnum.REFUNDED.getName(), mallOrderMainEntity.getCustomerId());
            }
        }
        return updateMilkRefundJson;
    }

    /**
     * Derives the same order code and order number as updateMilkRefund, except that card prepay
     * range orders keep their own source code. The derived values are only written to the log, and
     * the empty BaseJsonVo made at the start is returned.
     */
    @Override
    public BaseJsonVo mikeRefund(MallOrderMainEntity orderMainInfo, MallRefundEntity refundEntity, MallRefundPayDetailEntity refundPayDetailEntity){
        BaseJsonVo refundPrePayJson = new BaseJsonVo();
        String otherTkOrderNo = refundEntity.getOrderMainNo();
        int orderSource = 27;
        if((orderMainInfo.getOrderSource()>= OrderSourceEnum.CARD_PREPAY_TMALL.getValue() &&
                orderMainInfo.getOrderSource()<=OrderSourceEnum.CARD_PREPAY_SHOP.getValue())){
            orderSource = orderMainInfo.getOrderSource();
        }else {
            if(!orderMainInfo.getOrderMainNo().equals(refundEntity.getOtherTkOrderNo())){
                otherTkOrderNo = refundEntity.getOtherTkOrderNo();
                orderSource =26;
            }
        }

       logger.info("=========请求refundOrderPlan的入参=====OrderMainNo={},OrderSource={},Remark={},FactReturnAmount={},OperaterId={}", otherTkOrderNo, orderSource, refundEntity.getRemark(), refundPayDetailEntity.getFactReturnAmount(), refundEntity.getOperaterId());
        logger.info("===========refundPrePayJson==========refundPrePayJson={}", JSON.toJSONString(refundPrePayJson));
        return refundPrePayJson;
    }
}
