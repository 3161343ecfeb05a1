/*
 * Declares the refund workflow: creating a refund bill, approving, rejecting or cancelling it,
 * recording success and refund records, and reading a stored-value balance; every operation
 * returns a BaseJsonVo.
 */
package cc.mirifen.mall.iservice.trade;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.trade.CheckRefundPayDetailVo;
import cc.mirifen.mall.entity.trade.OrderRefundApplyVo;

import java.util.List;

/**
 * Review steps address a refund by refundId, while passOrderRefund and successOrderRefund also use
 * refundNo.
 */
public interface OrderRefundInterface {
    //创建退款单
    BaseJsonVo createRefundBill(OrderRefundApplyVo vo);

    //审核通过
    BaseJsonVo passOrderRefund(String refundId, String refundNo, List<CheckRefundPayDetailVo> detailList);

    //审核拒绝
    BaseJsonVo failOrderRefund(String refundId, String remark);

    //取消退款
    BaseJsonVo cancelOrderRefund(String refundId, String customerId);

    //退款成功
    BaseJsonVo successOrderRefund(String refundNo, int resultStatus, String remark);

    //生成退款记录
    BaseJsonVo buildRefundRecord(String refundId);

    //退款成功状态修改
    BaseJsonVo returnUpdateRecord(String serialNumber, String refundSerialNumber, long amount, String outTradeDate, String refundStatus);

    // 查询用户储值卡金额
    BaseJsonVo getPayBalanceList(String vipCardId , String customerId);

}
