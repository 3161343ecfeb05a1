/*
 * Serializable wrapper around a single BigDecimal, perPrice, set and read through a plain setter
 * and getter with no checks.
 */
package cc.mirifen.mall.entity.prepay;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Prepay card info vo.
 */
public class PrepayCardInfoVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private BigDecimal perPrice;

    public BigDecimal getPerPrice() {
        return perPrice;
    }

    public void setPerPrice(BigDecimal perPrice) {
        this.perPrice = perPrice;
    }

}
