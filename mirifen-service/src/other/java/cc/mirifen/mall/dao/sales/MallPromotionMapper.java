/*
 * MyBatis mapper for MallPromotionEntity keyed by String; it adds promotion reads filtered by
 * platform group, id, name, status and a Date range, order and price reads returned as column
 * maps, and lookups by one bindCodeOrActiveNo string or by an active type.
 */
package cc.mirifen.mall.dao.sales;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.common.MallSelectDataVo;
import cc.mirifen.mall.entity.sales.MallPromotionEntity;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface MallPromotionMapper extends BaseDao<MallPromotionEntity, String> {

    List<MallPromotionEntity> findCurrentPromotions(@Param("platformGroupId") Integer platformGroupId);

    /**
     * platformGroupId is a primitive int here, unlike the boxed Integer taken by
     * findCurrentPromotions, so it cannot be null.
     */
    List<MallSelectDataVo> getOptionPromotionList(@Param("platformGroupId") int platformGroupId);

    List<MallPromotionEntity> getCmsList(@Param("promotionId") String promotionId, @Param("promotionName") String promotionName, @Param("status") Integer status, @Param("beginTime") Date beginTime, @Param("endTime") Date endTime, @Param("platformGroupId") Integer platformGroupId);

    /**
     * Takes the same filters as getCmsList except promotionId. In both methods every filter is an
     * object type and may be null.
     */
    List<MallPromotionEntity> getCmsList2(@Param("promotionName") String promotionName, @Param("status") Integer status, @Param("beginTime") Date beginTime, @Param("endTime") Date endTime, @Param("platformGroupId") Integer platformGroupId);

    /**
     * Unlike the Date range of the CMS lists, start and end arrive here as strings, so their
     * format must suit what the mapped SQL compares them against.
     */
    List<Map<String, Object>> getPromotionOrder(@Param("promotionId")String promotionId,@Param("start") String start,@Param("end") String end);

    /**
     * Returns column maps, while getActivePromotionListByActive below takes the same single string
     * and returns entities.
     */
    List<Map<String, Object>> getActivePromotions(@Param("bindCodeOrActiveNo") String bindCodeOrActiveNo);

    List<MallPromotionEntity> getActivePromotionListByActive(@Param("bindCodeOrActiveNo") String bindCodeOrActiveNo);

    List<Map<String, Object>> getActivePromotionsByActiveType(@Param("activeType") Integer activeType);

    List<Map<String, Object>> getPromotionPriceList(@Param("searchName") String searchName);

    /**
     * Both filters are strings bound by name, and rows come back as column maps rather than
     * entities.
     */
    List<Map<String, Object>> getPromotionAndProductPriceList(@Param("searchName") String searchName, @Param("showIndex") String showIndex);
}
