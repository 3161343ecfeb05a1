/*
 * Online check for activity type 15 that passes if either the activity itself or its qrcodes have
 * bound cash tickets.
 */
package cc.mirifen.active.service.check;

import cc.mirifen.active.entity.active.ActiveEntity;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import org.springframework.stereotype.Component;

@Component("activeOnLineCheck_15")
public class SendCashActiveCheckHandle  extends ActiveOnLineCheckBase implements ActiveOnLineCheckHandle {
    @Override
    public BaseJsonVo checkOnLine(ActiveEntity activeEntity) {
        BaseJsonVo baseJsonVo = super.checkActiveCash(activeEntity);
        if (!baseJsonVo.isSuccess()) {
            // Consulted only when the activity-level check fails; if this check also fails, its
            // detailed messages are replaced by one generic error.
            baseJsonVo = super.checkQrcode(activeEntity, true);
        }
        return baseJsonVo.isSuccess()?baseJsonVo:BaseJsonVo.error("活动或二维码上未绑定优惠券!");
    }
}
