package cc.mirifen.scrm.iservice.route;

import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.scrm.entity.route.RouteRecordEntity;

import java.util.Date;
import java.util.List;

/**
 * Records are keyed by String, unlike routes. getRouteRecords is overloaded: the id alone returns
 * a list, and an added Date returns an Integer.
 */
public interface RouteRecordInterface extends BaseInterface<RouteRecordEntity, String> {
    /**
     * 保存发送记录
     * @param routeRecord
     * @return
     */
    String saveReouteRecord(RouteRecordEntity routeRecord);
    /**
     * 获取
     * @param routeId
     * @return
     */
    List<RouteRecordEntity> getRouteRecords(Integer routeId);
    /**
     * 判断路径是否有执行过（是否存在路径记录）
     * @param routeId
     * @return
     */
    boolean existsRouteRecords(Integer routeId);
    /**
     * @param routeId
     * @param date 只一天
     * @return
     */
    Integer getRouteRecords(Integer routeId,Date date);
}
