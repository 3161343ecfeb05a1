package cc.mirifen.mallapi.dto.cash;

import cc.mirifen.mall.entity.cashticket.CashticketEntity;

/**
 * Coupon returned by the mall cash API: the properties of the coupon it is copied from.
 */
public class CashticketDTO extends CashticketEntity {
    private static final long serialVersionUID = 1L;
}
