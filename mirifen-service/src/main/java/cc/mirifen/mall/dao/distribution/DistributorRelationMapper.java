/*
 * MyBatis mapper for distributor relations keyed by Integer, with only the inherited BaseDao
 * methods.
 */
package cc.mirifen.mall.dao.distribution;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.distribution.DistributorRelationEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface DistributorRelationMapper extends BaseDao<DistributorRelationEntity, Integer> {

}
