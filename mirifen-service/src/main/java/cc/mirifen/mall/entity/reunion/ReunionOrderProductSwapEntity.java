/*
 * Holds one swap line of an order with the same shape as the recovery line: product id, quantity,
 * unit price and amount, tied to the order by orderId.
 */
package cc.mirifen.mall.entity.reunion;

import java.io.Serializable;
import java.math.BigDecimal;

public class ReunionOrderProductSwapEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer swapProductQuantity;
    private Integer orderId;
    /**
     * swapProductAmount is stored as given and never recomputed from quantity and unit price, so
     * the three values can disagree.
     */
    private BigDecimal swapProductAmount;
    /**
     * This is an Integer here, while ReunionProductVO keeps swapProductId as a String, so moving a
     * value between the two needs a conversion.
     */
    private Integer swapProductId;
    private BigDecimal swapProductUnitPrice;

    public Integer getSwapProductQuantity() {
        return swapProductQuantity;
    }

    public void setSwapProductQuantity(Integer swapProductQuantity) {
        this.swapProductQuantity = swapProductQuantity;
    }

    public Integer getOrderId() {
        return orderId;
    }

    public void setOrderId(Integer orderId) {
        this.orderId = orderId;
    }

    public BigDecimal getSwapProductAmount() {
        return swapProductAmount;
    }

    public void setSwapProductAmount(BigDecimal swapProductAmount) {
        this.swapProductAmount = swapProductAmount;
    }

    public Integer getSwapProductId() {
        return swapProductId;
    }

    public void setSwapProductId(Integer swapProductId) {
        this.swapProductId = swapProductId;
    }

    public BigDecimal getSwapProductUnitPrice() {
        return swapProductUnitPrice;
    }

    public void setSwapProductUnitPrice(BigDecimal swapProductUnitPrice) {
        this.swapProductUnitPrice = swapProductUnitPrice;
    }
}
