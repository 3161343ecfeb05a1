/*
 * Looks up the active item for an activity bind code and item id, then applies tiered pricing by
 * quantity. It copies the resulting prices onto a promotion or product view object in place. Both
 * priceCalculation overloads go through getPrice, which throws when no active item with status 1
 * matches. BasePrice carries no component annotation, so activeItemService is injected only when a
 * subclass is a Spring bean.
 */
package cc.mirifen.mall.service.trade.orderSourcePrice;

import cc.mirifen.active.entity.active.ActiveItemEntity;
import cc.mirifen.active.entity.active.LevelPriceVo;
import cc.mirifen.active.iservice.active.ActiveItemInterface;
import cc.mirifen.common.enums.trade.SalesTypeEnum;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.math.PriceUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.mall.entity.sales.MallProductVO;
import cc.mirifen.mall.entity.sales.MallPromotionVO;
import cc.mirifen.mall.entity.trade.MallOrderCacheVo;

import java.math.BigDecimal;
import java.util.List;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;

public class BasePrice {

    @Autowired
    private ActiveItemInterface activeItemService;

    public void priceCalculation(MallOrderCacheVo orderCacheVo, MallPromotionVO promotionVO, Integer deliverCount) {

        // The promotion's own quantity is the count used to choose the price tier.
        ActiveItemEntity activeItemEntity = getPrice(orderCacheVo.getBindCode(),promotionVO.getPromotionId(),
                SalesTypeEnum.SALES_PROMOTION.getValue(),promotionVO.getQuantity());

        if (activeItemEntity != null){
            promotionVO.setFactPrice(activeItemEntity.getSalePrice());
            promotionVO.setPromotionPrice(activeItemEntity.getSalePrice());
            promotionVO.setOriginPrice(activeItemEntity.getOriginPrice());
            // The discount is origin price minus sale price. For example, origin 100 and tier
            // price 80 give 20. A tier price above the origin price gives a negative diff, which
            // the next step floors to zero.
            promotionVO.setPromotionDiff(PriceUtils.subtract(activeItemEntity.getOriginPrice(),promotionVO.getPromotionPrice()));
            if (promotionVO.getPromotionDiff().compareTo(BigDecimal.ZERO) < 0){
                promotionVO.setPromotionDiff(BigDecimal.ZERO);
            }
        }
    }

    public void priceCalculation(MallOrderCacheVo orderCacheVo, MallProductVO productVO, Integer deliverCount) {

        ActiveItemEntity activeItemEntity = getPrice(orderCacheVo.getBindCode(),productVO.getItemId(),
                SalesTypeEnum.SALES_PRODUCT.getValue(),productVO.getQuantity());

        if (activeItemEntity != null){

            productVO.setFactPrice(activeItemEntity.getSalePrice());
            productVO.setOriginPrice(activeItemEntity.getOriginPrice());

        }
    }

    /**
     * Builds a query-by-example from the bind code, item id, item type and status 1, and throws
     * RuntimeException when nothing matches, so callers get either an entity or an exception.
     */
    public ActiveItemEntity getPrice(String bindCode,String itemId,Integer itemType,Integer count){

        ActiveItemEntity itemQuery = new ActiveItemEntity();
        itemQuery.setBindCode(bindCode);
        itemQuery.setStatus(1);
        itemQuery.setItemId(itemId);
        itemQuery.setItemType(itemType);
        ActiveItemEntity itemEntity = activeItemService.getSingle(itemQuery,0L);
        if (itemEntity == null){
            throw new RuntimeException("无效的商品");
        }
        //阶梯价格
        if (StringUtils.isNotEmpty(itemEntity.getPriceList())){
            // priceList holds a JSON array of LevelPriceVo tiers.
            List<LevelPriceVo> levelPriceVoList = JsonUtils.getListByArray(LevelPriceVo.class,itemEntity.getPriceList());
            // Tiers are inclusive at both ends and are tested in list order, so when tiers overlap
            // the first one listed wins. For example, tiers [1,9] and [10,99] with count 10 pick
            // the second. A null count throws NullPointerException on unboxing once any tier is
            // tested.
            Optional<LevelPriceVo> LevelPriceVoOption = levelPriceVoList.stream().filter(d -> d.getStart() <= count && count <= d.getEnd()).findFirst();
            // When no tier matches, the record's own salePrice is kept. Otherwise salePrice is
            // overwritten on the returned entity, and callers read that field as the effective
            // price.
            itemEntity.setSalePrice(LevelPriceVoOption.isPresent() ? LevelPriceVoOption.get().getPrice() : itemEntity.getSalePrice());
        }
        return itemEntity;
    }
}
