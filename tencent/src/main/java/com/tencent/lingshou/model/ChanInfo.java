/*
 * Groups a ChanWxapp, a ChanCustom and two string ids into one object, with Gson mapping each to
 * its "chan_*" JSON key. The accessors follow the same pattern of chaining method, getter and
 * setter over each field. The nested objects are stored by reference, and equals, hashCode and
 * toString defer to those objects' own methods.
 */
package com.tencent.lingshou.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Objects;

/**
 * ChanInfo
 */
public class ChanInfo {
  @SerializedName("chan_wxapp")
  private ChanWxapp chanWxapp = null;

  @SerializedName("chan_custom")
  private ChanCustom chanCustom = null;

  @SerializedName("chan_refer_app_id")
  private String chanReferAppId = null;

  @SerializedName("chan_id")
  private String chanId = null;

  /**
   * Stores the given reference without copying it, so later changes to that object show through
   * here. Passing null clears the field.
   */
  public ChanInfo chanWxapp(ChanWxapp chanWxapp) {
    this.chanWxapp = chanWxapp;
    return this;
  }

   /**
   * Get chanWxapp
   * @return chanWxapp
  **/
  @Schema(description = "")
  public ChanWxapp getChanWxapp() {
    return chanWxapp;
  }

  public void setChanWxapp(ChanWxapp chanWxapp) {
    this.chanWxapp = chanWxapp;
  }

  public ChanInfo chanCustom(ChanCustom chanCustom) {
    this.chanCustom = chanCustom;
    return this;
  }

   /**
   * Get chanCustom
   * @return chanCustom
  **/
  @Schema(description = "")
  public ChanCustom getChanCustom() {
    return chanCustom;
  }

  public void setChanCustom(ChanCustom chanCustom) {
    this.chanCustom = chanCustom;
  }

  public ChanInfo chanReferAppId(String chanReferAppId) {
    this.chanReferAppId = chanReferAppId;
    return this;
  }

   /**
   * Get chanReferAppId
   * @return chanReferAppId
  **/
  @Schema(description = "")
  public String getChanReferAppId() {
    return chanReferAppId;
  }

  public void setChanReferAppId(String chanReferAppId) {
    this.chanReferAppId = chanReferAppId;
  }

  public ChanInfo chanId(String chanId) {
    this.chanId = chanId;
    return this;
  }

   /**
   * Get chanId
   * @return chanId
  **/
  @Schema(description = "")
  public String getChanId() {
    return chanId;
  }

  public void setChanId(String chanId) {
    this.chanId = chanId;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ChanInfo chanInfo = (ChanInfo) o;
    // Nested objects are compared with their own equals, so two ChanInfo instances holding
    // distinct but field-equal ChanCustom objects are equal.
    return Objects.equals(this.chanWxapp, chanInfo.chanWxapp) &&
        Objects.equals(this.chanCustom, chanInfo.chanCustom) &&
        Objects.equals(this.chanReferAppId, chanInfo.chanReferAppId) &&
        Objects.equals(this.chanId, chanInfo.chanId);
  }

  @Override
  public int hashCode() {
    return Objects.hash(chanWxapp, chanCustom, chanReferAppId, chanId);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ChanInfo {\n");
    
    // The indenting keeps nested output aligned: a ChanCustom's line "    chanCustomId: a" appears
    // here as "        chanCustomId: a", and its closing brace as "    }".
    sb.append("    chanWxapp: ").append(toIndentedString(chanWxapp)).append("\n");
    sb.append("    chanCustom: ").append(toIndentedString(chanCustom)).append("\n");
    sb.append("    chanReferAppId: ").append(toIndentedString(chanReferAppId)).append("\n");
    sb.append("    chanId: ").append(toIndentedString(chanId)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // A null nested object or id prints as "null" instead of failing on o.toString().
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

}
