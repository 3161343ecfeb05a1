/*
 * Pays and refunds main orders by turning their stored order-pay rows into PayInputEntity
 * requests, passing them to PayInterface and recording what comes back. topay checks the order
 * with checkOrderPayComplate, sends every pay row, marks successful rows, writes one pay record
 * per gateway output, caches the last output for againTopay, and calls updateOrderSuccess once the
 * order counts as paid. The notify handlers resolve the pay row from the gateway's trade number,
 * compare amount in cents and ids, and then hand the notification to PayInterface. The refund
 * methods find or create a MallRefundEntity, split the amount across pay types, call the
 * nine-argument payRefund for each row, and move order and refund status forward. refundPay
 * retries refund pay details left in status 0, which is the status the nine-argument payRefund
 * writes when a gateway refund fails.
 */
package cc.mirifen.mall.service.pay;

import cc.mirifen.common.cache.RedisService;
import cc.mirifen.common.enums.pay.PaySubTypeEnum;
import cc.mirifen.common.enums.pay.PayTypeEnum;
import cc.mirifen.common.enums.trade.OrderClassEnum;
import cc.mirifen.common.enums.trade.OrderSourceEnum;
import cc.mirifen.common.enums.trade.OrderStatusEnum;
import cc.mirifen.common.enums.jms.MessageQueueTagEnum;
import cc.mirifen.framework.common.enums.pay.PayStatusEnum;
import cc.mirifen.framework.common.utils.cache.MemcachedService;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.http.HttpRequest;
import cc.mirifen.framework.common.utils.ids.IDGenerate;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.math.PriceUtils;
import cc.mirifen.framework.common.utils.object.ObjectConvert;
import cc.mirifen.utils.sign.InterfaceSign;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.common.vo.jms.MessageParam;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.framework.core.jms.MessageQueueService;
import cc.mirifen.mall.dao.sales.MallProductMapper;
import cc.mirifen.mall.dao.trade.MallOrderPayMapper;
import cc.mirifen.mall.entity.customer.CustomerDetailVo;
import cc.mirifen.mall.entity.customer.CustomerEntity;
import cc.mirifen.mall.entity.dictionary.DictionaryEntity;
import cc.mirifen.mall.entity.pay.AliPayNotifyEntity;
import cc.mirifen.mall.entity.pay.PayInputEntity;
import cc.mirifen.mall.entity.pay.PayOutputEntity;
import cc.mirifen.mall.entity.pay.WechatNotifyEntity;
import cc.mirifen.mall.entity.pay.WechatRefundNotifyEntity;
import cc.mirifen.mall.entity.pay.WechatRefundReturnEntity;
import cc.mirifen.mall.entity.trade.MallOrderEntity;
import cc.mirifen.mall.entity.trade.MallOrderMainEntity;
import cc.mirifen.mall.entity.trade.MallOrderPayEntity;
import cc.mirifen.mall.entity.trade.MallOrderPayRecordEntity;
import cc.mirifen.mall.entity.trade.MallOrderStatusLogEntity;
import cc.mirifen.mall.entity.trade.MallPayTypeEntity;
import cc.mirifen.mall.entity.trade.MallPlatformPayTypeEntity;
import cc.mirifen.mall.entity.trade.MallRefundEntity;
import cc.mirifen.mall.entity.trade.MallRefundFailRecordEntity;
import cc.mirifen.mall.entity.trade.MallRefundPayDetailEntity;
import cc.mirifen.mall.entity.trade.MallRefundRecordEntity;
import cc.mirifen.mall.iservice.customer.CustomerInterface;
import cc.mirifen.mall.iservice.deliver.MallAreaInterface;
import cc.mirifen.mall.iservice.dictionary.DictionaryInterface;
import cc.mirifen.mall.iservice.pay.PayInterface;
import cc.mirifen.mall.iservice.pay.PayOrderInterface;
import cc.mirifen.mall.iservice.sales.MallProductSalesInterface;
import cc.mirifen.mall.iservice.trade.MallOrderGroupProductInterface;
import cc.mirifen.mall.iservice.trade.MallOrderInterface;
import cc.mirifen.mall.iservice.trade.MallOrderMainInterface;
import cc.mirifen.mall.iservice.trade.MallOrderPayInterface;
import cc.mirifen.mall.iservice.trade.MallOrderPayRecordInterface;
import cc.mirifen.mall.iservice.trade.MallOrderStatusLogInterface;
import cc.mirifen.mall.iservice.trade.MallPayTypeInterface;
import cc.mirifen.mall.iservice.trade.MallPlatformPayTypeInterface;
import cc.mirifen.mall.iservice.trade.MallRefundFailRecordInterface;
import cc.mirifen.mall.iservice.trade.MallRefundInterface;
import cc.mirifen.mall.iservice.trade.MallRefundPayDetailInterface;
import cc.mirifen.mall.iservice.trade.MallRefundRecordInterface;
import cc.mirifen.mall.iservice.trade.MallTradeInterface;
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
import java.util.SortedMap;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 支付订单类
 */
@Service
public class PayOrderService extends BaseService implements PayOrderInterface {


    /**
     * Performs every gateway call (pay, notify check, search, close, refund); this class only
     * builds the inputs and handles the results.
     */
    @Autowired
    private PayInterface payInterface;

    /**
     * Holds two kinds of entry here: the againTopay result under PayOrderService_againTopay_ plus
     * the main order number, and the refund_orderMain_status snapshot of a main order's status
     * during refunds.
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

    /**
     * Per-platform, per-pay-sub-type settings (keys, app id, mch id, URLs, timeout), looked up by
     * platform id and pay sub type in fillPayInputEntity and in the key lookups.
     */
    @Autowired
    private MallPlatformPayTypeInterface mallPlatformPayTypeInterface;

    /**
     * updateOrderSuccess here decides whether a paid order is really moved to paid; topay turns a
     * failure from it into status 0.
     */
    @Autowired
    private MallTradeInterface tradeInterface;

    @Autowired
    private MallPayTypeInterface payTypeInterface;

    /**
     * Hooks called at fixed points: orderPayBefore and orderPayAfter around topay,
     * orderPaySuccessAfter after a successful order update, and RefundAfter after a completed
     * refund.
     */
    @Autowired
    private DefineFiledHandleInterface defineFiledHandleInterface;

    /**
     * Creates, finds and updates MallRefundEntity rows; refundApply and the refund-splitting
     * payRefund both go through it.
     */
    @Autowired
    private MallRefundInterface refundInterface;

    @Autowired
    private MallRefundRecordInterface refundRecordInterface;

    /**
     * One record is written per gateway output in topay; payClose reads these records back to see
     * whether a notify time has been stored.
     */
    @Autowired
    private MallOrderPayRecordInterface orderPayRecordInterface;

    @Autowired
    private MallOrderStatusLogInterface mallOrderStatusLogInterface;

    @Autowired
    private MallProductSalesInterface salesInterface;

    @Autowired
    private MallAreaInterface areaInterface;

    @Autowired
    private MallProductMapper  mallProductMapper;
    @Autowired
    private MallRefundPayDetailInterface mallRefundPayDetailInterface;
    /**
     * Endpoint that refundApply posts a JSON array of sub-order numbers to after a full refund
     * application; the response is only logged.
     */
    @Value("${erp.reduceInventory.url}")
    private String reduceInventory;
    /**
     * Carries the userInfo message sent after customer order counters change.
     */
    @Autowired
    private MessageQueueService messageQueueService;
    /**
     * Used directly only by fixBalancePay, to list orders and insert missing balance pay rows.
     */
    @Autowired
    private  MallOrderPayMapper  payMapper;
    /**
     * Second store for the againTopay result, read only when memcached has no entry.
     */
    @Autowired
    private RedisService  redisService;
    /**
     * Builds and completes the refund records that refundPay needs for cash type 1 details.
     */
    @Autowired
    private OrderRefundInterface orderRefundInterface;

    /**
     * Supplies the refund wait time in minutes for refundPay from dictionary group 1000, type 201.
     */
    @Autowired
    private DictionaryInterface dictionaryInterface;

    /**
     * Holds per refund pay detail the failed refund attempts and their request count, which
     * refundPay checks before retrying.
     */
    @Autowired
    private MallRefundFailRecordInterface mallRefundFailRecordInterface;

    @Autowired
    private MallRefundRecordInterface mallRefundRecordInterface;



    /**
     * 支付接口，根据订单号进行支付费用
     * 先检查订单的支付信息
     * 然后调用payInterface的pay方法进行支付
     *
     * @param orderMainNo
     * @param ip
     * @return
     */
    @Override
    public PayOutputEntity topay(String customerId, String orderMainNo, String ip) {
        // A null card amount makes the card-plan branch of topay fall back to order amount minus
        // pay amount.
        return topay(customerId, orderMainNo, ip, null);
    }

