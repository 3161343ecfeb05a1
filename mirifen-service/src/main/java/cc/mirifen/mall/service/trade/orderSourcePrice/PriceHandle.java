/*
 * Contract for source-specific price handlers: each fills price fields in place on a promotion or
 * product view object, given the order cache and the delivery count.
 */
package cc.mirifen.mall.service.trade.orderSourcePrice;

import cc.mirifen.mall.entity.sales.MallProductVO;
import cc.mirifen.mall.entity.sales.MallPromotionVO;
import cc.mirifen.mall.entity.trade.MallOrderCacheVo;

public interface PriceHandle {

    void priceCalculation(MallOrderCacheVo orderCacheVo, MallPromotionVO promotionVO,Integer deliverCount);

    void priceCalculation(MallOrderCacheVo orderCacheVo, MallProductVO productVO,Integer deliverCount);
}
