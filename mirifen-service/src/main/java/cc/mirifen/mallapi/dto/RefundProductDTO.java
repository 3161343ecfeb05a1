/*
 * Names one refunded product line by refundNo, orderNo, orderProductId and productId, together
 * with the refunded count and amount. No check here ties the count or amount to the order line.
 */
package cc.mirifen.mallapi.dto;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Refund of some products of an order.
 */
public class RefundProductDTO implements Serializable {
    private static final long serialVersionUID = 1L;

    private String refundNo;
    private String orderNo;
    private String orderProductId;
    private String productId;
    private Integer refundCount;
    /**
     * refundAmount is a BigDecimal, so compare amounts with compareTo rather than equals. equals
     * treats 10.0 and 10.00 as different because their scales differ.
     */
    private BigDecimal refundAmount;

    public String getRefundNo() {
        return refundNo;
    }

    public void setRefundNo(String refundNo) {
        this.refundNo = refundNo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderProductId() {
        return orderProductId;
    }

    public void setOrderProductId(String orderProductId) {
        this.orderProductId = orderProductId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public Integer getRefundCount() {
        return refundCount;
    }

    public void setRefundCount(Integer refundCount) {
        this.refundCount = refundCount;
    }

    public BigDecimal getRefundAmount() {
        return refundAmount;
    }

    public void setRefundAmount(BigDecimal refundAmount) {
        this.refundAmount = refundAmount;
    }
}
