/*
 * Two display strings for one event entry: its group name and its type name.
 */
package cc.mirifen.scrm.entity.event;

import java.io.Serializable;

public class EventItemVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String eventGroupName;
    /**
     * eventTypeName is text, unlike the Integer eventType kept in EventEntity.
     */
    private String eventTypeName;

    public String getEventGroupName() {
        return eventGroupName;
    }

    public void setEventGroupName(String eventGroupName) {
        this.eventGroupName = eventGroupName;
    }

    public String getEventTypeName() {
        return eventTypeName;
    }

    public void setEventTypeName(String eventTypeName) {
        this.eventTypeName = eventTypeName;
    }
}
