/*
 * Runs the refund lifecycle for mall orders. createRefundBill first checks and fills in an
 * application through validateRefundVo. It then writes the refund bill, its details and its pay
 * lines, optionally calls payOrderInterface.mikeRefund for each pay line, updates order statuses
 * and posts child order numbers to the configured ERP URL. passOrderRefund, failOrderRefund,
 * successOrderRefund and cancelOrderRefund move an existing bill on and, when refundOrderType is
 * 1, change main and child order status through updateOrderStatusRefund. The refundable amounts
 * come from getPayBalanceList, which takes earlier non-voided refund pay lines off each payment,
 * scaled by the child order's share of the main total, and uses isRefundCoupon to decide whether
 * coupon payments stay in play. The transactional methods catch their own exceptions, mark the
 * transaction rollback-only and return an error BaseJsonVo instead of throwing.
 */
package cc.mirifen.mall.service.trade;

import cc.mirifen.common.enums.trade.OrderSourceEnum;
import cc.mirifen.common.enums.trade.OrderStatusEnum;
import cc.mirifen.common.enums.trade.RefundSourceEnum;
import cc.mirifen.framework.common.utils.http.HttpRequest;
import cc.mirifen.framework.common.utils.ids.IDGenerate;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.math.PriceUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.trade.MallRefundMapper;
import cc.mirifen.mall.entity.pay.PayInputEntity;
import cc.mirifen.mall.entity.trade.ApplyRefundPayDetailVo;
import cc.mirifen.mall.entity.trade.CheckRefundPayDetailVo;
import cc.mirifen.mall.entity.trade.MallOrderEntity;
import cc.mirifen.mall.entity.trade.MallOrderMainEntity;
import cc.mirifen.mall.entity.trade.MallOrderPayEntity;
import cc.mirifen.mall.entity.trade.MallPayTypeEntity;
import cc.mirifen.mall.entity.trade.MallRefundEntity;
import cc.mirifen.mall.entity.trade.MallRefundPayDetailEntity;
import cc.mirifen.mall.entity.trade.MallRefundRecordEntity;
import cc.mirifen.mall.entity.trade.OrderRefundApplyVo;
import cc.mirifen.mall.iservice.pay.PayOrderInterface;
import cc.mirifen.mall.iservice.trade.MallOrderInterface;
import cc.mirifen.mall.iservice.trade.MallOrderMainInterface;
import cc.mirifen.mall.iservice.trade.MallOrderPayInterface;
import cc.mirifen.mall.iservice.trade.MallOrderSyncInfoInterface;
import cc.mirifen.mall.iservice.trade.MallPayTypeInterface;
import cc.mirifen.mall.iservice.trade.MallRefundDetailInterface;
import cc.mirifen.mall.iservice.trade.MallRefundInterface;
import cc.mirifen.mall.iservice.trade.MallRefundPayDetailInterface;
import cc.mirifen.mall.iservice.trade.MallRefundRecordInterface;
import cc.mirifen.mall.iservice.trade.OrderRefundInterface;

import com.alibaba.fastjson.JSON;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.collections.map.HashedMap;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

import weixin.popular.util.JsonUtil;

/**
 * Apart from the injected collaborators and the ERP URL read from configuration, the class has no
 * fields, so each call works only on its arguments and on what the collaborators return.
 */
@Service
public class OrderRefundService extends BaseService implements OrderRefundInterface {
    /**
     * Main refund bills: creation, lookup by id, the pass, fail, success and cancel status
     * changes, and lists of bills by main order or child order used for the amount checks.
     */
    @Autowired
    private MallRefundInterface refundInterface;
    /**
     * Refund detail rows, created from a new bill and then moved through the same pass, fail,
     * success and cancel steps as the bill.
     */
    @Autowired
    private MallRefundDetailInterface refundDetailInterface;
    /**
     * Refund pay lines, one per pay type on a bill. They also supply the already-refunded amounts
     * per main order and the all-success check that completes a bill.
     */
    @Autowired
    private MallRefundPayDetailInterface refundPayDetailInterface;
    /**
     * Refund records built from single pay lines; successOrderRefund marks one as successful by
     * trade number.
     */
    @Autowired
    private MallRefundRecordInterface refundRecordInterface;
    /**
     * Child orders, looked up by order number or listed by main order number.
     */
    @Autowired
    private MallOrderInterface orderInterface;
    /**
     * Main orders, read by primary key and updated with a new status name.
     */
    @Autowired
    private MallOrderMainInterface orderMainInterface;
    /**
     * Payments made against a main order; each row carries a pay type, a cashType, a paid amount
     * and a trade number.
     */
    @Autowired
    private MallOrderPayInterface orderPayInterface;
    /**
     * Target of the POST in refundInventory, read from the erp.reduceInventory.url property.
     */
    @Value("${erp.reduceInventory.url}")
    private String reduceInventory;
    /**
     * Pay type lookup whose cashType decides whether an explicit pay detail line counts as cash in
     * validateRefundVo.
     */
    @Autowired
    private MallPayTypeInterface payTypeInterface;
    /**
     * Tells validateRefundVo whether the order was already synced to EDB, which blocks requests
     * that did not come from EDB.
     */
    @Autowired
    private MallOrderSyncInfoInterface syncInfoInterface;
    /**
     * Used only by getReturnAmountSum.
     */
    @Autowired
    private MallRefundMapper refundMapper;

    /**
     * Provides mikeRefund, called once per created pay line when createRefundBill runs with
     * isMilkFlag set.
     */
    @Autowired
    private PayOrderInterface payOrderInterface;

