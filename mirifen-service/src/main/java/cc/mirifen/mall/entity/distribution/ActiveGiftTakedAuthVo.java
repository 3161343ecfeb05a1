/*
 * Serializable set of flags and display values: three boxed flags starting at 1, two int statuses
 * starting at 0, a transport type, texts, a nickname, a head image URL and a picture map.
 * Everything is read and written through getters and setters with no checks, and toString prints
 * all thirteen instance fields.
 */
package cc.mirifen.mall.entity.distribution;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class ActiveGiftTakedAuthVo implements Serializable {
   private static final long serialVersionUID = 1607024355L;
   /**
    * subscribe, needAuth and qywxStatus all start at 1, so a fresh object reports 1 for each until
    * a setter changes it; being boxed, they can also be set to null.
    */
   private Integer subscribe = Integer.valueOf(1);
   private Integer needAuth = Integer.valueOf(1);
   private Integer qywxStatus = Integer.valueOf(1);
   private String articleUrl = "";
   private Map<String, List<String>> activePicList;
   /**
    * canTakedStatus and takedStatus are primitive and start at 0; they cannot hold null, unlike
    * transportType just below.
    */
   private int canTakedStatus = 0;
   private int takedStatus = 0;
   private Integer transportType;
   /**
    * reson, nickName and headImageUrl start empty, while takedPageDesc below and activePicList
    * above start null.
    */
   private String reson = "";
   private String nickName = "";
   private String headImageUrl = "";
   private String takedPageDesc;
   /**
    * from starts with the literal "From:" rather than an empty string, so a fresh object carries
    * that text until setFrom replaces it.
    */
   private String from = "From:";

   public Integer getSubscribe() {
      return this.subscribe;
   }

   public void setSubscribe(Integer subscribe) {
      this.subscribe = subscribe;
   }

   public Integer getQywxStatus() {
      return this.qywxStatus;
   }

   public Integer getNeedAuth() {
      return this.needAuth;
   }

   public void setNeedAuth(Integer needAuth) {
      this.needAuth = needAuth;
   }

   public void setQywxStatus(Integer qywxStatus) {
      this.qywxStatus = qywxStatus;
   }

   public String getArticleUrl() {
      return this.articleUrl;
   }

   public void setArticleUrl(String articleUrl) {
      this.articleUrl = articleUrl;
   }

   public Map<String, List<String>> getActivePicList() {
      return this.activePicList;
   }

   public void setActivePicList(Map<String, List<String>> activePicList) {
      this.activePicList = activePicList;
   }

   public int getCanTakedStatus() {
      return this.canTakedStatus;
   }

   public void setCanTakedStatus(int canTakedStatus) {
      this.canTakedStatus = canTakedStatus;
   }

   public String getReson() {
      return this.reson;
   }

   public void setReson(String reson) {
      this.reson = reson;
   }

   public String getNickName() {
      return this.nickName;
   }

   public void setNickName(String nickName) {
      this.nickName = nickName;
   }

   public String getHeadImageUrl() {
      return this.headImageUrl;
   }

   public void setHeadImageUrl(String headImageUrl) {
      this.headImageUrl = headImageUrl;
   }

   public String getTakedPageDesc() {
      return this.takedPageDesc;
   }

   public void setTakedPageDesc(String takedPageDesc) {
      this.takedPageDesc = takedPageDesc;
   }

   public String getFrom() {
      return this.from;
   }

   public void setFrom(String from) {
      this.from = from;
   }

   public int getTakedStatus() {
      return this.takedStatus;
   }

   public void setTakedStatus(int takedStatus) {
      this.takedStatus = takedStatus;
   }

   public Integer getTransportType() {
      return this.transportType;
   }

   public void setTransportType(Integer transportType) {
      this.transportType = transportType;
   }

   public String toString() {
      // Strings print in single quotes and the map through its own toString; the boxed flags print
      // as numbers, or as null if set to null.
      return "ActiveGiftTakedAuthVo{subscribe=" + this.subscribe + ", needAuth=" + this.needAuth + ", qywxStatus=" + this.qywxStatus + ", articleUrl='" + this.articleUrl + '\'' + ", activePicList=" + this.activePicList + ", canTakedStatus=" + this.canTakedStatus + ", takedStatus=" + this.takedStatus + ", transportType=" + this.transportType + ", reson='" + this.reson + '\'' + ", nickName='" + this.nickName + '\'' + ", headImageUrl='" + this.headImageUrl + '\'' + ", takedPageDesc='" + this.takedPageDesc + '\'' + ", from='" + this.from + '\'' + '}';
   }
}
