/*
 * Ties a promotion price to a pair of external ids, one for the store and one for the sku, and
 * maps each to its snake_case JSON key through Gson. All three fields default to null. Each has a
 * chainable setter returning this, alongside the usual getter and setter. equals, hashCode and
 * toString all read the same three fields.
 */
package com.tencent.lingshou.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Objects;

public class PromotionSalesinfo {
    /**
     * Null until set. Under Gson's default settings, a null field is left out of the serialized
     * JSON rather than written as null.
     */
    @SerializedName("external_store_id")
    private String externalStoreId = null;

    @SerializedName("external_sku_id")
    private String externalSkuId = null;

    /**
     * A boxed Float, so a price missing from the JSON stays null instead of reading as 0.0.
     */
    @SerializedName("promotion_price")
    private Float promotionPrice = null;

    public PromotionSalesinfo externalStoreId(String externalStoreId) {
        this.externalStoreId = externalStoreId;
        return this;
    }

    /**
     * Get externalStoreId
     *
     * @return externalStoreId
     **/
    @Schema(description = "")
    public String getExternalStoreId() {
        return externalStoreId;
    }

    public void setExternalStoreId(String externalStoreId) {
        this.externalStoreId = externalStoreId;
    }

    public PromotionSalesinfo externalSkuId(String externalSkuId) {
        this.externalSkuId = externalSkuId;
        return this;
    }

    /**
     * Get externalSkuId
     *
     * @return externalSkuId
     **/
    @Schema(description = "")
    public String getExternalSkuId() {
        return externalSkuId;
    }

    public void setExternalSkuId(String externalSkuId) {
        this.externalSkuId = externalSkuId;
    }

    public PromotionSalesinfo promotionPrice(Float promotionPrice) {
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
        PromotionSalesinfo promotionSalesinfo = (PromotionSalesinfo) o;
        // Both ids are compared as exact, case-sensitive strings, and all three fields must match,
        // with null equal only to null.
        return Objects.equals(this.externalStoreId, promotionSalesinfo.externalStoreId) &&
                Objects.equals(this.externalSkuId, promotionSalesinfo.externalSkuId) &&
                Objects.equals(this.promotionPrice, promotionSalesinfo.promotionPrice);
    }

    @Override
    public int hashCode() {
        // Fed by the same three fields as equals, so any two equal objects always share a hash.
        return Objects.hash(externalStoreId, externalSkuId, promotionPrice);
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class PromotionSalesinfo {\n");

        sb.append("    externalStoreId: ").append(toIndentedString(externalStoreId)).append("\n");
        sb.append("    externalSkuId: ").append(toIndentedString(externalSkuId)).append("\n");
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
        // A null field prints as the word null. An id that itself contains a line break gets four
        // spaces after each break, so "a\nb" prints as "a\n    b".
        return o.toString().replace("\n", "\n    ");
    }

}
