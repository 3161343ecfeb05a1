/*
 * Serializable record of a shopping rule keyed by a shopping rule id. It holds a starting sale
 * count and starting sale price, a sale rule code, a sale times value, an order source and a
 * platform id. Accessors store and return values unchanged.
 */
package cc.mirifen.mall.entity.shoppingcart;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Mall shopping rule entity.
 */
public class MallShoppingRuleEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer beginSaleCount;
    /**
     * Boxed code, null until set; nothing in this class interprets its values.
     */
    private Integer saleRule;
    /**
     * BigDecimal keeps the starting price exact in decimal, unlike double. Compare amounts with
     * compareTo, because equals also checks scale, so 10.0 and 10.00 are not equal.
     */
    private BigDecimal beginSalePrice;
    private Integer saleTimes;
    private Integer shoppingRuleId;
    private Integer orderSource;
    private Integer platformId;

    public Integer getBeginSaleCount() {
        return beginSaleCount;
    }

    public void setBeginSaleCount(Integer beginSaleCount) {
        this.beginSaleCount = beginSaleCount;
    }

    public Integer getSaleRule() {
        return saleRule;
    }

    public void setSaleRule(Integer saleRule) {
        this.saleRule = saleRule;
    }

    public BigDecimal getBeginSalePrice() {
        return beginSalePrice;
    }

    public void setBeginSalePrice(BigDecimal beginSalePrice) {
        this.beginSalePrice = beginSalePrice;
    }

    public Integer getSaleTimes() {
        return saleTimes;
    }

    public void setSaleTimes(Integer saleTimes) {
        this.saleTimes = saleTimes;
    }

    public Integer getShoppingRuleId() {
        return shoppingRuleId;
    }

    public void setShoppingRuleId(Integer shoppingRuleId) {
        this.shoppingRuleId = shoppingRuleId;
    }

    public Integer getOrderSource() {
        return orderSource;
    }

    public void setOrderSource(Integer orderSource) {
        this.orderSource = orderSource;
    }

    public Integer getPlatformId() {
        return platformId;
    }

    public void setPlatformId(Integer platformId) {
        this.platformId = platformId;
    }

}
