/*
 * Lists events, either grouped under their event groups or as a flat page, and saves events while
 * keeping names unique within an app. Both list methods load every event group and join it to the
 * events in memory by eventGroupId, adding the group name and the display name of the event type.
 * Saving treats a missing or zero id as a create, and changing status writes only the status
 * column.
 */
package cc.mirifen.scrm.service.event;

import cc.mirifen.framework.common.enums.sql.SqlLikeEnum;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.sql.SqlUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.scrm.dao.event.EventGroupMapper;
import cc.mirifen.scrm.dao.event.EventMapper;
import cc.mirifen.scrm.entity.event.EventEntity;
import cc.mirifen.scrm.entity.event.EventGroupEntity;
import cc.mirifen.scrm.entity.event.EventItemVo;
import cc.mirifen.scrm.entity.event.EventQuery;
import cc.mirifen.scrm.entity.event.EventTypeEnum;
import cc.mirifen.scrm.entity.event.EventVo;
import cc.mirifen.scrm.iservice.event.EventInterface;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;

@Service
public class EventService extends BaseService<EventEntity, Integer> implements EventInterface {
    @Resource
    private EventMapper eventMapper;
    @Resource
    private EventGroupMapper eventGroupMapper;

    /**
     * Builds one EventVo per event group, each holding the events whose eventGroupId matches.
     * Example: groups 1 and 2 and events in groups 1 and 3 give group 1 with one event, group 2
     * with an empty list, and no entry for the group-3 event. If there are no groups the result is
     * an empty list.
     */
    @Override
    public BaseJsonVo getEventList(EventEntity eventEntity) {
        List<EventVo> result = new ArrayList<>();
        // The caller's entity is changed in place: a non-empty name is replaced by its
        // SqlUtils.sqlLike form before being used as the filter.
        if (StringUtils.isNotEmpty(eventEntity.getEventName())) {
            eventEntity.setEventName(SqlUtils.sqlLike(eventEntity.getEventName(), SqlLikeEnum.sqlLike_All));
        }
        List<EventEntity> list = this.getList(eventEntity, 0L);

        List<EventGroupEntity> eventGroupEntityList = this.eventGroupMapper.getList(new EventGroupEntity());
        if (CollectionUtils.isNotEmpty(eventGroupEntityList)) {
            result = eventGroupEntityList.stream().map(eventGroupEntity -> {
                EventVo eventVo = new EventVo();
                eventVo.setEventGroupName(eventGroupEntity.getEventGroupName());
                eventVo.setEventGroupId(eventGroupEntity.getEventGroupId());

                List<EventItemVo> itemList = new ArrayList<>();
                // The group list is scanned once per group, so the cost grows as groups times
                // events.
                itemList = list.stream().filter(e -> Objects.equals(e.getEventGroupId(), eventGroupEntity.getEventGroupId())).map((item) -> {
                    EventItemVo eventItemVo = new EventItemVo();
                    BeanUtils.copyProperties(item, eventItemVo);
                    eventItemVo.setEventGroupName(eventGroupEntity != null ? eventGroupEntity.getEventGroupName() : "");
                    eventItemVo.setEventTypeName(EventTypeEnum.getName(item.getEventType()));
                    return eventItemVo;
                }).collect(Collectors.toList());

                eventVo.setEventItemVoList(itemList);
                return eventVo;
            }).collect(Collectors.toList());
        }
        return BaseJsonVo.success(result);
    }

