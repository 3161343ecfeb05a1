/*
 * MyBatis mapper for route result entities that declares nothing beyond the BaseDao operations it
 * inherits.
 */
package cc.mirifen.scrm.dao.route;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.scrm.entity.route.RouteResultEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface RouteResultMapper extends BaseDao<RouteResultEntity, Integer> {
}
