/*
 * Online check for activity type 21 that combines the promotion check with the qrcode check,
 * including bound tickets. Both checks always run and their messages are joined; for example, a
 * missing promotion plus no qrcodes gives one error containing both texts.
 */
package cc.mirifen.active.service.check;

import cc.mirifen.active.entity.active.ActiveEntity;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import org.springframework.stereotype.Component;

@Component("activeOnLineCheck_21")
public class LimitBuyCheckHandle extends ActiveOnLineCheckBase implements ActiveOnLineCheckHandle {
    @Override
    public BaseJsonVo checkOnLine(ActiveEntity activeEntity) {
        StringBuffer stringBuffer=new StringBuffer();
         BaseJsonVo baseJsonVo= super.checkPromotion(activeEntity);
         if(!baseJsonVo.isSuccess()){
             stringBuffer.append(baseJsonVo.getMessage());
         }
        baseJsonVo=super.checkQrcode(activeEntity,true);
        if(!baseJsonVo.isSuccess()){
            stringBuffer.append(baseJsonVo.getMessage());
        }
         return stringBuffer.length()>0?BaseJsonVo.error(stringBuffer.toString()):BaseJsonVo.success("");
    }
}
