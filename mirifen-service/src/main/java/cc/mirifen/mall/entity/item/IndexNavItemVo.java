/*
 * Carries one mall navigation entry together with four view fields: the parent's name, whether the
 * entry has children, a type and a type name. Most string setters trim their input, so stored
 * values carry no surrounding whitespace. equals and hashCode both use the sixteen fields from
 * indexNavId through parentIndexNavId and ignore the view fields. accessPrimaryKeyName and
 * accessPrimaryKeyValue expose indexNavId as the key.
 */
package cc.mirifen.mall.entity.item;

import java.io.Serializable;
import java.util.Date;

public class IndexNavItemVo implements Serializable {
    /**
     * Identifier that accessPrimaryKeyValue returns as the primary key. Its setter trims it before
     * storing.
     */
    private String indexNavId;

    private String navName;

    private String navName1;

    private String navName2;

    private String navName3;

    private String navTerminal;

    private Integer navSn;

    private Integer countdown;

    private String navIcon;

    private Integer isShow;

    private Date createTime;

    private String createUser;

    private Integer navBuildPageId;

    private Integer buildPageId;

    private Integer platformId;

    /**
     * Identifier of the parent entry. Like the other IDs, it is trimmed when set and stays null
     * until then.
     */
    private String parentIndexNavId;
    //父级商城板块名称
    private String parentIndexNavName="";
    /**
     * Defaults to false, and parentIndexNavName defaults to an empty string, so both hold a value
     * before any setter runs. Neither takes part in equals or hashCode.
     */
    private boolean hasChild=false;
    /**
     * navType and navTypeName are stored without trimming and are neither compared nor hashed;
     * they appear only in toString.
     */
    private Integer navType;
    private String navTypeName;


    /**
     * Fixed serialization version; changing it makes previously serialized instances fail to
     * deserialize.
     */
    private static final long serialVersionUID = 1607024355L;

    public String getIndexNavId() {
        return indexNavId;
    }

    /**
     * Trims before storing, so " 12 " is stored as "12", and null passes through unchanged. The
     * other trimming setters below follow the same rule.
     */
    public void setIndexNavId(String indexNavId) {
        this.indexNavId = indexNavId == null ? null : indexNavId.trim();
    }

    public String getNavName() {
        return navName;
    }

    public void setNavName(String navName) {
        this.navName = navName == null ? null : navName.trim();
    }

    public String getNavName1() {
        return navName1;
    }

    public void setNavName1(String navName1) {
        this.navName1 = navName1 == null ? null : navName1.trim();
    }

    public String getNavName2() {
        return navName2;
    }

    public void setNavName2(String navName2) {
        this.navName2 = navName2 == null ? null : navName2.trim();
    }

    public String getNavName3() {
        return navName3;
    }

    public void setNavName3(String navName3) {
        this.navName3 = navName3 == null ? null : navName3.trim();
    }

    public String getNavTerminal() {
        return navTerminal;
    }

    public void setNavTerminal(String navTerminal) {
        this.navTerminal = navTerminal == null ? null : navTerminal.trim();
    }

    public Integer getNavSn() {
        return navSn;
    }

    /**
     * navSn, countdown, isShow and the integer IDs are boxed, so each may be null. equals and
     * hashCode handle that case explicitly.
     */
    public void setNavSn(Integer navSn) {
        this.navSn = navSn;
    }

    public Integer getCountdown() {
        return countdown;
    }

    public void setCountdown(Integer countdown) {
        this.countdown = countdown;
    }

    public String getNavIcon() {
        return navIcon;
    }

    public void setNavIcon(String navIcon) {
        this.navIcon = navIcon == null ? null : navIcon.trim();
    }

    public Integer getIsShow() {
        return isShow;
    }

    public void setIsShow(Integer isShow) {
        this.isShow = isShow;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser == null ? null : createUser.trim();
    }

