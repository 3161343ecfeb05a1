/*
 * Pairs a payTypeId with a BigDecimal amount; both accessors read and write the fields directly.
 */
package cc.mirifen.mall.entity.trade;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Apply refund pay detail vo.
 */
public class ApplyRefundPayDetailVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer payTypeId;
    /**
     * Compare with compareTo, not equals: 5.0 and 5.00 are unequal under BigDecimal.equals because
     * their scales differ.
     */
    private BigDecimal amount;

    public Integer getPayTypeId() {
        return payTypeId;
    }

    public void setPayTypeId(Integer payTypeId) {
        this.payTypeId = payTypeId;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

}
