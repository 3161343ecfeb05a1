/*
 * Flat view that joins one area with its city and province. Each level carries an Integer id and a
 * String name, and each is set independently.
 */
package cc.mirifen.mall.entity.customer;

import java.io.Serializable;

public class AreaCityProvinceVo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Nothing ties a name to its id; setting areaId without areaName leaves the name null or
     * holding an earlier value.
     */
    private String areaName;
    private Integer cityId;
    private String cityName;
    private Integer provinceId;
    private String provinceName;
    /**
     * Ids are Integer wrappers and null until set. Outside the small cached range, == compares
     * references rather than values, so compare ids with equals.
     */
    private Integer areaId;

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public Integer getCityId() {
        return cityId;
    }

    public void setCityId(Integer cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public Integer getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(Integer provinceId) {
        this.provinceId = provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public Integer getAreaId() {
        return areaId;
    }

    public void setAreaId(Integer areaId) {
        this.areaId = areaId;
    }
}
