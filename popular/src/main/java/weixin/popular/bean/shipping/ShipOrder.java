/*
 * Holds a shipment description made of order_key, delivery_mode, a list of ShipOrderItem tracking
 * entries, upload_time as a String and a payer. Its toString embeds the toString output of the
 * OrderKey, each ShipOrderItem and the Payer.
 */
package weixin.popular.bean.shipping;

import java.util.List;

public class ShipOrder {
    private OrderKey order_key;
    /**
     * Boxed, so an unset delivery_mode stays null instead of defaulting to 0 as UploadOrder's int
     * logistics_type does.
     */
    private Integer delivery_mode;
    private List<ShipOrderItem> shipping_list;
    /**
     * A String, unlike the Long upload_time in ShipOrderListResult's shipping items, so the caller
     * supplies it already formatted.
     */
    private String upload_time;
    private Payer payer;

    public ShipOrder() {
    }

    public OrderKey getOrder_key() {
        return order_key;
    }

    public void setOrder_key(OrderKey order_key) {
        this.order_key = order_key;
    }

    public Integer getDelivery_mode() {
        return delivery_mode;
    }

    public void setDelivery_mode(Integer delivery_mode) {
        this.delivery_mode = delivery_mode;
    }

    public List<ShipOrderItem> getShipping_list() {
        return shipping_list;
    }

    public void setShipping_list(List<ShipOrderItem> shipping_list) {
        this.shipping_list = shipping_list;
    }

    public String getUpload_time() {
        return upload_time;
    }

    public void setUpload_time(String upload_time) {
        this.upload_time = upload_time;
    }

    public Payer getPayer() {
        return payer;
    }

    public void setPayer(Payer payer) {
        this.payer = payer;
    }

    @Override
    public String toString() {
        return "ShipOrder{" +
                "order_key=" + order_key +
                ", delivery_mode=" + delivery_mode +
                ", shipping_list=" + shipping_list +
                ", upload_time='" + upload_time + '\'' +
                ", payer=" + payer +
                '}';
    }
}
