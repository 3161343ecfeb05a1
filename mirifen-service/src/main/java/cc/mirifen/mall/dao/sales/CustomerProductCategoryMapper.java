/*
 * MyBatis mapper for customer product category rows keyed by Integer, adding one count query to
 * those inherited from BaseDao.
 */
package cc.mirifen.mall.dao.sales;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.sales.CustomerProductCategoryEntity;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface CustomerProductCategoryMapper extends BaseDao<CustomerProductCategoryEntity,Integer> {
    /**
     * The return type is a primitive int, so the query must yield a non-null value.
     */
    int getProductCategoryBuyNum(@Param("customerId")String customerId, @Param("productCategoryId")String productCategoryId);
}
