/*
 * Carries one list of order id strings, stored and returned as given without copying or checks.
 */
package cc.mirifen.omsv2.entity.order.third.douDian;

import java.io.Serializable;
import java.util.List;

/**
 * Batch of DouDian documents sent for decryption.
 */
public class DouDianBatchVo implements Serializable {
    private static final long serialVersionUID = 1L;

    /** 抖店订单号 */
    private List<String> orderIds;

    public List<String> getOrderIds() {
        return orderIds;
    }

    public void setOrderIds(List<String> orderIds) {
        this.orderIds = orderIds;
    }
}
