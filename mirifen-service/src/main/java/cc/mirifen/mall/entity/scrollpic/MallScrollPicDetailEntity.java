/*
 * Serializable record of one scroll picture detail, holding its own detail id, a scroll id, a
 * picture path string, scroll and user type codes, begin and end times, a name, a summary and a
 * creation time. Accessors store and return values unchanged.
 */
package cc.mirifen.mall.entity.scrollpic;

import java.io.Serializable;
import java.util.Date;

/**
 * Mall scroll pic detail entity.
 */
public class MallScrollPicDetailEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer scrollId;
    private String picurl;
    private Integer scrollType;
    private Integer userType;
    /**
     * Begin and end times are mutable java.util.Date objects stored by reference, so a caller that
     * changes a Date after setting it also changes this record.
     */
    private Date beginTime;
    private Date endTime;
    private String name;
    private Date createTime;
    private String summary;
    /**
     * Boxed Integer, so this id is null until set, unlike a primitive int that would read as zero.
     */
    private Integer scrollDetailId;

    public Integer getScrollId() {
        return scrollId;
    }

    public void setScrollId(Integer scrollId) {
        this.scrollId = scrollId;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public Integer getScrollType() {
        return scrollType;
    }

    public void setScrollType(Integer scrollType) {
        this.scrollType = scrollType;
    }

    public Integer getUserType() {
        return userType;
    }

    public void setUserType(Integer userType) {
        this.userType = userType;
    }

    public Date getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(Date beginTime) {
        this.beginTime = beginTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public Integer getScrollDetailId() {
        return scrollDetailId;
    }

    public void setScrollDetailId(Integer scrollDetailId) {
        this.scrollDetailId = scrollDetailId;
    }

}
