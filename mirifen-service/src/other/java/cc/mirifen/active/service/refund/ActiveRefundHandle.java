package cc.mirifen.active.service.refund;

import cc.mirifen.framework.common.vo.BaseJsonVo;

import java.util.Date;

/**
 * Refund strategy per activity type. Each implementation supports only one entry point and returns
 * an error result from the other.
 */
public interface ActiveRefundHandle {

    /***
     * 退款
     * @param date
     */
    BaseJsonVo refund(Date date);

    /**
     * 退款（根据订单编号）
     * @param orderMainNo
     * @param refundReason 退款原因
     */
    BaseJsonVo refund(String orderMainNo, String refundReason);

}
