/*
 * Holds one shipment record that Gson reads from or writes to JSON: order-level logistics status
 * and total weight, receiver contact details and region codes, expected delivery time and date,
 * and a list of ExpressPackageInfo entries. Each of those entries nests an ExpressPage and its own
 * sub-package list. Every field starts null and is filled in one of three ways: by Gson through
 * the keys in @SerializedName, by fluent methods that set a field and return this for chaining, or
 * by void setters. No value is checked or converted. equals, hashCode and toString each cover all
 * twelve fields, so a new field must be added to all three as well as to its accessors.
 */
package com.tencent.lingshou.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 物流信息
 */
public class ExpressInfo  {
  
  @SerializedName("logistics_status")
  private String logisticsStatus = null;

  /**
   * A boxed Float lets null mean the weight was not sent, which a primitive float could not
   * express; no unit is fixed here.
   */
  @SerializedName("goods_total_weight")
  private Float goodsTotalWeight = null;

  @SerializedName("receiver_name")
  private String receiverName = null;

  @SerializedName("receiver_phone")
  private String receiverPhone = null;

  @SerializedName("receiver_address")
  private String receiverAddress = null;

  /**
   * Region codes are strings, so whatever text arrives, including leading zeros, is kept exactly
   * as sent rather than turned into a number.
   */
  @SerializedName("receiver_country_code")
  private String receiverCountryCode = null;

  @SerializedName("receiver_province_code")
  private String receiverProvinceCode = null;

  @SerializedName("receiver_city_code")
  private String receiverCityCode = null;

  @SerializedName("receiver_district_code")
  private String receiverDistrictCode = null;

  /**
   * Time and date are raw strings with no format enforced, so any parsing or comparison has to
   * happen in the caller.
   */
  @SerializedName("expected_delivery_time")
  private String expectedDeliveryTime = null;

  @SerializedName("expected_delivery_date")
  private String expectedDeliveryDate = null;

  /**
   * Stays null until set or added to, which keeps "no packages sent" apart from an empty list.
   */
  @SerializedName("express_package_info")
  private List<ExpressPackageInfo> expressPackageInfo = null;

  /**
   * Fluent form of the setter: it returns this so calls chain, as in new
   * ExpressInfo().receiverName("a").receiverPhone("b"), and a later call on the same field
   * overwrites the earlier value.
   */
  public ExpressInfo logisticsStatus(String logisticsStatus) {
    this.logisticsStatus = logisticsStatus;
    return this;
  }

   /**
   * 当前物流状态
   * @return logisticsStatus
  **/
  @Schema(description = "")
  public String getLogisticsStatus() {
    return logisticsStatus;
  }

  /**
   * Bean-style setter with the same effect as the fluent method but no return value, for code and
   * tools that expect setX.
   */
  public void setLogisticsStatus(String logisticsStatus) {
    this.logisticsStatus = logisticsStatus;
  }

  public ExpressInfo goodsTotalWeight(Float goodsTotalWeight) {
    this.goodsTotalWeight = goodsTotalWeight;
    return this;
  }

   /**
   * 商品重量
   * @return goodsTotalWeight
  **/
  @Schema(description = "")
  public Float getGoodsTotalWeight() {
    return goodsTotalWeight;
  }

  public void setGoodsTotalWeight(Float goodsTotalWeight) {
    this.goodsTotalWeight = goodsTotalWeight;
  }

  public ExpressInfo receiverName(String receiverName) {
    this.receiverName = receiverName;
    return this;
  }

   /**
   * 收件人
   * @return receiverName
  **/
  @Schema(description = "")
  public String getReceiverName() {
    return receiverName;
  }

  public void setReceiverName(String receiverName) {
    this.receiverName = receiverName;
  }

  public ExpressInfo receiverPhone(String receiverPhone) {
    this.receiverPhone = receiverPhone;
    return this;
  }

   /**
   * 收件人手机号
   * @return receiverPhone
  **/
  @Schema(description = "")
  public String getReceiverPhone() {
    return receiverPhone;
  }

  public void setReceiverPhone(String receiverPhone) {
    this.receiverPhone = receiverPhone;
  }

  public ExpressInfo receiverAddress(String receiverAddress) {
    this.receiverAddress = receiverAddress;
    return this;
  }

