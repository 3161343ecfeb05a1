/*
 * MyBatis mapper for distribution invite log records keyed by Integer, declaring no methods of its
 * own beyond BaseDao.
 */
package cc.mirifen.mall.dao.distribution;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.distribution.DistributionInviteLogEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface DistributionInviteLogMapper extends BaseDao<DistributionInviteLogEntity, Integer> {

}
