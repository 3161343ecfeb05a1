/*
 * Holds one timeout setting in seven Integer fields, id through endTimeoutHours. It has
 * value-based equals and hashCode over all seven fields, a diagnostic toString, and two accessors
 * that report the primary key's name and value. equals and hashCode read the same fields, so two
 * instances that are equal by value also hash alike and act as one key in hash-based collections.
 */
package cc.mirifen.organization.entity;

import java.io.Serializable;

public class OrgQuestionClassTimeoutEntity implements Serializable {
	
    private Integer id;

    private Integer questionClassId;

    private Integer questionClassSubType;

    private Integer startTimeoutType;

    private Integer startTimeoutHours;

    private Integer endTimeoutType;

    private Integer endTimeoutHours;

    private static final long serialVersionUID = 1607024355L;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getQuestionClassId() {
        return questionClassId;
    }

    public void setQuestionClassId(Integer questionClassId) {
        this.questionClassId = questionClassId;
    }

    public Integer getQuestionClassSubType() {
        return questionClassSubType;
    }

    public void setQuestionClassSubType(Integer questionClassSubType) {
        this.questionClassSubType = questionClassSubType;
    }

    public Integer getStartTimeoutType() {
        return startTimeoutType;
    }

    public void setStartTimeoutType(Integer startTimeoutType) {
        this.startTimeoutType = startTimeoutType;
    }

    public Integer getStartTimeoutHours() {
        return startTimeoutHours;
    }

    public void setStartTimeoutHours(Integer startTimeoutHours) {
        this.startTimeoutHours = startTimeoutHours;
    }

    public Integer getEndTimeoutType() {
        return endTimeoutType;
    }

    public void setEndTimeoutType(Integer endTimeoutType) {
        this.endTimeoutType = endTimeoutType;
    }

    public Integer getEndTimeoutHours() {
        return endTimeoutHours;
    }

    public void setEndTimeoutHours(Integer endTimeoutHours) {
        this.endTimeoutHours = endTimeoutHours;
    }

    /**
     * toString embeds hashCode, which depends on the field values. Two equal instances therefore
     * print the same Hash, and the number changes when any field changes. The constant
     * serialVersionUID is printed as well.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(getClass().getSimpleName());
        sb.append(" [");
        sb.append("Hash = ").append(hashCode());
        sb.append(", id=").append(id);
        sb.append(", questionClassId=").append(questionClassId);
        sb.append(", questionClassSubType=").append(questionClassSubType);
        sb.append(", startTimeoutType=").append(startTimeoutType);
        sb.append(", startTimeoutHours=").append(startTimeoutHours);
        sb.append(", endTimeoutType=").append(endTimeoutType);
        sb.append(", endTimeoutHours=").append(endTimeoutHours);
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
        // Comparing getClass rather than using instanceof means a subclass instance is never equal
        // to a plain instance, even with identical fields.
        if (getClass() != that.getClass()) {
            return false;
        }
        OrgQuestionClassTimeoutEntity other = (OrgQuestionClassTimeoutEntity) that;
        // Each field is compared null-safely with equals rather than ==. On Integer, == compares
        // references and can fail for values outside the cached range -128 to 127. Two nulls count
        // as equal.
        return (this.getId() == null ? other.getId() == null : this.getId().equals(other.getId()))
            && (this.getQuestionClassId() == null ? other.getQuestionClassId() == null : this.getQuestionClassId().equals(other.getQuestionClassId()))
            && (this.getQuestionClassSubType() == null ? other.getQuestionClassSubType() == null : this.getQuestionClassSubType().equals(other.getQuestionClassSubType()))
            && (this.getStartTimeoutType() == null ? other.getStartTimeoutType() == null : this.getStartTimeoutType().equals(other.getStartTimeoutType()))
            && (this.getStartTimeoutHours() == null ? other.getStartTimeoutHours() == null : this.getStartTimeoutHours().equals(other.getStartTimeoutHours()))
            && (this.getEndTimeoutType() == null ? other.getEndTimeoutType() == null : this.getEndTimeoutType().equals(other.getEndTimeoutType()))
            && (this.getEndTimeoutHours() == null ? other.getEndTimeoutHours() == null : this.getEndTimeoutHours().equals(other.getEndTimeoutHours()));
    }

    /**
     * Starts at 1 and folds in each field as 31 times the running result plus that field's hash,
     * with null counted as 0. int arithmetic wraps, so an all-null instance gives 31 to the
     * seventh power, 27512614111, which wraps to 1742810335.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((getId() == null) ? 0 : getId().hashCode());
        result = prime * result + ((getQuestionClassId() == null) ? 0 : getQuestionClassId().hashCode());
        result = prime * result + ((getQuestionClassSubType() == null) ? 0 : getQuestionClassSubType().hashCode());
        result = prime * result + ((getStartTimeoutType() == null) ? 0 : getStartTimeoutType().hashCode());
        result = prime * result + ((getStartTimeoutHours() == null) ? 0 : getStartTimeoutHours().hashCode());
        result = prime * result + ((getEndTimeoutType() == null) ? 0 : getEndTimeoutType().hashCode());
        result = prime * result + ((getEndTimeoutHours() == null) ? 0 : getEndTimeoutHours().hashCode());
        return result;
    }
    
    
    /**
     * Returns the fixed name id, matching the field that accessPrimaryKeyValue returns.
     */
    public String accessPrimaryKeyName() {
        return "id";
    }
    
    /**
     * Returns the id field as it is, so the result is null for an instance whose id was never set.
     */
    public Integer accessPrimaryKeyValue() {
        return id;
    }
}
