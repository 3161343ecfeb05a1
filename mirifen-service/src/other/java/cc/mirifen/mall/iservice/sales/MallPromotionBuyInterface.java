/*
 * Service contract for promotion purchase counts: reads the count for a promotion in a time
 * window, inserts single or batched promotion buy rows, and clears cached data for a promotion.
 */
package cc.mirifen.mall.iservice.sales;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.sales.MallPromotionBuyEntity;
import cc.mirifen.mall.entity.sales.MallPromotionEntity;
import cc.mirifen.mall.entity.sales.MallPromotionTimeEntity;

import java.util.Date;
import java.util.List;

public interface MallPromotionBuyInterface {
    /**
     * The count covers one promotion between startTime and endTime.
     */
    int getPromotionBuyCount(String promotionId, Date startTime, Date endTime);

    int insertSelectiveEntity(MallPromotionEntity promotion, MallPromotionTimeEntity promotionTime, MallPromotionBuyEntity promotionBuy);

    /**
     * 清理缓存
     * @param promotionId 活动ID
     * @return
     */
    BaseJsonVo clearPromotionBuy(String promotionId);

    /**
     * Unlike clearPromotionBuy, this clears by promotion and time window and returns nothing.
     */
    void clearPromotionBuyCache(String promotionId, Date startTime, Date endTime);

    /**
     * 批量插入活动库存
     * @param promotionBuyEntities
     * @return
     */
    int insertPromotionBuyBatch(List<MallPromotionBuyEntity> promotionBuyEntities);

}
