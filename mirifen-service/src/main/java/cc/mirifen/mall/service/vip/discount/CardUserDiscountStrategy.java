/*
 * Discount strategy registered under bean name 3_vipUser, so buy type 3 is charged 80% of the
 * promotion price.
 */
package cc.mirifen.mall.service.vip.discount;

import cc.mirifen.framework.common.utils.math.PriceUtils;
import cc.mirifen.mall.entity.vip.VipPrice;

import java.math.BigDecimal;

import org.springframework.stereotype.Component;

/**
 * 购买会员服务 计算打折工具
 */

@Component(value = "3_vipUser")
public class CardUserDiscountStrategy implements DiscountStrategy {


    @Override
    public VipPrice calculateDiscount(BigDecimal originalPrice) {
        VipPrice vipPrice = new VipPrice();
        vipPrice.setPriceDesc("奶卡用户享8折");
        // The 0.8 rate goes through PriceUtils.multiply; an original price of 100 yields about 80.
        vipPrice.setPrice(PriceUtils.multiply(originalPrice, new BigDecimal(0.8D)));
        return vipPrice;
    }
}
