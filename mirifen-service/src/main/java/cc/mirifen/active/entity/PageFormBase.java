/*
 * Paging parameters defaulting to page 1 and 10 rows. They sit in protected fields so subclasses
 * can read them directly.
 */
package cc.mirifen.active.entity;

import java.io.Serializable;

/**
 * 分页参数基类
 */
public class PageFormBase implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Primitive ints, so a form always has a value. The setters store zero or negative numbers
     * without checks.
     */
    protected int currentPage = 1;
    protected int pageSize = 10;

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
