/*
 * Search input for event groups: name and remark filters plus the paging values currentPage and
 * pageSize.
 */
package cc.mirifen.scrm.entity.event;

import java.io.Serializable;

public class EventGroupQueryVo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Filter strings are stored as given, so null and empty values both reach whatever reads them.
     */
    private String eventGroupName;
    private String eventGroupRemark;
    /**
     * currentPage and pageSize are nullable Integers with no defaults or range checks here, so
     * zero, negative or null values pass through unchanged.
     */
    private Integer currentPage;
    private Integer pageSize;

    public String getEventGroupName() {
        return eventGroupName;
    }

    public void setEventGroupName(String eventGroupName) {
        this.eventGroupName = eventGroupName;
    }

    public String getEventGroupRemark() {
        return eventGroupRemark;
    }

    public void setEventGroupRemark(String eventGroupRemark) {
        this.eventGroupRemark = eventGroupRemark;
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
