/*
 * Holds eight string fields of a "chan_custom" record, which Gson maps to and from snake_case JSON
 * keys through @SerializedName, with a Swagger @Schema annotation on each getter. Every field has
 * three accessors that read or write the same value: a chaining method that assigns and returns
 * this, a getter, and a void setter. equals, hashCode and toString each read all eight fields. A
 * field added here must be added to all three so that equal objects keep equal hash codes.
 */
package com.tencent.lingshou.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Objects;

/**
 * ChanCustom
 */
public class ChanCustom {
  /**
   * Every field starts as null and stays null when Gson finds no matching key, so callers must be
   * ready for null from any getter.
   */
  @SerializedName("chan_custom_id")
  private String chanCustomId = null;

  @SerializedName("chan_custom_id_desc")
  private String chanCustomIdDesc = null;

  @SerializedName("chan_custom_cat_3")
  private String chanCustomCat3 = null;

  @SerializedName("chan_custom_cat_3_desc")
  private String chanCustomCat3Desc = null;

  @SerializedName("chan_custom_cat_2")
  private String chanCustomCat2 = null;

  @SerializedName("chan_custom_cat_2_desc")
  private String chanCustomCat2Desc = null;

  @SerializedName("chan_custom_cat_1")
  private String chanCustomCat1 = null;

  @SerializedName("chan_custom_cat_1_desc")
  private String chanCustomCat1Desc = null;

  /**
   * Assigns and returns the same instance, so calls can chain: new
   * ChanCustom().chanCustomId("a").chanCustomCat1("b") sets two fields in one expression. A null
   * argument clears the field.
   */
  public ChanCustom chanCustomId(String chanCustomId) {
    this.chanCustomId = chanCustomId;
    return this;
  }

   /**
   * Get chanCustomId
   * @return chanCustomId
  **/
  @Schema(description = "")
  public String getChanCustomId() {
    return chanCustomId;
  }

  public void setChanCustomId(String chanCustomId) {
    this.chanCustomId = chanCustomId;
  }

  public ChanCustom chanCustomIdDesc(String chanCustomIdDesc) {
    this.chanCustomIdDesc = chanCustomIdDesc;
    return this;
  }

   /**
   * Get chanCustomIdDesc
   * @return chanCustomIdDesc
  **/
  @Schema(description = "")
  public String getChanCustomIdDesc() {
    return chanCustomIdDesc;
  }

  public void setChanCustomIdDesc(String chanCustomIdDesc) {
    this.chanCustomIdDesc = chanCustomIdDesc;
  }

  public ChanCustom chanCustomCat3(String chanCustomCat3) {
    this.chanCustomCat3 = chanCustomCat3;
    return this;
  }

   /**
   * Get chanCustomCat3
   * @return chanCustomCat3
  **/
  @Schema(description = "")
  public String getChanCustomCat3() {
    return chanCustomCat3;
  }

  public void setChanCustomCat3(String chanCustomCat3) {
    this.chanCustomCat3 = chanCustomCat3;
  }

  public ChanCustom chanCustomCat3Desc(String chanCustomCat3Desc) {
    this.chanCustomCat3Desc = chanCustomCat3Desc;
    return this;
  }

   /**
   * Get chanCustomCat3Desc
   * @return chanCustomCat3Desc
  **/
  @Schema(description = "")
  public String getChanCustomCat3Desc() {
    return chanCustomCat3Desc;
  }

  public void setChanCustomCat3Desc(String chanCustomCat3Desc) {
    this.chanCustomCat3Desc = chanCustomCat3Desc;
  }

  public ChanCustom chanCustomCat2(String chanCustomCat2) {
    this.chanCustomCat2 = chanCustomCat2;
    return this;
  }

   /**
   * Get chanCustomCat2
   * @return chanCustomCat2
  **/
  @Schema(description = "")
  public String getChanCustomCat2() {
    return chanCustomCat2;
  }

  public void setChanCustomCat2(String chanCustomCat2) {
    this.chanCustomCat2 = chanCustomCat2;
  }

  public ChanCustom chanCustomCat2Desc(String chanCustomCat2Desc) {
    this.chanCustomCat2Desc = chanCustomCat2Desc;
    return this;
  }