    /**
     * On a failed check the validation result is returned as is and nothing is written. On success
     * the value of the result becomes the created refund entity. A failure after the writes leaves
     * the transaction rollback-only and returns a generic error, or the mikeRefund result when
     * that call failed.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public BaseJsonVo createRefundBill(OrderRefundApplyVo refundApplyVo, boolean isMilkFlag) {
        logger.info("开始检查退款信息...refundApplyVo={},isMilkFlag={}",JsonUtil.toJSONString(refundApplyVo),isMilkFlag);
        // Validation runs before the try block. An exception thrown inside it, for example from a
        // null returnAmount, propagates to the caller instead of becoming an error result.
        BaseJsonVo jsonVo = validateRefundVo(refundApplyVo);
        logger.info("开始退款信息检查结果...,result:" + jsonVo.isSuccess() + ",message:" + jsonVo.getMessage());
        // Exceptions in this block are caught, so the rollback happens only through
        // setRollbackOnly, never through rollbackFor.
        try {
            if (jsonVo.isSuccess()) {
                // Validation has already rejected every value except 1 and 2, so the else branch
                // below handles only type 2.
                Integer orderType = refundApplyVo.getRefundOrderType();

                // The main bill, then its details, then its pay lines are created in this order.
                // The pay lines are needed for mikeRefund.
                MallRefundEntity refundEntity = refundInterface.createRefund(refundApplyVo); //主退款单
                // From here on, every write belongs to the method's transaction and is undone by
                // either setRollbackOnly call below.
                logger.info("创建退款单完成..." + JsonUtil.toJSONString(refundEntity));
                refundDetailInterface.createRefundDetail(refundEntity);
                logger.info("创建退款子单完成,orderMainNo:" + refundApplyVo.getOrderMainNo() + ",orderNo:" + refundApplyVo.getOrderNo());
                // The returned list of pay lines drives the mikeRefund calls below; a null or
                // empty list means no call is made.
                List<MallRefundPayDetailEntity> mallRefundPayDetailEntityList = refundPayDetailInterface.createRefundPay(refundApplyVo, refundEntity); //退款支付明细
                logger.info("创建退款明细完成,orderMainNo:" + refundApplyVo.getOrderMainNo() + ",orderNo:" + refundApplyVo.getOrderNo());
                //呼叫水牛奶退款
                if(isMilkFlag){
                    //判断是否edb系统调用
                    if ("edb-system".equals(refundApplyVo.getOperator())){
                        // For operator "edb-system" each pay line is passed to mikeRefund, but the
                        // result is not inspected, so a failed call neither stops the loop nor
                        // marks the transaction for rollback.
                        logger.info("+++++++++++++++edb调用实物订单退款+++++++++++++++++++++");
                        // validateRefundVo has already filled orderMainNo from the child order, so
                        // this lookup works even when the caller gave only a child number.
                        MallOrderMainEntity orderMainEntity = orderMainInterface.selectByPrimaryKey(refundApplyVo.getOrderMainNo());
                        if(mallRefundPayDetailEntityList!=null && mallRefundPayDetailEntityList.size()>0){
                            for (MallRefundPayDetailEntity mallRefundPayDetailEntity:mallRefundPayDetailEntityList
                            ) {
                                payOrderInterface.mikeRefund(orderMainEntity,refundEntity,mallRefundPayDetailEntity);
                            }
                        }
                    }else{
                        // The main order is read once and shared by every mikeRefund call in the
                        // loop.
                        MallOrderMainEntity orderMainEntity = orderMainInterface.selectByPrimaryKey(refundApplyVo.getOrderMainNo());
                        if(mallRefundPayDetailEntityList!=null && mallRefundPayDetailEntityList.size()>0){
                            for (MallRefundPayDetailEntity mallRefundPayDetailEntity:mallRefundPayDetailEntityList
                                 ) {
                                // Unlike the edb-system branch, this result decides whether the
                                // refund goes on.
                                BaseJsonVo mikeRefundJson =  payOrderInterface.mikeRefund(orderMainEntity,refundEntity,mallRefundPayDetailEntity);
                                logger.info("========调用水牛奶退次数返回数据=======mikeRefundJson={}",JSON.toJSONString(mikeRefundJson));
                                // The first failed call marks the transaction for rollback. Its
                                // result is returned as is, and later pay lines are not tried.
                                if(!mikeRefundJson.isSuccess()){
                                    //失败事务回滚
                                    TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
                                    return mikeRefundJson;
                                }

                            }
                        }
                    }

                }
                // Type 1 refunds the money and returns the order, so statuses and stock change;
                // type 2 refunds money only and skips this whole block.
                if (orderType == 1) {
                    //修改订单状态
                    if (StringUtils.isNotEmpty(refundApplyVo.getOtherTkOrderNo())) {  //关联退款 如：卡余额预付款时，退款对应需要退款货品子订单的主订单
                        // A probe entity with only orderMainNo set is used to fetch one child of
                        // the related main order, whose orderNo is passed to the status update
                        // below.
                        MallOrderEntity mallOrderEntity = new MallOrderEntity();
                        mallOrderEntity.setOrderMainNo(refundApplyVo.getOtherTkOrderNo());
                        mallOrderEntity = orderInterface.getmallOrder(mallOrderEntity);
                        // If this related main order is not found, reading its source throws, and
                        // the catch turns that into the generic error with a rollback.
                        MallOrderMainEntity mallOrderMainEntity = orderMainInterface.selectByPrimaryKey(refundApplyVo.getOtherTkOrderNo());
                        if (OrderSourceEnum.CARDPLAN.getValue() == mallOrderMainEntity.getOrderSource()) {
                            jsonVo = this.updateOrderStatusRefund(refundApplyVo.getOtherTkOrderNo(), mallOrderEntity.getOrderNo(), OrderStatusEnum.REFUND_APPLY.getName(), refundApplyVo.getCustomerId());
                            if (!jsonVo.isSuccess()) {
                                // Throwing here sends control to the catch block, which rolls back
                                // the bill, details and pay lines written above.
                                throw new Exception(jsonVo.getMessage());
                            }
                        }
                    }
                    // Read again here because validation may have replaced orderMainNo with the
                    // child order's main number.
                    MallOrderMainEntity mallOrderMainEntity = orderMainInterface.selectByPrimaryKey(refundApplyVo.getOrderMainNo());
                    // CARD_PREPAY main orders keep their status, and no stock is returned for
                    // them.
                    if (OrderSourceEnum.CARD_PREPAY.getValue() != mallOrderMainEntity.getOrderSource()) {
                        // The main order, and either the given child or all of its children, get
                        // the refund-apply status name.
                        jsonVo = this.updateOrderStatusRefund(refundApplyVo.getOrderMainNo(), refundApplyVo.getOrderNo(), OrderStatusEnum.REFUND_APPLY.getName(), refundApplyVo.getCustomerId());
                        if (!jsonVo.isSuccess()) {
                            throw new Exception(jsonVo.getMessage());
                        }
                        //调用ERP增加库存
                        if (StringUtils.isNotEmpty(refundApplyVo.getOrderNo())) {
                            this.refundInventory(refundApplyVo.getOrderNo());
                        } else {
                            List<MallOrderEntity> orderEntities = orderInterface.getOrderList(refundApplyVo.getOrderMainNo());
                            for (MallOrderEntity o : orderEntities) {
                                this.refundInventory(o.getOrderNo());
                            }
                        }
                    }
                } else {
                    logger.info("退款不退单，无需修改订单状态,orderMainNo:" + refundApplyVo.getOrderMainNo() + ",orderNo:" + refundApplyVo.getOrderNo());
                }
                // Replaces the list of maps from validation, so callers get the new refund entity
                // on success.
                jsonVo.setValue(refundEntity);
            }
            // Also reached when validation failed, in which case the validation error goes back
            // unchanged.
            return jsonVo;
        } catch (Exception ex) {
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            logger.error("创建退款单失败,param:" + JsonUtil.toJSONString(refundApplyVo) + ",result:" + ex.getMessage());
            // The exception text goes only to the log; the caller gets a fixed message.
            return BaseJsonVo.error("创建退款单失败");
        }
    }
    /**
     *  修改主订单和子订单状态
     */
    @Override
    public BaseJsonVo updateOrderStatusRefund(String orderMainNo, String orderNo, String statusName, String customerId) {
        // A missing main order fails before any row is touched.
        MallOrderMainEntity orderMainEntity = orderMainInterface.selectByPrimaryKey(orderMainNo);
        if (orderMainEntity == null) {
            return BaseJsonVo.error("主订单不存在");
        }
        // The status just read is passed along with the new name; a false result ends the method
        // before any child order is changed.
        boolean updateOrderIsSuccess = this.orderMainInterface.updateOrderMainStatus(orderMainNo, statusName,customerId, orderMainEntity.getStatus());
        logger.info("修改主订单状态完成，orderMainNo:" + orderMainNo + "，result:" + updateOrderIsSuccess);
        if (!updateOrderIsSuccess) {
            return BaseJsonVo.error("更新主订单失败");
        }

        // A null or empty child number means every child of the main order is updated.
        if (orderNo != null && !orderNo.isEmpty()) {
            MallOrderEntity orderEntity = orderInterface.getmallOrder(orderNo);
            if (orderEntity == null) {
                return BaseJsonVo.error("子订单不存在");
            }
            updateOrderIsSuccess = this.orderInterface.updateOrderStatus(orderNo, statusName,customerId, orderEntity.getStatus());
            logger.info("修改子订单状态完成，result:" + updateOrderIsSuccess);
            if (!updateOrderIsSuccess) {
                return BaseJsonVo.error("更新子订单失败");
            }
        } else {
            // If the main order has no children, only the main order changes and the result is
            // still success.
            List<MallOrderEntity> orderEntities = orderInterface.getOrderList(orderMainNo);
            for (MallOrderEntity o : orderEntities) {
                // Each child's own current status is passed, read from the list rather than
                // fetched again.
                updateOrderIsSuccess = this.orderInterface.updateOrderStatus(o.getOrderNo(), statusName,customerId, o.getStatus());
                logger.info("修改子订单状态完成1，result:" + updateOrderIsSuccess);
                if (!updateOrderIsSuccess) {
                    return BaseJsonVo.error("更新子订单失败1");
                }
            }
        }
        // The value is an empty string; callers only look at isSuccess and the message.
        return BaseJsonVo.success("");
    }

