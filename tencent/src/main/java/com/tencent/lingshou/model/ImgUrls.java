/*
 * Groups three separate image lists, which Gson reads from and writes to JSON under the keys imgs,
 * primary_imgs and detail_imgs. Each list is null until it is set or until its add-item method
 * creates it, and equals, hashCode and toString all use the three lists.
 */
package com.tencent.lingshou.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 商品图片信息
 */
public class ImgUrls  {
  
  /**
   * The three lists are independent. Nothing here checks that an image in one list also appears in
   * another, or that any list is non-empty.
   */
  @SerializedName("imgs")
  private List<Imgs> imgs = null;

  @SerializedName("primary_imgs")
  private List<PrimaryImgs> primaryImgs = null;

  @SerializedName("detail_imgs")
  private List<DetailImgs> detailImgs = null;

  public ImgUrls imgs(List<Imgs> imgs) {
    this.imgs = imgs;
    return this;
  }

  /**
   * The first call replaces null with a new ArrayList, and later calls append to the held list. If
   * a caller passed that list in, the caller also sees it grow.
   */
  public ImgUrls addImgsItem(Imgs imgsItem) {
    if (this.imgs == null) {
      this.imgs = new ArrayList<>();
    }
    this.imgs.add(imgsItem);
    return this;
  }

   /**
   * 图片信息
   * @return imgs
  **/
  @Schema(description = "")
  public List<Imgs> getImgs() {
    return imgs;
  }

  public void setImgs(List<Imgs> imgs) {
    this.imgs = imgs;
  }

  public ImgUrls primaryImgs(List<PrimaryImgs> primaryImgs) {
    this.primaryImgs = primaryImgs;
    return this;
  }

  public ImgUrls addPrimaryImgsItem(PrimaryImgs primaryImgsItem) {
    if (this.primaryImgs == null) {
      this.primaryImgs = new ArrayList<>();
    }
    this.primaryImgs.add(primaryImgsItem);
    return this;
  }

   /**
   * 主图片
   * @return primaryImgs
  **/
  @Schema(description = "")
  public List<PrimaryImgs> getPrimaryImgs() {
    return primaryImgs;
  }

  public void setPrimaryImgs(List<PrimaryImgs> primaryImgs) {
    this.primaryImgs = primaryImgs;
  }

  public ImgUrls detailImgs(List<DetailImgs> detailImgs) {
    this.detailImgs = detailImgs;
    return this;
  }

  public ImgUrls addDetailImgsItem(DetailImgs detailImgsItem) {
    if (this.detailImgs == null) {
      this.detailImgs = new ArrayList<>();
    }
    this.detailImgs.add(detailImgsItem);
    return this;
  }

   /**
   * 详情图片
   * @return detailImgs
  **/
  @Schema(description = "")
  public List<DetailImgs> getDetailImgs() {
    return detailImgs;
  }

  public void setDetailImgs(List<DetailImgs> detailImgs) {
    this.detailImgs = detailImgs;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ImgUrls imgUrls = (ImgUrls) o;
    // Lists compare element by element in order, so the same images in a different order make two
    // objects unequal, and a null list never equals an empty one.
    return Objects.equals(this.imgs, imgUrls.imgs) &&
        Objects.equals(this.primaryImgs, imgUrls.primaryImgs) &&
        Objects.equals(this.detailImgs, imgUrls.detailImgs);
  }

  @Override
  public int hashCode() {
    return Objects.hash(imgs, primaryImgs, detailImgs);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ImgUrls {\n");
    
    // The list's own toString prints its elements in brackets, and toIndentedString indents any
    // newlines inside an element's text by four extra spaces.
    sb.append("    imgs: ").append(toIndentedString(imgs)).append("\n");
    sb.append("    primaryImgs: ").append(toIndentedString(primaryImgs)).append("\n");
    sb.append("    detailImgs: ").append(toIndentedString(detailImgs)).append("\n");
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
