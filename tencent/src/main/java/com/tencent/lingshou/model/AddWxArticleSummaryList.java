/*
 * Holds one article's statistics record as Gson reads it from JSON. Each field is bound to a
 * snake_case key by @SerializedName, and any key missing from the input leaves its field null.
 * Each field has a getter, a void setter and a chainable setter that returns this, so a record can
 * be built in one expression. equals, hashCode and toString all walk the same eleven fields in the
 * same order, which keeps equal objects hashing alike. A new field has to be added to all three.
 */
package com.tencent.lingshou.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Objects;

/**
 * 单篇文章分析数据
 */
public class AddWxArticleSummaryList {
  /**
   * Kept as the raw JSON string and never parsed or checked as a date here, so two records whose
   * dates differ only in format compare unequal.
   */
  @SerializedName("ref_date")
  private String refDate = null;

  @SerializedName("msgid")
  private String msgid = null;

  @SerializedName("title")
  private String title = null;

  /**
   * This and the other counts are boxed Long rather than long, so null means the key was missing
   * while 0 is a real count; unboxing a null getter result into a long throws
   * NullPointerException.
   */
  @SerializedName("int_page_read_user")
  private Long intPageReadUser = null;

  @SerializedName("int_page_read_count")
  private Long intPageReadCount = null;

  @SerializedName("ori_page_read_user")
  private Long oriPageReadUser = null;

  @SerializedName("ori_page_read_count")
  private Long oriPageReadCount = null;

  @SerializedName("share_user")
  private Long shareUser = null;

  @SerializedName("share_count")
  private Long shareCount = null;

  @SerializedName("add_to_fav_user")
  private Long addToFavUser = null;

  @SerializedName("add_to_fav_count")
  private Long addToFavCount = null;

