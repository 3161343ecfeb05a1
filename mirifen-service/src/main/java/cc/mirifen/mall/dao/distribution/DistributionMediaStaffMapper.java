/*
 * MyBatis mapper for distribution media staff records that adds no methods and relies on what
 * BaseDao declares.
 */
package cc.mirifen.mall.dao.distribution;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.distribution.DistributionMediaStaffEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface DistributionMediaStaffMapper  extends BaseDao<DistributionMediaStaffEntity,Integer> {

}
