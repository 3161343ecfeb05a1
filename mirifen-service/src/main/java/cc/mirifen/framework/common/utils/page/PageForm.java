/*
 * Holds paging input for list queries. It defaults to page 1 with 10 rows, and its setters accept
 * any value without range checks.
 */
package cc.mirifen.framework.common.utils.page;

import java.io.Serializable;

/**
 * 分页参数
 */
public class PageForm implements Serializable {
    private static final long serialVersionUID = 1L;

    private int currentPage = 1;
    private int pageSize = 10;

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
