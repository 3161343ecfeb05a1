/*
 * Wraps a coupon type code, a Float total and a list of CouponDetail entries, each mapped by Gson
 * to its snake_case JSON key. The list can be replaced whole through couponDetail or
 * setCouponDetail, or built one entry at a time with addCouponDetailItem, which creates the list
 * on first use. equals and hashCode compare the list by content, and toString nests each entry's
 * multi-line text.
 */
package com.tencent.lingshou.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * CouponInfo
 */
public class CouponInfo {
  @SerializedName("coupon_type")
  private Integer couponType = null;

  @SerializedName("coupon_amount_total")
  private Float couponAmountTotal = null;

  /**
   * Stays null until it is set or until addCouponDetailItem runs for the first time.
   * getCouponDetail returns this same list, so edits made through the returned list change this
   * object.
   */
  @SerializedName("coupon_detail")
  private List<CouponDetail> couponDetail = null;

  public CouponInfo couponType(Integer couponType) {
    this.couponType = couponType;
    return this;
  }

   /**
   * Get couponType
   * @return couponType
  **/
  @Schema(description = "")
  public Integer getCouponType() {
    return couponType;
  }

  public void setCouponType(Integer couponType) {
    this.couponType = couponType;
  }

  public CouponInfo couponAmountTotal(Float couponAmountTotal) {
    this.couponAmountTotal = couponAmountTotal;
    return this;
  }

   /**
   * Get couponAmountTotal
   * @return couponAmountTotal
  **/
  @Schema(description = "")
  public Float getCouponAmountTotal() {
    return couponAmountTotal;
  }

  public void setCouponAmountTotal(Float couponAmountTotal) {
    this.couponAmountTotal = couponAmountTotal;
  }

  /**
   * Keeps the caller's list object itself, so later changes to that list show up here. If that
   * list does not support add, a later addCouponDetailItem call throws.
   */
  public CouponInfo couponDetail(List<CouponDetail> couponDetail) {
    this.couponDetail = couponDetail;
    return this;
  }

  public CouponInfo addCouponDetailItem(CouponDetail couponDetailItem) {
    // Creates the list only when it is missing: two calls on a fresh object leave a list of two
    // entries, in call order.
    if (this.couponDetail == null) {
      this.couponDetail = new ArrayList<CouponDetail>();
    }
    this.couponDetail.add(couponDetailItem);
    return this;
  }

   /**
   * Get couponDetail
   * @return couponDetail
  **/
  @Schema(description = "")
  public List<CouponDetail> getCouponDetail() {
    return couponDetail;
  }

  public void setCouponDetail(List<CouponDetail> couponDetail) {
    this.couponDetail = couponDetail;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    CouponInfo couponInfo = (CouponInfo) o;
    // Lists are compared element by element in order using CouponDetail.equals. The same details
    // in a different order are unequal, and so are an empty list and a null list.
    return Objects.equals(this.couponType, couponInfo.couponType) &&
        Objects.equals(this.couponAmountTotal, couponInfo.couponAmountTotal) &&
        Objects.equals(this.couponDetail, couponInfo.couponDetail);
  }

  @Override
  public int hashCode() {
    return Objects.hash(couponType, couponAmountTotal, couponDetail);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class CouponInfo {\n");
    
    sb.append("    couponType: ").append(toIndentedString(couponType)).append("\n");
    sb.append("    couponAmountTotal: ").append(toIndentedString(couponAmountTotal)).append("\n");
    // Each CouponDetail prints on several lines inside the list text, so toIndentedString shifts
    // every line after the first four spaces to the right.
    sb.append("    couponDetail: ").append(toIndentedString(couponDetail)).append("\n");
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
    return o.toString().replace("\n", "\n    ");
  }

}
