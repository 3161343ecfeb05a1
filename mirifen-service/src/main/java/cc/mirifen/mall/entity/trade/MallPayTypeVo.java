/*
 * Carries one pay type together with a BigDecimal payAmount as a mutable bean, alongside the sort
 * value, pay type and sub-type ids, cash type and name. Everything starts null, and the setters
 * store values unchecked.
 */
package cc.mirifen.mall.entity.trade;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Mall pay type vo.
 */
public class MallPayTypeVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer sort;
    /**
     * paySubTypeId is spelled differently from paytypeSubId in MallPlatformPayTypeEntity and
     * MallRefundPayDetailEntity, so copying values between them by property name will not match
     * these two fields.
     */
    private Integer paySubTypeId;
    private Integer paytypeId;
    private Integer cashType;
    /**
     * payAmount is null until set, so summing it across several instances needs a null check
     * first.
     */
    private BigDecimal payAmount;
    private String paytypeName;

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public Integer getPaySubTypeId() {
        return paySubTypeId;
    }

    public void setPaySubTypeId(Integer paySubTypeId) {
        this.paySubTypeId = paySubTypeId;
    }

    public Integer getPaytypeId() {
        return paytypeId;
    }

    public void setPaytypeId(Integer paytypeId) {
        this.paytypeId = paytypeId;
    }

    public Integer getCashType() {
        return cashType;
    }

    public void setCashType(Integer cashType) {
        this.cashType = cashType;
    }

    public BigDecimal getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(BigDecimal payAmount) {
        this.payAmount = payAmount;
    }

    public String getPaytypeName() {
        return paytypeName;
    }

    public void setPaytypeName(String paytypeName) {
        this.paytypeName = paytypeName;
    }

}
