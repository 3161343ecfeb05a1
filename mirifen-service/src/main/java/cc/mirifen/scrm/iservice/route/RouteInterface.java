package cc.mirifen.scrm.iservice.route;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.scrm.entity.route.RouteEntity;
import cc.mirifen.scrm.entity.route.RouteEntityVo;
import cc.mirifen.scrm.entity.route.RouteSceneVo;

import java.util.List;

/**
 * Route service keyed by Integer route ids.
 */
public interface RouteInterface extends BaseInterface<RouteEntity, Integer> {
    /**
     * 保存路径
     * @param route
     * @return
     */
    BaseJsonVo saveRoute(RouteEntity route);

    /**
     * 删除路径
     * @param routeId
     * @return
     */
    BaseJsonVo deleteRoute(Integer routeId);

    /**
     * 改变状态
     * @param routeId
     * @param status 状态
     * @param type 0是启用路径1是用户指定一次sop启用路径type=1
     * @return
     */
    BaseJsonVo changeRouteStatus(Integer routeId, Integer status, Integer type);

    /**
     * 启用路径
     * @param routeId
     * @return
     */
    BaseJsonVo startRoute(Integer routeId);

    /**
     * 将路径客户添加到路径物料计划列表中
     * @param routeId
     * @return
     */
    BaseJsonVo execRoute(Integer routeId);

    /**
     * Takes only the route id; the result is wrapped in BaseJsonVo.
     */
    BaseJsonVo getServiceOption(Integer routeId);

    /**
     * 路径列表分页数据
     * @param pageNum
     * @param pageSize
     * @param searchVo
     * @return
     */
    BaseJsonVo getRoutePageList(Integer pageNum, Integer pageSize, RouteEntityVo searchVo);

    /**
     * 路径复制
     * @param routeId
     * @param routeName
     * @return
     */
    BaseJsonVo copyRoute(Integer routeId, String routeName);

    /**
     * Takes no arguments and returns the scene list directly, without a BaseJsonVo wrapper.
     */
    List<RouteSceneVo> getListByMaterail();
}
