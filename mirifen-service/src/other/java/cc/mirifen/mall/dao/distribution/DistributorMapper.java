/*
 * MyBatis mapper for distributors keyed by Integer, with only the inherited BaseDao methods.
 */
package cc.mirifen.mall.dao.distribution;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.distribution.DistributorEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface DistributorMapper extends BaseDao<DistributorEntity, Integer> {
}
