/*
 * Strategy under bean name 5_vipUser: returns the original price as is, labelled as the super-VIP
 * price, with no multiplication.
 */
package cc.mirifen.mall.service.vip.discount;

import cc.mirifen.mall.entity.vip.VipPrice;

import java.math.BigDecimal;

import org.springframework.stereotype.Component;

/**
 * 购买会员服务 计算打折工具
 */

@Component(value = "5_vipUser")
public class UpdateUserDiscountStrategy implements DiscountStrategy {


    @Override
    public VipPrice calculateDiscount(BigDecimal originalPrice) {
        VipPrice vipPrice = new VipPrice();
        vipPrice.setPriceDesc("超级会员价");
        vipPrice.setPrice(originalPrice );
        return vipPrice;
    }
}
