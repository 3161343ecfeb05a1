/*
 * Online check for activity type 6 that passes exactly when checkPromotion does, returning its
 * result unchanged.
 */
package cc.mirifen.active.service.check;

import cc.mirifen.active.entity.active.ActiveEntity;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import org.springframework.stereotype.Component;

@Component("activeOnLineCheck_6")
public class LimitSaleCheckHandle  extends ActiveOnLineCheckBase implements ActiveOnLineCheckHandle{
    @Override
    public BaseJsonVo checkOnLine(ActiveEntity activeEntity) {
        return super.checkPromotion(activeEntity);
    }
}
