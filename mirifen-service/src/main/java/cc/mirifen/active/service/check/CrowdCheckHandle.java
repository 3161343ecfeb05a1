/*
 * Online check for activity type 18 that always succeeds with a message referring to the SOP, so
 * the status change always goes ahead.
 */
package cc.mirifen.active.service.check;

import cc.mirifen.active.entity.active.ActiveEntity;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import org.springframework.stereotype.Component;

@Component("activeOnLineCheck_18")
public class CrowdCheckHandle extends ActiveOnLineCheckBase implements ActiveOnLineCheckHandle {
    @Override
    public BaseJsonVo checkOnLine(ActiveEntity activeEntity) {
        return BaseJsonVo.success("暂未实现检查功能,请参照sop检查");
    }
}
