/*
 * Pairs a date string with a list of visit-distribution entries, which Gson maps from the ref_date
 * and list keys; both stay null until set or present in the JSON. equals, hashCode and toString
 * each cover both fields.
 */
package com.tencent.lingshou.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 访问分布原始数据
 */
public class AddWxappVisitDistributionRawMsg {
  @SerializedName("ref_date")
  private String refDate = null;

  /**
   * Starts null, not empty, so a missing JSON key and an empty array stay distinguishable, and a
   * null list never equals an empty one.
   */
  @SerializedName("list")
  private List<AddWxappVisitDistributionList> list = null;

  public AddWxappVisitDistributionRawMsg refDate(String refDate) {
    this.refDate = refDate;
    return this;
  }

  /**
   * 日期
   * @return refDate
  **/
  @Schema(description = "")
  public String getRefDate() {
    return refDate;
  }

  public void setRefDate(String refDate) {
    this.refDate = refDate;
  }

  public AddWxappVisitDistributionRawMsg list(List<AddWxappVisitDistributionList> list) {
    this.list = list;
    return this;
  }

  /**
   * Creates the ArrayList on first use, so items can be appended to a record whose list was never
   * set; later calls append to that same list.
   */
  public AddWxappVisitDistributionRawMsg addListItem(AddWxappVisitDistributionList listItem) {
    if (this.list == null) {
      this.list = new ArrayList<>();
    }
    this.list.add(listItem);
    return this;
  }

  /**
   * 访问分布列表
   * @return list
  **/
  @Schema(description = "")
  public List<AddWxappVisitDistributionList> getList() {
    return list;
  }

  public void setList(List<AddWxappVisitDistributionList> list) {
    this.list = list;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    AddWxappVisitDistributionRawMsg addWxappVisitDistributionRawMsg = (AddWxappVisitDistributionRawMsg) o;
    // Delegates to List.equals, which compares element by element in order, so the same entries in
    // a different order make two records unequal.
    return Objects.equals(refDate, addWxappVisitDistributionRawMsg.refDate) &&
        Objects.equals(list, addWxappVisitDistributionRawMsg.list);
  }

  @Override
  public int hashCode() {
    return Objects.hash(refDate, list);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class AddWxappVisitDistributionRawMsg {\n");
    
    sb.append("    refDate: ").append(toIndentedString(refDate)).append("\n");
    sb.append("    list: ").append(toIndentedString(list)).append("\n");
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
