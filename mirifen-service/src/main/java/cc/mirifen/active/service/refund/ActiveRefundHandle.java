/*
 * Refund handler per activity type: refunds by expiry time, or by main order number with a reason.
 */
package cc.mirifen.active.service.refund;

import cc.mirifen.framework.common.vo.BaseJsonVo;

import java.util.Date;

public interface ActiveRefundHandle {

    BaseJsonVo refund(Date expireTime);

    /**
     * 退款（根据订单编号）
     * @param orderMainNo
     * @param refundReason 退款原因
     */
    BaseJsonVo refund(String orderMainNo, String refundReason);
}