    /**
     * Pays an order in one pass: check, gateway call, per-row bookkeeping, cache, and order
     * completion when the final status is PAY_SUCCESS.
     */
    @Override
    public PayOutputEntity topay(String customerId, String orderMainNo, String ip, BigDecimal cardPayAmount) {
        // Runs before any check, so the before-hook is called even for orders that are then
        // rejected.
        defineFiledHandleInterface.orderPayBefore(orderMainNo);

        // Only ORDER_CHECK_SUCCESS carries the pay inputs and leads to a gateway call; PAY_SUCCESS
        // from the check means already paid and goes straight to the order update below; any other
        // status is returned as it is.
        PayOutputEntity payOutputEntity = checkOrderPayComplate(orderMainNo, ip);
        // Saved here because payOutputEntity is replaced by the last gateway output further down,
        // and the sub-order number is written back at the end.
        String orderNo = payOutputEntity.getOrderNo();

        if (payOutputEntity.getStatus() == PayStatusEnum.ORDER_CHECK_SUCCESS.getValue()) {
            // Receives every pay row of the order, already sorted by the row's sort value in
            // getPayInputEntityList.
            BaseJsonVo result = payInterface.pay(payOutputEntity.getPayInputEntitis());

            // A failed call or a success with no value both end in ORDER_CREATE_FAIL below.
            if (result.isSuccess() && result.getValue() != null) {
                List<PayOutputEntity> payOutputEntities = (List<PayOutputEntity>) result.getValue();

                logger.info("PayOrderService.topay:{},", JsonUtils.toJson(payOutputEntities, true));

                for (PayOutputEntity p : payOutputEntities) {
                    if (p.getStatus() == PayStatusEnum.PAY_SUCCESS.getValue()) {
                        // Only pay id, success time and the success flag are set, so the update
                        // marks the row as paid and leaves its amounts to the stored row.
                        MallOrderPayEntity orderPayEntity = new MallOrderPayEntity();
                        orderPayEntity.setPayId(p.getPayId());
                        orderPayEntity.setSuccessTime(DateUtils.now());
                        orderPayEntity.setIssuccess(1);
                        // Extra balance handling runs only when the row update reports success.
                        if (mallOrderPayInterface.updateByPrimaryKey(orderPayEntity)) {

                            // Balance payments are split further by sub type, using the wealth map
                            // the gateway returned for this output.
                            if (p.getPayTypeId() == PayTypeEnum.BALANCE_PAY.getValue()) {

                                //充值卡金额=订单金额-支付金额
                                if (p.getPayTypeSubId() == PaySubTypeEnum.BALANCE_SUB_CARDPLAN_PAY.getValue()) {
                                    MallOrderMainEntity orderMainEntity = mallOrderMainInterface.selectByPrimaryKey(orderMainNo);
                                    if (orderMainEntity.getOrderSource() == OrderSourceEnum.RECHANGE_CARD.getValue()) {
                                        // Adds the point-card share to the wealth map. Example:
                                        // order amount 100.00 and pay amount 80.00 with no
                                        // cardPayAmount give pointCard 20.00; a passed
                                        // cardPayAmount is used as it is.
                                        p.getWealth().put("pointCard", cardPayAmount != null ? cardPayAmount : PriceUtils.subtract(orderMainEntity.getOrderAmount(), orderMainEntity.getPayAmount()));
                                    }
                                }

                                // Reloads the row so the split works on the stored row including
                                // the success flag written above.
                                orderPayEntity = mallOrderPayInterface.getSingle(p.getPayId());
                                mallOrderPayInterface.splitOrderPayForSubType(orderPayEntity, p.getWealth());
                            }
                        }
                    }
                    // A record is written for every gateway output, successful or not, with
                    // issuccess 1 only for PAY_SUCCESS.
                    MallOrderPayRecordEntity orderPayRecordEntity = new MallOrderPayRecordEntity();
                    orderPayRecordEntity.setCreateTime(DateUtils.now());
                    orderPayRecordEntity.setIssuccess(p.getStatus() == PayStatusEnum.PAY_SUCCESS.getValue() ? 1 : 0);
                    orderPayRecordEntity.setPayId(p.getPayId());
                    orderPayRecordEntity.setPayrecordId(IDGenerate.getUniqueIdStr());
                    orderPayRecordEntity.setPaySubtypeId(p.getPayTypeSubId());
                    orderPayRecordEntity.setPaytypeId(p.getPayTypeId());

                    // For bank pay the output's order main number is looked up as a trade number
                    // to reach the real main order number; when no row matches, the record keeps
                    // no order main number and the output keeps its value.
                    if (p.getPayTypeId() == PayTypeEnum.BANK_PAY.getValue()) {
                        MallOrderPayEntity mallOrderPayEntity = mallOrderPayInterface.getOrderPayInfoByTradeNo(p.getOrderMainNo());
                        if(mallOrderPayEntity!= null) {
                            orderPayRecordEntity.setOrderMainNo(mallOrderPayEntity.getOrderMainNo());
                            p.setOrderMainNo(mallOrderPayEntity.getOrderMainNo());
                        }
                    } else {
                        orderPayRecordEntity.setOrderMainNo(p.getOrderMainNo());
                    }

                    orderPayRecordEntity.setReturnContent(p.getReturnContent());
                    orderPayRecordEntity.setSendContent(p.getSendContent());
                    orderPayRecordEntity.setSendUrl(p.getSendUrl());
                    orderPayRecordInterface.insertPayRecord(orderPayRecordEntity);
                }

                //已付款金额，剩余应付款，状态等信息
                payOutputEntity = payOutputEntities.get(payOutputEntities.size() - 1);
                // Cached for 1800 seconds in both stores under the same key; againTopay reuses it
                // when the status is TO_PAY_SUCCESS.
                memcachedService.set("", "PayOrderService_againTopay_" + orderMainNo, payOutputEntity, 1800);
                redisService.save("PayOrderService_againTopay_" + orderMainNo, payOutputEntity, 1800L);
            } else {
                // The gateway's error message is passed on, and the check result loses its pay
                // inputs at the end like every other path.
                payOutputEntity.setStatus(PayStatusEnum.ORDER_CREATE_FAIL.getValue());
                payOutputEntity.setMessage(result.getError_msg());
            }
        }
        // Reached either from a check that found the order already paid or from a last gateway
        // output with PAY_SUCCESS.
        if (payOutputEntity.getStatus() == PayStatusEnum.PAY_SUCCESS.getValue()) {
            //处理支付完成后的订单更新
            BaseJsonVo jsonVo = tradeInterface.updateOrderSuccess(orderMainNo,null);

            // The success hook runs only when the order update succeeds; otherwise status becomes
            // 0 with the update's message.
            if(jsonVo.isSuccess()){
                defineFiledHandleInterface.orderPaySuccessAfter(orderMainNo);
            }else{
                payOutputEntity.setStatus(0);
                payOutputEntity.setMessage(jsonVo.getMessage());
            }
            // Counted for every PAY_SUCCESS path, including the one where the order update failed.
            payOutputEntity.setSuccessOrderCount(mallOrderMainInterface.getOrderCount(customerId, OrderStatusEnum.PAYCONFIRM.getValue(), OrderStatusEnum.COMPLETION.getValue()));
        }
        // Pay inputs carry platform keys copied in fillPayInputEntity, so they are removed from
        // the object handed back.
        payOutputEntity.setPayInputEntitis(null);
        payOutputEntity.setOrderNo(orderNo);
        // The after-hook runs on every path that reaches here, whatever the final status.
        defineFiledHandleInterface.orderPayAfter(orderMainNo);
        return payOutputEntity;
    }

    /**
     * app重新支付
     *
     * @param customerId
     * @param orderMainNo
     * @param payTypeSubId
     * @param ip
     * @return
     */
    @Override
    public PayOutputEntity againTopay(String customerId, String orderMainNo, int payTypeSubId, String ip) {
        // The sub type must exist; its parent pay type id and the sub type are then written onto
        // the order's pay rows.
        MallPayTypeEntity payTypeEntity = payTypeInterface.getPayType(payTypeSubId);
        if (payTypeEntity == null) {
            PayOutputEntity payOutputEntity = new PayOutputEntity();
            payOutputEntity.setStatus(PayStatusEnum.TO_PAY_FAIL.getValue());
            payOutputEntity.setMessage("支付方式不存在");
            return payOutputEntity;
        }

        BaseJsonVo result = mallOrderPayInterface.updatePayTypeByOrderMainNo(orderMainNo, payTypeEntity.getpPaytypeId(), payTypeSubId);

        // A failed pay-type update is returned as TO_PAY_FAIL with the update's error message,
        // without touching the gateway.
        if (result.isSuccess()) {
            // Only when the update result is the string "0" may an earlier cached result be
            // reused; any other result always leads to a fresh topay.
            if ("0".equals(result.getResult())) {
                // The order is re-checked before the cache is read, so a cancelled, expired or
                // already paid order is never answered from the cache.
                PayOutputEntity payOutputEntity = checkOrderPayComplate(orderMainNo, ip);
                if (payOutputEntity.getStatus() != PayStatusEnum.ORDER_CHECK_SUCCESS.getValue()) {
                    payOutputEntity.setStatus(PayStatusEnum.TO_PAY_FAIL.getValue());
                    return payOutputEntity;
                }

                // Memcached is read first; Redis is read only when memcached returns null.
                payOutputEntity = (PayOutputEntity) memcachedService.get("", "PayOrderService_againTopay_" + orderMainNo);
                if (payOutputEntity == null) {
                    payOutputEntity = (PayOutputEntity) redisService.get("PayOrderService_againTopay_" + orderMainNo);
                }

                logger.info("可以正常支付：" + JsonUtils.toJson(payOutputEntity, true));
                // Only a cached result with status TO_PAY_SUCCESS is returned as it is; a missing
                // entry or any other status falls through to a new payment.
                if (payOutputEntity != null && payOutputEntity.getStatus() == PayStatusEnum.TO_PAY_SUCCESS.getValue()) {
                    return payOutputEntity;
                }
            }

            // Called without a card amount, so a card-plan balance row gets order amount minus pay
            // amount as its point-card share.
            return topay(customerId, orderMainNo, ip);
        } else {
            PayOutputEntity payOutputEntity = new PayOutputEntity();
            payOutputEntity.setStatus(PayStatusEnum.TO_PAY_FAIL.getValue());
            payOutputEntity.setMessage(result.getError_msg());
            return payOutputEntity;
        }
    }

