/*
 * MyBatis mapper for customer point log entities with Integer keys; it declares no methods and
 * relies entirely on those inherited from BaseDao.
 */
package cc.mirifen.mall.dao.point;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.point.CustomerPointLogEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface CustomerPointLogMapper extends BaseDao<CustomerPointLogEntity,Integer> {
}
