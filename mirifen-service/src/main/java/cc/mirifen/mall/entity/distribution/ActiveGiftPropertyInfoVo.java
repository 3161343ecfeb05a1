/*
 * Serializable settings holder for a gift activity: product identity and price, gift and invite
 * numbers, message texts for several cases, limit counts, a transport type and contact fields.
 * Each field is read and written only through its getter and setter, and toString prints all
 * twenty-four instance fields in declaration order. Nothing here validates ranges or ties one
 * field to another, so the limits and defaults are only the starting values set below.
 */
package cc.mirifen.mall.entity.distribution;

import java.io.Serializable;
import java.math.BigDecimal;

public class ActiveGiftPropertyInfoVo implements Serializable {
   /**
    * Java serialization compares this fixed value when reading, so changing it makes previously
    * serialized instances fail to deserialize.
    */
   private static final long serialVersionUID = 1607024355L;
   /**
    * The three identifiers start as empty strings, so a fresh object prints bindCode='' rather
    * than bindCode='null'.
    */
   private String bindCode = "";
   private String productId = "";
   private String productCategoryId = "";
   /**
    * productName and price start null; price is a BigDecimal, so any arithmetic on it needs a
    * prior set.
    */
   private String productName;
   private BigDecimal price;
   /**
    * giftNum and joinActiveAllowNum are boxed and start null; unboxing either into an int before a
    * set throws NullPointerException.
    */
   private Integer giftNum;
   private Integer joinActiveAllowNum;
   private String shareSuccessDesc = "";
   /**
    * These four texts and takedPageDesc start null, unlike shareSuccessDesc above and articleUrl
    * below, which start empty.
    */
   private String notHasGiftDesc;
   private String notHasInviteQualification;
   private String notAllowSelfTakedDesc;
   private String notAllowOldUserTakedDesc;
   private String articleUrl = "";
   private String takedPageDesc;
   /**
    * Of the four LimitCount fields only ipLimitCount starts non-zero, at 5; the other three and
    * closeOrderBuy start at 0.
    */
   private Integer ipLimitCount = Integer.valueOf(5);
   private Integer addressLimitCount = Integer.valueOf(0);
   private Integer miniBuyMilkLimitCount = Integer.valueOf(0);
   private Integer allBuyMilkLimitCount = Integer.valueOf(0);
   private Integer closeOrderBuy = Integer.valueOf(0);
   /**
    * transportType and baseInviteNum start null; salesPersonMoblie and rechangeAddress are plain
    * strings with no format check in this class.
    */
   private Integer transportType;
   private String salesPersonMoblie;
   private String rechangeAddress;
   private Integer baseInviteNum;
   /**
    * Primitive int starting at 1, so unlike the boxed counts it always has a value and can be
    * passed as an int without a null check.
    */
   private int activeJoinLimit = 1;

   public String getBindCode() {
      return this.bindCode;
   }

   public void setBindCode(String bindCode) {
      this.bindCode = bindCode;
   }

   public String getProductId() {
      return this.productId;
   }

   public void setProductId(String productId) {
      this.productId = productId;
   }

   public String getProductCategoryId() {
      return this.productCategoryId;
   }

   public void setProductCategoryId(String productCategoryId) {
      this.productCategoryId = productCategoryId;
   }

   public String getProductName() {
      return this.productName;
   }

   public void setProductName(String productName) {
      this.productName = productName;
   }

   public BigDecimal getPrice() {
      return this.price;
   }

   public void setPrice(BigDecimal price) {
      this.price = price;
   }

   /**
    * Returns the boxed value as stored, null included; compare it with equals rather than ==,
    * because Integer identity holds only for small cached values.
    */
   public Integer getGiftNum() {
      return this.giftNum;
   }

   public void setGiftNum(Integer giftNum) {
      this.giftNum = giftNum;
   }

   public Integer getJoinActiveAllowNum() {
      return this.joinActiveAllowNum;
   }

   public void setJoinActiveAllowNum(Integer joinActiveAllowNum) {
      this.joinActiveAllowNum = joinActiveAllowNum;
   }

   public String getShareSuccessDesc() {
      return this.shareSuccessDesc;
   }

   public void setShareSuccessDesc(String shareSuccessDesc) {
      this.shareSuccessDesc = shareSuccessDesc;
   }

   public String getNotHasGiftDesc() {
      return this.notHasGiftDesc;
   }

   public void setNotHasGiftDesc(String notHasGiftDesc) {
      this.notHasGiftDesc = notHasGiftDesc;
   }

   public String getNotHasInviteQualification() {
      return this.notHasInviteQualification;
   }

   public void setNotHasInviteQualification(String notHasInviteQualification) {
      this.notHasInviteQualification = notHasInviteQualification;
   }

   public String getNotAllowSelfTakedDesc() {
      return this.notAllowSelfTakedDesc;
   }

