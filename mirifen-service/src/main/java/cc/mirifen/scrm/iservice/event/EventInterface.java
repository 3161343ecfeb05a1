/*
 * Service contract for events: the list, detail, save and status-change calls return a BaseJsonVo,
 * while an overload of the list call takes an EventQuery and returns a raw PageInfo.
 */
package cc.mirifen.scrm.iservice.event;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.scrm.entity.event.EventEntity;
import cc.mirifen.scrm.entity.event.EventQuery;

import com.github.pagehelper.PageInfo;

public interface EventInterface extends BaseInterface<EventEntity, Integer>{

    BaseJsonVo getEventList(EventEntity eventEntity);

    PageInfo getEventList(EventQuery eventQuery);

    BaseJsonVo getEventDetail(Integer id);

    BaseJsonVo saveEvent(EventEntity eventEntity);

    BaseJsonVo changeEventStatus(EventEntity eventEntity);
}
