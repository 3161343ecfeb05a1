/*
 * Serializable holder for a refund payment check: the refund payment id, the amount actually
 * returned, a coupon-refund flag and the operator, exposed through plain getters and setters.
 */
package cc.mirifen.mall.entity.trade;

import java.io.Serializable;
import java.math.BigDecimal;

public class CheckRefundPayDetailVo implements Serializable {
    private String refundPayId;

    /**
     * BigDecimal keeps the amount exact; it stays null until set.
     */
    private BigDecimal factReturnAmount;

    /**
     * Defaults to 2 when the caller never sets it, and as an int it can never be null.
     */
    private int isRefundCoupon = 2;
    private String operator;

    private static final long serialVersionUID = 1L;

    public String getRefundPayId() {
        return refundPayId;
    }

    public void setRefundPayId(String refundPayId) {
        this.refundPayId = refundPayId;
    }

    public BigDecimal getFactReturnAmount() {
        return factReturnAmount;
    }

    public void setFactReturnAmount(BigDecimal factReturnAmount) {
        this.factReturnAmount = factReturnAmount;
    }

    public int getIsRefundCoupon() {
        return isRefundCoupon;
    }

    public void setIsRefundCoupon(int isRefundCoupon) {
        this.isRefundCoupon = isRefundCoupon;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }
}
