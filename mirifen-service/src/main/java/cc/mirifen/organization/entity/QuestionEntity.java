/*
 * Carries the attributes of one question record as a mutable, serializable bean with plain getters
 * and setters. Most String setters trim their input before storing it, so a value read back can
 * differ from the one passed in by its surrounding whitespace. Value equality and hashing cover
 * every field except textDefault, and toString prints the same fields plus the current hash and
 * the serial version. Two small accessors report the name and value of the id field as the primary
 * key.
 */
package cc.mirifen.organization.entity;

import java.io.Serializable;

public class QuestionEntity implements Serializable {
    /**
     * Primary key field: accessPrimaryKeyValue returns it and accessPrimaryKeyName names it with
     * the literal "id".
     */
    private Integer id;

    private String questionName;

    private Integer questionClassId;

    private Integer questionType;

    private String questionDesc;

    private String questionOption;

    private Integer questionNumberMin;

    private Integer questionNumberMax;

    private Integer status;

    private Integer questionOrder;

    private Integer required;

    private Integer relationQuestionId;

    private Integer parentQuestionId;

    private Integer isPublicColumn;

    private Integer isReadonlyColumn;

    private Integer length;

    private String dataSourceQuestionId;

    /**
     * Unlike the other String fields, its setter keeps whitespace, and it is read by none of
     * equals, hashCode and toString, so two objects that differ only here are equal and print
     * alike.
     */
    private String textDefault;