    /**
     * 检测订单是否可以支付，并获取支付信息
     * 1.0 orderMainNo，valid
     * 2.0 total amount is equals to pay amount
     * 3.0 order createdtime + 10min is compared with now
     * 4.0 order status is unpay
     *
     * @param orderMainNo
     * @return
     */
    private PayOutputEntity checkOrderPayComplate(String orderMainNo, String ip) {
        // Checks run in a fixed order and the first failure returns: empty number, missing main
        // order, cancelled, not unpaid, no pay info, payment time limit, and amount.
        PayOutputEntity outputEntity = new PayOutputEntity();
        List<MallOrderEntity> orderList = mallOrderInterface.getOrderList(orderMainNo);

        // The sub-order number comes from the first sub order; with no sub orders it stays null.
        if (orderList.size() > 0) {
            outputEntity.setOrderNo(orderList.get(0).getOrderNo());
        }
        outputEntity.setOrderMainNo(orderMainNo);
        outputEntity.setPayJsUrl("");
        outputEntity.setStatus(PayStatusEnum.ORDER_CREATE_SUCCESS.getValue());
        // An empty main order number fails here, after the sub-order lookup above has already used
        // it.
        if (orderMainNo.isEmpty()) {
            outputEntity.setStatus(PayStatusEnum.ORDER_CREATE_FAIL.getValue());
            outputEntity.setMessage("订单号不正确");
            return outputEntity;
        }

        MallOrderMainEntity mallOrderMainEntity = mallOrderMainInterface.selectByPrimaryKey(orderMainNo);

        if (mallOrderMainEntity == null) {
            outputEntity.setStatus(PayStatusEnum.ORDER_CREATE_FAIL.getValue());
            outputEntity.setMessage("订单不存在");
            return outputEntity;
        }

        // Cancelled is tested before the general status check so it gets its own message.
        if (mallOrderMainEntity.getStatus() == OrderStatusEnum.CANCEL.getValue()) {
            outputEntity.setStatus(PayStatusEnum.ORDER_CHECK_FAIL.getValue());
            outputEntity.setMessage("该订单已取消");
            return outputEntity;
        }

        // Only an order still in UNPAY status goes on to the pay-info and amount checks.
        if (mallOrderMainEntity.getStatus() != OrderStatusEnum.UNPAY.getValue()) {
            outputEntity.setStatus(PayStatusEnum.ORDER_CHECK_FAIL.getValue());
            outputEntity.setMessage("该订单暂时不能付款");
            return outputEntity;
        }
        // getPayInputEntityList returns an empty list rather than null when the main order or its
        // pay rows are missing, so an empty list reaches the amount check with a sum of zero.
        List<PayInputEntity> payInputEntitis = getPayInputEntityList(orderMainNo, ip);
        if (payInputEntitis == null) {
            outputEntity.setStatus(PayStatusEnum.ORDER_CREATE_FAIL.getValue());
            outputEntity.setMessage("该订单支付信息不存在");
            return outputEntity;
        }

        // Orders containing a card-plan balance row skip the time limit; for the rest the limit is
        // the main order's create time plus 600 seconds, compared with now through
        // dateTimeCompare.
        if (!payInputEntitis.stream().anyMatch(p -> p.getPaySubType() == PaySubTypeEnum.BALANCE_SUB_CARDPLAN_PAY.getValue())) {
            Date expiredTime = DateUtils.getAddDateBySecond(mallOrderMainEntity.getCreateTime(), 10 * 60);
            if (DateUtils.dateTimeCompare(expiredTime, DateUtils.now()) >= 0) {
                outputEntity.setStatus(PayStatusEnum.ORDER_CHECK_FAIL.getValue());
                outputEntity.setMessage("该订单已经超过付款期限");
                return outputEntity;
            }
        }

        // Sums the pay amounts of all rows. Example: rows of 30.00 and 70.00 give 100.00, which
        // matches a total amount of 100.00.
        BigDecimal payAmount = payInputEntitis.stream().map(PayInputEntity::getPayAmount).reduce(BigDecimal.ZERO, BigDecimal::add);
        // Recharge-card orders pass without the equality test; for the rest the total and the
        // summed pay amounts are compared as float values.
        if (OrderSourceEnum.RECHANGE_CARD.getValue() == mallOrderMainEntity.getOrderSource() || mallOrderMainEntity.getTotalAmount().floatValue() == payAmount.floatValue()) {
            // Reported as already paid only when the status test holds and no row is still
            // unsuccessful.
            if ((mallOrderMainEntity.getStatus() >= OrderStatusEnum.PAYCONFIRM.getValue()) && payInputEntitis.stream().filter(e -> !e.isSuccess()).collect(Collectors.toList()).size() == 0) {
                outputEntity.setStatus(PayStatusEnum.PAY_SUCCESS.getValue());
                outputEntity.setMessage("订单已经支付成功");
                return outputEntity;
            }
            // The sorted pay inputs travel with this status so topay can hand them to the gateway.
            outputEntity.setStatus(PayStatusEnum.ORDER_CHECK_SUCCESS.getValue());
            outputEntity.setPayInputEntitis(payInputEntitis);
            return outputEntity;
        } else {
            // A mismatch is logged and both amounts are put into desc, formatted as
            // orderMain:total__orderPay:sum.
            logger.info("支付金额异常[" + orderMainNo + "] [mallOrderMainEntity.getTotalAmount().floatValue() : " + mallOrderMainEntity.getTotalAmount().floatValue() + "][payAmount.floatValue() : " + payAmount.floatValue() + "]");
            outputEntity.setStatus(PayStatusEnum.ORDER_CHECK_FAIL.getValue());
            outputEntity.setMessage("支付金额异常");
            outputEntity.setDesc("orderMain:" + mallOrderMainEntity.getTotalAmount().floatValue() + "__orderPay:" + payAmount.floatValue());
            return outputEntity;
        }
    }

    /**
     * Builds one pay input per pay row of the main order, filled from the main order, the customer
     * detail and the platform settings, and sorted by the row's sort value; a missing main order
     * or row list gives an empty list.
     */
    private List<PayInputEntity> getPayInputEntityList(String orderMainNo, String ip) {
        MallOrderMainEntity mallOrderMainEntity = mallOrderMainInterface.selectByPrimaryKey(orderMainNo);
        if (mallOrderMainEntity == null)
            return new ArrayList<PayInputEntity>();

        // The customer detail supplies the openId and may replace the customer id; without it
        // openId stays empty and the order's own customer id is used.
        CustomerDetailVo customerDetail = customerInterface.getCustomerDetail(mallOrderMainEntity.getCustomerId(), mallOrderMainEntity.getPlatformId());
        String openId = "";
        String customerId = mallOrderMainEntity.getCustomerId();
        if (customerDetail != null) {
            openId = customerDetail.getOpenId();
            customerId = customerDetail.getCustomerId();
        }

        List<MallOrderPayEntity> mallOrderPayEntitis = mallOrderPayInterface.getList(orderMainNo);

        if (mallOrderPayEntitis == null)
            return new ArrayList<PayInputEntity>();

        List<PayInputEntity> inputEntitis = new ArrayList<>();

        for (MallOrderPayEntity e : mallOrderPayEntitis) {
            PayInputEntity pe = new PayInputEntity();
            pe.setPayId(e.getPayId());
            pe.setOrderMainNo(orderMainNo);
            pe.setPayType(e.getPaytypeId());
            pe.setPaySubType(e.getPaySubtypeId());
            pe.setPayAmount(e.getPayamount());
            // issuccess 1 means paid; any other value is treated as unpaid.
            pe.setSuccess(e.getIssuccess() == 1 ? true : false);

            // The order create time is set before fillPayInputEntity, which derives the order
            // cancel time from it.
            pe.setOrderCreateTime(mallOrderMainEntity.getCreateTime());
            pe.setOpenId(openId);
            pe.setOrder(e.getSort());
            pe.setTradeNo(e.getTradeNo());
            pe.setThirdTradeNo(e.getThirdTradeNo());

            pe.setCustomerId(customerId);
            pe.setIp(ip);
            pe.setCashType(e.getCashType());
            // Settings are keyed by the order's platform and the row's pay sub type; with no
            // matching settings the key, app id and URL fields stay unset.
            fillPayInputEntity(pe, mallOrderMainEntity.getPlatformId(), e.getPaySubtypeId());
            inputEntitis.add(pe);
        }
        // Stream sorting of an ordered list is stable, so rows with equal sort values keep the
        // order in which the pay rows were returned.
        Comparator<PayInputEntity> orderSort = Comparator.comparingInt(PayInputEntity::getOrder);

        return inputEntitis.stream().sorted(orderSort).collect(Collectors.toList());
    }