   /**
   * 收件人详细地址
   * @return receiverAddress
  **/
  @Schema(description = "")
  public String getReceiverAddress() {
    return receiverAddress;
  }

  public void setReceiverAddress(String receiverAddress) {
    this.receiverAddress = receiverAddress;
  }

  public ExpressInfo receiverCountryCode(String receiverCountryCode) {
    this.receiverCountryCode = receiverCountryCode;
    return this;
  }

   /**
   * 收件人国家编码
   * @return receiverCountryCode
  **/
  @Schema(description = "")
  public String getReceiverCountryCode() {
    return receiverCountryCode;
  }

  public void setReceiverCountryCode(String receiverCountryCode) {
    this.receiverCountryCode = receiverCountryCode;
  }

  public ExpressInfo receiverProvinceCode(String receiverProvinceCode) {
    this.receiverProvinceCode = receiverProvinceCode;
    return this;
  }

   /**
   * 收件人省份编码
   * @return receiverProvinceCode
  **/
  @Schema(description = "")
  public String getReceiverProvinceCode() {
    return receiverProvinceCode;
  }

  public void setReceiverProvinceCode(String receiverProvinceCode) {
    this.receiverProvinceCode = receiverProvinceCode;
  }

  public ExpressInfo receiverCityCode(String receiverCityCode) {
    this.receiverCityCode = receiverCityCode;
    return this;
  }

   /**
   * 收件人城市编码
   * @return receiverCityCode
  **/
  @Schema(description = "")
  public String getReceiverCityCode() {
    return receiverCityCode;
  }

  public void setReceiverCityCode(String receiverCityCode) {
    this.receiverCityCode = receiverCityCode;
  }

  public ExpressInfo receiverDistrictCode(String receiverDistrictCode) {
    this.receiverDistrictCode = receiverDistrictCode;
    return this;
  }

   /**
   * 收件人区境编码
   * @return receiverDistrictCode
  **/
  @Schema(description = "")
  public String getReceiverDistrictCode() {
    return receiverDistrictCode;
  }

  public void setReceiverDistrictCode(String receiverDistrictCode) {
    this.receiverDistrictCode = receiverDistrictCode;
  }

  public ExpressInfo expectedDeliveryTime(String expectedDeliveryTime) {
    this.expectedDeliveryTime = expectedDeliveryTime;
    return this;
  }

   /**
   * 预期送达时间
   * @return expectedDeliveryTime
  **/
  @Schema(description = "")
  public String getExpectedDeliveryTime() {
    return expectedDeliveryTime;
  }

  public void setExpectedDeliveryTime(String expectedDeliveryTime) {
    this.expectedDeliveryTime = expectedDeliveryTime;
  }

  public ExpressInfo expectedDeliveryDate(String expectedDeliveryDate) {
    this.expectedDeliveryDate = expectedDeliveryDate;
    return this;
  }

   /**
   * 预期送达日期
   * @return expectedDeliveryDate
  **/
  @Schema(description = "")
  public String getExpectedDeliveryDate() {
    return expectedDeliveryDate;
  }

  public void setExpectedDeliveryDate(String expectedDeliveryDate) {
    this.expectedDeliveryDate = expectedDeliveryDate;
  }

  /**
   * Stores the caller's list reference, not a copy, so later changes the caller makes to that list
   * show up here and in equals, hashCode and toString.
   */
  public ExpressInfo expressPackageInfo(List<ExpressPackageInfo> expressPackageInfo) {
    this.expressPackageInfo = expressPackageInfo;
    return this;
  }

  /**
   * Creates an ArrayList on first use so a fresh object can take items without a prior set; two
   * calls on a new object leave a list of size 2. If a list was already passed in, the item is
   * appended to that very list, which then must allow add.
   */
  public ExpressInfo addExpressPackageInfoItem(ExpressPackageInfo expressPackageInfoItem) {
    if (this.expressPackageInfo == null) {
      this.expressPackageInfo = new ArrayList<ExpressPackageInfo>();
    }
    this.expressPackageInfo.add(expressPackageInfoItem);
    return this;
  }

   /**
   * 包裹信息
   * @return expressPackageInfo
  **/
  @Schema(description = "")
  public List<ExpressPackageInfo> getExpressPackageInfo() {
    // Returns the held list itself, so callers can change it in place; it is null when nothing was
    // set or added.
    return expressPackageInfo;
  }

