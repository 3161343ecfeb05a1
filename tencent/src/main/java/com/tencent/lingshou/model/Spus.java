/*
 * Describes one spu record by its external id and a single description-property object, mapping
 * both to snake_case JSON keys through Gson. Both fields start null, and each has a chainable
 * setter plus a getter and setter. equals, hashCode and toString use both fields.
 */
package com.tencent.lingshou.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Objects;

public class Spus {
    @SerializedName("external_spu_id")
    private String externalSpuId = null;

    /**
     * Typed as SupDescProps, unlike the DescProps that Skus uses, though both bind the same
     * desc_props JSON key. The declared type here decides how Gson reads that key for this record.
     */
    @SerializedName("desc_props")
    private SupDescProps descProps = null;

    public Spus externalSpuId(String externalSpuId) {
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

    public Spus descProps(SupDescProps descProps) {
        this.descProps = descProps;
        return this;
    }

    /**
     * Get descProps
     *
     * @return descProps
     **/
    @Schema(description = "")
    public SupDescProps getDescProps() {
        return descProps;
    }

    public void setDescProps(SupDescProps descProps) {
        this.descProps = descProps;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Spus spus = (Spus) o;
        // descProps is compared through its own equals. So two records with equal ids but separate
        // description objects match only if SupDescProps compares by value.
        return Objects.equals(this.externalSpuId, spus.externalSpuId) &&
                Objects.equals(this.descProps, spus.descProps);
    }

    @Override
    public int hashCode() {
        // Built from the same two fields as equals, so the two methods agree for any pair of
        // records.
        return Objects.hash(externalSpuId, descProps);
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class Spus {\n");

        sb.append("    externalSpuId: ").append(toIndentedString(externalSpuId)).append("\n");
        sb.append("    descProps: ").append(toIndentedString(descProps)).append("\n");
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
        // Indents the nested descProps text under its label, and a null field prints as null.
        return o.toString().replace("\n", "\n    ");
    }

}
