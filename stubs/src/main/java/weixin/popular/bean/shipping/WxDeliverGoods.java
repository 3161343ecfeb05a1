// Stand-in for the weixin-popular class weixin.popular.bean.shipping.WxDeliverGoods, which 2.8.25 lacks; only the members this project calls.
package weixin.popular.bean.shipping;

import java.util.List;

/**
 * Body of wxa/sec/order/upload_shipping_info. The shipping_list items are popular's
 * weixin.popular.bean.shipping.Shipping, which this module (built before popular) cannot name.
 */
public class WxDeliverGoods {

    private OrderKey order_key;

    private Integer logistics_type;

    private Integer delivery_mode;

    private List<?> shipping_list;

    private String upload_time;

    private Payer payer;

    public OrderKey getOrder_key() {
        return order_key;
    }

    public void setOrder_key(OrderKey order_key) {
        this.order_key = order_key;
    }

    public Integer getLogistics_type() {
        return logistics_type;
    }

    public void setLogistics_type(Integer logistics_type) {
        this.logistics_type = logistics_type;
    }

    public Integer getDelivery_mode() {
        return delivery_mode;
    }

    public void setDelivery_mode(Integer delivery_mode) {
        this.delivery_mode = delivery_mode;
    }

    public List<?> getShipping_list() {
        return shipping_list;
    }

    public void setShipping_list(List<?> shipping_list) {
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
}
