// Stand-in for the weixin-popular class weixin.popular.bean.shop.logistics.Logistics, which 2.8.25 lacks; only the members this project calls.
package weixin.popular.bean.shop.logistics;

/**
 * One delivery (company and waybill) of shop/delivery/send.
 */
public class Logistics {

    private String delivery_id;

    private String waybill_id;

    public String getDelivery_id() {
        return delivery_id;
    }

    public void setDelivery_id(String delivery_id) {
        this.delivery_id = delivery_id;
    }

    public String getWaybill_id() {
        return waybill_id;
    }

    public void setWaybill_id(String waybill_id) {
        this.waybill_id = waybill_id;
    }
}
