/*
 * Holds paging input for a listing filtered by activeNo: the page to show and the number of rows
 * per page.
 */
package cc.mirifen.active.vo;

import java.io.Serializable;

public class ActiveQrcodeVo implements Serializable {

    /**
     * 当前页
     */
    private Integer currentPage;

    /**
     * 每页总条数
     */
    private Integer pageSize;

    /**
     * 查询条件
     */
    private String activeNo;

    /**
     * Both paging values are Integer with no default, so either may be null, and this class does
     * not check for zero or negative values.
     */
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

    public String getActiveNo() {
        return activeNo;
    }

    public void setActiveNo(String activeNo) {
        this.activeNo = activeNo;
    }

    @Override
    public String toString() {
        return "ActiveQrcodeVo{"
            + "currentPage=" + currentPage
            + ", pageSize=" + pageSize
            + ", activeNo='" + activeNo + '\''
            + '}';
    }
}
