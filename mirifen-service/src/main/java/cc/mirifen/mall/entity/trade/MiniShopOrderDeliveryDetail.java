/*
 * Wraps a single Integer delivery_type, which stays null until set; reading it into an int unboxes
 * it and throws NullPointerException while it is null.
 */
package cc.mirifen.mall.entity.trade;

import java.io.Serializable;

/**
 * Mini shop order delivery detail.
 */
public class MiniShopOrderDeliveryDetail implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer delivery_type;

    public Integer getDelivery_type() {
        return delivery_type;
    }

    public void setDelivery_type(Integer delivery_type) {
        this.delivery_type = delivery_type;
    }

}
