/*
 * A paging request with an optional tagGroupId filter. It has the same currentPage and pageSize
 * pair that the services in this module pass to PageHelper.startPage.
 */
package cc.mirifen.qiyeweixin.entity.tag;

import java.io.Serializable;

public class CorpTagQueryVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer pageSize;
    private Integer currentPage;
    /**
     * A boxed Integer, so it is null when the request names no tag group.
     */
    private Integer tagGroupId;

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public Integer getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(Integer currentPage) {
        this.currentPage = currentPage;
    }

    public Integer getTagGroupId() {
        return tagGroupId;
    }

    public void setTagGroupId(Integer tagGroupId) {
        this.tagGroupId = tagGroupId;
    }
}
