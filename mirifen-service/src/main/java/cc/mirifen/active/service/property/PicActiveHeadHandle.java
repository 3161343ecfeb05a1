/*
 * Registered as picActiveHead, the propertyName that ActivePropertyContext routes here. It passes
 * the query unchanged to the shared ActivePropertyBase lookup.
 */
package cc.mirifen.active.service.property;

import cc.mirifen.active.entity.active.ActivePropertyQueryVo;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import org.springframework.stereotype.Component;

@Component("picActiveHead")
public class PicActiveHeadHandle extends ActivePropertyBase implements ActivePropertyHandle {

    @Override
    public BaseJsonVo getPicPropertyList(ActivePropertyQueryVo activePropertyQueryVo){
        return super.getPicPropertyList(activePropertyQueryVo);
    }

}
