/*
 * Wraps a single routeName string in a serializable bean; the value may be null and is stored
 * unchanged.
 */
package cc.mirifen.scrm.entity.route;

import java.io.Serializable;

public class RouteEntityVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String routeName;

    public String getRouteName() {
        return routeName;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }
}
