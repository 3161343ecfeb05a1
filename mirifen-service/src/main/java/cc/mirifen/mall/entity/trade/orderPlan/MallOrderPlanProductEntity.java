/*
 * Links one product to an order plan through orderPlanId and productId and records its quantity,
 * productName and an Integer productType code; nothing here enforces uniqueness of the id pair.
 */
package cc.mirifen.mall.entity.trade.orderPlan;

import java.io.Serializable;

/**
 * Mall order plan product entity.
 */
public class MallOrderPlanProductEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String orderPlanId;
    private String productId;
    /**
     * quantity is an Integer wrapper with no range check, so zero, negative and null values all
     * pass through; unboxing null throws NullPointerException.
     */
    private Integer quantity;
    private String productName;
    private Integer productType;

    public String getOrderPlanId() {
        return orderPlanId;
    }

    public void setOrderPlanId(String orderPlanId) {
        this.orderPlanId = orderPlanId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public Integer getProductType() {
        return productType;
    }

    public void setProductType(Integer productType) {
        this.productType = productType;
    }

}
