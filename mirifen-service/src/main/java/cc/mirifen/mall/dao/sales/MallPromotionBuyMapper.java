/*
 * MyBatis mapper for promotion purchase rows keyed by Integer. It counts them in a date range,
 * deletes by promotion and begin time, and inserts a list of rows.
 */
package cc.mirifen.mall.dao.sales;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.sales.MallPromotionBuyEntity;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface MallPromotionBuyMapper extends BaseDao<MallPromotionBuyEntity, Integer> {
    /**
     * The result is a boxed Integer, so callers must allow for null.
     */
    Integer getPromotionBuyCount(@Param("promotionId") String promotionId, @Param("beginDate") Date beginDate, @Param("endDate") Date endDate);

    void deletePromotionBuy(@Param("promotionId") String promotionId, @Param("beginTime") Date beginTime);

    int insertPromotionBuyBatch(@Param("list") List<MallPromotionBuyEntity> list);
}
