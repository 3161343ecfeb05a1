/*
 * Carries the criteria for a paged search: four optional filters and a page size and page number.
 * The filters are boxed or String, so an unset filter stays null rather than zero. The page fields
 * start at 20 and 1 when a caller sets nothing.
 */
package cc.mirifen.mall.entity.cashticket;

import java.io.Serializable;

public class CashRuleSearchVo implements Serializable {
    private static final long serialVersionUID = 1L;
    private Integer itemId;
    private String ticketBatchId;
    private String name;
    private Integer platformGroupId;

    /**
     * The setters store any value as given, so zero or negative sizes and pages reach whoever
     * reads them unchanged.
     */
    private int pageSize = 20;
    private int currentPage = 1;

    public Integer getItemId() {
        return itemId;
    }

    public void setItemId(Integer itemId) {
        this.itemId = itemId;
    }

    public String getTicketBatchId() {
        return ticketBatchId;
    }

    public void setTicketBatchId(String ticketBatchId) {
        this.ticketBatchId = ticketBatchId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getPlatformGroupId() {
        return platformGroupId;
    }

    public void setPlatformGroupId(Integer platformGroupId) {
        this.platformGroupId = platformGroupId;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }
}
