/*
 * Carries one payment row with a trade number, a cash type code and two amounts, as plain
 * properties that stay null until set.
 */
package cc.mirifen.cms.dto;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Payment row of an order returned to the cms.
 */
public class MallOrderPayDto implements Serializable {
    private static final long serialVersionUID = 1L;

    private String tradeNo;
    /**
     * cashType is a boxed Integer whose codes are not defined here.
     */
    private Integer cashType;
    /**
     * payamount and originPayAmount are separate BigDecimals, so they can differ for the same row;
     * neither is derived from the other in this class.
     */
    private BigDecimal payamount;
    private BigDecimal originPayAmount;

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public Integer getCashType() {
        return cashType;
    }

    public void setCashType(Integer cashType) {
        this.cashType = cashType;
    }

    public BigDecimal getPayamount() {
        return payamount;
    }

    public void setPayamount(BigDecimal payamount) {
        this.payamount = payamount;
    }

    public BigDecimal getOriginPayAmount() {
        return originPayAmount;
    }

    public void setOriginPayAmount(BigDecimal originPayAmount) {
        this.originPayAmount = originPayAmount;
    }
}
