package cc.mirifen.ec.entity;

import java.io.Serializable;

/**
 * Order stock occupation sent to the ec service.
 */
public class OrderOccupyDetailEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String orderid;

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }
}
