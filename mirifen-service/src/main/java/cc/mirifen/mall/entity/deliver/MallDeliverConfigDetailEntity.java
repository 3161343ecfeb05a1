/*
 * Holds one delivery configuration detail row: its own id, the id of the class it belongs to, a
 * delivery count and a delivery date. String setters trim their input, and equals, hashCode and
 * toString are built from all four fields, so two instances with the same values compare equal and
 * hash alike.
 */
package cc.mirifen.mall.entity.deliver;

import java.io.Serializable;
import java.util.Date;

public class MallDeliverConfigDetailEntity implements Serializable {
    private String deliverConfigDetailId;

    private String deliverConfigClassId;

    private Integer deliverTimes;

    private Date deliverDate;

    /**
     * Same number as the other entity classes here; serialization identity is checked per class,
     * so the shared value has no cross-class effect.
     */
    private static final long serialVersionUID = 1607024355L;

    public String getDeliverConfigDetailId() {
        return deliverConfigDetailId;
    }

    public void setDeliverConfigDetailId(String deliverConfigDetailId) {
        // Trims surrounding whitespace but keeps null as null, so " d1 " is stored as "d1" and
        // then equals an instance given "d1".
        this.deliverConfigDetailId = deliverConfigDetailId == null ? null : deliverConfigDetailId.trim();
    }

    public String getDeliverConfigClassId() {
        return deliverConfigClassId;
    }

    public void setDeliverConfigClassId(String deliverConfigClassId) {
        this.deliverConfigClassId = deliverConfigClassId == null ? null : deliverConfigClassId.trim();
    }

    public Integer getDeliverTimes() {
        return deliverTimes;
    }

    public void setDeliverTimes(Integer deliverTimes) {
        this.deliverTimes = deliverTimes;
    }

    public Date getDeliverDate() {
        return deliverDate;
    }

    public void setDeliverDate(Date deliverDate) {
        this.deliverDate = deliverDate;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(getClass().getSimpleName());
        sb.append(" [");
        // Includes hashCode, which depends on every field, so the printed hash changes whenever
        // any field changes.
        sb.append("Hash = ").append(hashCode());
        sb.append(", deliverConfigDetailId=").append(deliverConfigDetailId);
        sb.append(", deliverConfigClassId=").append(deliverConfigClassId);
        sb.append(", deliverTimes=").append(deliverTimes);
        sb.append(", deliverDate=").append(deliverDate);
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
        // Compares exact runtime classes, so a subclass instance never equals a plain instance
        // even with matching fields.
        if (getClass() != that.getClass()) {
            return false;
        }
        MallDeliverConfigDetailEntity other = (MallDeliverConfigDetailEntity) that;
        // Each field is compared null-safely: two nulls match, a null and a value do not;
        // deliverDate uses Date.equals, which compares the millisecond instant.
        return (this.getDeliverConfigDetailId() == null ? other.getDeliverConfigDetailId() == null : this.getDeliverConfigDetailId().equals(other.getDeliverConfigDetailId()))
            && (this.getDeliverConfigClassId() == null ? other.getDeliverConfigClassId() == null : this.getDeliverConfigClassId().equals(other.getDeliverConfigClassId()))
            && (this.getDeliverTimes() == null ? other.getDeliverTimes() == null : this.getDeliverTimes().equals(other.getDeliverTimes()))
            && (this.getDeliverDate() == null ? other.getDeliverDate() == null : this.getDeliverDate().equals(other.getDeliverDate()));
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Folds the fields with multiplier 31 and 0 for null; with all four null the result goes
        // 31, 961, 29791, then 923521. Because the fields are mutable, changing one after the
        // object is stored in a hash-based set or used as a map key breaks lookup.
        result = prime * result + ((getDeliverConfigDetailId() == null) ? 0 : getDeliverConfigDetailId().hashCode());
        result = prime * result + ((getDeliverConfigClassId() == null) ? 0 : getDeliverConfigClassId().hashCode());
        result = prime * result + ((getDeliverTimes() == null) ? 0 : getDeliverTimes().hashCode());
        result = prime * result + ((getDeliverDate() == null) ? 0 : getDeliverDate().hashCode());
        return result;
    }

}
