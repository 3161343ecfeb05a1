/*
 * MyBatis mapper for CustomerProductCategoryEntity keyed by Integer, declaring nothing beyond what
 * BaseDao provides.
 */
package cc.mirifen.mall.dao.sales;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.sales.CustomerProductCategoryEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface CustomerProductCategoryMapper extends BaseDao<CustomerProductCategoryEntity, Integer> {
}
