/*
 * Online check for activity type 7: it requires a keyword id and cash tickets bound to the
 * activity itself, and reports both problems together in one error.
 */
package cc.mirifen.active.service.check;

import cc.mirifen.active.entity.active.ActiveEntity;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import org.springframework.stereotype.Component;

@Component("activeOnLineCheck_7")
public class KeyworldCashActiveCheckHandle  extends ActiveOnLineCheckBase implements ActiveOnLineCheckHandle{


    @Override
    public BaseJsonVo checkOnLine(ActiveEntity activeEntity) {
        StringBuffer stringBuffer=new StringBuffer();
        // A keyword id of null or 0 is treated as not configured.
        if(activeEntity.getKeywordId()==null||activeEntity.getKeywordId()==0){
           stringBuffer.append("未配置关键字!");
        }
        BaseJsonVo baseJsonVo=super.checkActiveCash(activeEntity);
        if(!baseJsonVo.isSuccess()){
            stringBuffer.append(baseJsonVo.getMessage());
        }
        return stringBuffer.length()>0?BaseJsonVo.error(stringBuffer.toString()):BaseJsonVo.success("");

    }
}
