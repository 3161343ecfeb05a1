/*
 * MyBatis mapper for MallPromotionProductEntity rows keyed by String, with a lookup by promotion
 * id and a list query that takes no parameters.
 */
package cc.mirifen.mall.dao.sales;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.sales.MallPromotionProductEntity;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import java.util.List;

@Mapper
public interface MallPromotionProductMapper extends BaseDao<MallPromotionProductEntity, String> {
    /**
     * Returns one entity, so MyBatis throws if the promotion id matches several rows.
     */
    MallPromotionProductEntity getPromotionProducts(@Param("promotionId") String promId);

    List<MallPromotionProductEntity> getNotFreePromotionProducts();
}
