/*
 * Holds one question class record as a serializable bean, with a getter and setter pair for each
 * of ten fields. The two name setters trim their input, while the other setters store values as
 * given. Equality, hash code and toString read only six fields (classId, both names, parent id,
 * vote value and role id), so the four title and reminder strings never change how two instances
 * compare or print. The last two methods report classId as the record's key, by name and by value.
 */
package cc.mirifen.organization.entity;

import java.io.Serializable;

public class QuestionClassEntity implements Serializable {
    private Integer classId;

    private String className;

    private Integer parrentClassId;

    private Integer enableVote;

    private Integer roleId;

    private String classNameEn;

    private String unwriteTitle;

    private String unwriteRemind;

    private String confirmRemind;

    private String selfConfirmRemind;

    /**
     * The fixed serialization version id lets saved instances be read back while it stays
     * unchanged; changing it makes earlier serialized forms fail to deserialize.
     */
    private static final long serialVersionUID = 1607024355L;

    public Integer getClassId() {
        return classId;
    }

    public void setClassId(Integer classId) {
        this.classId = classId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        // Trimming means " Math " is stored as "Math", so equals and hashCode compare trimmed
        // text. Null is kept as null rather than raising an exception.
        this.className = className == null ? null : className.trim();
    }

    public Integer getParrentClassId() {
        return parrentClassId;
    }

    public void setParrentClassId(Integer parrentClassId) {
        this.parrentClassId = parrentClassId;
    }

    public Integer getEnableVote() {
        return enableVote;
    }

    public void setEnableVote(Integer enableVote) {
        this.enableVote = enableVote;
    }

    public Integer getRoleId() {
        return roleId;
    }

    public void setRoleId(Integer roleId) {
        this.roleId = roleId;
    }

    public String getClassNameEn() {
        return classNameEn;
    }

    public void setClassNameEn(String classNameEn) {
        this.classNameEn = classNameEn == null ? null : classNameEn.trim();
    }

    public String getUnwriteTitle() {
        return unwriteTitle;
    }

    public void setUnwriteTitle(String unwriteTitle) {
        // Unlike the two name setters, this and the other reminder setters keep surrounding
        // whitespace.
        this.unwriteTitle = unwriteTitle;
    }

    public String getUnwriteRemind() {
        return unwriteRemind;
    }

    public void setUnwriteRemind(String unwriteRemind) {
        this.unwriteRemind = unwriteRemind;
    }

    public String getConfirmRemind() {
        return confirmRemind;
    }

    public void setConfirmRemind(String confirmRemind) {
        this.confirmRemind = confirmRemind;
    }

    public String getSelfConfirmRemind() {
        return selfConfirmRemind;
    }

    public void setSelfConfirmRemind(String selfConfirmRemind) {
        this.selfConfirmRemind = selfConfirmRemind;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(getClass().getSimpleName());
        sb.append(" [");
        // Because hashCode is overridden, this prints the content hash built from the six compared
        // fields, not an identity hash.
        sb.append("Hash = ").append(hashCode());
        sb.append(", classId=").append(classId);
        sb.append(", className=").append(className);
        sb.append(", parrentClassId=").append(parrentClassId);
        sb.append(", enableVote=").append(enableVote);
        sb.append(", roleId=").append(roleId);
        sb.append(", classNameEn=").append(classNameEn);
        // This is the static constant, so it prints the same value for every instance.
        sb.append(", serialVersionUID=").append(serialVersionUID);
        sb.append("]");
        return sb.toString();
    }

    @Override
    public boolean equals(Object that) {
        if (this == that) {
            return true;
        }
        if (that == null) {
            return false;
        }
        // Comparing exact classes rather than using instanceof means an instance of a subclass is
        // never equal to a base instance, which keeps equals symmetric.
        if (getClass() != that.getClass()) {
            return false;
        }
        QuestionClassEntity other = (QuestionClassEntity) that;
        // Each field comparison is null-safe: two nulls count as equal, and a null against a value
        // counts as unequal.
        return (this.getClassId() == null ? other.getClassId() == null : this.getClassId().equals(other.getClassId()))
            && (this.getClassName() == null ? other.getClassName() == null : this.getClassName().equals(other.getClassName()))
            && (this.getParrentClassId() == null ? other.getParrentClassId() == null : this.getParrentClassId().equals(other.getParrentClassId()))
            && (this.getEnableVote() == null ? other.getEnableVote() == null : this.getEnableVote().equals(other.getEnableVote()))
            && (this.getRoleId() == null ? other.getRoleId() == null : this.getRoleId().equals(other.getRoleId()))
            && (this.getClassNameEn() == null ? other.getClassNameEn() == null : this.getClassNameEn().equals(other.getClassNameEn()));
    }

    @Override
    public int hashCode() {
        // With every field null, the result is 31 to the sixth power, which is 887503681. Larger
        // field hashes wrap around silently on int overflow.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((getClassId() == null) ? 0 : getClassId().hashCode());
        result = prime * result + ((getClassName() == null) ? 0 : getClassName().hashCode());
        result = prime * result + ((getParrentClassId() == null) ? 0 : getParrentClassId().hashCode());
        result = prime * result + ((getEnableVote() == null) ? 0 : getEnableVote().hashCode());
        result = prime * result + ((getRoleId() == null) ? 0 : getRoleId().hashCode());
        result = prime * result + ((getClassNameEn() == null) ? 0 : getClassNameEn().hashCode());
        return result;
    }

    /**
     * Returns the field name as a literal, so it must be edited by hand if classId is ever
     * renamed.
     */
    public String accessPrimaryKeyName() {
        return "classId";
    }

    /**
     * This is null until setClassId is called with a value.
     */
    public Integer accessPrimaryKeyValue() {
        return classId;
    }
}