   /**
   * Get chanCustomCat2Desc
   * @return chanCustomCat2Desc
  **/
  @Schema(description = "")
  public String getChanCustomCat2Desc() {
    return chanCustomCat2Desc;
  }

  public void setChanCustomCat2Desc(String chanCustomCat2Desc) {
    this.chanCustomCat2Desc = chanCustomCat2Desc;
  }

  public ChanCustom chanCustomCat1(String chanCustomCat1) {
    this.chanCustomCat1 = chanCustomCat1;
    return this;
  }

   /**
   * Get chanCustomCat1
   * @return chanCustomCat1
  **/
  @Schema(description = "")
  public String getChanCustomCat1() {
    return chanCustomCat1;
  }

  public void setChanCustomCat1(String chanCustomCat1) {
    this.chanCustomCat1 = chanCustomCat1;
  }

  public ChanCustom chanCustomCat1Desc(String chanCustomCat1Desc) {
    this.chanCustomCat1Desc = chanCustomCat1Desc;
    return this;
  }

   /**
   * Get chanCustomCat1Desc
   * @return chanCustomCat1Desc
  **/
  @Schema(description = "")
  public String getChanCustomCat1Desc() {
    return chanCustomCat1Desc;
  }

  public void setChanCustomCat1Desc(String chanCustomCat1Desc) {
    this.chanCustomCat1Desc = chanCustomCat1Desc;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Comparing getClass rather than using instanceof means a subclass instance is never equal to
    // a plain ChanCustom, which keeps equals symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ChanCustom chanCustom = (ChanCustom) o;
    // Objects.equals treats two nulls as equal, so two fresh instances with no fields set compare
    // equal.
    return Objects.equals(this.chanCustomId, chanCustom.chanCustomId) &&
        Objects.equals(this.chanCustomIdDesc, chanCustom.chanCustomIdDesc) &&
        Objects.equals(this.chanCustomCat3, chanCustom.chanCustomCat3) &&
        Objects.equals(this.chanCustomCat3Desc, chanCustom.chanCustomCat3Desc) &&
        Objects.equals(this.chanCustomCat2, chanCustom.chanCustomCat2) &&
        Objects.equals(this.chanCustomCat2Desc, chanCustom.chanCustomCat2Desc) &&
        Objects.equals(this.chanCustomCat1, chanCustom.chanCustomCat1) &&
        Objects.equals(this.chanCustomCat1Desc, chanCustom.chanCustomCat1Desc);
  }

  @Override
  public int hashCode() {
    // Hashes the same eight fields that equals compares, so equal objects get equal hash codes;
    // each null field contributes 0 to the combined hash.
    return Objects.hash(chanCustomId, chanCustomIdDesc, chanCustomCat3, chanCustomCat3Desc, chanCustomCat2, chanCustomCat2Desc, chanCustomCat1, chanCustomCat1Desc);
  }

  @Override
  public String toString() {
    // Produces a header line, then one line per field indented four spaces, then a lone closing
    // brace.
    StringBuilder sb = new StringBuilder();
    sb.append("class ChanCustom {\n");
    
    sb.append("    chanCustomId: ").append(toIndentedString(chanCustomId)).append("\n");
    sb.append("    chanCustomIdDesc: ").append(toIndentedString(chanCustomIdDesc)).append("\n");
    sb.append("    chanCustomCat3: ").append(toIndentedString(chanCustomCat3)).append("\n");
    sb.append("    chanCustomCat3Desc: ").append(toIndentedString(chanCustomCat3Desc)).append("\n");
    sb.append("    chanCustomCat2: ").append(toIndentedString(chanCustomCat2)).append("\n");
    sb.append("    chanCustomCat2Desc: ").append(toIndentedString(chanCustomCat2Desc)).append("\n");
    sb.append("    chanCustomCat1: ").append(toIndentedString(chanCustomCat1)).append("\n");
    sb.append("    chanCustomCat1Desc: ").append(toIndentedString(chanCustomCat1Desc)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // A null value is printed as the literal text "null" instead of failing on o.toString().
    if (o == null) {
      return "null";
    }
    // Each newline becomes a newline plus four spaces, which pushes every line after the first one
    // level deeper. A nested object's multi-line text then lines up under its field name, while a
    // single-line string passes through unchanged.
    return o.toString().replace("\n", "\n    ");
  }

}
