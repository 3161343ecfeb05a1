/*
 * Declares lookups of prepaid card batches by amount and product or by promotion, and building
 * recommended gift-card views for an order, on top of BaseInterface keyed by Integer.
 */
package cc.mirifen.mall.iservice.prepay;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.prepay.PrepayCardBatchEntity;
import cc.mirifen.mall.entity.sales.MallPromotionVO;
import cc.mirifen.mall.entity.sales.MallRecommendCardVO;
import cc.mirifen.mall.entity.trade.MallOrderVo;

import java.math.BigDecimal;
import java.util.List;

public interface PrepayCardBatchInterface extends BaseInterface<PrepayCardBatchEntity, java.lang.Integer> {
    /**
     * realAmount and productId together select the candidate batches, and the result is a plain
     * list rather than a BaseJsonVo.
     */
    public List<PrepayCardBatchEntity> getPrepayCardBatchEntityList(BigDecimal realAmount, int productId);

    //获取赠送会员卡信息
    public BaseJsonVo<List<MallRecommendCardVO>> buildMallRecommendCardVO(MallOrderVo orderVo, PrepayCardBatchEntity prepayCardBatchEntity, MallPromotionVO mallPromotionVO, BigDecimal member_amount, BigDecimal marketAmount);

    /**
     * 获取可用卡批次
     */
    PrepayCardBatchEntity getRecommendCardBatch(String promotionId);
}
