/*
 * Holds where a shipment can be looked up: a mini-program page path, the mini-program's app id and
 * an H5 page, all plain strings that Gson maps from JSON keys. Fields start null and are set
 * through chained fluent methods or void setters, with no checks. equals, hashCode and toString
 * use all three fields, and ExpressPackageInfo relies on them when it compares, hashes or prints
 * its expressPage field.
 */
package com.tencent.lingshou.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Objects;

/**
 * 物流查单页面
 */
public class ExpressPage  {
  
  /**
   * Path and app id are separate fields, and nothing here ties them together or requires both to
   * be present.
   */
  @SerializedName("miniprogram_path")
  private String miniprogramPath = null;

  @SerializedName("miniprogram_appid")
  private String miniprogramAppid = null;

  /**
   * The H5 page is kept as plain text; no URL form is checked.
   */
  @SerializedName("miniprogram_h5")
  private String miniprogramH5 = null;

  public ExpressPage miniprogramPath(String miniprogramPath) {
    this.miniprogramPath = miniprogramPath;
    return this;
  }

   /**
   * 小程序查单页面路径
   * @return miniprogramPath
  **/
  @Schema(description = "")
  public String getMiniprogramPath() {
    return miniprogramPath;
  }

  public void setMiniprogramPath(String miniprogramPath) {
    this.miniprogramPath = miniprogramPath;
  }

  public ExpressPage miniprogramAppid(String miniprogramAppid) {
    this.miniprogramAppid = miniprogramAppid;
    return this;
  }

   /**
   * 小程序查单appid
   * @return miniprogramAppid
  **/
  @Schema(description = "")
  public String getMiniprogramAppid() {
    return miniprogramAppid;
  }

  public void setMiniprogramAppid(String miniprogramAppid) {
    this.miniprogramAppid = miniprogramAppid;
  }

  public ExpressPage miniprogramH5(String miniprogramH5) {
    this.miniprogramH5 = miniprogramH5;
    return this;
  }

   /**
   * 小程序查单H5页面
   * @return miniprogramH5
  **/
  @Schema(description = "")
  public String getMiniprogramH5() {
    return miniprogramH5;
  }

  public void setMiniprogramH5(String miniprogramH5) {
    this.miniprogramH5 = miniprogramH5;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // The getClass comparison means subclass instances never count as equal.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ExpressPage expressPage = (ExpressPage) o;
    // Two pages match only when all three strings match, with two nulls counting as a match.
    return Objects.equals(this.miniprogramPath, expressPage.miniprogramPath) &&
        Objects.equals(this.miniprogramAppid, expressPage.miniprogramAppid) &&
        Objects.equals(this.miniprogramH5, expressPage.miniprogramH5);
  }

  @Override
  public int hashCode() {
    // Hashes the same three fields that equals compares, so equal pages hash alike.
    return Objects.hash(miniprogramPath, miniprogramAppid, miniprogramH5);
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class ExpressPage {\n");
    
    sb.append("    miniprogramPath: ").append(toIndentedString(miniprogramPath)).append("\n");
    sb.append("    miniprogramAppid: ").append(toIndentedString(miniprogramAppid)).append("\n");
    sb.append("    miniprogramH5: ").append(toIndentedString(miniprogramH5)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    if (o == null) {
      return "null";
    }
    // Shifts later lines four spaces right; a plain string without newlines is printed unchanged.
    return o.toString().replace("\n", "\n    ");
  }

}
