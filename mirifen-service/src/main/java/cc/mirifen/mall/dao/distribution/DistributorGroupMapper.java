/*
 * MyBatis mapper for distributor groups keyed by Integer, with only the inherited BaseDao methods.
 */
package cc.mirifen.mall.dao.distribution;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.distribution.DistributorGroupEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface DistributorGroupMapper extends BaseDao<DistributorGroupEntity, Integer> {

}
