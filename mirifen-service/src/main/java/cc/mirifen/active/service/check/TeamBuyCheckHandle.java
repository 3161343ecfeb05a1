/*
 * Online check for activity type 23: it checks the promotion, the group-buy configuration and the
 * qrcodes, joining every problem into one error. Whether qrcodes must also have bound cash tickets
 * depends on the group-buy type read from the configuration.
 */
package cc.mirifen.active.service.check;

import cc.mirifen.active.entity.active.ActiveEntity;
import cc.mirifen.active.entity.groupon.GrouponConfigEntity;
import cc.mirifen.active.iservice.groupon.GrouponInterface;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

@Component("activeOnLineCheck_23")
public class TeamBuyCheckHandle  extends ActiveOnLineCheckBase implements ActiveOnLineCheckHandle {
   @Autowired
    @Lazy
   private GrouponInterface grouponInterface;

    @Override
    public BaseJsonVo checkOnLine(ActiveEntity activeEntity) {
        StringBuffer stringBuffer=new StringBuffer();
        BaseJsonVo baseJsonVo= super.checkPromotion(activeEntity);
        if(!baseJsonVo.isSuccess()){
            stringBuffer.append(baseJsonVo.getMessage());
        }
        // Stays false when no configuration exists, so the qrcodes are then checked only for
        // presence.
        boolean checkCash=false;
        GrouponConfigEntity grouponConfigEntity=grouponInterface.getGrouponConfig(activeEntity.getActiveNo());
        if(grouponConfigEntity==null){
            stringBuffer.append("未配置团购规则(成团人数,参团类型，团购商品类型等，请检查团购配置)!");
        }else{
            // Group-buy type 2 turns on the ticket check; for example, a type 2 configuration with
            // a qrcode lacking tickets yields an error naming that qrcode.
            if(grouponConfigEntity.getGrouponType()==2){
                checkCash=true;
            }
        }
        baseJsonVo=super.checkQrcode(activeEntity,checkCash);
        if(!baseJsonVo.isSuccess()){
            stringBuffer.append(baseJsonVo.getMessage());
        }
        return stringBuffer.length()>0?BaseJsonVo.error(stringBuffer.toString()):BaseJsonVo.success("");
    }
}
