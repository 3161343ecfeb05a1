/*
 * A serializable holder for one special card's number, with a plain getter and setter. cardNo is
 * null until set.
 */
package cc.mirifen.balance.dto;

import java.io.Serializable;

/**
 * Special card bought through the balance service.
 */
public class SpecialCardDTO implements Serializable {
    private static final long serialVersionUID = 1L;

    private String cardNo;

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }
}
