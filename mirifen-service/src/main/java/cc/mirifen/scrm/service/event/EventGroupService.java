/*
 * Pages through event groups and saves them while keeping group names unique. The list query turns
 * the query object into an entity filter and lets PageHelper page the mapper call that follows
 * startPage. A save inserts when there is no id and updates otherwise, and in both cases it first
 * checks whether another group already uses the name.
 */
package cc.mirifen.scrm.service.event;

import cc.mirifen.framework.common.enums.sql.SqlLikeEnum;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.sql.SqlUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.scrm.dao.event.EventGroupMapper;
import cc.mirifen.scrm.entity.event.EventGroupEntity;
import cc.mirifen.scrm.entity.event.EventGroupQueryVo;
import cc.mirifen.scrm.iservice.event.EventGroupInterface;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.List;
import java.util.Objects;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;

@Service
public class EventGroupService extends BaseService<EventGroupEntity, Integer> implements EventGroupInterface {
    @Resource
    private EventGroupMapper eventGroupMapper;

    /**
     * Rows come back ordered by SORT, and the page and total are taken from the Page object, not
     * from the mapper's return value.
     */
    @Override
    public PageInfo<EventGroupEntity> getEventGroupList(EventGroupQueryVo eventGroupQueryVo) {
        Page<EventGroupEntity> page = PageHelper.startPage(eventGroupQueryVo.getCurrentPage(), eventGroupQueryVo.getPageSize());
        page.setOrderBy(" SORT ");

        EventGroupEntity eventGroupEntity = new EventGroupEntity();
        BeanUtils.copyProperties(eventGroupQueryVo, eventGroupEntity);
        // Empty name or remark filters are set to null after the bean copy, so an empty string is
        // never passed on as a condition. Non-empty values are rewritten with SqlUtils.sqlLike
        // first.
        if (StringUtils.isEmpty(eventGroupQueryVo.getEventGroupName())) {
            eventGroupEntity.setEventGroupName(null);
        } else {
            eventGroupEntity.setEventGroupName(SqlUtils.sqlLike(eventGroupQueryVo.getEventGroupName(), SqlLikeEnum.sqlLike_All));
        }
        if (StringUtils.isEmpty(eventGroupQueryVo.getEventGroupRemark())) {
            eventGroupEntity.setEventGroupRemark(null);
        } else {
            eventGroupEntity.setEventGroupRemark(SqlUtils.sqlLike(eventGroupQueryVo.getEventGroupRemark(), SqlLikeEnum.sqlLike_All));
        }

        // This is the query PageHelper pages. Its result reaches the caller through
        // page.toPageInfo().
        eventGroupMapper.getList(eventGroupEntity);

        PageInfo<EventGroupEntity> pg = page.toPageInfo();
        return pg;
    }

    /**
     * A null id means create. A create is rejected if any group already has the same name, and an
     * accepted one is stamped with the current time before the insert.
     */
    @Override
    public BaseJsonVo saveEventGroup(EventGroupEntity eventGroupEntity) {
        if (eventGroupEntity.getEventGroupId() == null) {
            EventGroupEntity query = new EventGroupEntity();
            query.setEventGroupName(eventGroupEntity.getEventGroupName());
            List<EventGroupEntity> tempList = this.getList(query, 0L);
            if (CollectionUtils.isNotEmpty(tempList)) {
                return BaseJsonVo.error("事件组重名");
            }

            eventGroupEntity.setCreateTime(DateUtils.now());
            this.eventGroupMapper.insert(eventGroupEntity);
        } else {
            EventGroupEntity oldEventGroup = this.selectByPrimaryKey(eventGroupEntity.getEventGroupId());
            // On update the duplicate check runs only when the name differs from the stored one,
            // so saving a group under its own name succeeds. Only non-null fields are written.
            if (!Objects.equals(oldEventGroup.getEventGroupName(), eventGroupEntity.getEventGroupName())) {
                EventGroupEntity query = new EventGroupEntity();
                query.setEventGroupName(eventGroupEntity.getEventGroupName());
                List<EventGroupEntity> tempList = this.getList(query, 0L);
                if (CollectionUtils.isNotEmpty(tempList)) {
                    return BaseJsonVo.error("事件组重名");
                }
            }
            this.eventGroupMapper.updateByPrimaryKeySelective(eventGroupEntity);
        }
        return BaseJsonVo.success("保存成功");
    }

}
