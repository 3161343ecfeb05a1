/*
 * Serializable record pairing a bar code with a product count, an id and a pickup date.
 */
package cc.mirifen.mall.entity.shoppingcart;

import java.io.Serializable;

/**
 * Out stock entity.
 */
public class OutStockEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The pickup date is a String, not a Date, so no format is parsed or checked here, and
     * comparing two values compares text.
     */
    private String pickupDate;
    private String barCode;
    private Integer id;
    /**
     * Boxed count, null until set.
     */
    private Integer productCount;

    public String getPickupDate() {
        return pickupDate;
    }

    public void setPickupDate(String pickupDate) {
        this.pickupDate = pickupDate;
    }

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getProductCount() {
        return productCount;
    }

    public void setProductCount(Integer productCount) {
        this.productCount = productCount;
    }

}
