/*
 * Holds one price entry for a product as a serializable bean that only stores values. The entry is
 * keyed by proId together with nullable Integer price-type and product-type codes.
 */
package cc.mirifen.mall.entity.sales;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Mall product price entity.
 */
public class MallProductPriceEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer priceType;
    private String proId;
    /**
     * An Integer here but a String in the product and product-line beans, so matching across them
     * needs a conversion.
     */
    private Integer proType;
    /**
     * BigDecimal, so compare amounts with compareTo, because equals also checks scale.
     */
    private BigDecimal price;

    public Integer getPriceType() {
        return priceType;
    }

    public void setPriceType(Integer priceType) {
        this.priceType = priceType;
    }

    public String getProId() {
        return proId;
    }

    public void setProId(String proId) {
        this.proId = proId;
    }

    public Integer getProType() {
        return proType;
    }

    public void setProType(Integer proType) {
        this.proType = proType;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

}
