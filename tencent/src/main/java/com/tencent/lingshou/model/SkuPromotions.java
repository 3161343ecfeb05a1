/*
 * Pairs an external promotion id with the price that promotion sets, and serves as the item type
 * of the promotion list held by Price. Gson maps both fields to their snake_case keys. Each field
 * has a chainable setter plus a getter and setter. equals, hashCode and toString are built from
 * the two fields.
 */
package com.tencent.lingshou.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Objects;

public class SkuPromotions {
    @SerializedName("external_promotion_id")
    private String externalPromotionId = null;

    @SerializedName("promotion_price")
    private Float promotionPrice = null;

    public SkuPromotions externalPromotionId(String externalPromotionId) {
        this.externalPromotionId = externalPromotionId;
        return this;
    }

    /**
     * Get externalPromotionId
     *
     * @return externalPromotionId
     **/
    @Schema(description = "")
    public String getExternalPromotionId() {
        return externalPromotionId;
    }

    public void setExternalPromotionId(String externalPromotionId) {
        this.externalPromotionId = externalPromotionId;
    }

    public SkuPromotions promotionPrice(Float promotionPrice) {
        this.promotionPrice = promotionPrice;
        return this;
    }

    /**
     * Get promotionPrice
     *
     * @return promotionPrice
     **/
    @Schema(description = "")
    public Float getPromotionPrice() {
        return promotionPrice;
    }

    public void setPromotionPrice(Float promotionPrice) {
        this.promotionPrice = promotionPrice;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SkuPromotions skuPromotions = (SkuPromotions) o;
        // Price.equals compares its promotion lists item by item through this method. So this
        // decides whether two Price objects carrying the same promotions count as equal.
        return Objects.equals(this.externalPromotionId, skuPromotions.externalPromotionId) &&
                Objects.equals(this.promotionPrice, skuPromotions.promotionPrice);
    }

    @Override
    public int hashCode() {
        // Price.hashCode hashes its list through this method, so it must stay in step with equals
        // above.
        return Objects.hash(externalPromotionId, promotionPrice);
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class SkuPromotions {\n");

        sb.append("    externalPromotionId: ").append(toIndentedString(externalPromotionId)).append("\n");
        sb.append("    promotionPrice: ").append(toIndentedString(promotionPrice)).append("\n");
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
        // When this object sits inside Price's list, Price's own toIndentedString adds a further
        // four spaces to each of these lines.
        return o.toString().replace("\n", "\n    ");
    }

}
