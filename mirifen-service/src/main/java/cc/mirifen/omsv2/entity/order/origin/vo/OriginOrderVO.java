/*
 * Holds the header of an order: an external order number, numeric type and status codes, the paid
 * amount and the pay time, with no logic between them.
 */
package cc.mirifen.omsv2.entity.order.origin.vo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Original (outside) order from the oms service.
 */
public class OriginOrderVO implements Serializable {
    private static final long serialVersionUID = 1L;

    private String externalOrderNo;
    /**
     * orderType and orderStatus are nullable Integers, so compare them with equals and null-check
     * them before unboxing.
     */
    private Integer orderType;
    private Integer orderStatus;
    private BigDecimal payAmount;
    private Date payTime;

    public String getExternalOrderNo() {
        return externalOrderNo;
    }

    public void setExternalOrderNo(String externalOrderNo) {
        this.externalOrderNo = externalOrderNo;
    }

    public Integer getOrderType() {
        return orderType;
    }

    public void setOrderType(Integer orderType) {
        this.orderType = orderType;
    }

    public Integer getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(Integer orderStatus) {
        this.orderStatus = orderStatus;
    }

    public BigDecimal getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(BigDecimal payAmount) {
        this.payAmount = payAmount;
    }

    public Date getPayTime() {
        return payTime;
    }

    public void setPayTime(Date payTime) {
        this.payTime = payTime;
    }
}
