/*
 * Stores a customer's loveRemain and loveShare amounts as BigDecimal. It does no arithmetic, so
 * nothing keeps either value non-negative or in step with the other.
 */
package cc.mirifen.mall.entity.reunion;

import java.io.Serializable;
import java.math.BigDecimal;

public class ReunionCustomerLoveEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * This is null until set, and adding to a null BigDecimal throws NullPointerException.
     */
    private BigDecimal loveRemain;
    private BigDecimal loveShare;
    private String customerId;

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

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }
}
