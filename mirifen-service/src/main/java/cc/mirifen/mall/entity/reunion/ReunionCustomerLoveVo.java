/*
 * Carries one customer's love-coin figures, keyed by customer id: a remaining amount, a shared
 * amount, and an amount to restore that defaults to zero. The id is trimmed when set. Equality and
 * hashing use only the id and the remaining and shared amounts. Two accessor methods expose the
 * key's field name and its value.
 */
package cc.mirifen.mall.entity.reunion;

import java.io.Serializable;
import java.math.BigDecimal;

public class ReunionCustomerLoveVo implements Serializable {

    /**
     * The same serialVersionUID literal appears in the other serializable classes of this package;
     * Java checks it per class, so the repeats do not interfere with each other.
     */
    private static final long serialVersionUID = 1607024355L;

    private String customerId;

    private BigDecimal loveRemain;

    private BigDecimal loveShare;

    /**
     * Description: '订单取消，需要恢复的爱心币'
     */
    private BigDecimal recoverAmount = BigDecimal.ZERO;

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        // Trims on store, so " c1 " is kept and later returned as "c1"; a null id stays null
        // instead of failing.
        this.customerId = customerId == null ? null : customerId.trim();
    }

    public BigDecimal getLoveRemain() {
        return loveRemain;
    }

    public void setLoveRemain(BigDecimal loveRemain) {
        this.loveRemain = loveRemain;
    }

    public BigDecimal getLoveShare() {
        return loveShare;
    }

    public void setLoveShare(BigDecimal loveShare) {
        this.loveShare = loveShare;
    }

    public BigDecimal getRecoverAmount() {
        return recoverAmount;
    }

    public void setRecoverAmount(BigDecimal recoverAmount) {
        this.recoverAmount = recoverAmount;
    }

    @Override
    public String toString() {
        return "ReunionCustomerLoveVo{" +
                "customerId='" + customerId + '\'' +
                ", loveRemain=" + loveRemain +
                ", loveShare=" + loveShare +
                ", recoverAmount=" + recoverAmount +
                '}';
    }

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
        ReunionCustomerLoveVo other = (ReunionCustomerLoveVo) that;
        // BigDecimal.equals also compares scale, so a loveRemain of 1.0 against 1.00 makes two
        // objects unequal. recoverAmount is not compared, so objects that differ only there are
        // equal.
        return (this.getCustomerId() == null ? other.getCustomerId() == null : this.getCustomerId().equals(other.getCustomerId()))
            && (this.getLoveRemain() == null ? other.getLoveRemain() == null : this.getLoveRemain().equals(other.getLoveRemain()))
            && (this.getLoveShare() == null ? other.getLoveShare() == null : this.getLoveShare().equals(other.getLoveShare()));
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Hashes the same three fields as equals, in the same order, with null counting as 0, so
        // equal objects always get equal hash codes.
        result = prime * result + ((getCustomerId() == null) ? 0 : getCustomerId().hashCode());
        result = prime * result + ((getLoveRemain() == null) ? 0 : getLoveRemain().hashCode());
        result = prime * result + ((getLoveShare() == null) ? 0 : getLoveShare().hashCode());
        return result;
    }

    /**
     * Returns the literal name of the key field; accessPrimaryKeyValue below returns that field's
     * current, already trimmed value.
     */
    public String accessPrimaryKeyName() {
        return "customerId";
    }

    public String accessPrimaryKeyValue() {
        return customerId;
    }
}
