/*
 * Serializable holder of a notTakedDesc text, which starts empty, and a picture map from string
 * keys to string lists, which starts null; toString prints both.
 */
package cc.mirifen.mall.entity.distribution;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class ActiveGiftTakedInfoVo implements Serializable {
   private static final long serialVersionUID = 1607024355L;
   private String notTakedDesc = "";
   /**
    * The setter stores the caller's map itself, so later changes to that map show through this
    * object.
    */
   private Map<String, List<String>> activePicList;

   public String getNotTakedDesc() {
      return this.notTakedDesc;
   }

   public void setNotTakedDesc(String notTakedDesc) {
      this.notTakedDesc = notTakedDesc;
   }

   public Map<String, List<String>> getActivePicList() {
      return this.activePicList;
   }

   public void setActivePicList(Map<String, List<String>> activePicList) {
      this.activePicList = activePicList;
   }

   public String toString() {
      return "ActiveGiftTakedInfoVo{notTakedDesc='" + this.notTakedDesc + '\'' + ", activePicList=" + this.activePicList + '}';
   }
}
