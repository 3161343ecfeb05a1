/*
 * Holds one rule attached to a gift or exchange offer: its own id, the owning offer's id, a
 * numeric rule type, and two rule-data strings. Every String setter trims its input and passes
 * null through, so stored values never carry leading or trailing spaces. equals and hashCode both
 * cover the same five fields, which keeps equal objects' hashes equal for use in sets and maps.
 * toString prints the content-based hash along with the fields. equals compares exact classes, so
 * a subclass instance never equals a plain MallFreeRuleEntity.
 */
package cc.mirifen.mall.entity.sales;

import java.io.Serializable;

public class MallFreeRuleEntity implements Serializable {
    private String freeRuleId;

    private String freeId;

    private Integer freeRuleType;

    private String freeRuleData;

    private String freeRuleDataExtend;

    private static final long serialVersionUID = 1607024355L;

    public String getFreeRuleId() {
        return freeRuleId;
    }

    public void setFreeRuleId(String freeRuleId) {
        // Trimming here means setFreeRuleId(" R1 ") stores "R1", and the object then equals one
        // built with "R1".
        this.freeRuleId = freeRuleId == null ? null : freeRuleId.trim();
    }

    public String getFreeId() {
        return freeId;
    }

    public void setFreeId(String freeId) {
        this.freeId = freeId == null ? null : freeId.trim();
    }

    public Integer getFreeRuleType() {
        return freeRuleType;
    }

    public void setFreeRuleType(Integer freeRuleType) {
        this.freeRuleType = freeRuleType;
    }

    public String getFreeRuleData() {
        return freeRuleData;
    }

    public void setFreeRuleData(String freeRuleData) {
        this.freeRuleData = freeRuleData == null ? null : freeRuleData.trim();
    }

    public String getFreeRuleDataExtend() {
        return freeRuleDataExtend;
    }

    public void setFreeRuleDataExtend(String freeRuleDataExtend) {
        this.freeRuleDataExtend = freeRuleDataExtend == null ? null : freeRuleDataExtend.trim();
    }

    @Override
    public String toString() {
        // The hash shown is the overridden hashCode(), so two equal rules print the same value.
        StringBuilder sb = new StringBuilder();
        sb.append(getClass().getSimpleName());
        sb.append(" [");
        sb.append("Hash = ").append(hashCode());
        sb.append(", freeRuleId=").append(freeRuleId);
        sb.append(", freeId=").append(freeId);
        sb.append(", freeRuleType=").append(freeRuleType);
        sb.append(", freeRuleData=").append(freeRuleData);
        sb.append(", freeRuleDataExtend=").append(freeRuleDataExtend);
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
        // Uses getClass rather than instanceof, so a MallFreeRuleEntityVo and a MallFreeRuleEntity
        // with identical fields compare unequal, and the check stays symmetric.
        if (getClass() != that.getClass()) {
            return false;
        }
        MallFreeRuleEntity other = (MallFreeRuleEntity) that;
        // Compares each field null-safely: two nulls match, and one null against a value does not.
        return (this.getFreeRuleId() == null ? other.getFreeRuleId() == null : this.getFreeRuleId().equals(other.getFreeRuleId()))
            && (this.getFreeId() == null ? other.getFreeId() == null : this.getFreeId().equals(other.getFreeId()))
            && (this.getFreeRuleType() == null ? other.getFreeRuleType() == null : this.getFreeRuleType().equals(other.getFreeRuleType()))
            && (this.getFreeRuleData() == null ? other.getFreeRuleData() == null : this.getFreeRuleData().equals(other.getFreeRuleData()))
            && (this.getFreeRuleDataExtend() == null ? other.getFreeRuleDataExtend() == null : this.getFreeRuleDataExtend().equals(other.getFreeRuleDataExtend()));
    }

    @Override
    public int hashCode() {
        // Folds each field into the standard 31-multiplier hash, with null counting as 0. For
        // example, when all five fields are null the result goes 1, 31, 961, 29791, 923521,
        // 28629151.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((getFreeRuleId() == null) ? 0 : getFreeRuleId().hashCode());
        result = prime * result + ((getFreeId() == null) ? 0 : getFreeId().hashCode());
        result = prime * result + ((getFreeRuleType() == null) ? 0 : getFreeRuleType().hashCode());
        result = prime * result + ((getFreeRuleData() == null) ? 0 : getFreeRuleData().hashCode());
        result = prime * result + ((getFreeRuleDataExtend() == null) ? 0 : getFreeRuleDataExtend().hashCode());
        return result;
    }
}
