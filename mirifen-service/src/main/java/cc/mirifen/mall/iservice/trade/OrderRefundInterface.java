/*
 * Declares the order-level refund workflow. Callers drive it with ids and remarks and get
 * BaseJsonVo results. A refund bill is created from an OrderRefundApplyVo, then approved,
 * rejected, cancelled by the user or marked successful, and a return record can be built from it.
 * Approval records an operator and per-payment check details. A refund request can be resent with
 * a payment id and a payee id.
 */
package cc.mirifen.mall.iservice.trade;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.trade.CheckRefundPayDetailVo;
import cc.mirifen.mall.entity.trade.MallRefundEntity;
import cc.mirifen.mall.entity.trade.OrderRefundApplyVo;

import java.util.List;

/**
 * Every method here returns a BaseJsonVo except getReturnAmountSum, which returns a
 * MallRefundEntity.
 */
public interface OrderRefundInterface {

    //创建退款单据
    BaseJsonVo createRefundBill(OrderRefundApplyVo params, boolean isCreate);

    //审核通过
    BaseJsonVo passOrderRefund(String operator, String refundId, List<CheckRefundPayDetailVo> refundPayIds);

    //审核不通过
    BaseJsonVo failOrderRefund(String refundId, String remark);

    //用户取消退款单
    BaseJsonVo cancelOrderRefund(String refundId, String remark);

    //退款成功
    BaseJsonVo successOrderRefund(String refundId, int payId, String remark);

    //建立退货记录
    BaseJsonVo buildRefundRecord(String refundId);

    //重新发送退款申请
    BaseJsonVo returnUpdateRecord(String operator, String refundId, long payId, String remark, String payeeId);

    //获取退款流水
    BaseJsonVo getPayBalanceList(String orderNo, String remark);


    //查出退款金额
    MallRefundEntity getReturnAmountSum(String orderNoOrOrderMianNo);

    /**
     * The last argument is one string named orderOrOrderMianNo, the same single-key style that
     * getReturnAmountSum takes.
     */
    BaseJsonVo updateOrderStatusRefund(String customerId,String refundMes,String operator, String orderOrOrderMianNo);

}
