/*
 * MyBatis mapper for distribution order settlement records keyed by Integer, with only the
 * inherited BaseDao methods.
 */
package cc.mirifen.mall.dao.distribution;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.distribution.DistributionOrderSettleEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface DistributionOrderSettleMapper extends BaseDao<DistributionOrderSettleEntity, Integer> {

}
