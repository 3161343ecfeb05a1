/*
 * Declares the refund-record service for mall orders. Refunds are looked up by refund id, main
 * order number or order number, and built from a main order, one order, a list of pay inputs and
 * an int refund type. The find, create and findOrCreate steps are separate, so a caller that
 * accepts either an existing or a new refund can make one call. Later changes, such as the four
 * amounts or the pass, fail, cancel and success operations, are keyed by the refund id string.
 */
package cc.mirifen.mall.iservice.trade;

import cc.mirifen.mall.entity.pay.PayInputEntity;
import cc.mirifen.mall.entity.trade.MallOrderEntity;
import cc.mirifen.mall.entity.trade.MallOrderMainEntity;
import cc.mirifen.mall.entity.trade.MallRefundEntity;
import cc.mirifen.mall.entity.trade.OrderRefundApplyVo;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public interface MallRefundInterface {
    MallRefundEntity selectByPrimaryKey(String refundId);

    MallRefundEntity findRefund(MallOrderMainEntity mainOrder, MallOrderEntity order, List<PayInputEntity> payInputList, int refundType);

    MallRefundEntity createRefund(MallOrderMainEntity mainOrder, MallOrderEntity order, List<PayInputEntity> payInputList, int refundType);

    /**
     * Overload that adds a remark string to the same four arguments as the shorter createRefund.
     */
    MallRefundEntity createRefund(MallOrderMainEntity mainOrder, MallOrderEntity order, List<PayInputEntity> payInputList, int refundType, String remark);

    MallRefundEntity findOrCreateRefund(MallOrderMainEntity mainOrder, MallOrderEntity order, List<PayInputEntity> payInputList, int refundType);

    /**
     * Sets four BigDecimal amounts in one call, keyed by refund id, instead of passing a whole
     * entity as updateRefund does.
     */
    void updateRefundAmount(String refundId, BigDecimal totalAmount, BigDecimal refundAmount, BigDecimal returnAmount, BigDecimal freightAmount);

    void updateRefund(MallRefundEntity refund);

    void PassOrderRefund(String refundId, BigDecimal amount, String remark);

    List<MallRefundEntity> getRefundListByOrderMainNo(String orderMainNo);

    List<MallRefundEntity> getRefundListByOrderNo(String orderNo);

    /**
     * Third createRefund overload, built from an OrderRefundApplyVo alone; it is the only one that
     * declares a checked Exception, so callers must catch or rethrow it.
     */
    MallRefundEntity createRefund(OrderRefundApplyVo vo) throws Exception;

    void FailOrderRefund(String refundId, String remark);

    void CancelOrderRefund(String refundId, String remark);

    void SuccessOrderRefund(String refundId);

    /**
     * Filters by a single int status and a Date check time.
     */
    List<MallRefundEntity> queryRefundInfoByStatusCheckTime(int status, Date checkTime);

    MallRefundEntity getReturnAmountTotalByInfo(MallRefundEntity refund);

    /**
     * Takes the statuses as a list of strings, while queryRefundInfoByStatusCheckTime takes a
     * single int status.
     */
    List<MallRefundEntity> getRefundInfo(String customerId,List<String> status);
}
