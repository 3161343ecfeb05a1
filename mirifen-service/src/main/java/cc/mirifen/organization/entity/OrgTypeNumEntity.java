/*
 * Records an org type for a user, with its name, a type number, the join year and quarter, and a
 * creation time, as a serializable bean. The accessors only pass values through; none fills
 * createTime or derives joinQuarter from a date.
 */
package cc.mirifen.organization.entity;

import java.io.Serializable;
import java.util.Date;

public class OrgTypeNumEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * joinQuarter and joinYear are separate nullable Integers with no range check, so a quarter of
     * 0 or 5 is stored as given.
     */
    private Integer joinQuarter;
    private Integer joinYear;
    private Integer orgType;
    private String userId;
    /**
     * getCreateTime returns the stored Date itself, so changes made through the returned object
     * show up in this entity.
     */
    private Date createTime;
    private String orgTypeName;
    private Integer typeNum;

    public Integer getJoinQuarter() {
        return joinQuarter;
    }

    public void setJoinQuarter(Integer joinQuarter) {
        this.joinQuarter = joinQuarter;
    }

    public Integer getJoinYear() {
        return joinYear;
    }

    public void setJoinYear(Integer joinYear) {
        this.joinYear = joinYear;
    }

    public Integer getOrgType() {
        return orgType;
    }

    public void setOrgType(Integer orgType) {
        this.orgType = orgType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getOrgTypeName() {
        return orgTypeName;
    }

    public void setOrgTypeName(String orgTypeName) {
        this.orgTypeName = orgTypeName;
    }

    public Integer getTypeNum() {
        return typeNum;
    }

    public void setTypeNum(Integer typeNum) {
        this.typeNum = typeNum;
    }
}
