/*
 * Prices periodic-purchase orders as bean "46_source", without extending BasePrice. It fetches the
 * tier price from grouponService for the total quantity across all deliveries, then applies a
 * delivery-count discount rule for the bind code. Products also get a product-line discount from
 * dictionary 227. On the promotion path the delivery discount goes into promotionPrice while
 * factPrice stays at the sale price; on the product path the discounts compound on factPrice.
 */
package cc.mirifen.mall.service.trade.orderSourcePrice;

import cc.mirifen.active.entity.active.ActiveItemEntity;
import cc.mirifen.active.iservice.groupon.GrouponInterface;
import cc.mirifen.common.enums.trade.SalesTypeEnum;
import cc.mirifen.framework.common.utils.math.PriceUtils;
import cc.mirifen.mall.entity.dictionary.DictionaryEntity;
import cc.mirifen.mall.entity.sales.CutRuleEntity;
import cc.mirifen.mall.entity.sales.CutRuleTypeEnum;
import cc.mirifen.mall.entity.sales.MallProductVO;
import cc.mirifen.mall.entity.sales.MallPromotionVO;
import cc.mirifen.mall.entity.trade.MallOrderCacheVo;
import cc.mirifen.mall.iservice.sales.CutRuleInterface;
import cc.mirifen.mall.iservice.sales.MallProductCategoryInterface;
import cc.mirifen.mall.service.dictionary.DictionaryService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("46_source")
public class PeriodicPurchaseHandle implements PriceHandle {

    @Autowired
    private GrouponInterface grouponService;

    @Autowired
    private DictionaryService dictionaryService;

    @Autowired
    private CutRuleInterface cutRuleService;

    @Autowired
    private MallProductCategoryInterface mallProductCategoryService;

    private Logger logger = LoggerFactory.getLogger(this.getClass());


    @Override
    public void priceCalculation(MallOrderCacheVo orderCacheVo, MallPromotionVO promotionVO,Integer deliverCount) {

        // The count is quantity per delivery times deliverCount, so 2 per delivery over 6
        // deliveries asks for the tier price at 12. A null quantity or deliverCount throws on
        // unboxing.
        ActiveItemEntity activeItemEntity = grouponService.getPrice(orderCacheVo.getBindCode(),promotionVO.getPromotionId(),
                SalesTypeEnum.SALES_PROMOTION.getValue(),promotionVO.getQuantity()*deliverCount);

        // When grouponService returns null, promotionVO is left untouched.
        if (activeItemEntity != null){
            logger.info("促销:{}周期原价:{},购买价格:{},数量:{}",promotionVO.getPromotionName(),activeItemEntity.getOriginPrice(),
                    activeItemEntity.getSalePrice(),promotionVO.getQuantity()*deliverCount);

            //我们只考虑实际的售价
            promotionVO.setFactPrice(activeItemEntity.getSalePrice());
            promotionVO.setPromotionPrice(activeItemEntity.getSalePrice());
            promotionVO.setOriginPrice(activeItemEntity.getOriginPrice());


            //获取周期购折扣
            CutRuleEntity cutRuleEntity = new CutRuleEntity();
            cutRuleEntity.setBindCode(orderCacheVo.getBindCode());
            cutRuleEntity.setRuleType(CutRuleTypeEnum.DELIVERTY_NUM.getValue());
            // Fetches every delivery-count rule for this bind code.
            List<CutRuleEntity> cutRuleEntityList = cutRuleService.getList(cutRuleEntity);
            if (CollectionUtils.isNotEmpty(cutRuleEntityList)){
                //从大到小排序
                cutRuleEntityList.sort((o1,o2) -> o2.getStart().compareTo(o1.getStart()));

                // Rules are sorted by start in descending order, so when ranges overlap the rule
                // with the highest start that contains deliverCount wins. Ranges include start and
                // exclude end. For example, rules [1,4) and [4,12) with 4 deliveries pick [4,12).
                Optional<CutRuleEntity> optional = cutRuleEntityList.stream().filter(c -> deliverCount >= c.getStart() && deliverCount < c.getEnd()).findFirst();
                if (optional.isPresent()){

                    // The per-unit promotion price is multiplied by the rule's discount. factPrice
                    // is then set back to the undiscounted sale price, so only promotionPrice
                    // carries the delivery discount.
                    promotionVO.setPromotionPrice(PriceUtils.multiply(promotionVO.getPromotionPrice(), optional.get().getDiscount()));
                    promotionVO.setFactPrice(activeItemEntity.getSalePrice());
                    logger.info("活动:{},配送次数：{}, 折扣:{}",orderCacheVo.getBindCode(),deliverCount,optional.get().getDiscount());
                }
            }
            //优惠金额
            promotionVO.setPromotionDiff(PriceUtils.subtract(activeItemEntity.getOriginPrice(),promotionVO.getPromotionPrice()));
            // The diff uses the possibly discounted promotion price. For example, origin 100, sale
            // 80 and discount 0.9 give 100 − 72 = 28. A negative result is floored to zero.
            if (promotionVO.getPromotionDiff().compareTo(BigDecimal.ZERO) < 0){
                promotionVO.setPromotionDiff(BigDecimal.ZERO);
            }
            logger.info("周期购促销价格:{}",promotionVO.toString());
        }
    }

