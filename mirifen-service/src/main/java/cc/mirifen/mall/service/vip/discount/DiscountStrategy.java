/*
 * Contract turning a promotion price into a VipPrice with amount and description.
 */
package cc.mirifen.mall.service.vip.discount;

import cc.mirifen.mall.entity.vip.VipPrice;

import java.math.BigDecimal;

/**
 * 购买会员服务 计算打折工具
 */

public interface DiscountStrategy {

    VipPrice calculateDiscount(BigDecimal originalPrice);
}