    /**
     * Resolves a number that may be either a trade number or a pay id: the trade-number lookup is
     * tried first, then the pay-id lookup; null when both miss. The matching entry is then taken
     * from the rebuilt list of the main order, so it carries customer and platform data.
     */
    private PayInputEntity getPayInputEntity(String tradeNo) {
        MallOrderPayEntity mallOrderPayEntity = mallOrderPayInterface.getSingleOrderPayByTradeNo(tradeNo);
        if (mallOrderPayEntity == null) {

            mallOrderPayEntity = mallOrderPayInterface.getSingle(tradeNo);

            if (mallOrderPayEntity == null)
                return null;
        }
        String orderMainNo = mallOrderPayEntity.getOrderMainNo();
        PayInputEntity pe = null;
        List<PayInputEntity> payInputEntities = getPayInputEntityList(orderMainNo, "");
        if (payInputEntities != null) {
            // Both fields are compared because the caller's number may have matched the pay id
            // rather than the trade number.
            payInputEntities = payInputEntities.stream().filter(c -> c.getTradeNo().equals(tradeNo) || c.getPayId().equals(tradeNo)).collect(Collectors.toList());
            if (payInputEntities != null) {
                pe = payInputEntities.get(0);
            }
        }
        return pe;
    }

    /**
     * Same resolution as the one-argument version, but the trade-number lookup is narrowed by main
     * order number; the pay-id fallback uses the trade number alone.
     */
    private PayInputEntity getPayInputEntity(String tradeNo,String orderMainNo) {
        MallOrderPayEntity mallOrderPayEntity = mallOrderPayInterface.getSingleOrderPayByTradeNo(tradeNo,orderMainNo);
        if (mallOrderPayEntity == null) {

            mallOrderPayEntity = mallOrderPayInterface.getSingle(tradeNo);

            if (mallOrderPayEntity == null)
                return null;
        }
        PayInputEntity pe = null;
        List<PayInputEntity> payInputEntities = getPayInputEntityList(mallOrderPayEntity.getOrderMainNo(), "");
        if (payInputEntities != null) {
            payInputEntities = payInputEntities.stream().filter(c -> c.getTradeNo().equals(tradeNo) || c.getPayId().equals(tradeNo)).collect(Collectors.toList());
            if (payInputEntities != null) {
                pe = payInputEntities.get(0);
            }
        }
        return pe;
    }

    /**
     * Returns the platform pay key for the pay row found by trade number or pay id, using the main
     * order's platform and the row's sub type; an empty string when the row, the main order or the
     * settings are missing.
     */
    private String getWechatPayKey(String tradeNo) {
        String key = "";
        int paySubId = 0;
        int platformId = 0;
        MallOrderPayEntity orderPayEntity = mallOrderPayInterface.getSingleOrderPayByTradeNo(tradeNo);
        if (orderPayEntity == null) {
            orderPayEntity = mallOrderPayInterface.getSingle(tradeNo);
            if (orderPayEntity == null)
                return key;
        }
        paySubId = orderPayEntity.getPaySubtypeId();

        MallOrderMainEntity mallOrderMainEntity = mallOrderMainInterface.selectByPrimaryKey(orderPayEntity.getOrderMainNo());
        if (mallOrderMainEntity == null)
            return key;

        platformId = mallOrderMainEntity.getPlatformId();

        MallPlatformPayTypeEntity platformPayTypeEntity = mallPlatformPayTypeInterface.getEntityByPlatIdAndPayTypeSubId(platformId, paySubId);

        if (platformPayTypeEntity != null) {
            key = platformPayTypeEntity.getPayKey();
        }

        return key;
    }

    /**
     * Same key lookup, with the trade-number search narrowed by main order number as in the
     * two-argument getPayInputEntity.
     */
    private String getWechatPayKey(String tradeNo,String orderMainNo) {
        String key = "";
        int paySubId = 0;
        int platformId = 0;
        MallOrderPayEntity orderPayEntity = mallOrderPayInterface.getSingleOrderPayByTradeNo(tradeNo,orderMainNo);
        if (orderPayEntity == null) {
            orderPayEntity = mallOrderPayInterface.getSingle(tradeNo);
            if (orderPayEntity == null)
                return key;
        }
        paySubId = orderPayEntity.getPaySubtypeId();

        MallOrderMainEntity mallOrderMainEntity = mallOrderMainInterface.selectByPrimaryKey(orderPayEntity.getOrderMainNo());
        if (mallOrderMainEntity == null)
            return key;

        platformId = mallOrderMainEntity.getPlatformId();

        MallPlatformPayTypeEntity platformPayTypeEntity = mallPlatformPayTypeInterface.getEntityByPlatIdAndPayTypeSubId(platformId, paySubId);

        if (platformPayTypeEntity != null) {
            key = platformPayTypeEntity.getPayKey();
        }

        return key;
    }

    /**
     * Alipay notifications are only matched to a pay input here; all verification of the notify
     * content is left to PayInterface.
     */
    @Override
    public BaseJsonVo aliPayWapNotify(AliPayNotifyEntity notifyInputEntity) {
        BaseJsonVo result = BaseJsonVo.success("");
        PayInputEntity inputEntity = getPayInputEntity(notifyInputEntity.getOutTradeNo());
        if (inputEntity == null) {
            result.setError("支付信息不存在");
            return result;
        }

        // The raw notification rides on the input entity so PayInterface gets both the stored
        // settings and the gateway's data.
        inputEntity.setEntity(notifyInputEntity);
        return payInterface.aliPayWapNotify(inputEntity);
    }

    /**
     * Rejects a notification whose trade number is null, resolves the pay key and pay input, and
     * forwards only when amount, trade number and app id all match the stored row.
     */
    @Override
    public BaseJsonVo wechatPayNotify(WechatNotifyEntity wechatNotifyEntity) {
        BaseJsonVo result = BaseJsonVo.success("");
        logger.info(JsonUtils.toJson(wechatNotifyEntity, true));
        if (wechatNotifyEntity.getTradeNo() == null) {
            result.setError("支付信息不存在");
            return result;
        }
        // The key is attached before the input lookup and stays an empty string when no settings
        // are found.
        String payKey = getWechatPayKey(wechatNotifyEntity.getTradeNo(),wechatNotifyEntity.getOrderMainNo());
        wechatNotifyEntity.setPayKey(payKey);
        PayInputEntity inputEntity = getPayInputEntity(wechatNotifyEntity.getTradeNo(),wechatNotifyEntity.getOrderMainNo());
        if (inputEntity == null) {
            result.setError("支付信息不存在");
            return result;
        }
        // Stored yuan are scaled to cents and compared with total fee. Example: 12.34 becomes 1234
        // and matches a total fee of "1234"; compareTo ignores scale, so 1234.00 equals 1234.
        if (PriceUtils.multiply(inputEntity.getPayAmount(), 100).compareTo(new BigDecimal(wechatNotifyEntity.getTotalFee())) != 0) {
            logger.error("wechat支付回调完成，支付支付金额不一致" + PriceUtils.multiply(inputEntity.getPayAmount(), 100).doubleValue() + "--" + wechatNotifyEntity.getTotalFee());
            result.setError("wechat支付回调完成，支付金额不一致");
            return result;
        }
        // Needed because the input may have been found through the pay id rather than the trade
        // number.
        if (!inputEntity.getTradeNo().equals(wechatNotifyEntity.getTradeNo())) {
            logger.error("wechat支付回调完成，交易单号不一致" + inputEntity.getTradeNo() + "--" + wechatNotifyEntity.getTradeNo());
            result.setError("wechat支付回调完成，交易单号不一致");
            return result;
        }
        // The expected app id comes from the platform settings copied in fillPayInputEntity.
        if (!inputEntity.getAppId().equals(wechatNotifyEntity.getAppId())) {
            logger.error("wechat支付回调完成，交易单号不一致" + inputEntity.getAppId() + "--" + wechatNotifyEntity.getAppId());
            result.setError("wechat支付回调完成，AppId不一致");
            return result;
        }

        return payInterface.wechatPayNotify(wechatNotifyEntity);
    }

    /**
     * Same lookup path as the WeChat key, but returns the platform's public key; an empty string
     * when any step misses.
     */
    private String getCMBPublicKey(String tradeNo) {
        String publicKey = "";
        int paySubId = 0;
        int platformId = 0;
        MallOrderPayEntity orderPayEntity = mallOrderPayInterface.getSingleOrderPayByTradeNo(tradeNo);
        if (orderPayEntity == null) {
            orderPayEntity = mallOrderPayInterface.getSingle(tradeNo);
            if (orderPayEntity == null)
                return publicKey;
        }
        paySubId = orderPayEntity.getPaySubtypeId();

        MallOrderMainEntity mallOrderMainEntity = mallOrderMainInterface.selectByPrimaryKey(orderPayEntity.getOrderMainNo());
        if (mallOrderMainEntity == null)
            return publicKey;

        platformId = mallOrderMainEntity.getPlatformId();

        MallPlatformPayTypeEntity platformPayTypeEntity = mallPlatformPayTypeInterface.getEntityByPlatIdAndPayTypeSubId(platformId, paySubId);

        if (platformPayTypeEntity != null) {
            publicKey = platformPayTypeEntity.getPublicKey();
        }

        return publicKey;
    }

