/*
 * Serializable holder pairing a cityName with a list of ShopAddressVo entries. Both start null,
 * and the setter stores the caller's list itself, so later changes to that list show through
 * getShopAddress.
 */
package cc.mirifen.mall.entity.distribution;

import java.io.Serializable;
import java.util.List;

public class ActiveGiftAdressVo implements Serializable {
   private static final long serialVersionUID = 1607024355L;
   private String cityName;
   private List<ShopAddressVo> shopAddress;

   public String getCityName() {
      return this.cityName;
   }

   public void setCityName(String cityName) {
      this.cityName = cityName;
   }

   public List<ShopAddressVo> getShopAddress() {
      return this.shopAddress;
   }

   public void setShopAddress(List<ShopAddressVo> shopAddress) {
      this.shopAddress = shopAddress;
   }
}
