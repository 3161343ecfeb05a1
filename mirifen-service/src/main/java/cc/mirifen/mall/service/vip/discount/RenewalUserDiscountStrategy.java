/*
 * Strategy under bean name 2_vipUser, giving buy type 2 a renewal price of 70%.
 */
package cc.mirifen.mall.service.vip.discount;

import cc.mirifen.framework.common.utils.math.PriceUtils;
import cc.mirifen.mall.entity.vip.VipPrice;

import java.math.BigDecimal;

import org.springframework.stereotype.Component;

/**
 * 购买会员服务 计算打折工具
 */

@Component(value = "2_vipUser")
public class RenewalUserDiscountStrategy implements DiscountStrategy {


    @Override
    public VipPrice calculateDiscount(BigDecimal originalPrice) {
        VipPrice vipPrice = new VipPrice();
        vipPrice.setPriceDesc("续费享7折");
        // The price is the original times 0.7 through PriceUtils.multiply, so 100 becomes about
        // 70.
        vipPrice.setPrice(PriceUtils.multiply(originalPrice, new BigDecimal(0.7D)));
        return vipPrice;
    }
}
