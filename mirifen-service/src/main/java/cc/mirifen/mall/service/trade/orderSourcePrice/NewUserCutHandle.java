/*
 * Price handler registered as bean "NewUserCutHandle" under the name "44_source" that prices
 * promotions and products exactly as BasePrice does. Each override forwards its arguments to the
 * superclass unchanged, and the Groupon service is injected alongside for this handler.
 */
package cc.mirifen.mall.service.trade.orderSourcePrice;

import cc.mirifen.active.iservice.groupon.GrouponInterface;
import cc.mirifen.mall.entity.sales.MallProductVO;
import cc.mirifen.mall.entity.sales.MallPromotionVO;
import cc.mirifen.mall.entity.trade.MallOrderCacheVo;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("44_source")
public class NewUserCutHandle extends BasePrice implements PriceHandle {

    @Autowired
    private GrouponInterface grouponService;

    private Logger logger = LoggerFactory.getLogger(this.getClass());

    @Override
    public void priceCalculation(MallOrderCacheVo orderCacheVo, MallPromotionVO promotionVO, Integer deliverCount) {

        super.priceCalculation(orderCacheVo,promotionVO,deliverCount);

    }

    @Override
    public void priceCalculation(MallOrderCacheVo orderCacheVo, MallProductVO productVO, Integer deliverCount) {
        super.priceCalculation(orderCacheVo,productVO,deliverCount);
    }
}
