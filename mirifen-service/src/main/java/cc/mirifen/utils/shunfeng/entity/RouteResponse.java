/*
 * Holds the route list of one waybill in msgData.routeResps. ShunFenUtils.trace skips it when
 * routes is null and otherwise merges its nodes into one flat list.
 */
package cc.mirifen.utils.shunfeng.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 顺丰一个运单的路由
 */
public class RouteResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    private String mailNo;
    private List<Route> routes;

    public String getMailNo() {
        return mailNo;
    }

    public void setMailNo(String mailNo) {
        this.mailNo = mailNo;
    }

    public List<Route> getRoutes() {
        return routes;
    }

    public void setRoutes(List<Route> routes) {
        this.routes = routes;
    }
}
