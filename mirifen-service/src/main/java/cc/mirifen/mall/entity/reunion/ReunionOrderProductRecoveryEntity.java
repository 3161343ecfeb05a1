/*
 * Holds one recovery line of an order: product id, quantity, unit price and amount, linked to the
 * order by orderId.
 */
package cc.mirifen.mall.entity.reunion;

import java.io.Serializable;
import java.math.BigDecimal;

public class ReunionOrderProductRecoveryEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The quantity is boxed and unchecked, so zero, negative and null values are all accepted.
     */
    private Integer recoveryProductQuantity;
    private Integer orderId;
    /**
     * The amount is stored, not computed: setting quantity 3 and unit price 2.50 leaves the amount
     * null until a caller sets it. A later change to quantity does not update an amount already
     * stored as 7.50.
     */
    private BigDecimal recoveryProductAmount;
    private Integer recoveryProductId;
    private BigDecimal recoveryProductUnitPrice;

    public Integer getRecoveryProductQuantity() {
        return recoveryProductQuantity;
    }

    public void setRecoveryProductQuantity(Integer recoveryProductQuantity) {
        this.recoveryProductQuantity = recoveryProductQuantity;
    }

    public Integer getOrderId() {
        return orderId;
    }

    public void setOrderId(Integer orderId) {
        this.orderId = orderId;
    }

    public BigDecimal getRecoveryProductAmount() {
        return recoveryProductAmount;
    }

    public void setRecoveryProductAmount(BigDecimal recoveryProductAmount) {
        this.recoveryProductAmount = recoveryProductAmount;
    }

    public Integer getRecoveryProductId() {
        return recoveryProductId;
    }

    public void setRecoveryProductId(Integer recoveryProductId) {
        this.recoveryProductId = recoveryProductId;
    }

    public BigDecimal getRecoveryProductUnitPrice() {
        return recoveryProductUnitPrice;
    }

    public void setRecoveryProductUnitPrice(BigDecimal recoveryProductUnitPrice) {
        this.recoveryProductUnitPrice = recoveryProductUnitPrice;
    }
}
