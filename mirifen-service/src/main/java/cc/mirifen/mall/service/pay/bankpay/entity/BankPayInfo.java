/*
 * Holds one mutable string, payKey, in a Serializable bean with a plain getter and setter.
 */
package cc.mirifen.mall.service.pay.bankpay.entity;

import java.io.Serializable;

/**
 * 银行支付签名参数
 */
public class BankPayInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String payKey;

    public String getPayKey() {
        return payKey;
    }

    public void setPayKey(String payKey) {
        this.payKey = payKey;
    }
}
