/*
 * Holds a shop's city name, shop name and Integer status as a serializable JavaBean with plain
 * accessors.
 */
package cc.mirifen.mall.entity.distribution;

import java.io.Serializable;

public class OffLineShopEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String cityName;
    /**
     * status is an Integer that stays null until set, so unboxing it unchecked throws
     * NullPointerException.
     */
    private Integer status;
    private String shopName;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }
}
