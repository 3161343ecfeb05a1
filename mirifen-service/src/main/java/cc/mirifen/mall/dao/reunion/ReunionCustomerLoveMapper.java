/*
 * MyBatis mapper for ReunionCustomerLoveEntity that adds one call to BaseDao, driven by an entity.
 */
package cc.mirifen.mall.dao.reunion;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.reunion.ReunionCustomerLoveEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface ReunionCustomerLoveMapper extends BaseDao<ReunionCustomerLoveEntity, String> {
	/**
	 * The call returns void, so callers learn nothing about how many rows changed.
	 */
	void increaseShareLove(ReunionCustomerLoveEntity rclEntity);
}
