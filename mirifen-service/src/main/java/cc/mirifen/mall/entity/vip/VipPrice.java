/*
 * Serializable pair of a BigDecimal price and its text description.
 */
package cc.mirifen.mall.entity.vip;

import java.io.Serializable;
import java.math.BigDecimal;

public class VipPrice implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * BigDecimal keeps exact decimal amounts. Compare prices with compareTo, since equals also
     * checks scale, so 1.0 and 1.00 are not equal.
     */
    private BigDecimal price;
    private String priceDesc;

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public String getPriceDesc() {
        return priceDesc;
    }

    public void setPriceDesc(String priceDesc) {
        this.priceDesc = priceDesc;
    }
}
