/*
 * MyBatis mapper for distributor item detail records keyed by Integer, with only the inherited
 * BaseDao methods.
 */
package cc.mirifen.mall.dao.distribution;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.distribution.DistributorItemDetailEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface DistributorItemDetailMapper extends BaseDao<DistributorItemDetailEntity, Integer> {

}
