/*
 * Holds the price fields of one item as a Gson-mapped data object, with each private field bound
 * to a snake_case JSON key. Every field starts null, so a key missing from the JSON stays null
 * rather than becoming zero. Each value has a chainable setter that returns this, plus a plain
 * getter and setter. Equality, hashing and text output are all built from the same four fields.
 */
package com.tencent.lingshou.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class Price {
    @SerializedName("daily_price")
    private Float dailyPrice = null;

    @SerializedName("current_price")
    private Float currentPrice = null;

    @SerializedName("sku_price")
    private Float skuPrice = null;

    /**
     * Stays null until a list is assigned or the first item is added. The getter hands back this
     * same list, so a caller that changes it changes this object.
     */
    @SerializedName("sku_promotions")
    private List<SkuPromotions> skuPromotions = null;

    public Price dailyPrice(Float dailyPrice) {
        this.dailyPrice = dailyPrice;
        return this;
    }

    /**
     * Get dailyPrice
     *
     * @return dailyPrice
     **/
    @Schema(description = "")
    public Float getDailyPrice() {
        return dailyPrice;
    }

    public void setDailyPrice(Float dailyPrice) {
        this.dailyPrice = dailyPrice;
    }

    public Price currentPrice(Float currentPrice) {
        this.currentPrice = currentPrice;
        return this;
    }

    /**
     * Get currentPrice
     *
     * @return currentPrice
     **/
    @Schema(description = "")
    public Float getCurrentPrice() {
        return currentPrice;
    }

    public void setCurrentPrice(Float currentPrice) {
        this.currentPrice = currentPrice;
    }

    public Price skuPrice(Float skuPrice) {
        this.skuPrice = skuPrice;
        return this;
    }

    /**
     * Get skuPrice
     *
     * @return skuPrice
     **/
    @Schema(description = "")
    public Float getSkuPrice() {
        return skuPrice;
    }

    public void setSkuPrice(Float skuPrice) {
        this.skuPrice = skuPrice;
    }

    public Price skuPromotions(List<SkuPromotions> skuPromotions) {
        this.skuPromotions = skuPromotions;
        return this;
    }

    /**
     * Creates an ArrayList on first use, so this works on a fresh object. If a list was set
     * through skuPromotions or setSkuPromotions, the item is appended to that caller's list, and
     * an unmodifiable list would throw here.
     */
    public Price addSkuPromotionsItem(SkuPromotions skuPromotionsItem) {
        if (this.skuPromotions == null) {
            this.skuPromotions = new ArrayList<SkuPromotions>();
        }
        this.skuPromotions.add(skuPromotionsItem);
        return this;
    }

    /**
     * Get skuPromotions
     *
     * @return skuPromotions
     **/
    @Schema(description = "")
    public List<SkuPromotions> getSkuPromotions() {
        return skuPromotions;
    }

    public void setSkuPromotions(List<SkuPromotions> skuPromotions) {
        this.skuPromotions = skuPromotions;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Price price = (Price) o;
        // Objects.equals treats two nulls as a match. Float.equals compares bit patterns, so NaN
        // equals NaN while 0.0f and -0.0f differ. The lists match only with equal items in the
        // same order.
        return Objects.equals(this.dailyPrice, price.dailyPrice) &&
                Objects.equals(this.currentPrice, price.currentPrice) &&
                Objects.equals(this.skuPrice, price.skuPrice) &&
                Objects.equals(this.skuPromotions, price.skuPromotions);
    }

    @Override
    public int hashCode() {
        // Uses the same four fields as equals, so equal objects hash alike. Changing a field or
        // the list contents after using this as a HashMap key or HashSet member leaves it under
        // the old hash.
        return Objects.hash(dailyPrice, currentPrice, skuPrice, skuPromotions);
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class Price {\n");

        sb.append("    dailyPrice: ").append(toIndentedString(dailyPrice)).append("\n");
        sb.append("    currentPrice: ").append(toIndentedString(currentPrice)).append("\n");
        sb.append("    skuPrice: ").append(toIndentedString(skuPrice)).append("\n");
        sb.append("    skuPromotions: ").append(toIndentedString(skuPromotions)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        // Shifts every line after the first by four spaces, so a nested object's multi-line text
        // lines up under its label. For example, "class A {\n    x: 1\n}" becomes "class A {\n
        // x: 1\n    }".
        return o.toString().replace("\n", "\n    ");
    }

}