    /**
     * Sends a one-element JSON list of order numbers to the ERP URL. The response is only logged,
     * and the result is always success.
     */
    public BaseJsonVo refundInventory(String orderNo){
        // The body is a JSON array holding the single order number, so one request is sent for
        // each child order.
        List<String> orderNoList = new ArrayList<String>();
        orderNoList.add(orderNo);
        String result="";
        // The response text is not parsed; it only feeds the log line below.
        result = HttpRequest.httpsPostByDeliver(reduceInventory ,JsonUtils.toJson(orderNoList, false));
        // An empty or null response is logged as an empty string.
        logger.info("*************************refundApply********************调用ERP3.0增加库存请求和返回的数据*************orderNoList={},result={}", JSON.toJSONString(orderNoList),JSON.toJSONString(StringUtils.isNotEmpty(result)?result:""));
        return BaseJsonVo.success("");
    }
    //首先检查 判断 传入的订单是否可审核 通过或驳回
    @Override
    @Transactional(rollbackFor = Exception.class)
    public BaseJsonVo passOrderRefund(String refundId, String checker, List<CheckRefundPayDetailVo> payDetailVo) {
        // Starts as success so that a type 2 bill, or a skipped status change, returns success
        // with an empty value.
        BaseJsonVo jsonVo = BaseJsonVo.success("");
        try {
            MallRefundEntity refundEntity = refundInterface.selectByPrimaryKey(refundId);
            if (refundEntity == null) {
                throw new Exception("退款单不存在");
            }
            if (refundEntity.getStatus() != 1) {
                throw new Exception("退款单状态不能审核通过");
            }
            // Stays null when no pay detail lines are given, and null is then handed to both bill
            // and detail updates.
            BigDecimal factRefudnAmount=null;
            if(payDetailVo!=null && payDetailVo.size()!=0){
                // The actual refund lines are summed, e.g. 10.10 + 5.20 = 15.30, and may not
                // exceed the amount applied for.
                factRefudnAmount = PriceUtils.format(new BigDecimal(payDetailVo.stream().mapToDouble(c -> c.getFactReturnAmount().doubleValue()).sum()));
                // Both sides are formatted, then compared as doubles.
                if(factRefudnAmount.doubleValue()>PriceUtils.format(refundEntity.getReturnAmount()).doubleValue()){
                    throw new Exception("实际退款金额不能大于申请金额");
                }
            }

            //审核通过处理
            this.refundPayDetailInterface.PassOrderRefund(refundId,payDetailVo);
            // The checker is recorded on the bill only; the detail rows get just the actual
            // amount.
            this.refundInterface.PassOrderRefund(refundId,factRefudnAmount,checker);
            this.refundDetailInterface.PassOrderRefund(refundId,factRefudnAmount);

            //判断是否退单退款，退单退款则改订单状态 否则不改
            if (refundEntity.getRefundOrderType() == 1) {
                MallOrderMainEntity mallOrderMainEntity = orderMainInterface.selectByPrimaryKey(refundEntity.getOrderMainNo());
                // Unlike creation, a missing main order here just skips the status change.
                if (mallOrderMainEntity != null && mallOrderMainEntity.getOrderSource()!= OrderSourceEnum.CARD_PREPAY.getValue()) {
                    // The status change uses the bill's orderMainNo and orderNo; a null or empty
                    // orderNo means every child order is updated.
                    jsonVo = this.updateOrderStatusRefund(refundEntity.getOrderMainNo(), refundEntity.getOrderNo(), OrderStatusEnum.REFUND_PROCESS.getName(), refundEntity.getCustomerId());
                    if (!jsonVo.isSuccess()) {
                        throw new Exception(jsonVo.getMessage());
                    }
                }
            }
            return jsonVo;
        } catch (Exception ex) {
            // Every exception, including the checks above, ends here, so the whole approval is
            // undone.
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            logger.error("退款审核失败,param:refundId:" + refundId + ",result:" + ex.getMessage());
            // Unlike createRefundBill, the exception message is passed through to the caller.
            return BaseJsonVo.error("退款审核失败：" + ex.getMessage());
        }
    }

    /**
     * Rejects a bill only while its status is 1. Unlike passOrderRefund and successOrderRefund
     * there is no CARD_PREPAY check, so for type 1 bills the order status is always rewritten.
     */
    @Override
    @Transactional
    public BaseJsonVo failOrderRefund(String refundId,String reason) {
        BaseJsonVo jsonVo = BaseJsonVo.success("");
        try {
            // Read before any change, so the checks and the restored status use the values stored
            // on the bill.
            MallRefundEntity refundEntity = refundInterface.selectByPrimaryKey(refundId);
            if (refundEntity == null) {
                throw new Exception("退款单不存在");
            }
            if (refundEntity.getStatus() != 1) {
                throw new Exception("退款单已经不能驳回");
            }
            refundInterface.FailOrderRefund(refundId,reason);   //修改退款主、子没有支付明细依然退款状态
            // Bill, details and pay lines are updated in that order inside one transaction, so a
            // later failure undoes the earlier ones.
            refundDetailInterface.FailOrderRefund(refundId);
            refundPayDetailInterface.FailOrderRefund(refundId);
            if (refundEntity.getRefundOrderType() == 1) {
                // The status name comes from the orderStatus stored on the bill, which
                // validateRefundVo captured from the order before the refund was applied.
                jsonVo = this.updateOrderStatusRefund(refundEntity.getOrderMainNo(), refundEntity.getOrderNo(), OrderStatusEnum.getName(refundEntity.getOrderStatus()), refundEntity.getCustomerId());
                if (!jsonVo.isSuccess()) {
                    throw new Exception(jsonVo.getMessage());
                }
            }
            return jsonVo;
        } catch (Exception ex) {
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            logger.error("退款驳回失败,param:refundId:" + refundId + ",result:" + ex.getMessage());
            return BaseJsonVo.error("退款驳回失败：" + ex.getMessage());
        }
    }

    @Override
    @Transactional
    public BaseJsonVo successOrderRefund(String refundId,int payTypeId,String tradeNo) {
        BaseJsonVo jsonVo = BaseJsonVo.success("");
        try {
            MallRefundEntity refundEntity = refundInterface.selectByPrimaryKey(refundId);
            if (refundEntity == null) {
                throw new Exception("退款单不存在");
            }
            // Runs before the all-success check so that this pay type already counts as done in
            // it.
            refundPayDetailInterface.SuccessOrderRefund(refundId,payTypeId);
            refundRecordInterface.updateSuccess(tradeNo);
            // While other pay lines are still open, the method returns success without touching
            // the bill, details or orders.
            if(refundPayDetailInterface.isAllSuccess(refundId)){
                refundInterface.SuccessOrderRefund(refundId);   //修改退款主、子没有支付明细依然退款状态
                refundDetailInterface.SuccessOrderRefund(refundId);
                if (refundEntity.getRefundOrderType() == 1) {
                    MallOrderMainEntity mallOrderMainEntity = orderMainInterface.selectByPrimaryKey(refundEntity.getOrderMainNo());
                    if (mallOrderMainEntity != null && mallOrderMainEntity.getOrderSource()!= OrderSourceEnum.CARD_PREPAY.getValue()) {
                        // CARD_PREPAY main orders and missing main orders keep their status,
                        // matching passOrderRefund.
                        jsonVo = this.updateOrderStatusRefund(refundEntity.getOrderMainNo(), refundEntity.getOrderNo(), OrderStatusEnum.REFUNDED.getName(), refundEntity.getCustomerId());
                        if (!jsonVo.isSuccess()) {
                            throw new Exception(jsonVo.getMessage());
                        }
                    }
                }
            }
            return jsonVo;
        } catch (Exception ex) {
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            logger.error("退款完成失败,param:refundId:" + refundId + ",result:" + ex.getMessage());
            return BaseJsonVo.error("退款完成失败：" + ex.getMessage());
        }
    }

    @Override
    @Transactional
    public BaseJsonVo cancelOrderRefund(String refundId,String reason) {
        BaseJsonVo jsonVo = BaseJsonVo.success("");
        try {
            // A missing bill fails the same way as in the other status methods.
            MallRefundEntity refundEntity = refundInterface.selectByPrimaryKey(refundId);
            if (refundEntity == null) {
                throw new Exception("退款单不存在");
            }
            if (refundEntity.getStatus() != 1) {
                throw new Exception("退款单已经不能取消");
            }
            refundInterface.CancelOrderRefund(refundId,reason);   //修改退款主、子没有支付明细依然退款状态
            refundDetailInterface.CancelOrderRefund(refundId);
            refundPayDetailInterface.CancelOrderRefund(refundId);
            if (refundEntity.getRefundOrderType() == 1) {
                // No CARD_PREPAY check is made here, so the stored status name is applied to any
                // type 1 bill.
                jsonVo = this.updateOrderStatusRefund(refundEntity.getOrderMainNo(), refundEntity.getOrderNo(), OrderStatusEnum.getName(refundEntity.getOrderStatus()), refundEntity.getCustomerId());
                if (!jsonVo.isSuccess()) {
                    throw new Exception(jsonVo.getMessage());
                }
            }
            return jsonVo;
        } catch (Exception ex) {
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            logger.error("退款取消失败,param:refundId:" + refundId + ",result:" + ex.getMessage());
            return BaseJsonVo.error("退款取消失败：" + ex.getMessage());
        }
    }
    //把支付明细处理成退款记录单
    @Override
    public BaseJsonVo buildRefundRecord(String refundPayId) {
        //创建退款记录
        MallRefundPayDetailEntity refundPayDetailEntity = refundPayDetailInterface.getSingle(refundPayId);
        // The value on failure names the pay line id; on success it is the id of the record used.
        if (refundPayDetailEntity == null) {
            return BaseJsonVo.error("退款明细不存在refundPayId:" + refundPayId);
        }
        // Pay type 2 looks for an existing record of this pay line that is not yet successful and
        // returns its id, so repeated calls share one record; other pay types get a new record on
        // every call.
        if (refundPayDetailEntity.getPaytypeId() == 2) {   //微信退款处理
            MallRefundRecordEntity refundRecordEntity = new MallRefundRecordEntity(); //找未配过微信退款单
            refundRecordEntity.setRefundPayId(refundPayDetailEntity.getRefundPayId());
            refundRecordEntity.setIssuccess(0);  //成功标记为1,
            // The probe entity matches on refundPayId and issuccess 0 only.
            refundRecordEntity = refundRecordInterface.queryRefundRecordByParam(refundRecordEntity);
            if (refundRecordEntity == null) {
                // The lookup found nothing, so a new record is built in the same way as for other
                // pay types.
                return buildRefundRecord(refundPayDetailEntity, refundPayId);
            }
            return BaseJsonVo.success(refundRecordEntity.getRefundRecordId());
        } else {
            return buildRefundRecord(refundPayDetailEntity, refundPayId);
        }

    }

