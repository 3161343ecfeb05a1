/*
 * Serializable bean returning an order info map, a pay amount and a prepay id, stored and returned
 * as set with no copying or checks.
 */
package cc.mirifen.mall.entity.pay;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Map;

/**
 * Pay output vo.
 */
public class PayOutputVo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Map<String,Object> values need casting on read; the getter hands out the live map.
     */
    private Map<String,Object> orderInfo;
    private BigDecimal payAmount;
    private String prepayId;

    public Map<String,Object> getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(Map<String,Object> orderInfo) {
        this.orderInfo = orderInfo;
    }

    public BigDecimal getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(BigDecimal payAmount) {
        this.payAmount = payAmount;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

}
