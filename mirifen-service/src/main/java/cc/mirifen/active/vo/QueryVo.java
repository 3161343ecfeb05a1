/*
 * Holds base paging criteria, with currentPage 1 and pageSize 10 as defaults. Subclasses can read
 * the protected fields directly, and a null passed to a setter replaces the default.
 */
package cc.mirifen.active.vo;

import java.io.Serializable;

/**
 * 分页查询条件基类
 */
public class QueryVo implements Serializable {
    private static final long serialVersionUID = 1L;

    protected Integer currentPage = 1;
    protected Integer pageSize = 10;
    /**
     * Unlike the other two fields, pageNum has no default, and nothing in this class derives it
     * from them.
     */
    protected Integer pageNum;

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

    public Integer getPageNum() {
        return pageNum;
    }

    public void setPageNum(Integer pageNum) {
        this.pageNum = pageNum;
    }
}
