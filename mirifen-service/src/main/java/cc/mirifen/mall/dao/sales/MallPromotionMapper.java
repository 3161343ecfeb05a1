/*
 * MyBatis mapper for MallPromotionEntity rows keyed by String. It offers current-promotion and
 * option lookups by platform group, CMS list queries with name, status and date filters, and an
 * order report returned as maps. getCmsList is overloaded, and the second form takes a leading
 * promotionId.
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
    /**
     * The Java parameter is named id but is bound as platformGroupId.
     */
    List<MallPromotionEntity> findCurrentPromotions(@Param("platformGroupId")Integer id);

    List<MallSelectDataVo> getOptionPromotionList(@Param("platformGroupId")int platformGroupId);

    List<MallPromotionEntity> getCmsList(@Param("promotionName")String promotionName, @Param("status")Integer status,
                                         @Param("beginTime")Date beginTime,  @Param("endTime")Date endTime, @Param("platformGroupId") Integer platformGroupId);

    /**
     * Each row comes back as a map from column name to value; the range bounds are strings, so the
     * caller sets their format.
     */
    List<Map<String, Object>> getPromotionOrder(@Param("promotionId")String promotionId, @Param("start")String start, @Param("end")String end);

    List<MallPromotionEntity> getCmsList(@Param("promotionId") String promotionId, @Param("promotionName") String promotionName, @Param("status") Integer status, @Param("beginTime") Date beginTime, @Param("endTime") Date endTime, @Param("platformGroupId") Integer platformGroupId);

    List<MallPromotionEntity> getCmsList2(@Param("promotionName") String promotionName, @Param("status") Integer status, @Param("beginTime") Date beginTime, @Param("endTime") Date endTime, @Param("platformGroupId") Integer platformGroupId);
}
