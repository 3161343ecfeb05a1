/*
 * Holds one goods line of a larger record as a plain mutable bean that Gson fills from JSON and
 * writes to JSON, using the snake_case keys given in each @SerializedName. Every field starts null
 * and stays null until a fluent method, a setter, an add-item method or deserialization assigns
 * it. Fluent methods return this so values can be chained, while setters return nothing. Nested
 * StoreInfo, ChanInfo and CommissionInfo values are stored by reference, and equals, hashCode and
 * toString all read the same fifteen fields.
 */
package com.tencent.lingshou.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 货品信息
 */
public class GoodsInfo  {
  
  /**
   * Gson matches the JSON key external_sku_id to this field. A key missing from the input leaves
   * the field at null, and renaming the Java field does not change the JSON key.
   */
  @SerializedName("external_sku_id")
  private String externalSkuId = null;

  @SerializedName("sku_name_chinese")
  private String skuNameChinese = null;

  /**
   * The amount due and the amount paid are separate boxed Floats. Nothing in this class computes
   * one from the other or compares them, so any relation between them is up to the code that fills
   * them.
   */
  @SerializedName("goods_amount")
  private Float goodsAmount = null;

  @SerializedName("payment_amount")
  private Float paymentAmount = null;

  /**
   * Kept as a boxed Integer exactly as received, with no range check, so null, 0 and any other
   * number are all possible here.
   */
  @SerializedName("is_gift")
  private Integer isGift = null;

  @SerializedName("external_spu_id")
  private String externalSpuId = null;

  @SerializedName("spu_name_chinese")
  private String spuNameChinese = null;

  @SerializedName("sale_unit")
  private String saleUnit = null;

  @SerializedName("category_id")
  private String categoryId = null;

  @SerializedName("category_name")
  private String categoryName = null;

  /**
   * Quantity and per-item weight are stored independently, and this class derives no total weight
   * or total amount from them.
   */
  @SerializedName("goods_num")
  private Integer goodsNum = null;

  @SerializedName("goods_weight")
  private Float goodsWeight = null;

  /**
   * Holds the nested object by reference, so a later change to that StoreInfo also changes what
   * equals, hashCode and toString see here.
   */
  @SerializedName("store_info")
  private StoreInfo storeInfo = null;

  /**
   * Stays null until it is assigned or until the first addChanInfoItem call. A null list and an
   * empty list are not equal under equals, so the two states must not be mixed up.
   */
  @SerializedName("chan_info")
  private List<ChanInfo> chanInfo = null;

  @SerializedName("commission_info")
  private List<CommissionInfo> commissionInfo = null;

  /**
   * Each fluent method like this one assigns the field and returns the same instance, so calls can
   * chain, for example new GoodsInfo().externalSkuId(a).goodsNum(2). The matching setter does the
   * same assignment without returning anything.
   */
  public GoodsInfo externalSkuId(String externalSkuId) {
    this.externalSkuId = externalSkuId;
    return this;
  }

   /**
   * 货品SKU ID
   * @return externalSkuId
  **/
  @Schema(description = "")
  public String getExternalSkuId() {
    return externalSkuId;
  }

  public void setExternalSkuId(String externalSkuId) {
    this.externalSkuId = externalSkuId;
  }

  public GoodsInfo skuNameChinese(String skuNameChinese) {
    this.skuNameChinese = skuNameChinese;
    return this;
  }

   /**
   * sku名称
   * @return skuNameChinese
  **/
  @Schema(description = "")
  public String getSkuNameChinese() {
    return skuNameChinese;
  }

  public void setSkuNameChinese(String skuNameChinese) {
    this.skuNameChinese = skuNameChinese;
  }

  public GoodsInfo goodsAmount(Float goodsAmount) {
    this.goodsAmount = goodsAmount;
    return this;
  }

   /**
   * 应付款
   * @return goodsAmount
  **/
  @Schema(description = "")
  public Float getGoodsAmount() {
    return goodsAmount;
  }

  public void setGoodsAmount(Float goodsAmount) {
    this.goodsAmount = goodsAmount;
  }

  public GoodsInfo paymentAmount(Float paymentAmount) {
    this.paymentAmount = paymentAmount;
    return this;
  }

   /**
   * 实付款
   * @return paymentAmount
  **/
  @Schema(description = "")
  public Float getPaymentAmount() {
    return paymentAmount;
  }

  public void setPaymentAmount(Float paymentAmount) {
    this.paymentAmount = paymentAmount;
  }

  public GoodsInfo isGift(Integer isGift) {
    this.isGift = isGift;
    return this;
  }

