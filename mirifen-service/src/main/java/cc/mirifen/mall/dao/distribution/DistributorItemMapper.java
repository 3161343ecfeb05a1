/*
 * MyBatis mapper for distributor items keyed by Integer, with only the inherited BaseDao methods.
 */
package cc.mirifen.mall.dao.distribution;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.distribution.DistributorItemEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface DistributorItemMapper extends BaseDao<DistributorItemEntity, Integer> {
}