   public void setNotAllowSelfTakedDesc(String notAllowSelfTakedDesc) {
      this.notAllowSelfTakedDesc = notAllowSelfTakedDesc;
   }

   public String getNotAllowOldUserTakedDesc() {
      return this.notAllowOldUserTakedDesc;
   }

   public void setNotAllowOldUserTakedDesc(String notAllowOldUserTakedDesc) {
      this.notAllowOldUserTakedDesc = notAllowOldUserTakedDesc;
   }

   public String getArticleUrl() {
      return this.articleUrl;
   }

   public void setArticleUrl(String articleUrl) {
      this.articleUrl = articleUrl;
   }

   public String getTakedPageDesc() {
      return this.takedPageDesc;
   }

   public void setTakedPageDesc(String takedPageDesc) {
      this.takedPageDesc = takedPageDesc;
   }

   public Integer getIpLimitCount() {
      return this.ipLimitCount;
   }

   /**
    * Accepts null, which replaces the starting value of 5; toString then prints ipLimitCount=null.
    */
   public void setIpLimitCount(Integer ipLimitCount) {
      this.ipLimitCount = ipLimitCount;
   }

   public Integer getAddressLimitCount() {
      return this.addressLimitCount;
   }

   public void setAddressLimitCount(Integer addressLimitCount) {
      this.addressLimitCount = addressLimitCount;
   }

   public Integer getMiniBuyMilkLimitCount() {
      return this.miniBuyMilkLimitCount;
   }

   public void setMiniBuyMilkLimitCount(Integer miniBuyMilkLimitCount) {
      this.miniBuyMilkLimitCount = miniBuyMilkLimitCount;
   }

   public Integer getAllBuyMilkLimitCount() {
      return this.allBuyMilkLimitCount;
   }

   public void setAllBuyMilkLimitCount(Integer allBuyMilkLimitCount) {
      this.allBuyMilkLimitCount = allBuyMilkLimitCount;
   }

   public Integer getCloseOrderBuy() {
      return this.closeOrderBuy;
   }

   public void setCloseOrderBuy(Integer closeOrderBuy) {
      this.closeOrderBuy = closeOrderBuy;
   }

   public Integer getTransportType() {
      return this.transportType;
   }

   public void setTransportType(Integer transportType) {
      this.transportType = transportType;
   }

   public String getSalesPersonMoblie() {
      return this.salesPersonMoblie;
   }

   public void setSalesPersonMoblie(String salesPersonMoblie) {
      this.salesPersonMoblie = salesPersonMoblie;
   }

   public String getRechangeAddress() {
      return this.rechangeAddress;
   }

   public void setRechangeAddress(String rechangeAddress) {
      this.rechangeAddress = rechangeAddress;
   }

   public Integer getBaseInviteNum() {
      return this.baseInviteNum;
   }

   public void setBaseInviteNum(Integer baseInviteNum) {
      this.baseInviteNum = baseInviteNum;
   }

   public int getActiveJoinLimit() {
      return this.activeJoinLimit;
   }

   /**
    * Accepts any int, zero and negatives included; no bound is enforced here.
    */
   public void setActiveJoinLimit(int activeJoinLimit) {
      this.activeJoinLimit = activeJoinLimit;
   }

   public String toString() {
      // Quoted fields that are unset print as 'null' inside the quotes; numeric and BigDecimal
      // fields print bare, BigDecimal through its own toString.
      return "ActiveGiftPropertyInfoVo{bindCode='" + this.bindCode + '\'' + ", productId='" + this.productId + '\'' + ", productCategoryId='" + this.productCategoryId + '\'' + ", productName='" + this.productName + '\'' + ", price=" + this.price + ", giftNum=" + this.giftNum + ", joinActiveAllowNum=" + this.joinActiveAllowNum + ", shareSuccessDesc='" + this.shareSuccessDesc + '\'' + ", notHasGiftDesc='" + this.notHasGiftDesc + '\'' + ", notHasInviteQualification='" + this.notHasInviteQualification + '\'' + ", notAllowSelfTakedDesc='" + this.notAllowSelfTakedDesc + '\'' + ", notAllowOldUserTakedDesc='" + this.notAllowOldUserTakedDesc + '\'' + ", articleUrl='" + this.articleUrl + '\'' + ", takedPageDesc='" + this.takedPageDesc + '\'' + ", ipLimitCount=" + this.ipLimitCount + ", addressLimitCount=" + this.addressLimitCount + ", miniBuyMilkLimitCount=" + this.miniBuyMilkLimitCount + ", allBuyMilkLimitCount=" + this.allBuyMilkLimitCount + ", closeOrderBuy=" + this.closeOrderBuy + ", transportType=" + this.transportType + ", salesPersonMoblie='" + this.salesPersonMoblie + '\'' + ", rechangeAddress='" + this.rechangeAddress + '\'' + ", baseInviteNum=" + this.baseInviteNum + ", activeJoinLimit=" + this.activeJoinLimit + '}';
   }
}