    /**
     * Amounts are stored in hundredths and truncated: 12.34 becomes 1234. With no payment row of
     * this type, the order amount is 0.
     */
    private BaseJsonVo buildRefundRecord(MallRefundPayDetailEntity refundPayDetailEntity, String refundPayId) {
        // The payment of the same pay type on the same main order supplies orderAmount.
        MallOrderPayEntity orderPayEntity = orderPayInterface.getOrderPayInfoByOrderMainNoPayType(refundPayDetailEntity.getPaytypeId(), refundPayDetailEntity.getOrderMainNo());
        // One fresh id serves as both the record id and the trade bill number set below.
        String recordId = IDGenerate.getUniqueIdStr();
        MallRefundRecordEntity refundRecordEntity = new MallRefundRecordEntity();
        refundRecordEntity.setRefundRecordId(recordId);
        // Both wechatFactAmount and refundAmount come from the actual amount, while
        // wechatApplyAmount comes from the amount applied for; 5.20 actual and 6.00 applied give
        // 520 and 600.
        refundRecordEntity.setWechatFactAmount(refundPayDetailEntity.getFactReturnAmount().multiply(new BigDecimal(100)).longValue());
        refundRecordEntity.setWechatApplyAmount(refundPayDetailEntity.getReturnAmount().multiply(new BigDecimal(100)).longValue());
        refundRecordEntity.setOrderAmount(orderPayEntity != null ? orderPayEntity.getPayamount().multiply(new BigDecimal(100)).longValue() : 0);
        // New records always start with issuccess 0, which is what the pay type 2 lookup above
        // matches on.
        refundRecordEntity.setIssuccess(0);
        refundRecordEntity.setCreateTime(new Date());
        // The refund bill id is stored as the refund bill number.
        refundRecordEntity.setRefundBillNo(refundPayDetailEntity.getRefundId());
        // The trade bill number is the record id itself, so one value identifies the record both
        // ways.
        refundRecordEntity.setTradeBillNo(recordId);
        refundRecordEntity.setRefundAmount(refundPayDetailEntity.getFactReturnAmount().multiply(new BigDecimal(100)).longValue());
        refundRecordEntity.setRefundPayId(refundPayId);
        // Without an inserted row, no id is returned.
        if (!refundRecordInterface.insertEntity(refundRecordEntity)) {
            return BaseJsonVo.error("创建退款记录失败refundPayId:" + refundPayId);
        }
        return BaseJsonVo.success(recordId);
    }

    @Override
    //更新退款记录单  成功失败 都要保存
    public BaseJsonVo returnUpdateRecord(String tradeNo, String thirdTradeNo,long refundAmount,String sendData,String  receive_data) {
        try {
            // A missing record, or a null sendData or receive_data, throws inside the try and ends
            // in the error result.
            MallRefundRecordEntity refundRecordEntity = refundRecordInterface.selectEntity(tradeNo);
            // Text of up to 4000 characters is kept whole. Anything longer is cut to its first
            // 3999 characters.
            if(sendData.length()>4000){
                sendData = sendData.substring(0,3999);
            }
            if(receive_data.length()>4000){
                receive_data = receive_data.substring(0,3999);
            }
            refundRecordEntity.setWechatTradeId(thirdTradeNo);
            // The given amount is stored as is, with no unit conversion.
            refundRecordEntity.setWechatFactAmount(refundAmount);
            refundRecordEntity.setSendData(sendData);
            refundRecordEntity.setReceiveData(receive_data);
            // A false update falls through to the same error as an exception.
            if (refundRecordInterface.updateEntity(refundRecordEntity)) {
                return BaseJsonVo.success("");
            }
        } catch (Exception ex) {
            logger.error("退款记录更新失败,tradeNo:" + tradeNo + ",err:" + ex.getMessage());
        }
        // Reached both after an exception and after a failed update.
        return BaseJsonVo.error("更新失败");
    }

