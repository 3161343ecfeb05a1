/*
 * MyBatis mapper for distribution orders keyed by Integer, with only the inherited BaseDao
 * methods.
 */
package cc.mirifen.mall.dao.distribution;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.distribution.DistributionOrderEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface DistributionOrderMapper extends BaseDao<DistributionOrderEntity, Integer> {

}