    /**
     * Returns a page of EventItemVo, not of EventEntity, while keeping the paging totals of the
     * event query.
     */
    @Override
    public PageInfo getEventList(EventQuery eventQuery) {
        // The event getList must be the first query after startPage. The later group lookup then
        // runs unpaged and returns every group.
        Page<EventEntity> page = PageHelper.startPage(eventQuery.getCurrentPage(), eventQuery.getPageSize(), " SORT ");

        EventEntity eventEntity = new EventEntity();
        // Filters are normalised on the caller's EventQuery before it is copied into the entity,
        // so the caller's object ends up holding the rewritten values.
        if (StringUtils.isEmpty(eventQuery.getEventName())) {
            eventQuery.setEventName(null);
        } else {
            eventQuery.setEventName(SqlUtils.sqlLike(eventQuery.getEventName(), SqlLikeEnum.sqlLike_All));
        }
        if (StringUtils.isEmpty(eventQuery.getEventRemark())) {
            eventQuery.setEventRemark(null);
        } else {
            eventQuery.setEventRemark(SqlUtils.sqlLike(eventQuery.getEventRemark(), SqlLikeEnum.sqlLike_All));
        }

        BeanUtils.copyProperties(eventQuery, eventEntity);

        List<EventEntity> list = eventMapper.getList(eventEntity);

        List<EventGroupEntity> groupList = this.eventGroupMapper.getList(new EventGroupEntity());
        List<EventItemVo> eventItemVoList = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(list)) {

            eventItemVoList = list.stream().map(item -> {
                EventItemVo eventItemVo = new EventItemVo();
                BeanUtils.copyProperties(item, eventItemVo);
                // An event whose group id matches no group keeps a null group name instead of
                // failing.
                Optional<EventGroupEntity> eventGroupEntityOptional = groupList.stream().filter(d -> Objects.equals(d.getEventGroupId(), item.getEventGroupId())).findAny();
                if (eventGroupEntityOptional.isPresent()) {
                    eventItemVo.setEventGroupName(eventGroupEntityOptional.get().getEventGroupName());
                }
                eventItemVo.setEventTypeName(EventTypeEnum.getName(item.getEventType()));
                return eventItemVo;
            }).collect(Collectors.toList());

        }

        // The page keeps the totals of the event query, but its list is replaced with the
        // converted items in the same order.
        PageInfo pg = page.toPageInfo();
        pg.setList(eventItemVoList);

        return pg;
    }


    @Override
    public BaseJsonVo getEventDetail(Integer eventId) {

        return null;
    }

    /**
     * A null or 0 id means create. The id is set to null so 0 is not inserted. Names must be
     * unique within the same appId, and new events start with status 1.
     */
    @Override
    public BaseJsonVo saveEvent(EventEntity eventEntity) {
        if (eventEntity.getEventId() == null || eventEntity.getEventId() == 0) {

            eventEntity.setEventId(null);
            eventEntity.setCreateTime(DateUtils.now());

            EventEntity query = new EventEntity();
            query.setEventName(eventEntity.getEventName());
            query.setAppId(eventEntity.getAppId());
            List<EventEntity> tempList = this.getList(query, 0L);
            if (CollectionUtils.isNotEmpty(tempList)) {
                return BaseJsonVo.error("事件重名");
            }

            eventEntity.setStatus(1);

            this.eventMapper.insert(eventEntity);
        } else {
            EventEntity oldEventGroup = this.selectByPrimaryKey(eventEntity.getEventId());
            // On update the duplicate check runs only when the name changes, and it uses the
            // incoming appId. Only non-null fields are updated.
            if (!Objects.equals(oldEventGroup.getEventName(), eventEntity.getEventName())) {
                EventEntity query = new EventEntity();
                query.setEventName(eventEntity.getEventName());
                query.setAppId(eventEntity.getAppId());
                List<EventEntity> tempList = this.getList(query, 0L);
                if (CollectionUtils.isNotEmpty(tempList)) {
                    return BaseJsonVo.error("事件重名");
                }
            }
            this.eventMapper.updateByPrimaryKeySelective(eventEntity);
        }
        return BaseJsonVo.success("");
    }

    @Override
    public BaseJsonVo changeEventStatus(EventEntity eventEntity) {
        // A fresh entity carrying only id and status makes the selective update touch nothing but
        // the status column.
        EventEntity update = new EventEntity();
        update.setStatus(eventEntity.getStatus());
        update.setEventId(eventEntity.getEventId());
        // Zero affected rows, for example an id that does not exist, yields the error response.
        return this.eventMapper.updateByPrimaryKeySelective(update) > 0 ? BaseJsonVo.success("保存成功") : BaseJsonVo.error("保存失败");
    }

}
