/*
 * View of one taken red package: amount and balance, the customer id, nickname and head image URL,
 * the say text and a user type, with plain accessors only.
 */
package cc.mirifen.active.entity.redpackage;

import java.io.Serializable;

/**
 * 已领取红包明细
 */
public class TakedRedpackageDetailVo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * amount, balance and userType are boxed Integers that stay null unless set, so unboxing them
     * needs a null check.
     */
    private Integer amount;
    private Integer balance;
    /**
     * customerId is a String, matching the String customerId in CustomerQrcodeEntity and
     * CustomerCashticketQuaryForm.
     */
    private String customerId;
    private String headImageUrl;
    private String nickName;
    private String say;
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

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getSay() {
        return say;
    }

    public void setSay(String say) {
        this.say = say;
    }

    public Integer getUserType() {
        return userType;
    }

    public void setUserType(Integer userType) {
        this.userType = userType;
    }
}
