/*
 * Describes one parcel within ExpressInfo's package list: carrier code and name, tracking number,
 * ship time, an ExpressPage for looking the parcel up, and a list of ExpressPackageInfoSub
 * entries. Gson maps the snake_case keys onto the fields, and code can fill them through chained
 * fluent methods or void setters. Every field starts null and nothing is validated. equals,
 * hashCode and toString cover the same six fields and reach into the nested ExpressPage and list,
 * so a whole parcel compares and prints as one value.
 */
package com.tencent.lingshou.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 包裹信息
 */
public class ExpressPackageInfo  {
  
  @SerializedName("express_company_code")
  private String expressCompanyCode = null;

  @SerializedName("express_company_name")
  private String expressCompanyName = null;

  /**
   * The tracking number is kept as a string, so any characters or leading zeros survive unchanged.
   */
  @SerializedName("express_code")
  private String expressCode = null;

  /**
   * Ship time is an unparsed string; no format is enforced here.
   */
  @SerializedName("ship_time")
  private String shipTime = null;

  /**
   * Null when no lookup page was sent; toString then prints null for it.
   */
  @SerializedName("express_page")
  private ExpressPage expressPage = null;

  /**
   * Uses the same JSON key as the package list in ExpressInfo but holds ExpressPackageInfoSub
   * elements. Gson picks the element type from the declared type of the field being filled, so the
   * two levels do not collide.
   */
  @SerializedName("express_package_info")
  private List<ExpressPackageInfoSub> expressPackageInfo = null;

  public ExpressPackageInfo expressCompanyCode(String expressCompanyCode) {
    this.expressCompanyCode = expressCompanyCode;
    return this;
  }

   /**
   * 物流公司业务编码
   * @return expressCompanyCode
  **/
  @Schema(description = "")
  public String getExpressCompanyCode() {
    return expressCompanyCode;
  }

  public void setExpressCompanyCode(String expressCompanyCode) {
    this.expressCompanyCode = expressCompanyCode;
  }

  public ExpressPackageInfo expressCompanyName(String expressCompanyName) {
    this.expressCompanyName = expressCompanyName;
    return this;
  }

   /**
   * 物流公司名称
   * @return expressCompanyName
  **/
  @Schema(description = "")
  public String getExpressCompanyName() {
    return expressCompanyName;
  }

  public void setExpressCompanyName(String expressCompanyName) {
    this.expressCompanyName = expressCompanyName;
  }

  public ExpressPackageInfo expressCode(String expressCode) {
    this.expressCode = expressCode;
    return this;
  }

   /**
   * 物流单号
   * @return expressCode
  **/
  @Schema(description = "")
  public String getExpressCode() {
    return expressCode;
  }

  public void setExpressCode(String expressCode) {
    this.expressCode = expressCode;
  }

  public ExpressPackageInfo shipTime(String shipTime) {
    this.shipTime = shipTime;
    return this;
  }

   /**
   * 包裹发货时间
   * @return shipTime
  **/
  @Schema(description = "")
  public String getShipTime() {
    return shipTime;
  }

  public void setShipTime(String shipTime) {
    this.shipTime = shipTime;
  }

  public ExpressPackageInfo expressPage(ExpressPage expressPage) {
    this.expressPage = expressPage;
    return this;
  }

   /**
   * 物流查单页面
   * @return expressPage
  **/
  @Schema(description = "")
  public ExpressPage getExpressPage() {
    return expressPage;
  }

  public void setExpressPage(ExpressPage expressPage) {
    this.expressPage = expressPage;
  }

  /**
   * Keeps the caller's list reference rather than a copy, so the caller's later changes to that
   * list appear here.
   */
  public ExpressPackageInfo expressPackageInfo(List<ExpressPackageInfoSub> expressPackageInfo) {
    this.expressPackageInfo = expressPackageInfo;
    return this;
  }

  /**
   * Creates the list on first add, so a new object can take items at once; otherwise it appends to
   * whatever list is held, which must allow add.
   */
  public ExpressPackageInfo addExpressPackageInfoItem(ExpressPackageInfoSub expressPackageInfoItem) {
    if (this.expressPackageInfo == null) {
      this.expressPackageInfo = new ArrayList<ExpressPackageInfoSub>();
    }
    this.expressPackageInfo.add(expressPackageInfoItem);
    return this;
  }

   /**
   * 包裹信息
   * @return expressPackageInfo
  **/
  @Schema(description = "")
  public List<ExpressPackageInfoSub> getExpressPackageInfo() {
    return expressPackageInfo;
  }

  public void setExpressPackageInfo(List<ExpressPackageInfoSub> expressPackageInfo) {
    this.expressPackageInfo = expressPackageInfo;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Exact class match, so a subclass instance never equals this type.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ExpressPackageInfo expressPackageInfo = (ExpressPackageInfo) o;
    // Compares each field null-safely; expressPage goes through ExpressPage.equals, and the
    // sub-package list matches only element by element in the same order.
    return Objects.equals(this.expressCompanyCode, expressPackageInfo.expressCompanyCode) &&
        Objects.equals(this.expressCompanyName, expressPackageInfo.expressCompanyName) &&
        Objects.equals(this.expressCode, expressPackageInfo.expressCode) &&
        Objects.equals(this.shipTime, expressPackageInfo.shipTime) &&
        Objects.equals(this.expressPage, expressPackageInfo.expressPage) &&
        Objects.equals(this.expressPackageInfo, expressPackageInfo.expressPackageInfo);
  }

  @Override
  public int hashCode() {
    // Hashes the same six fields equals compares, so equal objects produce equal hash codes.
    return Objects.hash(expressCompanyCode, expressCompanyName, expressCode, shipTime, expressPage, expressPackageInfo);
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class ExpressPackageInfo {\n");
    
    sb.append("    expressCompanyCode: ").append(toIndentedString(expressCompanyCode)).append("\n");
    sb.append("    expressCompanyName: ").append(toIndentedString(expressCompanyName)).append("\n");
    sb.append("    expressCode: ").append(toIndentedString(expressCode)).append("\n");
    sb.append("    shipTime: ").append(toIndentedString(shipTime)).append("\n");
    sb.append("    expressPage: ").append(toIndentedString(expressPage)).append("\n");
    sb.append("    expressPackageInfo: ").append(toIndentedString(expressPackageInfo)).append("\n");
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
    // Indents lines after the first by four spaces so a nested ExpressPage or list prints one
    // level deeper than its label.
    return o.toString().replace("\n", "\n    ");
  }

}
