/*
 * Mutable serializable bean for one line of a shipment: the shipment id it belongs to, a product
 * id, a barcode, a quantity and a creation time.
 */
package cc.mirifen.mall.entity.trade;

import java.io.Serializable;
import java.util.Date;

/**
 * Mall order shipment item entity.
 */
public class MallOrderShipmentItemEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * shipmentId has the same name and type as the field in MallOrderShipmentEntity; nothing here
     * checks that such a shipment exists.
     */
    private String shipmentId;
    private String barcode;
    private Integer quantity;
    private String productId;
    private Date createdAt;

    public String getShipmentId() {
        return shipmentId;
    }

    public void setShipmentId(String shipmentId) {
        this.shipmentId = shipmentId;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

}
