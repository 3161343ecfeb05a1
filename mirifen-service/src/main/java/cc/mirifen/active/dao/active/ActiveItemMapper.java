/*
 * MyBatis mapper for active items that adds one write storing a sale count for an item under a
 * bind code.
 */
package cc.mirifen.active.dao.active;

import cc.mirifen.active.entity.active.ActiveItemEntity;
import cc.mirifen.framework.core.baseclass.BaseDao;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface ActiveItemMapper extends BaseDao<ActiveItemEntity, Integer> {
    int saveProductSaleCount(
            @Param("bindCode") String bindCode,
            @Param("itemType") Integer itemType,
            @Param("itemId") String itemId,
            @Param("saleCount") Integer saleCount);
}
