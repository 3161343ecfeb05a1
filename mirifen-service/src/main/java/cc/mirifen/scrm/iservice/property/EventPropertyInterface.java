/*
 * Declares event property listing, saving and status changes. All three take a whole
 * EventPropertyEntity, and only the list call types its result, as BaseJsonVo<EventPropertyVo>.
 */
package cc.mirifen.scrm.iservice.property;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.scrm.entity.property.EventPropertyEntity;
import cc.mirifen.scrm.entity.property.EventPropertyVo;

public interface EventPropertyInterface extends BaseInterface<EventPropertyEntity, Integer> {
    BaseJsonVo<EventPropertyVo> getEventPropertyList(EventPropertyEntity eventProperty);

    BaseJsonVo saveEventProperty(EventPropertyEntity eventProperty);

    BaseJsonVo changeStatus(EventPropertyEntity eventProperty);
}
