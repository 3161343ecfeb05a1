/*
 * Holds one product's row in a price change: the before and after prices and levels, the product's
 * id, name and type, and the change it belongs to. It offers plain getters and setters with no
 * validation.
 */
package cc.mirifen.mall.entity.price;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Price change product entity.
 */
public class PriceChangeProductEntity implements Serializable {

    /**
     * The serial version is fixed; changing it makes previously serialized instances fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Prices are BigDecimal, so compare them with compareTo rather than equals: 9.90 and 9.9 are
     * equal by compareTo but not by equals, because their scales differ.
     */
    private BigDecimal toPrice;
    private Integer changeId;
    private BigDecimal fromPrice;
    private String fromPriceLevel;
    private String proId;
    private Integer proType;
    private String toPriceLevel;
    private String proName;

    public BigDecimal getToPrice() {
        return toPrice;
    }

    public void setToPrice(BigDecimal toPrice) {
        this.toPrice = toPrice;
    }

    public Integer getChangeId() {
        return changeId;
    }

    public void setChangeId(Integer changeId) {
        this.changeId = changeId;
    }

    public BigDecimal getFromPrice() {
        return fromPrice;
    }

    public void setFromPrice(BigDecimal fromPrice) {
        this.fromPrice = fromPrice;
    }

    public String getFromPriceLevel() {
        return fromPriceLevel;
    }

    public void setFromPriceLevel(String fromPriceLevel) {
        this.fromPriceLevel = fromPriceLevel;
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

    public String getToPriceLevel() {
        return toPriceLevel;
    }

    public void setToPriceLevel(String toPriceLevel) {
        this.toPriceLevel = toPriceLevel;
    }

    public String getProName() {
        return proName;
    }

    public void setProName(String proName) {
        this.proName = proName;
    }

}
