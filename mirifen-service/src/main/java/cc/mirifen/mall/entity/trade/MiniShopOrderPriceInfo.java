/*
 * Holds three Integer amounts for an order, discounted_price, freight and order_price, with no
 * arithmetic linking them here, so any total has to be computed and checked by callers.
 */
package cc.mirifen.mall.entity.trade;

import java.io.Serializable;

/**
 * Mini shop order price info.
 */
public class MiniShopOrderPriceInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Integer wrappers allow null for an unset amount; adding them with + unboxes each one and
     * throws NullPointerException if any is null.
     */
    private Integer discounted_price;
    private Integer freight;
    private Integer order_price;

    public Integer getDiscounted_price() {
        return discounted_price;
    }

    public void setDiscounted_price(Integer discounted_price) {
        this.discounted_price = discounted_price;
    }

    public Integer getFreight() {
        return freight;
    }

    public void setFreight(Integer freight) {
        this.freight = freight;
    }

    public Integer getOrder_price() {
        return order_price;
    }

    public void setOrder_price(Integer order_price) {
        this.order_price = order_price;
    }

}
