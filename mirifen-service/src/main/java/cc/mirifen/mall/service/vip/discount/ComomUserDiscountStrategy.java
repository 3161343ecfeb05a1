/*
 * Strategy under bean name 1_vipUser: the price is the original multiplied by one, so its value
 * stays the same, and no description is set.
 */
package cc.mirifen.mall.service.vip.discount;

import cc.mirifen.framework.common.utils.math.PriceUtils;
import cc.mirifen.mall.entity.vip.VipPrice;

import java.math.BigDecimal;

import org.springframework.stereotype.Component;

/**
 * 购买会员服务 计算打折工具
 */

@Component(value = "1_vipUser")
public class ComomUserDiscountStrategy implements DiscountStrategy {

    @Override
    public VipPrice calculateDiscount(BigDecimal originalPrice) {
        VipPrice vipPrice = new VipPrice();
        vipPrice.setPrice(PriceUtils.multiply(originalPrice, BigDecimal.ONE));
        return vipPrice;
    }
}
