/*
 * Prices a promotion line from the prepay card batch recorded on the order cache, as the
 * PriceHandle bean named 26_source. Fact and promotion price both take the batch's getPerPrice
 * value, and the saving against the promotion's existing origin price is floored at zero; products
 * are left as they are.
 */
package cc.mirifen.mall.service.trade.orderSourcePrice;

import cc.mirifen.framework.common.utils.math.PriceUtils;
import cc.mirifen.mall.entity.prepay.PrepayCardBatchEntity;
import cc.mirifen.mall.entity.prepay.PrepayCardTypeEnum;
import cc.mirifen.mall.entity.sales.MallProductVO;
import cc.mirifen.mall.entity.sales.MallPromotionVO;
import cc.mirifen.mall.entity.trade.MallOrderCacheVo;
import cc.mirifen.mall.iservice.prepay.PrepayCardBatchInterface;

import java.math.BigDecimal;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

@Component("26_source")
public class CardPlanHandle implements PriceHandle {

    private Logger logger = LoggerFactory.getLogger(this.getClass());

    @Lazy
    @Autowired
    private PrepayCardBatchInterface prepayCardBatchInterface;

    @Override
    public void priceCalculation(MallOrderCacheVo orderCacheVo, MallPromotionVO promotionVO, Integer deliverCount) {
        // The batch is looked up by the order's card batch id; if none is found, the card type
        // check below throws a NullPointerException.
        PrepayCardBatchEntity prepayCardBatchEntity = prepayCardBatchInterface.selectByPrimaryKey(orderCacheVo.getCardBatchId());


        // Only milk and coffee card batches set a price; other card types leave the promotion
        // untouched.
        if (Objects.equals(prepayCardBatchEntity.getCardType(), PrepayCardTypeEnum.milk_card.getValue())
                || Objects.equals(prepayCardBatchEntity.getCardType(), PrepayCardTypeEnum.coffee_card.getValue())){

            promotionVO.setFactPrice(prepayCardBatchEntity.getPerPrice());
            promotionVO.setPromotionPrice(prepayCardBatchEntity.getPerPrice());
            // The diff is taken against the origin price already on promotionVO, because this
            // method does not set one.
            promotionVO.setPromotionDiff(PriceUtils.subtract(promotionVO.getOriginPrice(),promotionVO.getPromotionPrice()));
            // Origin 20 with per price 25 gives -5, which becomes 0; origin 30 gives 5.
            if (promotionVO.getPromotionDiff().compareTo(BigDecimal.ZERO) < 0){
                promotionVO.setPromotionDiff(BigDecimal.ZERO);
            }
        }
    }

    /**
     * Card plans change nothing on products.
     */
    @Override
    public void priceCalculation(MallOrderCacheVo orderCacheVo, MallProductVO productVO, Integer deliverCount) {

    }
}
