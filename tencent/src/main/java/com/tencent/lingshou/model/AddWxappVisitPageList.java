/*
 * Holds one page's visit statistics as Gson maps them from JSON, each field bound to a snake_case
 * key by @SerializedName and left null when the key is missing. Counts are boxed Long or Integer
 * and the stay-time value is a Float, so null keeps an absent value apart from zero. Each field
 * has a getter, a void setter and a chainable setter returning this. equals, hashCode and toString
 * cover all eight fields.
 */
package com.tencent.lingshou.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Objects;

/**
 * 页面访问详情
 */
public class AddWxappVisitPageList {
  @SerializedName("page_path")
  private String pagePath = null;

  @SerializedName("page_visit_pv")
  private Long pageVisitPv = null;

  @SerializedName("page_visit_uv")
  private Long pageVisitUv = null;

  /**
   * A Float, unlike the other fields, so it can carry a fraction such as 12.5; a JSON integer like
   * 12 is held as 12.0f.
   */
  @SerializedName("page_staytime_pv")
  private Float pageStaytimePv = null;

  @SerializedName("entrypage_pv")
  private Long entrypagePv = null;

  @SerializedName("exitpage_pv")
  private Long exitpagePv = null;

  /**
   * An Integer, not a Long like the visit counts, so a value beyond Integer.MAX_VALUE (2147483647)
   * cannot be held in this field or in pageShareUv.
   */
  @SerializedName("page_share_pv")
  private Integer pageSharePv = null;

  @SerializedName("page_share_uv")
  private Integer pageShareUv = null;

  /**
   * Chainable setter; e.g. new AddWxappVisitPageList().pagePath(p).pageVisitPv(10L) sets two
   * fields and returns the same object.
   */
  public AddWxappVisitPageList pagePath(String pagePath) {
    this.pagePath = pagePath;
    return this;
  }

  /**
   * 页面路径
   * @return pagePath
  **/
  @Schema(description = "")
  public String getPagePath() {
    return pagePath;
  }

  public void setPagePath(String pagePath) {
    this.pagePath = pagePath;
  }

  public AddWxappVisitPageList pageVisitPv(Long pageVisitPv) {
    this.pageVisitPv = pageVisitPv;
    return this;
  }

  /**
   * 访问次数
   * @return pageVisitPv
  **/
  @Schema(description = "")
  public Long getPageVisitPv() {
    return pageVisitPv;
  }

  public void setPageVisitPv(Long pageVisitPv) {
    this.pageVisitPv = pageVisitPv;
  }

  public AddWxappVisitPageList pageVisitUv(Long pageVisitUv) {
    this.pageVisitUv = pageVisitUv;
    return this;
  }

  /**
   * 访问人数
   * @return pageVisitUv
  **/
  @Schema(description = "")
  public Long getPageVisitUv() {
    return pageVisitUv;
  }

  public void setPageVisitUv(Long pageVisitUv) {
    this.pageVisitUv = pageVisitUv;
  }

  public AddWxappVisitPageList pageStaytimePv(Float pageStaytimePv) {
    this.pageStaytimePv = pageStaytimePv;
    return this;
  }

  /**
   * 次均停留时长
   * @return pageStaytimePv
  **/
  @Schema(description = "")
  public Float getPageStaytimePv() {
    return pageStaytimePv;
  }

  /**
   * No range check here: negative or NaN values are stored as given.
   */
  public void setPageStaytimePv(Float pageStaytimePv) {
    this.pageStaytimePv = pageStaytimePv;
  }

  public AddWxappVisitPageList entrypagePv(Long entrypagePv) {
    this.entrypagePv = entrypagePv;
    return this;
  }

  /**
   * 进入页次数
   * @return entrypagePv
  **/
  @Schema(description = "")
  public Long getEntrypagePv() {
    return entrypagePv;
  }

