/*
 * Service contract for event groups, adding a paged search driven by a query object and a save
 * whose result comes back wrapped in a BaseJsonVo.
 */
package cc.mirifen.scrm.iservice.event;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.scrm.entity.event.EventGroupEntity;
import cc.mirifen.scrm.entity.event.EventGroupQueryVo;

import com.github.pagehelper.PageInfo;

public interface EventGroupInterface extends BaseInterface<EventGroupEntity, Integer>{

    PageInfo<EventGroupEntity> getEventGroupList(EventGroupQueryVo q);

    BaseJsonVo saveEventGroup(EventGroupEntity groupEntity);

}
