/*
 * Contract for the per-property picture lookups that ActivePropertyContext selects by bean name.
 */
package cc.mirifen.active.service.property;

import cc.mirifen.active.entity.active.ActivePropertyQueryVo;
import cc.mirifen.framework.common.vo.BaseJsonVo;

public interface ActivePropertyHandle {
    BaseJsonVo getPicPropertyList(ActivePropertyQueryVo activePropertyQueryVo);
}
