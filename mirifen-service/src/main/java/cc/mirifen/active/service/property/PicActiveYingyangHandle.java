/*
 * Registered as picActiveYingyang, the propertyName that ActivePropertyContext routes here. It
 * passes the query unchanged to the shared ActivePropertyBase lookup through the fully qualified
 * handle interface.
 */
package cc.mirifen.active.service.property;

import cc.mirifen.active.entity.active.ActivePropertyQueryVo;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import org.springframework.stereotype.Component;

@Component("picActiveYingyang")
public class PicActiveYingyangHandle extends ActivePropertyBase implements cc.mirifen.active.service.property.ActivePropertyHandle {

    @Override
    public BaseJsonVo getPicPropertyList(ActivePropertyQueryVo activePropertyQueryVo){
        return super.getPicPropertyList(activePropertyQueryVo);
    }

}
