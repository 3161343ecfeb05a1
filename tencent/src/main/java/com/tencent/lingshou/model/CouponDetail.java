/*
 * Describes one coupon with three string fields and a Float amount, each mapped by Gson to the
 * snake_case JSON key on its field. Each field has a chaining method, a getter and a setter over
 * the same value. equals, hashCode and toString read all four fields, so they must be changed
 * together when a field is added.
 */
package com.tencent.lingshou.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Objects;

/**
 * CouponDetail
 */
public class CouponDetail {
  @SerializedName("external_coupon_id")
  private String externalCouponId = null;

  @SerializedName("coupon_batch_id")
  private String couponBatchId = null;

  @SerializedName("coupon_name")
  private String couponName = null;

  /**
   * The amount is a boxed Float, so an absent amount stays null rather than 0.0. getCouponAmount
   * can therefore return null, and unboxing that null into a float throws NullPointerException.
   */
  @SerializedName("coupon_amount")
  private Float couponAmount = null;

  public CouponDetail externalCouponId(String externalCouponId) {
    this.externalCouponId = externalCouponId;
    return this;
  }

   /**
   * Get externalCouponId
   * @return externalCouponId
  **/
  @Schema(description = "")
  public String getExternalCouponId() {
    return externalCouponId;
  }

  public void setExternalCouponId(String externalCouponId) {
    this.externalCouponId = externalCouponId;
  }

  public CouponDetail couponBatchId(String couponBatchId) {
    this.couponBatchId = couponBatchId;
    return this;
  }

   /**
   * Get couponBatchId
   * @return couponBatchId
  **/
  @Schema(description = "")
  public String getCouponBatchId() {
    return couponBatchId;
  }

  public void setCouponBatchId(String couponBatchId) {
    this.couponBatchId = couponBatchId;
  }

  public CouponDetail couponName(String couponName) {
    this.couponName = couponName;
    return this;
  }

   /**
   * Get couponName
   * @return couponName
  **/
  @Schema(description = "")
  public String getCouponName() {
    return couponName;
  }

  public void setCouponName(String couponName) {
    this.couponName = couponName;
  }

  /**
   * Returns this so calls chain, for example new
   * CouponDetail().couponName("x").couponAmount(5.0f).
   */
  public CouponDetail couponAmount(Float couponAmount) {
    this.couponAmount = couponAmount;
    return this;
  }

   /**
   * Get couponAmount
   * @return couponAmount
  **/
  @Schema(description = "")
  public Float getCouponAmount() {
    return couponAmount;
  }

  public void setCouponAmount(Float couponAmount) {
    this.couponAmount = couponAmount;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    CouponDetail couponDetail = (CouponDetail) o;
    // The Float amounts are compared through Float.equals, which compares bit patterns. As a
    // result 0.0f and -0.0f are unequal here, while two NaN amounts are equal.
    return Objects.equals(this.externalCouponId, couponDetail.externalCouponId) &&
        Objects.equals(this.couponBatchId, couponDetail.couponBatchId) &&
        Objects.equals(this.couponName, couponDetail.couponName) &&
        Objects.equals(this.couponAmount, couponDetail.couponAmount);
  }

  @Override
  public int hashCode() {
    // Float's hashCode uses the same bit pattern as Float.equals, so the hash stays consistent
    // with equals for signed zeros and NaN.
    return Objects.hash(externalCouponId, couponBatchId, couponName, couponAmount);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class CouponDetail {\n");
    
    sb.append("    externalCouponId: ").append(toIndentedString(externalCouponId)).append("\n");
    sb.append("    couponBatchId: ").append(toIndentedString(couponBatchId)).append("\n");
    sb.append("    couponName: ").append(toIndentedString(couponName)).append("\n");
    // The amount prints through Float.toString, so an amount of 5.0f appears as "5.0".
    sb.append("    couponAmount: ").append(toIndentedString(couponAmount)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // A null field prints as "null" instead of failing on o.toString().
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

}
