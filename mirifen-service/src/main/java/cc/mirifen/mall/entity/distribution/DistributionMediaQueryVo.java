/*
 * Holds paging input for media queries, starting at page 1 with 20 rows.
 */
package cc.mirifen.mall.entity.distribution;

import java.io.Serializable;

public class DistributionMediaQueryVo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The defaults apply only at construction. A setter call with null replaces them, because
     * nothing here checks the value.
     */
    private Integer currentPage = 1;
    private Integer pageSize = 20;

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
