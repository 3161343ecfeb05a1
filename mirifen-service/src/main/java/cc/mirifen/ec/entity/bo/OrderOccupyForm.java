/*
 * Pairs an order id with a nullable canIfSell flag, as a serializable bean that can be seeded from
 * an OrderOccupyDetailEntity.
 */
package cc.mirifen.ec.entity.bo;

import cc.mirifen.ec.entity.OrderOccupyDetailEntity;
import java.io.Serializable;

/**
 * Occupation result of one order from the ec service.
 */
public class OrderOccupyForm implements Serializable {
    private static final long serialVersionUID = 1L;

    private String orderid;
    private Boolean canIfSell;

    public OrderOccupyForm() {
    }

    /**
     * Copies only orderid from detail and leaves canIfSell null. A null detail throws
     * NullPointerException.
     */
    public OrderOccupyForm(OrderOccupyDetailEntity detail) {
        this.orderid = detail.getOrderid();
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public Boolean getCanIfSell() {
        return canIfSell;
    }

    public void setCanIfSell(Boolean canIfSell) {
        this.canIfSell = canIfSell;
    }
}
