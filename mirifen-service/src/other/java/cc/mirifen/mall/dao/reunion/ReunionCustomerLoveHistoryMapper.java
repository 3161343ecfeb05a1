/*
 * MyBatis mapper for ReunionCustomerLoveHistoryEntity with an Integer key, using only what BaseDao
 * provides.
 */
package cc.mirifen.mall.dao.reunion;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.reunion.ReunionCustomerLoveHistoryEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface ReunionCustomerLoveHistoryMapper extends BaseDao<ReunionCustomerLoveHistoryEntity, Integer> {
}
