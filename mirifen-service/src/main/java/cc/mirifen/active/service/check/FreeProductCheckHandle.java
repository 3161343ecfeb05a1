/*
 * Online check registered for activity type 8 that always succeeds with a message pointing to the
 * SOP document, so going online is never blocked.
 */
package cc.mirifen.active.service.check;

import cc.mirifen.active.entity.active.ActiveEntity;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import org.springframework.stereotype.Component;

@Component("activeOnLineCheck_8")
public class FreeProductCheckHandle  extends ActiveOnLineCheckBase implements ActiveOnLineCheckHandle{
    @Override
    public BaseJsonVo checkOnLine(ActiveEntity activeEntity) {
        return BaseJsonVo.success("请参照sop文档检查活动配置");
    }
}