    /**
     * This checks the request and also fills it in: customerId, orderMainNo when only orderNo was
     * given, orderTotalAmount, the cash/balance split, isRefundCoupon, payInputEntities and
     * orderStatus. createRefundBill depends on all of these before it writes anything.
     */
    private BaseJsonVo validateRefundVo(OrderRefundApplyVo refundApplyVo) {
        // Reassigned only to getPayBalanceList's result; every other early return builds a fresh
        // error.
        BaseJsonVo jsonVo = BaseJsonVo.success("");
        // Each path that reaches the end sets this from the main or the child order, because a
        // request with neither number is rejected.
        int orderStatus=0;
        // Nothing is read from the request before this check.
        if (refundApplyVo == null) {
            return BaseJsonVo.error("退单对象为空");
        }
        List<ApplyRefundPayDetailVo> payDetailVos = refundApplyVo.getPayDetailVos();
        // When explicit pay details are given, they replace the caller's cash and balance. Lines
        // whose pay type has cashType 1 add to cash, pay type 8 adds to balance, and pay type 3
        // amounts are taken off returnAmount. With no pay details, the caller's cash and balance
        // must already be non-null and not negative.
        if (payDetailVos != null && payDetailVos.size() > 0) {
            BigDecimal cash = new BigDecimal(0);
            BigDecimal balance = new BigDecimal(0);
            for (ApplyRefundPayDetailVo payDetailVo : payDetailVos) {
                // Each line's pay type must exist; the first unknown id ends validation with an
                // error naming it.
                MallPayTypeEntity payTypeEntity = payTypeInterface.getPayType(payDetailVo.getPayTypeId());
                if (payTypeEntity == null) {
                    return BaseJsonVo.error("支付方式[" + payDetailVo.getPayTypeId() + "]不存在");
                }
                if (payTypeEntity.getCashType() == 1) {
                    cash = cash.add(payDetailVo.getAmount());
                }
                if (payDetailVo.getPayTypeId() == 8) {
                    balance = balance.add(payDetailVo.getAmount());
                }
                if (payDetailVo.getPayTypeId() == 3) {
                    // Requesting 100 with a pay type 3 line of 20 leaves a returnAmount of 80.
                    refundApplyVo.setReturnAmount(refundApplyVo.getReturnAmount().subtract(payDetailVo.getAmount()));
                }
            }
            refundApplyVo.setCashAmount(cash);
            refundApplyVo.setBalanceAmount(balance);
        }

        // Either number is enough; both may also be given, in which case the child number decides
        // below.
        if ((refundApplyVo.getOrderMainNo() == null || refundApplyVo.getOrderMainNo().isEmpty()) && (refundApplyVo.getOrderNo() == null || refundApplyVo.getOrderNo().isEmpty())) {
            return BaseJsonVo.error("主订单号和子订单号不能同时为空");
        }
        // Requests whose source is EDB skip this check.
        if (refundApplyVo.getSourceEnum() != RefundSourceEnum.edb) {
            // This runs before orderMainNo is filled from the child, so with only a child number
            // the main number passed here is still null or empty.
            if (syncInfoInterface.isSuccessSyncEdb(refundApplyVo.getOrderMainNo(), refundApplyVo.getOrderNo())) {
                return BaseJsonVo.error("该订单已经同步EDB，请在EDB退款");
            }
        }

        // With explicit pay details these are the sums computed above; otherwise the caller's own
        // values are checked.
        if (refundApplyVo.getBalanceAmount() == null || refundApplyVo.getBalanceAmount().doubleValue() < 0) {
            return BaseJsonVo.error("余额退款金额不能为空或小于零");
        }
        if (refundApplyVo.getCashAmount() == null || refundApplyVo.getCashAmount().doubleValue() < 0) {
            return BaseJsonVo.error("银行退款金额不能为空或小于零");
        }
        // Any value other than 0, 1 or 2 is treated as 2.
        if (refundApplyVo.getIsRefundCoupon() != 0 && refundApplyVo.getIsRefundCoupon() != 1 && refundApplyVo.getIsRefundCoupon() != 2) {
            refundApplyVo.setIsRefundCoupon(2);
        }
        // A null reason is allowed.
        if (refundApplyVo.getReason() != null && refundApplyVo.getReason().length() > 500) {
            return BaseJsonVo.error("退款原因不能大于500个字符");
        }
        // Only 1 and 2 pass, which is what createRefundBill's branch on orderType relies on.
        if (refundApplyVo.getRefundOrderType() != 1 && refundApplyVo.getRefundOrderType() != 2) {
            return BaseJsonVo.error("退款类型请选择1退款退单或2退款不退单");
        }
        // Set by the main-order branch or the child-order branch; neither stays null past those
        // branches on a path that reaches the end.
        MallOrderMainEntity orderMainEntity = null;
        MallOrderEntity orderEntity = null;
        if (refundApplyVo.getOrderMainNo() != null && !refundApplyVo.getOrderMainNo().isEmpty()) {
            // When a child number is present, this block is skipped and the child branch below
            // does all the checks.
            if (refundApplyVo.getOrderNo() == null || refundApplyVo.getOrderNo().isEmpty()) {  //处理主订单退款
                orderMainEntity = orderMainInterface.selectByPrimaryKey(refundApplyVo.getOrderMainNo());
                if (orderMainEntity == null) {
                    return BaseJsonVo.error("主订单不存在");
                }

                // A main order is refundable only while its status is above 1 and below 20.
                if (orderMainEntity.getStatus() <= 1) {
                    return BaseJsonVo.error("该主订单状态不能退款");
                }
                if (orderMainEntity.getStatus() >= 20) {
                    return BaseJsonVo.error("该主订单已经发起退款不能再次退款");
                }
                // On this path the total and the customer come from the main order itself.
                refundApplyVo.setOrderTotalAmount(orderMainEntity.getTotalAmount());
                refundApplyVo.setCustomerId(orderMainEntity.getCustomerId());
                orderStatus = orderMainEntity.getStatus();
                // Refunds of every child order and of the main order itself are listed together
                // here.
                List<MallRefundEntity> mallRefundEntityList = refundInterface.getRefundListByOrderMainNo(refundApplyVo.getOrderMainNo());
                if (mallRefundEntityList != null && mallRefundEntityList.size() > 0) {
                    // Earlier refunds in status 4 or 5 are not counted. With a main total of 100,
                    // prior refunds of 60 and a request of 50, the total of 110 is rejected. On
                    // this main-order-only path there is no amount check when no earlier refunds
                    // exist.
                    BigDecimal refundAmount = new BigDecimal(mallRefundEntityList.stream().filter(c -> c.getStatus() != 4 && c.getStatus() != 5).mapToDouble(c -> c.getFactReturnAmount().doubleValue()).sum());
                    // PriceUtils.add sums the earlier refunds and this request, and the result is
                    // compared with the formatted main total.
                    if (PriceUtils.add(refundAmount, refundApplyVo.getReturnAmount()).compareTo(PriceUtils.format(orderMainEntity.getTotalAmount())) > 0) {
                        return BaseJsonVo.error("退款金额已经超过主订单金额");
                    }
                }//判断退款金额是否超过  主订单金额
            }
        }
        if (refundApplyVo.getOrderNo() != null && !refundApplyVo.getOrderNo().isEmpty()) {
            // The child must exist, and its status must lie in the same window as a main order,
            // above 1 and below 20.
            orderEntity = orderInterface.getmallOrder(refundApplyVo.getOrderNo());
            if (orderEntity == null) {
                return BaseJsonVo.error("子订单不存在");
            }
            if (orderEntity.getStatus() <= 1 || orderEntity.getStatus() >= 20) {
                return BaseJsonVo.error("该子订单状态不能退款");
            }
            // A child order number always wins. orderMainNo and orderTotalAmount are overwritten
            // from the child, while customerId comes from its main order.
            refundApplyVo.setOrderMainNo(orderEntity.getOrderMainNo());
            refundApplyVo.setOrderTotalAmount(orderEntity.getTotalAmount());
            // The main order is looked up through the child's main number, not the one the caller
            // gave.
            orderMainEntity = orderMainInterface.selectByPrimaryKey(refundApplyVo.getOrderMainNo());
            if (orderMainEntity == null) {
                return BaseJsonVo.error("子订单的主订单不存在");
            }
            refundApplyVo.setCustomerId(orderMainEntity.getCustomerId());
            orderStatus = orderEntity.getStatus();

            // A child refund must fit both the main order's remaining total and the child order's
            // own total.
            List<MallRefundEntity> mallRefundEntityList = refundInterface.getRefundListByOrderMainNo(refundApplyVo.getOrderMainNo());
            // Earlier refunds in status 4 or 5 are left out, as on the main-order path.
            if (mallRefundEntityList != null && mallRefundEntityList.size() > 0) {
                BigDecimal refundAmount = new BigDecimal(mallRefundEntityList.stream().filter(c -> c.getStatus() != 4 && c.getStatus() != 5).mapToDouble(c -> c.getFactReturnAmount().doubleValue()).sum());
                if (PriceUtils.add(refundAmount, refundApplyVo.getReturnAmount()).compareTo(PriceUtils.format(orderMainEntity.getTotalAmount())) > 0) {
                    return BaseJsonVo.error("退款金额已经超过主订单金额");
                }
            } else {
                // With no earlier refunds, the request alone is compared with the main total; 120
                // against a main total of 100 is rejected.
                if (PriceUtils.format(refundApplyVo.getReturnAmount()).compareTo(PriceUtils.format(orderMainEntity.getTotalAmount())) > 0) {
                    return BaseJsonVo.error("退款金额已经超过主订单金额");
                }
            }

            // A second check against refunds booked on this child order alone.
            mallRefundEntityList = refundInterface.getRefundListByOrderNo(refundApplyVo.getOrderNo());
            if (mallRefundEntityList != null && mallRefundEntityList.size() > 0) {
                BigDecimal refundAmount = new BigDecimal(mallRefundEntityList.stream().filter(c -> c.getStatus() != 4 && c.getStatus() != 5).mapToDouble(c -> c.getFactReturnAmount().doubleValue()).sum());
                // With a child total of 30, earlier child refunds of 20 and a request of 15, the
                // sum of 35 is rejected.
                if (PriceUtils.add(refundAmount, refundApplyVo.getReturnAmount()).compareTo(PriceUtils.format(orderEntity.getTotalAmount())) > 0) {
                    return BaseJsonVo.error("总退款金额[" + PriceUtils.add(refundAmount, refundApplyVo.getReturnAmount()) + "]已经超过子订单金额[" + orderEntity.getTotalAmount() + "]");
                }
            } else {
                if (PriceUtils.format(refundApplyVo.getReturnAmount()).compareTo(PriceUtils.format(orderEntity.getTotalAmount())) > 0) {
                    return BaseJsonVo.error("退款金额[" + PriceUtils.format(refundApplyVo.getReturnAmount()) + "]已经超过子订单金额[" + orderEntity.getTotalAmount() + "]");
                }
            }
        }
        // Catches a returnAmount pushed below zero by pay type 3 lines, for example 10 requested
        // with a coupon line of 25.
        if (PriceUtils.format(refundApplyVo.getReturnAmount()).compareTo(new BigDecimal(0)) < 0) {
            return BaseJsonVo.error("退款金额不能小与零");
        }

        // When both cash and balance are given, they must add up to returnAmount. When only one is
        // given, the other becomes the remainder. For example, a return of 80 with cash of 30 sets
        // the balance to 50.
        if ((PriceUtils.format(refundApplyVo.getBalanceAmount()).doubleValue() != 0 && PriceUtils.format(refundApplyVo.getCashAmount()).doubleValue() != 0) && PriceUtils.format(refundApplyVo.getCashAmount().add(refundApplyVo.getBalanceAmount())).compareTo(PriceUtils.format(refundApplyVo.getReturnAmount())) != 0) {  //银行和余额都不为零
            return BaseJsonVo.error("退款金额不一致");
        } else if (PriceUtils.format(refundApplyVo.getCashAmount()).doubleValue() > 0 && PriceUtils.format(refundApplyVo.getBalanceAmount()).doubleValue() == 0) {  //余额为零，银行不为零
            refundApplyVo.setBalanceAmount(PriceUtils.format(refundApplyVo.getReturnAmount().subtract(refundApplyVo.getCashAmount())));
            // A cash amount above the return goes negative here and is rejected, for example a
            // return of 50 with cash of 70 gives a balance of -20.
            if (refundApplyVo.getBalanceAmount().doubleValue() < 0) {
                return BaseJsonVo.error("退款金额不一致");
            }
        } else if (PriceUtils.format(refundApplyVo.getCashAmount()).doubleValue() == 0 && PriceUtils.format(refundApplyVo.getBalanceAmount()).doubleValue() > 0) {  //余额不为零，银行为零
            // With a return of 80 and a balance of 50, cash becomes 30.
            refundApplyVo.setCashAmount(PriceUtils.format(refundApplyVo.getReturnAmount().subtract(refundApplyVo.getBalanceAmount())));
        }
        // Payments are always read by the main order number, which validation has by now filled in
        // from the child where needed.
        List<MallOrderPayEntity> orderPayEntities = orderPayInterface.getList(refundApplyVo.getOrderMainNo());
        if (orderPayEntities == null || orderPayEntities.size() == 0) {
            return BaseJsonVo.error("支付明细不存在无法退款");
        }
        //查询退款明细
        List<PayInputEntity> payInputEntities = new ArrayList<>();
        // All refund pay lines of the main order, including those booked on other child orders.
        List<MallRefundPayDetailEntity> refundPayDetailList = refundPayDetailInterface.getRefundPayDetailList(refundApplyVo.getOrderMainNo());
        // Pay lines with a negative refundStatus are ignored when working out what was already
        // refunded.
        refundPayDetailList = refundPayDetailList.stream().filter(c -> c.getRefundStatus() >= 0).collect(Collectors.toList());   //取出未作废的打款明细
        // Only the first payment with cashType 1 is used as the cash refund source.
        Optional<MallOrderPayEntity> optional = orderPayEntities.stream().filter(c -> c.getCashType() == 1).findFirst(); //检查是否现金退款
        MallOrderPayEntity orderPayEntity = optional.isPresent() ? optional.get() : null;
        // Every pay type 8 payment; the first one supplies the details of the balance pay line
        // built below.
        List<MallOrderPayEntity> orderPayEntitiesBalance = orderPayEntities.stream().filter(c -> c.getPaytypeId() == 8).collect(Collectors.toList()); //检查是否余额退款
        logger.info("***********validateRefundVo********refundApplyVo={},orderMainEntity={},orderEntity={},orderPayEntities={},refundPayDetailList={}", JsonUtils.toJson(refundApplyVo, false),JsonUtils.toJson(orderMainEntity, false),JsonUtils.toJson(orderEntity, false),JsonUtils.toJson(orderPayEntities, false),JsonUtils.toJson(refundPayDetailList, false));
        // If this succeeds, its value (the list of maps) becomes the return value of the whole
        // validation. createRefundBill replaces it with the refund entity only on success.
        jsonVo = getPayBalanceList(refundApplyVo.getOrderNo(), orderMainEntity, orderEntity, orderPayEntities, refundPayDetailList);
        if (!jsonVo.isSuccess()) {
            return jsonVo;
        }
        // The value is the list built by the private getPayBalanceList, one map per payment that
        // still has something left.
        List<Map> maps = (List<Map>) jsonVo.getValue();
        logger.info("***********validateRefundVo********getPayBalanceList return param jsonVo={}", JsonUtils.toJson(jsonVo, false));
        //判断退款金额是否小于主单或子单现金支付总额
        Optional<Map> optionalMap = maps.stream().filter(c -> c.get("CASH").toString().equals("1")).findFirst();
        BigDecimal cashBalance = new BigDecimal(optionalMap.isPresent() ? optionalMap.get().get("REFUND_AMOUNT").toString() : "0");
        BigDecimal cashBalanceAll = new BigDecimal(optionalMap.isPresent() ? optionalMap.get().get("All_REFUND_AMOUNT").toString() : "0");
        //判断退款金额是否小于余额支付总额
        List<Map> lsts = maps.stream().filter(c -> c.get("PAYTYPE_ID").toString().equals("8")).collect(Collectors.toList());
        BigDecimal yueBalance = BigDecimal.ZERO;
        BigDecimal yueBalanceAll = BigDecimal.ZERO;
        for (Map m : lsts) {
            yueBalance = yueBalance.add(new BigDecimal(m.get("REFUND_AMOUNT").toString()));
            yueBalanceAll = yueBalanceAll.add(new BigDecimal(m.get("All_REFUND_AMOUNT").toString()));
        }
        //是否退优惠券，没整单退，不退优惠券
        List<MallOrderPayEntity> orderPayEntitiesCoupon = orderPayEntities.stream().filter(c -> c.getPaytypeId() == 3).collect(Collectors.toList()); //检查是否优惠券退款
        // The flag is reset to 0 when no coupon payment is left, for example after
        // getPayBalanceList removed it, or when isRefundCoupon says no. Here the refund type is
        // passed, so type 2 never returns a coupon.
        if (refundApplyVo.getIsRefundCoupon() == 1 || refundApplyVo.getIsRefundCoupon() == 2) {
            if (orderPayEntitiesCoupon.size() == 0) {
                refundApplyVo.setIsRefundCoupon(0);
            } else if (!isRefundCoupon(orderMainEntity, refundPayDetailList, refundApplyVo.getOrderNo(), refundApplyVo.getRefundOrderType())) {
                refundApplyVo.setIsRefundCoupon(0);
            }
        }
        // EDB-sourced requests are capped at what can still be refunded instead of rejected. The
        // cash/balance split is cleared so the automatic split below recomputes it.
        if (refundApplyVo.getSourceEnum() == RefundSourceEnum.edb) {
            // With 30 cash and 20 balance left and a request of 70, the request is cut to 50 and
            // both parts are reset to 0.
            if (PriceUtils.format(yueBalance.add(cashBalance)).compareTo(PriceUtils.format(refundApplyVo.getReturnAmount())) < 0) {
                refundApplyVo.setReturnAmount(PriceUtils.format(yueBalance.add(cashBalance)));
                refundApplyVo.setCashAmount(BigDecimal.ZERO);
                refundApplyVo.setBalanceAmount(BigDecimal.ZERO);
            }
        } else
        {
            // Non-EDB requests are rejected with the remaining amount in the message.
            if (PriceUtils.format(yueBalance.add(cashBalance)).compareTo(PriceUtils.format(refundApplyVo.getReturnAmount())) < 0) {
                return BaseJsonVo.error("可退款金额不足，剩余可退款金额[" + PriceUtils.format(yueBalance.add(cashBalance)) + "]，无法退款" + PriceUtils.format(refundApplyVo.getReturnAmount()) + "元");
            }
        }

        //如果未传银行和余额。以退款总金额为标准自动分配
        if (PriceUtils.format(refundApplyVo.getCashAmount()).doubleValue() == 0 && PriceUtils.format(refundApplyVo.getBalanceAmount()).doubleValue() == 0) {
            if (orderPayEntity != null) {
                if (cashBalance.doubleValue() >= PriceUtils.format(refundApplyVo.getReturnAmount()).doubleValue()) {
                    refundApplyVo.setCashAmount(PriceUtils.format(refundApplyVo.getReturnAmount()));
                    refundApplyVo.setBalanceAmount(new BigDecimal(0));
                } else {
                    refundApplyVo.setCashAmount(cashBalance);
                    refundApplyVo.setBalanceAmount(PriceUtils.format(refundApplyVo.getReturnAmount().subtract(cashBalance)));
                }
            } else {
                refundApplyVo.setBalanceAmount(PriceUtils.format(refundApplyVo.getReturnAmount()));
            }
        }
        // A zero total is allowed only when a coupon is being returned.
        if (refundApplyVo.getIsRefundCoupon() == 0 && (refundApplyVo.getReturnAmount() == null || refundApplyVo.getReturnAmount().doubleValue() <= 0)) {
            return BaseJsonVo.error("退款总额不能为零");
        }
        // 银行不为零
        if (PriceUtils.format(refundApplyVo.getCashAmount()).doubleValue() > 0) {
            if (cashBalanceAll.compareTo(PriceUtils.format(refundApplyVo.getCashAmount())) < 0) {
                return BaseJsonVo.error("现金支付的退款金额[" + PriceUtils.format(refundApplyVo.getCashAmount()) + "]大于可退现金支付总金额[" + cashBalanceAll + "]");
            } else if (orderPayEntity == null) {
                return BaseJsonVo.error("该订单没有现金支付，不能退现金支付");
            } else if (orderMainEntity != null && orderEntity != null && cashBalance.compareTo(PriceUtils.format(refundApplyVo.getCashAmount())) < 0) {
                return BaseJsonVo.error("子单现金支付的退款金额[" + PriceUtils.format(refundApplyVo.getCashAmount()) + "]大于可退现金支付分摊的金额[" + cashBalance + "]");
            } else if (cashBalance.compareTo(PriceUtils.format(refundApplyVo.getCashAmount())) < 0) {
                return BaseJsonVo.error("现金支付退款金额[" + PriceUtils.format(refundApplyVo.getCashAmount()) + "]大于可退现金支付金额[" + cashBalance + "]");
            }
        }
        // 余额不为零
        if (PriceUtils.format(refundApplyVo.getBalanceAmount()).doubleValue() > 0) {
            // Same order of checks as for cash, using the summed balance remainders and the pay
            // type 8 payments.
            if (yueBalanceAll.compareTo(PriceUtils.format(refundApplyVo.getBalanceAmount())) < 0) {
                return BaseJsonVo.error("余额支付的退款金额[" + PriceUtils.format(refundApplyVo.getBalanceAmount()) + "]大于可退余额支付总金额[" + yueBalanceAll + "]");
            } else if (orderPayEntitiesBalance.size() == 0) {
                return BaseJsonVo.error("该订单没有余额支付，不能退余额");
            } else if (orderMainEntity != null && orderEntity != null && yueBalance.compareTo(PriceUtils.format(refundApplyVo.getBalanceAmount())) < 0) {
                return BaseJsonVo.error("子单余额支付的退款金额[" + PriceUtils.format(refundApplyVo.getBalanceAmount()) + "]大于可退余额支付分摊的金额[" + yueBalance + "]");
            } else if (yueBalance.compareTo(PriceUtils.format(refundApplyVo.getBalanceAmount())) < 0) {
                return BaseJsonVo.error("现金支付退款金额[" + PriceUtils.format(refundApplyVo.getBalanceAmount()) + "]大于可退现金支付金额[" + yueBalance + "]");
            }
        }

        // orderPayEntity cannot be null here, because a positive cash amount without a cash
        // payment was already rejected above.
        if (refundApplyVo.getCashAmount().doubleValue() > 0) {
            // The input line copies the pay type, subtype, cashType and trade number of the first
            // cash payment, with the cash amount as its amount.
            PayInputEntity p = new PayInputEntity();
            p.setPayType(orderPayEntity.getPaytypeId());
            p.setPaySubType(orderPayEntity.getPaySubtypeId());
            p.setCashType(orderPayEntity.getCashType());
            p.setPayAmount(refundApplyVo.getCashAmount());
            p.setTradeNo(orderPayEntity.getTradeNo());
            payInputEntities.add(p);
        }
        // At least one pay type 8 payment exists here, because a positive balance without one was
        // already rejected above.
        if (refundApplyVo.getBalanceAmount().doubleValue() > 0) {
            // The first balance payment gives the pay type, cashType and trade number; the subtype
            // is always 0.
            PayInputEntity p = new PayInputEntity();
            p.setPayType(orderPayEntitiesBalance.get(0).getPaytypeId());
            p.setPaySubType(0);
            p.setCashType(orderPayEntitiesBalance.get(0).getCashType());
            p.setTradeNo(orderPayEntitiesBalance.get(0).getTradeNo());
            p.setPayAmount(refundApplyVo.getBalanceAmount());
            payInputEntities.add(p);
        }
        // Coupon lines carry an amount of 0; the coupon itself is what gets returned.
        if (refundApplyVo.getIsRefundCoupon() == 1 || refundApplyVo.getIsRefundCoupon() == 2) {
            // Every coupon payment of the main order gets its own input line.
            for (MallOrderPayEntity mallOrderPayEntity : orderPayEntitiesCoupon) {
                if (mallOrderPayEntity.getPaytypeId() == 3) {
                    PayInputEntity p = new PayInputEntity();
                    p.setPayType(mallOrderPayEntity.getPaytypeId());
                    p.setPaySubType(mallOrderPayEntity.getPaySubtypeId());
                    p.setCashType(mallOrderPayEntity.getCashType());
                    p.setPayAmount(new BigDecimal(0));
                    p.setTradeNo(mallOrderPayEntity.getTradeNo());
                    payInputEntities.add(p);
                }
            }
        }
        // Stored on the request, which createRefundBill passes on to the create calls for the bill
        // and its pay lines.
        refundApplyVo.setPayInputEntities(payInputEntities);
        // This is the main or child order status before the refund. failOrderRefund and
        // cancelOrderRefund put the order back to the status read from the refund bill.
        refundApplyVo.setOrderStatus(orderStatus);
        // On success the value is still getPayBalanceList's list of maps.
        return jsonVo;
    }

