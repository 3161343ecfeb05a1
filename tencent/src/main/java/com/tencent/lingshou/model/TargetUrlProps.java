/*
 * Holds a miniprogram url and its appid as two string fields, bound by Gson to url_miniprogram and
 * miniprogram_appid. Both default to null. Each has a chainable setter returning this, plus a
 * getter and setter. equals, hashCode and toString read both fields.
 */
package com.tencent.lingshou.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Objects;

public class TargetUrlProps {
    /**
     * No format check is made on either string, so any text the JSON holds, including an empty
     * string, is stored as given.
     */
    @SerializedName("url_miniprogram")
    private String urlMiniprogram = null;

    @SerializedName("miniprogram_appid")
    private String miniprogramAppid = null;

    public TargetUrlProps urlMiniprogram(String urlMiniprogram) {
        this.urlMiniprogram = urlMiniprogram;
        return this;
    }

    /**
     * Get urlMiniprogram
     *
     * @return urlMiniprogram
     **/
    @Schema(description = "")
    public String getUrlMiniprogram() {
        return urlMiniprogram;
    }

    public void setUrlMiniprogram(String urlMiniprogram) {
        this.urlMiniprogram = urlMiniprogram;
    }

    public TargetUrlProps miniprogramAppid(String miniprogramAppid) {
        this.miniprogramAppid = miniprogramAppid;
        return this;
    }

    /**
     * Get miniprogramAppid
     *
     * @return miniprogramAppid
     **/
    @Schema(description = "")
    public String getMiniprogramAppid() {
        return miniprogramAppid;
    }

    public void setMiniprogramAppid(String miniprogramAppid) {
        this.miniprogramAppid = miniprogramAppid;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        TargetUrlProps targetUrlProps = (TargetUrlProps) o;
        // Both strings must match exactly, case included. A record with only one field set never
        // equals one with both set.
        return Objects.equals(this.urlMiniprogram, targetUrlProps.urlMiniprogram) &&
                Objects.equals(this.miniprogramAppid, targetUrlProps.miniprogramAppid);
    }

    @Override
    public int hashCode() {
        // Equal pairs always give equal hashes, because the same two fields feed both methods in
        // the same order.
        return Objects.hash(urlMiniprogram, miniprogramAppid);
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class TargetUrlProps {\n");

        sb.append("    urlMiniprogram: ").append(toIndentedString(urlMiniprogram)).append("\n");
        sb.append("    miniprogramAppid: ").append(toIndentedString(miniprogramAppid)).append("\n");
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
        // A url containing a line break would be split across lines here, with four spaces added
        // after each break.
        return o.toString().replace("\n", "\n    ");
    }

}