   /**
   * 是否赠品
   * @return isGift
  **/
  @Schema(description = "")
  public Integer getIsGift() {
    return isGift;
  }

  public void setIsGift(Integer isGift) {
    this.isGift = isGift;
  }

  public GoodsInfo externalSpuId(String externalSpuId) {
    this.externalSpuId = externalSpuId;
    return this;
  }

   /**
   * spu ID
   * @return externalSpuId
  **/
  @Schema(description = "")
  public String getExternalSpuId() {
    return externalSpuId;
  }

  public void setExternalSpuId(String externalSpuId) {
    this.externalSpuId = externalSpuId;
  }

  public GoodsInfo spuNameChinese(String spuNameChinese) {
    this.spuNameChinese = spuNameChinese;
    return this;
  }

   /**
   * 商品名称
   * @return spuNameChinese
  **/
  @Schema(description = "")
  public String getSpuNameChinese() {
    return spuNameChinese;
  }

  public void setSpuNameChinese(String spuNameChinese) {
    this.spuNameChinese = spuNameChinese;
  }

  public GoodsInfo saleUnit(String saleUnit) {
    this.saleUnit = saleUnit;
    return this;
  }

   /**
   * 销售单位
   * @return saleUnit
  **/
  @Schema(description = "")
  public String getSaleUnit() {
    return saleUnit;
  }

  public void setSaleUnit(String saleUnit) {
    this.saleUnit = saleUnit;
  }

  public GoodsInfo categoryId(String categoryId) {
    this.categoryId = categoryId;
    return this;
  }

   /**
   * 类目ID
   * @return categoryId
  **/
  @Schema(description = "")
  public String getCategoryId() {
    return categoryId;
  }

  public void setCategoryId(String categoryId) {
    this.categoryId = categoryId;
  }

  public GoodsInfo categoryName(String categoryName) {
    this.categoryName = categoryName;
    return this;
  }

   /**
   * 类目名称
   * @return categoryName
  **/
  @Schema(description = "")
  public String getCategoryName() {
    return categoryName;
  }

  public void setCategoryName(String categoryName) {
    this.categoryName = categoryName;
  }

  public GoodsInfo goodsNum(Integer goodsNum) {
    this.goodsNum = goodsNum;
    return this;
  }

   /**
   * 购买数量
   * @return goodsNum
  **/
  @Schema(description = "")
  public Integer getGoodsNum() {
    return goodsNum;
  }

  public void setGoodsNum(Integer goodsNum) {
    this.goodsNum = goodsNum;
  }

  public GoodsInfo goodsWeight(Float goodsWeight) {
    this.goodsWeight = goodsWeight;
    return this;
  }

   /**
   * 一个货品的重量
   * @return goodsWeight
  **/
  @Schema(description = "")
  public Float getGoodsWeight() {
    return goodsWeight;
  }

  public void setGoodsWeight(Float goodsWeight) {
    this.goodsWeight = goodsWeight;
  }

  public GoodsInfo storeInfo(StoreInfo storeInfo) {
    this.storeInfo = storeInfo;
    return this;
  }

   /**
   * Get storeInfo
   * @return storeInfo
  **/
  @Schema(description = "")
  public StoreInfo getStoreInfo() {
    return storeInfo;
  }

  public void setStoreInfo(StoreInfo storeInfo) {
    this.storeInfo = storeInfo;
  }

  public GoodsInfo chanInfo(List<ChanInfo> chanInfo) {
    this.chanInfo = chanInfo;
    return this;
  }

  /**
   * Creates an ArrayList on first use, so adding to a fresh object yields a one-element list
   * rather than failing on null.
   */
  public GoodsInfo addChanInfoItem(ChanInfo chanInfoItem) {
    if (this.chanInfo == null) {
      this.chanInfo = new ArrayList<>();
    }
    // If a list was passed in through chanInfo or setChanInfo, the item is appended to that same
    // list object, so the caller holding it sees the new element too.
    this.chanInfo.add(chanInfoItem);
    return this;
  }

   /**
   * 渠道信息。
   * @return chanInfo
  **/
  @Schema(description = "")
  public List<ChanInfo> getChanInfo() {
    // Returns the held list itself, not a copy, so changing it changes this object's state,
    // equality and hash.
    return chanInfo;
  }

  public void setChanInfo(List<ChanInfo> chanInfo) {
    this.chanInfo = chanInfo;
  }

  public GoodsInfo commissionInfo(List<CommissionInfo> commissionInfo) {
    this.commissionInfo = commissionInfo;
    return this;
  }

  public GoodsInfo addCommissionInfoItem(CommissionInfo commissionInfoItem) {
    if (this.commissionInfo == null) {
      this.commissionInfo = new ArrayList<>();
    }
    this.commissionInfo.add(commissionInfoItem);
    return this;
  }