    @Override
    public BaseJsonVo getPayBalanceList(String orderMainNo, String orderNo) {
        List<MallOrderPayEntity> orderPayEntities = orderPayInterface.getList(orderMainNo);
        MallOrderEntity orderEntity = orderInterface.getmallOrder(orderNo);
        MallOrderMainEntity orderMainEntity = orderMainInterface.selectByPrimaryKey(orderMainNo);
        // Missing payments are reported before a missing child or main order.
        if (orderPayEntities == null || orderPayEntities.size() == 0) {
            return BaseJsonVo.error("支付信息不存在");
        }
        // A null or empty child number skips the child check, and the overload then works on the
        // whole main order.
        if (orderNo != null && !orderNo.isEmpty()) {
            if (orderEntity == null) {
                return BaseJsonVo.error("子订单信息不存在");
            }
        }
        if (orderMainEntity == null) {
            return BaseJsonVo.error("主订单信息不存在");
        }
        Optional<MallOrderPayEntity> couponPayEntity = orderPayEntities.stream().filter(c -> c.getPaytypeId() == 3).findFirst();
        List<MallRefundPayDetailEntity> refundPayDetailEntities = refundPayDetailInterface.getRefundPayDetailList(orderMainNo);
        // Same filter as in validateRefundVo, so both callers count already-refunded amounts the
        // same way.
        refundPayDetailEntities = refundPayDetailEntities.stream().filter(c -> c.getRefundStatus() >= 0).collect(Collectors.toList());
        return getPayBalanceList(orderNo, orderMainEntity, orderEntity, orderPayEntities, refundPayDetailEntities);
    }

