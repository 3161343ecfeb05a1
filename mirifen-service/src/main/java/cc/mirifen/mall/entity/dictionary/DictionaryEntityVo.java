/*
 * Extends DictionaryEntity with one extra string, platformGroupName, carried on top of every
 * inherited field and starting null.
 */
package cc.mirifen.mall.entity.dictionary;

public class DictionaryEntityVo extends DictionaryEntity {
   private String platformGroupName;

   public String getPlatformGroupName() {
      return this.platformGroupName;
   }

   public void setPlatformGroupName(String platformGroupName) {
      this.platformGroupName = platformGroupName;
   }
}
