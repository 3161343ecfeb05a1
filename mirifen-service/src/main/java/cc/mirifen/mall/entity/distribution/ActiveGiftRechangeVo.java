/*
 * Serializable result holder combining a code string, a list of ActiveGiftAdressVo groups (each a
 * city with its shop addresses), a numeric status and a status name, all plain state set through
 * setters.
 */
package cc.mirifen.mall.entity.distribution;

import java.io.Serializable;
import java.util.List;

public class ActiveGiftRechangeVo implements Serializable {
   private static final long serialVersionUID = 1607024355L;
   /**
    * rechangeCode starts empty, while the address list, the status and the status name start null.
    */
   private String rechangeCode = "";
   private List<ActiveGiftAdressVo> activeGiftAdressVoList;
   private Integer rechangeStatus;
   private String rechangeStatusName;

   public String getRechangeCode() {
      return this.rechangeCode;
   }

   public void setRechangeCode(String rechangeCode) {
      this.rechangeCode = rechangeCode;
   }

   public List<ActiveGiftAdressVo> getActiveGiftAdressVoList() {
      return this.activeGiftAdressVoList;
   }

   public void setActiveGiftAdressVoList(List<ActiveGiftAdressVo> activeGiftAdressVoList) {
      this.activeGiftAdressVoList = activeGiftAdressVoList;
   }

   public Integer getRechangeStatus() {
      return this.rechangeStatus;
   }

   public void setRechangeStatus(Integer rechangeStatus) {
      this.rechangeStatus = rechangeStatus;
   }

   public String getRechangeStatusName() {
      return this.rechangeStatusName;
   }

   public void setRechangeStatusName(String rechangeStatusName) {
      this.rechangeStatusName = rechangeStatusName;
   }

   public String toString() {
      // Prints the code, the address list and the numeric status; rechangeStatusName is not
      // included, so two objects differing only in that name print the same.
      return "ActiveGiftRechangeVo{rechangeCode='" + this.rechangeCode + '\'' + ", activeGiftAdressVoList=" + this.activeGiftAdressVoList + ", rechangeStatus=" + this.rechangeStatus + '}';
   }
}
