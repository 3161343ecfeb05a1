/*
 * Serializable view that bundles a customer's coupon list with a QR code URL, a subscribe flag and
 * a ticket amount. Each property is a plain field behind a getter and setter that do no checks.
 */
package cc.mirifen.active.entity.Cash;

import cc.mirifen.mall.entity.cashticket.CashticketVo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 用户领取的优惠券汇总
 */
public class CustomerCashVo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The list is kept by reference: the getter returns the same list, so changes made through it
     * show up in this object.
     */
    private List<CashticketVo> cashDetailVos;
    private String qrcodeUrl;
    /**
     * Boxed, so null means the flag was never set, not 0.
     */
    private Integer subscribe;
    /**
     * BigDecimal keeps the amount exact. Nothing checks it against the coupon list.
     */
    private BigDecimal ticketAmount;

    public List<CashticketVo> getCashDetailVos() {
        return cashDetailVos;
    }

    public void setCashDetailVos(List<CashticketVo> cashDetailVos) {
        this.cashDetailVos = cashDetailVos;
    }

    public String getQrcodeUrl() {
        return qrcodeUrl;
    }

    public void setQrcodeUrl(String qrcodeUrl) {
        this.qrcodeUrl = qrcodeUrl;
    }

    public Integer getSubscribe() {
        return subscribe;
    }

    public void setSubscribe(Integer subscribe) {
        this.subscribe = subscribe;
    }

    public BigDecimal getTicketAmount() {
        return ticketAmount;
    }

    public void setTicketAmount(BigDecimal ticketAmount) {
        this.ticketAmount = ticketAmount;
    }
}
