/*
 * Declares service operations on promotion purchase records. A count and a cache clear are both
 * keyed by promotion id and a start/end Date window, and single and batch inserts each return an
 * int.
 */
package cc.mirifen.mall.iservice.sales;

import cc.mirifen.mall.entity.sales.MallPromotionBuyEntity;
import cc.mirifen.mall.entity.sales.MallPromotionEntity;
import cc.mirifen.mall.entity.sales.MallPromotionTimeEntity;

import java.util.Date;
import java.util.List;

public interface MallPromotionBuyInterface {
    int getPromotionBuyCount(String promotionId, Date startTime, Date endTime);
    int insertSelectiveEntity(MallPromotionEntity promotionEntity, MallPromotionTimeEntity promotionTimeEntity, MallPromotionBuyEntity ent);
    void clearPromotionBuyCache(String promotionId, Date startTime, Date endTime);
    int insertPromotionBuyBatch(List<MallPromotionBuyEntity> entList);
}
