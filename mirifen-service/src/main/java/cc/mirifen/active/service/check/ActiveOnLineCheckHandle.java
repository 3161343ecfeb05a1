/*
 * A per-activity-type check run before an activity goes online; a failing result blocks the status
 * change.
 */
package cc.mirifen.active.service.check;

import cc.mirifen.active.entity.active.ActiveEntity;
import cc.mirifen.framework.common.vo.BaseJsonVo;

public interface ActiveOnLineCheckHandle {
    public BaseJsonVo checkOnLine(ActiveEntity activeEntity);

}
