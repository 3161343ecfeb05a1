package cc.mirifen.balance.dto;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Balance of one user as returned by the balance service.
 */
public class UserBalanceDTO implements Serializable {
    private static final long serialVersionUID = 1L;

    private BigDecimal usableTotalBalance;

    public BigDecimal getUsableTotalBalance() {
        return usableTotalBalance;
    }

    public void setUsableTotalBalance(BigDecimal usableTotalBalance) {
        this.usableTotalBalance = usableTotalBalance;
    }
}
