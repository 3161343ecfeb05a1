/*
 * Online check for activity type 27: a missing promotion fails it. Otherwise, the success result
 * carries a message pointing to the SOP for manual checks instead of an empty one.
 */
package cc.mirifen.active.service.check;

import cc.mirifen.active.entity.active.ActiveEntity;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import org.springframework.stereotype.Component;

@Component("activeOnLineCheck_27")
public class CardActiveCheckHandle extends ActiveOnLineCheckBase implements ActiveOnLineCheckHandle {
    @Override
    public BaseJsonVo checkOnLine(ActiveEntity activeEntity) {
        BaseJsonVo baseJsonVo= super.checkPromotion(activeEntity);
        if(baseJsonVo.isSuccess()){
           return BaseJsonVo.success("暂未实现检查功能,请参照sop检查");
        }else{
            return baseJsonVo;
        }
    }
}