    /**
     * Fixed serial version; changing it makes instances serialized under the old value fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1607024355L;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getQuestionName() {
        return questionName;
    }

    public void setQuestionName(String questionName) {
        // Null stays null instead of throwing; any other value loses leading and trailing
        // whitespace, for example "  Age " is stored as "Age", so equals and hashCode see only the
        // trimmed form.
        this.questionName = questionName == null ? null : questionName.trim();
    }

    public Integer getQuestionClassId() {
        return questionClassId;
    }

    public void setQuestionClassId(Integer questionClassId) {
        this.questionClassId = questionClassId;
    }

    public Integer getQuestionType() {
        return questionType;
    }

    public void setQuestionType(Integer questionType) {
        this.questionType = questionType;
    }

    public String getQuestionDesc() {
        return questionDesc;
    }

    public void setQuestionDesc(String questionDesc) {
        this.questionDesc = questionDesc == null ? null : questionDesc.trim();
    }

    public String getQuestionOption() {
        return questionOption;
    }

    public void setQuestionOption(String questionOption) {
        this.questionOption = questionOption == null ? null : questionOption.trim();
    }

    public Integer getQuestionNumberMin() {
        return questionNumberMin;
    }

    public void setQuestionNumberMin(Integer questionNumberMin) {
        this.questionNumberMin = questionNumberMin;
    }

    public Integer getQuestionNumberMax() {
        return questionNumberMax;
    }

    public void setQuestionNumberMax(Integer questionNumberMax) {
        this.questionNumberMax = questionNumberMax;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getQuestionOrder() {
        return questionOrder;
    }

    public void setQuestionOrder(Integer questionOrder) {
        this.questionOrder = questionOrder;
    }

    public Integer getRequired() {
        return required;
    }

    public void setRequired(Integer required) {
        this.required = required;
    }

    public Integer getRelationQuestionId() {
        return relationQuestionId;
    }

    public void setRelationQuestionId(Integer relationQuestionId) {
        this.relationQuestionId = relationQuestionId;
    }

    public Integer getParentQuestionId() {
        return parentQuestionId;
    }

    public void setParentQuestionId(Integer parentQuestionId) {
        this.parentQuestionId = parentQuestionId;
    }

    public Integer getIsPublicColumn() {
        return isPublicColumn;
    }

    public void setIsPublicColumn(Integer isPublicColumn) {
        this.isPublicColumn = isPublicColumn;
    }

    public Integer getIsReadonlyColumn() {
        return isReadonlyColumn;
    }

    public void setIsReadonlyColumn(Integer isReadonlyColumn) {
        this.isReadonlyColumn = isReadonlyColumn;
    }

    public Integer getLength() {
        return length;
    }

    public void setLength(Integer length) {
        this.length = length;
    }

    public String getDataSourceQuestionId() {
        return dataSourceQuestionId;
    }

    public void setDataSourceQuestionId(String dataSourceQuestionId) {
        // Although the other question id fields are Integer, this one is a String and is trimmed
        // like the other text fields.
        this.dataSourceQuestionId = dataSourceQuestionId == null ? null : dataSourceQuestionId.trim();
    }

    public String getTextDefault() {
        return textDefault;
    }

    public void setTextDefault(String textDefault) {
        // Stored exactly as given, without the trim that most other String setters apply.
        this.textDefault = textDefault;
    }

    @Override
    public String toString() {
        // A populated object prints as, for example, "QuestionEntity [Hash = ..., id=5,
        // questionName=Age, ...]"; null fields are appended by StringBuilder as the text "null".
        StringBuilder sb = new StringBuilder();
        sb.append(getClass().getSimpleName());
        sb.append(" [");
        // The value comes from hashCode, so it changes whenever any field that hashCode reads is
        // changed.
        sb.append("Hash = ").append(hashCode());
        sb.append(", id=").append(id);
        sb.append(", questionName=").append(questionName);
        sb.append(", questionClassId=").append(questionClassId);
        sb.append(", questionType=").append(questionType);
        sb.append(", questionDesc=").append(questionDesc);
        sb.append(", questionOption=").append(questionOption);
        sb.append(", questionNumberMin=").append(questionNumberMin);
        sb.append(", questionNumberMax=").append(questionNumberMax);
        sb.append(", status=").append(status);
        sb.append(", questionOrder=").append(questionOrder);
        sb.append(", required=").append(required);
        sb.append(", relationQuestionId=").append(relationQuestionId);
        sb.append(", parentQuestionId=").append(parentQuestionId);
        sb.append(", isPublicColumn=").append(isPublicColumn);
        sb.append(", isReadonlyColumn=").append(isReadonlyColumn);
        sb.append(", length=").append(length);
        sb.append(", dataSourceQuestionId=").append(dataSourceQuestionId);
        // The static serial version is printed here, while textDefault is not printed at all.
        sb.append(", serialVersionUID=").append(serialVersionUID);
        sb.append("]");
        return sb.toString();
    }

    @Override
    public boolean equals(Object that) {
        // The same reference is always equal to itself, which also skips the field-by-field
        // comparison.
        if (this == that) {
            return true;
        }
        if (that == null) {
            return false;
        }
        // Comparing classes exactly, rather than using instanceof, means a subclass instance never
        // equals a plain QuestionEntity, which keeps equals symmetric.
        if (getClass() != that.getClass()) {
            return false;
        }
        QuestionEntity other = (QuestionEntity) that;
        // Each field is compared null-safely: two nulls match, while null against a value does
        // not. Integer fields use equals, not ==, so two separately boxed values of 1000 still
        // match.
        return (this.getId() == null ? other.getId() == null : this.getId().equals(other.getId()))
            && (this.getQuestionName() == null ? other.getQuestionName() == null : this.getQuestionName().equals(other.getQuestionName()))
            && (this.getQuestionClassId() == null ? other.getQuestionClassId() == null : this.getQuestionClassId().equals(other.getQuestionClassId()))
            && (this.getQuestionType() == null ? other.getQuestionType() == null : this.getQuestionType().equals(other.getQuestionType()))
            && (this.getQuestionDesc() == null ? other.getQuestionDesc() == null : this.getQuestionDesc().equals(other.getQuestionDesc()))
            && (this.getQuestionOption() == null ? other.getQuestionOption() == null : this.getQuestionOption().equals(other.getQuestionOption()))
            && (this.getQuestionNumberMin() == null ? other.getQuestionNumberMin() == null : this.getQuestionNumberMin().equals(other.getQuestionNumberMin()))
            && (this.getQuestionNumberMax() == null ? other.getQuestionNumberMax() == null : this.getQuestionNumberMax().equals(other.getQuestionNumberMax()))
            && (this.getStatus() == null ? other.getStatus() == null : this.getStatus().equals(other.getStatus()))
            && (this.getQuestionOrder() == null ? other.getQuestionOrder() == null : this.getQuestionOrder().equals(other.getQuestionOrder()))
            && (this.getRequired() == null ? other.getRequired() == null : this.getRequired().equals(other.getRequired()))
            && (this.getRelationQuestionId() == null ? other.getRelationQuestionId() == null : this.getRelationQuestionId().equals(other.getRelationQuestionId()))
            && (this.getParentQuestionId() == null ? other.getParentQuestionId() == null : this.getParentQuestionId().equals(other.getParentQuestionId()))
            && (this.getIsPublicColumn() == null ? other.getIsPublicColumn() == null : this.getIsPublicColumn().equals(other.getIsPublicColumn()))
            && (this.getIsReadonlyColumn() == null ? other.getIsReadonlyColumn() == null : this.getIsReadonlyColumn().equals(other.getIsReadonlyColumn()))
            && (this.getLength() == null ? other.getLength() == null : this.getLength().equals(other.getLength()))
            && (this.getDataSourceQuestionId() == null ? other.getDataSourceQuestionId() == null : this.getDataSourceQuestionId().equals(other.getDataSourceQuestionId()));
    }

    @Override
    public int hashCode() {
        // Fields are folded in the same order and set as in equals, so equal objects get equal
        // hashes; a field added to equals must also be added here. Worked example with id=5 and
        // every other field null: 31*1+5 gives 36, the next step gives 36*31+0 = 1116, and so on,
        // with int overflow wrapping silently. Because the hash depends on mutable fields, an
        // instance changed while held in a HashSet or used as a HashMap key will no longer be
        // found there.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((getId() == null) ? 0 : getId().hashCode());
        result = prime * result + ((getQuestionName() == null) ? 0 : getQuestionName().hashCode());
        result = prime * result + ((getQuestionClassId() == null) ? 0 : getQuestionClassId().hashCode());
        result = prime * result + ((getQuestionType() == null) ? 0 : getQuestionType().hashCode());
        result = prime * result + ((getQuestionDesc() == null) ? 0 : getQuestionDesc().hashCode());
        result = prime * result + ((getQuestionOption() == null) ? 0 : getQuestionOption().hashCode());
        result = prime * result + ((getQuestionNumberMin() == null) ? 0 : getQuestionNumberMin().hashCode());
        result = prime * result + ((getQuestionNumberMax() == null) ? 0 : getQuestionNumberMax().hashCode());
        result = prime * result + ((getStatus() == null) ? 0 : getStatus().hashCode());
        result = prime * result + ((getQuestionOrder() == null) ? 0 : getQuestionOrder().hashCode());
        result = prime * result + ((getRequired() == null) ? 0 : getRequired().hashCode());
        result = prime * result + ((getRelationQuestionId() == null) ? 0 : getRelationQuestionId().hashCode());
        result = prime * result + ((getParentQuestionId() == null) ? 0 : getParentQuestionId().hashCode());
        result = prime * result + ((getIsPublicColumn() == null) ? 0 : getIsPublicColumn().hashCode());
        result = prime * result + ((getIsReadonlyColumn() == null) ? 0 : getIsReadonlyColumn().hashCode());
        result = prime * result + ((getLength() == null) ? 0 : getLength().hashCode());
        result = prime * result + ((getDataSourceQuestionId() == null) ? 0 : getDataSourceQuestionId().hashCode());
        return result;
    }

    /**
     * Returns a fixed literal that must match the field read by accessPrimaryKeyValue; renaming
     * the id field requires changing this string too.
     */
    public String accessPrimaryKeyName() {
        return "id";
    }

    /**
     * Returns the same Integer as getId, which is null until an id has been set.
     */
    public Integer accessPrimaryKeyValue() {
        return id;
    }
}
