/*
 * MyBatis mapper for route record entities whose BaseDao second type argument is String, not
 * Integer.
 */
package cc.mirifen.scrm.dao.route;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.scrm.entity.route.RouteRecordEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface RouteRecordMapper extends BaseDao<RouteRecordEntity, String> {
}
