/*
 * Groups event entries under one event group, holding the group's id and name with a list of
 * EventItemVo.
 */
package cc.mirifen.scrm.entity.event;

import java.io.Serializable;
import java.util.List;

public class EventVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer eventGroupId;
    private String eventGroupName;
    /**
     * The list reference is stored and returned as is, so it may be null, and changes made through
     * either reference are seen by both.
     */
    private List<EventItemVo> eventItemVoList;

    public Integer getEventGroupId() {
        return eventGroupId;
    }

    public void setEventGroupId(Integer eventGroupId) {
        this.eventGroupId = eventGroupId;
    }

    public String getEventGroupName() {
        return eventGroupName;
    }

    public void setEventGroupName(String eventGroupName) {
        this.eventGroupName = eventGroupName;
    }

    public List<EventItemVo> getEventItemVoList() {
        return eventItemVoList;
    }

    public void setEventItemVoList(List<EventItemVo> eventItemVoList) {
        this.eventItemVoList = eventItemVoList;
    }
}
