/*
 * Price handler registered as bean "41_source" that applies BasePrice's lookup and tier pricing
 * unchanged to both promotions and products. Its overrides only forward to the superclass so that
 * the class fulfils PriceHandle.
 */
package cc.mirifen.mall.service.trade.orderSourcePrice;

import cc.mirifen.mall.entity.sales.MallProductVO;
import cc.mirifen.mall.entity.sales.MallPromotionVO;
import cc.mirifen.mall.entity.trade.MallOrderCacheVo;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component("41_source")
public class CommunityGroupHandle extends BasePrice implements PriceHandle {

    private Logger logger = LoggerFactory.getLogger(this.getClass());

    @Override
    public void priceCalculation(MallOrderCacheVo orderCacheVo, MallPromotionVO promotionVO, Integer deliverCount) {
        super.priceCalculation(orderCacheVo, promotionVO, deliverCount);

    }

    @Override
    public void priceCalculation(MallOrderCacheVo orderCacheVo, MallProductVO productVO, Integer deliverCount) {
        super.priceCalculation(orderCacheVo, productVO, deliverCount);

    }
}
