/*
 * Serializable bean pairing a pay type id with a BigDecimal factReturnAmount; both start null and
 * are stored as given.
 */
package cc.mirifen.mall.entity.trade;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Mall order refund detail vo.
 */
public class MallOrderRefundDetailVo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * BigDecimal keeps exact digits; when summing several of these amounts with add, skip nulls
     * first.
     */
    private BigDecimal factReturnAmount;
    private Integer paytypeId;

    public BigDecimal getFactReturnAmount() {
        return factReturnAmount;
    }

    public void setFactReturnAmount(BigDecimal factReturnAmount) {
        this.factReturnAmount = factReturnAmount;
    }

    public Integer getPaytypeId() {
        return paytypeId;
    }

    public void setPaytypeId(Integer paytypeId) {
        this.paytypeId = paytypeId;
    }

}
