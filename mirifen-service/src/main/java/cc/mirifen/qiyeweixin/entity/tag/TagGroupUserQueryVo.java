/*
 * A paged query for users under tags. It combines a list of tag strings with optional customerId,
 * externalUserid and qyWeixinUserid filters and the usual currentPage and pageSize pair. Every
 * field is nullable, so any filter can be left out.
 */
package cc.mirifen.qiyeweixin.entity.tag;

import java.io.Serializable;
import java.util.List;

public class TagGroupUserQueryVo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * A List of String tag identifiers. A null list and an empty list are different values here,
     * and the bean treats neither one specially.
     */
    private List<String> tagList;
    /**
     * A boxed Integer like pageSize. Both are meant to reach a paging call as a pair.
     */
    private Integer currentPage;
    private String customerId;
    private String externalUserid;
    private Integer pageSize;
    private String qyWeixinUserid;

    public List<String> getTagList() {
        return tagList;
    }

    public void setTagList(List<String> tagList) {
        this.tagList = tagList;
    }

    public Integer getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(Integer currentPage) {
        this.currentPage = currentPage;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getExternalUserid() {
        return externalUserid;
    }

    public void setExternalUserid(String externalUserid) {
        this.externalUserid = externalUserid;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public String getQyWeixinUserid() {
        return qyWeixinUserid;
    }

    public void setQyWeixinUserid(String qyWeixinUserid) {
        this.qyWeixinUserid = qyWeixinUserid;
    }
}
