/*
 * Single-method contract that saves an activity from an ActiveVo together with its list of
 * property entities, and answers with a BaseJsonVo.
 */
package cc.mirifen.active.service.active;

import cc.mirifen.active.entity.active.ActivePropertyEntity;
import cc.mirifen.active.entity.active.ActiveVo;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import java.util.List;

public interface ActiveHandle {

    BaseJsonVo saveActive(ActiveVo activeVo, List<ActivePropertyEntity> activePropertyEntityList);
}