    @Override
    public void priceCalculation(MallOrderCacheVo orderCacheVo, MallProductVO productVO,Integer deliverCount) {

        // The tier count works as on the promotion path: quantity per delivery times deliverCount.
        ActiveItemEntity activeItemEntity = grouponService.getPrice(orderCacheVo.getBindCode(),productVO.getItemId(),
                SalesTypeEnum.SALES_PRODUCT.getValue(),productVO.getQuantity()*deliverCount);

        if (activeItemEntity != null){
            logger.info("商品:{}周期购原价:{},实际价格:{},单次数量:{}",productVO.getProName() ,activeItemEntity.getOriginPrice(),
                    activeItemEntity.getSalePrice(),productVO.getQuantity()*deliverCount);

            //我们只考虑实际的售价
            productVO.setFactPrice(activeItemEntity.getSalePrice());
            productVO.setOriginPrice(activeItemEntity.getOriginPrice());

            //获取周期购折扣
            CutRuleEntity cutRuleEntity = new CutRuleEntity();
            cutRuleEntity.setBindCode(orderCacheVo.getBindCode());
            cutRuleEntity.setRuleType(CutRuleTypeEnum.DELIVERTY_NUM.getValue());
            List<CutRuleEntity> cutRuleEntityList = cutRuleService.getList(cutRuleEntity);
            if (CollectionUtils.isNotEmpty(cutRuleEntityList)){
                //从大到小排序
                cutRuleEntityList.sort((o1,o2) -> o2.getStart().compareTo(o1.getStart()));

                // This uses the same sorting and start-inclusive, end-exclusive range rule as the
                // promotion path.
                Optional<CutRuleEntity> optional = cutRuleEntityList.stream().filter(c -> deliverCount >= c.getStart() && deliverCount < c.getEnd()).findFirst();
                if (optional.isPresent()){

                    // Here the delivery discount lands on factPrice itself, so the product-line
                    // discount below compounds on it. For example, 50 × 0.9 gives 45 before that
                    // step.
                    productVO.setFactPrice(PriceUtils.multiply(productVO.getFactPrice(),optional.get().getDiscount()));
                    logger.info("活动:{},配送次数：{}，配送次数折扣:{}",orderCacheVo.getBindCode(),deliverCount,optional.get().getDiscount());
                }
            }

            //按产品线折扣
            List<DictionaryEntity> dictionaryEntityList = dictionaryService.getValidDictionaryList(227);
            // Each entry maps a product-line key in dictionaryKey to a multiplier stored as text
            // in dictionaryName. A non-numeric name makes new BigDecimal throw
            // NumberFormatException.
            if (CollectionUtils.isNotEmpty(dictionaryEntityList)) {

                // Only the returned strings matter; each is compared against the dictionary keys.
                List<String> productLineList = mallProductCategoryService.getProductCategoryList(productVO.getProductCategoryId(),new ArrayList<>(),null);
                if (CollectionUtils.isNotEmpty(productLineList)){
                    boolean flag = false;

                    // At most one product-line discount is applied: the first category in list
                    // order that matches any key wins. For example, factPrice 45 with multiplier
                    // 0.95 gives 45 × 0.95, which is 42.75 before any rounding PriceUtils applies.
                    for (String item: productLineList){

                        for (DictionaryEntity dictionaryEntity: dictionaryEntityList){

                            if (Objects.equals(item,dictionaryEntity.getDictionaryKey())){

                                logger.info("活动:{},商品:{}，折扣前售价:{}",orderCacheVo.getBindCode(),productVO.getProName(),productVO.getFactPrice());
                                productVO.setFactPrice(PriceUtils.multiply(productVO.getFactPrice(),new BigDecimal(dictionaryEntity.getDictionaryName())));
                                flag = true;

                                logger.info("活动:{},商品:{}，产品线折扣:{},折扣后:{}",orderCacheVo.getBindCode(),productVO.getProName(),new BigDecimal(dictionaryEntity.getDictionaryName()),productVO.getFactPrice());
                            }
                            // Stops scanning dictionary entries after the first match so the same
                            // item cannot be discounted twice.
                            if (flag){
                                break;
                            }
                        }
                        // Leaves the outer loop too, so a later category in the list cannot add a
                        // second discount.
                        if (flag){
                            break;
                        }
                    }

                }

            }

            // Unlike the promotion path, no discount amount is computed for products; only
            // factPrice and originPrice are set.
            logger.info("商品周期购价格:{}",productVO.toString());
        }
    }
}
