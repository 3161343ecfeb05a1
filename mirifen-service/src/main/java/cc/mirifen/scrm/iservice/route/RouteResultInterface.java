/*
 * Binds BaseInterface to RouteResultEntity with an Integer second type argument and adds nothing.
 */
package cc.mirifen.scrm.iservice.route;

import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.scrm.entity.route.RouteResultEntity;

public interface RouteResultInterface extends BaseInterface<RouteResultEntity, Integer> {
}
