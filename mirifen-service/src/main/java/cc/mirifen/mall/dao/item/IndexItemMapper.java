/*
 * Index-item mapper that adds one lookup and one bulk delete to BaseDao with String keys.
 */
package cc.mirifen.mall.dao.item;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.item.IndexItemEntity;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface IndexItemMapper extends BaseDao<IndexItemEntity, String> {

  /**
   * saleType is bound as SaleType, with a capital S, and the statement must use that name.
   */
  IndexItemEntity getIndexItemEntity(@Param("proId") String proId, @Param("SaleType") Integer saleType, @Param("platformId") Integer platformId);

    /**
     * 删除指定类型的数据
     */
    void deleteH5();
}
