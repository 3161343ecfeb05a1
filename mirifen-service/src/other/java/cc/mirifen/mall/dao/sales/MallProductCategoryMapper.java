/*
 * MyBatis mapper for product category entities keyed by String, inheriting the base DAO
 * operations.
 */
package cc.mirifen.mall.dao.sales;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.sales.MallProductCategoryEntity;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface MallProductCategoryMapper extends BaseDao<MallProductCategoryEntity, String> {
    /**
     * Takes a type string and returns matching categories; MyBatis yields an empty list when no
     * rows match.
     */
    List<MallProductCategoryEntity> findAllCategory(String type);
}
