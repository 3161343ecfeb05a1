/*
 * A paging request holding only currentPage and pageSize. Both are boxed Integers, so a caller may
 * send either one as null.
 */
package cc.mirifen.qiyeweixin.entity.tag;

import java.io.Serializable;

public class ContactTagGroupQueryVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer currentPage;
    private Integer pageSize;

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
