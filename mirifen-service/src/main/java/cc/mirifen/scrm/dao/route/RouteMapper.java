/*
 * MyBatis mapper for route entities that adds an untyped channel list, a paged query driven by the
 * properties of a RouteEntityVo, and a list of RouteSceneVo rows.
 */
package cc.mirifen.scrm.dao.route;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.scrm.entity.route.RouteEntity;
import cc.mirifen.scrm.entity.route.RouteEntityVo;
import cc.mirifen.scrm.entity.route.RouteSceneVo;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface RouteMapper extends BaseDao<RouteEntity, Integer> {
    /**
     * 获取带编号的来源渠道（添加企业微信服务）
     * @return
     */

    List<Map> getqyServiceRoute();

    /**
     * 路由分页查询
     * @param routeEntityVo
     * @return
     */
    List<RouteEntity> getRoutePageList(RouteEntityVo routeEntityVo);

    /**
     * It takes no arguments, so every row the mapped query yields becomes a RouteSceneVo.
     */
    List<RouteSceneVo> getListByMaterail();
}