    //通用处理
    private BaseJsonVo getPayBalanceList(String orderNo, MallOrderMainEntity orderMainEntity, MallOrderEntity orderEntity, List<MallOrderPayEntity> orderPayEntities, List<MallRefundPayDetailEntity> refundPayDetailEntities) {
        // Only the first coupon payment is found, so only that one can be removed below.
        Optional<MallOrderPayEntity> couponPayEntity = orderPayEntities.stream().filter(c -> c.getPaytypeId() == 3).findFirst();
        // refundType is passed as null, so the rule that a type 2 refund gives no coupon is not
        // applied here. The other coupon rules still are.
        if ((isRefundCoupon(orderMainEntity, refundPayDetailEntities, orderNo, null)) != true) {
            if (couponPayEntity.isPresent()) {
                // This removes the entry from the caller's list, not a copy. In validateRefundVo
                // the later coupon filter then finds no pay type 3 row and resets isRefundCoupon
                // to 0.
                orderPayEntities.remove(couponPayEntity.get());  //除去优惠券支付明细
            }
        }
        // A main-order request keeps this at 1, so shares equal full payments.
        BigDecimal rate = new BigDecimal(1);
        if (orderEntity != null) {  //获取子订单对主订单的占比
            // This is the child order's share of the main total. A child of 30 in a main order of
            // 120 gives a rate of 0.25. With no child order the rate stays 1.
            rate = PriceUtils.divide(orderEntity.getTotalAmount(), orderMainEntity.getTotalAmount(), 8, 4);
        }
        List<Map> maps = new ArrayList<>();
        Map map = null;
        // Reset for each payment inside the loop; the starting values here are never read.
        BigDecimal refundedAmount = BigDecimal.ZERO;  //已经退款, 按比例处理
        BigDecimal refundedAmountAll = BigDecimal.ZERO;  //已经退款
        logger.info("***********validateRefundVo********getPayBalanceList orderPayEntities={}", JsonUtils.toJson(orderPayEntities, false));
        for (MallOrderPayEntity orderPayEntity : orderPayEntities) {

            map = new HashedMap();
            // All refund pay lines of this pay type on the main order, whatever child they belong
            // to, count in full here.
            refundedAmountAll = PriceUtils.format(refundPayDetailEntities.stream().filter(c -> c.getPaytypeId().intValue() == orderPayEntity.getPaytypeId().intValue()).mapToDouble(c -> c.getFactReturnAmount().doubleValue()).sum());
            logger.info("***********validateRefundVo********getPayBalanceList refundedAmountAll={}", refundedAmountAll);
            if (orderEntity != null) {
                // For a child order, refunds booked on the main order with no orderNo count only
                // at the child's share. This child's own refunds of the same pay type count in
                // full. With main-level refunds of 40, a rate of 0.25 and child refunds of 5,
                // refundedAmount is 15.
                Double mainCash = refundPayDetailEntities.stream().filter(c -> (c.getOrderNo() == null || c.getOrderNo().isEmpty()) && c.getPaytypeId().intValue() == orderPayEntity.getPaytypeId().intValue()).mapToDouble(c -> c.getFactReturnAmount().doubleValue()).sum();
                refundedAmount = rate.multiply(new BigDecimal(mainCash.doubleValue()));
                //加上子单的退款金额
                refundedAmount = PriceUtils.format(refundedAmount.add(new BigDecimal(refundPayDetailEntities.stream().filter(c -> c.getOrderNo() != null && c.getOrderNo().equals(orderNo) && c.getPaytypeId().intValue() == orderPayEntity.getPaytypeId().intValue()).mapToDouble(c -> c.getFactReturnAmount().doubleValue()).sum())));

            } else {
                // For a main-order request, every refund of this pay type counts in full, the same
                // as refundedAmountAll.
                refundedAmount = PriceUtils.format(refundPayDetailEntities.stream().filter(c -> c.getPaytypeId().intValue() == orderPayEntity.getPaytypeId().intValue()).mapToDouble(c -> c.getFactReturnAmount().doubleValue()).sum());
            }

            // The child's share of the payment minus what is already refunded against it. With a
            // payment of 200 and a rate of 0.25, the share is 50. Taking away 15 leaves 35.
            BigDecimal balanceRefund = PriceUtils.format(orderPayEntity.getPayamount().multiply(rate)).subtract(refundedAmount);  //总的支付金额-已退的金额就是现有剩余可退的金额
            // The remainder of the whole payment, ignoring the child share; 200 paid with 180
            // refunded leaves 20.
            BigDecimal balanceRefundAll = PriceUtils.format(orderPayEntity.getPayamount()).subtract(refundedAmountAll);  //总的支付金额-已退的金额就是现有剩余可退的金额
            // The child's share can never exceed what is left of the whole payment. With 200 paid
            // and 180 already refunded across all orders, balanceRefundAll is 20, so 20 is used
            // instead of 35.
            balanceRefund = balanceRefund.compareTo(balanceRefundAll) > 0 ? balanceRefundAll : balanceRefund;
            // Payment types with nothing left get no map. Readers must treat a missing type as
            // zero.
            if (balanceRefund.doubleValue() <= 0) {
                continue;
            }
            // validateRefundVo reads PAYTYPE_ID, CASH, REFUND_AMOUNT and All_REFUND_AMOUNT back
            // through toString.
            map.put("PAYTYPE_ID", orderPayEntity.getPaytypeId());
            map.put("PAYTYPE_NAME", orderPayEntity.getPaytypeName());
            // AlreadyRefund is the share-based refunded amount, not the total across all orders.
            map.put("AlreadyRefund", refundedAmount);
            map.put("CASH", orderPayEntity.getCashType());
            map.put("PAYAMOUNT", orderPayEntity.getPayamount());
            // SUB_PAYAMOUNT is the child's share of the payment; with a rate of 1 it equals
            // PAYAMOUNT.
            map.put("SUB_PAYAMOUNT", PriceUtils.format(orderPayEntity.getPayamount().multiply(rate)));
            if (orderPayEntity.getPaytypeId() != 3) {
                if (balanceRefund.doubleValue() < 0) {
                    balanceRefund = BigDecimal.ZERO;
                }
                if (balanceRefundAll.doubleValue() < 0) {
                    balanceRefundAll = BigDecimal.ZERO;
                }

                // REFUND_AMOUNT is the share remainder and All_REFUND_AMOUNT the remainder of the
                // whole payment.
                map.put("REFUND_AMOUNT", balanceRefund);
                map.put("All_REFUND_AMOUNT", balanceRefundAll);
            } else {
                // Coupon rows report the full paid amount rather than a remainder.
                map.put("REFUND_AMOUNT", orderPayEntity.getPayamount());
                map.put("All_REFUND_AMOUNT", orderPayEntity.getPayamount());
            }
            maps.add(map);
        }
        // An empty result is an error, and validateRefundVo passes it straight back to its caller.
        if (maps.size() == 0) {
            return BaseJsonVo.error("没有可退金额");
        }
        // The list order follows the payment list, which the first-match lookups in
        // validateRefundVo depend on.
        return BaseJsonVo.success(maps);
    }

