/*
 * Refund policy giving the unused share of a membership period.
 */
package cc.mirifen.mall.service.vip.refund;

import cc.mirifen.framework.common.utils.math.PriceUtils;
import cc.mirifen.mall.entity.vip.MembershipOrder;

import java.math.BigDecimal;

/**
 * 部分退款 按照天数进行计算退款
 */

public class PartialRefundPolicy implements RefundPolicy {


    @Override
    public BigDecimal calculate(MembershipOrder order) {
        int usedDays = order.getUsedDays();
        int totalDays = order.getTotalDays();
        // Ratio is 1 − usedDays/totalDays, floored at zero: 73 of 365 days used gives 0.8, and
        // using all days or more gives 0.
        BigDecimal rate = PriceUtils.divide(new BigDecimal(usedDays), new BigDecimal(totalDays));
        BigDecimal remainRate = PriceUtils.subtract(BigDecimal.ONE, rate);
        return remainRate.compareTo(BigDecimal.ZERO) <= 0 ? BigDecimal.ZERO:remainRate;
    }
}