  /**
   * Chainable setter that makes the same assignment as setRefDate but returns this, e.g. new
   * AddWxArticleSummaryList().refDate(d).msgid(m).title(t).
   */
  public AddWxArticleSummaryList refDate(String refDate) {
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

  /**
   * Plain bean setter with no validation; passing null clears the field back to its unset state.
   */
  public void setRefDate(String refDate) {
    this.refDate = refDate;
  }

  public AddWxArticleSummaryList msgid(String msgid) {
    this.msgid = msgid;
    return this;
  }

  /**
   * 文章msgid
   * @return msgid
  **/
  @Schema(description = "")
  public String getMsgid() {
    return msgid;
  }

  public void setMsgid(String msgid) {
    this.msgid = msgid;
  }

  public AddWxArticleSummaryList title(String title) {
    this.title = title;
    return this;
  }

  /**
   * 文章名
   * @return title
  **/
  @Schema(description = "")
  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public AddWxArticleSummaryList intPageReadUser(Long intPageReadUser) {
    this.intPageReadUser = intPageReadUser;
    return this;
  }

  /**
   * 图文页阅读人数
   * @return intPageReadUser
  **/
  @Schema(description = "")
  public Long getIntPageReadUser() {
    return intPageReadUser;
  }

  public void setIntPageReadUser(Long intPageReadUser) {
    this.intPageReadUser = intPageReadUser;
  }

  public AddWxArticleSummaryList intPageReadCount(Long intPageReadCount) {
    this.intPageReadCount = intPageReadCount;
    return this;
  }

  /**
   * 图文页阅读次数
   * @return intPageReadCount
  **/
  @Schema(description = "")
  public Long getIntPageReadCount() {
    return intPageReadCount;
  }

  public void setIntPageReadCount(Long intPageReadCount) {
    this.intPageReadCount = intPageReadCount;
  }

  public AddWxArticleSummaryList oriPageReadUser(Long oriPageReadUser) {
    this.oriPageReadUser = oriPageReadUser;
    return this;
  }

  /**
   * 原文页阅读人数
   * @return oriPageReadUser
  **/
  @Schema(description = "")
  public Long getOriPageReadUser() {
    return oriPageReadUser;
  }

  public void setOriPageReadUser(Long oriPageReadUser) {
    this.oriPageReadUser = oriPageReadUser;
  }

  public AddWxArticleSummaryList oriPageReadCount(Long oriPageReadCount) {
    this.oriPageReadCount = oriPageReadCount;
    return this;
  }

  /**
   * 原文页阅读次数
   * @return oriPageReadCount
  **/
  @Schema(description = "")
  public Long getOriPageReadCount() {
    return oriPageReadCount;
  }

  public void setOriPageReadCount(Long oriPageReadCount) {
    this.oriPageReadCount = oriPageReadCount;
  }

  public AddWxArticleSummaryList shareUser(Long shareUser) {
    this.shareUser = shareUser;
    return this;
  }

  /**
   * 转发文章的用户数
   * @return shareUser
  **/
  @Schema(description = "")
  public Long getShareUser() {
    return shareUser;
  }

  public void setShareUser(Long shareUser) {
    this.shareUser = shareUser;
  }

  public AddWxArticleSummaryList shareCount(Long shareCount) {
    this.shareCount = shareCount;
    return this;
  }

  /**
   * 转发文章的次数
   * @return shareCount
  **/
  @Schema(description = "")
  public Long getShareCount() {
    return shareCount;
  }

  public void setShareCount(Long shareCount) {
    this.shareCount = shareCount;
  }

  public AddWxArticleSummaryList addToFavUser(Long addToFavUser) {
    this.addToFavUser = addToFavUser;
    return this;
  }

  /**
   * 文章收藏人数
   * @return addToFavUser
  **/
  @Schema(description = "")
  public Long getAddToFavUser() {
    return addToFavUser;
  }

  public void setAddToFavUser(Long addToFavUser) {
    this.addToFavUser = addToFavUser;
  }

  public AddWxArticleSummaryList addToFavCount(Long addToFavCount) {
    this.addToFavCount = addToFavCount;
    return this;
  }

  /**
   * 文章收藏次数
   * @return addToFavCount
  **/
  @Schema(description = "")
  public Long getAddToFavCount() {
    return addToFavCount;
  }

  public void setAddToFavCount(Long addToFavCount) {
    this.addToFavCount = addToFavCount;
  }


  /**
   * Value equality over all eleven fields; two fresh objects with every field null are equal.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Uses getClass rather than instanceof, so an instance of a subclass never equals an instance
    // of this class, even with identical fields.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    AddWxArticleSummaryList addWxArticleSummaryList = (AddWxArticleSummaryList) o;
    // Objects.equals treats two nulls as equal and a null against a value as unequal, without
    // dereferencing either field.
    return Objects.equals(refDate, addWxArticleSummaryList.refDate) &&
        Objects.equals(msgid, addWxArticleSummaryList.msgid) &&
        Objects.equals(title, addWxArticleSummaryList.title) &&
        Objects.equals(intPageReadUser, addWxArticleSummaryList.intPageReadUser) &&
        Objects.equals(intPageReadCount, addWxArticleSummaryList.intPageReadCount) &&
        Objects.equals(oriPageReadUser, addWxArticleSummaryList.oriPageReadUser) &&
        Objects.equals(oriPageReadCount, addWxArticleSummaryList.oriPageReadCount) &&
        Objects.equals(shareUser, addWxArticleSummaryList.shareUser) &&
        Objects.equals(shareCount, addWxArticleSummaryList.shareCount) &&
        Objects.equals(addToFavUser, addWxArticleSummaryList.addToFavUser) &&
        Objects.equals(addToFavCount, addWxArticleSummaryList.addToFavCount);
  }

  @Override
  public int hashCode() {
    // Hashes exactly the fields equals compares, so equal records get equal hash codes;
    // Objects.hash counts a null field as 0.
    return Objects.hash(refDate, msgid, title, intPageReadUser, intPageReadCount, oriPageReadUser, oriPageReadCount, shareUser, shareCount, addToFavUser, addToFavCount);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    // Produces a multi-line dump, e.g. a record with only title set to T prints the line "
    // title: T" and shows null for the other ten fields.
    sb.append("class AddWxArticleSummaryList {\n");
    
    sb.append("    refDate: ").append(toIndentedString(refDate)).append("\n");
    sb.append("    msgid: ").append(toIndentedString(msgid)).append("\n");
    sb.append("    title: ").append(toIndentedString(title)).append("\n");
    sb.append("    intPageReadUser: ").append(toIndentedString(intPageReadUser)).append("\n");
    sb.append("    intPageReadCount: ").append(toIndentedString(intPageReadCount)).append("\n");
    sb.append("    oriPageReadUser: ").append(toIndentedString(oriPageReadUser)).append("\n");
    sb.append("    oriPageReadCount: ").append(toIndentedString(oriPageReadCount)).append("\n");
    sb.append("    shareUser: ").append(toIndentedString(shareUser)).append("\n");
    sb.append("    shareCount: ").append(toIndentedString(shareCount)).append("\n");
    sb.append("    addToFavUser: ").append(toIndentedString(addToFavUser)).append("\n");
    sb.append("    addToFavCount: ").append(toIndentedString(addToFavCount)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // A null field prints as the word null instead of failing on a toString call.
    if (o == null) {
      return "null";
    }
    // Indents every line after the first by four spaces so nested values line up: a value that
    // prints as the two lines a and b becomes a, then b preceded by four spaces.
    return o.toString().replace("\n", "\n    ");
  }

}
