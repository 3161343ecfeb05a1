/*
 * Online check for activity type 19, registered by bean name so the context can find it; it runs
 * the full BaseFitHandle checks unchanged.
 */
package cc.mirifen.active.service.check;

import cc.mirifen.active.entity.active.ActiveEntity;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import org.springframework.stereotype.Component;

@Component("activeOnLineCheck_19")
public class NewUserFitCheckHandle  extends BaseFitHandle implements ActiveOnLineCheckHandle {



    public BaseJsonVo checkOnLine(ActiveEntity activeEntity){
       return super.checkOnLine(activeEntity);
    }




}
