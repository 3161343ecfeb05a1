/*
 * Top-level order payload that nests the other MiniShopOrder types: order_detail holds the pay,
 * price and product parts, address_info the address and delivery_detail the delivery type, beside
 * identifying strings and an Integer type. Every nested object is stored by reference and left
 * null until set, so readers walking chains such as order_detail.pay_info must check each level.
 */
package cc.mirifen.mall.entity.trade;

import java.io.Serializable;

/**
 * Mini shop order VO.
 */
public class MiniShopOrderVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private MiniShopOrderDetail order_detail;
    private MiniShopOrderAddressInfo address_info;
    /**
     * create_time is a String, so its format is whatever the caller writes; nothing here parses or
     * checks it.
     */
    private String create_time;
    private MiniShopOrderDeliveryDetail delivery_detail;
    private String openid;
    private String out_order_id;
    private String out_user_id;
    private String path;
    /**
     * type is an Integer with no checked range, so null and any number are accepted as set.
     */
    private Integer type;

    public MiniShopOrderDetail getOrder_detail() {
        return order_detail;
    }

    public void setOrder_detail(MiniShopOrderDetail order_detail) {
        this.order_detail = order_detail;
    }

    public MiniShopOrderAddressInfo getAddress_info() {
        return address_info;
    }

    public void setAddress_info(MiniShopOrderAddressInfo address_info) {
        this.address_info = address_info;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public MiniShopOrderDeliveryDetail getDelivery_detail() {
        return delivery_detail;
    }

    public void setDelivery_detail(MiniShopOrderDeliveryDetail delivery_detail) {
        this.delivery_detail = delivery_detail;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getOut_order_id() {
        return out_order_id;
    }

    public void setOut_order_id(String out_order_id) {
        this.out_order_id = out_order_id;
    }

    public String getOut_user_id() {
        return out_user_id;
    }

    public void setOut_user_id(String out_user_id) {
        this.out_user_id = out_user_id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

}
