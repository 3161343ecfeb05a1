package cc.mirifen.mallapi.dto.cash;

import java.io.Serializable;

/**
 * Coupon returned by the mall cash API.
 */
public class CashticketDTO implements Serializable {
    private static final long serialVersionUID = 1L;
}
