/*
 * Spring bean active_15 implementing ActiveHandle, whose save step tests the property list and
 * returns null.
 */
package cc.mirifen.active.service.active;

import cc.mirifen.active.entity.active.ActivePropertyEntity;
import cc.mirifen.active.entity.active.ActiveVo;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import java.util.List;
import java.util.Objects;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.stereotype.Component;

@Component("active_15")
public class CouponActive implements ActiveHandle {

    @Override
    public BaseJsonVo saveActive(ActiveVo activeEntityVo, List<ActivePropertyEntity> list) {

        // True only for a non-null, non-empty list in which every property key equals the literal.
        if(CollectionUtils.isNotEmpty(list) && list.stream().allMatch(p-> Objects.equals(p.getPropertyKey(),""))){

        }

        // Reached whichever way the check goes.
        return null;
    }
}
