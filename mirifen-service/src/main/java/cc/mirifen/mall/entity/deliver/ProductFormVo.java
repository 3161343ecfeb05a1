/*
 * Carries one row of product sales data between layers: a promotion's name and id, a product name,
 * a sales count and two date values, each exposed through a plain getter and setter with no checks
 * or conversion.
 */
package cc.mirifen.mall.entity.deliver;

import java.io.Serializable;

public class ProductFormVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String promotionName;
    private String promotionId;
    private String productName;
    /**
     * Boxed Integer, so it stays null when no count was set, and unboxing that null into an int
     * throws NullPointerException.
     */
    private Integer salesCount;
    /**
     * Both dates are kept as raw Strings. Nothing here parses or validates them, so every caller
     * must agree on the format.
     */
    private String deliverDate;
    private String pickupDate;

    public String getPromotionName() {
        return promotionName;
    }

    public void setPromotionName(String promotionName) {
        this.promotionName = promotionName;
    }

    public String getPromotionId() {
        return promotionId;
    }

    public void setPromotionId(String promotionId) {
        this.promotionId = promotionId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public Integer getSalesCount() {
        return salesCount;
    }

    public void setSalesCount(Integer salesCount) {
        this.salesCount = salesCount;
    }

    public String getDeliverDate() {
        return deliverDate;
    }

    public void setDeliverDate(String deliverDate) {
        this.deliverDate = deliverDate;
    }

    public String getPickupDate() {
        return pickupDate;
    }

    public void setPickupDate(String pickupDate) {
        this.pickupDate = pickupDate;
    }
}