    //检查是是否可退优惠券
    private boolean isRefundCoupon(MallOrderMainEntity orderMainEntity, List<MallRefundPayDetailEntity> refundPayDetailEntities, String orderNo, Integer refundType) {
        if (refundType != null && refundType == 2) {
            return false; //不退单不能退优惠券
        }
        // Voided lines with refundStatus -1 do not count as a returned coupon.
        refundPayDetailEntities = refundPayDetailEntities.stream().filter(c -> c.getRefundStatus() != -1).collect(Collectors.toList());
        if (refundPayDetailEntities != null && refundPayDetailEntities.size() > 0 && refundPayDetailEntities.stream().filter(c -> c.getPaytypeId() == 3).findFirst().isPresent()) {
            return false;  //已经退了优惠券
        }
        // For a main-order request, a main order with status 9 or above cannot return its coupon;
        // a child request skips this rule.
        if (orderMainEntity.getStatus() >= 9 && (orderNo == null || orderNo.isEmpty())) {
            return false;  //主单已经完成不能退优惠券
        }
        // Bills in status 4 or 5 are left out of both rules that follow.
        List<MallRefundEntity> refundEntities = refundInterface.getRefundListByOrderMainNo(orderMainEntity.getOrderMainNo());
        refundEntities = refundEntities.stream().filter(c -> c.getStatus() != 4 && c.getStatus() != 5).collect(Collectors.toList());
        if (refundEntities.stream().filter(c -> c.getRefundOrderType() == 2).count() > 0) {
            return false; //有申请过退款不退单;
        }

        // Any active bill whose recorded order status was 9 or above blocks the coupon.
        if (refundEntities.stream().filter(c -> c.getOrderStatus() >= 9).count() > 0) {
            return false; //有申请过改变过主订单状态    退完整单不能退优惠券
        }

        //主单未动过，子单判断是否除了本单外都退了
        if (orderNo != null && !orderNo.isEmpty()) {
            // For a child request, every other child must be above status 20; with another child
            // at 5 the coupon stays.
            List<MallOrderEntity> orderEntities = orderInterface.getOrderList(orderMainEntity.getOrderMainNo());
            if (orderEntities.stream().filter(c -> (!c.getOrderNo().equals(orderNo)) && c.getStatus() <= 20).count() > 0) {
                return false;  //除了本子订单以外其他子订单不是历史订单状态
            }
            // The child number must belong to this main order, and the child itself must be below
            // status 10.
            Optional<MallOrderEntity> orderEntity = orderEntities.stream().filter(c -> c.getOrderNo().equals(orderNo)).findFirst();
            if (orderEntity.isPresent() == false) {
                return false;
            }
            if (orderEntity.get().getStatus() >= 10) {
                return false; //该子订单已经退货完成
            }
        }
        // Also reached for a main-order request once the earlier rules pass.
        return true;
    }
    /**
     * Passes the main order number to the mapper and returns its entity as is, with no checks
     * here.
     */
    @Override
    public MallRefundEntity getReturnAmountSum(String orderMainNo){
        return refundMapper.getReturnAmountSum(orderMainNo);
    }
}
