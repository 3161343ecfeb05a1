/*
 * Search input for events: name and remark filters with the same paging pair as EventGroupQueryVo.
 */
package cc.mirifen.scrm.entity.event;

import java.io.Serializable;

public class EventQuery implements Serializable {
    private static final long serialVersionUID = 1L;

    private String eventName;
    /**
     * eventRemark has no matching field in EventEntity, which keeps no remark.
     */
    private String eventRemark;
    /**
     * Paging values are unchecked nullable Integers, so a null or zero pageSize is passed on as
     * is.
     */
    private Integer currentPage;
    private Integer pageSize;

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getEventRemark() {
        return eventRemark;
    }

    public void setEventRemark(String eventRemark) {
        this.eventRemark = eventRemark;
    }

    public Integer getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(Integer currentPage) {
        this.currentPage = currentPage;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }
}