    public Integer getNavBuildPageId() {
        return navBuildPageId;
    }

    public void setNavBuildPageId(Integer navBuildPageId) {
        this.navBuildPageId = navBuildPageId;
    }

    public Integer getBuildPageId() {
        return buildPageId;
    }

    public void setBuildPageId(Integer buildPageId) {
        this.buildPageId = buildPageId;
    }

    public Integer getPlatformId() {
        return platformId;
    }

    public void setPlatformId(Integer platformId) {
        this.platformId = platformId;
    }

    public String getParentIndexNavId() {
        return parentIndexNavId;
    }

    public void setParentIndexNavId(String parentIndexNavId) {
        this.parentIndexNavId = parentIndexNavId == null ? null : parentIndexNavId.trim();
    }

    public String getParentIndexNavName() {
        return parentIndexNavName;
    }

    /**
     * Stores the value as given, without trimming. Passing null replaces the empty-string default
     * with null.
     */
    public void setParentIndexNavName(String parentIndexNavName) {
        this.parentIndexNavName = parentIndexNavName;
    }

    public boolean isHasChild() {
        return hasChild;
    }

    public void setHasChild(boolean hasChild) {
        this.hasChild = hasChild;
    }

    public Integer getNavType() {
        return navType;
    }

    public void setNavType(Integer navType) {
        this.navType = navType;
    }

    public String getNavTypeName() {
        return navTypeName;
    }

    public void setNavTypeName(String navTypeName) {
        this.navTypeName = navTypeName;
    }

    /**
     * Prints all twenty fields, including the view fields. Strings are single-quoted, and null
     * values print as null.
     */
    @Override
    public String toString() {
        return "IndexNavItemVo{" +
                "indexNavId='" + indexNavId + '\'' +
                ", navName='" + navName + '\'' +
                ", navName1='" + navName1 + '\'' +
                ", navName2='" + navName2 + '\'' +
                ", navName3='" + navName3 + '\'' +
                ", navTerminal='" + navTerminal + '\'' +
                ", navSn=" + navSn +
                ", countdown=" + countdown +
                ", navIcon='" + navIcon + '\'' +
                ", isShow=" + isShow +
                ", createTime=" + createTime +
                ", createUser='" + createUser + '\'' +
                ", navBuildPageId=" + navBuildPageId +
                ", buildPageId=" + buildPageId +
                ", platformId=" + platformId +
                ", parentIndexNavId='" + parentIndexNavId + '\'' +
                ", parentIndexNavName='" + parentIndexNavName + '\'' +
                ", hasChild=" + hasChild +
                ", navType=" + navType +
                ", navTypeName='" + navTypeName + '\'' +
                '}';
    }

