/*
 * Red-package config detail that adds an amount, a balance, a bind code and a user type to
 * RedpackageConfigVo, whose body holds only a serialVersionUID.
 */
package cc.mirifen.active.entity.redpackage;

import java.io.Serializable;

/**
 * 红包配置明细
 */
public class RedpackageConfigDetailVo extends RedpackageConfigVo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * amount and balance are boxed Integers with no unit fixed in this class, and they are null
     * until set.
     */
    private Integer amount;
    private Integer balance;
    private String bindCode;
    private Integer userType;

    public Integer getAmount() {
        return amount;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public Integer getBalance() {
        return balance;
    }

    public void setBalance(Integer balance) {
        this.balance = balance;
    }

    public String getBindCode() {
        return bindCode;
    }

    public void setBindCode(String bindCode) {
        this.bindCode = bindCode;
    }

    public Integer getUserType() {
        return userType;
    }

    public void setUserType(Integer userType) {
        this.userType = userType;
    }
}
