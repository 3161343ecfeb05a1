/*
 * Pairs a date string with a list of page-visit entries, which Gson maps from the ref_date and
 * list keys. equals, hashCode and toString each use both fields, and toString nests each entry's
 * own output with extra indentation.
 */
package com.tencent.lingshou.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 页面访问原始数据
 */
public class AddWxappVisitPageRawMsg {
  @SerializedName("ref_date")
  private String refDate = null;

  @SerializedName("list")
  private List<AddWxappVisitPageList> list = null;

  public AddWxappVisitPageRawMsg refDate(String refDate) {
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

  /**
   * Stores the caller's list reference itself, so later changes made through the caller's variable
   * or through getList show up in this object.
   */
  public AddWxappVisitPageRawMsg list(List<AddWxappVisitPageList> list) {
    this.list = list;
    return this;
  }

  /**
   * Creates an ArrayList when list is null, so entries can be appended one by one; e.g. two calls
   * on a fresh object yield a list of size 2.
   */
  public AddWxappVisitPageRawMsg addListItem(AddWxappVisitPageList listItem) {
    if (this.list == null) {
      this.list = new ArrayList<>();
    }
    this.list.add(listItem);
    return this;
  }

  /**
   * 访问数据列表
   * @return list
  **/
  @Schema(description = "")
  public List<AddWxappVisitPageList> getList() {
    return list;
  }

  public void setList(List<AddWxappVisitPageList> list) {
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
    AddWxappVisitPageRawMsg addWxappVisitPageRawMsg = (AddWxappVisitPageRawMsg) o;
    return Objects.equals(refDate, addWxappVisitPageRawMsg.refDate) &&
        Objects.equals(list, addWxappVisitPageRawMsg.list);
  }

  @Override
  public int hashCode() {
    // List.hashCode depends on element order and on each entry's own hashCode, which matches the
    // order-sensitive equals above.
    return Objects.hash(refDate, list);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class AddWxappVisitPageRawMsg {\n");
    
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