    /**
     * Two items are equal only if both are exactly this class and all sixteen fields from
     * indexNavId through parentIndexNavId match. Because the check uses getClass, a subclass
     * instance never matches. The view fields are left out, so items that differ only in parent
     * name, child flag or type count as equal.
     */
    @Override
    public boolean equals(Object that) {
        if (this == that) {
            return true;
        }
        if (that == null) {
            return false;
        }
        if (getClass() != that.getClass()) {
            return false;
        }
        IndexNavItemVo other = (IndexNavItemVo) that;
        // Each term is a null-safe comparison: if this side's value is null, the other must also
        // be null; otherwise the value's own equals decides. The chain stops at the first
        // mismatch.
        return (this.getIndexNavId() == null ? other.getIndexNavId() == null : this.getIndexNavId().equals(other.getIndexNavId()))
                && (this.getNavName() == null ? other.getNavName() == null : this.getNavName().equals(other.getNavName()))
                && (this.getNavName1() == null ? other.getNavName1() == null : this.getNavName1().equals(other.getNavName1()))
                && (this.getNavName2() == null ? other.getNavName2() == null : this.getNavName2().equals(other.getNavName2()))
                && (this.getNavName3() == null ? other.getNavName3() == null : this.getNavName3().equals(other.getNavName3()))
                && (this.getNavTerminal() == null ? other.getNavTerminal() == null : this.getNavTerminal().equals(other.getNavTerminal()))
                && (this.getNavSn() == null ? other.getNavSn() == null : this.getNavSn().equals(other.getNavSn()))
                && (this.getCountdown() == null ? other.getCountdown() == null : this.getCountdown().equals(other.getCountdown()))
                && (this.getNavIcon() == null ? other.getNavIcon() == null : this.getNavIcon().equals(other.getNavIcon()))
                && (this.getIsShow() == null ? other.getIsShow() == null : this.getIsShow().equals(other.getIsShow()))
                && (this.getCreateTime() == null ? other.getCreateTime() == null : this.getCreateTime().equals(other.getCreateTime()))
                && (this.getCreateUser() == null ? other.getCreateUser() == null : this.getCreateUser().equals(other.getCreateUser()))
                && (this.getNavBuildPageId() == null ? other.getNavBuildPageId() == null : this.getNavBuildPageId().equals(other.getNavBuildPageId()))
                && (this.getBuildPageId() == null ? other.getBuildPageId() == null : this.getBuildPageId().equals(other.getBuildPageId()))
                && (this.getPlatformId() == null ? other.getPlatformId() == null : this.getPlatformId().equals(other.getPlatformId()))
                && (this.getParentIndexNavId() == null ? other.getParentIndexNavId() == null : this.getParentIndexNavId().equals(other.getParentIndexNavId()));
    }

    /**
     * Hashes the same sixteen fields that equals compares, so equal objects always get equal hash
     * codes. A change to either method's field list must be made in both.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        // Standard 31-multiplier fold: for each field, result = 31 * result + fieldHash, with null
        // counting as 0. Starting from 1, a first field hash of h gives 31 + h before the next
        // field is folded in. Integer overflow wraps silently, which is fine for a hash value.
        int result = 1;
        result = prime * result + ((getIndexNavId() == null) ? 0 : getIndexNavId().hashCode());
        result = prime * result + ((getNavName() == null) ? 0 : getNavName().hashCode());
        result = prime * result + ((getNavName1() == null) ? 0 : getNavName1().hashCode());
        result = prime * result + ((getNavName2() == null) ? 0 : getNavName2().hashCode());
        result = prime * result + ((getNavName3() == null) ? 0 : getNavName3().hashCode());
        result = prime * result + ((getNavTerminal() == null) ? 0 : getNavTerminal().hashCode());
        result = prime * result + ((getNavSn() == null) ? 0 : getNavSn().hashCode());
        result = prime * result + ((getCountdown() == null) ? 0 : getCountdown().hashCode());
        result = prime * result + ((getNavIcon() == null) ? 0 : getNavIcon().hashCode());
        result = prime * result + ((getIsShow() == null) ? 0 : getIsShow().hashCode());
        result = prime * result + ((getCreateTime() == null) ? 0 : getCreateTime().hashCode());
        result = prime * result + ((getCreateUser() == null) ? 0 : getCreateUser().hashCode());
        result = prime * result + ((getNavBuildPageId() == null) ? 0 : getNavBuildPageId().hashCode());
        result = prime * result + ((getBuildPageId() == null) ? 0 : getBuildPageId().hashCode());
        result = prime * result + ((getPlatformId() == null) ? 0 : getPlatformId().hashCode());
        result = prime * result + ((getParentIndexNavId() == null) ? 0 : getParentIndexNavId().hashCode());
        return result;
    }

    /**
     * Returns the key field's name as a literal, so it must be kept in step with the indexNavId
     * field if that field is renamed.
     */
    public String accessPrimaryKeyName() {
        return "indexNavId";
    }

    /**
     * Returns the stored, already trimmed identifier, or null if none was set.
     */
    public String accessPrimaryKeyValue() {
        return this.indexNavId;
    }
}
