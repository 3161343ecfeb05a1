/*
 * Serializable holder for a customer's coupon query, made of a customer id and a bind code; both
 * are Strings and stay null until set.
 */
package cc.mirifen.active.form.cash;

import java.io.Serializable;

/**
 * 用户优惠券查询条件
 */
public class CustomerCashticketQuaryForm implements Serializable {
    private static final long serialVersionUID = 1L;

    private String customerId;
    private String bindCode;

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getBindCode() {
        return bindCode;
    }

    public void setBindCode(String bindCode) {
        this.bindCode = bindCode;
    }
}
