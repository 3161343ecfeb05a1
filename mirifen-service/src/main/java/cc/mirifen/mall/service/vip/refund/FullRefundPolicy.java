/*
 * Refund policy that always returns a ratio of 1, the whole payment.
 */
package cc.mirifen.mall.service.vip.refund;

import cc.mirifen.mall.entity.vip.MembershipOrder;

import java.math.BigDecimal;

/**
 *  全额退款
 */

public class FullRefundPolicy implements RefundPolicy {
    @Override
    public BigDecimal calculate(MembershipOrder order) {
        return BigDecimal.ONE ;
    }
}