   /**
   * 佣金分佣信息
   * @return commissionInfo
  **/
  @Schema(description = "")
  public List<CommissionInfo> getCommissionInfo() {
    return commissionInfo;
  }

  public void setCommissionInfo(List<CommissionInfo> commissionInfo) {
    this.commissionInfo = commissionInfo;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Comparing exact runtime classes means an instance of any subclass is never equal to a plain
    // GoodsInfo, even when every field is identical.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    GoodsInfo goodsInfo = (GoodsInfo) o;
    // Objects.equals defers to each field's own equals, so the Float fields compare by
    // Float.equals: two NaN values count as equal while 0.0f and -0.0f do not. Lists compare
    // element by element in order.
    return Objects.equals(this.externalSkuId, goodsInfo.externalSkuId) &&
        Objects.equals(this.skuNameChinese, goodsInfo.skuNameChinese) &&
        Objects.equals(this.goodsAmount, goodsInfo.goodsAmount) &&
        Objects.equals(this.paymentAmount, goodsInfo.paymentAmount) &&
        Objects.equals(this.isGift, goodsInfo.isGift) &&
        Objects.equals(this.externalSpuId, goodsInfo.externalSpuId) &&
        Objects.equals(this.spuNameChinese, goodsInfo.spuNameChinese) &&
        Objects.equals(this.saleUnit, goodsInfo.saleUnit) &&
        Objects.equals(this.categoryId, goodsInfo.categoryId) &&
        Objects.equals(this.categoryName, goodsInfo.categoryName) &&
        Objects.equals(this.goodsNum, goodsInfo.goodsNum) &&
        Objects.equals(this.goodsWeight, goodsInfo.goodsWeight) &&
        Objects.equals(this.storeInfo, goodsInfo.storeInfo) &&
        Objects.equals(this.chanInfo, goodsInfo.chanInfo) &&
        Objects.equals(this.commissionInfo, goodsInfo.commissionInfo);
  }

  @Override
  public int hashCode() {
    // Hashes the same fields that equals compares, which keeps equal objects at equal hashes.
    // Because the fields are mutable, changing one after the object is placed in a HashSet or used
    // as a HashMap key leaves it filed under its old hash.
    return Objects.hash(externalSkuId, skuNameChinese, goodsAmount, paymentAmount, isGift, externalSpuId, spuNameChinese, saleUnit, categoryId, categoryName, goodsNum, goodsWeight, storeInfo, chanInfo, commissionInfo);
  }

  @Override
  public String toString() {
    // Builds a multi-line dump with one field per line inside class GoodsInfo { ... }, passing
    // each value through toIndentedString so nested objects stay readable.
    StringBuilder sb = new StringBuilder();
    sb.append("class GoodsInfo {\n");
    
    sb.append("    externalSkuId: ").append(toIndentedString(externalSkuId)).append("\n");
    sb.append("    skuNameChinese: ").append(toIndentedString(skuNameChinese)).append("\n");
    sb.append("    goodsAmount: ").append(toIndentedString(goodsAmount)).append("\n");
    sb.append("    paymentAmount: ").append(toIndentedString(paymentAmount)).append("\n");
    sb.append("    isGift: ").append(toIndentedString(isGift)).append("\n");
    sb.append("    externalSpuId: ").append(toIndentedString(externalSpuId)).append("\n");
    sb.append("    spuNameChinese: ").append(toIndentedString(spuNameChinese)).append("\n");
    sb.append("    saleUnit: ").append(toIndentedString(saleUnit)).append("\n");
    sb.append("    categoryId: ").append(toIndentedString(categoryId)).append("\n");
    sb.append("    categoryName: ").append(toIndentedString(categoryName)).append("\n");
    sb.append("    goodsNum: ").append(toIndentedString(goodsNum)).append("\n");
    sb.append("    goodsWeight: ").append(toIndentedString(goodsWeight)).append("\n");
    // When a nested value's own toString spans several lines, such as a StoreInfo printing three
    // lines, its second and later lines receive four extra spaces. They then sit one level deeper
    // than this object's field names.
    sb.append("    storeInfo: ").append(toIndentedString(storeInfo)).append("\n");
    sb.append("    chanInfo: ").append(toIndentedString(chanInfo)).append("\n");
    sb.append("    commissionInfo: ").append(toIndentedString(commissionInfo)).append("\n");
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
    // Only the newline characters are rewritten, so the first line gets no added indent; for
    // "a\nb" the result is "a\n    b".
    return o.toString().replace("\n", "\n    ");
  }
}
