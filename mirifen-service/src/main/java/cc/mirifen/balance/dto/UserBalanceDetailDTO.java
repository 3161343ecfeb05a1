package cc.mirifen.balance.dto;

import java.io.Serializable;

/**
 * Balance detail of one user as returned by the balance service.
 */
public class UserBalanceDetailDTO implements Serializable {
    private static final long serialVersionUID = 1L;

    private UserBalanceDTO userBalance;

    public UserBalanceDTO getUserBalance() {
        return userBalance;
    }

    public void setUserBalance(UserBalanceDTO userBalance) {
        this.userBalance = userBalance;
    }
}
