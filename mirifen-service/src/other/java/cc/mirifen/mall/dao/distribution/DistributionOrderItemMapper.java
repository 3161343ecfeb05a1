/*
 * MyBatis mapper for distribution order item records that relies on what BaseDao declares.
 */
package cc.mirifen.mall.dao.distribution;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.distribution.DistributionOrderItemEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface DistributionOrderItemMapper extends BaseDao<DistributionOrderItemEntity,Integer>{
}
