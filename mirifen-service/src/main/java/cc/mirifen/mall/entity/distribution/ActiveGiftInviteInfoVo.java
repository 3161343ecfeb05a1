/*
 * Serializable value object gathering invite details: a remaining count, price, product name,
 * status, texts, a picture map, template messages and a list of nested InviteCustomer entries that
 * each hold a head image URL. All fields are plain state, written through setters and read through
 * getters, and no method checks or derives anything. toString prints every field, the nested
 * customers included. Most strings start empty rather than null, so reading them before any set
 * gives "" instead of null.
 */
package cc.mirifen.mall.entity.distribution;

import cc.mirifen.mall.entity.weixin.TemplateMessageEntity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ActiveGiftInviteInfoVo implements Serializable {
   /**
    * remain is a primitive int, so it reads 0 before it is set and can never be null, unlike the
    * boxed status and transportType.
    */
   private int remain;
   private BigDecimal price;
   private String productName;
   private String shareSuccessDesc = "";
   private String bindCode = "";
   /**
    * status starts at 0 through Integer.valueOf, while transportType stays null until set;
    * unboxing transportType into an int before a set throws NullPointerException.
    */
   private Integer status = Integer.valueOf(0);
   private String reson = "";
   private Integer transportType;
   private List<TemplateMessageEntity> templateMessageList;
   /**
    * Maps a string key to a list of strings and starts null, so callers must set it or null-check
    * it before iterating.
    */
   private Map<String, List<String>> activePicList;
   private String activeHeadPic = "";
   private String mobile = "";
   /**
    * Starts as an empty ArrayList, so the list from getInviteCustomerList can be appended to at
    * once; setInviteCustomerList swaps in the caller's list reference, which may be null.
    */
   private List<ActiveGiftInviteInfoVo.InviteCustomer> inviteCustomerList = new ArrayList();
   private static final long serialVersionUID = 1607024355L;

   public int getRemain() {
      return this.remain;
   }

   public void setRemain(int remain) {
      this.remain = remain;
   }

   public BigDecimal getPrice() {
      return this.price;
   }

   public void setPrice(BigDecimal price) {
      this.price = price;
   }

   public String getProductName() {
      return this.productName;
   }

   public void setProductName(String productName) {
      this.productName = productName;
   }

   public String getShareSuccessDesc() {
      return this.shareSuccessDesc;
   }

   public void setShareSuccessDesc(String shareSuccessDesc) {
      this.shareSuccessDesc = shareSuccessDesc;
   }

   public String getBindCode() {
      return this.bindCode;
   }

   public void setBindCode(String bindCode) {
      this.bindCode = bindCode;
   }

   public Map<String, List<String>> getActivePicList() {
      return this.activePicList;
   }

   public void setActivePicList(Map<String, List<String>> activePicList) {
      this.activePicList = activePicList;
   }

   public Integer getStatus() {
      return this.status;
   }

   public void setStatus(Integer status) {
      this.status = status;
   }

   public String getReson() {
      return this.reson;
   }

   public void setReson(String reson) {
      this.reson = reson;
   }

   public Integer getTransportType() {
      return this.transportType;
   }

   public void setTransportType(Integer transportType) {
      this.transportType = transportType;
   }

   public List<TemplateMessageEntity> getTemplateMessageList() {
      return this.templateMessageList;
   }

   public void setTemplateMessageList(List<TemplateMessageEntity> templateMessageList) {
      this.templateMessageList = templateMessageList;
   }

   public String getActiveHeadPic() {
      return this.activeHeadPic;
   }

   public void setActiveHeadPic(String activeHeadPic) {
      this.activeHeadPic = activeHeadPic;
   }

   public String getMobile() {
      return this.mobile;
   }

   public void setMobile(String mobile) {
      this.mobile = mobile;
   }

   /**
    * Returns the live list, not a copy, so adding to or removing from it changes this object's
    * state.
    */
   public List<ActiveGiftInviteInfoVo.InviteCustomer> getInviteCustomerList() {
      return this.inviteCustomerList;
   }

   public void setInviteCustomerList(List<ActiveGiftInviteInfoVo.InviteCustomer> inviteCustomerList) {
      this.inviteCustomerList = inviteCustomerList;
   }

   public String toString() {
      // Strings are wrapped in single quotes, and the lists and map print through their own
      // toString, so each InviteCustomer prints through the toString below.
      return "ActiveGiftInviteInfoVo{remain=" + this.remain + ", price=" + this.price + ", productName='" + this.productName + '\'' + ", shareSuccessDesc='" + this.shareSuccessDesc + '\'' + ", bindCode='" + this.bindCode + '\'' + ", status=" + this.status + ", reson='" + this.reson + '\'' + ", transportType=" + this.transportType + ", templateMessageList=" + this.templateMessageList + ", activePicList=" + this.activePicList + ", activeHeadPic='" + this.activeHeadPic + '\'' + ", mobile='" + this.mobile + '\'' + ", inviteCustomerList=" + this.inviteCustomerList + '}';
   }

   /**
    * Nested serializable entry with a single headImageUrl field that starts null.
    */
   public static class InviteCustomer implements Serializable {
      private static final long serialVersionUID = 1607024355L;
      private String headImageUrl;

      public String getHeadImageUrl() {
         return this.headImageUrl;
      }

      public void setHeadImageUrl(String headImageUrl) {
         this.headImageUrl = headImageUrl;
      }

      public String toString() {
         return "InviteCustomer{headImageUrl='" + this.headImageUrl + '\'' + '}';
      }
   }
}
