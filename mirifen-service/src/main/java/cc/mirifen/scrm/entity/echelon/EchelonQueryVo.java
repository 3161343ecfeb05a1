/*
 * Serializable bean of query inputs: a page number and size, a user id, and start and end bounds
 * kept as raw Strings. Nothing here parses the bounds, so their format, and whether start precedes
 * end, is left to the code that reads them.
 */
package cc.mirifen.scrm.entity.echelon;

import java.io.Serializable;

public class EchelonQueryVo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Paging here uses currentPage, unlike pageNum in CustomerContactQrcodeQueryVo, so shared
     * paging code must read each by its own name.
     */
    private Integer currentPage;
    private Integer pageSize;
    private String end;
    private String qyWeixinUserid;
    private String start;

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

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public String getQyWeixinUserid() {
        return qyWeixinUserid;
    }

    public void setQyWeixinUserid(String qyWeixinUserid) {
        this.qyWeixinUserid = qyWeixinUserid;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }
}
