/*
 * Serializable holder for one activity home-page entry: an activity number, a sort value, an id, a
 * description, a URL and a creation time, each read and written through plain getters and setters
 * with no checks.
 */
package cc.mirifen.active.entity.active;

import java.io.Serializable;
import java.util.Date;

/**
 * 活动首页配置
 */
public class ActiveIndexEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String activeNo;
    /**
     * sort is a boxed Integer, so null is possible and distinct from 0; nothing in this class
     * orders entries by it or limits its range.
     */
    private Integer sort;
    private Integer activeIndexId;
    private String activeIndexDesc;
    private String activeUrl;
    /**
     * The setter stores and the getter returns the same mutable Date reference, so a caller that
     * changes that Date changes this entity's value too.
     */
    private Date createTime;

    public String getActiveNo() {
        return activeNo;
    }

    public void setActiveNo(String activeNo) {
        this.activeNo = activeNo;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public Integer getActiveIndexId() {
        return activeIndexId;
    }

    public void setActiveIndexId(Integer activeIndexId) {
        this.activeIndexId = activeIndexId;
    }

    public String getActiveIndexDesc() {
        return activeIndexDesc;
    }

    public void setActiveIndexDesc(String activeIndexDesc) {
        this.activeIndexDesc = activeIndexDesc;
    }

    public String getActiveUrl() {
        return activeUrl;
    }

    public void setActiveUrl(String activeUrl) {
        this.activeUrl = activeUrl;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
