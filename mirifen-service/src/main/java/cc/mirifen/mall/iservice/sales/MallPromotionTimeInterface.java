/*
 * Declares one lookup of a promotion-time entity by apply id and a start time passed as a String.
 */
package cc.mirifen.mall.iservice.sales;

import cc.mirifen.mall.entity.sales.MallPromotionTimeEntity;

public interface MallPromotionTimeInterface {
    MallPromotionTimeEntity getSingleEntityByTime(String applyId, String startTime);
}
