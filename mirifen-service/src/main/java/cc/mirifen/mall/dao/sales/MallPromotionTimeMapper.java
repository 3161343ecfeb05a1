/*
 * MyBatis mapper for promotion time rows keyed by Integer, looked up or deleted by promotion id.
 */
package cc.mirifen.mall.dao.sales;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.sales.MallPromotionTimeEntity;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface MallPromotionTimeMapper extends BaseDao<MallPromotionTimeEntity, Integer>{
    /**
     * The date bounds are passed as strings, unlike MallPromotionBuyMapper, which uses Date.
     */
    List<MallPromotionTimeEntity> getSingleEntityByTime(@Param("promotionId") String promotionId, @Param("beginDate") String beginDate, @Param("endDate") String endDate);

    MallPromotionTimeEntity getSingleEntity(@Param("promotionId") String promotionId);

    void deleteByPromotionId(String promotionId);
}
