/*
 * A mutable serializable bean holding six configuration values, identified by activeNo, that are
 * read and written only through plain getters and setters with no checks. Every Integer field
 * starts as null, so callers must handle null before unboxing.
 */
package cc.mirifen.active.entity.groupon;

import java.io.Serializable;

/**
 * 团购配置
 */
public class GrouponConfigEntity implements Serializable {
    /**
     * Fixed at 1L, so adding or removing fields does not change the id that Java serialization
     * checks against older serialized copies.
     */
    private static final long serialVersionUID = 1L;

    private String activeNo;
    private Integer allowUserType;
    private Integer grouponHour;
    private Integer grouponType;
    private Integer isShow;
    private Integer joinNum;

    public String getActiveNo() {
        return activeNo;
    }

    public void setActiveNo(String activeNo) {
        this.activeNo = activeNo;
    }

    public Integer getAllowUserType() {
        return allowUserType;
    }

    public void setAllowUserType(Integer allowUserType) {
        this.allowUserType = allowUserType;
    }

    public Integer getGrouponHour() {
        return grouponHour;
    }

    /**
     * Accepts null and any value, including zero or negatives; no range is enforced here.
     */
    public void setGrouponHour(Integer grouponHour) {
        this.grouponHour = grouponHour;
    }

    public Integer getGrouponType() {
        return grouponType;
    }

    public void setGrouponType(Integer grouponType) {
        this.grouponType = grouponType;
    }

    public Integer getIsShow() {
        return isShow;
    }

    public void setIsShow(Integer isShow) {
        this.isShow = isShow;
    }

    public Integer getJoinNum() {
        return joinNum;
    }

    public void setJoinNum(Integer joinNum) {
        this.joinNum = joinNum;
    }
}
