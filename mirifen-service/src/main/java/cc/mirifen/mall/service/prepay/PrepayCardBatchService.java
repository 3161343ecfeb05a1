/*
 * Supplies prepaid-card batches for card recommendations. It lists the enabled batches whose sale
 * value covers an amount, builds a one-entry recommendation from a promotion and a batch, and
 * finds the batch recommended for an order. The caller picks a batch from the first list and
 * passes it to the builder.
 */
package cc.mirifen.mall.service.prepay;

import cc.mirifen.common.enums.trade.SalesTypeEnum;
import cc.mirifen.framework.common.utils.math.PriceUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.prepay.PrepayCardBatchMapper;
import cc.mirifen.mall.entity.prepay.PrepayCardBatchEntity;
import cc.mirifen.mall.entity.sales.MallPromotionVO;
import cc.mirifen.mall.entity.sales.MallRecommendCardVO;
import cc.mirifen.mall.entity.trade.MallOrderVo;
import cc.mirifen.mall.iservice.prepay.PrepayCardBatchInterface;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.stereotype.Service;

@Service
public class PrepayCardBatchService extends BaseService<PrepayCardBatchEntity, Integer> implements PrepayCardBatchInterface {

    @Resource
    PrepayCardBatchMapper prepayCardBatchMapper;

    /**
     * Keeps only batches whose sale value is at least cardPointAmount and sorts them cheapest
     * first, so the first element is the smallest batch that covers the amount. For sale values
     * 200, 50 and 100 and an amount of 80, the result is 100 then 200. An empty mapper result
     * gives a new empty list.
     */
    @Override
    public List<PrepayCardBatchEntity> getPrepayCardBatchEntityList(BigDecimal cardPointAmount, int cardType){
        List<PrepayCardBatchEntity> resultList = prepayCardBatchMapper.getEnableBatchList(cardType, 26);
        if(CollectionUtils.isNotEmpty(resultList)){
            return resultList.stream()
                    .filter(card -> card.getSaleValue().compareTo(cardPointAmount) >= 0)
                    .sorted(Comparator.comparing(PrepayCardBatchEntity::getSaleValue)).collect(Collectors.toList());
        }
        return new ArrayList<>();
    }

    /**
     * The single recommendation is also stored on orderVo as its recommendation list, so callers
     * see it there as well as in the returned success result.
     */
    @Override
    public BaseJsonVo<List<MallRecommendCardVO>> buildMallRecommendCardVO(MallOrderVo orderVo, PrepayCardBatchEntity prepayCardBatchEntity,
                                                                          MallPromotionVO promotionVO, BigDecimal canUseCardPrice,BigDecimal cardPointAmount) {
        List<MallRecommendCardVO> resultList = new ArrayList<>();

        MallRecommendCardVO recommendCardVO = new MallRecommendCardVO();
        recommendCardVO.setAddMaxCount(1);
        recommendCardVO.setBatchId(prepayCardBatchEntity.getBatchId());
        recommendCardVO.setCardCutAmount(orderVo.getUseCardCutAmount());
        recommendCardVO.setFactPrice(promotionVO.getFactPrice());
        recommendCardVO.setOriginPrice(promotionVO.getOriginPrice());
        recommendCardVO.setHasFreight(0);
        recommendCardVO.setProductPic(promotionVO.getPromotionPic());
        recommendCardVO.setProName(promotionVO.getPromotionName());
        recommendCardVO.setProductType(SalesTypeEnum.SALES_PROMOTION.getValue());
        recommendCardVO.setProId(promotionVO.getPromotionId());
        // Replaces the fact price set above and falls back to the promotion price when the
        // promotion has none.
        recommendCardVO.setFactPrice(promotionVO.getFactPrice() != null ? promotionVO.getFactPrice() : promotionVO.getPromotionPrice());
        recommendCardVO.setCouponAmount(BigDecimal.ZERO);
        recommendCardVO.setCount(promotionVO.getCount());
        // The deduction is what the card may still cover after the cut already applied to the
        // order. A card-usable price of 120 with a cut of 20 gives 100.
        recommendCardVO.setDeductionAmount(PriceUtils.subtract(canUseCardPrice,orderVo.getUseCardCutAmount()));

        // The surplus is the card price left over after the points amount. A card price of 100
        // against 80 gives 20.
        recommendCardVO.setSurplus(PriceUtils.subtract(prepayCardBatchEntity.getCardPrice(),cardPointAmount));

        resultList.add(recommendCardVO);
        orderVo.setRecommendCardVOList(resultList);
        return BaseJsonVo.success(resultList);
    }

    @Override
    public PrepayCardBatchEntity getRecommendCardBatch(String orderMainNo) {
        // A null or empty order number yields a blank entity rather than null or a mapper call.
        if(StringUtils.isEmpty(orderMainNo)){
            return new PrepayCardBatchEntity();
        }
        return prepayCardBatchMapper.getRecommendCardBatch(orderMainNo);
    }
}
