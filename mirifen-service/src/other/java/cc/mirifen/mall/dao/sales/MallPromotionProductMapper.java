/*
 * MyBatis mapper for MallPromotionProductEntity keyed by String; it adds a single-entity read by
 * promotion id and a parameterless list read.
 */
package cc.mirifen.mall.dao.sales;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.sales.MallPromotionProductEntity;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface MallPromotionProductMapper extends BaseDao<MallPromotionProductEntity, String> {
    /**
     * Returns one entity, so MyBatis returns null when no row matches and throws if more than one
     * comes back.
     */
    MallPromotionProductEntity getPromotionProducts(@Param("promotionId") String promotionId);

    List<MallPromotionProductEntity> getNotFreePromotionProducts();
}