    @Override
    public BaseJsonVo cmbPayNotify(Map<String, Object> map){
        logger.info("=====PayOrderService.cmbPayNotify=====param={}", JSON.toJSONString(map));
        BaseJsonVo result = BaseJsonVo.success("");
        // An empty trade number is rejected before any lookup.
        if (StringUtils.isEmpty(map.get("mhtOrderNo").toString())) {
            result.setError("支付信息不存在");
            return result;
        }
        String publicKey = getCMBPublicKey(map.get("mhtOrderNo").toString());
        // The public key is put into the map itself, which is what PayInterface receives.
        map.put("publicKey",publicKey);

        PayInputEntity inputEntity = getPayInputEntity(map.get("mhtOrderNo").toString());
        if (inputEntity == null) {
            result.setError("支付信息不存在");
            return result;
        }
        // Stored yuan times 100 must equal mhtOrderAmt. Example: 8.80 becomes 880 and matches
        // "880".
        if (PriceUtils.multiply(inputEntity.getPayAmount(), 100).compareTo(new BigDecimal(map.get("mhtOrderAmt").toString())) != 0) {
            logger.error("cmbPayNotify支付回调完成，支付支付金额不一致" + PriceUtils.multiply(inputEntity.getPayAmount(), 100).doubleValue() + "--" + map.get("mhtOrderAmt").toString());
            result.setError("cmbPayNotify 支付回调完成，支付金额不一致");
            return result;
        }
        // Checked again because the input may have been matched by pay id.
        if (!inputEntity.getTradeNo().equals(map.get("mhtOrderNo").toString())) {
            logger.error("cmbPayNotify支付回调完成，交易单号不一致" + inputEntity.getTradeNo() + "--" + map.get("mhtOrderNo").toString());
            result.setError("cmbPayNotify支付回调完成，交易单号不一致");
            return result;
        }
        return payInterface.cmbPayNotify(map);
    }

