/*
 * Describes one sku record as a Gson-mapped data object. It holds three string ids, a list of
 * images, three property groups held as separate model objects, and a creation time kept as a raw
 * string. It carries the same external_spu_id key that Spus uses. Each field starts null and has a
 * chainable setter that returns this, so a record can be built in one expression, plus a getter
 * and setter. equals, hashCode and toString each walk all eight fields, so the nested types must
 * supply their own versions of these methods for the results to work by value.
 */
package com.tencent.lingshou.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class Skus {
    @SerializedName("external_sku_id")
    private String externalSkuId = null;

    @SerializedName("external_spu_id")
    private String externalSpuId = null;

    @SerializedName("sku_barcode")
    private String skuBarcode = null;

    /**
     * Null rather than empty until set or until addImgUrlsItem is called, so code reading
     * getImgUrls must handle null.
     */
    @SerializedName("img_urls")
    private List<ImgUrls> imgUrls = null;

    @SerializedName("product_props")
    private ProductProps productProps = null;

    @SerializedName("sales_props")
    private SalesProps salesProps = null;

    @SerializedName("desc_props")
    private DescProps descProps = null;

    /**
     * Kept as an unparsed String with no format check, so whatever text the JSON holds passes
     * through unchanged.
     */
    @SerializedName("external_created_time")
    private String externalCreatedTime = null;

    public Skus externalSkuId(String externalSkuId) {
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

    public Skus externalSpuId(String externalSpuId) {
        this.externalSpuId = externalSpuId;
        return this;
    }

    /**
     * Get externalSpuId
     *
     * @return externalSpuId
     **/
    @Schema(description = "")
    public String getExternalSpuId() {
        return externalSpuId;
    }

    public void setExternalSpuId(String externalSpuId) {
        this.externalSpuId = externalSpuId;
    }

    public Skus skuBarcode(String skuBarcode) {
        this.skuBarcode = skuBarcode;
        return this;
    }

    /**
     * Get skuBarcode
     *
     * @return skuBarcode
     **/
    @Schema(description = "")
    public String getSkuBarcode() {
        return skuBarcode;
    }

    public void setSkuBarcode(String skuBarcode) {
        this.skuBarcode = skuBarcode;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes on either side show up in
     * both.
     */
    public Skus imgUrls(List<ImgUrls> imgUrls) {
        this.imgUrls = imgUrls;
        return this;
    }

    /**
     * Creates an ArrayList when none is set, then appends. Duplicates are kept, so adding the same
     * image twice leaves two entries.
     */
    public Skus addImgUrlsItem(ImgUrls imgUrlsItem) {
        if (this.imgUrls == null) {
            this.imgUrls = new ArrayList<ImgUrls>();
        }
        this.imgUrls.add(imgUrlsItem);
        return this;
    }

    /**
     * Get imgUrls
     *
     * @return imgUrls
     **/
    @Schema(description = "")
    public List<ImgUrls> getImgUrls() {
        return imgUrls;
    }

    public void setImgUrls(List<ImgUrls> imgUrls) {
        this.imgUrls = imgUrls;
    }

    public Skus productProps(ProductProps productProps) {
        this.productProps = productProps;
        return this;
    }

    /**
     * Get productProps
     *
     * @return productProps
     **/
    @Schema(description = "")
    public ProductProps getProductProps() {
        return productProps;
    }

    public void setProductProps(ProductProps productProps) {
        this.productProps = productProps;
    }

    public Skus salesProps(SalesProps salesProps) {
        this.salesProps = salesProps;
        return this;
    }

    /**
     * Get salesProps
     *
     * @return salesProps
     **/
    @Schema(description = "")
    public SalesProps getSalesProps() {
        return salesProps;
    }

    public void setSalesProps(SalesProps salesProps) {
        this.salesProps = salesProps;
    }

    public Skus descProps(DescProps descProps) {
        this.descProps = descProps;
        return this;
    }

    /**
     * Get descProps
     *
     * @return descProps
     **/
    @Schema(description = "")
    public DescProps getDescProps() {
        return descProps;
    }

    public void setDescProps(DescProps descProps) {
        this.descProps = descProps;
    }

    public Skus externalCreatedTime(String externalCreatedTime) {
        this.externalCreatedTime = externalCreatedTime;
        return this;
    }

    /**
     * Get externalCreatedTime
     *
     * @return externalCreatedTime
     **/
    @Schema(description = "")
    public String getExternalCreatedTime() {
        return externalCreatedTime;
    }

    public void setExternalCreatedTime(String externalCreatedTime) {
        this.externalCreatedTime = externalCreatedTime;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Skus skus = (Skus) o;
        // Nested objects fall back to reference equality if their classes do not override equals.
        // The timestamp strings must match exactly, so the same moment written in two formats
        // counts as different.
        return Objects.equals(this.externalSkuId, skus.externalSkuId) &&
                Objects.equals(this.externalSpuId, skus.externalSpuId) &&
                Objects.equals(this.skuBarcode, skus.skuBarcode) &&
                Objects.equals(this.imgUrls, skus.imgUrls) &&
                Objects.equals(this.productProps, skus.productProps) &&
                Objects.equals(this.salesProps, skus.salesProps) &&
                Objects.equals(this.descProps, skus.descProps) &&
                Objects.equals(this.externalCreatedTime, skus.externalCreatedTime);
    }

    @Override
    public int hashCode() {
        // Hashes the eight fields in the same order equals checks them. A null field contributes
        // zero for its slot, as Objects.hash does.
        return Objects
                .hash(externalSkuId, externalSpuId, skuBarcode, imgUrls, productProps, salesProps, descProps, externalCreatedTime);
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class Skus {\n");

        sb.append("    externalSkuId: ").append(toIndentedString(externalSkuId)).append("\n");
        sb.append("    externalSpuId: ").append(toIndentedString(externalSpuId)).append("\n");
        sb.append("    skuBarcode: ").append(toIndentedString(skuBarcode)).append("\n");
        // The list prints in its own bracketed, comma-separated form. Any line breaks in its
        // items' text get indented by toIndentedString.
        sb.append("    imgUrls: ").append(toIndentedString(imgUrls)).append("\n");
        sb.append("    productProps: ").append(toIndentedString(productProps)).append("\n");
        sb.append("    salesProps: ").append(toIndentedString(salesProps)).append("\n");
        sb.append("    descProps: ").append(toIndentedString(descProps)).append("\n");
        sb.append("    externalCreatedTime: ").append(toIndentedString(externalCreatedTime)).append("\n");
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
        // Also applies to the three nested property objects, so whatever lines their toString
        // returns after the first are pushed four spaces right under their label.
        return o.toString().replace("\n", "\n    ");
    }

}
