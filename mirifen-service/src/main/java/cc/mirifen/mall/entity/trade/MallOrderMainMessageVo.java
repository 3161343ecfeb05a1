/*
 * Carries a customer id together with an order main number as one serializable value. Both fields
 * start as null and are stored exactly as given.
 */
package cc.mirifen.mall.entity.trade;

import java.io.Serializable;

public class MallOrderMainMessageVo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String customerId;
    private String orderMainNo;

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getOrderMainNo() {
        return orderMainNo;
    }

    public void setOrderMainNo(String orderMainNo) {
        this.orderMainNo = orderMainNo;
    }
}