  public void setEntrypagePv(Long entrypagePv) {
    this.entrypagePv = entrypagePv;
  }

  public AddWxappVisitPageList exitpagePv(Long exitpagePv) {
    this.exitpagePv = exitpagePv;
    return this;
  }

  /**
   * 退出页次数
   * @return exitpagePv
  **/
  @Schema(description = "")
  public Long getExitpagePv() {
    return exitpagePv;
  }

  public void setExitpagePv(Long exitpagePv) {
    this.exitpagePv = exitpagePv;
  }

  public AddWxappVisitPageList pageSharePv(Integer pageSharePv) {
    this.pageSharePv = pageSharePv;
    return this;
  }

  /**
   * 指定页面的转发次数
   * @return pageSharePv
  **/
  @Schema(description = "")
  public Integer getPageSharePv() {
    return pageSharePv;
  }

  public void setPageSharePv(Integer pageSharePv) {
    this.pageSharePv = pageSharePv;
  }

  public AddWxappVisitPageList pageShareUv(Integer pageShareUv) {
    this.pageShareUv = pageShareUv;
    return this;
  }

  /**
   * 指定页面的转发人数
   * @return pageShareUv
  **/
  @Schema(description = "")
  public Integer getPageShareUv() {
    return pageShareUv;
  }

  public void setPageShareUv(Integer pageShareUv) {
    this.pageShareUv = pageShareUv;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Uses getClass rather than instanceof, so subclass instances never compare equal to this
    // class.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    AddWxappVisitPageList addWxappVisitPageList = (AddWxappVisitPageList) o;
    // Compares all eight fields with Objects.equals, which accepts null on either side. For
    // pageStaytimePv it defers to Float.equals, which compares bit patterns, so NaN equals NaN
    // while 0.0f and -0.0f differ.
    return Objects.equals(pagePath, addWxappVisitPageList.pagePath) &&
        Objects.equals(pageVisitPv, addWxappVisitPageList.pageVisitPv) &&
        Objects.equals(pageVisitUv, addWxappVisitPageList.pageVisitUv) &&
        Objects.equals(pageStaytimePv, addWxappVisitPageList.pageStaytimePv) &&
        Objects.equals(entrypagePv, addWxappVisitPageList.entrypagePv) &&
        Objects.equals(exitpagePv, addWxappVisitPageList.exitpagePv) &&
        Objects.equals(pageSharePv, addWxappVisitPageList.pageSharePv) &&
        Objects.equals(pageShareUv, addWxappVisitPageList.pageShareUv);
  }

  @Override
  public int hashCode() {
    // Uses the same eight fields as equals, so equal objects give equal hashes; a null field
    // contributes 0.
    return Objects.hash(pagePath, pageVisitPv, pageVisitUv, pageStaytimePv, entrypagePv, exitpagePv, pageSharePv, pageShareUv);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    // Prints one indented line per field in declaration order, with null fields shown as null.
    sb.append("class AddWxappVisitPageList {\n");
    
    sb.append("    pagePath: ").append(toIndentedString(pagePath)).append("\n");
    sb.append("    pageVisitPv: ").append(toIndentedString(pageVisitPv)).append("\n");
    sb.append("    pageVisitUv: ").append(toIndentedString(pageVisitUv)).append("\n");
    sb.append("    pageStaytimePv: ").append(toIndentedString(pageStaytimePv)).append("\n");
    sb.append("    entrypagePv: ").append(toIndentedString(entrypagePv)).append("\n");
    sb.append("    exitpagePv: ").append(toIndentedString(exitpagePv)).append("\n");
    sb.append("    pageSharePv: ").append(toIndentedString(pageSharePv)).append("\n");
    sb.append("    pageShareUv: ").append(toIndentedString(pageShareUv)).append("\n");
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
    // Adds four spaces after each embedded line break so a multi-line value stays indented under
    // its field name.
    return o.toString().replace("\n", "\n    ");
  }

}
