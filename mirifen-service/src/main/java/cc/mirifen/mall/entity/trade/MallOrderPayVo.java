/*
 * Serializable bean for payments carrying a trade number, cash type, pay type id and a
 * success-time window, whose equality rests on the trade number alone.
 */
package cc.mirifen.mall.entity.trade;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

/**
 * Mall order pay vo.
 */
public class MallOrderPayVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String tradeNo;
    private Integer cashType;
    private Integer paytypeId;
    private Date successTimeEnd;
    private Date successTimeStart;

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

    public Integer getPaytypeId() {
        return paytypeId;
    }

    public void setPaytypeId(Integer paytypeId) {
        this.paytypeId = paytypeId;
    }

    public Date getSuccessTimeEnd() {
        return successTimeEnd;
    }

    public void setSuccessTimeEnd(Date successTimeEnd) {
        this.successTimeEnd = successTimeEnd;
    }

    public Date getSuccessTimeStart() {
        return successTimeStart;
    }

    public void setSuccessTimeStart(Date successTimeStart) {
        this.successTimeStart = successTimeStart;
    }

    /** 对账时（ListUtils.subtract）按交易号比较 */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass is used rather than instanceof, so a subclass instance never equals a base
        // instance even with the same trade number.
        if (o == null || getClass() != o.getClass()) return false;
        // Only tradeNo is compared; two beans whose trade numbers are both null are equal, and the
        // other four fields are ignored.
        return Objects.equals(tradeNo, ((MallOrderPayVo) o).tradeNo);
    }

    @Override
    public int hashCode() {
        // Hash follows equals by using tradeNo only, and is 0 when tradeNo is null; changing
        // tradeNo while the bean sits in a hashed set leaves it under its old hash, so later
        // lookups miss it.
        return Objects.hashCode(tradeNo);
    }
}
