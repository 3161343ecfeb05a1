/*
 * Serializable holder for a list of route responses; the list stays null until the setter assigns
 * one.
 */
package cc.mirifen.utils.shunfeng.entity;

import java.io.Serializable;
import java.util.List;

public class MsgData implements Serializable {

    private List<RouteResponse> routeResps;  //路由流转信息，格式为json数组

    public List<RouteResponse> getRouteResps() {
        return routeResps;
    }

    public void setRouteResps(List<RouteResponse> routeResps) {
        this.routeResps = routeResps;
    }
}