    /**
     * Copies the platform's pay settings onto the input and sets the order cancel time to the
     * order create time plus the configured timeout in seconds. Example: a timeout of 900 gives a
     * cancel time 15 minutes after creation. Without settings nothing is changed.
     */
    private void fillPayInputEntity(PayInputEntity pe, int platformId, int payTypeSubId) {
        MallPlatformPayTypeEntity platformPayTypeEntity = mallPlatformPayTypeInterface.getEntityByPlatIdAndPayTypeSubId(platformId, payTypeSubId);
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
            pe.setOrderCancelTime(DateUtils.getAddDateBySecond(pe.getOrderCreateTime(), platformPayTypeEntity.getTimeout()));
        }
    }

    /**
     * Queries the gateway for each pay row in sort order and stops at the first failure; the
     * returned result is that failure or the last row's result.
     */
    @Override
    public BaseJsonVo paySearch(String orderMainNo) {
        BaseJsonVo result = BaseJsonVo.success("");
        List<PayInputEntity> payInputEntities = getPayInputEntityList(orderMainNo, "");
        if (payInputEntities == null || payInputEntities.size() == 0) {
            result.setError("支付信息不存在");
            return result;
        }

        for (PayInputEntity p : payInputEntities) {
            result = payInterface.paySearch(p);
            if (!result.isSuccess())
                break;
        }
        return result;
    }

    /**
     * Resolves the row by trade number or pay id and passes it on only when it is already marked
     * successful.
     */
    @Override
    public BaseJsonVo payClose(String userId, String tradeNo, String thirdTradeNo) {
        BaseJsonVo result = BaseJsonVo.success("");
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
     * Closes an order's payments in two stages: first the first row with cash type 1, then every
     * successful row with cash type 0, stopping at the first failure.
     */
    @Override
    public BaseJsonVo payClose(String customerId, String orderMainNo) {
        BaseJsonVo result = BaseJsonVo.success("");
        //获取支付信息
        //关闭微信
        //关闭支付宝
        List<PayInputEntity> payInputEntities = getPayInputEntityList(orderMainNo, "");
        if (payInputEntities == null || payInputEntities.size() == 0) {
            result.setError("支付信息不存在");
            return result;
        }
        logger.info("--------payClose--------payInputEntities={}", JSON.toJSONString(payInputEntities));
        //分钱的订单已有支付回调时不能取消
        if (payInputEntities.stream().filter(c->c.getCashType() == 1).collect(Collectors.toList()) != null && payInputEntities.stream().filter(c->c.getCashType() == 1).collect(Collectors.toList()).size() > 0) {
            PayInputEntity payInputEntity = payInputEntities.stream().filter(c->c.getCashType() == 1).collect(Collectors.toList()).get(0);
            logger.info("--------payClose--------payInputEntity={}",JSON.toJSONString(payInputEntity));
            List<MallOrderPayRecordEntity> mallOrderPayRecordEntityList = orderPayRecordInterface.queryOrderPayRecordInfo(payInputEntity.getOrderMainNo(),payInputEntity.getTradeNo());
            if (mallOrderPayRecordEntityList != null && mallOrderPayRecordEntityList.size() > 0) {
                for(MallOrderPayRecordEntity mallOrderPayRecordEntity : mallOrderPayRecordEntityList) {
                    logger.info("=========cc.lechun.mall.service.pay.PayOrderService.payClose==========mallOrderPayRecordEntity={}",JSON.toJSONString(mallOrderPayRecordEntity));
                    // A pay record of the same pay type that already has a notify time blocks the
                    // close with "暂时无法取消".
                    if (mallOrderPayRecordEntity.getPaytypeId().equals(payInputEntity.getPayType())) {
                        Date notifyTime = mallOrderPayRecordEntity.getNotifyTime();
                        if (notifyTime != null) {
                            logger.info("=========cc.lechun.mall.service.pay.PayOrderService.payClose==========notifyTime={}", notifyTime);
                            result.setError("暂时无法取消");
                            return result;
                        }
                    }
                }
            }
            // This close is made whether or not that row is marked successful.
            result = payInterface.payClose(payInputEntity);
        }
        // A failed close of the cash type 1 row returns before any cash type 0 row is touched.
        if (!result.isSuccess()) return result;

        // Only successful cash type 0 rows are closed here; unsuccessful rows are left alone.
        payInputEntities = payInputEntities.stream().filter(c -> (c.isSuccess() && c.getCashType() == 0)).collect(Collectors.toList());
        for (PayInputEntity payInputEntity : payInputEntities) {
            result = payInterface.payClose(payInputEntity);
            if (!result.isSuccess())
                break;
        }
        return result;
    }

    /**
     * @param orderNo         子订单号
     * @param refundOrderType 0，全单退款，１，一个产品
     * @return
     */
    @Override
    public BaseJsonVo refundApply(String orderNo, int refundOrderType) {
        // Uses a fixed reason text for this overload.
        return refundApply(orderNo, refundOrderType, "EDB系统退款");
    }

    /**
     * Registers a refund application for one sub order: rejects a duplicate, creates the refund
     * record, and for refund type 0 also moves main and sub order to REFUND_APPLY, notifies the
     * inventory endpoint and logs the status change. Type 1 only creates the refund record.
     */
    @Override
    @Transactional
    public BaseJsonVo refundApply(String orderNo, int refundOrderType, String reason) {
        MallOrderEntity order = mallOrderInterface.getmallOrder(orderNo);

        if (order == null)
            return BaseJsonVo.error("订单不存在");

        MallOrderMainEntity orderMain = mallOrderMainInterface.selectByPrimaryKey(order.getOrderMainNo());
        if (orderMain == null)
            return BaseJsonVo.error("订单不存在");

        List<PayInputEntity> payInputEntities = getPayInputEntityList(order.getOrderMainNo(), "");
        if (payInputEntities == null || payInputEntities.size() == 0)
            return BaseJsonVo.error("支付信息不存在");

        // findRefund receives the refund type, and any non-null result counts as an existing
        // application.
        if (refundInterface.findRefund(orderMain, order, payInputEntities, refundOrderType) != null) {
            return BaseJsonVo.error("已申请退款");
        }

        // A null result from createRefund stops the method before any order status changes.
        MallRefundEntity refund = refundInterface.createRefund(orderMain, order, payInputEntities, 1, reason);
        if (refund == null)
            return BaseJsonVo.error("创建退款记录失败");

        if (refundOrderType == 0) {
            // The sub order's status before the change is kept for the status log entry.
            Integer oldStatus = order.getStatus();
            orderMain.setStatus(OrderStatusEnum.REFUND_APPLY.getValue());
            order.setStatus(OrderStatusEnum.REFUND_APPLY.getValue());

            boolean changeFlag = true;
            // The main order is updated first; if that fails the method returns before the sub
            // order is touched.
            changeFlag = changeFlag && mallOrderMainInterface.updateOrderMain(orderMain);
            if (!changeFlag) {
                return BaseJsonVo.error("更新主订单状态异常");
            }
            changeFlag = changeFlag && mallOrderInterface.updateOrder(order);
            if (!changeFlag) {
                return BaseJsonVo.error("更新子订单状态异常");
            }

            //退款后，通知ERP更新订单占用的库存
            List<String> orderNoList = new ArrayList<String>();
            orderNoList.add(orderNo);
            String result = "";

            // Posts a JSON array holding this sub-order number, for example ["S1001"]; the
            // response is only logged and does not change the result.
            result = HttpRequest.httpsPostByDeliver(reduceInventory, JsonUtils.toJson(orderNoList, false));
            logger.info("*************************refundApply********************调用ERP3.0增加库存请求和返回的数据*************orderNoList={}," +
                    "result={}",JSON.toJSONString(orderNoList),JSON.toJSONString(StringUtils.isNotEmpty(result)?result:""));
            if(changeFlag){
                // The log entry records the method name, the refund type as refundOrderType:0, and
                // the old and new sub-order status.
                MallOrderStatusLogEntity mallOrderStatusLogEntity = new MallOrderStatusLogEntity();
                mallOrderStatusLogEntity.setOrderMainNo(order.getOrderMainNo());
                mallOrderStatusLogEntity.setOrderNo(orderNo);
                mallOrderStatusLogEntity.setMethodName("PayOrderService.refundApply");
                StringBuffer sb = new StringBuffer();
                sb.append("refundOrderType:"+refundOrderType);
                mallOrderStatusLogEntity.setMethodParam(sb.toString());
                mallOrderStatusLogEntity.setOldStatus(oldStatus);
                mallOrderStatusLogEntity.setNewStatus(OrderStatusEnum.REFUND_APPLY.getValue());
                mallOrderStatusLogEntity.setCreateTime(new Date());
                mallOrderStatusLogInterface.insertOrderStatusLog(mallOrderStatusLogEntity);
            }
        }
        return BaseJsonVo.success("申请退款成功");
    }

    //使用支付参数中的退款涉及到子订单退款
    @Override
    @Transactional
    public BaseJsonVo payRefund(String orderNo, BigDecimal returnAmount, BigDecimal wechatAmount, BigDecimal alipayAmount, BigDecimal balanceAmount) {
        // Splits the refund over the order's pay rows, stores the amounts on the refund, then
        // calls the per-row payRefund for each row; a failing row does not stop the others.
        logger.info("++++++++++++payOrderService.payRefund params+++++++++orderNo={},returnAmount={},wechatAmount={},alipayAmount={},balanceAmount={}",orderNo,returnAmount, wechatAmount, alipayAmount, balanceAmount);
        MallOrderEntity order = mallOrderInterface.getmallOrder(orderNo);
        if (order == null) {
            return BaseJsonVo.error("订单不存在");
        }
        MallOrderMainEntity orderMain = mallOrderMainInterface.selectByPrimaryKey(order.getOrderMainNo());
        if (orderMain == null) {
            return BaseJsonVo.error("订单不存在");
        }
        List<PayInputEntity> payInputEntityList = getPayInputEntityList(order.getOrderMainNo(), "");
        if (payInputEntityList == null || payInputEntityList.size() == 0)
            return BaseJsonVo.error("支付信息不存在");
        //微信 银联支付 支付宝 余额
        payInputEntityList.sort((f1, f2) -> String.valueOf(f1.getPayType()).compareTo(String.valueOf(f2.getPayType())));   //按支付方式排序
        //未传递任何金额
        BigDecimal couponAmount = new BigDecimal("0");  //优惠券退款金额
        // The automatic split runs only when the WeChat, Alipay and balance amounts are all zero;
        // otherwise the caller's amounts are used as given and the coupon amount stays zero.
        if (wechatAmount.compareTo(BigDecimal.ZERO) == 0 && alipayAmount.compareTo(BigDecimal.ZERO) == 0 && balanceAmount.compareTo(BigDecimal.ZERO) == 0) {
            BigDecimal surplusAmount = returnAmount;  //剩余退款金额
            for (PayInputEntity payInputEntity : payInputEntityList) {
                // Each card channel takes the whole return amount when its payment covers it,
                // otherwise its paid amount, with the rest left in surplus. Example: return 50.00
                // and a WeChat payment of 30.00 give wechatAmount 30.00 and surplus 20.00.
                if (payInputEntity.getPayType() == PayTypeEnum.WECHAT_PAY.getValue() && payInputEntity.getPayAmount().compareTo(BigDecimal.ZERO) > 0) {
                    if (payInputEntity.getPayAmount().compareTo(returnAmount) >= 0) {
                        wechatAmount = returnAmount;
                        surplusAmount = BigDecimal.ZERO;
                    } else {
                        wechatAmount = payInputEntity.getPayAmount();
                        surplusAmount = returnAmount.subtract(payInputEntity.getPayAmount());
                    }
                } else if (payInputEntity.getPayType() == PayTypeEnum.BANK_PAY.getValue() && payInputEntity.getPayAmount().compareTo(BigDecimal.ZERO) > 0) {
                    if (payInputEntity.getPayAmount().compareTo(returnAmount) >= 0) {
                        wechatAmount = returnAmount;
                        surplusAmount = BigDecimal.ZERO;
                    } else {
                        wechatAmount = payInputEntity.getPayAmount();
                        surplusAmount = returnAmount.subtract(payInputEntity.getPayAmount());
                    }
                } else if (payInputEntity.getPayType() == PayTypeEnum.ALIPAY_PAY.getValue() && payInputEntity.getPayAmount().compareTo(BigDecimal.ZERO) > 0) {
                    if (payInputEntity.getPayAmount().compareTo(returnAmount) >= 0) {
                        alipayAmount = returnAmount;
                        surplusAmount = BigDecimal.ZERO;
                    } else {
                        alipayAmount = payInputEntity.getPayAmount();
                        surplusAmount = returnAmount.subtract(payInputEntity.getPayAmount());
                    }
                } else if (payInputEntity.getPayType() == PayTypeEnum.BALANCE_PAY.getValue()) {
                    if(payInputEntity.getPayAmount().compareTo(BigDecimal.ZERO) > 0){
                        if (payInputEntity.getPayAmount().compareTo(surplusAmount) >= 0) {
                            balanceAmount = surplusAmount;
                        } else {
                            balanceAmount = payInputEntity.getPayAmount();
                        }
                    }
                } else if (payInputEntity.getPayType() == PayTypeEnum.COUPON_PAY.getValue() && payInputEntity.getPayAmount().compareTo(BigDecimal.ZERO) > 0) {
                    if (payInputEntity.getPayAmount().compareTo(returnAmount) >= 0) {
                        couponAmount = payInputEntity.getPayAmount();
                    }
                }
            }
            logger.info("++++++++++++payOrderService.payRefund for payInputEntityList后的值+++++++++orderNo={}，returnAmount={},wechatAmount={},alipayAmount={},balanceAmount={}，couponAmount={}",orderNo,returnAmount, wechatAmount, alipayAmount, balanceAmount,couponAmount);
        }
        // An existing refund for this order is reused; otherwise one is created with flag 1.
        MallRefundEntity refund = refundInterface.findOrCreateRefund(orderMain, order, payInputEntityList, 1);
        // Amounts are stored on the refund before any gateway call, so they are kept even if some
        // rows fail.
        refundInterface.updateRefundAmount(refund.getRefundId(), wechatAmount, alipayAmount, balanceAmount, couponAmount);
        BaseJsonVo refundResult = BaseJsonVo.success("");
        // Every row goes through the per-row payRefund with its own channel amount; a coupon row
        // is refunded with amount 0 and only when the refund type is 1 and its order status is
        // below 9.
        for (PayInputEntity payInputEntity : payInputEntityList) {   //一次性全部退款
            BaseJsonVo result = BaseJsonVo.success("");
            if (payInputEntity.getPayType() == PayTypeEnum.WECHAT_PAY.getValue()) {
                result = payRefund(refund, orderNo, payInputEntity.getTradeNo(), refund.getRefundId(), payInputEntity.getPayAmount(), wechatAmount, orderMain.getCustomerId(), "", false);
            } else if (payInputEntity.getPayType() == PayTypeEnum.BANK_PAY.getValue()) {
                result = payRefund(refund, orderNo, payInputEntity.getTradeNo(), refund.getRefundId(), payInputEntity.getPayAmount(), wechatAmount, orderMain.getCustomerId(), "", false);
            } else if (payInputEntity.getPayType() == PayTypeEnum.ALIPAY_PAY.getValue()) {
                result = payRefund(refund, orderNo, payInputEntity.getTradeNo(), refund.getRefundId(), payInputEntity.getPayAmount(), alipayAmount, orderMain.getCustomerId(), "", false);
            } else if (payInputEntity.getPayType() == PayTypeEnum.BALANCE_PAY.getValue()) {
                result = payRefund(refund, orderNo, payInputEntity.getTradeNo(), refund.getRefundId(), payInputEntity.getPayAmount(), balanceAmount, orderMain.getCustomerId(), "", false);
            } else if (payInputEntity.getPayType() == PayTypeEnum.COUPON_PAY.getValue()) {
                if (refund.getRefundOrderType() == 1 && refund.getOrderStatus() < 9) {
                    result = payRefund(refund, orderNo, payInputEntity.getTradeNo(), refund.getRefundId(), payInputEntity.getPayAmount(), new BigDecimal(0), orderMain.getCustomerId(), "", false);
                }
            }
            // refundResult keeps the last failing row's result, or success when no row failed.
            if (!result.isSuccess()) {
                refundResult = result;
            }
        }

        // The status snapshot written by the per-row payRefund is removed once all rows are done,
        // so the next refund reads the order status afresh.
        memcachedService.delete("refund_orderMain_status", orderMain.getOrderMainNo());

        // Customer counters are refreshed whatever the refund result was.
        updateCustomerOrderNo(orderMain);

        return refundResult;
    }

    /**
     * 更新orderCount，和isNew状态
     *
     * @param orderMain
     */
    private void updateCustomerOrderNo(MallOrderMainEntity orderMain) {
        //更新orderCount
        if (orderMain.getOrderClass() == OrderClassEnum.MALL_ORDER.getValue() || orderMain.getOrderClass() == OrderClassEnum.GIFTCARD_ORDER.getValue()) {
            // Errors are printed and swallowed, so the caller's refund result is never changed by
            // this step.
            try {
                // 检查现有的可用订单数
                Integer num = mallOrderInterface.getUserOrderCountPaid(orderMain.getCustomerId());
                // A null or at most one paid order marks the customer as new; a null or zero count
                // also sets the first order time to null on the update entity.
                boolean newUser = num == null ? true : num <= 1;
                // 更新orderCount,已支付订单数
                CustomerEntity customerEntity = new CustomerEntity();
                customerEntity.setCustomerId(orderMain.getCustomerId());
                customerEntity.setCurrentOrderCount(num);
                if (newUser) {
                    customerEntity.setIsNew(1);//是否新用户，1是/0否
                    if (num == null || num == 0) {
                        customerEntity.setFirstOrderTime(null);
                    }
                }
                // 此接口直接修改数据库
                customerInterface.updateCustomerEntitySelective(customerEntity);
                // Sent only after the customer update call, with the customer id as the message
                // content.
                messageQueueService.sendBaseMessage(MessageQueueTagEnum.userInfo, MessageParam.messageParam("", customerEntity.getCustomerId()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //退款涉及到子表退款
    @Override
    public BaseJsonVo payRefund(MallRefundEntity refund, String orderNo, String tradeNo, String refundBillNo, BigDecimal payAmount, BigDecimal refundAmount, String customerId, String sign, boolean needSign) {
        // Refunds one pay row: optional sign check, row and refund lookup, gateway refund, then on
        // success refund status 3, order and main order REFUNDED, and a fresh refund record; on
        // failure the refund pay detail for this pay type is set back to "0".
        logger.info("----Start----PayOrderService.payRefund param MallRefundEntity:[{}] and orderNo:[{}] and tradeNo:[{}] and refundBillNo:[{}] and payAmount:[{}] and refundAmount:[{}] and customerId:[{}] and sign:[{}] and needSign:[{}]", JSON.toJSONString(refund), orderNo, tradeNo, refundBillNo, payAmount, refundAmount,customerId,sign,needSign);
        BaseJsonVo result = BaseJsonVo.success("");
        // The sign covers a query string in fixed order. Example:
        // tradeNo=T1&refundBillNo=R1&payAmount=12.50&refundAmount=5.00&customerId=C1, with
        // BigDecimal values written as their toString form.
        if (needSign) {
            String urlParams = "tradeNo=" + tradeNo + "&refundBillNo=" + refundBillNo + "&payAmount=" + payAmount + "&refundAmount=" + refundAmount + "&customerId=" + customerId;
            String signnew = InterfaceSign.getSign(urlParams);
            if (!signnew.equals(sign)) {
                logger.error("payRefund,签名：传入：" + sign + ",计算:" + signnew);
                result.setError("签名错误");
                return result;
            }
        }
        // The trade number may also be a pay id, since getPayInputEntity tries both.
        PayInputEntity payInputEntity = getPayInputEntity(tradeNo);
        if (payInputEntity == null) {
            result.setError("支付信息不存在");
            return result;
        }

        MallRefundRecordEntity refundRecordEntity = null;

        MallRefundEntity refundEntity = null;
        // Only a row already marked successful can be refunded; any other gets "订单不能退款".
        if (payInputEntity.isSuccess()) {

            refundEntity = refundInterface.selectByPrimaryKey(refundBillNo);

            if (refundEntity == null) {
                result.setError("退款单号不正确" + refundBillNo);
                return result;
            }
            // The refund must belong to the same main order as the pay row.
            if (!refundEntity.getOrderMainNo().equals(payInputEntity.getOrderMainNo())) {
                result.setError("退款单不正确");
                return result;
            }
            // An existing record for this refund bill and trade number is read now and replaced
            // after a successful refund.
            refundRecordEntity = refundRecordInterface.selectEntity(refundBillNo, tradeNo);

            // The caller's amounts, refund bill number and customer id override what was built
            // from the stored row.
            payInputEntity.setRefundAmount(refundAmount);
            payInputEntity.setPayAmount(payAmount);
            payInputEntity.setRefundBillNo(refundBillNo);
            payInputEntity.setCustomerId(customerId);
            // An empty sub-order number falls back to the one stored on the refund.
            if(StringUtils.isEmpty(orderNo)){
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
            // The main order status is stored only when no entry exists, so every row in one
            // refund run sees the status from before the first row set REFUNDED; the
            // refund-splitting payRefund deletes it afterwards.
            if (memcachedService.get("refund_orderMain_status", orderMain.getOrderMainNo()) == null) {
                memcachedService.set("refund_orderMain_status", orderMain.getOrderMainNo(), orderMain.getStatus());
            }

            // Orders with more than one delivery send the sub-order number with the refund
            // request.
            if (orderMain.getDeliverCount() > 1) {
                payInputEntity.setOrderNo(orderNo);
            }
            if (orderMain.getDeliverCount() > 1) {
                if (memcachedService.get("refund_orderMain_status", orderMain.getOrderMainNo()) != null) {
                    // For such orders a snapshot status of 9 or more with pay type 3 returns
                    // success without calling the gateway.
                    if ((int) memcachedService.get("refund_orderMain_status", orderMain.getOrderMainNo()) >= 9 && payInputEntity.getPayType() == 3) {
                        return result;
                    }
                }
            }
            result = payInterface.payRefund(payInputEntity);

            logger.info("退款状态:" + JsonUtils.toJson(result, true));

            // Refund status 3 is set only when a refund entity with an id was passed in; order
            // statuses are set on both levels either way.
            if (result.isSuccess()) {

                if (refund != null && StringUtils.isNotEmpty(refund.getRefundId())) {
                    refund.setStatus(3);
                    refund.setOperaterTime(new Date());
                    refundInterface.updateRefund(refund);
                }
                //更改订单状态为已退款
                order.setStatus(OrderStatusEnum.REFUNDED.getValue());
                orderMain.setStatus(OrderStatusEnum.REFUNDED.getValue());
                mallOrderMainInterface.updateOrderMain(orderMain);
                mallOrderInterface.updateOrder(order);
                refundInterface.PassOrderRefund(refundBillNo, null, null);

                // The gateway value is read as a WeChat refund return; without one no refund
                // record is written.
                WechatRefundReturnEntity refundReturnEntity = (WechatRefundReturnEntity) result.getValue();
                if (refundReturnEntity != null) {
                    logger.info("支付返回：" + JsonUtils.toJson(refundReturnEntity, true));
                    if (refundRecordEntity != null) {
                        refundRecordInterface.deleteEntity(refundRecordEntity.getRefundRecordId());
                    }

                    refundRecordEntity = new MallRefundRecordEntity();
                    refundRecordEntity.setRefundRecordId(String.valueOf(IDGenerate.getUniqueID()));
                    refundRecordEntity.setTradeBillNo(tradeNo);
                    refundRecordEntity.setRefundBillNo(refundBillNo);
                    refundRecordEntity.setCreateTime(DateUtils.now());
                    refundRecordEntity.setIssuccess(1);
                    // Amounts are stored in cents. Example: payAmount 12.34 gives 1234, and a
                    // refund fee of 5 gives 500.
                    refundRecordEntity.setOrderAmount(PriceUtils.multiply(payAmount, 100).longValue());
                    refundRecordEntity.setReceiveData(JsonUtils.toJson(refundReturnEntity, false));
                    refundRecordEntity.setRefundAmount(PriceUtils.multiply(refundAmount, 100).longValue());
                    refundRecordEntity.setWechatApplyAmount(PriceUtils.multiply(new BigDecimal(refundReturnEntity.getRefundFee()), 100).longValue());
                    refundRecordEntity.setWechatTradeId(refundReturnEntity.getThirdRefundId());
                    refundRecordInterface.insertEntity(refundRecordEntity);
                }
                //过程日志
                defineFiledHandleInterface.RefundAfter(orderMain.getOrderMainNo());
            } else {
                // Status "0" for this refund and pay type is what refundPay looks for when it
                // retries.
                String refundStatus = "0";
                mallRefundPayDetailInterface.updateRefundPayDetailStatusByRefundId(refund.getRefundId(), payInputEntity.getPayType(), refundStatus);
            }
        } else {
            result.setError("订单不能退款");
        }
        return result;
    }

    /**
     * The notification map is turned into an entity, and the pay key is found by trade number
     * alone before PayInterface handles it.
     */
    @Override
    public BaseJsonVo wechatRefundNotify(SortedMap<String, String> notifyMap) {
        WechatRefundNotifyEntity wechatNotifyEntity = ObjectConvert.mapConvertToObject(notifyMap, WechatRefundNotifyEntity.class);
        String payKey = getWechatPayKey(wechatNotifyEntity.getTradeNo());
        wechatNotifyEntity.setPayKey(payKey);

        return payInterface.wechatRefundNotify(wechatNotifyEntity);
    }

    /**
     * For each order listed by getOrderPayTyesLast, inserts a balance pay row (type 8, sort 2,
     * cash type 0) with the listed sub type and amount; always returns success.
     */
    @Override
    public BaseJsonVo fixBalancePay() {
        //获取订单列表
        List<Map<String, Object>> errorOrderList = payMapper.getOrderPayTyesLast();
        errorOrderList.forEach(map -> {
            MallOrderPayEntity param = new MallOrderPayEntity();
            param.setOrderMainNo(((String) map.get("ORDER_MAIN_NO")));
            // The existing rows are queried before sub type, pay id and the other fields are set
            // on the same object, so only the main order number is set at that point.
            List<MallOrderPayEntity> paysAll = payMapper.getList(param);
            param.setPaySubtypeId((int)map.get("PAY_SUB_TYPE"));
            // Pay id and trade number get the same newly generated id.
            param.setPayId(String.valueOf(IDGenerate.getUniqueID()));
            param.setPaytypeId(8);
            param.setPaytypeName("余额支付");
            // Create time and success flag come from the first existing row; without rows they
            // come from the main order with success 1, and a missing main order skips the entry
            // with a log line.
            if(paysAll != null && paysAll.size() >0) {
                param.setCreateTime(paysAll.get(0).getCreateTime());
                param.setIssuccess(paysAll.get(0).getIssuccess());
            } else {
                MallOrderMainEntity orderMain = mallOrderMainInterface.selectByPrimaryKey(param.getOrderMainNo());
                if(orderMain==null){
                    logger.info("订单不存在:"+param.getOrderMainNo());
                    return;
                }
                param.setCreateTime(orderMain.getCreateTime());
                param.setIssuccess(1);
            }
            param.setSort(2);
            param.setTradeNo(param.getPayId());
            param.setCashType(0);
            // PAY_MONEY is in cents and is stored in yuan. Example: 1250 becomes 12.5.
            param.setPayamount((new BigDecimal((int)map.get("PAY_MONEY")).divide(new BigDecimal(100))));
            param.setPrePayId("");
            param.setSuccessTime(null);
            param.setThirdTradeNo("");
            payMapper.insertTemp(param);
        });
        return BaseJsonVo.success("");
    }

    /**
     * Retries refund pay details with status 0 for refunds in status 2 whose check time passes the
     * cutoff, skipping details with five recorded failures; returns the result of the last gateway
     * call, or success when none was made.
     */
    @Override
    public BaseJsonVo refundPay(){
        logger.info("================cc.mirifen.mall.service.pay.PayOrderService.refundPay start================");
        BaseJsonVo result = BaseJsonVo.success("");

        // The wait defaults to 5 minutes; the first entry of dictionary group 1000, type 201
        // replaces it with its key parsed as an integer.
        int status = 2;
        int refundTime = 5;

        List<DictionaryEntity> getValidDictionaryList = dictionaryInterface.getValidDictionaryList(1000,201);
        if(getValidDictionaryList != null && getValidDictionaryList.size()>0){
            DictionaryEntity dictionaryEntity = getValidDictionaryList.get(0);
            refundTime = Integer.valueOf(dictionaryEntity.getDictionaryKey());
        }
        // 当前时间减去退款等待分钟数
        Date nowDate = new Date();
        // The cutoff is now minus the wait. Example: a wait of 5 minutes puts it 300 seconds
        // before now.
        Date refundDate = DateUtils.getAddDateBySecond(nowDate,-(refundTime*60));

        List<MallRefundEntity> refundEntityList = refundInterface.queryRefundInfoByStatusCheckTime(status,refundDate);
        if(refundEntityList != null && refundEntityList.size() >0){
            for(MallRefundEntity refundEntity : refundEntityList){
                //查询退款单对应的主订单
                MallOrderMainEntity orderMainInfo = mallOrderMainInterface.selectByPrimaryKey(refundEntity.getOrderMainNo());
                if(orderMainInfo == null){
                    continue;
                }
                //退款状态的子订单
                int refundStatus = 0;
                // Status 0 is what the per-row payRefund writes when a gateway refund fails.
                List<MallRefundPayDetailEntity> mallRefundPayDetailEntityList = mallRefundPayDetailInterface.queryRefundPayDetailListByRefundIdStatus(refundStatus,refundEntity.getRefundId());
                if(mallRefundPayDetailEntityList != null && mallRefundPayDetailEntityList.size() >0){
                    String refundNo = "";
                    for(MallRefundPayDetailEntity refundPayDetailEntity: mallRefundPayDetailEntityList){
                        //判断是否已有5次失败请求
                        MallRefundFailRecordEntity refundFailRecordEntity = new MallRefundFailRecordEntity();
                        refundFailRecordEntity.setRefundPayId(refundPayDetailEntity.getRefundPayId());
                        List<MallRefundFailRecordEntity> mallRefundFailRecordEntityList = mallRefundFailRecordInterface.getRefundFailRecord(refundFailRecordEntity);
                        if(mallRefundFailRecordEntityList != null && mallRefundFailRecordEntityList.size() >0){
                            refundFailRecordEntity = mallRefundFailRecordEntityList.get(0);
                            // Exactly five recorded attempts skip the detail; any other count lets
                            // it run again.
                            if(refundFailRecordEntity.getReqNum()==5){
                                continue;
                            }
                        }
                        //创建微信退款订单信息
                        if(refundPayDetailEntity.getCashType() == 1){
                            BaseJsonVo baseJsonVo = orderRefundInterface.buildRefundRecord(refundPayDetailEntity.getRefundPayId());
                            if(!baseJsonVo.isSuccess()){
                                continue;
                            }else{
                                refundNo = baseJsonVo.getValue().toString();
                            }
                        }
                        // The pay row is found by the detail's trade number, falling back to the
                        // pay id; an unknown row skips the detail.
                        PayInputEntity payInputEntity = getPayInputEntity(refundPayDetailEntity.getTradeNo());
                        if (payInputEntity == null) {
                            continue;
                        }
                        payInputEntity.setRefundAmount(refundPayDetailEntity.getFactReturnAmount());
                        payInputEntity.setRefundBillNo(refundNo);
                        payInputEntity.setCustomerId(refundEntity.getCustomerId());

                        result = payInterface.payRefund(payInputEntity);
                        logger.info("++++++++++cc.mirifen.mall.service.pay.PayOrderService.refundPay payRefund++++++++++payRefundResult={}", JSON.toJSONString(result));
                        // On failure the gateway's map value, if any, is saved with the detail's
                        // id and error message as a fail record, and the loop moves to the next
                        // detail.
                        if(!result.isSuccess()){
                            Map<String,Object> map = new HashMap<>();
                            if(result.getValue() instanceof Map){
                                map = (Map<String,Object>)result.getValue();
                            }
                            map.put("refundPayId",refundPayDetailEntity.getRefundPayId());
                            map.put("errorMessage",result.getError_msg());
                            mallRefundFailRecordInterface.saveRefundFailRecordInfo(payInputEntity,map);
                            continue;
                        }
                        //更改微信订单状态
                        if(refundPayDetailEntity.getCashType() == 1){
                            // The record is updated with the third-party refund id and the amount
                            // in cents before the refund is completed with the refund number.
                            WechatRefundReturnEntity refundReturnEntity = (WechatRefundReturnEntity) result.getValue();
                            if (refundReturnEntity != null) {
                                orderRefundInterface.returnUpdateRecord(refundNo,refundReturnEntity.getThirdRefundId(),PriceUtils.multiply(refundPayDetailEntity.getFactReturnAmount(),100).longValue(),JSON.toJSONString(payInputEntity),JSON.toJSONString(result));
                                if (result.isSuccess()) {
                                    //完成退款
                                    orderRefundInterface.successOrderRefund(refundEntity.getRefundId(), refundPayDetailEntity.getPaytypeId(), refundNo);
                                    //过程日志
                                    defineFiledHandleInterface.RefundAfter(orderMainInfo.getOrderMainNo());
                                }
                            }
                        }else{
                            //完成退款
                            if (result.isSuccess()) {
                                // Details of other cash types complete without a refund number.
                                orderRefundInterface.successOrderRefund(refundEntity.getRefundId(), refundPayDetailEntity.getPaytypeId(), null);
                                //过程日志
                                defineFiledHandleInterface.RefundAfter(orderMainInfo.getOrderMainNo());
                            }
                        }
                    }
                }
            }

        }
        return result;
    }

    /**
     * Picks an order number and order source for a card refund. Main orders whose source lies
     * between CARD_PREPAY_TMALL and CARD_PREPAY_SHOP keep their source with the refund's main
     * order number; otherwise a different other order number on the refund is used with CARDPLAN,
     * and an equal one keeps CARD_PREPAY.
     */
    @Override
    public BaseJsonVo mikeRefund(MallOrderMainEntity orderMainInfo, MallRefundEntity refundEntity, MallRefundPayDetailEntity refundPayDetailEntity){
        BaseJsonVo refundPrePayJson = new BaseJsonVo();
        String otherTkOrderNo = refundEntity.getOrderMainNo();
        int orderSource = OrderSourceEnum.CARD_PREPAY.getValue();
        if((orderMainInfo.getOrderSource()>= OrderSourceEnum.CARD_PREPAY_TMALL.getValue() &&
                orderMainInfo.getOrderSource()<=OrderSourceEnum.CARD_PREPAY_SHOP.getValue())){
            orderSource = orderMainInfo.getOrderSource();
        }else {
            if(!orderMainInfo.getOrderMainNo().equals(refundEntity.getOtherTkOrderNo())){
                otherTkOrderNo = refundEntity.getOtherTkOrderNo();
                orderSource =OrderSourceEnum.CARDPLAN.getValue();
            }
        }

       // Both chosen values are only written to the log; the returned object is the new BaseJsonVo
       // created at the start.
       logger.info("=========请求refundOrderPlan的入参=====OrderMainNo={},OrderSource={},Remark={},FactReturnAmount={},OperaterId={}", otherTkOrderNo, orderSource, refundEntity.getRemark(), refundPayDetailEntity.getFactReturnAmount(), refundEntity.getOperaterId());
        logger.info("===========refundPrePayJson==========refundPrePayJson={}", JSON.toJSONString(refundPrePayJson));
        return refundPrePayJson;
    }
}