  public void setExpressPackageInfo(List<ExpressPackageInfo> expressPackageInfo) {
    this.expressPackageInfo = expressPackageInfo;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    // The same reference is equal without comparing any fields.
    if (this == o) {
      return true;
    }
    // The getClass comparison means a subclass instance never equals an ExpressInfo, even with
    // identical fields.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ExpressInfo expressInfo = (ExpressInfo) o;
    // Objects.equals makes each comparison null-safe, so two nulls match. The weight goes through
    // Float.equals, so NaN matches NaN while 0.0f and -0.0f differ. The package lists match only
    // with equal elements in the same order, each judged by ExpressPackageInfo.equals.
    return Objects.equals(this.logisticsStatus, expressInfo.logisticsStatus) &&
        Objects.equals(this.goodsTotalWeight, expressInfo.goodsTotalWeight) &&
        Objects.equals(this.receiverName, expressInfo.receiverName) &&
        Objects.equals(this.receiverPhone, expressInfo.receiverPhone) &&
        Objects.equals(this.receiverAddress, expressInfo.receiverAddress) &&
        Objects.equals(this.receiverCountryCode, expressInfo.receiverCountryCode) &&
        Objects.equals(this.receiverProvinceCode, expressInfo.receiverProvinceCode) &&
        Objects.equals(this.receiverCityCode, expressInfo.receiverCityCode) &&
        Objects.equals(this.receiverDistrictCode, expressInfo.receiverDistrictCode) &&
        Objects.equals(this.expectedDeliveryTime, expressInfo.expectedDeliveryTime) &&
        Objects.equals(this.expectedDeliveryDate, expressInfo.expectedDeliveryDate) &&
        Objects.equals(this.expressPackageInfo, expressInfo.expressPackageInfo);
  }

  @Override
  public int hashCode() {
    // Hashes the same twelve fields that equals compares, which keeps equal objects at equal hash
    // codes; a field added to one method must be added to the other.
    return Objects.hash(logisticsStatus, goodsTotalWeight, receiverName, receiverPhone, receiverAddress, receiverCountryCode, receiverProvinceCode, receiverCityCode, receiverDistrictCode, expectedDeliveryTime, expectedDeliveryDate, expressPackageInfo);
  }


  @Override
  public String toString()  {
    // Builds one line per field, and each value passes through toIndentedString so a nested
    // object's multi-line output lines up under its field label.
    StringBuilder sb = new StringBuilder();
    sb.append("class ExpressInfo {\n");
    
    sb.append("    logisticsStatus: ").append(toIndentedString(logisticsStatus)).append("\n");
    sb.append("    goodsTotalWeight: ").append(toIndentedString(goodsTotalWeight)).append("\n");
    sb.append("    receiverName: ").append(toIndentedString(receiverName)).append("\n");
    sb.append("    receiverPhone: ").append(toIndentedString(receiverPhone)).append("\n");
    sb.append("    receiverAddress: ").append(toIndentedString(receiverAddress)).append("\n");
    sb.append("    receiverCountryCode: ").append(toIndentedString(receiverCountryCode)).append("\n");
    sb.append("    receiverProvinceCode: ").append(toIndentedString(receiverProvinceCode)).append("\n");
    sb.append("    receiverCityCode: ").append(toIndentedString(receiverCityCode)).append("\n");
    sb.append("    receiverDistrictCode: ").append(toIndentedString(receiverDistrictCode)).append("\n");
    sb.append("    expectedDeliveryTime: ").append(toIndentedString(expectedDeliveryTime)).append("\n");
    sb.append("    expectedDeliveryDate: ").append(toIndentedString(expectedDeliveryDate)).append("\n");
    sb.append("    expressPackageInfo: ").append(toIndentedString(expressPackageInfo)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // Null fields print as the text null instead of raising an exception.
    if (o == null) {
      return "null";
    }
    // Shifts every line after the first right by four spaces. A nested value whose text is "class
    // ExpressPage {\n    miniprogramPath: x\n}" comes out with its inner line at eight spaces and
    // its closing brace at four, so each level of nested objects sits one step deeper.
    return o.toString().replace("\n", "\n    ");
  }

}
