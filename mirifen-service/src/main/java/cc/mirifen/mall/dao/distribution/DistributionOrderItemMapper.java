/*
 * MyBatis mapper for distribution order items keyed by Integer, adding a bulk delete of every item
 * under one order number, whose int result is the affected row count.
 */
package cc.mirifen.mall.dao.distribution;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.distribution.DistributionOrderItemEntity;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface DistributionOrderItemMapper extends BaseDao<DistributionOrderItemEntity, Integer> {

    /**
     * 删除
     */
    public int deleteOrderItemByOrderNo(@Param("orderNo") String orderNo);
}
