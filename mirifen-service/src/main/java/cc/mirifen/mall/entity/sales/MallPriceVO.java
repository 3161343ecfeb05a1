/*
 * Holds an item's price figures as BigDecimal values: an original price, a fact price, VIP and
 * promotion prices, three difference amounts and a buyable flag. It computes nothing itself. Every
 * field starts null and is stored and returned unchanged, so callers set how the prices and the
 * differences relate.
 */
package cc.mirifen.mall.entity.sales;

import java.math.BigDecimal;

public class MallPriceVO {

    private BigDecimal originPrice;

    private BigDecimal factPrice;

    private BigDecimal vipPrice;

    private BigDecimal promotionPrice;

    /**
     * Not derived from the prices here; a setter may store any amount, whether or not it matches
     * them.
     */
    private BigDecimal vipDiff;

    private BigDecimal promotionDiff;

    private BigDecimal otherDiff;

    /**
     * Boxed Boolean with three states, true, false and null when never set; unboxing a null read
     * into a boolean throws NullPointerException.
     */
    private Boolean buyable;

    public BigDecimal getOriginPrice() {
        return originPrice;
    }

    public void setOriginPrice(BigDecimal originPrice) {
        this.originPrice = originPrice;
    }

    public BigDecimal getFactPrice() {
        return factPrice;
    }

    public void setFactPrice(BigDecimal factPrice) {
        this.factPrice = factPrice;
    }

    public BigDecimal getVipPrice() {
        return vipPrice;
    }

    public void setVipPrice(BigDecimal vipPrice) {
        this.vipPrice = vipPrice;
    }

    public BigDecimal getPromotionPrice() {
        return promotionPrice;
    }

    public void setPromotionPrice(BigDecimal promotionPrice) {
        this.promotionPrice = promotionPrice;
    }

    public BigDecimal getVipDiff() {
        return vipDiff;
    }

    public void setVipDiff(BigDecimal vipDiff) {
        this.vipDiff = vipDiff;
    }

    public BigDecimal getPromotionDiff() {
        return promotionDiff;
    }

    public void setPromotionDiff(BigDecimal promotionDiff) {
        this.promotionDiff = promotionDiff;
    }

    public BigDecimal getOtherDiff() {
        return otherDiff;
    }

    public void setOtherDiff(BigDecimal otherDiff) {
        this.otherDiff = otherDiff;
    }

    public Boolean getBuyable() {
        return buyable;
    }

    public void setBuyable(Boolean buyable) {
        this.buyable = buyable;
    }

}
