/*
 * Contract returning the fraction of a membership order's payment to refund.
 */
package cc.mirifen.mall.service.vip.refund;

import cc.mirifen.mall.entity.vip.MembershipOrder;

import java.math.BigDecimal;

public interface RefundPolicy {


    /**
     * 计算退款比例
     */
    BigDecimal calculate(MembershipOrder order);
}
